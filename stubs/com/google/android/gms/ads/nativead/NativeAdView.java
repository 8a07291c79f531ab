// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps the asset views it is given. Once an ad is set, a tap on the call to action is the ad's
 * click, reported to its AdListener as clicked and opened.
 */
public class NativeAdView extends FrameLayout {

    private View headlineView, bodyView, callToActionView, iconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    // Plain ads have no media to put in it.
    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd ad) {
        callToActionView.setOnClickListener(v -> {
            ad.listener.onAdClicked();
            ad.listener.onAdOpened();
        });
    }
}
