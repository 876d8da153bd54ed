/*
 * Pushes a playback-finished event from native code to the page. The constructor installs a
 * playback callback on the VoiceManager singleton. When a clip completes, the callback calls the
 * JS handler named onVoicePlayEnd through the stored bridge, passing the played file path as
 * localId. Pause and error events only show toasts, and prepared and progress events are ignored.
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
 * 监听语音播放完毕
 *
 */

public class OnVoicePlayEndHandler extends BaseJsHandler {
    private WebViewJavascriptBridge bridge;

    /**
     * The listener is installed as a side effect of construction, and the completion callback
     * later uses the stored bridge, so a non-null bridge must be passed here.
     */
    public OnVoicePlayEndHandler(Context context, WebViewJavascriptBridge bridge) {
        super(context);
        this.bridge = bridge;
        registerPlayListener();
    }

    private void registerPlayListener() {
        VoiceManager.getInstance(context).setPlayCallback(new VoiceManager.PlayCallback() {
            @Override
            public void onPlayPause() {
                ToastUtil.show("已暂停播放");
            }

            @Override
            public void onPlayPrepared(long duration, String durationText) {
            }

            @Override
            public void onPlayError(int errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onPlayComplete(String path) {
                ToastUtil.show("已播放完毕，播放文件路径:\n" + path);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "监听语音播放完毕");
                    jsonObject.put("localId", path);

                    bridge.callHandler("onVoicePlayEnd", wrap(jsonObject), null);
                } catch (JSONException e) {
                    bridge.callHandler("onVoicePlayEnd",wrap(e.getMessage()), null);
                }
            }

            @Override
            public void onPlayProgress(long time, String currentTimeText) {
            }
        });
    }

    @Override
    public String getName() {
        return "onVoicePlayEnd";
    }

    /**
     * This is left empty, so calls from JS do nothing; the only traffic runs from native code to
     * JS, through onPlayComplete.
     */
    @Override
    public void handle(String data, CallBackFunction function) {

    }
}
