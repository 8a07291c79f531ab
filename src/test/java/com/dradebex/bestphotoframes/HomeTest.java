/*
 * Drives SplashActivity's home screen: the loader and its Continue button, the cross-promo pager
 * filled from JSON over HTTPS, the offline local promo, the cleanup of the ad retry on leaving,
 * and the share, rate, more-apps and privacy tiles. Each test starts the app through App.start.
 * The helpers child, opened and pager find views, check the next started intent, and wait for the
 * pager's adapter.
 */
package com.dradebex.bestphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import landarix.ads.AdMobNativeFullScreenInterstitial;
import me.itangqi.waveloadingview.WaveLoadingView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * HOST is the name the test certificate is issued for. STORE is the prefix each expected store
     * link begins with.
     */
    static final String HOST = "crosspromo.example", STORE = "https://play.google.com/store/apps/details?id=";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Looks only at direct children of the content view and returns the first that is an instance
     * of c.
     */
    static View child(SplashActivity a, Class<?> c) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; ; i++)
            if (c.isInstance(content.getChildAt(i)))
                return content.getChildAt(i);
    }

    /**
     * Consumes the next started intent, so successive calls check intents in the order the
     * activity started them.
     */
    static void opened(SplashActivity a, String url) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    // The loader runs to Continue; a tap hides it and shows the interstitial and the banner.
    @Test
    public void loaderContinueShowsInterstitialAndBanner() throws Exception {
        // Online with the loader, so the ad stubs answer "loaded"; the assertions then check
        // visibility, not load state.
        SplashActivity a = App.start(SplashActivity.class, true, true);
        View cont = a.findViewById(R.id.continueTEXT);
        // Three seconds of looper time is enough for the wave progress to reach 100 and enable
        // Continue.
        App.idle(3000);
        assertTrue(cont.isEnabled());
        assertEquals(100, ((WaveLoadingView) a.findViewById(R.id.waveLoadingView)).getProgressValue());
        assertFalse(a.findViewById(R.id.preloaderIMG).isShown());
        assertFalse(child(a, AdView.class).isShown());
        assertFalse(child(a, AdMobNativeFullScreenInterstitial.class).isShown());
        cont.performClick();
        App.idle(100);
        assertFalse(a.findViewById(R.id.loader_view).isShown());
        assertTrue(child(a, AdMobNativeFullScreenInterstitial.class).isShown());
        assertTrue(child(a, AdView.class).isShown());
    }

    // The pager is filled from JSON served over HTTPS, a tap opens its link, a row missing a key leaves nulls.
    @Test
    public void crossPromoPagerFromJson() throws Exception {
        String ks = tmp.getRoot() + "/k";
        char[] pw = "secret".toCharArray();
        // Uses the JDK's keytool to make a self-signed EC key and certificate for HOST. The
        // subjectAltName matters because HTTPS hostname checks match against it. An exit code of 0
        // confirms the keystore was written.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-storetype", "PKCS12", "-keystore", ks, "-storepass", "secret")
                .inheritIO().start().waitFor());
        KeyStore k = KeyStore.getInstance("PKCS12");
        k.load(new FileInputStream(ks), pw);
        // The same keystore serves as key source and trust store, so a client using this context
        // accepts the server's self-signed certificate.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(k);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Kept in a one-slot array so the handler lambda can read a body the test later replaces.
        // Single quotes are swapped for double quotes before sending, so the JSON is easy to write
        // in Java.
        String[] json = {"{'rows':[{'imageURL':'a','imageText':'A','clickLink':'p.a'},{'imageURL':'b','imageText':'B','clickLink':'p.b'}]}"};
        server.createContext("/upload/cspromo/photoframes/pf02/", x -> {
            byte[] b = json[0].replace('\'', '"').getBytes("UTF-8");
            // The exact byte length is sent as Content-Length, and close() ends the exchange.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        SSLSocketFactory old = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The app's HttpsURLConnection calls then use the test context. The finally block restores
        // the old factory and stops the server, so later tests see neither.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        try {
            SplashActivity a = App.start(SplashActivity.class, true, false);
            ViewPager p = pager(a);
            assertEquals(2, p.getAdapter().getCount());
            p.setCurrentItem(1, false);
            long t = SystemClock.uptimeMillis();
            // A down and up at the same point 50 ms apart form a tap on the current page, item 1.
            // That page's clickLink "p.b" must be opened as STORE + "p.b".
            p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            opened(a, STORE + "p.b");

            // The second row lacks clickLink, and the pager must still show all three rows.
            json[0] = "{'rows':[{'imageURL':'a','imageText':'A','clickLink':'p.a'},{'imageURL':'b','imageText':'B'},{'imageURL':'c','imageText':'C','clickLink':'p.c'}]}";
            p = pager(App.start(SplashActivity.class, true, false));
            assertEquals(3, p.getAdapter().getCount());
            assertTrue(p.isShown());
            assertNull(App.withText(p, ""));
            // A ViewPager keeps the pages next to the current one attached by default, so page B's
            // text is found while item 2 is current.
            p.setCurrentItem(2, false);
            assertNotNull(App.withText(p, "B"));
            assertNotNull(App.withText(p, ""));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(old);
            server.stop(0);
        }
    }

    static ViewPager pager(SplashActivity a) throws InterruptedException {
        ViewPager p = a.findViewById(R.id.viewPager);
        // The feed is fetched off the main thread, so this runs queued main-looper tasks and
        // sleeps 50 ms of real time until an adapter is set or 10 s pass. On timeout it still
        // returns the pager, with a null adapter.
        for (long end = System.currentTimeMillis() + 10000; p.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    // Offline, the native slot shows a local promo whose image opens its store page.
    @Test
    public void localPromoOpensItsStorePage() throws Exception {
        // Offline, LoadAnswer fails each native load with a network error, so the slot falls back
        // to a local promo.
        SplashActivity a = App.start(SplashActivity.class, false, false);
        String headline = ((TextView) a.findViewById(R.id.ad_headline)).getText().toString();
        // Maps each possible promo headline to its package suffix. An unknown headline gives null,
        // and the headline becomes the failure message.
        String id = Map.of("Birthday Photo Frames", "birthdayphoto", "Coffee Cup Photo Frames", "coffeecupphoto",
                "Love Photo Frames", "lovephoto").get(headline);
        assertNotNull(headline, id);
        View image = a.findViewById(R.id.adImage);
        assertTrue(image.isShown());
        image.performClick();
        opened(a, STORE + "com.bestframes." + id);
    }

    // Leaving home stops its 2 s retry for native ads, so nothing is left on the main looper.
    @Test
    public void leavingHomeStopsNativeAdRetry() throws Exception {
        // Offline, so the native ad keeps failing. After moving to My Work, 3 s covers more than
        // one 2 s retry, and a next task time of zero means nothing remains queued.
        SplashActivity a = App.start(SplashActivity.class, false, false);
        a.findViewById(R.id.linMyWork).performClick();
        App.idle(3000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    // The share, rate, more-apps and privacy tiles start their intents.
    @Test
    public void tilesStartTheirIntents() throws Exception {
        // Each check pops the next started intent, so the clicks must stay in the same order as
        // the expected links.
        SplashActivity a = App.start(SplashActivity.class, true, false);
        a.findViewById(R.id.linShare).performClick();
        assertEquals(STORE + "com.bestframes.flowersphoto", App.sent(a, "text/plain").getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.linmRate).performClick();
        opened(a, STORE + "com.bestframes.flowersphoto");
        a.findViewById(R.id.linMoreApps).performClick();
        opened(a, "https://play.google.com/store/apps/developer?id=PhotoFramesApps");
        a.findViewById(R.id.txtPPrivacy).performClick();
        opened(a, "https://docs.google.com/document/d/1tcQYc-r-IdjV_15L2ilYLybN-hbUPzAVlrf8bcZmBKg");
    }
}
