/**
 * Stand-in for MNProgressHUD's MProgressDialog (not the real library): a small dark Dialog with a
 * spinning ring and a "加载中" label; the dismiss listener hears every dismissal.
 */
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MProgressDialog {
    private final Dialog dialog;
    private OnDialogDismissListener dismissListener;

    private MProgressDialog(Builder builder) {
        Context context = builder.context;
        final float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackgroundDrawable(background);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(builder.progressRimColor);
        paint.setStrokeWidth(builder.progressRimWidth * density);
        View ring = new View(context) {
            private final RectF oval = new RectF();

            @Override
            protected void onDraw(Canvas canvas) {
                float inset = paint.getStrokeWidth() / 2;
                oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
                canvas.drawArc(oval, 0, 270, false, paint);
            }
        };
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ring.setAnimation(rotate);
        box.addView(ring, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        TextView text = new TextView(context);
        // The label is fixed here, whereas the library's progress dialog shows the message passed
        // to it.
        text.setText("加载中");
        text.setTextColor(builder.textColor);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        });
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean canceledOnTouchOutside;
        private int progressRimColor = Color.WHITE;
        private int progressRimWidth = 2;
        private int textColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setProgressRimColor(int color) {
            this.progressRimColor = color;
            return this;
        }

        /** 圆环宽度，单位 dp */
        public Builder setProgressRimWidth(int width) {
            this.progressRimWidth = width;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public MProgressDialog build() {
            return new MProgressDialog(this);
        }
    }
}
