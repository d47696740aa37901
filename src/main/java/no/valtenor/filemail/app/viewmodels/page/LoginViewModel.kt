/*
 * Drives the login page, where the email, password and error label are LiveData bound to the view.
 * A submit validates the inputs through AuthService and then logs in on viewModelScope. The shared
 * progress flag is set before the request and cleared on either outcome. Success resets the form
 * and navigates, while failure turns the error code into a localized message. Links to password
 * recovery and registration go through NavigationService. The Intercom button's badge follows
 * IntercomService's unread message count.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.errors.ErrorCode.Auth_InvalidCredentials
import no.valtenor.filemail.app.errors.ErrorCode.LoginFailedToReadUserDetails
import no.valtenor.filemail.app.errors.ErrorCode.NoInternetConnection
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.analytics.AnalyticsService.Event
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError.EmptyEmail
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError.EmptyPassword
import no.valtenor.filemail.app.services.auth.AuthService.ValidationError.InvalidEmailFormat
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.navigation.NavigationService.MainPage
import no.valtenor.filemail.app.services.navigation.NavigationService.SubPage
import no.valtenor.filemail.app.ui.fragments.LoginFragmentDirections
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.viewmodels.view.IntercomButtonViewModel

open class LoginViewModel(
        context: Context,
        private val authService: AuthService,
        private val navigationService: NavigationService,
        private val intercomService: IntercomService,
        private val analyticsService: AnalyticsService
) : BasePageViewModel(context), IntercomButtonViewModel {

    // Observable properties
    override val badgeVisible: LiveData<Boolean> = Transformations.map(intercomService.unreadMessagesCount) { it > 0 }

    // UI properties
    val inputEmail = MutableLiveData<String>()
    val inputPassword = MutableLiveData<String>()
    val labelError = MutableLiveData<String>()

    /**
     * Every field starts as an empty string rather than null, so bindings and later reads see a
     * defined value.
     */
    init {
        clearForm()
    }

    // ---- Event Handlers

    fun formSubmitted() {
        // Validate input values
        val validationResult = authService.validateInputs(
                inputEmail.value.orEmpty(),
                inputPassword.value.orEmpty()
        )

        // validateInputs receives orEmpty() values, so null fields are validated as empty. A
        // non-null error stops here, before the progress dialog is shown or any network call is
        // made.
        val error = validationResult.error
        if (error != null) {
            // Validation failed, show error
            displayValidationError(error)
            return
        }

        // Input values fine, login user

        // Display progress dialog
        _progressDialogVisible.value = true

        // The non-null assertions rely on validateInputs filling in email and password whenever
        // error is null.
        viewModelScope.launch {
            // Login user
            val loginResult = authService.loginUser(validationResult.email!!, validationResult.password!!)

            // Check if we were successful
            when (loginResult) {
                is Success -> {
                    // Hide progress dialog
                    _progressDialogVisible.value = false

                    // Clear the form
                    clearForm()

                    // Log analytics
                    analyticsService.logEvent(Event.Login)

                    // Navigate to compose
                    if(!onLoginSuccessful()) {
                        // Reached only when onLoginSuccessful returns false. By this point the
                        // form is already cleared and the login event is already logged.
                        navigationService.navigateTo(MainPage.Compose)
                    }
                }
                is Failure -> {
                    // Hide progress dialog
                    _progressDialogVisible.value = false

                    // Print and display error
                    loginResult.print()
                    displayOperationError(loginResult.error)
                }
            }
        }
    }

    /**
     * Hook for subclasses. Returning true means the subclass has handled post-login navigation
     * itself, so the default Compose navigation is skipped. The base class returns false.
     */
    protected open fun onLoginSuccessful(): Boolean {
        return false
    }

    private fun clearForm() {
        inputEmail.value = ""
        inputPassword.value = ""
        labelError.value = ""
    }

    /**
     * Passes the current email, or an empty string, as the navigation argument so the recovery
     * page can start prefilled.
     */
    fun forgotPasswordClicked() {
        // Navigate to password recovery page
        navigationService.navigateTo(
                SubPage.Login_ForgotPassword,
                LoginFragmentDirections.actionLoginToPasswordRecovery(inputEmail.value.orEmpty())
        )
    }

    fun registerClicked() {
        // Navigate to page Register page
        navigationService.navigateTo(SubPage.Login_Register)
    }

    override fun intercomButtonClicked() {
        intercomService.displayMessenger()
    }

    // ---- Error messages

    private fun displayOperationError(error: ErrorCode) {
        // The three listed login error codes get their own messages. Any other code falls back to
        // the generic error message.
        labelError.value = when (error) {
            Auth_InvalidCredentials -> appContext.getString(R.string.login_label_error_wrongCredentials)
            LoginFailedToReadUserDetails -> appContext.getString(R.string.login_label_error_dataLoadingFailed)
            NoInternetConnection -> appContext.getString(R.string.general_error_noInternet)
            else -> appContext.getString(R.string.general_error_message)
        }
    }

    private fun displayValidationError(error: ValidationError?) {
        labelError.value = when (error) {
            // A null error clears the label instead of showing a message.
            null -> ""
            EmptyEmail -> appContext.getString(R.string.login_label_error_loginEmpty)
            EmptyPassword -> appContext.getString(R.string.login_label_error_passwordEmpty)
            InvalidEmailFormat -> appContext.getString(R.string.login_label_error_wrongEmailFormat)
        }
    }

}
