package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * a product's details.
 */
public class SkuDetails {
}
