// Stand-in for the IronSource SDK, written for this project: it contacts no server.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * The offerwall is available once init got a key. Each show credits 1, and the total so far.
 */
public class IronSource {

    private static boolean started;
    private static int totalCredits;
    private static OfferwallListener offerwallListener;

    public static void init(Activity activity, String appKey) {
        started = appKey != null && !appKey.isEmpty();
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return started;
    }

    public static void showOfferwall(String placementName) {
        if (started)
            offerwallListener.onOfferwallAdCredited(1, ++totalCredits, false);
    }

    // Nothing runs in the background, so there is nothing to resume or pause.
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
