// Stand-in for the IronSource SDK, written for this project: it contacts no server.
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
}
