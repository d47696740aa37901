/*
 * Shows a title and a message with one OK button. OK, back and an outside tap all call
 * Callbacks.onClick, so the caller learns of the closing either way. ARG_TITLE, ARG_MESSAGE and
 * getMessage come from SimpleDialogFragment.
 */
package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import no.valtenor.filemail.app.R;

public class InformationDialogFragment extends SimpleDialogFragment {
    public static final String TAG = "questionFragment";
    /**
     * Set by show and kept across configuration changes by setRetainInstance; when it is null,
     * closing notifies nobody.
     */
    private Callbacks mListener;

    /**
     * Returns the fragment even when showing threw, since that exception is swallowed.
     */
    public static InformationDialogFragment show(FragmentManager fm, String title, String message, Callbacks listener) {

        InformationDialogFragment fragment = new InformationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.mListener = listener;
        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        try {

            fragment.show(fm, TAG);
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public Builder build(Builder builder) {
        builder.setTitle(getArgDialogTitle());

        // fragment layout
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_question, null);
        TextView textView = (TextView) view.findViewById(R.id.fragment_message);
        textView.setText(getMessage());

        builder.setView(view);

        builder.setNeutralButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    // dismiss does not pass through onCancel, so OK notifies the listener once.
                    mListener.onClick();
                }
                try {
                    dismiss();
                } catch (Exception e) {
                }

            }
        });

        return builder;
    }

    /**
     * Covers closing without the button, such as a back press.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onClick();
        }
    }

    private String getArgDialogTitle() {
        return getArguments().getString(ARG_TITLE);
    }


    public interface Callbacks {
        public void onClick();
    }
}
