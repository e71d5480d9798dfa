/**
 * Stand-in for FlycoDialog's MaterialDialog (not the real library): a Dialog with a title, the
 * content text and 1–3 Buttons; button i calls listener i, or dismisses when it has none.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button[] buttons = new Button[3];
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setText("温馨提示");
        titleView.setTextSize(18);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(contentView);
        LinearLayout bar = new LinearLayout(context);
        String[] texts = {"取消", "确定", "继续"};
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i] = new Button(context);
            buttons[i].setText(texts[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            bar.addView(buttons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        setContentView(root);
        btnNum(2);
    }

    public MaterialDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 按钮个数 1–3 */
    public MaterialDialog btnNum(int num) {
        // Here a num below 1 hides every button and a num above 3 shows all three, whereas
        // FlycoDialog throws IllegalStateException outside 1–3.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < num ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public MaterialDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < buttons.length; i++) {
            buttons[i].setText(texts[i]);
        }
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Any number of listeners is accepted here, whereas FlycoDialog throws unless one to three
        // are given.
        this.listeners = listeners;
    }
}
