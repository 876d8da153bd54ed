/*
 * Handles the JS pauseVoice action: it pauses playback on the shared VoiceManager when it is
 * playing, then replies with an action label.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PauseVoiceHandler extends BaseJsHandler {
    public PauseVoiceHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // During a recording, the call returns early and the JS side gets no callback.
            if (VoiceManager.getInstance(context).isRecording()){
                return;
            }
            // The action reply follows even when nothing was playing, because only the pause is
            // guarded.
            pausePlayingVoice();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "暂停播放");

            function.onCallBack(wrap(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(wrap(e.getMessage()));
        }
    }
    private void pausePlayingVoice() {
        if (VoiceManager.getInstance(context).isPlaying()){
            VoiceManager.getInstance(context).pausePlay();
        }
    }

    @Override
    public String getName() {
        return "pauseVoice";
    }
}
