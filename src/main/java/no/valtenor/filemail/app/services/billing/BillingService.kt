/*
 * Wraps a Play Billing client for one subscription product. connectClient() starts a connection
 * and posts the result to billingClientStatus, where two observers reconnect after a disconnect or
 * timeout and load product details on success. Purchase updates go to purchaseStatusListener and
 * are also matched against an activation payload stored as JSON in preferences; a match triggers a
 * server activation call. Nothing starts until connectClient() is called, since
 * billingClientStatus begins with no value.
 */
package no.valtenor.filemail.app.services.billing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.api.AccountActivationPayload
import no.valtenor.filemail.app.services.NotificationService
import no.valtenor.filemail.app.services.SharedPreferencesService
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.ui.activities.base.BaseActivity

class BillingService(
    private val context: Context,
    private val gson: Gson,
    private val apiService: ApiService,
    private val notificationService: NotificationService,
    private val preferencesService: SharedPreferencesService
) {
    companion object {
        /**
         * Preferences key under which an AccountActivationPayload is kept as JSON until the server
         * confirms activation.
         */
        const val PENDING_PURCHASE_TO_ACTIVATE =
            "no.valtenor.filemail.app.services.BillingService.PENDING_PURCHASE_TO_ACTIVATE"
    }

    private lateinit var billingClient: BillingClient
    /**
     * Set by callers to hear every purchase update; it is invoked before the pending-activation
     * check.
     */
    var purchaseStatusListener: ((BillingResult, List<Purchase>?) -> Unit)? = null
    /**
     * Holds the latest setup result, or null after a disconnect; the observers in init react to
     * each posted value.
     */
    val billingClientStatus: MutableLiveData<BillingResult> = MutableLiveData()
    val availableProducts: MutableLiveData<List<SkuDetails>?> = MutableLiveData()

    init {
        billingClient = BillingClient.newBuilder(context)
            .setListener(object : PurchasesUpdatedListener {
                override fun onPurchasesUpdated(
                    billingResult: BillingResult,
                    purchases: MutableList<Purchase>?
                ) {
                    purchaseStatusListener?.invoke(billingResult, purchases)
                    // Runs only when a payload is stored and the update carries a purchase list.
                    if (preferencesService.getString(PENDING_PURCHASE_TO_ACTIVATE) != null && purchases != null) {
                        val pendingPurchaseToken: AccountActivationPayload
                        try {
                            pendingPurchaseToken = gson.fromJson(
                                preferencesService.getString(PENDING_PURCHASE_TO_ACTIVATE),
                                AccountActivationPayload::class.java
                            )
                        } catch (e: Exception) {
                            // Unparseable JSON is dropped so later updates do not keep failing on
                            // the same value.
                            preferencesService.put(PENDING_PURCHASE_TO_ACTIVATE, null)
                            return
                        }

                        for (purchase in purchases) {
                            // The payload's receipt must equal the purchase token, and a PENDING
                            // purchase is skipped, so activation waits for an update reporting
                            // PURCHASED.
                            if (purchase.purchaseToken == pendingPurchaseToken.receipt && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                activatePendingSubscription(pendingPurchaseToken)

                            }
                        }
                    }
                }
            })
            .enablePendingPurchases().build()

        // Reconnects on a null status (posted by onBillingServiceDisconnected) or a
        // SERVICE_TIMEOUT result; other error codes are left alone.
        billingClientStatus.observeForever {
            it?.let {
                if (it.responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                    // service timed out, retry connecting
                    connectClient()
                }
            } ?: run {
                // billing client disconnected. retry connecting
                connectClient()
            }
        }

        // Product details are requested after every OK setup, including each successful reconnect.
        billingClientStatus.observeForever {
            it?.let {
                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkus()
                }
            }
        }
    }

    fun connectClient() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                billingClientStatus.postValue(billingResult)
            }

            override fun onBillingServiceDisconnected() {
                // Null signals the disconnect to the first observer, which starts a new
                // connection.
                billingClientStatus.postValue(null)
            }
        })
    }

    fun startBillingFlow(
        activity: BaseActivity,
        billingFlowParams: BillingFlowParams
    ): BillingResult {
        // Returns only the launch result; the purchase outcome arrives later through
        // onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    private fun querySkus() {
        // Only this one subscription ID is requested, as type SUBS.
        val skuList = ArrayList<String>()
        skuList.add("filemail_subscription")
        val params =
            SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                .build()
        billingClient.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                skuDetailsList: MutableList<SkuDetails>?
            ) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    availableProducts.postValue(skuDetailsList)
                } else {
                    // Any non-OK response publishes null, so observers see no products rather than
                    // a stale list.
                    availableProducts.postValue(null)
                }
            }
        })
    }

    /**
     * Runs on GlobalScope, so the call is not tied to any screen's lifecycle; the caller in init
     * does not await the returned Job.
     */
    private fun activatePendingSubscription(activationPayload: AccountActivationPayload): Job {
        return GlobalScope.launch {
            val result = apiService.activateSubscription(activationPayload)
            if (result.isSuccessful) {
                notificationService.showHighPriorityNotification(
                    context.getString(R.string.subscription_notification_accountActivated_title),
                    context.getString(R.string.subscription_notification_accountActivated_message)
                )
                // The payload is cleared only after a successful response, so a failed activation
                // leaves it stored and a later update with the same token tries again.
                preferencesService.put(PENDING_PURCHASE_TO_ACTIVATE, null)
            }
        }
    }

    fun disconnectClient() {
        billingClient.endConnection()
    }
}
