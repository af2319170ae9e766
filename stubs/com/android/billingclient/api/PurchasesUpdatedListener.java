package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * told the result of a purchase flow.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
