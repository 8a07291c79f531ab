package com.dradebex.bestphotoframes.custom;

import android.content.Context;
import android.widget.ImageView;

/**
 * A grid cell as tall as it is wide.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
