// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
