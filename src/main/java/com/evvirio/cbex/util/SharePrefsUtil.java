package com.evvirio.cbex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (login state, session ids, cached menus, filter choices).
 */
public class SharePrefsUtil {
    private static final String PREFS_NAME = "cbex_prefs";
    private static SharePrefsUtil instance;
    private final Context app;
    private final SharedPreferences prefs;

    private SharePrefsUtil(Context context) {
        // The application context is held, not the caller's, so the static instance does not keep
        // an activity alive.
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The store of the context's application, kept once made: fragments ask for it from
     * setUserVisibleHint before they are attached, with a null context.
     */
    public static SharePrefsUtil getInstance(Context context) {
        // A null context returns the store made earlier, or null if none was ever made. Another
        // application context replaces the store.
        if (context != null && (instance == null || instance.app != context.getApplicationContext())) {
            instance = new SharePrefsUtil(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background. Reads right after already see the new value
        // from memory.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
