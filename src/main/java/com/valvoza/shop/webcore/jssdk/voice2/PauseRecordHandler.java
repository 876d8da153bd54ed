/*
 * Handles the JS pauseRecord action: it pauses the shared recorder when it is recording, then
 * replies with an action label.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂停录音
 *
 */

public class PauseRecordHandler extends BaseJsHandler {

    public PauseRecordHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // While playback is active, the call returns without pausing anything and without any
            // callback to JS.
            if (VoiceManager.getInstance(context).isPlaying()){
                return;
            }
            // The reply below is sent whether or not a recording was running, because only the
            // pause itself is conditional.
            pauseRecordIfRecording();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "暂停录音");

            function.onCallBack(wrap(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(wrap(e.getMessage()));
        }
    }

    private void pauseRecordIfRecording() {
        if (VoiceManager.getInstance(context).isRecording()){
            VoiceManager.getInstance(context).pauseRecord();
        }
    }

    @Override
    public String getName() {
        return "pauseRecord";
    }
}
