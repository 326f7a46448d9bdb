/*
 * Wheel adapter over a replaceable string array; a null array counts as empty, and an index out of
 * range gives null text, which WheelView skips.
 */
package com.peldelor.student.view.wheel;

import android.content.Context;

/**
 * 文字滚轮适配器：显示字符串数组
 */
public class GoodsTypeWheelAdapter implements WheelViewAdapter {
    private String[] mList;

    public GoodsTypeWheelAdapter(Context context) {
    }

    public void setmList(String[] mList) {
        this.mList = mList;
    }

    @Override
    public int getItemsCount() {
        return mList == null ? 0 : mList.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? mList[index] : null;
    }
}
