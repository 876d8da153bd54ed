package com.valvoza.shop.webcore.core.bridge;

/**
 * What the page sent with an event for the host app, and the way to answer the page.
 */
public class JsCallbackResponse {
    private String responseData;
    private CallBackFunction function;

    /**
     * From the bridge, missing data arrives as an empty string.
     */
    public JsCallbackResponse(String responseData, CallBackFunction function) {
        this.responseData = responseData;
        this.function = function;
    }

    public String getResponseData() {
        return responseData;
    }

    /**
     * Sends a reply to the page's callback; does nothing when the page gave none.
     */
    public void reply(String data) {
        // The bridge's function also drops the reply when the page sent no callbackId.
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
