package com.torrador.linuxcommand.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's pages outside the app: its store page and its Facebook page.
 */
public class WebLink {

    public static void rateUs(Activity activity) {
        open(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void facebookUrl(Activity activity) {
        open(activity, "https://www.facebook.com/torrador");
    }

    private static void open(Activity activity, String url) {
        // With no app on the device to handle the link, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
