/*
 * Focusable popup that shows the inflated long-press menu layout and closes on an outside touch;
 * callers look up the menu items through getView to attach their actions.
 */
package com.peldelor.student.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.peldelor.student.R;

/**
 * 网页长按图片时弹出的菜单：识别二维码、保存图片
 */
public class WebViewLongClicked extends PopupWindow {
    private View itemView;

    /**
     * @param type 弹出菜单类型（目前只有图片菜单）
     */
    public WebViewLongClicked(Activity context, int type, int width, int height) {
        super(context);
        itemView = LayoutInflater.from(context).inflate(R.layout.popup_webview_longclicked, null);
        setContentView(itemView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent drawable still counts as a background, which is what lets the outside
        // touch close the popup.
        setBackgroundDrawable(new ColorDrawable(0));//有背景时点击外部才能关闭
    }

    public View getView(int id) {
        // Searches only the inflated menu, so an id outside it gives null.
        return itemView.findViewById(id);
    }
}
