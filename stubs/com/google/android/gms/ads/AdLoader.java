// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the SDK, which fetches ads from Google's servers, this answers from device
     * connectivity alone and makes a NativeAd from the unit id.
     */
    public void loadAd(AdRequest request) {
        LoadAnswer.post(builder.context, error -> {
            if (error != null)
                builder.listener.onAdFailedToLoad(error);
            else
                builder.onLoaded.onNativeAdLoaded(new NativeAd(builder.adUnitId, builder.listener));
        });
    }

    public static class Builder {

        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        // Plain ads have no video to apply the options to.
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
