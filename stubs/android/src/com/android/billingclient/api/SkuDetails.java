/* Part of the Play Billing stand-in (see BillingClient): a product the store offers. */
package com.android.billingclient.api;

public final class SkuDetails {
    final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
