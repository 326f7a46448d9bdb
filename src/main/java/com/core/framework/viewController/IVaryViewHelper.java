/*
 * Declares how a host view can swap its content for another inflated layout and later restore the
 * original.
 */
package com.core.framework.viewController;

import android.content.Context;
import android.view.View;

/**
 * nonactivity 界面View显示 ｛正式界面，等待界面，加载失败的界面等｝
 */
public interface IVaryViewHelper {

    View getCurrentLayout();

    Context getContext();

    View getView();

    void showLayout(View view);

    void restoreView();

    View inflate(int layoutId);
}
