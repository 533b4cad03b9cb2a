// Stand-in for Play Billing: a sku as the store lists it; there is no store here to price it.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Play Billing returns the formatted price; this stub returns no price text.
     */
    public String getPrice() {
        return "";
    }
}
