/*
 * Builds a non-cancellable progress dialog with the transparent style and progress layout, from
 * either a fragment or an activity.
 */
package no.valtenor.filemail.app.ui.dialogs

import android.app.Activity

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import no.valtenor.filemail.app.R

/**
 * Returns null when the fragment has no activity or its activity is finishing.
 */
fun Fragment.createProgressDialog(): AlertDialog? {
    return if (activity == null || activity!!.isFinishing) null else AlertDialog.Builder(activity!!, R.style.TransparentBackgroundDialogStyle)
        .setView(R.layout.dialog_progress)
        .setCancelable(false)
        .create()
}

fun Activity.createProgressDialog(): AlertDialog {
    return AlertDialog.Builder(this, R.style.TransparentBackgroundDialogStyle)
        .setView(R.layout.dialog_progress)
        .setCancelable(false)
        .create()
}
