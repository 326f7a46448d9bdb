/*
 * ListView that measures tall enough to hold every row, so a scrolling parent shows it at full
 * height without inner scrolling.
 */
package com.peldelor.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，用于嵌套在ScrollView或其他列表中
 */
public class ReListView extends ListView {

    public ReListView(Context context) {
        super(context);
    }

    public ReListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes ListView add up all row heights; shifting right by 2
        // keeps the value inside the size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
