/*
 * Stand-in for the styled-dialogs library (eu.inmite.android.lib.dialogs, android-styled-dialogs),
 * not the real one: no registry serves it. A dialog built from its arguments: title, message and
 * positive/negative captions. Its buttons report to the ISimpleDialogListener (target fragment,
 * else activity) and close the dialog.
 */
package eu.inmite.android.lib.dialogs;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

public class SimpleDialogFragment extends BaseDialogFragment {

    protected static final String ARG_TITLE = "title";
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    protected static final String ARG_NEGATIVE_BUTTON = "negative_button";

    @Override
    protected Builder build(Builder builder) {
        String title = getArguments().getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CharSequence message = getMessage();
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        String positive = getArguments().getString(ARG_POSITIVE_BUTTON);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ISimpleDialogListener listener = getDialogListener();
                    if (listener != null) {
                        listener.onPositiveButtonClicked(getTargetRequestCode());
                    }
                    dismiss();
                }
            });
        }
        String negative = getArguments().getString(ARG_NEGATIVE_BUTTON);
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ISimpleDialogListener listener = getDialogListener();
                    if (listener != null) {
                        listener.onNegativeButtonClicked(getTargetRequestCode());
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    /** The message argument, or null when there is none. */
    protected CharSequence getMessage() {
        return getArguments().getCharSequence(ARG_MESSAGE);
    }

    /** The target fragment if it listens, else the activity if it listens, else null. */
    protected ISimpleDialogListener getDialogListener() {
        Fragment target = getTargetFragment();
        if (target instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) target;
        }
        if (getActivity() instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) getActivity();
        }
        return null;
    }
}
