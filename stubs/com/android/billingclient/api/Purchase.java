/*
 * Unlike Play Billing's Purchase, this stub holds no purchase data and has no getters.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing 1.x client, which is not served (the served 4.x has another API):
 * a purchase, and the answer to a purchases query.
 */
public class Purchase {

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
