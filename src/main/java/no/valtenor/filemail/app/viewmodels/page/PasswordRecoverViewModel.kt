/*
 * Drives the password recovery page. An email field, optionally prefilled, is validated through
 * AuthService and then sent to resetPassword on viewModelScope. The shared progress flag is set
 * before the request and cleared on either outcome. On success, the email goes to a confirmation
 * dialog's view model and the dialog is shown. Pressing the dialog's OK button hides it and pops
 * the back stack. Validation and request failures become localized text in labelError.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.errors.ErrorCode.General_InvalidEmail
import no.valtenor.filemail.app.errors.ErrorCode.NoInternetConnection
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError.EmptyEmail
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError.InvalidEmailFormat
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.dialog.PasswordResetConfirmationViewModel

class PasswordRecoverViewModel(
        context: Context,
        emailPrefill: String?,
        private val authService: AuthService,
        private val navigationService: NavigationService
) : BasePageViewModel(context) {

    // UI properties
    val inputEmail = MutableLiveData<String>()
    val labelError = MutableLiveData<String>()

    // Reset confirmation dialog
    val confirmationViewModel = PasswordResetConfirmationViewModel()
    val resetConfirmationDialogVisible = MutableLiveData<Boolean>()

    init {
        // A null prefill becomes an empty string, so validation sees an empty email rather than
        // null.
        inputEmail.value = emailPrefill ?: ""
        labelError.value = ""

        // On OK, the dialog is hidden first and then the page leaves via popBackStack. The
        // observer is registered without a lifecycle owner.
        confirmationViewModel.okClicked.observeForever {
            resetConfirmationDialogVisible.value = false
            navigationService.popBackStack()
        }
    }

    // ---- Event Handlers

    fun formSubmitted() {
        // Validate input values
        val validationResult = authService.validateInputs(inputEmail.value.orEmpty())

        // A non-null error ends the submit here, before the progress dialog is shown or any
        // request is made.
        val error = validationResult.error
        if (error != null) {
            // Validation failed, show error
            displayValidationError(error)
            return
        }

        // Input values fine, attempt password recovery

        // Display progress dialog
        _progressDialogVisible.value = true

        // validationResult.email!! relies on validateInputs setting the email whenever error is
        // null.
        viewModelScope.launch {
            // Request password reset
            val recoverResult = authService.resetPassword(validationResult.email!!)

            // Check if we were successful
            when (recoverResult) {
                is Success -> {
                    // Hide progress dialog
                    _progressDialogVisible.value = false

                    // Clear error
                    labelError.value = ""

                    // Show reset confirmation dialog
                    confirmationViewModel.email.value = validationResult.email
                    // The email is written to the dialog's view model before the dialog becomes
                    // visible, so it opens with the address already set.
                    resetConfirmationDialogVisible.value = true
                }
                is Failure -> {
                    // Hide progress dialog
                    _progressDialogVisible.value = false

                    // Print and display error
                    recoverResult.print()
                    // The validated email is passed along so the unknown-email message can include
                    // it.
                    displayOperationError(recoverResult.error, validationResult.email)
                }
            }
        }
    }

    // ---- Error messages

    private fun displayValidationError(error: ValidationError?) {
        // EmptyEmail and InvalidEmailFormat get their own messages. Any other value, including
        // null, clears the label.
        labelError.value = when (error) {
            EmptyEmail -> appContext.getString(R.string.login_label_error_loginEmpty)
            InvalidEmailFormat -> appContext.getString(R.string.login_label_error_wrongEmailFormat)
            else -> ""
        }
    }

    private fun displayOperationError(error: ErrorCode, email: String? = "") {
        labelError.value = when (error) {
            // For General_InvalidEmail, the address is formatted into the message, with a null
            // email replaced by an empty string. For example, a failed reset for a typed address
            // shows that address in the text.
            General_InvalidEmail -> appContext.getString(R.string.recoverPassword_label_error_unknownEmail, email
                    ?: "")
            NoInternetConnection -> appContext.getString(R.string.general_error_noInternet)
            else -> appContext.getString(R.string.general_error_message)
        }
    }

}
