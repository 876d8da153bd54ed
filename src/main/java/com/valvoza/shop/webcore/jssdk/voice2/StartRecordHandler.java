/*
 * Starts microphone recording for the JS startRecord action after a runtime permission check.
 * handle stores the bridge callback and requests RECORD_AUDIO through the permission helper. Only
 * when every permission is granted does onRecordStarted stop any playback, begin recording under
 * VoiceManager.sdkDir and reply to JS. Denied or partly granted requests end in toasts.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionListener;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionRequest;
import com.valvoza.shop.webcore.jssdk.util.permission.constant.PermissionGroup;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动录音
 *
 */

public class StartRecordHandler extends BaseJsHandler {
    /**
     * Holds the reply target of the most recent handle call, because the permission result arrives
     * later and reads it from here.
     */
    private CallBackFunction callback;


    public StartRecordHandler(Context context) {
        super(context);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void handle(String data, CallBackFunction function) {
        this.callback = function;
        requestRecordPermission();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestRecordPermission() {
        // The context is cast to Activity, so this handler must be built with an Activity context
        // or the cast throws ClassCastException.
        PermissionRequest.with((Activity) context).permissionGroup(PermissionGroup.MICROPHONE).permission(android.Manifest.permission.RECORD_AUDIO).request(new PermissionListener() {

            @Override
            public void onGranted(List<String> grantedList, boolean isAllGranted) {
                // A partial grant only shows a toast; recording starts only when isAllGranted is
                // true.
                if (isAllGranted) {
                    onRecordStarted();
                } else {
                    ToastUtil.show("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(List<String> deniedList, boolean never) {
                // A permanent denial sends the user to the app settings screen; in both denial branches
                // JS gets no reply.
                if (never) {
                    ToastUtil.show("被永久拒绝授权，请手动授予权限");
                    //跳转应用权限系统设置
                    PermissionRequest.openAppSettings(context);
                } else {
                    ToastUtil.show("没有权限无法录音呦");
                }
            }
        });
    }

    private void onRecordStarted() {
        startRecording();

        // The start reply is still sent when startRecording returned early because a recording was
        // already running.
        if (callback == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "开始录音");

            callback.onCallBack(wrap(jsonObject));
        } catch (JSONException e) {
            callback.onCallBack(wrap(e.getMessage()));
        }


    }

    private void startRecording() {
        if (VoiceManager.getInstance(context).isRecording()){
            ToastUtil.show("您已在录音中");
            return;
        }
        // Playback is stopped first, so recording does not begin while a clip is still playing on
        // the shared manager.
        stopVoicePlayback();

        ToastUtil.show("开始录音");


        // Output goes to sdkDir with the literal voice appended; no separator is added here.
        VoiceManager.getInstance(context).startRecord(VoiceManager.sdkDir + "voice");
    }

    private void stopVoicePlayback() {
        if (VoiceManager.getInstance(context).isPlaying()){
            VoiceManager.getInstance(context).stopPlay();
        }
    }

    @Override
    public String getName() {
        return "startRecord";
    }
}
