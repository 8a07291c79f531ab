// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
