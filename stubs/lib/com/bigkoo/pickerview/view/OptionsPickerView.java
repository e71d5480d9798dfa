/** Stand-in for Android-PickerView's OptionsPickerView (not the real library): one NumberPicker column. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;
    private final boolean cyclic;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog, boolean cyclic) {
        super(context, layoutRes, customListener, isDialog);
        this.listener = listener;
        this.cyclic = cyclic;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        panel.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(labels.length - 1, 0));
        picker.setDisplayedValues(labels.length == 0 ? null : labels);
        picker.setValue(0);
        picker.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // The second and third positions are always 0 here because this stub has one column,
            // whereas the real view reports the selection in each of up to three columns.
            listener.onOptionsSelect(picker.getValue(), 0, 0, panel);
        }
    }
}
