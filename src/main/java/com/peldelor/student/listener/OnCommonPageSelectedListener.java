/*
 * Callback interface reporting a selected page number together with an item string.
 */
package com.peldelor.student.listener;

/**
 * 通用页面选中监听
 */
public interface OnCommonPageSelectedListener {

    public void onPageSelected(int pageNum,String item);
}
