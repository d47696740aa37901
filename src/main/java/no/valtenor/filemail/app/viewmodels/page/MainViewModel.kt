/*
 * Handles incoming links for the main page. A custom-scheme "new transfer" link opens the compose
 * page. Any other link is resolved into transfer details on the IO dispatcher, then opens the
 * inbox or sent details page. Failures go to onTransferLoadingFailed, which shows a password
 * dialog, a blocked-transfer dialog or a toast; submitting the password dialog calls
 * handleLinkData again with the typed password, so a wrong password loops back into the same
 * dialog. At construction it publishes a resume popup if resumable uploads exist, and the
 * transferDetailsReceived overloads open a stored or pending transfer only for the current session
 * user.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.directions.TransferDetailsDirection
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel
import no.valtenor.filemail.app.viewmodels.dialog.UploadResumeViewModel

class MainViewModel(
    context: Context,
    private val sessionService: SessionService,
    private val navigationService: NavigationService,
    private val transferService: TransferService,
    private val internetConnectionService: InternetConnectionService,
    private val settingsService: SettingsService,
    private val repository: Repository
) : BasePageViewModel(context) {
    /**
     * A link starts a new transfer only when its authority equals this value and its scheme equals
     * TransferService.FILEMAIL_SCHEME.
     */
    val FILEMAIL_LINK_NEW_TRANSFER = "newtransfer"

    /**
     * Anonymous users get the login page. Transformations.map re-evaluates on each change to
     * sessionService.user, but only while something observes the result.
     */
    val loginPageVisible: LiveData<Boolean> = Transformations.map(sessionService.user) { userDto ->
        return@map userDto.isAnonymous
    }

    /**
     * A non-null value shows the password dialog and null hides it. Writers use postValue, so they
     * may run on any thread.
     */
    val transferPasswordInputViewModel = MutableLiveData<DialogTransferPasswordInputViewModel?>()

    /**
     * Carries the resume-upload popup. The popup's own dismiss event posts null back here to hide
     * it.
     */
    val eventDisplayPendingUploadPopup = MutableLiveData<UploadResumeViewModel?>()

    init {
        // checkPendingUploads dereferences sessionService.user.value with !!, so a session user
        // must already exist when this view model is created.
        viewModelScope.launch {
            checkPendingUploads()
        }
    }

    /**
     * transferPassword is null on a first attempt and is only filled in when the password dialog
     * retries. A null uri does nothing.
     */
    fun handleLinkData(uri: Uri?, transferPassword: String? = null) {
        uri?.let {
            // Store uri as the last requested download url
            GlobalScope.launch {
                val user = sessionService.user.value
                user?.lastRequestedDownloadUrl = uri.toString()
                val activeUser = repository.getActiveUser()
                activeUser.lastRequestedDownloadUrl = uri.toString()
                repository.update(activeUser)
            }

            if(uri.scheme == TransferService.FILEMAIL_SCHEME && uri.authority == FILEMAIL_LINK_NEW_TRANSFER) {
                // Custom scheme link for starting a new transfer
                navigationService.navigateTo(NavigationService.MainPage.Compose)
            }
            else {
                // Transfer download link
                _progressDialogVisible.value = true
                // The progress dialog is switched on before the IO coroutine starts, so it shows
                // during the network work.
                viewModelScope.launch(Dispatchers.IO) {
                    // A link that cannot be parsed yields null. The failure is then reported with
                    // no error code, which lands in the toast branch.
                    val linkData: Pair<TransferService.TransferIdType, String> = transferService.extractTransferIdFromLink(uri)
                        ?: run {
                            // Failure handling is relaunched on viewModelScope's main dispatcher
                            // because the dialogs it builds call observeForever, which must run on
                            // the main thread.
                            viewModelScope.launch {
                                onTransferLoadingFailed(uri, transferPassword)
                            }
                            // Exits only the outer IO coroutine. The failure handling already runs
                            // separately in its own coroutine.
                            return@launch
                        }

                    // The password is forwarded so that a retry from the dialog reaches the
                    // transfer lookup.
                    when (val result = transferService.loadTransferDetailsFromLinkData(linkData.first, linkData.second, transferPassword)) {
                        is Failure -> {
                            result.print()
                            viewModelScope.launch {
                                // The error code and message decide which dialog
                                // onTransferLoadingFailed shows and what text it carries.
                                onTransferLoadingFailed(uri, transferPassword, result.error, result.message)
                            }
                            return@launch
                        }
                        is Success -> {
                            viewModelScope.launch {
                                // A Received transfer opens inbox details. Every other type opens
                                // sent details.
                                val page =
                                    if (result.value.type == Transfer.Type.Received) NavigationService.SubPage.Inbox_TransferDetails
                                    else NavigationService.SubPage.Sent_TransferDetails
                                // Only link-driven navigation passes REQUEST_TRANSFER_DETAILS_ID.
                                // The transferDetailsReceived paths navigate without it.
                                navigationService.navigateTo(
                                    page,
                                    TransferDetailsDirection(result.value.id!!),
                                    NavigationService.REQUEST_TRANSFER_DETAILS_ID
                                )
                            }
                            // Runs on the IO thread, hence postValue, while navigation proceeds
                            // concurrently on the main thread.
                            _progressDialogVisible.postValue(false)
                        }
                    }
                }
            }
        }
    }

    private suspend fun checkPendingUploads() {
        val uploadableTransfers = transferService.getResumableTransfers(sessionService.user.value!!.id)

        if(uploadableTransfers.isNotEmpty()) {
            // The popup appears only on Wi-Fi or when mobile data is enabled. A null
            // mobileDataEnabled counts as disabled.
            val resumeUploadPopupVisible =
                internetConnectionService.connectionType.value == InternetConnectionService.ConnectionType.WiFi || settingsService.mobileDataEnabled.value == true

            if(resumeUploadPopupVisible) {
                val resumeUploadPopupViewModel = UploadResumeViewModel(appContext, transferService, sessionService)
                resumeUploadPopupViewModel.dismissRequested.observeForever {
                    eventDisplayPendingUploadPopup.postValue(null)
                }
                eventDisplayPendingUploadPopup.postValue(resumeUploadPopupViewModel)
            }
        }
    }

    /**
     * A null error, as from an unparsable link, falls through to the toast.
     */
    private fun onTransferLoadingFailed(retryUri: Uri?, providedPassword: String? = null, error: ErrorCode? = null, errorMessage: String? = null) {
        _progressDialogVisible.postValue(false)
        when(error) {
            // Invalid credentials and password-required both open the password dialog. Its second
            // text reads "wrong password" only if a non-empty password was already tried, so a
            // first attempt with a null password shows an empty string.
            ErrorCode.Auth_InvalidCredentials,
            ErrorCode.TransferGet_PasswordRequired -> {
                // Transfer requires password to view details
                val dialogVM = DialogTransferPasswordInputViewModel(
                    errorMessage ?: "",
                    if (!providedPassword.isNullOrEmpty()) appContext.getString(R.string.transferDetails_passwordProtected_error_wrongPassword) else ""
                )

                // Hide the dialog when it is closed
                dialogVM.closeRequested.observeForever {
                    transferPasswordInputViewModel.postValue(null)
                }

                // Hides the dialog, then retries the same uri with the typed password, or with an
                // empty string if none was typed.
                dialogVM.submitRequested.observeForever {
                    val password = dialogVM.passwordInput.value ?: ""
                    transferPasswordInputViewModel.postValue(null)

                    // Retry
                    handleLinkData(retryUri, password)
                }

                transferPasswordInputViewModel.postValue(dialogVM)
            }
            // A captcha requirement is shown as a blocked transfer, in a confirmation dialog that
            // clears itself when closed.
            ErrorCode.Auth_CaptchaRequiredForNextLogin -> {
                // Transfer blocked dialog
                val blockVM = DialogConfirmationViewModel(
                    appContext.getString(R.string.transferDetails_dialog_transferBlocked_title),
                    appContext.getString(R.string.transferDetails_dialog_transferBlocked_message)
                )

                // Hide the dialog when it is closed
                blockVM.closeEvent.observeForever {
                    confirmationDialogVisible.postValue(null)
                }

                confirmationDialogVisible.postValue(blockVM)
            }
            else -> {
                // Any other error code gets a generic load-failure toast.
                _toast.postValue(appContext.getString(R.string.transferDetails_toast_failedToLoadTransfer))
            }
        }
    }

    /**
     * Ignored when userId differs from the current session user, so details meant for another
     * account never open. A missing session user throws at the !!.
     */
    fun transferDetailsReceived(userId: Long, transferId: String) {
        if(sessionService.user.value!!.id != userId) return

        viewModelScope.launch {
            // A null transfer means nothing was found, and no navigation happens.
            val transfer = transferService.getTransfer(transferId)

            transfer?.let {
                val page =
                    if (transfer.type == Transfer.Type.Received) NavigationService.SubPage.Inbox_TransferDetails
                    else NavigationService.SubPage.Sent_TransferDetails
                navigationService.navigateTo(
                    page,
                    TransferDetailsDirection(transfer.id!!)
                )
            }
        }
    }

    /**
     * Pending transfers are always opened on the sent details page.
     */
    fun transferDetailsReceived(userId: Long, pendingTransferId: Long) {
        if(sessionService.user.value!!.id != userId) return

        viewModelScope.launch {
            val transfer = transferService.getPendingTransfer(pendingTransferId)

            transfer?.let {
                val page =  NavigationService.SubPage.Sent_TransferDetails
                navigationService.navigateTo(
                    page,
                    TransferDetailsDirection(transfer.id!!)
                )
            }
        }
    }
}
