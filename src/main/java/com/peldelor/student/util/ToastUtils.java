/*
 * Toast helpers that silently skip a null context or empty text and map a millisecond duration
 * onto the two system toast lengths.
 */
package com.peldelor.student.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtils {

    /**
     * @param duration 显示时长(毫秒)，超过2秒按长提示显示
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Only strictly more than 2000 ms counts as long, so the 2000 used by the helpers below
        // always gives a short toast.
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务器返回的提示可能为空，为空时不提示
     */
    public static void showToastWithTime(Context context, String text) {
        showToast(context, text, 2000);
    }

    public static void showToastWithTime(Context context, int resId) {
        if (context != null) {
            // The resource id is only resolved when a context exists to look it up.
            showToast(context, context.getString(resId), 2000);
        }
    }
}
