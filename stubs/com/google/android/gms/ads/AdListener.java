// Stand-in for Google Mobile Ads: the callbacks an ad sends, doing nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
