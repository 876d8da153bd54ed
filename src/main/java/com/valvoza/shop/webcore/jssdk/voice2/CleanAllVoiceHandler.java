/*
 * Exposes a JS bridge action that deletes every recording held by the shared VoiceManager and
 * replies with an action label, but refuses while a recording is in progress.
 */
package com.valvoza.shop.webcore.jssdk.voice2;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanAllVoiceHandler extends BaseJsHandler {
    public CleanAllVoiceHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // A clear request during an active recording shows a toast and returns early, so the
            // JS caller gets no callback in that case.
            if (VoiceManager.getInstance(context).isRecording()){
                ToastUtil.show("您正在录音，暂不能清空");
                return;
            }
            VoiceManager.getInstance(context).clearRecordings();
            ToastUtil.show("已清空");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "清空录音");

            function.onCallBack(wrap(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(wrap(e.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "cleanAllVoice";
    }
}
