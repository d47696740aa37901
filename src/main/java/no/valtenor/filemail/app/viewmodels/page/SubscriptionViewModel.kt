/*
 * Runs a sign-up-then-subscribe page. The form is validated, an account is created through the
 * API, and then a billing purchase flow is opened for the first product the billing service
 * offers. Observers registered in init follow the billing client status and the product list, and
 * use them to toggle the progress dialog and to set selectedSku and the button label. A purchased
 * result activates the account with its token and then logs in, while a pending result is stored
 * in preferences for later activation. Dialogs are posted as DialogConfirmationViewModel instances
 * whose close events hide them and may finish the page.
 */
package no.valtenor.filemail.app.viewmodels.page

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.arch.SingleLiveEvent
import no.valtenor.filemail.app.model.api.AccountActivationPayload
import no.valtenor.filemail.app.model.api.AppSignUpPayload
import no.valtenor.filemail.app.model.api.AppSignUpResponse
import no.valtenor.filemail.app.services.InputValidator
import no.valtenor.filemail.app.services.SharedPreferencesService
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.auth.AuthService
import no.valtenor.filemail.app.services.billing.BillingService
import no.valtenor.filemail.app.viewmodels.dialog.DialogConfirmationViewModel
import timber.log.Timber

/**
 * Extends BasePageViewModel, which supplies _progressDialogVisible, confirmationDialogVisible and
 * finishEvent, used throughout.
 */
