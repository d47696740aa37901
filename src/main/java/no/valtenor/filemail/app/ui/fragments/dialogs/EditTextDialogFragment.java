/*
 * Asks the user for a single line of text, prefilled with the current value and shown next to a
 * fixed extension label. OK trims the input and rejects empty or whitespace-only text with the
 * given error message; otherwise it hands the trimmed text to Callbacks, then hides the keyboard
 * and closes. Cancel reports to the dialog library's listener. onResume focuses the field, selects
 * all of it and opens the keyboard after a short delay.
 */
package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import no.valtenor.filemail.app.R;

public class EditTextDialogFragment extends SimpleDialogFragment {
    public static final String TAG = "editText";
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_CURRENT_TEXT = "arg_current_text";
    public static final String ARG_ERROR_MESSAGE = "arg_errorMessage";
    public static final String ARG_EXTENSION = "arg_extension";
    private EditText editBox;
    /**
     * Set directly by show rather than through the arguments; setRetainInstance keeps this
     * instance, and with it the listener, across configuration changes.
     */
    Callbacks mListener;
    /**
     * Null until the delayed task in onResume runs; the hide calls below sit in try blocks that
     * swallow any exception, this case included.
     */
    private InputMethodManager keyboard;

    /**
     * Exceptions from showing, such as an IllegalStateException after the activity saved its
     * state, are swallowed, and the dialog is then not shown.
     */
    public static void show(FragmentManager fm, String title, String currentText, String extension, String errorMessage, Callbacks listener) {

        EditTextDialogFragment fragment = new EditTextDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CURRENT_TEXT, currentText);
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        args.putString(ARG_EXTENSION, extension);
        fragment.mListener = listener;
        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        try {

            fragment.show(fm, TAG);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        editBox.requestFocus();
        // Selecting the whole text lets typing replace the old value at once.
        editBox.setSelection(0, editBox.getText().length());
        // The keyboard is requested 200 ms later, once the dialog window can take input; the
        // activity check skips it if the fragment was detached in the meantime.
        editBox.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() != null) { // in case the window was closed (e.g. by screen rotation)
                    keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(editBox, 0);
                }
            }
        }, 200);
    }

    /**
     * Called by the dialog library to assemble the title, content and buttons.
     */
    @Override
    public Builder build(Builder builder) {
        builder.setTitle(getDialogTitle());
        // fragment layout
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_edit, null);
        view.setFocusableInTouchMode(true);
        builder.setView(view);

        TextView tvExtension = (TextView) view.findViewById(R.id.fragment_edit_extension);
        tvExtension.setText(getExtension());

        editBox = (EditText) view.findViewById(R.id.fragment_edit_edit);
        editBox.setText(getCurrentText());
        editBox.setSelectAllOnFocus(true);

        builder.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input keeps the dialog open with an error on the field; for example, "  "
                // shows the error while " report " passes "report" to the listener.
                if (editBox.getText() == null || editBox.getText().toString().trim().equals("")) {
                    editBox.setError(getErrorMessage());
                } else {
                    if (mListener != null) {
                        mListener.onWindowClosed(editBox.getText().toString().trim());
                    }
                    try {
                        keyboard.hideSoftInputFromWindow(editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                    try {
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 goes to whatever listener the library resolves; with none, Cancel
                // just closes.
                ISimpleDialogListener dialogListener = getDialogListener();
                if (dialogListener != null) {
                    dialogListener.onNegativeButtonClicked(0);
                }
                try {
                    keyboard.hideSoftInputFromWindow(editBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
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
     * Each of these getters returns null when show was given null for that argument.
     */
    private String getDialogTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    private String getErrorMessage() {
        return getArguments().getString(ARG_ERROR_MESSAGE);
    }

    private String getCurrentText() {
        return getArguments().getString(ARG_CURRENT_TEXT);
    }

    private String getExtension() {
        return getArguments().getString(ARG_EXTENSION);
    }

    /**
     * Receives the trimmed, non-empty text, and only from OK; Cancel does not call it.
     */
    public interface Callbacks {
        public void onWindowClosed(String newName);
    }
}
