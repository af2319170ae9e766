package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * this phone has no billing service, so every answer is "billing unavailable" and nothing is
 * ever paid; a purchase flow is refused.
 */
public class BillingClient {

    /** The response code of a phone without a billing service. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Unlike Play Billing, which binds to the billing service and answers asynchronously, this
     * stub calls back at once on the caller's thread, always with BILLING_UNAVAILABLE.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BILLING_UNAVAILABLE);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BILLING_UNAVAILABLE, null);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            listener.onPurchasesUpdated(BILLING_UNAVAILABLE, null);
        }
        return BILLING_UNAVAILABLE;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(BILLING_UNAVAILABLE, null);
    }
}
