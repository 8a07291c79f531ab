// Stand-in for the FancyDialog library, written for this project.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The dialog is shown by {@link Builder#build()}; this object is only what the caller keeps. */
public class FancyAlertDialog {

    private FancyAlertDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title, positiveText, negativeText;
        private int backgroundColor, positiveColor, negativeColor, iconRes;
        private Animation animation;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }
        public Builder setPositiveBtnText(String text) { positiveText = text; return this; }
        public Builder setNegativeBtnText(String text) { negativeText = text; return this; }
        public Builder setPositiveBtnBackground(int color) { positiveColor = color; return this; }
        public Builder setNegativeBtnBackground(int color) { negativeColor = color; return this; }
        public Builder setAnimation(Animation animation) { this.animation = animation; return this; }
        public Builder isCancellable(boolean cancellable) { this.cancellable = cancellable; return this; }
        /**
         * The visibility argument is ignored in this stub, so build always adds the icon view,
         * unlike the library, where the Icon setting can hide the icon.
         */
        public Builder setIcon(int drawableRes, Icon visibility) { iconRes = drawableRes; return this; }
        public Builder OnPositiveClicked(FancyAlertDialogListener l) { positiveListener = l; return this; }
        public Builder OnNegativeClicked(FancyAlertDialogListener l) { negativeListener = l; return this; }

        public FancyAlertDialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            icon.setBackgroundColor(backgroundColor);
            icon.setPadding(pad, pad, pad, 0);
            content.addView(icon);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setBackgroundColor(backgroundColor);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            content.addView(titleView);
            LinearLayout buttons = new LinearLayout(activity);
            addButton(buttons, dialog, negativeText, negativeColor, negativeListener, pad);
            addButton(buttons, dialog, positiveText, positiveColor, positiveListener, pad);
            content.addView(buttons);

            dialog.setContentView(content);
            dialog.show();
            if (animation == Animation.POP) {
                content.setScaleX(0.5f);
                content.setScaleY(0.5f);
                content.animate().scaleX(1f).scaleY(1f).setDuration(300)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
            return new FancyAlertDialog();
        }

        private void addButton(LinearLayout row, Dialog dialog, String text, int color,
                               FancyAlertDialogListener listener, int pad) {
            Button button = new Button(activity);
            button.setText(text);
            button.setBackgroundColor(color);
            button.setOnClickListener(v -> {
                listener.OnClick();
                dialog.dismiss();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            row.addView(button, lp);
        }
    }
}
