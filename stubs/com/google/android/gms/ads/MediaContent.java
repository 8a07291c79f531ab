// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads;

public class MediaContent {

    public VideoController getVideoController() {
        return new VideoController();
    }
}
