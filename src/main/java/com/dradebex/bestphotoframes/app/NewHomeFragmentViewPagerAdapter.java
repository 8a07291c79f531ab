/*
 * Builds each pager page in code as a vertical column, with an image taking all spare height above
 * a centred caption. instantiateItem adds the page to the container and returns the page itself.
 * isViewFromObject matches it by identity, and destroyItem removes it, so no separate key object
 * is kept. The picture arrives later: a per-page task fetches and decodes the URL on a background
 * thread, then sets the bitmap on the main thread.
 */
package com.dradebex.bestphotoframes.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One cross-promo page per row: the row's image, downloaded off the main thread, over its text.
 * Null arrays (nothing parsed yet) give no pages; a null row value shows nothing.
 */
public class NewHomeFragmentViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] imgUrls;
    private final String[] imgText;

    public NewHomeFragmentViewPagerAdapter(Context context, String[] imgUrls, String[] imgText) {
        this.context = context;
        this.imgUrls = imgUrls;
        this.imgText = imgText;
    }

    @Override
    public int getCount() {
        // The URL array alone fixes the page count, so the text array must be at least as long;
        // three URLs with three captions give pages 0 to 2.
        return imgUrls == null ? 0 : imgUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        // Height 0 with weight 1 lets the image fill whatever height the caption leaves.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(imgText[position]);
        page.addView(text);
        // A null URL still gives a page with its caption, just with an empty image.
        if (imgUrls[position] != null)
            new ImageDownloadTask(image).execute(imgUrls[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private static class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView image;

        ImageDownloadTask(ImageView image) {
            this.image = image;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try (InputStream in = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e("NewHomeFragmentViewPager", "image download failed: " + urls[0], e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // decodeStream also returns null for data it cannot decode, so both a failed read and
            // unreadable data leave the image empty.
            if (bitmap != null)
                image.setImageBitmap(bitmap);
        }
    }
}
