/*
 * Data source for WheelView: an item count and the text for each index, where WheelView skips any
 * index whose text is null.
 */
package com.peldelor.student.view.wheel;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
