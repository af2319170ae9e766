package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * told the answer of a product details query.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
