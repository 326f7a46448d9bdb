// Stand-in for the video recorder library's VCamera (com.videos.library). There is no camera here:
// it keeps the folder that MediaRecorderActivity (also a stand-in) writes its recordings into.
package com.videos.library;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class VCamera {
    private static String sVideoCachePath;
    private static boolean sDebug;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * 初始化:建好视频缓存目录
     */
    public static void initialize(Context context) {
        if (sVideoCachePath != null) {
            boolean made = new File(sVideoCachePath).mkdirs();
            if (sDebug) {
                Log.d("VCamera", "cache " + sVideoCachePath + " created=" + made);
            }
        }
    }
}
