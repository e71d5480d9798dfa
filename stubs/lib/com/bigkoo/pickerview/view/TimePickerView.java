/**
 * Stand-in for Android-PickerView's TimePickerView (not the real library): one NumberPicker per
 * field shown by setType (year, month, day, hour, minute, second), kept within the range dates.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final boolean cyclic;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end, boolean cyclic) {
        // This stub has no custom layout or dialog mode: the base gets layout 0, no CustomListener
        // and isDialog false, though the real builder offers setLayoutRes and isDialog.
        super(context, 0, null, false);
        this.listener = listener;
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        this.start = start;
        this.end = end;
        this.cyclic = cyclic;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                final int index = i;
                pickers[i] = new NumberPicker(context);
                pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(index, newVal - offset(index));
                        refresh();
                    }
                });
                row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        panel.addView(row);
        refresh();
    }

    /** 月份显示为 1–12 */
    private static int offset(int index) {
        return FIELDS[index] == Calendar.MONTH ? 1 : 0;
    }

    /** Sets one field without letting a too-large day roll the month over. */
    private void setField(int index, int value) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(FIELDS[index], value);
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Clamps the date into the range field by field and updates every column's bounds. */
    private void refresh() {
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : date.getActualMinimum(field);
            int max = atEnd ? end.get(field) : date.getActualMaximum(field);
            int value = Math.max(min, Math.min(max, date.get(field)));
            if (value != date.get(field)) {
                setField(i, value);
            }
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
            NumberPicker picker = pickers[i];
            if (picker != null) {
                picker.setMinValue(min + offset(i));
                picker.setMaxValue(max + offset(i));
                picker.setValue(value + offset(i));
                picker.setWrapSelectorWheel(cyclic);
            }
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), panel);
        }
    }
}
