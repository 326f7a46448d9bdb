package com.core.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框
 */
public class DialogUtil {

    /**
     * 底部菜单
     */
    public static Dialog getMenuDialog(Activity context, View view) {
        return getMenuDialog2(context, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 底部菜单，指定高度（px）
     */
    public static Dialog getMenuDialog2(Activity context, View view, int height) {
        return create(context, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * 居中对话框
     */
    public static Dialog getCenterDialog(Activity context, View view) {
        return create(context, view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 带标题、确定和取消的居中对话框，按钮由调用者的View提供
     */
    public static Dialog getDialogWithTitleOkCancle(Context context, View view) {
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        return create(context, view, Gravity.CENTER, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Dialog create(Context context, View view, int gravity, int width, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        return dialog;
    }
}
