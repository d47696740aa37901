/*
 * Drives the screen for forwarding an existing transfer to new email recipients. The constructor
 * loads the transfer and fills the title, file-count subtitle and optional sender line. Each
 * change to emailsTo cancels the running server check and starts a new one, whose outcome is kept
 * in emailsServerValidationStatus and emailsToValidationError. sendClicked checks locally that
 * there is at least one recipient, waits for the server check, and only then forwards the transfer
 * and shows a confirmation dialog.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.dto.ContactDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.services.ContactProvider
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.transfer.TransferService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import no.valtenor.filemail.app.viewmodels.page.ComposeViewModel.ValidationStatus

class ForwardViewModel(context: Context, private val transferId: String, private val transferService: TransferService,
                       private val navigationService: NavigationService, contactProvider: ContactProvider) :
BasePageViewModel(context) {
	val pageTitle = MutableLiveData<String>()
	val pageSubtitle = MutableLiveData<String>()
	val from = MutableLiveData<String>()
	val fromVisible = MutableLiveData<Boolean>()
	val emailsTo = MutableLiveData<ArrayList<String>>()
	val emailsToRawText = MutableLiveData<String>()
	val emailsToValidationError = MutableLiveData<String?>()
	@set:Synchronized
	@get:Synchronized
	var emailsServerValidationStatus = ValidationStatus.NotValidated
	/**
	 * Holds only the newest validation job, which waitForEmailValidation awaits or replaces.
	 */
	var validationJob: Deferred<*>? = null
	
	/**
	 * Throws during construction if the service returns no transfer for transferId.
	 */
	private val transfer: TransferDto = transferService.getTransfer(transferId)!!
	val contacts: LiveData<List<ContactDto>> = contactProvider.contacts
	
	
	init {
		pageTitle.value = context.getString(R.string.transferForward_title)
		pageSubtitle.value = context.resources.getQuantityString(R.plurals.transferForward_label_files, transfer.files.size, transfer.files.size)
		
		fromVisible.value = !transfer.emailFrom.isNullOrBlank()
		if(fromVisible.value!!) from.value = context.getString(R.string.transferForward_label_emailFrom, transfer.emailFrom)
		
		emailsTo.value = ArrayList()
		// Every change of the recipients restarts the server-side validation
		emailsTo.observeForever {
			emailsServerValidationStatus = ValidationStatus.NotValidated
			validationJob?.cancel()
			validationJob = viewModelScope.async { validateEmailsWithServer() }
		}
	}
	
	private suspend fun validateEmailsWithServer() {
		val error = sendEmailValidationRequest(emailsTo.value!!)
		// A job cancelled because the list changed stops here, so it cannot overwrite the status
		// or error of the newer job.
		coroutineContext.ensureActive()
		emailsServerValidationStatus = if(error != null) ValidationStatus.ValidationFailed else ValidationStatus.ValidationSucceeded
		emailsToValidationError.value = error
	}
	
	private suspend fun sendEmailValidationRequest(emails: List<String>): String? {
		// An empty list counts as valid, so no request is sent.
		if(emails.isEmpty()) return null
		
		val invalidEmails = transferService.validateEmails(emailsTo.value!!)
		
		// A null result means the check itself failed, not that addresses are bad. For example,
		// ["a", "b"] rejected gives the plural form for 2 with "a, b".
		return if(invalidEmails != null){
			when (invalidEmails.size) {
				0 -> null
				1 -> appContext.resources.getQuantityString(R.plurals.compose_error_invalidEmails, invalidEmails.size, invalidEmails[0])
				else -> {
					val emailsList = StringBuilder(invalidEmails[0])
					for(i in 1 until invalidEmails.size) emailsList.append(", " + invalidEmails[i])
					appContext.resources.getQuantityString(R.plurals.compose_error_invalidEmails, invalidEmails.size, emailsList.toString())
				}
			}
		}else{
			appContext.resources.getQuantityString(R.plurals.compose_error_cannotValidateEmails, emails.size)
		}
	}
	
	private suspend fun waitForEmailValidation(): Boolean {
		if(emailsServerValidationStatus != ValidationStatus.ValidationSucceeded){
			_progressDialogVisible.value = true
			// Restarts the check only when no job is still running, for example after a failed or
			// cancelled one, so an ongoing request is reused.
			if(validationJob?.isActive != true){
				emailsServerValidationStatus = ValidationStatus.NotValidated
				validationJob = viewModelScope.async { validateEmailsWithServer() }
			}
			validationJob!!.await()
		}
		_progressDialogVisible.value = false
		// After await, only a ValidationSucceeded result allows sending.
		return emailsServerValidationStatus == ValidationStatus.ValidationSucceeded
	}


	private fun validateInputs(): String? =
			if(emailsTo.value?.size ?: 0 == 0) appContext.getString(R.string.compose_error_emailEmpty)
			else null
	

	fun sendClicked(){
		val result = validateInputs()
		// Assigning null here also clears an earlier error when the local check passes.
		emailsToValidationError.value = result
		if(result != null) return
		
		viewModelScope.launch {
			val success = waitForEmailValidation()
			if(success) forwardTransfer()
		}
	}
	
	private suspend fun forwardTransfer() {
		_progressDialogVisible.value = true
		val emails = emailsTo.value!!
		val result = transferService.forwardTransfer(transferId, transfer.key!!, emails)
		if(result is Success){
			_progressDialogVisible.value = false
			
			val dialogTitle = appContext.getString(R.string.transferForward_dialog_confirmation_title)
			val dialogMessage =
					if(emails.size == 1) appContext.getString(R.string.transferForward_dialog_confirmation_message_one, emails.first())
					else appContext.getString(R.string.transferForward_dialog_confirmation_message_many, emails.first(), emails.size - 1)
			
			val vm = DialogConfirmationViewModel(dialogTitle, dialogMessage)
			// Closing the dialog hides it and leaves the page.
			vm.closeEvent.observeForever {
				confirmationDialogVisible.value = null
				navigationService.popBackStack()
			}
			confirmationDialogVisible.value = vm
		}else if(result is Failure){
			result.print()
			_progressDialogVisible.value = false
			// postValue is used here, while the other fields are set directly with value.
			_toast.postValue(appContext.getString(R.string.transferForward_error))
		}
	}
}
