// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice). No push service can be
// reached here: it only keeps whether push work is started and logs each call.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static boolean sStarted;

    public static void startWork(Context context, int loginType, String apiKey) {
        setStarted("startWork");
    }

    public static void resumeWork(Context context) {
        setStarted("resumeWork");
    }

    public static void stopWork(Context context) {
        sStarted = false;
        Log.d(TAG, "stopWork: 推送已停止");
    }

    private static void setStarted(String call) {
        sStarted = true;
        Log.d(TAG, call + ": 推送已开始(替身,不连接推送服务)");
    }
}
