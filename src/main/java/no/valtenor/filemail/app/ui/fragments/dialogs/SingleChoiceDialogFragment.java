/*
 * Shows a single-choice list from an array resource with one row preselected. It remembers the
 * last row tapped and reports that index to the listener only when OK is pressed. show stores the
 * resource ids and the starting index as arguments, onCreateDialog reads them back, and onClick
 * handles both row taps and the OK button.
 */
package no.valtenor.filemail.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import no.valtenor.filemail.app.R;

public class SingleChoiceDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	static final String TAG = "SingleChoiceDialogFragment";

	static final String ARG_TITLE = "ARG_TITLE";
	static final String ARG_ITEMS = "ARG_ITEMS";
	static final String ARG_SELECTED = "ARG_SELECTED";

	OnDialogSelectorListener mListener;

	/**
	 * Holds the current choice between taps; it is reported only on OK.
	 */
	int mSelectedIndex;

	/**
	 * Show fragment
	 *
	 * @param activity
	 * @param items    array resource with the choices
	 * @param selected initially selected index
	 * @param title    title string resource, none if not positive
	 * @param listener receives the selected index on confirmation
	 */
	public static SingleChoiceDialogFragment show(FragmentActivity activity, int items, int selected, int title, OnDialogSelectorListener listener) {
		final SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_TITLE, title);
		args.putInt(ARG_ITEMS, items);
		args.putInt(ARG_SELECTED, selected);
		fragment.mListener = listener;

		fragment.setArguments(args);
		fragment.setRetainInstance(true);

		try {
			fragment.show(activity.getSupportFragmentManager(), TAG);
		} catch (Exception e) { }

		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		int title = getArguments().getInt(ARG_TITLE);
		// Resource ids are positive, so 0 or a negative value means the dialog has no title.
		if (title > 0) {
			builder.setTitle(getString(title));
		}

		// Starts from the preselected index, so pressing OK without tapping reports it unchanged;
		// for example, with selected 2 and no tap, 2 is reported.
		mSelectedIndex = getArguments().getInt(ARG_SELECTED);
		builder.setSingleChoiceItems(getArguments().getInt(ARG_ITEMS), getArguments().getInt(ARG_SELECTED), this);
		builder.setPositiveButton(getString(R.string.ok), this);

		AlertDialog dialog = builder.create();

		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Row taps pass their index of 0 or more, while the OK button passes BUTTON_POSITIVE,
		// which is negative, so the two cases never overlap.
		if (which != DialogInterface.BUTTON_POSITIVE) {
			mSelectedIndex = which;
		} else {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}

			// The listener gets the index after the dismiss call; tapping rows alone never
			// notifies it.
			mListener.onSelectedOption(mSelectedIndex);
		}
	}

	public interface OnDialogSelectorListener {
		void onSelectedOption(int selection);
	}

}
