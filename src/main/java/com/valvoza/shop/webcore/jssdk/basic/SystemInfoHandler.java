/*
 * Answers getSystemInfo with the device brand and model from android.os.Build plus an action
 * label, and reports any JSON failure as an error.
 */
package com.valvoza.shop.webcore.jssdk.basic;

import android.os.Build;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoHandler extends BaseJsHandler {

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "获取系统信息");
            // Both values are fixed for the device, so no context or permission is needed.
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            function.onCallBack(success(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(error(e.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "getSystemInfo";
    }
}
