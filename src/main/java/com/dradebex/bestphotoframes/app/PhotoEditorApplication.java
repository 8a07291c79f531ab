package com.dradebex.bestphotoframes.app;

import android.app.Application;
import android.graphics.Typeface;

import com.dradebex.bestphotoframes.BuildConfig;

public class PhotoEditorApplication extends Application {

    public static Typeface FontDefault;
    // Set once the start interstitial has been requested in this process.
    public static boolean onCreatedShowed;

    @Override
    public void onCreate() {
        super.onCreate();
        FontDefault = Typeface.createFromAsset(getAssets(), BuildConfig.FontDefault);
    }
}
