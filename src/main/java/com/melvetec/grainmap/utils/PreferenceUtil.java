/*
 * Wraps one private SharedPreferences file named "grainmap" behind a lazily created shared
 * instance, with typed overloads that write and read values. A single editor is created once and
 * reused. Every write commits at once, so the value is stored by the time the setter returns.
 */
package com.melvetec.grainmap.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地轻量级存储工具类
 * <p>
 * setPreference | getPreference 读写键值对
 * <p>
 * cleat() 清除所有
 */
public class PreferenceUtil {

    private static PreferenceUtil preferenceManager = null;

    SharedPreferences.Editor editor = null;
    private SharedPreferences preferences = null;
    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("grainmap", context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 获取单例
     */
    public static PreferenceUtil getInstance(Context context) {
        // The first caller's context decides the file; contexts passed on later calls are ignored.
        return preferenceManager != null ? preferenceManager : (preferenceManager = new PreferenceUtil(context));
    }

    /**
     * 存入各类变量
     */
    public void setPreference(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setPreference(String key, Long value) {
        // The boxed value is unboxed here, so a null value throws NullPointerException.
        editor.putLong(key, value);
        editor.commit();
    }

    public void setPreference(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void setPreference(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 取出各类变量
     */
    public boolean getPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public Long getPreference(String key, Long defaultValue) {
        // The default is unboxed on every call, so a null default throws NullPointerException even
        // when the key exists.
        return preferences.getLong(key, defaultValue);
    }

    public String getPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getPreference(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 清除该文件中存入的值
     */
    public void cleat() {
        // Removes every key in the file, including keys that were not written through this class.
        editor.clear().commit();
    }


}
