/*
 * Loads a full-screen ad under the same conditions as the banner, then shows it between screens.
 * showAd either navigates at once or, if an ad is ready, shows it and leaves navigation to the
 * listener's onAdClosed. Navigation means finishing the current activity on back press and
 * otherwise starting nextActivity. Clicks that leave the app feed the same click count and
 * seven-day block as the banner.
 */
package com.torrador.linuxcommand.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torrador.linuxcommand.R;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class InterstitialAdHelper {
    private final Activity activity;
    /**
     * Read once in the constructor; a later purchase takes effect through the activity restart,
     * not here.
     */
    private boolean adFreeSharedPref;
    private SharedPrefHelper sharedPrefHelper;
    /**
     * Stays null when the country or the stored flags stop initAds, which showAd treats as no ad.
     */
    private InterstitialAd interstitialAd;
    private final int MAX_AD_BLOCKED_DAY = 7;
    private final int MAX_AD_CLICK = 5;
    private final int MIN_AD_CLICK = 1;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
        String country = activity.getResources().getConfiguration().locale.getCountry();
        sharedPrefHelper = new SharedPrefHelper(activity, activity.getString(R.string.iap_products));
        adFreeSharedPref = sharedPrefHelper.getBoolean(activity.getString(R.string.is_ad_free), false);
        boolean isAdBlocked = sharedPrefHelper.getBoolean(activity.getString(R.string.is_ad_blocked), false);

        if (!"BN".equals(country) && !adFreeSharedPref && !isAdBlocked) {
           initAds(activity);
        }
    }

    private void initAds(Activity activity) {
        MobileAds.initialize(activity, activity.getString(R.string.app_id));

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.inter_id));
        // Loading is asynchronous, so an ad may not be ready by the first showAd call.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * nextActivity is only used when backPressed is false.
     */
    public void showAd(final Activity currentActivity, final Intent nextActivity, final boolean backPressed) {
        // no ad was set up when ads are disabled, so just move on
        if (adFreeSharedPref || interstitialAd == null) {
            if (backPressed) {
                currentActivity.finish();
            }
            else {
                currentActivity.startActivity(nextActivity);
            }
        } else {
            // Captured as final so the listener can tell whether navigation already happened here.
            final boolean adLoaded = interstitialAd.isLoaded();
            if (adLoaded) {
                interstitialAd.show();
            }
            else {
                // No ready ad, so navigate now instead of waiting for a close event.
                if(backPressed){
                    currentActivity.finish();
                }
                else {
                    currentActivity.startActivity(nextActivity);
                }
            }

            // The listener is built per call, so it closes over this call's activity, intent and
            // backPressed; setAdListener replaces any earlier one.
            final AdListener listener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Without a loaded ad, showAd has moved on already.
                    if (!adLoaded) {
                        return;
                    }
                    if(backPressed){
                        currentActivity.finish();
                    }
                    else {
                        currentActivity.startActivity(nextActivity);
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if(backPressed){
                        currentActivity.finish();
                    }
                    else {
                        currentActivity.startActivity(nextActivity);
                    }
                }

                // trigger ad clicked
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                    // get click count
                    int adClickCount = sharedPrefHelper.getInt(activity.getString(R.string.ad_click_count), 0) + 1;
                    sharedPrefHelper.setInt(activity.getString(R.string.ad_click_count), adClickCount);
                    if (adClickCount == MIN_AD_CLICK) {
                        sharedPrefHelper.setString(activity.getString(R.string.banner_ad_click_first_time),
                                DateTime.now(TimeZone.getDefault()).toString());
                    }

                    // when click count reaches 5, we start ad block procedures
                    if (adClickCount >= MAX_AD_CLICK) {
                        String adClickFirstTime = sharedPrefHelper.getString(activity.getString(R.string.banner_ad_click_first_time), "");

                        //check day diff between now and first click time
                        int dayDiff = dayDiff(new DateTime(adClickFirstTime), DateTime.now(TimeZone.getDefault()));

                        // if day diff is at most 7, we block ads else reset click counts
                        if (dayDiff <= MAX_AD_BLOCKED_DAY) {
                            sharedPrefHelper.setBoolean(activity.getString(R.string.is_ad_blocked), true);
                            // A helper built after the restart sees the blocked flag and leaves
                            // interstitialAd null.
                            refreshActivity(activity);
                        } else {
                            sharedPrefHelper.setInt(activity.getString(R.string.ad_click_count), 0);
                        }
                    }
                }
            };

            interstitialAd.setAdListener(listener);
        }
    }

    private int dayDiff(DateTime dateTime1, DateTime dateTime2) {
        return dateTime1.numDaysFrom(dateTime2);
    }

    /**
     * Relaunches the same intent after finishing, so the activity is rebuilt from scratch.
     */
    private void refreshActivity(Activity activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }
}
