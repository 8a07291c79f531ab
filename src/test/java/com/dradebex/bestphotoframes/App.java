/*
 * Test helpers that launch SplashActivity from reset static state, set the network Robolectric
 * reports, advance the main looper clock, and inspect started intents and the view tree. start
 * clears the ad manager singleton and app flags, sets the network, then builds the activity, so
 * each test begins as a fresh launch. Tests call idle to let delayed main-thread work run.
 */
package com.dradebex.bestphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dradebex.bestphotoframes.app.PhotoEditorApplication;
import com.dradebex.bestphotoframes.mywork.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import landarix.ads.AdManager;

/** Starts the app as a user does, from a fresh process state, and helps the tests drive it. */
final class App {

    /**
     * Order matters: the static fields and the network are set before setup() takes the activity
     * through create, start and resume, so its startup code sees them. withLoader gives the flag
     * 0; no loader gives 1.
     */
    static <T extends SplashActivity> T start(Class<T> activity, boolean online, boolean withLoader) throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target is null. Clearing it lets the next start build a new
        // AdManager instead of reusing one left from an earlier test.
        instance.set(null, null);
        PhotoEditorApplication.onCreatedShowed = false;
        AppConstant.testZaAppPermissionChange = withLoader ? 0 : 1;
        setOnline(online);
        return Robolectric.buildActivity(activity).setup().get();
    }

    /**
     * The ad stub's LoadAnswer reads this network when its posted answer runs, so calling this
     * mid-test changes the answer for loads still queued.
     */
    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs each task that falls due in that
        // span; idle(3000), for example, runs a postDelayed of 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ACTION_SEND, of the given type, in the chooser that the activity started last. */
    static Intent sent(Activity activity, String type) {
        // Pops the next started intent, so repeated calls see intents in the order they were
        // started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    /** The shown view under root whose text is the given one, or null. */
    static View withText(View root, CharSequence text) {
        // Depth-first, returning the first match. Hidden views are skipped and text is compared as
        // plain strings, so an empty text finds a shown TextView that shows nothing.
        if (root instanceof TextView && root.isShown() && text.toString().equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private App() {
    }
}
