// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads.rewarded;

// Every reward of the stand-in is one coin.
public class RewardItem {

    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "coins";
    }
}
