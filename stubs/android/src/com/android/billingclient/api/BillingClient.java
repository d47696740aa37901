/*
 * Stand-in for Google Play Billing (com.android.billingclient), not the real client: the store's
 * billing service is not rebuilt here. It connects at once and offers each product it is asked
 * about, but it takes no payment: every purchase flow it launches ends unpaid (the buyer cancels).
 * Only a test's own call to completeNextPurchase makes the next flow report a purchase.
 * Listeners are called on the main thread, as the real client does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int OK = 0;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    /** What the stand-in shows as the price: it sells nothing. */
    static final String PRICE = "0.00 (no payment)";

    private static Purchase nextPurchase;

    /** For tests only: the next purchase flow reports a purchase with this token and state. */
    public static synchronized void completeNextPurchase(String purchaseToken, int purchaseState) {
        nextPurchase = new Purchase(purchaseToken, purchaseState);
    }

    private static synchronized Purchase takeNextPurchase() {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        return purchase;
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored in this stub. The real builder keeps it, and its build() rejects a
     * missing one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        mainThread.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingResult result = connectionResult();
        List<SkuDetails> products = null;
        if (result.getResponseCode() == BillingResponseCode.OK) {
            products = new ArrayList<>();
            for (String sku : params.skus) {
                products.add(new SkuDetails(PRICE));
            }
        }
        List<SkuDetails> answer = products;
        mainThread.post(() -> listener.onSkuDetailsResponse(result, answer));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = connectionResult();
        if (result.getResponseCode() != BillingResponseCode.OK) {
            return result;
        }
        Purchase purchase = takeNextPurchase();
        mainThread.post(() -> {
            if (purchase == null) {
                purchasesListener.onPurchasesUpdated(new BillingResult(1 /* user canceled */, "No payment was made"), null);
            } else {
                purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(Collections.singletonList(purchase)));
            }
        });
        return result;
    }

    private BillingResult connectionResult() {
        return connected
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(-1 /* service disconnected */, "Not connected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, and build() below checks nothing. The real build() throws
         * IllegalArgumentException when no purchases listener was set or when pending purchases
         * were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
