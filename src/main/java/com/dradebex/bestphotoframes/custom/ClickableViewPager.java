/*
 * Reports a tap on the pager together with the position of the page currently shown. A
 * GestureDetector sees every touch through the touch listener. onSingleTapUp reads the current
 * item at that moment and passes it to the listener set last, so a tap before any listener is set
 * is ignored.
 */
package com.dradebex.bestphotoframes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a tap on a page to its listener with the page's position.
 */
public class ClickableViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The position comes from getCurrentItem, not from where the tap landed, so it is
                // always the page in view.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(getCurrentItem());
                return true;
            }
        });
        // Returns false so the pager still swipes.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
