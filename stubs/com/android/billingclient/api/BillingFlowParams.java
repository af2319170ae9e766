package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * what a purchase flow asks for.
 */
public class BillingFlowParams {

    String sku;
    String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
