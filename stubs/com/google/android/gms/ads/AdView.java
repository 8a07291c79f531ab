// Stand-in for the Google Mobile Ads SDK, written for this project: it contacts no server.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner: a bar of the ad size's height across the width, coloured once its ad has loaded.
 */
public class AdView extends View {

    private int height;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
    }

    // The plain bar shows no text, so the id is not needed.
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        LoadAnswer.post(getContext(), error -> {
            if (error == null)
                setBackgroundColor(0xFF607D8B);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
