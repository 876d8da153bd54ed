/*
 * Uploads a recorded file for the JS uploadVoice action. handle requires localId to be non-empty
 * and to resolve inside VoiceManager.sdkDir. uploadFile then sends the file as upload_file, with
 * the current cookie, to a URL built from the stored app_id. A server reply with code 0 becomes an
 * audioUrl reply, and any other reply is passed through raw.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;
import android.text.TextUtils;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.cookie.CookieHelper;
import com.valvoza.shop.webcore.core.util.PrefsHelper;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.http.HttpCallback;
import com.valvoza.shop.webcore.jssdk.http.HttpClient;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传录音
 *
 */

public class UploadVoiceHandler extends BaseJsHandler {
    /**
     * Set on each handle call; uploadFile copies it into a local, so each upload answers the
     * caller that started it.
     */
    private CallBackFunction callback;
    private Context context;

    public UploadVoiceHandler(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        this.callback = function;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String localId = jsonObject.optString("localId");
            // An empty or missing localId ends with a toast and no JS reply, and so does a path
            // outside the voice directory.
            if (TextUtils.isEmpty(localId)) {
                ToastUtil.show("未发现localId上传url");
                return;
            }
            if (!isInsideVoiceDir(new File(localId))) {
                ToastUtil.show("未发现localId上传url");
                return;
            }
            uploadFile(localId);
        } catch (JSONException e) {
            function.onCallBack(wrap(e.getMessage()));
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test; an IOException while resolving counts as outside.
     */
    private static boolean isInsideVoiceDir(File file) {
        try {
            String base = new File(String.valueOf(VoiceManager.sdkDir)).getCanonicalPath();
            // The trailing separator keeps sibling names from matching. With base /data/v,
            // /data/v/a.amr passes, but /data/vx/a.amr fails, and so does /data/v/../x.amr, which
            // resolves to /data/x.amr.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void uploadFile(String localId) {
        // Captured here, so a later handle call that overwrites the field does not redirect the
        // result of this upload.
        final CallBackFunction callback = this.callback;
        HashMap<String, Object> map = new HashMap<>(3);
        File file = new File(localId);
        map.put("upload_file", file);
        HashMap<String, String> headerMap = new HashMap<>(2);
        headerMap.put("Cookie", CookieHelper.getInstance().getCookie());
        PrefsHelper.init(context.getApplicationContext(), "XIAO_E_SDK");
        String url = "https://" + PrefsHelper.get("app_id", "") + ".h5.shop.example/common_h5/upload_file";

        HttpClient.getInstance().upload(true, url, map, headerMap, new HttpCallback() {
            @Override
            public void onSuccess(File file, String result) {
                if (callback == null) {
                    return;
                }
                try {
                    // The result is parsed once for code and again for data. A missing key or a
                    // body that is not JSON throws, and the message of the exception is sent back
                    // instead.
                    if (new JSONObject(result).getInt("code") == 0) {
                        String audioUrl = new JSONObject(result).getString("data");

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "上传录音完成");
                        jsonObject.put("audioUrl", audioUrl);

                        callback.onCallBack(wrap(jsonObject));
                    } else {
                        callback.onCallBack(wrap(result));
                    }
                } catch (JSONException e) {
                    callback.onCallBack(wrap(e.getMessage()));
                }
            }

            @Override
            public void onError(String message) {
                callback.onCallBack(wrap(message));
            }

            @Override
            public void onProgress(long max, long progress, String percent) {
            }
        });
    }

    @Override
    public String getName() {
        return "uploadVoice";
    }
}
