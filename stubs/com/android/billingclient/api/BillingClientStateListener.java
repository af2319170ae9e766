package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * told how the connection to the billing service went.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
