// Stand-in for the ViewAnimator library, written for this project: only the tada effect.
package com.github.florent37.viewanimator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {

    private final View view;
    private final AnimatorSet set = new AnimatorSet();

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Shrinks a little, swells while shaking, then settles back at rest. */
    public ViewAnimator tada() {
        float[] scale = {1f, 0.9f, 1.1f, 1.1f, 1f};
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scale),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -3f, 3f, -3f, 3f, -3f, 0f));
        return this;
    }

    public ViewAnimator duration(long duration) {
        set.setDuration(duration);
        return this;
    }

    public void start() {
        set.start();
    }
}
