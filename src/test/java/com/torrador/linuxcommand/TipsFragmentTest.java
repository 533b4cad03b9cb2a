/*
 * Switches the main screen to its tips tab and walks every text view beside the first tip title,
 * clicking each clickable span in turn. Each click must start CommandDetailsActivity with the
 * span's own word as the id extra, and a manual page for that word must exist among the assets, so
 * a link to an unknown command fails the test.
 */
package com.torrador.linuxcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrador.linuxcommand.command.CommandDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsFragmentTest {

    @Test
    public void everyTipsLinkOpensTheManualOfItsOwnWord() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.tips);
        // Selecting the tab posts the fragment change to the main looper; idling runs it so the
        // tips views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tips", activity.getTitle());

        // Every child of the first title's parent is cast to TextView, so a child of any other
        // type there throws ClassCastException.
        ViewGroup tips = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tips1_title).getParent());
        int links = 0;
        for (int i = 0; i < tips.getChildCount(); i++) {
            TextView tip = (TextView) tips.getChildAt(i);
            // Tips in plain text carry no spans and are skipped.
            if (!(tip.getText() instanceof Spanned)) {
                continue;
            }
            Spanned text = (Spanned) tip.getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                // trim() drops spaces the span may cover around the word before it is compared
                // with the id extra.
                String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().trim();
                link.onClick(tip);
                Intent manual = shadowOf(activity).getNextStartedActivity();
                assertEquals(CommandDetailsActivity.class.getName(), manual.getComponent().getClassName());
                assertEquals(word, manual.getStringExtra("id"));
                // open throws IOException when the page is missing, which fails the test; the
                // stream is closed at once since only its existence matters.
                activity.getAssets().open("man/" + word + ".html").close();
                links++;
            }
        }
        // The total over all tips, so adding or removing a link changes this count.
        assertEquals(30, links);
        assertTrue(((TextView) activity.findViewById(R.id.td192)).getText().toString().contains("ping localhost "));
    }
}
