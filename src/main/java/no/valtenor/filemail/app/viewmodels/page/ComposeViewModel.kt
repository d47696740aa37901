/*
 * Runs the compose page, where the user attaches files and sends them either as an email transfer
 * to the recipients in "To" or as a link transfer. The form fields are the same LiveData instances
 * as in ComposeHeaderViewModel, and observers on them keep the send and clear toggles and the
 * recipients' server validation status current. A send goes from sendClicked through local checks,
 * a connectivity check and waitForEmailValidation. It then either shows the transfer options
 * dialog or reuses the last confirmed options, and ends in uploadTransfer, which saves,
 * initializes and queues the transfer and then resets the form. Failures pass through handleError,
 * which posts dialog view models or toasts to private MutableLiveData that the page reads through
 * read-only LiveData getters.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.ContactDto
import no.valtenor.filemail.app.model.dto.ContentResolverResult
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.model.dto.TransferValidity
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.model.dto.UserType
import no.valtenor.filemail.app.services.ContactProvider
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.ModelConverter
import no.valtenor.filemail.app.services.RegionService
import no.valtenor.filemail.app.services.SharingService
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.attachment.AttachmentService
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.SessionService
import no.valtenor.filemail.app.services.connectivity.InternetConnectionService
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.directions.OutgoingTransferDirection
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Result
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.dialog.DialogCancellableActionViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogDeletionConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogLoginViewModel
import no.valtenor.filemail.app.viewmodels.dialog.DialogTransferSizeLimitReachedViewModel
import no.valtenor.filemail.app.viewmodels.dialog.TransferOptionsViewModel
import no.valtenor.filemail.app.viewmodels.view.AttachmentViewModel
import no.valtenor.filemail.app.viewmodels.view.ComposeHeaderViewModel
import no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel

/**
 * authService and contactProvider are plain constructor parameters, used only while the object is
 * built, for loginViewModel and contacts; the other services are kept as properties for later
 * calls.
 */
