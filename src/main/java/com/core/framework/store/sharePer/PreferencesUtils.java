package com.core.framework.store.sharePer;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.framework.app.MyApplication;

/**
 * 应用的SharedPreferences
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "core_framework";

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static int getInteger(String key) {
        return getPreferences().getInt(key, -1);
    }

    public static void putInteger(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
