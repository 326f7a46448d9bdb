/*
 * Wheel adapter over the inclusive integer range from minValue to maxValue, formatting each value
 * with an optional format string and appending a label.
 */
package com.peldelor.student.view.wheel;

import android.content.Context;

/**
 * 数字滚轮适配器：min到max，可指定格式（如"%02d"），每项后加label
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Inclusive on both ends, so 0 to 59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // For example min 1, index 4, format "%02d" and label "h" give "05h"; with no format the
        // plain number is used.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
