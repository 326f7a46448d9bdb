package com.core.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.framework.app.MyApplication;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 是否有可用网络
     */
    public static boolean IsNetWorkEnable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型："Wi-Fi"、"移动网络" 或 "无网络"
     */
    public static String getCurrentNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(MyApplication.getInstance());
        if (info == null || !info.isConnected()) {
            MyApplication.netType = -1;
            return "无网络";
        }
        MyApplication.netType = info.getType();
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : "移动网络";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
