/* Part of the Play Billing stand-in (see BillingClient): what a purchase flow is for. */
package com.android.billingclient.api;

public final class BillingFlowParams {
    final String obfuscatedAccountId;
    final SkuDetails skuDetails;

    private BillingFlowParams(String obfuscatedAccountId, SkuDetails skuDetails) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String obfuscatedAccountId;
        private SkuDetails skuDetails;

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(obfuscatedAccountId, skuDetails);
        }
    }
}
