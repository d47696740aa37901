/*
 * Shows a question dialog with positive and negative buttons, plus a neutral button when a caption
 * is given, and reports the pressed button or a cancel through Callbacks. show puts every caption
 * into the argument bundle, stores the callback directly on the instance, and retains the instance
 * so the callback survives configuration changes. build reads the captions back when the dialog
 * library builds the dialog. Each button calls the callback first and then dismisses.
 */
package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class QuestionDialogFragment extends SimpleDialogFragment {
	/**
	 * Fragment manager tag
	 */
	public static final String TAG = "questionFragment";

	// Argument keys
	public static final String ARG_NEUTRAL_BUTTON = "ARG_NEUTRAL_BUTTON";

	/**
	 * Not stored in the arguments, so a fragment that is recreated from its bundle has none; the
	 * null checks then skip every callback.
	 */
	private Callbacks mListener;

	/**
	 * Show instance of dialog
	 *
	 * @param fm
	 * @param title         Set the dialog title
	 * @param message       Set the message to display
	 * @param positive      Set the positive button caption
	 * @param negative      Set the negative button caption
	 * @param neutral       Set the neutral button caption, no neutral button if null
	 * @param callback      callbacks are handled by this fragment
	 */
	public static QuestionDialogFragment show(FragmentManager fm, String title, String message, String positive, String negative, String neutral, Callbacks callback) {

		final QuestionDialogFragment fragment = new QuestionDialogFragment();

		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		args.putString(ARG_POSITIVE_BUTTON, positive);
		args.putString(ARG_NEGATIVE_BUTTON, negative);
		args.putString(ARG_NEUTRAL_BUTTON, neutral);
		fragment.mListener = callback;

		fragment.setArguments(args);
		fragment.setRetainInstance(true);

		// Any exception from showing is swallowed, so the returned fragment may never have been
		// shown.
		try {
			fragment.show(fm, TAG);
		} catch (Exception e) {
		}
		return fragment;
	}

	@Override
	public BaseDialogFragment.Builder build(Builder builder) {
		// The base build runs first, and the title, message and buttons set next override whatever
		// it put on the builder.
		super.build(builder);
		builder.setTitle(getArgDialogTitle());
		builder.setMessage(getMessage());
		builder.setPositiveButton(getPositiveTxt(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPositive();
				}

				try {
					QuestionDialogFragment.this.dismiss();
				} catch (Exception e) {
				}
			}
		});

		// A null neutral caption, the documented way to ask for no neutral button, leaves that
		// button off.
		if (getNeutralTxt() != null) {
			builder.setNeutralButton(getNeutralTxt(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onNeutral();
					}

					try {
						QuestionDialogFragment.this.dismiss();
					} catch (Exception e) {
					}
				}
			});
		}

		builder.setNegativeButton(getNegativeTxt(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onNegative();
				}

				try {
					QuestionDialogFragment.this.dismiss();
				} catch (Exception e) {
				}
			}
		});

		return builder;
	}

	/**
	 * Runs on back press or an outside touch, not on the three buttons, which dismiss instead of
	 * cancelling.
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

	private String getNeutralTxt() {
		return getArguments().getString(ARG_NEUTRAL_BUTTON);
	}

	/*
	 * Callback interface  -----------------------------------------------
	 */
	public interface Callbacks {
		void onPositive();

		void onNegative();

		void onNeutral();

		void onCancelled();
	}
}
