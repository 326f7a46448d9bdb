package com.core.framework.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "core";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
