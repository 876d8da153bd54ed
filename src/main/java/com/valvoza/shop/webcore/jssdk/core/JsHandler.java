package com.valvoza.shop.webcore.jssdk.core;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;

/**
 * A native function the page calls by name through the bridge.
 */
public interface JsHandler {
    /**
     * The name the page calls; must match the JS side exactly.
     */
    String getName();

    /**
     * @param data     what the page sent, usually JSON text
     * @param function where the reply goes
     */
    void handle(String data, CallBackFunction function);
}
