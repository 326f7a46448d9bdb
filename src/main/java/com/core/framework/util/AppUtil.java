package com.core.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 应用与设备相关工具
 */
public class AppUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 设备ID，取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 是否为手机号：1开头的11位数字，第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void callTo(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @return {versionName, versionCode}
     */
    public static String[] getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new String[]{info.versionName, String.valueOf(info.versionCode)};
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{"", "0"};
        }
    }

    /**
     * 指定的Activity是否在前台
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        return list != null && !list.isEmpty() && list.get(0).topActivity != null
                && className != null && className.equals(list.get(0).topActivity.getClassName());
    }
}
