/*
 * Base Application class that tracks open activities, exposes app-wide helpers and runs startup
 * hooks for subclasses. onCreate publishes the singleton, clears the activity list, runs
 * doBusyTransaction on the calling thread, then runs doBackTransaction followed by checkService on
 * a new thread. Activities are expected to register through addActivity and removeActivity; that
 * list backs getCurrentActivity, finishActivity, getActivity and exit. Role, token, key and secret
 * helpers all branch on getClentRoleName, which compares the installed package name to one fixed
 * name.
 */
package com.core.framework.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.AppUtil;
import com.core.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MyApplication extends Application {
    /**
     * Activities in the order they were added; the last entry is treated as the current one.
     */
    private List<Activity> mActivityList = new ArrayList<>();
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    public static MyApplication instance;
    public static boolean netChanged=false;

    public static int netType;//记录网络类型

    public static MyApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Returns the most recently added activity, for example B after adding A then B, or null when
     * the list is empty.
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (mActivityList != null && !mActivityList.isEmpty()) {
            activity = mActivityList.get(mActivityList.size() - 1);
        }
        return activity;
    }

    /**
     * Matches by substring, so "Main" is true for a top activity named com.x.MainActivity; any
     * exception, such as an empty task list or a missing permission, leaves the result false.
     */
    public boolean isTopActivity(String activity_name) {
        boolean isTop = false;
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName cName = tasks.get(0).topActivity;
            LogUtil.d("isTopActivity--->");
            if (cName.getClassName().contains(activity_name)) {
                isTop = true;
                LogUtil.d("isTopActivity--->> true");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTop;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks run so subclass code and other classes can use getInstance during
        // startup.
        instance = this;
        myPid = android.os.Process.myPid();
        mActivityList.clear();
        doBusyTransaction();
        // The two background hooks run one after the other on the same thread, so checkService
        // always starts after doBackTransaction returns.
        new Thread(new Runnable() {

            @Override
            public void run() {
                doBackTransaction();
                checkService();
            }
        }).start();
    }

    /**
     * Returns -1 when the package lookup fails.
     */
    public int getVersionCode() {
        int version = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getTruePackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public String getVersionName() {
        String version = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getTruePackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    /**
     * 获取客户端角色  B端用户、C端用户
     *
     * @return student:C端用户(学生端)，其他情况返回空串
     */
    public String getClentRoleName() {
        String clentRole = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getTruePackageName(), 0);
            // Any package name other than this one yields the empty role.
            if ("com.peldelor.student".equals(packageInfo.packageName)) {
                clentRole = "student";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return clentRole;
    }

    /**
     * 获取提交参数TOKEN  C端向B端
     */
    public String getToken() {
        // The role selects the preference key; the result is empty when no role matches or nothing
        // is stored. Each role check queries the package manager again.
        String token = "";
        if ("student".equals(getClentRoleName())) {
            if (!TextUtils.isEmpty(PreferencesUtils.getString("student_userCode"))) {
                token = PreferencesUtils.getString("student_userCode");
            }
        } else if ("seller".equals(getClentRoleName())) {
            if (!TextUtils.isEmpty(PreferencesUtils.getString("seller_token"))) {
                token = PreferencesUtils.getString("seller_token");
            }
        }
        return token;
    }

    /**
     * 获取提交参数APPKEY  C端向B端
     */
    public String getAppkey() {
        // Non-empty only for the student role; the same holds for getAppSign.
        return "student".equals(getClentRoleName()) ? "YOUR_APP_KEY" : "";
    }

    /**
     * 获取提交参数SIGN
     */
    public String getAppSign() {
        return "student".equals(getClentRoleName()) ? "YOUR_APP_SIGN" : "";
    }

    /**
     * 获取APP密钥
     */
    public String getAppSecret() {
        // Each role maps to its own secret; any other role gets an empty string.
        String appSecret = "";
        if ("student".equals(getClentRoleName())) {
            appSecret = "YOUR_STUDENT_APP_SECRET";
        } else if ("seller".equals(getClentRoleName())) {
            appSecret = "YOUR_SELLER_APP_SECRET";
        }
        return appSecret;
    }

    /**
     * 获取设备硬件ID
     */
    public String getDeviceInfo() {
        // Falls back in order: the id from AppUtil, then the stored "device_info" preference, then
        // a new 10-character random string.
        String device_info = "";
        device_info = AppUtil.getDeviceId(this);
        if (TextUtils.isEmpty(device_info)) {
            if (!TextUtils.isEmpty(PreferencesUtils.getString("device_info"))) {
                device_info = PreferencesUtils.getString("device_info");
            } else {
                device_info = AppUtil.getRandomString(10);
            }
        }
        return device_info;
    }

    public abstract void doBackTransaction();

    public abstract void checkService();

    public abstract void doBusyTransaction();

    /**
     * Calls the superclass directly, so a subclass that overrides getPackageName does not change
     * the package used for version and role lookups.
     */
    public String getTruePackageName() {
        return super.getPackageName();
    }

    public String getCurProcessName() {
        try {
            // 返回当前程序的进程号
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager;

            Object service = this.getSystemService(Context.ACTIVITY_SERVICE);
            if (service == null) {
                return null;
            } else {
                mActivityManager = (ActivityManager) service;
            }

            // While another call is inside getRunningAppProcesses, this returns null at once
            // instead of querying again.
            if (isLoadRunningAppProcessInfo) {
                return null;
            }
            isLoadRunningAppProcessInfo = true;
            List<RunningAppProcessInfo> list = mActivityManager
                    .getRunningAppProcesses();
            isLoadRunningAppProcessInfo = false;

            if (list == null) {
                return null;
            }

            // The current process is found by matching its pid; null if no entry matches.
            for (RunningAppProcessInfo appProcess : list) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    boolean isLoadRunningAppProcessInfo;

    // 退出
    public void exit() {
        try {
            // Skips activities already finishing, then empties the list whether or not any were
            // finished.
            for (int i = 0; i < mActivityList.size(); i++) {
                if (!mActivityList.get(i).isFinishing()) {
                    mActivityList.get(i).finish();
                }
            }
            mActivityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses exact class equality, so subclasses of cls are not matched, and only the first match is
     * finished.
     */
    public void finishActivity(Class<?> cls) {
        Activity act = null;
        for (Activity activity : mActivityList) {
            if (activity.getClass().equals(cls)) {
                act = activity;
                break;
            }
        }
        if (act != null)
            finishActivity(act);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed from the list before finish so later lookups no longer see it.
            mActivityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * Returns the earliest-added activity of exactly that class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : mActivityList) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Set to the process id in onCreate; -1 until then.
     */
    int myPid = -1;

    /**
     * These lifecycle overrides only call the superclass and log the event.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.debug("app","app启动  onConfigurationChanged"+newConfig);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.debug("app","app启动 onLowMemory ");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.debug("app","app启动 onTerminate ");
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.debug("app","app启动 onTrimMemory level " + level);
    }
}
