/*
 * Buys the remove-ads item through the main screen's speed dial, where BillingClient answers a
 * purchase as cancelled unless markPaid was called for that sku. An unpaid purchase leaves the
 * ad-free flag unset and the screen open; a paid one stores the flag and finishes the screen,
 * after which the restarted main screen lacks the remove-ads action and a banner tap on a manual
 * screen is not counted.
 */
package com.torrador.linuxcommand.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.torrador.linuxcommand.MainActivity;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.Ui;
import com.torrador.linuxcommand.command.CommandDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SharedPrefHelper prefs = new SharedPrefHelper(activity, activity.getString(R.string.iap_products));

    @Test
    public void anUnpaidPurchaseChangesNothing() {
        // No markPaid, so the purchase ends as USER_CANCELED.
        Ui.tapSpeedDial(activity, R.id.ad_free);

        assertFalse(prefs.getBoolean(activity.getString(R.string.is_ad_free), false));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.ad_free));
    }

    @Test
    public void aPaidPurchaseHidesRemoveAdsAndStopsTheAds() {
        // markPaid covers only the next purchase of this sku, which removes it again, so no later
        // test gets a free purchase.
        BillingClient.markPaid(BillingHelper.IN_APP_ITEM_REMOVE_AD);
        Ui.tapSpeedDial(activity, R.id.ad_free);

        assertTrue(prefs.getBoolean(activity.getString(R.string.is_ad_free), false));
        assertTrue(activity.isFinishing());
        // Replays the intent the finished screen started to get the restarted main screen.
        MainActivity restarted = Ui.open(MainActivity.class, shadowOf(activity).getNextStartedActivity());
        assertNull(restarted.findViewById(R.id.ad_free));

        CommandDetailsActivity manual = Ui.open(CommandDetailsActivity.class,
                new Intent(restarted, CommandDetailsActivity.class).putExtra("id", "ls"));
        // With ad-free bought, a banner tap leaves the click count at 0.
        manual.findViewById(R.id.adView_main).performClick();
        assertEquals(0, prefs.getInt(activity.getString(R.string.ad_click_count), 0));
    }
}
