/*
 * Checks the banner's click counting on the manual screen for ls, where a tap on the AdView calls
 * the listener's onAdLeftApplication. The counters are read through SharedPrefHelper from the
 * preferences named by iap_products. Five taps within seven days block the app, so the main screen
 * then lacks its navigation; when the first tap is eight days old the count starts again; with the
 * ms-rBN qualifiers a tap is not counted.
 */
package com.torrador.linuxcommand.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.torrador.linuxcommand.MainActivity;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.Ui;
import com.torrador.linuxcommand.command.CommandDetailsActivity;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerAdHelperTest {
    private final CommandDetailsActivity activity = Ui.open(CommandDetailsActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CommandDetailsActivity.class).putExtra("id", "ls"));
    /**
     * The same preferences the app writes, opened by the iap_products name.
     */
    private final SharedPrefHelper prefs = new SharedPrefHelper(activity, activity.getString(R.string.iap_products));
    private final View banner = activity.findViewById(R.id.adView_main);

    @Test
    public void fiveBannerTapsWithinSevenDaysBlockTheApp() {
        for (int i = 0; i < 5; i++) {
            banner.performClick();
        }

        // The block is stored, and the current screen finishes.
        assertTrue(prefs.getBoolean(activity.getString(R.string.is_ad_blocked), false));
        assertTrue(activity.isFinishing());
        MainActivity main = Ui.open(MainActivity.class, new Intent(activity, MainActivity.class));
        // A blocked app starts the main screen without its bottom navigation.
        assertNull(main.findViewById(R.id.bottomNavView));
    }

    @Test
    public void fiveTapsLongAfterTheFirstResetTheCount() {
        banner.performClick();
        // Backdates the first tap to eight days ago, outside the seven-day window; after four more
        // taps the app is expected to stay unblocked with a count of 0.
        prefs.setString(activity.getString(R.string.banner_ad_click_first_time),
                DateTime.now(TimeZone.getDefault()).minusDays(8).toString());
        for (int i = 0; i < 4; i++) {
            banner.performClick();
        }

        assertFalse(prefs.getBoolean(activity.getString(R.string.is_ad_blocked), false));
        assertEquals(0, prefs.getInt(activity.getString(R.string.ad_click_count), 0));
    }

    @Test
    @Config(qualifiers = "ms-rBN")
    public void noAdIsSetUpInBrunei() {
        banner.performClick();

        // The count stays 0, so no click is counted in this locale.
        assertEquals(0, prefs.getInt(activity.getString(R.string.ad_click_count), 0));
    }
}
