/*
 * Pages through the saved works at full size, with one ImageView per path decoded on the main
 * thread as each page is created. Each page is the view itself, matched by identity and removed
 * from the container when the pager drops it.
 */
package com.dradebex.bestphotoframes.mywork;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<String> paths;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decoded at full resolution; a file that no longer decodes gives a null bitmap and a
        // blank page.
        image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
