/*
 * Stand-in for the styled-dialogs library (eu.inmite.android.lib.dialogs, android-styled-dialogs),
 * not the real one: no registry serves it. Implemented by the target fragment or the activity to
 * hear about SimpleDialogFragment's buttons.
 */
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {

    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);
}
