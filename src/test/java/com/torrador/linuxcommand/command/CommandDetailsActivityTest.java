/*
 * Opens the manual of the first command in the main list by tapping its row and replaying the
 * recorded intent through Ui.open or Ui.openHeld. The tests check that apt's manual splits into
 * four sections whose heads toggle their panels, that a search keeps only the sections whose panel
 * holds the word and shows them open, and that a query typed before the manual has been read
 * neither crashes the screen nor stops a later search from filtering.
 */
package com.torrador.linuxcommand.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrador.linuxcommand.MainActivity;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CommandDetailsActivityTest {

    /**
     * Row 0 is laid out once setup has run, so its holder is not null; the result is the intent
     * its tap records.
     */
    private Intent openFirstCommand() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView commands = main.findViewById(R.id.commandRv);
        commands.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aCommandOpensItsManualWhoseHeadersToggleTheirPanelsAndBackCloses() {
        CommandDetailsActivity activity = Ui.open(CommandDetailsActivity.class, openFirstCommand());
        // Row 0 of the main list is apt, so the title shows the tapped row's id reached the manual
        // screen.
        assertEquals("apt", activity.getTitle());
        RecyclerView sections = activity.findViewById(R.id.commandDetailsRv);
        // Four sections from apt's manual page; DESCRIPTION sits at index 2.
        assertEquals(4, sections.getAdapter().getItemCount());

        View section = sections.findViewHolderForAdapterPosition(2).itemView;
        TextView head = section.findViewById(R.id.head);
        TextView panel = section.findViewById(R.id.panel);
        assertEquals("DESCRIPTION", head.getText().toString());
        // Only the start of the panel text is compared, so the rest of the page can change.
        assertTrue(panel.getText().toString().startsWith("Fetches package lists, installs, upgrades and removes software from the configured"));
        assertEquals(View.GONE, panel.getVisibility());
        head.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        head.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeepsOnlyTheSectionsWhosePanelHoldsTheWordAndOpensThem() throws Exception {
        CommandDetailsActivity activity = Ui.open(CommandDetailsActivity.class, openFirstCommand());
        RecyclerView sections = activity.findViewById(R.id.commandDetailsRv);

        // Newest is expected in one panel only, the OPTIONS one, so one section remains.
        Ui.search(activity, "Newest", sections, 1);
        assertEquals(1, sections.getAdapter().getItemCount());
        View section = sections.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("OPTIONS", ((TextView) section.findViewById(R.id.head)).getText().toString());
        // A matched section is shown open so the hit is visible at once.
        assertEquals(View.VISIBLE, section.findViewById(R.id.panel).getVisibility());
    }

    @Test
    public void aSearchTypedBeforeTheManualIsReadDoesNotCrash() throws Exception {
        // The manual is not read until countDown below.
        CountDownLatch release = new CountDownLatch(1);
        CommandDetailsActivity activity = Ui.openHeld(CommandDetailsActivity.class, openFirstCommand(), release);
        // The query is typed while the sections are still unread.
        Ui.type(activity, "apt");

        release.countDown();
        // Waits for the read to end and runs its posted result on the main looper.
        Ui.finishBackground();
        RecyclerView sections = activity.findViewById(R.id.commandDetailsRv);
        // A fresh search after the read must still filter normally.
        Ui.search(activity, "Newest", sections, 1);
        assertEquals(1, sections.getAdapter().getItemCount());
    }
}