class SubscriptionViewModel(
        private val context: Context,
        private val apiService: ApiService,
        val billingService: BillingService,
        private val inputValidator: InputValidator,
        private val preferencesService: SharedPreferencesService,
        private val gson: Gson,
        private val authService: AuthService
): BasePageViewModel(context) {

    /**
     * Two-way form fields, read only when subscribe is tapped, with a null value sent as an empty
     * string.
     */
    val subscriptionName = MutableLiveData<String>()
    val subscriptionEmail = MutableLiveData<String>()
    val subscriptionPassword = MutableLiveData<String>()

    /**
     * Validation messages, where null means no error; init clears each one as soon as its field
     * changes.
     */
    val emailError = MutableLiveData<String>()
    val passwordError = MutableLiveData<String>()
    /**
     * Holds the register label with the selected product's price, or an empty string while no
     * product is available.
     */
    val subscribeButtonLabel = MutableLiveData<String>()
    /**
     * One-shot events for the view: a web page URI to open, and the parameters for launching the
     * billing flow.
     */
    val openTerms = SingleLiveEvent<Uri>()
    val openBilling = SingleLiveEvent<BillingFlowParams>()
    val keyboardVisible = MutableLiveData<Boolean>()
    /**
     * Posted true once a product has been chosen; nothing here sets it back to false.
     */
    val skuLoaded = MutableLiveData<Boolean>()

    val signUpCompleted = MutableLiveData<Boolean>()

    /**
     * Non-null once sign-up has succeeded. It makes later taps skip sign-up and supplies the
     * subscription id for the billing flow and for activation.
     */
    private var successfulSignUpResponse: AppSignUpResponse? = null

    /**
     * First product reported by the billing service; initSubscriptionFlow dereferences it, so it
     * must be set before a purchase starts.
     */
    private var selectedSku: SkuDetails? = null

    /**
     * A null status counts as still connecting and shows the progress dialog. OK hides it. Any
     * other code hides it and shows a Google Play error dialog that finishes the page when closed.
     */
    private val billingStatusObserver: Observer<BillingResult> = object: Observer<BillingResult> {
        override fun onChanged(billingStatus: BillingResult?) {
            when(billingStatus?.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    _progressDialogVisible.postValue(false)
                }
                null -> {
                    _progressDialogVisible.postValue(true)
                }
                else -> {
                    _progressDialogVisible.postValue(false)
                    viewModelScope.launch {
                        displayDialog(R.string.subscription_dialog_error_title, R.string.subscription_dialog_error_message_google_play)
                    }
                }
            }
        }
    }

    /**
     * Picks the first product. For example, a first entry priced "$4.99" makes the label the
     * register text formatted with "$4.99". A null or empty list blanks the label and leaves any
     * earlier selectedSku in place.
     */
    private val availableProductsObserver: Observer<List<SkuDetails>?> = object: Observer<List<SkuDetails>?> {
        override fun onChanged(newAvailableProducts: List<SkuDetails>?) {
            subscribeButtonLabel.postValue(
                    if (newAvailableProducts.isNullOrEmpty()) ""
                    else {
                        selectedSku = newAvailableProducts.first()
                        skuLoaded.postValue(true)
                        context.getString(R.string.subscription_button_register, selectedSku!!.price)
                    })
        }
    }

    init {
        // Editing a field clears its stale error; checking the current value avoids posting when
        // there is nothing to clear.
        val subscriptionEmailObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(newEmail: String?) {
                if (emailError.value != null) {
                    emailError.postValue(null)
                }
            }
        }

        subscriptionEmail.observeForever(subscriptionEmailObserver)

        val subscriptionPasswordObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(newPassword: String?) {
                if (passwordError.value != null) {
                    passwordError.postValue(null)
                }
            }
        }

        subscriptionPassword.observeForever(subscriptionPasswordObserver)

        // observe billing client status and available products, then connect the client
        billingStatusObserver.onChanged(billingService.billingClientStatus.value)
        // If the LiveData was never set, observeForever delivers nothing, so the manual call just
        // above is what shows the progress dialog for the null status; when a value exists, the
        // observer runs twice for it.
        billingService.billingClientStatus.observeForever(billingStatusObserver)

        // Same pattern for products: with no value yet, the manual call blanks the button label.
        availableProductsObserver.onChanged(billingService.availableProducts.value)
        billingService.availableProducts.observeForever(availableProductsObserver)

        // Connects after both observers are attached; onCleared pairs this with disconnectClient.
        billingService.connectClient()
    }

    /**
     * The first successful tap validates, signs up and then opens billing. Once
     * successfulSignUpResponse is set, later taps go straight to billing, so the account is not
     * created twice.
     */
    fun subscribeClicked() {
        if (successfulSignUpResponse == null) {
            val signUpPayload = AppSignUpPayload(
                    subscriptionEmail.value ?: "",
                    subscriptionPassword.value ?: "",
                    subscriptionName.value ?: ""
            )

            // Invalid input only posts field errors and returns before any network call.
            if (!validateForm(signUpPayload)) {
                return
            }

            _progressDialogVisible.postValue(true)

            viewModelScope.launch {
                val errorMessage = signUp(signUpPayload)

                if(errorMessage != null) {
                    _progressDialogVisible.postValue(false)

                    // Shows the API's error text, or the generic unknown-error text. Closing this
                    // dialog only hides it and does not finish the page, so the user can correct
                    // the form and retry.
                    val closeConfirmation = DialogConfirmationViewModel(
                        context.getString(R.string.subscription_dialog_error_title),
                        errorMessage
                    )

                    closeConfirmation.closeEvent.observeForever(object: Observer<Void?> {
                        override fun onChanged(value: Void?) {
                            confirmationDialogVisible.postValue(null)
                        }
                    })

                    confirmationDialogVisible.postValue(closeConfirmation)
                } else {
                    _progressDialogVisible.postValue(false)
                    // Reached only after signUp has stored successfulSignUpResponse, which
                    // initSubscriptionFlow dereferences.
                    initSubscriptionFlow()
                }
            }
        } else {
            // Already signed up, so go straight to the purchase flow.
            initSubscriptionFlow()
        }
    }

    /**
     * Both link handlers post an https URI on openTerms and differ only in the appended path
     * segment.
     */
    fun termsClicked() {
        openTerms.postValue(
            Uri.Builder()
                .scheme("https")
                .authority("www.filemail.com")
                .appendPath("terms")
                .build()
        )
    }

    fun privacyPolicyClicked() {
        openTerms.postValue(
            Uri.Builder()
                .scheme("https")
                .authority("www.filemail.com")
                .appendPath("privacy")
                .build()
        )
    }

    /**
     * Runs both checks even after the first fails, so both fields show their errors at once. A
     * null from the validator means valid, and the name is not checked.
     */
    private fun validateForm(formData: AppSignUpPayload): Boolean {
        var success = true

        var validationResult = inputValidator.validate(InputValidator.InputType.SignUpEmail, formData.email)
        if(validationResult != null) {
            success = false
            emailError.postValue(validationResult)
        }

        validationResult = inputValidator.validate(InputValidator.InputType.SignUpPassword, formData.password)
        if(validationResult != null) {
            success = false
            passwordError.postValue(validationResult)
        }

        return success
    }

    /**
     * Returns null on success, after caching the response and posting signUpCompleted; otherwise
     * returns the message to show.
     */
    private suspend fun signUp(signUpPayload: AppSignUpPayload): String? {
        val signUpResult = apiService.signUp(signUpPayload)
        if (signUpResult.isSuccessful) {
            successfulSignUpResponse = signUpResult.result as AppSignUpResponse
            signUpCompleted.postValue(true)
            return null
        } else {
            return signUpResult.error?.message ?: context.getString(R.string.error_unknown)
        }
    }

    /**
     * Installs the purchase listener if none is set, then posts flow parameters that carry the
     * sign-up's subscription id as the account id and the selected product.
     */
    private fun initSubscriptionFlow() {

        // Keeps an existing listener. subscriptionFlowInitializedWithStatus clears it when a
        // launch fails, so the next attempt installs a fresh one.
        if (billingService.purchaseStatusListener == null) {
            billingService.purchaseStatusListener = { billingResult: BillingResult, purchases: List<Purchase>? ->
                Timber.d("Purchase finished with status: ${billingResult.responseCode} - ${billingResult.debugMessage}")

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    // Only the first purchase in the list is handled.
                    val purchase = purchases.first()

                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            viewModelScope.launch {
                                activateAccount(purchase.purchaseToken)
                            }
                        }
                        // The pending purchase is saved as JSON under a fixed preferences key, and
                        // the success dialog finishes the page when closed.
                        Purchase.PurchaseState.PENDING -> {
                            // store the details so the pending purchase can be activated later
                            val activatePayload = AccountActivationPayload(
                                successfulSignUpResponse!!.subscriptionId,
                                purchase.purchaseToken
                            )

                            preferencesService.put("no.valtenor.filemail.app.services.BillingService.PENDING_PURCHASE_TO_ACTIVATE", gson.toJson(activatePayload))

                            displayDialog(R.string.subscription_dialog_success_title, R.string.subscription_dialog_success_message_purchasePending)
                        }
                        else -> {
                            // Any other purchase state shows an error that finishes the page when
                            // closed.
                            displayDialog(R.string.subscription_dialog_error_title, R.string.subscription_dialog_error_message_purchase_unknown)
                        }
                    }
                } else {
                    // there was an error with the purchase
                    displayDialog(R.string.subscription_dialog_error_title, R.string.subscription_dialog_error_message_purchaseError, false)
                }
            }
        }

        // Prepare flow parameters
        val flowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(successfulSignUpResponse!!.subscriptionId)
                .setSkuDetails(selectedSku!!)
                .build()

        // Open  payment flow
        openBilling.postValue(flowParams)
    }

    /**
     * Receives the result of launching the billing flow. On failure it clears the purchase
     * listener and shows a Google Play error dialog that finishes the page.
     */
    fun subscriptionFlowInitializedWithStatus(flowInitResult: BillingResult) {
        when(flowInitResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> { /* All is good, we do not need to do anything */ }
            else -> {
                Timber.d("Payment flow initialization failed with status: ${flowInitResult.responseCode} - ${flowInitResult.debugMessage}")
                billingService.purchaseStatusListener = null

                displayDialog(R.string.subscription_dialog_error_title, R.string.subscription_dialog_error_message_google_play)
            }
        }
    }

    /**
     * Sends the subscription id and purchase token to the API. A failed call shows a
     * success-titled dialog saying the purchase could not be confirmed, which finishes the page.
     * Success continues to login with the returned login token.
     */
    private suspend fun activateAccount(purchaseToken: String) {
        _progressDialogVisible.postValue(true)

        val activatePayload = AccountActivationPayload(
            successfulSignUpResponse!!.subscriptionId,
            purchaseToken
        )

        val activateResult = apiService.activateSubscription(activatePayload)

        _progressDialogVisible.postValue(false)

        if (!activateResult.isSuccessful) {
            displayDialog(R.string.subscription_dialog_success_title, R.string.subscription_dialog_success_message_purchaseComplete_failedToConfirm)
        } else {
            //Login
            login(activateResult.result!!.loginToken!!)
        }
    }

    /**
     * Shows the purchase-complete dialog first, and login starts only when the user closes it. A
     * failed login shows an error dialog that finishes the page; a successful one fires
     * finishEvent directly.
     */
    private suspend fun login(accessToken: String) {
        val closeConfirmation = DialogConfirmationViewModel(
            context.getString(R.string.subscription_dialog_success_title),
            context.getString(R.string.subscription_dialog_success_message_purchaseComplete)
        )

        closeConfirmation.closeEvent.observeForever(object: Observer<Void?> {
            override fun onChanged(value: Void?) {
                confirmationDialogVisible.postValue(null)

                _progressDialogVisible.postValue(true)
                viewModelScope.launch {
                    val loginError = authService.loginUser(accessToken)

                    _progressDialogVisible.postValue(false)

                    if(loginError != null) {
                        displayDialog(R.string.subscription_dialog_error_title_automaticLoginFailed, R.string.subscription_dialog_error_message_automaticLoginFailed)
                    } else {
                        finishEvent.call()
                    }
                }
            }
        })

        confirmationDialogVisible.postValue(closeConfirmation)
    }

    /**
     * Shared dialog helper. Closing the dialog hides it and, by default, fires finishEvent; the
     * purchase-error path passes false so the page stays open.
     */
    private fun displayDialog(titleString: Int, messageString: Int, closeLoginWhenDismissed: Boolean = true) {
        val errorConfirmation = DialogConfirmationViewModel(
            context.getString(titleString),
            context.getString(messageString)
        )

        errorConfirmation.closeEvent.observeForever(object: Observer<Void?> {
            override fun onChanged(value: Void?) {
                confirmationDialogVisible.postValue(null)

                if (closeLoginWhenDismissed) {
                    finishEvent.call()
                }
            }
        })

        confirmationDialogVisible.postValue(errorConfirmation)
    }

    /**
     * Detaches the two billing observers added in init and disconnects the client connected there.
     */
    override fun onCleared() {
        billingService.billingClientStatus.removeObserver(billingStatusObserver)
        billingService.availableProducts.removeObserver(availableProductsObserver)
        billingService.disconnectClient()
    }
}
