/*
 * Callbacks through which AdManager tells the host activity about native list loads, interstitial
 * open and close, earned rewards and offerwall credits.
 */
package landarix.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public interface IAds {

    void nativeListLoaded(List<NativeAd> nativeAdList);

    void sendNativeAdContent(String adContentURL);

    void nativeInterstitialClose();

    void nativeInterstitialOpen();

    void videoRewarded();

    void videoRewardedInterstitial();

    void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
}
