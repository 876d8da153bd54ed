/*
 * Shows a short toast from any thread, using the application context that JsSdk holds. On the main
 * thread it is shown at once; from any other thread it is posted to a main-looper handler. Nothing
 * happens while JsSdk.appContext is null.
 */
package com.valvoza.shop.webcore.jssdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvoza.shop.webcore.jssdk.JsSdk;

/**
 * Short toasts on the application context that JsSdk keeps; callable from any thread.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String message) {
        if (JsSdk.appContext == null) {
            return;
        }
        // Only the main thread shows the toast directly; any other thread posts the same call so
        // it runs on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(JsSdk.appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(JsSdk.appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
