/*
 * Hosts the app's main screen. When a stored ad-blocked flag is set, it shows a separate layout
 * and stops. Otherwise it shows CommandsFragment and swaps fragments from the bottom navigation.
 * It then builds a speed-dial menu whose actions open links or ask BillingHelper about the
 * remove-ad purchase. onCreate must read the ad-free flag and create the billing helper before
 * floatingActionButton runs, because the menu and its listener depend on both.
 */
package com.torrador.linuxcommand;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.torrador.linuxcommand.basic.BasicFragment;
import com.torrador.linuxcommand.command.CommandsFragment;
import com.torrador.linuxcommand.util.BillingHelper;
import com.torrador.linuxcommand.util.SharedPrefHelper;
import com.torrador.linuxcommand.util.WebLink;

public class MainActivity extends AppCompatActivity {

    /**
     * Created near the end of onCreate; the remove-ads action hands it the item id to query.
     */
    BillingHelper billingHelper;
    private FirebaseAnalytics firebaseAnalytics;
    private SpeedDialView speedDialView;
    /**
     * Read once in onCreate; when true, the remove-ads action is not added to the speed dial.
     */
    private boolean adFreeSharedPref;
    private SharedPrefHelper sharedPrefHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.AppTheme);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Opens the preferences named by the iap_products string; both flags read below come from
        // it, with false as the default.
        sharedPrefHelper = new SharedPrefHelper(this, getString(R.string.iap_products));

        Boolean isAdBlocked = sharedPrefHelper.getBoolean(getString(R.string.is_ad_blocked), false);

        // An ad-blocked flag replaces the layout and returns early, so no fragment, navigation,
        // billing helper or speed dial is set up.
        if (isAdBlocked) {
            setContentView(R.layout.activity_no);
            return;
        }

        // CommandsFragment is the first screen shown in fragment_container.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_container, new CommandsFragment())
                .commit();

        BottomNavigationView fragmentViewNavigation = findViewById(R.id.bottomNavView);
        // Highlights the tab shown first; set before the listener, so the fragment is not replaced again.
        fragmentViewNavigation.setSelectedItemId(R.id.commands);
        fragmentViewNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        Fragment activeFragment = null;

                        // Each selection builds a new fragment instance, even when the tab already
                        // shown is tapped again.
                        switch (menuItem.getItemId()) {
                            case R.id.basic:
                                activeFragment = new BasicFragment();
                                break;
                            case R.id.commands:
                                activeFragment = new CommandsFragment();
                                break;
                            case R.id.tips:
                                activeFragment = new TipsFragment();
                                break;
                        }

                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, activeFragment).commit();
                        // Returning true lets the tapped item show as selected.
                        return true;
                    }
                });

        // Must be read before floatingActionButton, which checks it to decide whether to offer the
        // remove-ads action.
        adFreeSharedPref = sharedPrefHelper.getBoolean(getString(R.string.is_ad_free), false);

        billingHelper = new BillingHelper(this);

        // Runs last, because the menu reads adFreeSharedPref and the listener calls billingHelper.
        floatingActionButton();

    }

    /**
     * Adds rate-us and follow-us actions to the speed dial, plus remove-ads unless the ad-free
     * flag is set. It then routes each selection by its item id.
     */
    private void floatingActionButton() {
        speedDialView = findViewById(R.id.speedDial);

        // Colors are resolved against the current theme, so background and label share one color
        // per action.
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.rate_us, R.drawable.float_rate_us)
                        .setFabBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.rate_us, getTheme()))
                        .setLabel(R.string.rate_us)
                        .setLabelBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.rate_us, getTheme()))
                        .setLabelColor(ResourcesCompat.getColor(getResources(), R.color.floating_menu_label, getTheme()))
                        .setTheme(R.style.FloatingMenu)
                        .create()

        );

        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.follow_us, R.drawable.float_follow_us)
                        .setFabBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.follow_us, getTheme()))
                        .setLabel(R.string.follow_us)
                        .setLabelBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.follow_us, getTheme()))
                        .setLabelColor(ResourcesCompat.getColor(getResources(), R.color.floating_menu_label, getTheme()))
                        .setTheme(R.style.FloatingMenu)
                        .create()
        );

        if (!adFreeSharedPref) {
            speedDialView.addActionItem(
                    new SpeedDialActionItem.Builder(R.id.ad_free, R.drawable.float_ad_remove)
                            .setFabBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.remove_ads, getTheme()))
                            .setLabel(R.string.remove_ads)
                            .setLabelBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.remove_ads, getTheme()))
                            .setLabelColor(ResourcesCompat.getColor(getResources(), R.color.floating_menu_label, getTheme()))
                            .setTheme(R.style.FloatingMenu)
                            .create()
            );
        }

        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                // Every branch returns false, which lets the speed dial close after the action
                // instead of staying open.
                switch (actionItem.getId()) {
                    case R.id.rate_us:
                        WebLink.rateUs(MainActivity.this);
                        return false;
                    case R.id.follow_us:
                        WebLink.facebookUrl(MainActivity.this);
                        return false;
                    case R.id.ad_free:
                        // billingHelper is already set here, since this listener is installed only
                        // after onCreate created it.
                        billingHelper.queryPurchase(BillingHelper.IN_APP_ITEM_REMOVE_AD);
                        return false;
                    default:
                        return false;
                }
            }


        });

    }
}
