package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * which products a details query asks for.
 */
public class SkuDetailsParams {

    List<String> skusList;
    String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
