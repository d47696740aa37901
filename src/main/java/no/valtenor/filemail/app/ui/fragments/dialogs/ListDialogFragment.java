/*
 * Shows a titled list of strings; tapping a row passes its text and index to Callbacks and closes
 * the dialog. The only button, labelled cancel but placed in the positive slot, calls
 * ICancelListener and closes. The item listener can be set through show or setListener, the cancel
 * listener only through setCancelListener. The items live in the arguments, so build and the click
 * handler read the same array.
 */
package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

import no.valtenor.filemail.app.R;

public class ListDialogFragment extends BaseDialogFragment {
    public static final String TAG = "list";
    /**
     * show writes the literal keys "title" and "items", which must stay equal to these constants.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";
    Callbacks mListener;
    /**
     * Optional; without it the button only dismisses.
     */
    ICancelListener mCancelListener;

    public static ListDialogFragment show(FragmentManager fm, String title, String[] items, Callbacks listener) {

        ListDialogFragment fragment = new ListDialogFragment();

        Bundle args = new Bundle();
        fragment.mListener = listener;
        args.putString("title", title);
        args.putStringArray("items", items);
        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        try {
            fragment.show(fm, TAG);
        } catch (Exception e) {
        }
        return fragment;
    }

    /**
     * Replaces the listener passed to show; with null, a tap only dismisses.
     */
    public void setListener(Callbacks listener) {
        mListener = listener;
    }

    @Override
    public Builder build(Builder builder) {
        builder.setTitle(getTitle());

        // fragment layout
        ListView listView = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_list, null);
        builder.setView(listView);

        // Each row uses row_fragment_option and shows its string in row_fragment_option_text, in
        // array order.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.row_fragment_option, R.id.row_fragment_option_text, getItems()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The row index points into the same argument array, so position 2 reports
                    // items[2].
                    mListener.onListItemSelected(getItems()[position], position);
                }
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });

        // There is no separate negative button, so this one acts as cancel.
        builder.setPositiveButton(android.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });

        return builder;
    }

    public void setCancelListener(ICancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    private String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    private String[] getItems() {
        return getArguments().getStringArray(ARG_ITEMS);
    }


    public interface Callbacks {
        public void onListItemSelected(String item, int position);
    }

    public interface ICancelListener {
        public void onCancel();
    }
}
