/*
 * Drives the inbox list screen. Received transfers from the transfer service's inbox cache are
 * merged into the inherited list, and the search query filters it. The single selected row is kept
 * in sync with each list change. A tapped item either queues a details download, opens a password
 * prompt, or navigates to its details. A submitted password loads the transfer on the IO
 * dispatcher, and each failure code maps to another prompt, a blocked-transfer dialog or a toast.
 * Dialog view models are exposed as LiveData and cleared by setting null when they close.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.SettingsService
import no.valtenor.filemail.app.services.TransferDetailsLoader
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.api.errors.ApiError
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogTransferPasswordInputViewModel

/**
 * Only safService and transferDetailsLoader are stored here; the other services are passed on and
 * used through the base class's properties.
 */
class InboxViewModel(
    context: Context,
    private val safService: SAFService,
    transferService: TransferService,
    settingsService: SettingsService,
    intercomService: IntercomService,
    attachmentService: AttachmentService,
    private val transferDetailsLoader: TransferDetailsLoader,
    sessionService: SessionService,
    analyticsService: AnalyticsService
) : BaseTransferListViewModel(context, transferService, settingsService, intercomService, attachmentService, sessionService, analyticsService) {

    /**
     * Non-null while a password prompt should be shown; it is reset to null when the dialog closes
     * or its password is submitted.
     */
    val transferPasswordInputViewModel = MutableLiveData<DialogTransferPasswordInputViewModel?>()

    override val itemClickObserver: Observer<TransferDto?> = Observer<TransferDto?> {
        if (it == null) {
            return@Observer
        }

        // Transfers without loaded files are queued for a details download instead of being opened
        if (it.files.isEmpty() && !it.id.isNullOrBlank() && !it.requiresPassword) {
            // A transfer with no files yet is fetched first rather than opened. This needs a
            // signed-in user, since the user value is unwrapped with !!.
            transferDetailsLoader.queueForDownload(it.id!!, sessionService.user.value!!)
            return@Observer
        }

        val id = it.id!!

        // A password already in the cache means the user entered it earlier, so details open
        // without prompting again.
        if (!it.requiresPassword || transferService.getTransferPasswordFromCache(id) != null) {
            navigateToDetails(id)
        } else {
            showPasswordDialog(id)
        }

        // Runs after either navigation or the prompt, so the tapped row is highlighted in both
        // cases.
        setupItemSelection(it.id)
    }

    init {
        // Initialize Inbox transfers
        _transfers.value = ArrayList()

        // Reconciles the list against each cache emission by id. For example, if the list holds A
        // and B and the cache emits B and C, then C is added and A is removed. Existing entries
        // with a null id are dropped before the comparison.
        _transfers.addSource(transferService.inboxTransfersCache) { dtoResponse ->
            val existingTransfers = (_transfers.value ?: ArrayList())
                .filter { x -> x.transfer.id != null}

            val transfersToAdd = dtoResponse.filterNot { x -> existingTransfers.any { y -> y.transfer.id == x.id } }
            val transfersToDelete = existingTransfers.filterNot { x -> dtoResponse.any { y -> y.id == x.transfer.id }  }

            updateTransferList(transfersToAdd, transfersToDelete, dtoResponse)
            // A cache emission ends any pull-to-refresh indicator.
            isRefreshing.value = false
        }

        // Each query change re-filters the full transfer set, and a null query acts as an empty
        // one.
        _transfers.addSource(searchViewModel.query) { query ->
            filterAndUpdate(allTransfers, query ?: "")
        }

        // After every list change, a selected id that is no longer present is cleared, and the
        // selection flags are reapplied.
        _transfers.observeForever {
            selectedTransferId.value?.let { id ->
                if (!it.any { x -> x.transfer.id == id }) {
                    selectedTransferId.value = null
                }
            }
            setupItemSelection(selectedTransferId.value)
        }
    }

    override fun refreshRequested() {
        super.refreshRequested()

        // Launched in GlobalScope, so the backend load is not cancelled when this view model is
        // cleared. Results arrive through the inbox cache observed in init.
        GlobalScope.launch {
            transferService.loadReceivedTransfersFromBackend(sessionService.user.value!!.id)
        }
    }

    /**
     * Called on the IO dispatcher, so LiveData is updated with postValue. Navigation and failure
     * handling are relaunched in viewModelScope, which runs on the main thread. An ApiError only
     * hides the progress dialog and shows no message.
     */
    internal suspend fun loadPasswordProtectedTransfer(transferId: String, password: String) {
        try {
            when (val result = transferService.loadTransferDetailsFromLinkData(TransferService.TransferIdType.TransferId, transferId, password)) {
                is Failure -> {
                    result.print()
                    _progressDialogVisible.postValue(false)
                    viewModelScope.launch { onTransferLoadingFailed(transferId, result.error) }
                }
                is Success -> {
                    _progressDialogVisible.postValue(false)
                    viewModelScope.launch { navigateToDetails(transferId) }
                }
            }
        } catch (e: ApiError) {
            _progressDialogVisible.postValue(false)
        }
    }

    private fun showPasswordDialog(transferId: String, errorMessage: String = "") {
        val title = appContext.getString(R.string.transferDetails_dialog_passwordProtected_message)
        val dialogVm = DialogTransferPasswordInputViewModel(title, errorMessage)

        // Both observers are registered with observeForever on the new dialog's LiveData, and
        // neither is removed here.
        dialogVm.closeRequested.observeForever { transferPasswordInputViewModel.value = null }

        dialogVm.submitRequested.observeForever {
            val password = dialogVm.passwordInput.value ?: ""

            // The prompt is dismissed before the progress dialog appears. A null password input is
            // sent as an empty string.
            transferPasswordInputViewModel.value = null

            _progressDialogVisible.value = true
            viewModelScope.launch(Dispatchers.IO) { loadPasswordProtectedTransfer(transferId, password) }
        }

        transferPasswordInputViewModel.postValue(dialogVm)
    }

    /**
     * Both invalid credentials and a required password reopen the prompt with the wrong-password
     * message. A null error or any unlisted code falls through to the generic load-failure toast.
     */
    internal fun onTransferLoadingFailed(transferId: String, error: ErrorCode? = null) {
        _progressDialogVisible.postValue(false)

        if (error != null) {
            when (error) {
                ErrorCode.Auth_InvalidCredentials -> {
                    showPasswordDialog(
                        transferId,
                        appContext.getString(R.string.transferDetails_passwordProtected_error_wrongPassword)
                    )
                    return
                }
                // For this code no retry prompt is offered; a confirmation dialog explains that
                // the transfer is blocked.
                ErrorCode.Auth_CaptchaRequiredForNextLogin -> {
                    val title = appContext.getString(R.string.transferDetails_dialog_transferBlocked_title)
                    val message = appContext.getString(R.string.transferDetails_dialog_transferBlocked_message)
                    val dialogViewModel = DialogConfirmationViewModel(title, message)

                    dialogViewModel.closeEvent.observeForever { confirmationDialogVisible.postValue(null) }
                    confirmationDialogVisible.postValue(dialogViewModel)
                    return
                }
                ErrorCode.TransferGet_PasswordRequired -> {
                    showPasswordDialog(
                        transferId,
                        appContext.getString(R.string.transferDetails_passwordProtected_error_wrongPassword)
                    )
                    return
                }
                ErrorCode.NoInternetConnection -> {
                    _toast.postValue(appContext.getString(R.string.general_error_noInternet))
                    return
                }
                else -> {}
            }
        }

        _toast.postValue(appContext.getString(R.string.transferDetails_toast_failedToLoadTransfer))
    }

    fun setupItemSelection(transferId: String?) {
        // Rows are highlighted only when the master-details resource flag is true. Otherwise every
        // row is set unselected.
        val isMasterDetails = appContext.resources.getBoolean(R.bool.isMasterDetails)
        _transfers.value?.forEach {
            it.isSelected.value = isMasterDetails && it.transfer.id == transferId
        }
    }

    fun setFileDownloadDirectory(uri: Uri?) {
        // A successful call gives no feedback; only a Failure result shows the error dialog.
        val result = safService.setFileDownloadDirectory(uri)
        if (result is Failure) {
            displaySafErrorDialog()
        }
    }

    private fun displaySafErrorDialog() {
        val title = appContext.getString(R.string.general_error)
        val message = appContext.getString(R.string.settings_errorMessage_invalidDownloadDir)
        val dialogViewModel = DialogConfirmationViewModel(title, message)

        dialogViewModel.closeEvent.observeForever { confirmationDialogVisible.postValue(null) }
        confirmationDialogVisible.postValue(dialogViewModel)
    }
}
