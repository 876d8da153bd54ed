/*
 * Handles the JS stopRecord action: it stops an active recording on the shared VoiceManager, then
 * replies with the output path as localId.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StopRecordHandler extends BaseJsHandler {
    public StopRecordHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // While playback is running, the call returns without stopping anything and without a
            // JS reply.
            if (VoiceManager.getInstance(context).isPlaying()){
                return;
            }
            stopRecording();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "停止录音");
            // The path is read after stopRecording and is returned even if no recording was
            // active; it is then whatever output path the manager currently holds.
            jsonObject.put("localId", VoiceManager.getInstance(context).getOutputPath());

            function.onCallBack(wrap(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(wrap(e.getMessage()));
        }
    }

    private void stopRecording() {
        if (VoiceManager.getInstance(context).isRecording()) {
            VoiceManager.getInstance(context).stopRecord(false);
        }
    }

    @Override
    public String getName() {
        return "stopRecord";
    }
}