class ComposeViewModel(
    context: Context,
    private val safService: SAFService,
    private val navigationService: NavigationService,
    private val attachmentService: AttachmentService,
    private val transferService: TransferService,
    private val sessionService: SessionService,
    private val connectivityService: InternetConnectionService,
    private val modelConverter: ModelConverter,
    private val intercomService: IntercomService,
    private val analyticsService: AnalyticsService,
    private val regionService: RegionService,
    private val sharingService: SharingService,
    authService: AuthService,
    contactProvider: ContactProvider,
) : BasePageViewModel(context), IntercomButtonViewModel {

    // ========================================================================
    // Region: IntercomButtonViewModel

    private val badgeVisibleMapper: Function<Int, Boolean> = Function { unreadMessagesCount ->
        unreadMessagesCount > 0
    }

    /**
     * Recomputed on each emission of the unread count, e.g. 3 unread gives true and 0 gives false.
     */
    override val badgeVisible: LiveData<Boolean> =
        Transformations.map(intercomService.unreadMessagesCount, badgeVisibleMapper)

    /**
     * Opens the messenger directly; no page state changes here.
     */
    override fun intercomButtonClicked() {
        intercomService.displayMessenger()
    }

    // ========================================================================
    // Region: Page state

    enum class State {
        SignUp,
        Pending,
        Normal
    }

    /**
     * Re-emits through PageStateMapper whenever regionService.state changes.
     */
    val pageState: LiveData<State> = Transformations.map<RegionService.State, State>(regionService.state, PageStateMapper)

    // ========================================================================
    // Region: Model data

    /**
     * True when currently connected to the internet.
     */
    val isConnected: LiveData<Boolean> =
        Transformations.map(connectivityService.connectionType) { type -> type != InternetConnectionService.ConnectionType.None }

    /**
     * Type of transfer that user wants to send.
     */
    val activeTransferType: MutableLiveData<Int>

    /**
     * Users mentioned in the "To"
     */
    val emailsTo: MutableLiveData<ArrayList<String>>

    /**
     * The emails added in the "From"
     */
    val emailsFrom: MutableLiveData<ArrayList<String>>

    /**
     * Message title
     */
    val subject: MutableLiveData<String>

    /**
     * Message body
     */
    val message: MutableLiveData<String>

    /**
     * Raw input in "To" textfield
     */
    val emailsToRawText: MutableLiveData<String>

    /**
     * Raw input in "From" textfield
     */
    val emailsFromRawText: MutableLiveData<String>

    /**
     * Error that is calculated after data validation
     */
    val emailsToValidationError: MutableLiveData<String?>

    /**
     * Reset to NotValidated whenever {@link emailsTo} changes
     */
    @get:Synchronized
    @set:Synchronized
    var emailsServerValidationStatus: ValidationStatus = ValidationStatus.NotValidated

    /**
     * Toggles whether is send is enabled.
     */
    val sendEnabled = MutableLiveData<Boolean>()

    /**
     * Toggles whether clear is visible.
     */
    val clearVisible = MutableLiveData<Boolean>()

    /**
     * Toggles whether from is enabled.
     */
    val fromEnabled: MutableLiveData<Boolean>

    /**
     * Private list of picked files that backs attachments, sendEnabled and clearVisible through
     * its observer in init. It is set both with value on the main thread and with postValue from
     * pickers and dialogs, so any thread may update it.
     */
    private val attachedFiles = MutableLiveData<ArrayList<TransferFileDto>>()

    // ========================================================================
    // Region: ComposeHeadeViewModel

    val composeHeader = ComposeHeaderViewModel()

    // ========================================================================
    // Region: Commands & Requests

    private var lastConfirmedInitConfig: TransferOptionsViewModel.InitConfig? = null
    /**
     * Kept across calls so that a second send, made while a server check is still active, awaits
     * the same request instead of starting another one.
     */
    var validationJob: Deferred<*>? = null

    // ========================================================================
    // Region: Model data & views

    val attachments: LiveData<List<AttachmentViewModel>> = Transformations.map<ArrayList<TransferFileDto>, List<AttachmentViewModel>>(attachedFiles, AttachmentViewModelsMapper(this))

    /**
     * The empty list and the add button raise the same picker event.
     */
    fun emptyAttachmentsListClicked() {
        openFilePicker.call()
    }

    fun addAttachmentButtonClicked() {
        openFilePicker.call()
    }

    /**
     * A single-shot event with no payload, so one call opens the picker at most once.
     */
    val openFilePicker: SingleLiveEvent<Void> = SingleLiveEvent()

    // ========================================================================
    // Region: Contacts

    val contacts: LiveData<List<ContactDto>> = contactProvider.contacts

    /**
     * Used to filter contact suggestions. A null contact or query gives false, and so does a
     * contact whose email is already in emailsTo. Otherwise the contact matches when its name or
     * its email starts with the query, ignoring case. For example, the query "an" matches a name
     * that begins with "AN".
     */
    fun validateToEmail(contact: ContactDto?, query: String?): Boolean {
        if (contact == null || query == null) {
            return false
        }

        if (emailsTo.value != null && emailsTo.value!!.contains(contact.email)) {
            return false
        }

        return contact.name.startsWith(query, true) || contact.email.startsWith(query, true)
    }

    // ========================================================================

    private val sessionObserver = object : Observer<UserDto> {
        // A logged-in user has their email prefilled in the From raw text, followed by a space,
        // and the From field is disabled. An anonymous user gets an empty From field that they can
        // edit.
        override fun onChanged(dto: UserDto) {
            emailsFromRawText.value = if (!dto.isAnonymous) "${dto.email} " else ""
            clearVisible.value = isClearVisible()
            fromEnabled.value = dto.isAnonymous

            // After a logout, the options confirmed by the previous user are dropped, so the next
            // send shows the options dialog again.
            if (dto.isAnonymous) {
                lastConfirmedInitConfig = null
            }
        }
    }

    private val connectivityObserver = object : Observer<InternetConnectionService.ConnectionType> {
        // Only a ValidationFailed status is reset, and a succeeded result is kept. The reset makes
        // no request itself; the next waitForEmailValidation sees a status other than success and
        // starts a new server check.
        override fun onChanged(currentConnectionType: InternetConnectionService.ConnectionType?) {
            // A failed server validation is repeated once the connection is back.
            if (currentConnectionType != InternetConnectionService.ConnectionType.None
                && emailsServerValidationStatus == ValidationStatus.ValidationFailed
            ) {
                emailsServerValidationStatus = ValidationStatus.NotValidated
            }
        }
    }

    /**
     * The session and connectivity observers were added with observeForever on services, so they
     * must be removed by hand. The external attachment handler is cleared as well, so that
     * incoming intents no longer reach this instance.
     */
    override fun onCleared() {
        sessionService.user.removeObserver(sessionObserver)
        connectivityService.connectionType.removeObserver(connectivityObserver)
        attachmentService.setExternalAttachmentsHandler(null)
        super.onCleared()
    }

    // ========================================================================

    fun sendClicked() {
        // With no attachments, sending does nothing; the send button is disabled in that case
        // anyway.
        if (attachedFiles.value == null || attachedFiles.value!!.isEmpty()) {
            return
        }

        // Publishing the local result to the header shows the error, and storing null clears any
        // previous one.
        emailsToValidationError.value = validateInputs()

        if (emailsToValidationError.value != null) {
            return
        }
        // Maps each data transfer state to an error code, and only Operational lets the send
        // continue.
        val errorCode: ErrorCode? = when (connectivityService.checkDataTransferCapabilities()) {
            InternetConnectionService.DataTransferState.NoInternetConnection -> ErrorCode.NoInternetConnection
            InternetConnectionService.DataTransferState.MobileDataDisabled -> ErrorCode.MobileDataTransferDisabled
            InternetConnectionService.DataTransferState.Operational -> null
        }

        if (errorCode != null) {
            handleError(errorCode)
            return
        }

        // A coroutine is needed because the server check of the recipients suspends.
        viewModelScope.launch {
            if (!waitForEmailValidation()) {
                return@launch
            }

            // The first send shows the options dialog, and its send event in init stores the
            // confirmed config and starts the upload. Later sends reuse that config until
            // setupNewTransfer, a logout or a cancel clears it.
            if (lastConfirmedInitConfig == null) {
                _transferOptionsDialogVisible.value = true
            } else {
                // activeTransferType stores an enum ordinal, so it is turned back into a
                // TransferType by indexing values().
                when (TransferType.values()[activeTransferType.value!!]) {
                    TransferType.Email -> startEmailTransferUpload(lastConfirmedInitConfig!!.validity, lastConfirmedInitConfig!!.password)
                    TransferType.Link -> startLinkTransferUpload(lastConfirmedInitConfig!!.validity, lastConfirmedInitConfig!!.password)
                }
            }
        }
    }

    /**
     * Returns true at once when the recipients have already passed the server check. Otherwise it
     * shows progress and then either joins the active job or starts a new one after resetting the
     * status. For example, a status of ValidationFailed with a finished job leads to a reset, a
     * new job and an await, and a Succeeded result then returns true. The progress dialog is
     * hidden on every path.
     */
    internal suspend fun waitForEmailValidation(): Boolean {
        if (emailsServerValidationStatus != ValidationStatus.ValidationSucceeded) {
            _progressDialogVisible.value = true
            // Reuse a running validation, otherwise start a new one.
            if (validationJob == null || !validationJob!!.isActive) {
                emailsServerValidationStatus = ValidationStatus.NotValidated
                validationJob = viewModelScope.async { validateEmailsWithServer() }
            }
            validationJob!!.await()
        }

        _progressDialogVisible.value = false
        return emailsServerValidationStatus == ValidationStatus.ValidationSucceeded
    }

    /**
     * The server status is checked again because this method is also entered from the options
     * dialog. If the recipients changed meanwhile, the emailsTo observer has reset the status, and
     * the upload is dropped without a message.
     */
    private fun startEmailTransferUpload(transferValidity: TransferValidity, password: String?) {
        _progressDialogVisible.value = true
        viewModelScope.launch {
            if (emailsServerValidationStatus != ValidationStatus.ValidationSucceeded) {
                _progressDialogVisible.value = false
                return@launch
            }

            val validationError = validateInputs()

            if (validationError != null) {
                emailsToValidationError.value = validationError
                _progressDialogVisible.value = false
                return@launch
            }

            val dto = collectFormData(transferValidity, password)

            // On success the page moves to the outgoing transfer screen using the pending
            // transfer's id, which must be non-null at this point.
            when (val uploadTransferResult = uploadTransfer(dto, false)) {
                is Failure -> {
                    _progressDialogVisible.value = false
                    uploadTransferResult.print()
                    handleError(uploadTransferResult.error, uploadTransferResult.message)
                }
                is Success -> {
                    _progressDialogVisible.value = false

                    navigationService.navigateTo(
                        NavigationService.SubPage.Sent_OutgoingTransfer,
                        OutgoingTransferDirection(uploadTransferResult.value.id!!),
                        NavigationService.REQUEST_OUTGOING_TRANSFER_ID
                    )
                }
            }
        }
    }

    /**
     * Link transfers skip the server check of recipients. For the Link type validateInputs returns
     * null, so this check stops the upload only if the active type has since switched to Email
     * with no recipients.
     */
    private fun startLinkTransferUpload(transferValidity: TransferValidity, password: String?) {
        _progressDialogVisible.value = true
        viewModelScope.launch {
            if (validateInputs() != null) {
                _progressDialogVisible.value = false
                return@launch
            }

            val dto = collectFormData(transferValidity, password)

            when (val uploadTransferResult = uploadTransfer(dto, true)) {
                is Failure -> {
                    _progressDialogVisible.value = false
                    uploadTransferResult.print()
                    handleError(uploadTransferResult.error, uploadTransferResult.message)
                }
                is Success -> {
                    _progressDialogVisible.value = false
                    navigationService.navigateTo(
                        NavigationService.SubPage.Sent_OutgoingTransfer,
                        OutgoingTransferDirection(uploadTransferResult.value.id!!),
                        NavigationService.REQUEST_OUTGOING_TRANSFER_ID
                    )
                }
            }
        }
    }

    /**
     * Saves the transfer to the db, initializes it and queues it for upload.
     */
    internal suspend fun uploadTransfer(transferDto: TransferDto, asLink: Boolean): Result<PendingTransfer> {
        // The save runs in GlobalScope, so cancelling viewModelScope while this call waits does
        // not cancel the save itself.
        val saveDto = GlobalScope
            .async {
                transferService.save(transferDto)
            }
            .await()

        // A null result from the save means nothing was stored, so no init is tried.
        if (saveDto == null) {
            return Failure(ErrorCode.FailedToSaveTransferData)
        }

        val initTransferResult = transferService.initTransfer(saveDto)

        when(initTransferResult) {
            is Failure -> {
                // When init fails, the saved pending transfer and its files are deleted if a
                // pending id was assigned, so no orphan record is left behind.
                if (saveDto.pendingId != null) {
                    transferService.deletePendingTransferWithFiles(saveDto.pendingId!!)
                }

                _progressDialogVisible.value = false
                return Failure(initTransferResult)
            }
            is Success -> {

                val pendingTransfer = initTransferResult.value

                _progressDialogVisible.value = false

                // The analytics event tells link sends apart from email sends.
                analyticsService.logEvent(if (asLink) AnalyticsService.Event.SendLink else AnalyticsService.Event.SendEmail)

                // The form is reset before queueing, so it stays cleared even if queueing then
                // returns a Failure.
                setupNewTransfer()

                // A queue Success is mapped to the PendingTransfer from init, and a queue Failure
                // is passed through unchanged.
                return transferService.queueTransferForUpload(saveDto.pendingId!!).map {
                    pendingTransfer
                }
            }
        }
    }

    /**
     * The sign-up button of the SignUp page state opens the in-app subscription page.
     */
    fun signUpClicked() {
        // Goes straight to the subscription details page with no further checks.
        navigationService.navigateTo(NavigationService.SubPage.SubscriptionDetails)
    }

    /**
     * Asks for confirmation and then clears all attached files.
     */
    fun clearFormClicked() {
        val deleteDialogTitle =
            appContext.getString(R.string.compose_dialog_clearConfirmation_title)
        val deleteDialogMessage =
            appContext.getString(R.string.compose_dialog_clearConfirmation_message)
        val deleteDialogConfirmButtonLabel =
            appContext.getString(R.string.compose_action_clear)

        val dialog = DialogDeletionConfirmationViewModel(
            deleteDialogTitle,
            deleteDialogMessage,
            deleteDialogConfirmButtonLabel
        )
        // Closing the dialog only hides it, and the files stay attached.
        dialog.closeEvent.observeForever {
            _clearFilesDialogVisible.postValue(null)
        }

        dialog.deleteEvent.observeForever {
            // Only attachments are emptied; recipients, subject and message are kept. The
            // attachedFiles observer then sets sendEnabled and clearVisible to false.
            attachedFiles.postValue(arrayListOf())
            _clearFilesDialogVisible.postValue(null)
        }

        // postValue lets this run from any thread, and the page shows whatever dialog is posted
        // here.
        _clearFilesDialogVisible.postValue(dialog)
    }

    // ========================================================================

    private fun isSendEnabled() = (attachedFiles.value?.count() ?: 0) > 0

    /**
     * Both toggles depend only on the number of attachments, e.g. 0 files gives false and 2 gives
     * true; recipients do not affect them.
     */
    private fun isClearVisible() = (attachedFiles.value?.count() ?: 0) > 0

    /**
     * Called when user picks attachments.
     */
    fun onAttachmentsPicked(attachmentInfoIntent: Intent) {
        // Extraction runs on the calling thread between posting the progress dialog as shown and
        // hiding it again.
        _progressDialogVisible.postValue(true)
        val result = attachmentService.extractAttachmentsFromIntent(attachmentInfoIntent)

        when (result) {
            is Success -> {
                processExtractedAttachments(result.value)
                _progressDialogVisible.postValue(false)
            }
            is Failure -> onAttachmentPickFailed(result)
        }
    }

    private fun processExtractedAttachments(attachmentInfoList: List<ContentResolverResult>) {
        // Copies the current list and appends to it, so files build up over several picks. The
        // list is non-null because init sets it through setupNewTransfer.
        val files = ArrayList(attachedFiles.value!!)
        for (r in attachmentInfoList) {
            files.add(attachmentService.prepareTransferFileDto(r))
        }
        // Posting a new list instance triggers the observer and a new mapping of attachment view
        // models.
        attachedFiles.postValue(files)
    }

    /**
     * Called when attaching files failed.
     */
    fun onAttachmentPickFailed(error: Failure<*>) {
        // Hides the progress shown by onAttachmentsPicked, logs the failure and shows a generic
        // toast.
        _progressDialogVisible.postValue(false)
        error.print()
        _toast.postValue(
            appContext.getString(
                R.string.compose_error_message_errorWhileAttachingFile
            )
        )
    }

    /**
     * Removes attachment.
     */
    internal fun removeAttachment(transferLocalId: String) {
        // If no attachment has that localUuid, first throws NoSuchElementException.
        attachedFiles.value!!.first { item -> item.localUuid == transferLocalId }
            .let { attachment ->
                val files = attachedFiles.value!!
                files.remove(attachment)
                // The same list instance is assigned back to value so that observers still fire
                // after the in-place removal.
                attachedFiles.value = files
            }
    }

    /**
     * Runs on changes to the transfer type, recipients or attachments, keeping both toggles in
     * step with the attachment count.
     */
    private fun onFormDataChanged() {
        clearVisible.value = isClearVisible()
        sendEnabled.value = isSendEnabled()
    }

    // ========================================================================

    /**
     * Method for validation of 'To' tags.
     *
     * @returns Null when there are no validation errors.
     */
    private fun validateInputs(): String? {
        // An Email transfer needs at least one recipient, and a Link transfer never fails this
        // check. For example, Email with an empty emailsTo returns the empty-recipients message,
        // while one recipient returns null.
        return when (TransferType.values()[activeTransferType.value!!]) {
            TransferType.Email ->
                if ((emailsTo.value?.count() ?: 0) == 0)
                    appContext.getString(R.string.compose_error_emailEmpty)
                else null
            TransferType.Link -> null
        }
    }

    /**
     * The status is stored before the error is published, so observers of the error already see
     * the final status. emailsTo must be non-null here.
     */
    internal suspend fun validateEmailsWithServer() {
        val validationError = sendEmailValidationRequest(emailsTo.value!!)
        emailsServerValidationStatus = if (validationError != null) {
            ValidationStatus.ValidationFailed
        } else {
            ValidationStatus.ValidationSucceeded
        }
        emailsToValidationError.value = validationError
    }

    /**
     * Sends request to the server to validate user provided {@link emails}
     */
    internal suspend fun sendEmailValidationRequest(emails: List<String>): String? {
        // An empty recipient list sends no request and counts as a pass.
        if (emails.isEmpty()) {
            return null
        }

        // A null list from validateEmails means the check could not be made; the message uses a
        // plural form with the number of recipients as its quantity.
        val invalidEmails = transferService.validateEmails(emailsTo.value!!)
            ?: return appContext.resources.getQuantityString(
                R.plurals.compose_error_cannotValidateEmails,
                emails.size
            )

        // An empty list means the server accepted every address.
        if (invalidEmails.isEmpty()) {
            return null
        }

        // Invalid addresses are joined with ", ". For example, three addresses a, b and c give "a,
        // b, c" with plural quantity 3, and a single address is used as it is.
        val invalidEmailsString = if (invalidEmails.size == 1) {
            invalidEmails[0]
        } else {
            val invalidEmailsBuilder = StringBuilder(invalidEmails[0])
            for (i in 1 until invalidEmails.size) {
                invalidEmailsBuilder.append(", ${invalidEmails[i]}")
            }
            invalidEmailsBuilder.toString()
        }

        return appContext.resources.getQuantityString(
            R.plurals.compose_error_invalidEmails,
            invalidEmails.size,
            invalidEmailsString
        )
    }

    /**
     * Collects and formats form data into a TransferDto object.
     *
     * @returns Transfer data in a TransferDto object.
     */
    private fun collectFormData(
        transferValidity: TransferValidity,
        password: String?,
    ): TransferDto {
        // The total transfer size is the sum of all attachment sizes.
        val totalFileSize = attachedFiles.value!!.sumOf { it.size }

        val initTime = System.currentTimeMillis()
        val validityDurationMillis = modelConverter.convert(transferValidity)
        // The expiry time is the send time plus the validity duration; for example, a send time of
        // 5,000 and a duration of 1,000 give 6,000. It is null when the converter returns no
        // duration.
        val expiryTime = if (validityDurationMillis != null) {
            initTime + validityDurationMillis
        } else {
            null
        }

        // An Email transfer carries recipients, the first From address, and subject and message,
        // with empty strings turned into null. A Link transfer leaves out recipients, sender and
        // subject. Both need a non-null session user for userId.
        val transferDto = when (TransferType.values()[activeTransferType.value!!]) {
            TransferType.Email -> TransferDto(
                emailsTo = emailsTo.value!!,
                emailFrom = emailsFrom.value?.firstOrNull(),
                subject = subject.value!!.let { if (TextUtils.isEmpty(subject.value)) null else subject.value },
                message = message.value!!.let { if (TextUtils.isEmpty(message.value)) null else message.value },
                files = attachedFiles.value!!,
                status = PendingTransfer.Status.ReadyForUpload,
                type = Transfer.Type.Sent,
                userId = sessionService.user.value!!.id,
                validity = transferValidity,
                size = totalFileSize,
                sentTime = initTime,
                expiryTime = expiryTime,
                password = password
            )
            TransferType.Link -> TransferDto(
                message = message.value!!.let { if (TextUtils.isEmpty(message.value)) null else message.value },
                files = attachedFiles.value!!,
                status = PendingTransfer.Status.ReadyForUpload,
                type = Transfer.Type.Sent,
                userId = sessionService.user.value!!.id,
                validity = transferValidity,
                size = totalFileSize,
                sentTime = initTime,
                expiryTime = expiryTime,
                password = password
            )
        }

        return transferDto
    }

    /**
     * Resets the page to have a clean state for a new transfer.
     */
    private fun setupNewTransfer() {
        // Called from init and after each successful init of a transfer. Emptying emailsTo fires
        // its observer, which resets the validation state.
        emailsToRawText.value = ""
        emailsTo.value = arrayListOf()

        subject.value = ""
        message.value = ""

        attachedFiles.value = arrayListOf()
        lastConfirmedInitConfig = null
        emailsServerValidationStatus = ValidationStatus.NotValidated
        // Stores an empty string rather than null, after the emailsTo observer above has already
        // set null.
        emailsToValidationError.value = ""

        // Relies on transferOptionsViewModel being set already, which holds because init comes
        // after every property initializer.
        transferOptionsViewModel.reset()

        // The sender fields are cleared only when there is no session user; a logged-in user keeps
        // the From value filled in by sessionObserver.
        if (sessionService.user.value == null) {
            emailsFromRawText.value = ""
            emailsFrom.value = java.util.ArrayList()
        }
    }

    // Enum for the transfer type.
    enum class TransferType {
        /**
         * activeTransferType stores these ordinals, Email as 0 and Link as 1, so the order of the
         * entries is part of the stored value.
         */
        Email,
        Link,
    }

    enum class ValidationStatus {
        /**
         * The server check moves NotValidated to ValidationFailed or ValidationSucceeded. Any
         * change to emailsTo, and a reconnect after a failure, return it to NotValidated.
         */
        NotValidated,
        ValidationFailed,
        ValidationSucceeded
    }

    // ========================================================================
    // Region: Error handling

    private fun handleError(error: ErrorCode, message: String? = null) {
        // Process the error.
        when (error) {
            // Prefills the login dialog with the first sender address, or an empty string if there
            // is none. A successful login then calls sendClicked again through the closeRequested
            // observer in init.
            ErrorCode.TransferInit_UserAccountExistsLoginRequired -> {
                val senderEmail = emailsFrom.value?.let { it[0] } ?: ""
                loginViewModel.setInitialEmail(senderEmail)
                _loginDialogVisible.postValue(true)
            }
            ErrorCode.TransferInit_FileSizeBlockRecipient -> {
                // The server message is split on newlines and blank lines are dropped, and exactly
                // two parts become the title and body. For example, "T\n\nB" gives ["T", "B"],
                // while a one-line or missing message falls back to the localized title and body.
                val exceptionMessageParts = message?.let { rawMessage ->
                    rawMessage.split('\n').filter { it.isNotBlank() }.let { result ->
                        if (result.size == 2) {
                            result
                        } else null
                    }
                } ?: appContext.let { context ->
                    listOf(
                        context.getString(R.string.compose_dialog_recipientFileSizeReached_title),
                        context.getString(R.string.compose_dialog_recipientFileSizeReached_message),
                    )
                }

                val dialog = DialogConfirmationViewModel(
                    exceptionMessageParts[0],
                    exceptionMessageParts[1],
                )

                // Hide the dialog when it gets closed.
                dialog.closeEvent.observeForever(object : Observer<Void?> {
                    // The observer removes itself on the first close, so hiding the dialog happens
                    // only once for each dialog.
                    override fun onChanged(a: Void?) {
                        dialog.closeEvent.removeObserver(this)
                        _errorDialogVisible.postValue(null)
                    }
                })

                _errorDialogVisible.postValue(dialog)
            }
            ErrorCode.TransferInit_FreeLimitReached -> {
                // The server message, or a generic unknown-error text, is shown with a register
                // action that hides the dialog and opens the subscription page.
                val dialog = DialogCancellableActionViewModel(
                    appContext.getString(R.string.compose_dialog_freeLimitReached_title),
                    message ?: appContext.getString(R.string.error_unknown),
                    appContext.getString(R.string.compose_dialog_freeLimitReached_register)
                )

                dialog.closeEvent.observeForever(object : Observer<Void?> {
                    override fun onChanged(t: Void?) {
                        dialog.closeEvent.removeObserver(this)
                        _signupDialogVisible.postValue(null)
                    }
                })

                dialog.actionEvent.observeForever {
                    _signupDialogVisible.postValue(null)
                    navigationService.navigateTo(NavigationService.SubPage.SubscriptionDetails)
                }

                _signupDialogVisible.postValue(dialog)
            }
            // The size-limit popup depends on the session user's plan.
            ErrorCode.TransferInit_FileSizeBlockSender -> {
                displayTransferSizeLimitExceededPopup()
            }
            ErrorCode.TransferInit_TransferDoesNotExist -> {
                _toast.postValue(
                    appContext.getString(
                        R.string.compose_error_transferInitFailed
                    )
                )
            }
            ErrorCode.TransferInit_TransferFilesNotFound -> {
                _toast.postValue(
                    appContext.getString(R.string.compose_error_transferInitFailed_attachingFiles)
                )
            }
            // Mobile data being disabled gets a dialog, while a missing connection below gets only
            // a toast.
            ErrorCode.MobileDataTransferDisabled -> {
                val title = appContext.getString(
                    R.string.transferDownload_errrorDialog_mobileDataDisabled_title
                )
                val message = appContext.getString(
                    R.string.transferDownload_errrorDialog_mobileDataDisabled_message
                )
                showErrorDialog(title, message)
            }
            ErrorCode.NoInternetConnection -> {
                _toast.postValue(
                    appContext.getString(R.string.general_error_noInternet)
                )
            }
            else -> {
                // Any other error shows a dialog when the server sent a non-blank message, and a
                // generic toast otherwise.
                if (message != null && message.isNotBlank()) {
                    val dialog = DialogConfirmationViewModel(
                        appContext.getString(R.string.general_error),
                        message
                    )

                    dialog.closeEvent.observeForever(object : Observer<Void?> {
                        override fun onChanged(a: Void?) {
                            dialog.closeEvent.removeObserver(this)
                            _errorDialogVisible.postValue(null)
                        }
                    })

                    _errorDialogVisible.postValue(dialog)
                } else {
                    _toast.postValue(
                        appContext.getString(R.string.general_error_message)
                    )
                }
            }
        }
    }

    private fun displayTransferSizeLimitExceededPopup() {
        // Without a session user no popup is shown.
        val user = sessionService.user.value ?: return
        // Each user type gets its own title, message and button label, and the type is passed on
        // so that the submit event can report it back.
        val transferSizeLimitExceededDialog = when (user.type) {
            UserType.Free -> DialogTransferSizeLimitReachedViewModel(
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_free_title
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_free_message
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_free_buttonLabel
                ),
                user.type
            )
            UserType.Pro -> DialogTransferSizeLimitReachedViewModel(
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_pro_title
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_pro_message
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_pro_buttonLabel
                ),
                user.type
            )
            UserType.Business -> DialogTransferSizeLimitReachedViewModel(
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_business_title
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_business_message
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_business_buttonLabel
                ),
                user.type
            )
            UserType.Enterprise -> DialogTransferSizeLimitReachedViewModel(
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_enterprise_title
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_enterprise_message
                ),
                appContext.getString(
                    R.string.compose_dialog_maxTransferSizeReached_enterprise_buttonLabel
                ),
                user.type
            )
        }

        transferSizeLimitExceededDialog.closeEvent.observeForever {
            _maxTransferSizeReachedDialogVisible.postValue(null)
        }

        // The submit event delivers the user type. Free opens the subscription page, Enterprise
        // opens the messenger, and Pro and Business open an https page whose query parameters
        // carry utm source, medium and campaign values.
        transferSizeLimitExceededDialog.submitEvent.observeForever { userType ->
            _maxTransferSizeReachedDialogVisible.postValue(null)

            val campaignUriBuilder = Uri.Builder()
                .scheme("https")
                .authority("www.sendbox.example")
                .appendQueryParameter("utm_source", "android")
                .appendQueryParameter("utm_medium", "sizelimit")
                .appendQueryParameter("utm_campaign", "android")

            when (userType) {
                UserType.Free -> {
                    navigationService.navigateTo(NavigationService.SubPage.SubscriptionDetails)
                }
                UserType.Pro -> {
                    // Go to upgrade page
                    sharingService.openLink(
                        campaignUriBuilder
                            .appendPath("upgrade")
                            .build()
                    )
                }
                // Business adds one path segment more than Pro before building the address.
                UserType.Business -> {
                    // Go to enterprise upgrade page
                    sharingService.openLink(
                        campaignUriBuilder
                            .appendPath("enterprise")
                            .appendPath("upgrade")
                            .build()
                    )
                }
                UserType.Enterprise -> {
                    // Open intercom chat messages
                    intercomService.displayMessenger()
                }
            }
        }

        _maxTransferSizeReachedDialogVisible.postValue(transferSizeLimitExceededDialog)
    }

    /**
     * Same self-removing close observer as the other confirmation dialogs, posted to the shared
     * error dialog LiveData.
     */
    private fun showErrorDialog(title: String, message: String) {
        val dialog = DialogConfirmationViewModel(title, message)
        dialog.closeEvent.observeForever(object : Observer<Void?> {
            override fun onChanged(a: Void?) {
                dialog.closeEvent.removeObserver(this)
                _errorDialogVisible.postValue(null)
            }
        })

        _errorDialogVisible.postValue(dialog)
    }

    // ========================================================================
    // Region: Login dialog

    private val _loginDialogVisible = MutableLiveData<Boolean>()
    /**
     * Set to true by handleError when login is needed, and back to false when the login dialog
     * asks to close.
     */
    val loginDialogVisible: LiveData<Boolean>
        get() = _loginDialogVisible

    /**
     * Its closeRequested event is observed in init, where a successful login retries the send.
     */
    val loginViewModel = DialogLoginViewModel(
        context,
        safService,
        authService,
        navigationService,
        intercomService,
        analyticsService
    )

    // ========================================================================
    // Region: TransferOptions dialog

    private val _transferOptionsDialogVisible = MutableLiveData<Boolean>()
    /**
     * Set to true by sendClicked when no options are confirmed yet, and to false by either the
     * cancel or the send event.
     */
    val transferOptionsDialogVisible: LiveData<Boolean>
        get() = _transferOptionsDialogVisible

    /**
     * Declared before init because setupNewTransfer, called from init, resets it.
     */
    val transferOptionsViewModel = TransferOptionsViewModel(
        appContext,
        sessionService
    )

    // ========================================================================
    // Region: Error dialog

    private val _errorDialogVisible = MutableLiveData<DialogConfirmationViewModel?>()
    /**
     * Holds the dialog to show, and null hides it; the signup, clear-files and size-limit dialogs
     * below follow the same rule.
     */
    val errorDialogVisible: LiveData<DialogConfirmationViewModel?>
        get() = _errorDialogVisible

    // ========================================================================
    // Region: Signup required dialog

    private val _signupDialogVisible = MutableLiveData<DialogCancellableActionViewModel?>()
    val signupDialogVisible: LiveData<DialogCancellableActionViewModel?>
        get() = _signupDialogVisible

    // ========================================================================
    // Region: Clear files dialog

    private val _clearFilesDialogVisible = MutableLiveData<DialogDeletionConfirmationViewModel?>()
    val clearFilesDialogVisible: LiveData<DialogDeletionConfirmationViewModel?>
        get() = _clearFilesDialogVisible

    // ========================================================================
    // Region: Max transfer size reached dialog

    private val _maxTransferSizeReachedDialogVisible =
        MutableLiveData<DialogTransferSizeLimitReachedViewModel?>()
    val maxTransferSizeReachedDialogVisible: LiveData<DialogTransferSizeLimitReachedViewModel?>
        get() = _maxTransferSizeReachedDialogVisible

    // ========================================================================

    val itemLayoutProvider: (Int) -> Int = ItemLayoutProvider

    /**
     * Runs after all property initializers above. It first aliases the form fields to
     * composeHeader's LiveData, so edits in the header and reads here share the same instances.
     * Observers are added before any initial value is set, so those first assignments already
     * update the toggles.
     */
    init {
        activeTransferType = composeHeader.activeTransferType
        emailsTo = composeHeader.emailsTo
        emailsFrom = composeHeader.emailsFrom
        subject = composeHeader.subject
        message = composeHeader.message
        emailsToRawText = composeHeader.emailsToRawText
        emailsFromRawText = composeHeader.emailsFromRawText
        emailsToValidationError = composeHeader.emailsToValidationError
        fromEnabled = composeHeader.fromEnabled

        activeTransferType.observeForever {
            onFormDataChanged()
        }

        // Any change to the recipients clears the shown error and the server status, so a stale
        // result is never reused for a different list.
        emailsTo.observeForever {
            onFormDataChanged()
            emailsToValidationError.value = null
            emailsServerValidationStatus = ValidationStatus.NotValidated
        }

        attachedFiles.observeForever {
            onFormDataChanged()
        }

        sessionService.user.observeForever(sessionObserver)

        connectivityService.connectionType.observeForever(connectivityObserver)

        // Email is the default type. Its observer runs onFormDataChanged while attachedFiles is
        // still null, so both toggles start as false.
        activeTransferType.value = TransferType.Email.ordinal

        // Cancelling the options also forgets the last confirmed config, so the next send asks
        // again.
        transferOptionsViewModel.cancelClickEvent.observeForever {
            _transferOptionsDialogVisible.value = false
            lastConfirmedInitConfig = null
        }

        // The confirmed options are stored for later sends and the upload starts at once for the
        // current type.
        transferOptionsViewModel.sendClickEvent.observeForever { initConfig ->
            _transferOptionsDialogVisible.value = false
            lastConfirmedInitConfig = initConfig

            when (TransferType.values()[activeTransferType.value!!]) {
                TransferType.Email -> startEmailTransferUpload(initConfig.validity, initConfig.password)
                TransferType.Link -> startLinkTransferUpload(initConfig.validity, initConfig.password)
            }
        }

        loginViewModel.closeRequested.observeForever { didLogin ->
            _loginDialogVisible.postValue(false)

            // Retry sending if the user did login.
            if (didLogin) {
                sendClicked()
            }
        }

        // sender emails initializer
        emailsFrom.value = arrayListOf()

        // emailsFrom was set just before this call, so setupNewTransfer and later code find
        // non-null lists.
        setupNewTransfer()

        // Intents delivered by attachmentService are handled like picked files.
        attachmentService.setExternalAttachmentsHandler { attachmentInfoIntent ->
            onAttachmentsPicked(attachmentInfoIntent)

            // Recipients in EXTRA_EMAIL are posted to the raw To text, joined with commas plus a
            // trailing comma; for example ["a", "b"] gives "a,b,".
            if (attachmentInfoIntent.hasExtra(Intent.EXTRA_EMAIL)) {
                attachmentInfoIntent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.let { emails ->
                    emailsToRawText.postValue(emails.joinToString(separator = ",", postfix = ","))
                }
            }
        }
    }
}
