/*
 * Keeps one process-wide set of ads bound to whichever activity last called createAds. createAds
 * must run first, since the activity, views and callback are null until then. It starts both ad
 * SDKs, stacks a hidden banner and the full-screen native interstitial over the activity's
 * content, and requests every ad; loadAds later requests only what is missing. Each loaded ad
 * waits in a field until shown: showing a rewarded ad clears its field and earning the reward
 * calls loadAds, while closing the interstitial reloads it. Outcomes reach the activity through
 * IAds.
 */
package landarix.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bestframes.flowersphoto.R;
import com.dradebex.bestphotoframes.BuildConfig;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every ad of the app for the current activity and reports to it through IAds.
 */
public class AdManager {

    /**
     * Created on the first getInstance and kept for the process, so broadcast receivers reach the
     * same ads without holding a reference.
     */
    private static AdManager instance;

    /**
     * Grows by one for each native ad that arrives; it is requested again only while empty.
     */
    public List<NativeAd> nativeAdsList = new ArrayList<>();

    private Activity activity;
    private IAds iAds;
    private AdMobNativeFullScreenInterstitial interstitial;
    private AdView banner;
    private NativeAd exitAd;
    private RewardedAd rewardedVideo, rewardedInterstitial;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    public void createAds(Activity activity, IAds ads) {
        this.activity = activity;
        iAds = ads;
        MobileAds.initialize(activity);
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                iAds.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag);
                return true;
            }
        });
        IronSource.init(activity, BuildConfig.Iron_Source_key);

        // The banner goes in first so that the full-screen interstitial covers it.
        banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(BuildConfig.Admob_Banner);
        // Hidden until showBanner, although its ad is requested right away.
        banner.setVisibility(View.GONE);
        activity.addContentView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner.loadAd(new AdRequest.Builder().build());

        interstitial = new AdMobNativeFullScreenInterstitial(activity);
        interstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
            @Override
            public void onInterstitialLoaded() {
            }

            @Override
            public void onInterstitalShown() {
            }

            @Override
            public void OnNativeOpened() {
                iAds.nativeInterstitialOpen();
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialClosed() {
                iAds.nativeInterstitialClose();
                // Requests the next interstitial at once so one is ready for the following
                // showInterstitial.
                interstitial.LoadNativeAd(activity, BuildConfig.Admob_Native_Interstial);
            }
        });
        activity.addContentView(interstitial, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadAds();
    }

    /**
     * Requests each ad that is not loaded yet.
     */
    public void loadAds() {
        // Only an ad already held blocks a new request; a request still pending is not tracked, so
        // a call made meanwhile sends another.
        if (!interstitial.isNativeAdLoaded())
            interstitial.LoadNativeAd(activity, BuildConfig.Admob_Native_Interstial);
        if (nativeAdsList.isEmpty())
            loadNative(BuildConfig.AdmobNativeList, new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAdsList.add(nativeAd);
                    // Each arrival passes the same growing list to the activity.
                    iAds.nativeListLoaded(nativeAdsList);
                }
            });
        if (exitAd == null)
            loadNative(BuildConfig.ADMOB_EXIT_NATIVE, new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    exitAd = nativeAd;
                }
            });
        if (rewardedVideo == null)
            loadRewarded(BuildConfig.Admob_Rewarded_Video, false);
        if (rewardedInterstitial == null)
            loadRewarded(BuildConfig.AdMob_Rewarded_Interstitial, true);
    }

    private void loadNative(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        new AdLoader.Builder(activity, adUnitId).forNativeAd(listener).build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void loadRewarded(String adUnitId, final boolean forInterstitial) {
        // Only a successful load is handled; after a failure the field stays null and the next
        // loadAds tries again.
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                if (forInterstitial)
                    rewardedInterstitial = rewardedAd;
                else
                    rewardedVideo = rewardedAd;
            }
        });
    }

    // The start of the app and later calls show the same interstitial.
    public void showInterstitial(boolean atStart) {
        // With no loaded interstitial nothing appears and IAds hears nothing.
        if (interstitial.isNativeAdLoaded())
            interstitial.ShowInterstitial();
    }

    public void closeNativeInterstitial() {
        // Does nothing unless the interstitial is showing, so InnerRecevier can call it on every
        // home or recents press.
        if (interstitial.isVisible())
            interstitial.CloseInterstititial();
    }

    public void showBanner(String position) {
        // Only the exact string DOWN puts the banner at the bottom; anything else, null included,
        // puts it at the top.
        banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "DOWN".equals(position) ? Gravity.BOTTOM : Gravity.TOP));
        banner.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        banner.setVisibility(View.GONE);
    }

    public boolean haveExitAd() {
        return exitAd != null;
    }

    /**
     * Precondition: haveExitAd() is true, because exitAd is read without a check.
     */
    public void showExitDialog() {
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // 24 dp of side padding converted to pixels; at density 2.0 that is 48 px.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        column.setPadding(padding, 0, padding, 0);
        adView.addView(column);
        adView.setHeadlineView(addText(column, exitAd.getHeadline()));
        adView.setBodyView(addText(column, exitAd.getBody()));
        adView.setCallToActionView(addText(column, exitAd.getCallToAction()));
        // The asset views are registered before setNativeAd, so the ad SDK knows which views carry
        // the headline, body and button.
        adView.setNativeAd(exitAd);
        showExit(adView);
    }

    private TextView addText(LinearLayout column, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        column.addView(view);
        return view;
    }

    public void showNoAdExitDialog() {
        // The same dialog with no ad view.
        showExit(null);
    }

    private void showExit(View adView) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.exit)
                .setMessage(R.string.exit_question)
                .setView(adView)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity the manager is bound to, which is the latest one
                        // passed to createAds.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public boolean haveVideo() {
        return rewardedVideo != null;
    }

    public void showVideo() {
        if (rewardedVideo != null) {
            RewardedAd ad = rewardedVideo;
            // Clearing the field before showing means a second call during playback finds nothing.
            rewardedVideo = null;
            showRewarded(ad, false);
        }
    }

    public void showRewardedInterstitial() {
        if (rewardedInterstitial != null) {
            RewardedAd ad = rewardedInterstitial;
            rewardedInterstitial = null;
            showRewarded(ad, true);
        }
    }

    // A rewarded ad shows only once, so the caller drops it first and the reward loads the next.
    private void showRewarded(RewardedAd ad, final boolean forInterstitial) {
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                if (forInterstitial)
                    iAds.videoRewardedInterstitial();
                else
                    iAds.videoRewarded();
                // The reload is tied to the reward, so an ad closed without a reward leaves its
                // field null until loadAds runs another way, such as a network change.
                loadAds();
            }
        });
    }

    public boolean haveOfferWall() {
        return IronSource.isOfferwallAvailable();
    }

    public void showOfferWall(String placement) {
        IronSource.showOfferwall(placement);
    }

    /**
     * These two forward the bound activity's lifecycle to IronSource, so that activity's onResume
     * and onPause must call them.
     */
    public void onResume() {
        IronSource.onResume(activity);
    }

    public void onPause() {
        IronSource.onPause(activity);
    }
}
