package com.evvirio.cbex.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "cbex";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns null into "null". Log.d throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs a JSON text indented; text that is not JSON is logged as it is.
     */
    public static void json(String tag, String json) {
        String message = String.valueOf(json);
        try {
            String trimmed = message.trim();
            if (trimmed.startsWith("{")) {
                // Indented by 4 spaces. Anything that fails to parse is logged as given.
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged unchanged
        }
        Log.d(tag, message);
    }
}
