/*
 * Static wrapper over one private SharedPreferences file. init must run before put or get, and
 * only its first call opens a file; later calls with other names are ignored. put and get choose
 * the typed SharedPreferences method by the simple class name of the value or default, covering
 * String, Integer, Boolean, Float and Long.
 */
package com.valvoza.shop.webcore.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;
    private static PrefsHelper instance;

    private PrefsHelper(Context context, String name) {
        // The constructor assigns the static prefs field, which put and get read.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 在Application或入口Activity中调用init进行初始化
     */
    public static void init(Context context, String name) {
        if (instance == null) {
            instance = new PrefsHelper(context, name);
        }
    }

    public static boolean put(String key, Object data) {
        if (prefs == null) {
            // Returns false when init has not run.
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // A value whose type falls outside the five cases stores nothing.
        String simpleName = data.getClass().getSimpleName();
        boolean result = false;
        try {
            switch (simpleName) {
                case "String":
                    editor.putString(key, (String) data);
                    break;
                case "Integer":
                    editor.putInt(key, (Integer) data);
                    break;
                case "Boolean":
                    editor.putBoolean(key, (Boolean) data);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) data);
                    break;
                case "Long":
                    editor.putLong(key, (Long) data);
                    break;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply writes to disk asynchronously, while get sees the new value in memory right away.
        editor.apply();
        return result;
    }

    public static Object get(String key, Object defaultData) {
        if (prefs == null) {
            return false;
        }
        String simpleName = defaultData.getClass().getSimpleName();
        // A default of an unsupported type is returned unchanged. If the key holds a value of a
        // different type, the typed getter throws, and null is returned.
        Object data = defaultData;
        try {
            switch (simpleName) {
                case "String":
                    data = prefs.getString(key, (String) defaultData);
                    break;
                case "Integer":
                    data = prefs.getInt(key, (Integer) defaultData);
                    break;
                case "Boolean":
                    data = prefs.getBoolean(key, (Boolean) defaultData);
                    break;
                case "Float":
                    data = prefs.getFloat(key, (Float) defaultData);
                    break;
                case "Long":
                    data = prefs.getLong(key, (Long) defaultData);
                    break;
            }
        } catch (Exception e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }
}
