/*
 * Full-screen loading overlay that inflates its layout, fades in branding, spins a preloader image
 * while a circular wave gauge fills, and then reveals a continue button. Every constructor funnels
 * into init, which wires the button, configures the wave view and starts the animation sequence at
 * once, so the sequence runs as soon as the view is created rather than when it is shown. When the
 * spin ends the button becomes usable. A tap on it notifies the registered listener and hides the
 * overlay. The same happens without a tap if the static PhotoEditorApplication.onCreatedShowed
 * flag is true at that moment.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.math.MathUtils;

import com.bestframes.flowersphoto.R;
import com.dradebex.bestphotoframes.app.PhotoEditorApplication;

import me.itangqi.waveloadingview.WaveLoadingView;

public class LoaderView extends RelativeLayout{

    private View continueButton;
    WaveLoadingView mWaveLoadingView;
    DisplayMetrics dm;
    Context context;

    /**
     * Callback fired when the loader is dismissed, either by a tap on the continue button or
     * automatically after the spin when onCreatedShowed is set.
     */
    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    private OnContinueClickListener onContinueClickListener = null;
    private boolean continueButtonshown = false;
    /**
     * Handler bound to the looper of the constructing thread; used to defer CloseLoader so the
     * listener runs before the overlay is hidden.
     */
    private android.os.Handler loaderHandler = new android.os.Handler();

    int waitTime = 7000;

    public LoaderView(Context context){
        super(context);
        this.context=context;
       init();
    }

    public LoaderView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context=context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener){
        this.onContinueClickListener=onContinueClickListener;
    }

    public void setWaitTime(int time){
        waitTime = time;
    }

    private void init(){
        inflate(context, R.layout.loader_view, this);

        continueButton = findViewById(R.id.continueTEXT);
        ((TextView)continueButton).setTypeface(PhotoEditorApplication.FontDefault);
        ((TextView)findViewById(R.id.appBrandingName)).setTypeface(PhotoEditorApplication.FontDefault);
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close is posted with a 1 ms delay, so the listener below is notified
                // synchronously first and the view turns GONE on a later pass of the message loop.
                loaderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CloseLoader();
                    }
                }, 1);
                if(onContinueClickListener!=null)
                    onContinueClickListener.ContinueButtonClicked();
            }
        });
        // Stays disabled until the rotation's onAnimationEnd enables it, so an early tap cannot
        // dismiss the loader.
        continueButton.setEnabled(false);

        // Swallow clicks so they don't reach views underneath the loader
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        mWaveLoadingView.setTopTitle("");
        // The wave starts empty at 0 percent; the rotation listener below raises it.
        mWaveLoadingView.setProgressValue(0);
        mWaveLoadingView.setBorderWidth(10);
        mWaveLoadingView.setAmplitudeRatio(60);
        mWaveLoadingView.setWaveColor(ResourcesCompat.getColor(getResources(), R.color.continue_button, null));
        mWaveLoadingView.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.my_work, null));
        mWaveLoadingView.setAnimDuration(500);
        mWaveLoadingView.startAnimation();

        dm = context.getResources().getDisplayMetrics();

        StartAnimSequence();
    }

    private void CloseLoader(){
        this.setVisibility(GONE);
    }

    public void ShowLoader(){
        this.setVisibility(VISIBLE);
    }

    /**
     * The logo fades in over the first 300 ms and the name from 300 to 600 ms. The preloader
     * wrapper fades in over 1000 ms after a 300 ms offset, so all three reach full opacity by 1.3
     * s.
     */
    void StartAnimSequence(){
        final ImageView preloaderIMG = findViewById(R.id.preloaderIMG);

        final TextView continueText = findViewById(R.id.continueTEXT);
        final ImageView appBrandingLogo = findViewById(R.id.appBrandingLogo);
        TextView appBrandingName = findViewById(R.id.appBrandingName);
        AlphaAnimation animationFadeInName = new AlphaAnimation(0, 1);
        AlphaAnimation animationFadeInLogo = new AlphaAnimation(0, 1);
        animationFadeInLogo.setDuration(300);
        animationFadeInName.setDuration(300);
        animationFadeInName.setStartOffset(300);
        appBrandingLogo.setVisibility(View.VISIBLE);
        appBrandingName.setVisibility(View.VISIBLE);
        appBrandingLogo.setAnimation(animationFadeInLogo);
        appBrandingName.setAnimation(animationFadeInName);
        animationFadeInLogo.start();
        animationFadeInName.start();


        final RelativeLayout preloaderWrapper = findViewById(R.id.preloaderWrapper);
        AlphaAnimation animationFadeInWrapper = new AlphaAnimation(0, 1);
        animationFadeInWrapper.setDuration(1000);
        preloaderWrapper.setVisibility(View.VISIBLE);
        preloaderWrapper.setAnimation(animationFadeInWrapper);
        animationFadeInWrapper.setStartOffset(300);
        animationFadeInWrapper.start();

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        // A repeat count of 10 means 11 runs of 500 ms, about 5.5 s in total, and 10
        // onAnimationRepeat calls; at +10 each, the wave goes from 0 to 100 just as the spin ends.
        rotateAnimation.setRepeatCount(10);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        preloaderIMG.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mWaveLoadingView.setProgressValue(0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                preloaderIMG.setVisibility(INVISIBLE);
                mWaveLoadingView.setVisibility(INVISIBLE);
                continueText.setVisibility(VISIBLE);
                continueButton.setEnabled(true);
                // Set by SplashActivity.ShowStartInterstital; when true, the loader dismisses
                // itself without waiting for a tap, using the same post-then-notify order as the
                // button.
                if(PhotoEditorApplication.onCreatedShowed) {
                    loaderHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CloseLoader();
                        }
                    }, 1);
                    if (onContinueClickListener != null)
                        onContinueClickListener.ContinueButtonClicked();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The clamp keeps progress within 0 to 100 even if the repeat count is raised
                // above 10.
                mWaveLoadingView.setProgressValue(MathUtils.clamp(mWaveLoadingView.getProgressValue()+10,0,100));
            }
        });
        rotateAnimation.start();

    }
    public void onPause(){ }
}
