/*
 * Tests the basic tab's category list and the BasicViewActivity a category opens. openCategory
 * starts the main screen, switches to the tab, taps one row and returns the intent that tap
 * records; Ui.open or Ui.openHeld then builds the activity from that intent. The tests cover the
 * title, the entry rows and their toggling head, a search typed before the background read has
 * finished, and code links that open manuals while search filters the entries.
 */
package com.torrador.linuxcommand.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrador.linuxcommand.MainActivity;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BasicViewActivityTest {

    /**
     * Checks there are 13 categories and that the row at position shows iconId, then taps it; the
     * result is null if the tap starts nothing.
     */
    private Intent openCategory(int position, int iconId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.basic);
        // The tab switch runs as fragment work on the main looper; idling it makes basicContextRV
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = main.findViewById(R.id.basicContextRV);
        assertEquals(13, categories.getAdapter().getItemCount());
        // A row far down is not laid out until scrolled to, and the scroll itself only happens
        // once the looper is idled; without both the holder below is null.
        categories.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = categories.findViewHolderForAdapterPosition(position).itemView;
        ImageView icon = row.findViewById(R.id.basicTypeIcon);
        assertEquals(iconId, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.performClick();
        // The tap starts nothing real; Robolectric only records the intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theTabListsTheCategoriesAndATapOpensItsEntriesWhoseHeadTogglesTheCode() {
        // Position 5 is the Network category; Ui.open waits for the background read, so the
        // adapter is set when the asserts run.
        BasicViewActivity activity = Ui.open(BasicViewActivity.class, openCategory(5, R.drawable.bctx_network));
        assertEquals("Network", activity.getTitle());
        RecyclerView entries = activity.findViewById(R.id.basicDetailsRv);
        assertEquals(3, entries.getAdapter().getItemCount());

        View entry = entries.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("IS IT REACHABLE", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        assertEquals("ping -c 3 localhost", ((TextView) entry.findViewById(R.id.code0)).getText().toString());
        // The first entry has a single code line, so the second code view stays hidden.
        assertEquals(View.GONE, entry.findViewById(R.id.code1).getVisibility());
        View panel = entry.findViewById(R.id.panel);
        // Panels start closed; each click on head flips the visibility.
        assertEquals(View.GONE, panel.getVisibility());
        entry.findViewById(R.id.head).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        entry.findViewById(R.id.head).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // An open row that is reused for another entry shows that entry closed.
        entry.findViewById(R.id.head).performClick();
        // Binding row 0's holder to position 1 imitates the list recycling it; the panel must come
        // back closed, so binding resets it instead of keeping the old entry's open state.
        RecyclerView.Adapter adapter = entries.getAdapter();
        adapter.bindViewHolder(entries.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.GONE, panel.getVisibility());

        activity.onBackPressed();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void theScreenOpensBeforeItsPageIsReadAndASearchMeanwhileDoesNoHarm() throws Exception {
        // A count of 1 keeps the background read blocked until countDown below, so the screen is
        // checked before its data arrives.
        CountDownLatch release = new CountDownLatch(1);
        BasicViewActivity activity = Ui.openHeld(BasicViewActivity.class, openCategory(7, R.drawable.bctx_git), release);
        RecyclerView entries = activity.findViewById(R.id.basicDetailsRv);
        // No adapter yet: the list is filled only when the background read ends.
        assertNull(entries.getAdapter());
        // Typing now must not crash although there is nothing to filter.
        Ui.type(activity, "git");

        release.countDown();
        // Waits for the executor to end, then idles the main looper so the read's result is shown
        // before the next search.
        Ui.finishBackground();
        Ui.search(activity, "push", entries, 1);
        assertEquals(1, entries.getAdapter().getItemCount());
    }

    @Test
    public void eachCodeLinkOpensTheManualOfItsOwnWordAndSearchFiltersByCode() throws Exception {
        // Position 7 is the GIT category.
        BasicViewActivity activity = Ui.open(BasicViewActivity.class, openCategory(7, R.drawable.bctx_git));
        assertEquals("GIT", activity.getTitle());
        RecyclerView entries = activity.findViewById(R.id.basicDetailsRv);

        // The upper-case query still finds one entry, so matching ignores case.
        Ui.search(activity, "PUSH", entries, 1);
        assertEquals(1, entries.getAdapter().getItemCount());
        TextView code = entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code0);
        // The matched entry's code panel is shown open.
        assertEquals(View.VISIBLE, ((View) code.getParent()).getVisibility());

        Spanned text = (Spanned) code.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Both occurrences of git in the code line are links; the second starts at character 13.
        assertEquals(2, links.length);
        assertEquals(13, text.getSpanStart(links[1]));
        for (ClickableSpan link : links) {
            assertEquals("git", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            // Each click must start a manual for git; getNextStartedActivity takes each intent off
            // the record, so every link is checked against its own.
            link.onClick(code);
            Intent manual = shadowOf(activity).getNextStartedActivity();
            assertEquals("git", manual.getStringExtra("id"));
        }

        // An empty query brings back all 3 GIT entries.
        Ui.search(activity, "", entries, 3);
        assertEquals(3, entries.getAdapter().getItemCount());
    }
}
