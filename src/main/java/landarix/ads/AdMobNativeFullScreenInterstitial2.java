/*
 * Displays one AdMob native ad in a full-screen RelativeLayout overlay that stays hidden until it
 * is asked to show. A call to LoadNativeAd starts an AdLoader request; when an ad arrives,
 * NativeAdLoadedListener keeps it and populateNativeUnifiedAdView fills the headline, body,
 * call-to-action, icon and media views, marks the ad loaded, informs the host and queues a delayed
 * runnable that clears that mark. ShowInterstitial brings up the overlay with its close controls,
 * and CloseInterstititial, triggered by either control or by the SDK's close event, hides it and
 * informs the host. A host listener has to be registered before loading, and a load with a
 * non-null activity has to precede showing, since neither is null-checked where it is used.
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

public class AdMobNativeFullScreenInterstitial2 extends RelativeLayout {

    /**
     * Assigned only by LoadNativeAd for a non-null argument; setForSave, ShowInterstitial and icon
     * binding use it to read preferences and post to the UI thread.
     */
    private Activity activity;
    public static long interstitialBlockTime = 2000;
    /**
     * dialog_x is bound to the tap-to-continue label and dialog_x2 to the second close control;
     * each closes the overlay on click and is hidden when it closes.
     */
    View dialog_x, dialog_x2;
    /**
     * Turned on only by binding an ad and turned off only by InvalidationRunnable; show and close
     * leave it alone.
     */
    boolean adLoaded = false;
    /**
     * The no-argument constructor ties it to the looper of the thread creating this view.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    /**
     * Kept as a single instance so removeCallbacks can target the exact runnable that was queued.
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

    public AdMobNativeFullScreenInterstitial2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial2(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public AdMobNativeFullScreenInterstitial2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Removing a runnable that is not queued changes nothing, so this can be called whether or not
     * the timer is armed.
     */
    private void StopInvalidationHandler() {
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }

    AdLoader adLoader;

    /**
     * Clearing first means only one invalidation can be pending. The delay works out to 59 × 60 ×
     * 1000 = 3,540,000 ms, within int range before it becomes a long.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * A null activity means no request and no callback. Each call builds a fresh loader. The
     * earlier ad is destroyed at once; adLoaded persists until a new ad binds, and a request
     * cancels the pending invalidation.
     */
    public void LoadNativeAd(Activity activity, String nativeAdID) {
        // Happens ahead of the null check, so the current ad is destroyed even when activity is
        // null.
        destroyAds();
        Log.e("interstitialTest123", "567 ");
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;
            // The loader takes the activity as its context and nativeAdID as the ad unit to
            // request.
            builder = new AdLoader.Builder(activity, nativeAdID);
            // Arriving ads are delivered here, which triggers binding and then the host's loaded
            // callback.
            builder.forNativeAd(new NativeAdLoadedListener());
            // Video assets begin muted.
            builder.withNativeAdOptions(new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setVideoOptions(new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build())
                    .build());

            Log.e("interstitialTest123", "778 ");

            // Failure, open and close are the only events that reach the host or the overlay.
            // Load, click and impression only log or call the base class; the host learns of a
            // load from binding instead.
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

            // A default request with no extra targeting; the outcome comes back later through the
            // listeners attached above.
            adLoader.loadAd(new AdRequest.Builder().build());

            StopInvalidationHandler();
        }
    }

    /**
     * Looks up "ad_from_save" in the private "nat_ad" preferences (false when absent) and shows
     * dialog_x2 only for true; it needs activity from an earlier LoadNativeAd. ShowInterstitial
     * calls this just after showing both controls, so a false value hides the second control
     * again.
     */
    public void setForSave() {
        SharedPreferences preferences = activity.getSharedPreferences("nat_ad", Context.MODE_PRIVATE);
        boolean isFromSave = preferences.getBoolean("ad_from_save", false);
        Log.e("nativeTest153", "setForSave: " + isFromSave);
        if (!isFromSave) {
            dialog_x2.setVisibility(GONE);
        } else {
            dialog_x2.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates the overlay into this view, finds the asset views and close controls, attaches the
     * touch and click listeners, and hides the overlay. inflate with this as root attaches the
     * layout and returns this view, so view.findViewById and findViewById look through the same
     * hierarchy.
     */
    private void init() {

        View view;

        // The layout is the same in either orientation; only the logged label changes.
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
        // The second control closes the overlay as well; whether it is shown is decided in
        // setForSave.
        dialog_x2.setOnClickListener(new CloseClickListener());

        // Hidden from layout until ShowInterstitial reveals it.
        setVisibility(GONE);

    }

    /**
     * To be called when the host tears down. Cancelling the timer stops the runnable from firing
     * afterwards, and the held ad is destroyed.
     */
    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    /**
     * Before any ad has arrived, there is nothing to destroy.
     */
    private void destroyAds() {
        if (nativeUnifiedAd != null)
            nativeUnifiedAd.destroy();
    }

    /**
     * Requires nativeUnifiedAd to be set first, which NativeAdLoadedListener does right before the
     * call. The views are registered and filled before setNativeAd, so the NativeAdView already
     * has its asset views when the ad is handed over.
     */
    private void populateNativeUnifiedAdView() {
        VideoController vc = nativeUnifiedAd.getMediaContent().getVideoController();

        // These callbacks only call the base class, so video events have no effect on the overlay.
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
        // A native ad may lack an icon. In that case the view is hidden so an earlier ad's image
        // does not linger; otherwise the drawable is set in place and only the visibility change
        // goes through runOnUiThread.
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

        // Setting the flag before onInterstitialLoaded lets the host see isNativeAdLoaded as true
        // inside that callback. Arming the timer last means an ad bound at time t counts as not
        // loaded from t + 3,540,000 ms, unless show, close or another load cancels the timer
        // before then.
        adLoaded = true;

        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();
    }

    /**
     * True from binding until the invalidation runnable fires. Because show and close cancel that
     * runnable, the flag remains true after either.
     */
    public boolean isNativeAdLoaded() {
        return adLoaded;
    }

    /**
     * Called by both close controls and by the loader's onAdClosed. The host is notified on every
     * call, whether or not the overlay was visible.
     */
    public void CloseInterstititial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(GONE);
        dialog_x2.setVisibility(GONE);
        setVisibility(GONE);
        adMobNativeFullScreenInterface.onInterstitialClosed();
    }


    /**
     * Shows without checking isNativeAdLoaded, leaving readiness to the caller, and needs activity
     * set. On the UI thread, runOnUiThread runs immediately, giving the order: controls shown,
     * setForSave, onInterstitalShown, overlay visible. From another thread, the host may be told
     * before either posted change happens.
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
     * Reports this view's own visibility flag only, not whether it is actually drawn on screen.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Forwards the end of a video to the base class and nothing more.
     */
    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }

    /**
     * Resets just the flag; the ad remains bound and the overlay keeps its visibility.
     */
    class InvalidationRunnable implements Runnable {

        @Override
        public void run() {
            adLoaded = false;

        }
    }

    /**
     * Returning true claims every touch on the wrapper, so the event is not handed on to parent
     * views.
     */
    class ConsumeTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }

    }

    /**
     * A separate instance is attached to each control, and every click closes the overlay.
     */
    class CloseClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            CloseInterstititial();
        }

    }

    /**
     * Behaves like the inline listener in LoadNativeAd: it reports load failure to the host,
     * closes the overlay when the SDK reports a close, and forwards open. Its constructor only
     * writes a log line.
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
     * Stores the ad in nativeUnifiedAd before binding, because populateNativeUnifiedAdView reads
     * it from that field.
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
     * Host callbacks: loaded is sent after binding, shown from ShowInterstitial, opened and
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
