/*
 * Wraps Android SharedPreferences so the rest of the app can read and write small persisted values
 * through static calls. Each call reopens the named preferences file from the application context
 * held by MyApplication. Most values live in one shared file, while the first-load flag, the two
 * screen positions and the registration id each get a file of their own, so clearing one of those
 * files leaves the others alone. Writers use commit, which persists synchronously on the calling
 * thread before returning. Readers fall back to a fixed default when a key has never been written.
 */
package com.ixmetia.otcapp.utils;

import android.content.SharedPreferences;

import com.ixmetia.otcapp.activity.MyApplication;

import static android.content.Context.MODE_PRIVATE;

/**
 * Every method dereferences MyApplication.getContext() straight away, so these calls only work
 * once the application object can hand out a context.
 */
public class CacheUtils {

    public static void putBoolean(String key, boolean flag) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        sp.edit().putBoolean(key, flag).commit();

    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        // An absent key reads as false, so callers cannot tell a stored false from a value that
        // was never saved.
        return sp.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        sp.edit().putString(key, value).commit();

    }
    public static String getString(String key) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        // Returns an empty string, not null, when the key is missing.
        return sp.getString(key, "");
    }

    public static Boolean isFirstLoad(){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("isFirstLoad", MODE_PRIVATE);
        // Defaults to true, so a fresh install reports a first load until setFirstLoad(false) has
        // been committed.
        boolean isFirstRun = sp.getBoolean("isFirstLoad", true);
        return isFirstRun;
    }

    public static void setFirstLoad(boolean flag){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("isFirstLoad", MODE_PRIVATE);
        sp.edit().putBoolean("isFirstLoad", flag).commit();
    }

    public static void putPersonalString(String token){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        // Stored under the fixed key personaltoken; MemoryData sends the value read back by
        // getPersonalString as the Authorization header.
        sp.edit().putString("personaltoken", token).commit();
    }
    public static String getPersonalString() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        // An empty result means no token; MemoryData.registeToken checks it with TextUtils.isEmpty
        // and sends nothing in that case.
        return sp.getString("personaltoken", "");
    }

    public static void putCompanyString(String token){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        sp.edit().putString("personaltoken", token).commit();
    }
    public static String getCompanyString() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        return sp.getString("personaltoken", "");
    }

    public static void putSession(String session){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        sp.edit().putString("accountsession", session).commit();
    }
    public static String getSession() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("beijiaohulian", MODE_PRIVATE);

        return sp.getString("accountsession", "");
    }

    public static void setScreenZCLX(int Position){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ZCLX", MODE_PRIVATE);
        sp.edit().putInt("ZCLX", Position).commit();
    }
    public static int getScreenZCLX(){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ZCLX", MODE_PRIVATE);
        // Returns 0 when nothing was saved or after setZCSXClear has wiped the file, so position 0
        // also serves as the reset state.
        int zclx = sp.getInt("ZCLX",0);
        return zclx;
    }
    public static void setScreenZCSX(int Position){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ZCSX", MODE_PRIVATE);
        sp.edit().putInt("ZCSX", Position).commit();
    }
    public static int getScreenZCSX(){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ZCSX", MODE_PRIVATE);
        int zcsx = sp.getInt("ZCSX",0);
        return zcsx;
    }
    /**
     * Clears both the ZCSX and ZCLX files, so afterwards getScreenZCSX and getScreenZCLX both
     * return 0.
     */
    public static void setZCSXClear(){
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("ZCSX", MODE_PRIVATE);
        sp.edit().clear().commit();
        SharedPreferences sp2 = MyApplication.getContext().getSharedPreferences("ZCLX", MODE_PRIVATE);
        sp2.edit().clear().commit();
    }
    public static void setRgistrationId(String rGISTRATION_ID) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("RGISTRATION_ID", MODE_PRIVATE);
        sp.edit().putString("RGISTRATION_ID",rGISTRATION_ID).commit();
    }

    public static String getRgistrationId() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("RGISTRATION_ID", MODE_PRIVATE);
        // MemoryData.registeToken sends this value as deviceId, and sends an empty string if
        // nothing was ever stored.
        return sp.getString("RGISTRATION_ID","");
    }
}
