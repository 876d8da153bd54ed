/*
 * Handles closeWindow. It finishes the hosting Activity and reports success to the page with an
 * action label.
 */
package com.valvoza.shop.webcore.jssdk.basic;

import android.app.Activity;
import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseWindowHandler extends BaseJsHandler {

    public CloseWindowHandler(Context c) {
        super(c);
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            // If the context is not an Activity, nothing is closed, yet the page still receives a
            // success result.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "关闭当前网页窗口");
            // finish() only schedules the Activity to close, so this callback still runs within
            // the same call.
            function.onCallBack(success(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(error(e.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "closeWindow";
    }
}
