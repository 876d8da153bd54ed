/*
 * Receives progress, success and error from HttpClient, which posts each call to the main thread.
 */
package com.valvoza.shop.webcore.jssdk.http;

import android.support.annotation.Nullable;

import java.io.File;

public interface HttpCallback {
    void onProgress(long max, long progress, String percent);
    void onSuccess(@Nullable File file, String result);
    void onError(String error);
}
