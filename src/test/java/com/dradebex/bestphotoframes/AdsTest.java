/*
 * Robolectric tests drive the ad flow through a SplashActivity subclass that records each IAds
 * callback as a short string, in call order. Each test starts the activity with the App helper and
 * idles so queued work runs. It then checks the recorded calls, on-screen text found by
 * App.withText, or the latest dialog. Broadcasts go through the application so registered
 * receivers react. The expected texts are built from the BuildConfig ad unit ids.
 */
package com.dradebex.bestphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    public static class Recording extends SplashActivity {
        /**
         * Each entry names one callback; offerwall entries read credits/total, for example 1/2.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void nativeListLoaded(List<NativeAd> ads) {
            calls.add("list");
        }

        @Override
        public void nativeInterstitialOpen() {
            calls.add("open");
        }

        @Override
        public void nativeInterstitialClose() {
            calls.add("close");
        }

        @Override
        public void videoRewarded() {
            calls.add("video");
        }

        @Override
        public void onOfferwallAdCredited(int credits, int total, boolean flag) {
            calls.add(credits + "/" + total);
        }
    }

    /**
     * Text the exit dialog is expected to contain once the exit ad has loaded.
     */
    private static final String EXIT_AD = "Ad " + BuildConfig.ADMOB_EXIT_NATIVE;

    private static void send(String action, String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("reason", reason));
        // Idles after each broadcast so its effects are visible to the assertions that follow.
        App.idle(100);
    }

    private static View overlay(Recording a) {
        // Null once the interstitial is closed, which is what the home-key check asserts.
        return App.withText(a.getWindow().getDecorView(), "Tap to continue");
    }

    private static AlertDialog exitDialog(Recording a) {
        // Pressing back opens the exit dialog; the test then takes whichever dialog was shown
        // last.
        a.onBackPressed();
        App.idle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View inDialog(AlertDialog d, String text) {
        return App.withText(d.getWindow().getDecorView(), text);
    }

    // The native interstitial shows, opens on its call to action and closes on the home key.
    @Test
    public void nativeInterstitial() throws Exception {
        Recording a = App.start(Recording.class, true, false);
        App.idle(500);
        a.ShowInterstitial();
        View label = overlay(a);
        // Clicks the call to action found beside the overlay label; this must reach OnNativeOpened
        // and record open.
        App.withText((View) label.getParent(), "Open " + BuildConfig.Admob_Native_Interstial).performClick();
        assertTrue(a.calls.contains("open"));
        // InnerRecevier acts only on homekey or recentapps, so this reason must leave the overlay
        // in place.
        send(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "assist");
        assertNotNull(overlay(a));
        // homekey closes the overlay, and onInterstitialClosed reports close.
        send(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "homekey");
        assertNull(overlay(a));
        assertTrue(a.calls.contains("close"));
    }

    // Back on home shows the exit dialog with the exit ad (Exit finishes) or without it (Cancel stays).
    @Test
    public void exitDialog() throws Exception {
        Recording a = App.start(Recording.class, true, false);
        App.idle(500);
        AlertDialog d = exitDialog(a);
        assertNotNull(inDialog(d, EXIT_AD));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(100);
        assertTrue(a.isFinishing());

        // Started with false as the second argument, the test expects no exit ad, so the dialog
        // carries only its message.
        a = App.start(Recording.class, false, false);
        App.idle(500);
        d = exitDialog(a);
        assertNotNull(inDialog(d, "Do you want to exit?"));
        assertNull(inDialog(d, EXIT_AD));
        // The negative button has no listener, so it only dismisses the dialog and the activity
        // keeps running.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle(100);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }

    // A rewarded video reaches videoRewarded and the next one loads.
    @Test
    public void rewardedVideo() throws Exception {
        Recording a = App.start(Recording.class, true, false);
        App.idle(500);
        // The second call finds rewardedVideo already cleared by the first, so only one reward is
        // counted. That reward's loadAds fetches a new ad, which after idling lets the third call
        // reward again.
        a.ShowVideo("v");
        a.ShowVideo("v");
        assertEquals(1, a.calls.stream().filter("video"::equals).count());
        App.idle(500);
        a.ShowVideo("v");
        assertEquals(2, a.calls.stream().filter("video"::equals).count());
    }

    // The offerwall credits 1 each time and the totals add up.
    @Test
    public void offerwall() throws Exception {
        Recording a = App.start(Recording.class, true, false);
        a.ShowOfferWall("w");
        a.ShowOfferWall("w");
        // Only the last two entries are compared, which skips anything recorded during start-up.
        assertEquals(List.of("1/1", "1/2"), a.calls.subList(a.calls.size() - 2, a.calls.size()));
    }

    // Started offline nothing loads; when the network is back the ads load again.
    @Test
    public void networkBack() throws Exception {
        Recording a = App.start(Recording.class, false, false);
        App.idle(500);
        // Started offline, so no native list has arrived.
        assertFalse(a.calls.contains("list"));
        App.setOnline(true);
        // A non-sticky connectivity broadcast makes NetworkChangeReceiver call loadAds, which
        // brings both the native list and the exit ad.
        send(ConnectivityManager.CONNECTIVITY_ACTION, null);
        assertTrue(a.calls.contains("list"));
        assertNotNull(inDialog(exitDialog(a), EXIT_AD));
    }
}
