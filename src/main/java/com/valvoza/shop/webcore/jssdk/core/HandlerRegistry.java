package com.valvoza.shop.webcore.jssdk.core;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The handlers the page can call, by name: JsSdk fills it, the bridge looks calls up here.
 */
public class HandlerRegistry {
    private static final Map<String, JsHandler> handlers = new HashMap<>();
    private static WebViewJavascriptBridge bridge;

    /**
     * A later handler with the same name replaces the earlier one.
     */
    public static void register(JsHandler handler) {
        handlers.put(handler.getName(), handler);
    }

    public static JsHandler get(String name) {
        return handlers.get(name);
    }

    public static void clear() {
        handlers.clear();
        bridge = null;
    }

    /**
     * The bridge of the page the registered handlers serve.
     */
    public static void setBridge(WebViewJavascriptBridge javascriptBridge) {
        bridge = javascriptBridge;
    }

    public static WebViewJavascriptBridge getBridge() {
        return bridge;
    }
}
