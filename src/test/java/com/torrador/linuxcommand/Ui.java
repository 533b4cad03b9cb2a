package com.torrador.linuxcommand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * What a user does on the screens: open a screen from an intent, type in the action-bar search,
 * tap a speed-dial action.
 */
public class Ui {
    /**
     * One executor per opened screen: finishBackground shuts down the one opened last, so open
     * screens one at a time.
     */
    private static ExecutorService background;

    /** Opens the screen and waits until what it reads in the background is shown. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A latch already at 0 lets the first task return at once.
        T activity = openHeld(screen, intent, new CountDownLatch(0));
        finishBackground();
        return activity;
    }

    /**
     * Opens the screen while its background work waits on a thread of its own until release
     * counts down, or 5 seconds have passed.
     */
    public static <T extends Activity> T openHeld(Class<T> screen, Intent intent, CountDownLatch release) {
        background = Executors.newSingleThreadExecutor();
        // Queued first on the single thread, this task holds back every AsyncTask the screen
        // starts until release counts down.
        background.execute(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Must come before setup, so the tasks the screen starts while opening run on the held
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(background);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the background work of the screen last opened and shows its result. */
    public static void finishBackground() {
        background.shutdown();
        try {
            // Waits at most 10 seconds; the result of awaitTermination is ignored and the looper
            // is idled anyway.
            background.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the query into the action-bar search and waits until the list shows count rows. */
    public static void search(Activity activity, String query, RecyclerView list, int count) throws InterruptedException {
        type(activity, query);
        // Polls up to 500 times 10 ms, about 5 seconds; a count that never matches is left for the
        // caller to assert.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the query into the action-bar search. */
    public static void type(Activity activity, String query) {
        Toolbar actionBar = activity.findViewById(R.id.action_bar);
        SearchView searchView = (SearchView) actionBar.getMenu().findItem(R.id.search_command).getActionView();
        // With false the query is not submitted; the list is filtered by the text change alone.
        searchView.setQuery(query, false);
    }

    public static void tapSpeedDial(Activity activity, int action) {
        SpeedDialView speedDial = activity.findViewById(R.id.speedDial);
        speedDial.open();
        ((FabWithLabelView) speedDial.findViewById(action)).getFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
