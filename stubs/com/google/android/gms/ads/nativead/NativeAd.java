// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

/**
 * A plain ad with texts made from its ad unit id. Clicks go to the AdListener of its AdLoader.
 */
public class NativeAd {

    private final String adUnitId;
    final AdListener listener;

    // Made by AdLoader.
    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "A plain ad for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open " + adUnitId;
    }

    // Plain ads have no icon.
    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    // Nothing is held, so nothing is released.
    public void destroy() {
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
