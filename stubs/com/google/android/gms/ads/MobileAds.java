// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    // Ads are made on the device, so there is nothing to set up.
    public static void initialize(Context context) {
    }
}
