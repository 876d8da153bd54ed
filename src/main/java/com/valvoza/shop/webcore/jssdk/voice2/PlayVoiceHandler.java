/*
 * Handles the JS playVoice action. It reads localId from the request JSON and starts playback of
 * that path on the shared VoiceManager unless a recording is in progress. It then replies with an
 * action label.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayVoiceHandler extends BaseJsHandler {
    public PlayVoiceHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            // getString throws JSONException when localId is absent, and the message of that
            // exception becomes the reply.
            String localId = json.getString("localId");
            // handle still replies after this call when playLocalVoice declined to play because a
            // recording was running.
            playLocalVoice(localId);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "开始播放");

            function.onCallBack(wrap(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(wrap(e.getMessage()));
        }
    }
    private void playLocalVoice(String localId) {
        if (VoiceManager.getInstance(context).isRecording()){
            ToastUtil.show("您在录音中，暂不能播放");
            return;
        }
        ToastUtil.show("开始播放");
        VoiceManager.getInstance(context).startPlay(localId);
    }

    @Override
    public String getName() {
        return "playVoice";
    }
}
