/*
 * Creates alert dialogs for the transfer, login, download, rating and limit screens, each pairing
 * one layout resource with a typed dialog view model. Every public function forwards to getDialog,
 * which inflates the layout with data binding, sets the view model and the activity as lifecycle
 * owner, then wraps the root view in an AlertDialog with a transparent window background. Between
 * callers only the layout, the view model and cancellability differ. Callers receive a created
 * dialog that still has to be shown.
 */
package no.valtenor.filemail.app.ui.dialogs

import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import no.valtenor.filemail.app.BR
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.viewmodels.dialog.DialogCancellableActionViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmDownloadViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDeletionConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDownloadDirSetupViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogMediaDownloadDestinationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogRatingViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogTransferSizeLimitReachedViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogViewModel
import no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.TransferCompletionViewModel
import no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel
import no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel

/**
 * Not cancellable, so a back press or an outside tap does not close it and dismissal is left to
 * the code holding the returned dialog.
 */
fun getTransferOptionsDialog(activity: AppCompatActivity, viewModel: TransferOptionsViewModel) = getDialog(R.layout.dialog_transfer_options, viewModel, activity)

/**
 * Cancellable, so back press or an outside tap can close this one.
 */
fun getTransferConfirmationDialog(activity: AppCompatActivity, viewModel: TransferCompletionViewModel) = getDialog(R.layout.dialog_transfer_complete, viewModel, activity, cancellable = true)

fun getPasswordResetConfirmationDialog(activity: AppCompatActivity, viewModel: PasswordResetConfirmationViewModel) = getDialog(R.layout.dialog_password_reset_confirmation, viewModel, activity)

/**
 * Takes the base DialogViewModel, so any dialog view model type is accepted here, as for the
 * password input dialog.
 */
fun getLoginDialog(activity: AppCompatActivity, viewModel: DialogViewModel) = getDialog(R.layout.dialog_login, viewModel, activity)

/**
 * Defaults to non-cancellable, but the caller may allow cancelling; the deletion variant below
 * behaves the same way.
 */
fun getConfirmationDialog(activity: AppCompatActivity, viewModel: DialogConfirmationViewModel, cancellable: Boolean = false) = getDialog(R.layout.dialog_confirmation, viewModel, activity, cancellable = cancellable)

fun getDeletionConfirmationDialog(activity: AppCompatActivity, viewModel: DialogDeletionConfirmationViewModel, cancellable: Boolean = false) = getDialog(R.layout.dialog_deletion_confirmation, viewModel, activity, cancellable = cancellable)

fun getTransferResumeDialog(activity: AppCompatActivity, viewModel: UploadResumeViewModel) = getDialog(R.layout.dialog_resume, viewModel, activity)

fun getDownloadConfirmationDialog(activity: AppCompatActivity, viewModel: DialogConfirmDownloadViewModel) = getDialog(R.layout.dialog_download_confirmation, viewModel, activity)

fun getTransferDownloadCompleteDialog(activity: AppCompatActivity, viewModel: DialogDownloadConfirmationViewModel) = getDialog(R.layout.dialog_transfer_downloaded, viewModel, activity, cancellable = true)

fun getTransferPasswordInputDialog(activity: AppCompatActivity, viewModel: DialogViewModel) = getDialog(R.layout.dialog_transfer_password_input, viewModel, activity)

fun getRatingDialog(activity: AppCompatActivity, viewModel: DialogRatingViewModel) = getDialog(R.layout.dialog_rating, viewModel, activity, cancellable = true)

fun getDownloadDirSetupDialog(activity: AppCompatActivity, viewModel: DialogDownloadDirSetupViewModel) = getDialog(R.layout.dialog_download_dir_setup, viewModel, activity, cancellable = true)

fun getMediaDownloadDestinationDialog(activity: AppCompatActivity, viewModel: DialogMediaDownloadDestinationViewModel) = getDialog(R.layout.dialog_media_download_destination, viewModel, activity, cancellable = true)

fun getFreeLimitReachedDialog(activity: AppCompatActivity, viewModel: DialogCancellableActionViewModel) = getDialog(R.layout.dialog_free_limit_reached, viewModel, activity, cancellable = true)

fun getTransferSizeLimitReachedDialog(activity: AppCompatActivity, viewModel: DialogTransferSizeLimitReachedViewModel) = getDialog(R.layout.dialog_transfer_size_limit_reached, viewModel, activity, cancellable = true)

/**
 * Every public helper funnels into this function, so changing it changes all dialogs in the file
 * at once.
 */
private fun getDialog(layout: Int, viewModel: DialogViewModel, activity: AppCompatActivity, cancellable: Boolean = false): AlertDialog {
    // 9 is the binding variable id of the bound model
    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), layout, null, false).apply {
        setVariable(BR.viewModel, viewModel)
        // Making the activity the lifecycle owner lets LiveData in the view model refresh the
        // dialog views while the activity is active.
        lifecycleOwner = activity
    }

    // The layout was inflated with no parent and not attached, so its root can become the dialog's
    // content view here.
    return AlertDialog.Builder(activity)
        .setView(binding.root)
        .setCancelable(cancellable)
        .create()
        .apply {
            // Clears the default dialog window background so the layout's own background shows; if
            // the window is null the call is skipped.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
}
