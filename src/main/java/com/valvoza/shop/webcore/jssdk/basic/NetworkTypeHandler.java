/*
 * Answers getNetworkType with the current network type from NetworkUtil, turned into text through
 * toString, plus an action label. A JSON failure is returned as an error instead.
 */
package com.valvoza.shop.webcore.jssdk.basic;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTypeHandler extends BaseJsHandler {

    @Override
    public void handle(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "获取网络类型");
            // No context is needed because NetworkUtil.getNetworkType takes no arguments.
            jsonObject.put("networkType", NetworkUtil.getNetworkType().toString());
            function.onCallBack(success(jsonObject));
        } catch (JSONException e) {
            function.onCallBack(error(e.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "getNetworkType";
    }
}
