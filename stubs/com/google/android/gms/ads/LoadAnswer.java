// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Not an SDK class: answers every load of the stand-in on the main looper, with a network error
 * while no connected network is active, else with null (loaded).
 */
public final class LoadAnswer {

    public static void post(Context context, Consumer<LoadAdError> answer) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            answer.accept(network != null && network.isConnected() ? null : new LoadAdError(2, "Network error"));
        });
    }
}
