// Stand-in for the WaveLoadingView library, written for this project: a circle filled by a moving wave.
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveLoadingView extends View {

    /** Only the circle is drawn. */
    public enum ShapeType { CIRCLE }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private String topTitle = "";
    private int progress;
    private int amplitudeRatio = 50;
    private float phase;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * The shape argument is ignored in this stub, and onDraw always draws a circle, unlike the
     * library, which also draws other shapes such as squares and triangles.
     */
    public void setShapeType(ShapeType shapeType) {
        invalidate();
    }

    public void setTopTitle(String title) {
        topTitle = title;
        invalidate();
    }

    public void setProgressValue(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgressValue() {
        return progress;
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setAmplitudeRatio(int ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setAnimDuration(long duration) {
        animator.setDuration(duration);
    }

    public void startAnimation() {
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = borderPaint.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - border;
        // The wave's mean line rises from the circle's bottom (0) to its top (100).
        float level = cy + r - 2 * r * progress / 100f;
        float amplitude = r * amplitudeRatio / 500f;

        canvas.save();
        path.reset();
        path.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(path);
        path.reset();
        path.moveTo(cx - r, cy + r);
        for (float x = cx - r; x <= cx + r; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin((x - cx) / r * 2 * Math.PI + phase));
        }
        path.lineTo(cx + r, cy + r);
        path.close();
        canvas.drawPath(path, wavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, r + border / 2, borderPaint);
        if (!topTitle.isEmpty()) {
            canvas.drawText(topTitle, cx, cy - r / 2, titlePaint);
        }
    }
}
