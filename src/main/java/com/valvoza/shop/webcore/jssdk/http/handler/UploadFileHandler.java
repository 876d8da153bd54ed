/*
 * Handles the page's uploadFile call. It refuses any path that does not resolve to a regular file
 * under VoiceManager.sdkDir, puts the form fields and the file into one parameter map and the
 * headers into another, and passes both to HttpClient.upload. The asynchronous callback turns the
 * server's text into a success reply. A transport error or a JSON error becomes an error reply.
 */
package com.valvoza.shop.webcore.jssdk.http.handler;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.http.HttpCallback;
import com.valvoza.shop.webcore.jssdk.http.HttpClient;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * uploadFile: posts a local file of the SDK (under VoiceManager.sdkDir) as multipart form data.
 * Data: {"url":..., "filePath":..., "name": form field, default "upload_file",
 * "formData":{...}, "header":{...}}; the reply carries the server's response text.
 */
public class UploadFileHandler extends BaseJsHandler {

    @Override
    public void handle(String data, final CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            String url = json.getString("url");
            File file = new File(json.getString("filePath"));
            // Only the SDK's own files (recordings, images, downloads) may leave the device.
            if (!isInsideSdkDir(file) || !file.isFile()) {
                function.onCallBack(error("file not found: " + file.getPath()));
                return;
            }

            // Form fields go in before the file, so a formData key equal to the upload field name
            // is replaced by the file.
            HashMap<String, Object> params = new HashMap<>();
            JSONObject formData = json.optJSONObject("formData");
            if (formData != null) {
                for (Iterator<String> keys = formData.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, formData.getString(key));
                }
            }
            params.put(json.optString("name", "upload_file"), file);

            HashMap<String, String> headers = new HashMap<>();
            // Only cookies scoped to the target url's host are sent, and only over https.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie) && url.startsWith("https:")) {
                headers.put("Cookie", cookie);
            }
            // Page headers are copied after the stored cookie, so a "Cookie" entry in header
            // replaces it.
            JSONObject header = json.optJSONObject("header");
            if (header != null) {
                for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    headers.put(key, header.getString(key));
                }
            }

            HttpClient.getInstance().upload(true, url, params, headers, new HttpCallback() {
                // Progress is not passed on; the page hears only the final result or the error.
                @Override
                public void onProgress(long max, long progress, String percent) {
                }

                @Override
                public void onSuccess(@Nullable File f, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "上传文件");
                        jsonObject.put("result", result);
                        function.onCallBack(success(jsonObject));
                    } catch (JSONException e) {
                        function.onCallBack(error(e.getMessage()));
                    }
                }

                @Override
                public void onError(String error) {
                    function.onCallBack(error(error));
                }
            });
        } catch (JSONException e) {
            function.onCallBack(error(e.getMessage()));
        }
    }

    /**
     * Both paths are resolved canonically, so ".." and links are followed before the comparison.
     * The file must lie strictly below the base. With base /data/sdk the prefix is /data/sdk/, so
     * /data/sdk/../x and /data/sdkx/a fail, and so does the base itself. getCanonicalPath drops a
     * trailing separator except on a root, which is why one is appended. An empty path would
     * resolve to the working directory, so it is refused. Any I/O failure counts as outside.
     */
    static boolean isInsideSdkDir(File file) {
        try {
            String base = new File(VoiceManager.sdkDir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return !TextUtils.isEmpty(file.getPath()) && file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return "uploadFile";
    }
}
