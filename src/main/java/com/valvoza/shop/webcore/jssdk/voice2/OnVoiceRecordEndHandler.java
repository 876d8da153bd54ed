/*
 * Reports recordings that stop on their own to the page. The constructor installs a record
 * callback on the VoiceManager singleton and keeps the bridge for later pushes. Only a finish
 * flagged as overTime calls the onVoiceRecordEnd JS handler with the saved path as localId. Manual
 * stops get their path from the stopRecord reply instead, and pause and error events only produce
 * toasts.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听语音录制结束
 *
 */

public class OnVoiceRecordEndHandler extends BaseJsHandler {

    private WebViewJavascriptBridge bridge;

    public OnVoiceRecordEndHandler(Context context, WebViewJavascriptBridge bridge) {
        super(context);
        this.bridge = bridge;
        registerRecordListener();
    }

    private void registerRecordListener() {
        VoiceManager.getInstance(context).setRecordCallback(new VoiceManager.RecordCallback() {
            @Override
            public void onRecordStart(boolean first) {

            }

            @Override
            public void onRecordPause() {
                ToastUtil.show("已暂停录音");
            }

            @Override
            public void onRecordFinish(boolean overTime, long seconds, String duration, String path) {
                String preStr = "已保存录音，";

                // With overTime true, the finish both notifies JS and adds an extra line to the
                // toast prefix. With overTime false, nothing is sent to JS.
                if (overTime) {
                    preStr += "超时一分钟自动保存" + "\n";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "监听录音自动停止");
                        jsonObject.put("localId", path);

                        bridge.callHandler("onVoiceRecordEnd", wrap(jsonObject), null);
                    } catch (JSONException e) {
                        bridge.callHandler("onVoiceRecordEnd", wrap(e.getMessage()), null);
                    }
                }
                // Every finish, automatic or not, ends in this toast, which shows the numeric
                // seconds, the duration text and the path.
                ToastUtil.show(preStr + "length: " + seconds + ", strLength: " + duration + "\n path: " + path);

            }

            @Override
            public void onVolumeChanged(int amp) {

            }

            @Override
            public void onRecordProgress(long seconds, String duration) {

            }

            @Override
            public void onRecordError(int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public String getName() {
        return "onVoiceRecordEnd";
    }

    /**
     * Empty, so JS calls to this name do nothing; the class exists for the native-to-JS push
     * above.
     */
    @Override
    public void handle(String data, CallBackFunction function) {

    }


}
