package com.valvoza.shop.webcore.jssdk.http.handler;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.http.HttpCallback;
import com.valvoza.shop.webcore.jssdk.http.HttpClient;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * downloadFile: saves {"url":...} into VoiceManager.sdkDir/download/ under the url's file name
 * (or "fileName" when given); the reply carries the saved path.
 */
public class DownloadFileHandler extends BaseJsHandler {

    @Override
    public void handle(String data, final CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            String url = json.getString("url");
            String name = json.optString("fileName");
            if (TextUtils.isEmpty(name)) {
                name = Uri.parse(url).getLastPathSegment();
            }
            // Only the last name part is kept, so the file stays in the download folder.
            name = TextUtils.isEmpty(name) ? "" : new File(name).getName();
            if (TextUtils.isEmpty(name) || name.equals("..")) {
                name = String.valueOf(System.currentTimeMillis());
            }
            File file = new File(VoiceManager.ensureDir(VoiceManager.sdkDir + "download"), name);

            HttpClient.getInstance().download(url, file, new HttpCallback() {
                @Override
                public void onProgress(long max, long progress, String percent) {
                }

                @Override
                public void onSuccess(@Nullable File f, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "下载文件");
                        jsonObject.put("filePath", f == null ? null : f.getAbsolutePath());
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

    @Override
    public String getName() {
        return "downloadFile";
    }
}
