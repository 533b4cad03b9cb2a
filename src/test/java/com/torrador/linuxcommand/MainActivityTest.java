/*
 * Drives the main screen under Robolectric: it checks the starting tab and the full command list
 * with titles and icons, that a typed search narrows the list by title and an empty one brings
 * every row back, and that the rate and follow speed-dial actions start view intents for the store
 * and Facebook pages. JUnit builds a new instance of the class for each test, so the fields give
 * every test a freshly set-up activity.
 */
package com.torrador.linuxcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * list on the next line is already laid out.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final RecyclerView commands = activity.findViewById(R.id.commandRv);

    @Test
    public void startsOnTheCommandsTabListingEveryCommandWithItsIcon() {
        assertEquals("Commands", activity.getTitle());
        assertEquals(R.id.commands, ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).getSelectedItemId());
        // 23 is the full command list; the search test below expects the same count back after an
        // empty query.
        assertEquals(23, commands.getAdapter().getItemCount());
        // The remove-ads action is present while ad-free has not been bought; BillingHelperTest
        // checks that it is gone after a paid purchase.
        assertNotNull(activity.findViewById(R.id.ad_free));

        // Matched by index with titles: the first three rows share one icon and cowsay has
        // another, compared by the resource id each drawable was created from.
        int[] icons = {R.drawable.cmd_kyeboard, R.drawable.cmd_kyeboard, R.drawable.cmd_kyeboard, R.drawable.games};
        String[] titles = {"apt", "cd", "clear", "cowsay"};
        for (int i = 0; i < titles.length; i++) {
            // Only the first rows are checked, because findViewHolderForAdapterPosition gives null
            // for a row that is not laid out.
            RecyclerView.ViewHolder row = commands.findViewHolderForAdapterPosition(i);
            assertEquals(titles[i], ((TextView) row.itemView.findViewById(R.id.titleView)).getText().toString());
            ImageView icon = row.itemView.findViewById(R.id.commandType);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void searchFiltersCommandsByTitleAndAnEmptySearchBringsAllBack() throws Exception {
        // Ui.search polls until the adapter reports 2 rows; the expected 2 matches for " SH" show
        // the filter copes with the leading space and the upper case.
        Ui.search(activity, " SH", commands, 2);
        assertEquals(2, commands.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = commands.findViewHolderForAdapterPosition(0);
        assertEquals("shutdown", ((TextView) row.itemView.findViewById(R.id.titleView)).getText().toString());

        Ui.search(activity, "", commands, 23);
        assertEquals(23, commands.getAdapter().getItemCount());
    }

    @Test
    public void rateUsAndFollowUsOpenTheStoreAndFacebookPages() {
        Ui.tapSpeedDial(activity, R.id.rate_us);
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity takes the oldest one off that record, so each tap is checked
        // against its own intent.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package part comes from activity.getPackageName(), as WebLink.rateUs builds the URI.
        assertEquals("market://details?id=com.torrador.linuxcommand", store.getDataString());

        Ui.tapSpeedDial(activity, R.id.follow_us);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // Only the host is compared, so the page path can change without breaking this test.
        assertEquals("www.facebook.com", facebook.getData().getHost());
    }
}
