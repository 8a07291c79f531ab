/*
 * Presents a single AdMob native ad as a full-screen overlay; the overlay is itself a
 * RelativeLayout and starts hidden. LoadNativeAd builds an AdLoader whose NativeAdLoadedListener
 * stores the arriving ad and calls populateNativeUnifiedAdView. That method binds the headline,
 * body, call-to-action, icon and media views, sets adLoaded, tells the host and arms a delayed
 * runnable that later clears adLoaded. ShowInterstitial reveals the overlay and its close
 * controls, and CloseInterstititial, reached from either control or from the SDK's close event,
 * hides it and tells the host. The host listener must be set before a load, and a load with a
 * non-null activity must come before showing, because both are used without null checks.
 */
package landarix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bestframes.flowersphoto.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdMobNativeFullScreenInterstitial extends RelativeLayout {

    /**
     * Set only by LoadNativeAd when it gets a non-null activity; setForSave, ShowInterstitial and
     * the icon step rely on it for preferences and for reaching the UI thread.
     */
    private Activity activity;
    public static long interstitialBlockTime = 2000;
    /**
     * dialog_x is the tap-to-continue label and dialog_x2 the second close control; clicking
     * either closes the overlay, and both are hidden again on close.
     */
    View dialog_x, dialog_x2;
    /**
     * Becomes true only when an ad has been bound, and only InvalidationRunnable sets it back to
     * false, so showing or closing leaves it unchanged.
     */
    boolean adLoaded = false;
    /**
     * Built with no arguments, so it posts to the looper of the thread that constructs this view.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    /**
     * A single shared instance, so removeCallbacks in StopInvalidationHandler can cancel exactly
     * the runnable that was posted.
     */
    Runnable runnableForAdmobInvalidation = new InvalidationRunnable();
    // A loaded ad is treated as stale after 59 minutes.
    long timeForAdmobInvalidation = 59 * 60 * 1000;
    private View main_view_wrapper;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    AdLoader.Builder builder;
    private String nativeAdID;
    private NativeAd nativeUnifiedAd;
    private NativeAdView native_unified_ad_wrap;
    TextView ad_headline, ad_body, ad_call_to_action;
    ImageView ad_icon;
    MediaView mediaView;
    View ad_content_wrap;
    Context context;

    public AdMobNativeFullScreenInterstitial(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Has no effect when nothing is queued, so callers need not track whether the timer is armed.
     */
    private void StopInvalidationHandler() {
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }

    AdLoader adLoader;

    /**
     * Cancelling first keeps at most one invalidation queued. The delay is 59 × 60 × 1000 =
     * 3,540,000 ms, which fits in an int before it widens to long.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * With a null activity nothing is requested and no callback fires. Otherwise a new loader is
     * built on each call. The previous ad is destroyed at once; adLoaded stays as it is until a
     * new ad arrives, and a request cancels the pending invalidation.
     */
    public void LoadNativeAd(Activity activity, String nativeAdID) {
        // Runs before the activity check, so even a call with a null activity destroys the current
        // ad.
        destroyAds();
        Log.e("interstitialTest123", "567 ");
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;
            // The activity serves as the loader's context, and nativeAdID names the ad unit that
            // is requested.
            builder = new AdLoader.Builder(activity, nativeAdID);
            // Every ad that arrives goes through this listener, which leads to binding and to the
            // host's loaded callback.
            builder.forNativeAd(new NativeAdLoadedListener());
            // Video assets start with the sound off.
            builder.withNativeAdOptions(new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setVideoOptions(new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build())
                    .build());

            Log.e("interstitialTest123", "778 ");

            // Only failure, open and close reach the host or the overlay. Load, click and
            // impression just log or defer to the base class; the host's loaded callback is sent
            // after binding instead.
            adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    CloseInterstititial();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adMobNativeFullScreenInterface.OnNativeOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("interstitialTest123", "onAdLoaded 777ff: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                    Log.e("interstitialTest123", "onAdFailedToLoad 135ff: " + adError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            }).build();

            // A plain request with no extra targeting; results arrive later through the two
            // listeners set above.
            adLoader.loadAd(new AdRequest.Builder().build());

            StopInvalidationHandler();
        }
    }

    /**
     * Reads the boolean "ad_from_save" from the private "nat_ad" preferences, defaulting to false,
     * and shows dialog_x2 only when it is true; activity must already be set by LoadNativeAd.
     * ShowInterstitial calls this right after making both controls visible, so a false value hides
     * the second control again.
     */
    public void setForSave() {
        SharedPreferences preferences = activity.getSharedPreferences("nat_ad", Context.MODE_PRIVATE);
        boolean isFromSave = preferences.getBoolean("ad_from_save", false);
        Log.e("nativeTest153", "setForSave2 : " + isFromSave);
        if (!isFromSave) {
            dialog_x2.setVisibility(GONE);
        } else {
            dialog_x2.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates the overlay into this layout, looks up the asset views and close controls, installs
     * the touch and click listeners, and leaves the overlay hidden. Because inflate attaches to
     * this view and returns it, view.findViewById and findViewById search the same tree.
     */
    private void init() {

        View view;

        // Both branches inflate the same layout; only the log line differs.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = inflate(context, R.layout.native_fullscreen_interstitial, this);
            Log.e("OrientNative", "ORIENTATION_PORTRAIT");
        } else {
            view = inflate(context, R.layout.native_fullscreen_interstitial, this);
            Log.e("OrientNative", "ORIENTATION_LANDSCAPE");
        }

        main_view_wrapper = view.findViewById(R.id.main_view_wrapper);

        /** We must not close view when user clicks on the main view wrapper */
        main_view_wrapper.setOnTouchListener(new ConsumeTouchListener());

        native_unified_ad_wrap = view.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = view.findViewById(R.id.ad_headline);
        ad_headline.setSelected(true);

        ad_body = view.findViewById(R.id.ad_body);
        ad_body.setSelected(true);
        ad_call_to_action = view.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = view.findViewById(R.id.ad_icon);
        mediaView = view.findViewById(R.id.media_view);

        ad_content_wrap = findViewById(R.id.ad_content_wrap);

        /** Tapping on x will close our interstitial */
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new CloseClickListener());

        dialog_x2 = findViewById(R.id.close2);
        // The second control also closes the overlay; setForSave decides whether it is shown.
        dialog_x2.setOnClickListener(new CloseClickListener());

        // The overlay stays out of layout until ShowInterstitial makes it visible.
        setVisibility(GONE);

    }

    /**
     * To be called from the host's teardown. Cancelling the timer keeps the runnable from running
     * after the view is gone, and the current ad is destroyed.
     */
    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    /**
     * When no ad has been received yet, there is nothing to destroy.
     */
    private void destroyAds() {
        if (nativeUnifiedAd != null)
            nativeUnifiedAd.destroy();
    }

    /**
     * Needs nativeUnifiedAd already set, as NativeAdLoadedListener does just before calling this.
     * The asset views are registered and filled first, and setNativeAd comes last, so the
     * NativeAdView has its views in place when it receives the ad.
     */
    private void populateNativeUnifiedAdView() {
        VideoController vc = nativeUnifiedAd.getMediaContent().getVideoController();

        // The callbacks only defer to the base class, so video events change nothing here.
        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener());

        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);

        // Populate the Native Ad View
        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());

        // Set the icon (app icon) in native Ad View.
        NativeAd.Image icon = nativeUnifiedAd.getIcon();
        // The icon is optional in a native ad. Without one, the view is hidden so no image from an
        // earlier ad stays visible; with one, the drawable is set directly and only the visibility
        // change is posted to the UI thread.
        if (icon != null) {
            ad_icon.setImageDrawable(icon.getDrawable());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad_icon.setVisibility(VISIBLE);
                }
            });
        } else {
            ad_icon.setVisibility(GONE);
        }

        // Assign native ad object to the native view.
        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);

        // The flag is true before onInterstitialLoaded runs, so isNativeAdLoaded answers true from
        // inside that callback. The timer is armed last: an ad bound at time t reads as not loaded
        // from t + 3,540,000 ms, unless show, close or a new load cancels the timer first.
        adLoaded = true;

        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();
    }

    /**
     * True from binding until the invalidation runnable runs. Showing and closing cancel that
     * runnable, so after either one the flag stays true.
     */
    public boolean isNativeAdLoaded() {
        return adLoaded;
    }

    /**
     * Reached from both close controls and from the loader's onAdClosed. It notifies the host
     * every time, even when the overlay was already hidden.
     */
    public void CloseInterstititial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(GONE);
        dialog_x2.setVisibility(GONE);
        setVisibility(GONE);
        adMobNativeFullScreenInterface.onInterstitialClosed();
    }


    /**
     * Does not check isNativeAdLoaded, so the caller decides whether an ad is ready; activity must
     * be set. runOnUiThread runs at once on the UI thread, so there the order is: controls shown,
     * setForSave, onInterstitalShown, then the overlay made visible. From another thread, the host
     * callback may run before either posted change.
     */
    public void ShowInterstitial() {

        StopInvalidationHandler();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog_x.setVisibility(VISIBLE);
                dialog_x2.setVisibility(VISIBLE);
                setForSave();
            }
        });

        adMobNativeFullScreenInterface.onInterstitalShown();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Reflects only this view's own visibility flag, not whether it is actually on screen.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Passes the end of a video to the base class and does nothing else.
     */
    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }

    /**
     * Clears only the flag; the ad stays bound and the overlay's visibility is untouched.
     */
    class InvalidationRunnable implements Runnable {

        @Override
        public void run() {
            adLoaded = false;

        }
    }

    /**
     * Returning true marks every touch on the wrapper as handled, so the event is not passed on to
     * parent views.
     */
    class ConsumeTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }

    }

    /**
     * Each control gets its own instance, and each click closes the overlay.
     */
    class CloseClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            CloseInterstititial();
        }

    }

    /**
     * Forwards load failure to the host, closes the overlay on the SDK's close event and forwards
     * open, like the inline listener in LoadNativeAd; the constructor only logs.
     */
    class LoggingAdListener extends AdListener {

        LoggingAdListener() {
            Log.e("interstitialTest123", "889 ");

        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
            Log.e("interstitialTest123", "onAdFailedToLoad 135ff: " + adError);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            CloseInterstititial();

        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            adMobNativeFullScreenInterface.OnNativeOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.e("interstitialTest123", "onAdLoaded 777ff: ");
        }
    }

    /**
     * Keeps the arriving ad in nativeUnifiedAd before binding, since populateNativeUnifiedAdView
     * reads it from that field.
     */
    class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {

            Log.e("interstitialTest123", "native ad loaded 135 fff: ");
            nativeUnifiedAd = nativeAd;
            // Call some UI method to reveal and populate the Unified Native Ad View.
            populateNativeUnifiedAdView();
        }
    }

    /**
     * Host callbacks: loaded fires after binding, shown from ShowInterstitial, opened and
     * failed-to-load from the loader's listener, and closed from CloseInterstititial.
     */
    public interface AdMobNativeFullScreenInterface {

        void onInterstitialLoaded();

        void onInterstitalShown();

        void OnNativeOpened();

        void onInterstitialFailedToLoad();

        void onInterstitialClosed();

    }

}
