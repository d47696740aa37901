package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import no.valtenor.filemail.app.R;

/**
 * Yes/no question with a checkbox whose state is passed to whichever button is pressed.
 */
public class QuestionAndCheckboxDialogFragment extends SimpleDialogFragment {
	/**
	 * Fragment manager tag
	 */
	public static final String TAG = "questionAndCheckboxFragment";

	/**
	 * Arguments
	 */
	public static final String ARG_CHECKBOX_MESSAGE = "checkbox_message";


	private Callbacks mListener;


	/**
	 * Show instance of dialog
	 *
	 * @param title           Set the dialog title
	 * @param hint            Set the main message
	 * @param checkboxMessage Set the checkbox caption
	 * @param callback        callbacks are handled by this fragment
	 */
	public static QuestionAndCheckboxDialogFragment show(FragmentManager fm, Context context, String title, String hint, String checkboxMessage, Callbacks callback) {
		// Captions default to the yes and no string resources.
		return show(fm, title, hint, checkboxMessage, context.getResources().getString(R.string.yes), context.getResources().getString(R.string.no), callback);
	}

	/**
	 * Show instance of dialog
	 *
	 * @param title           Set the dialog title
	 * @param message         Set the main message
	 * @param checkboxMessage Set the checkbox caption
	 * @param positive        Set the positive button caption
	 * @param negative        Set the negative button caption
	 * @param callback        callbacks are handled by this fragment
	 */
	public static QuestionAndCheckboxDialogFragment show(FragmentManager fm, String title, String message, String checkboxMessage, String positive, String negative, Callbacks callback) {
		final QuestionAndCheckboxDialogFragment fragment = new QuestionAndCheckboxDialogFragment();

		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		args.putString(ARG_CHECKBOX_MESSAGE, checkboxMessage);
		args.putString(ARG_POSITIVE_BUTTON, positive);
		args.putString(ARG_NEGATIVE_BUTTON, negative);
		// The callback is kept in a field, not in the arguments. Retaining the instance keeps it
		// across configuration changes.
		fragment.mListener = callback;

		fragment.setArguments(args);
		fragment.setRetainInstance(true);

		// Any exception from show is discarded, so the caller gets the instance whether or not it
		// was shown.
		try {
			fragment.show(fm, TAG);
		} catch (Exception e) {
		}
		return fragment;
	}


	/**
	 * Builds the dialog without super.build. The message goes into the custom layout, not
	 * builder.setMessage.
	 */
	@Override
	public BaseDialogFragment.Builder build(Builder builder) {
		builder.setTitle(getArgDialogTitle());

		RelativeLayout customView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_question_checkbox, null);

		final TextView mainMessage = (TextView) customView.findViewById(R.id.fragment_message);
		final CheckBox checkbox = (CheckBox) customView.findViewById(R.id.fragment_checkbox);
		mainMessage.setText(getMessage());
		checkbox.setText(getArgCheckboxMessage());

		builder.setView(customView);

		builder.setPositiveButton(getPositiveTxt(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox state is read at click time, not when the dialog is built.
				if (mListener != null)
					mListener.onPositive(checkbox.isChecked());
				QuestionAndCheckboxDialogFragment.this.dismiss();
			}
		});

		builder.setNegativeButton(getNegativeTxt(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onNegative(checkbox.isChecked());

				QuestionAndCheckboxDialogFragment.this.dismiss();
			}
		});

		return builder;
	}

	/**
	 * Reached only on cancel (back or outside touch); the button paths dismiss without calling
	 * onCancelled.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		if (mListener != null) {
			mListener.onCancelled();
		}
	}

	/*
	 * Private methods -----------------------------------------------
	 */

	private String getArgDialogTitle() {
		return getArguments().getString(ARG_TITLE);
	}

	private String getPositiveTxt() {
		return getArguments().getString(ARG_POSITIVE_BUTTON);
	}

	private String getNegativeTxt() {
		return getArguments().getString(ARG_NEGATIVE_BUTTON);
	}

	private String getArgCheckboxMessage() {
		return getArguments().getString(ARG_CHECKBOX_MESSAGE);
	}

	/*
	 * Callback interface  -----------------------------------------------
	 */
	public interface Callbacks {
		void onPositive(boolean isCheckboxChecked);

		void onNegative(boolean isCheckboxChecked);

		void onCancelled();
	}
}
