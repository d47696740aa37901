package no.valtenor.filemail.app.viewmodels.dialog

import android.content.Context
import androidx.lifecycle.MutableLiveData
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.services.IntercomService
import no.valtenor.filemail.app.services.analytics.AnalyticsService
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.navigation.NavigationService
import no.valtenor.filemail.app.services.storage.SAFService
import no.valtenor.filemail.app.viewmodels.page.LoginViewModel

/**
 * Our login view model, responsible for handling the required logic to allow a user to login
 */
class DialogLoginViewModel(
    context: Context,
    safService: SAFService,
    authService: AuthService,
    navigationService: NavigationService,
    intercomService: IntercomService,
    analyticsService: AnalyticsService
) :
    LoginViewModel(
    context,
    authService,
    navigationService,
    intercomService,
    analyticsService
), DialogViewModel {

    // Our message LiveData, containing the message for this dialog
    val message = MutableLiveData<String>()

    // Our closeRequested SingleLiveEvent
    val closeRequested = SingleLiveEvent<Boolean>()

    /**
     * Will set our initial email value
     */
    fun setInitialEmail(email: String) {
        // Set our message
        this.message.value = appContext.getString(R.string.login_dialog_message, email)
        // Set our initial email value
        inputEmail.value = email
    }

    /**
     * This method will be called upon successful login
     */
    override fun onLoginSuccessful(): Boolean {
        // Indicate that we want to close our login dialog
        closeRequested.postValue(true)
        // Return that we indeed handled the login successful event
        return true
    }

    /**
     * Will be invoked by the view when the cancel button is clicked
     */
    fun onCancelClicked() {
        // Set our closeRequested event
        closeRequested.postValue(false)
    }
}
