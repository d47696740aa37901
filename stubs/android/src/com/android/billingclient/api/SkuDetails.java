/* Part of the Play Billing stand-in (see BillingClient): a product the store offers. */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String price;

    /**
     * Takes the price directly; Play Billing parses it from JSON.
     */
    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
