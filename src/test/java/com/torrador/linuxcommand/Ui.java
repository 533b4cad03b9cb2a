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

/**
 * What a user does on the screens: open a screen from an intent, type in the action-bar search,
 * tap a speed-dial action.
 */
public class Ui {

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the query into the action-bar search and waits until the list shows count rows. */
    public static void search(Activity activity, String query, RecyclerView list, int count) throws InterruptedException {
        Toolbar actionBar = activity.findViewById(R.id.action_bar);
        SearchView searchView = (SearchView) actionBar.getMenu().findItem(R.id.search_command).getActionView();
        searchView.setQuery(query, false);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapSpeedDial(Activity activity, int action) {
        SpeedDialView speedDial = activity.findViewById(R.id.speedDial);
        speedDial.open();
        ((FabWithLabelView) speedDial.findViewById(action)).getFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
