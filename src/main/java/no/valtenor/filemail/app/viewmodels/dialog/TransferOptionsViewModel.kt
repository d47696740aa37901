package no.valtenor.filemail.app.viewmodels.dialog

import android.content.Context

import androidx.lifecycle.MutableLiveData

import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.api.SubscriptionType
import no.valtenor.filemail.app.model.dto.TransferValidity
import no.valtenor.filemail.app.services.auth.SessionService

class TransferOptionsViewModel(
        private val appContext: Context,
        private val sessionService: SessionService
    ): DialogViewModel {
    private val minPasswordLength = 5

    val passwordProtectionAvailable = MutableLiveData<Boolean>()
    val passwordInputLabel = MutableLiveData<String>()

    val availableOptions = MutableLiveData<List<TransferValidity>>()
    val passwordInput = MutableLiveData<String>()

    val selectedValidity = MutableLiveData<TransferValidity>()
    val error = MutableLiveData<String>()

    val cancelClickEvent = SingleLiveEvent<Void>()
    val sendClickEvent = SingleLiveEvent<InitConfig>()

    init {
        // Build available options dynamically based on user subscription
        sessionService.user.observeForever {
            availableOptions.value = buildAvailableOptions()
            selectedValidity.value = TransferValidity.Week

            passwordInputLabel.value = appContext.getString(
                if (it.enforcePasswordPolicy)
                    R.string.compose_dialog_transferOptions_label_passwordProtection_required
                else R.string.compose_dialog_transferOptions_label_passwordProtection_optional)

            reset()
        }

        passwordInput.observeForever {
            // Any change to the password, including the reset to "", clears the shown error.
            error.value = ""
        }
    }

    fun transferValiditySelected(validity: TransferValidity) {
        selectedValidity.value = validity
    }

    /**
     * Called when the user selects "Cancel"
     */
    fun cancelClicked() {
        reset()

        cancelClickEvent.call()
    }

    /**
     * Called when the user selects "Send"
     */
    fun sendClicked() {
        if (validate()) {
            val config = InitConfig(
                selectedValidity.value!!,
                passwordInput.value
            )

            // Posted rather than set, so observers get the config on a later main-thread pass.
            sendClickEvent.postValue(config)
        }
    }

    /**
     * Validates the user input on the dialog, such as checking if an entered password meets the
     * minimum length.
     * @return If the input validates correctly
     */
    private fun validate(): Boolean {
        val valid: Boolean
        // A null password counts as length 0. Below the minimum, only a blank password passes, and
        // only when the user's policy does not enforce one. For example, "abc" always fails, while
        // "" passes when protection is optional.
        if ((passwordInput.value?.length ?: 0) < minPasswordLength) {
            // If user did not provide a password, check if they are required to
            if (passwordInput.value.isNullOrBlank() && !sessionService.user.value!!.enforcePasswordPolicy) {
                valid = true
            } else {
                error.value = appContext.getString(R.string.compose_dialog_transferOptions_error_passwordTooShort, minPasswordLength)
                valid = false
            }
        } else {
            valid = true
        }

        return valid
    }

    /**
     * Resets the ui to a well-defined state
     */
    fun reset() {
        // Disable password protection if the user is anonymous
        passwordProtectionAvailable.postValue(!sessionService.user.value!!.isAnonymous)
        // Posting "" also fires the passwordInput observer, which empties the error.
        passwordInput.postValue("")
    }

    private fun buildAvailableOptions(): MutableList<TransferValidity> {
        val user = sessionService.user.value!!
        // Options build up shortest first. maxDays at or below Day's value gives only Day, below
        // Month adds Week, below Year adds Month, and otherwise Year is included too.
        val result: MutableList<TransferValidity> = if (user.maxDays <= TransferValidity.Day.value) {
            arrayListOf(TransferValidity.Day)
        } else if (user.maxDays < TransferValidity.Month.value) {
            arrayListOf(TransferValidity.Day, TransferValidity.Week)
        } else if (user.maxDays < TransferValidity.Year.value) {
            arrayListOf(TransferValidity.Day, TransferValidity.Week, TransferValidity.Month)
        } else {
            arrayListOf(TransferValidity.Day, TransferValidity.Week, TransferValidity.Month, TransferValidity.Year)
        }

        // If the user has business account, we may include forever as an option
        val forever = arrayOf<SubscriptionType>(SubscriptionType.Business, SubscriptionType.Enterprise)
        // Forever is added last for Business and Enterprise whatever maxDays allows.
        if (forever.contains(user.subscriptionType)) {
            result.add(TransferValidity.Forever)
        }

        return result
    }

    /**
     * password is null when the input was never set.
     */
    data class InitConfig(
        val validity: TransferValidity,
        val password: String? = null
    )
}
