/*
 * Callback interface passing a list position and a requested action string to implementers.
 */
package com.peldelor.student.listener;

/**
 * 订单操作接口
 */
public interface OrderDealListener {

    public void clickOrderButton(int position, String targetAction);
}
