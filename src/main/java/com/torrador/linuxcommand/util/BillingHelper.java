/*
 * Runs the in-app purchase that turns ads off. The constructor connects a BillingClient whose
 * listener receives purchase results, and queryPurchase then looks up the product details and
 * launches the purchase screen. A completed purchase of IN_APP_ITEM_REMOVE_AD sets the is_ad_free
 * flag in the iap_products preference file, which both ad helpers read, and restarts the activity
 * so they skip ads.
 */
package com.torrador.linuxcommand.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.torrador.linuxcommand.R;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

    private static final String BILLING_DEBUG_TAG = "PLAY BILLING";
    public static String IN_APP_ITEM_REMOVE_AD = "torrador.linux.commands.removeads";
    SharedPrefHelper sharedPrefHelper;
    private BillingClient billingClient;
    private SkuDetails removeAdSkuDetails;
    private Activity activity;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        sharedPrefHelper = new SharedPrefHelper(activity, activity.getString(R.string.iap_products));
        billingSetup();
    }

    /**
     * The listener passed here, not the one in startConnection, gets purchase results; the
     * connection callbacks only log.
     */
    private void billingSetup() {
        billingClient = BillingClient.newBuilder(activity).setListener(new BillingListener()).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int response) {
                if (response == BillingClient.BillingResponse.OK) {
                    Log.d(BILLING_DEBUG_TAG, "Connection Successful");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(BILLING_DEBUG_TAG, "Server Disconnected");
            }
        });
    }

    public void queryPurchase(String itemRemoveAds) {
        // query price spec for removing ads
        List<String> skuList = new ArrayList<>();
        skuList.add(itemRemoveAds);

        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();

        // The query goes out on the connection started in the constructor, so it relies on that
        // setup having finished.
        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // A failed query or a null list launches nothing; otherwise each returned product
                // opens a purchase flow.
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();

                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();

                        billingClient.launchBillingFlow(activity, flowParams);
                    }
                }
            }
        });
    }

    private void handlePurchase(Purchase purchase) {
        // Purchases of other products are ignored; the match is by exact SKU string.
        if (purchase.getSku().equals(IN_APP_ITEM_REMOVE_AD)) {
            sharedPrefHelper.setBoolean(activity.getString(R.string.is_ad_free), true);
            Log.d(BILLING_DEBUG_TAG, "Purchased " + purchase.toString());
            // Restarting reruns the ad helpers' constructors, which now read the ad-free flag and
            // load no ads.
            refreshActivity();
        }
    }

    private void refreshActivity() {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Registered on the client in billingSetup; the billing library calls it after each purchase
     * flow.
     */
    private class BillingListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
            // Only an OK response with a list reaches handlePurchase; cancellations, already-owned
            // and other codes are just logged.
            if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
                Log.d(BILLING_DEBUG_TAG, "user canceled purchasing");
            } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                Log.d(BILLING_DEBUG_TAG, "already purchased: " + purchases.toString());
            } else {
                Log.d(BILLING_DEBUG_TAG, "other response, code: " + responseCode);
            }

            // The connection closes after every update, whatever the code; only the constructor
            // connects, so another purchase needs a new BillingHelper.
            billingClient.endConnection();
        }
    }
}
