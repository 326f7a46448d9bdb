/*
 * Callbacks a WheelView sends to every registered listener when a drag passes the touch slop and
 * when the finger lifts and the wheel settles.
 */
package com.peldelor.student.view.wheel;

/**
 * 滚轮滚动监听：拖动开始、停稳
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
