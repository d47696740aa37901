/* Part of the Play Billing stand-in (see BillingClient): a purchase flow's parameters, which the stand-in doesn't read. */
package com.android.billingclient.api;

public final class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        /**
         * Empty params: the setters drop what Play Billing's builder keeps.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
