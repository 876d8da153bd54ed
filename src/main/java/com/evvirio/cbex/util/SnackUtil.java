/*
 * Three toast helpers that differ only in how long the toast lasts and where it sits. Each one
 * makes and shows its toast in a single call.
 */
package com.evvirio.cbex.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息
 */
public class SnackUtil {

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast in the middle of the screen.
     */
    public static void ShowCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Zero offsets put the toast exactly at the screen centre instead of the default bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Longer toast for server messages.
     */
    public static void showMyToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
