// Stand-in for Play Billing: there is no store here, so every purchase answers unpaid
// (USER_CANCELED), unless a test's own call to markPaid has paid for that sku's next purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final Set<String> paidSkus = new HashSet<>();
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the next purchase of this sku goes through. */
    public static void markPaid(String sku) {
        paidSkus.add(sku);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports OK at once on the calling thread; Play Billing calls back only after binding to
        // the store service.
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skusList) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, skuDetailsList);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        // Answers at once with no purchase screen, unlike Play Billing, which shows the store's
        // dialog first.
        if (paidSkus.remove(sku)) {
            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
        } else {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.OK;
    }

    public void endConnection() {
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }
}
