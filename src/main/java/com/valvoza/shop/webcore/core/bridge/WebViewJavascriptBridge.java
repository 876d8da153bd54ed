package com.valvoza.shop.webcore.core.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.core.HandlerRegistry;
import com.valvoza.shop.webcore.jssdk.core.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between the page and the app.
 * <p>
 * The page calls {@code WebViewJavascriptBridge.callHandler(handlerName, data, callback)}; the
 * message {handlerName, data, callbackId} reaches {@link #send(String)} and goes to the handler of
 * that name in {@link HandlerRegistry} (or, for the host events "share" and "login", to the
 * {@link JsBridgeListener}); the handler's reply comes back to the page as {responseId,
 * responseData} through {@code WebViewJavascriptBridge._handleMessageFromNative}. The app calls a
 * handler the page registered with {@code WebViewJavascriptBridge.registerHandler(name, fn)}
 * through {@link #callHandler}; the page's reply returns the same way the other round.
 */
public class WebViewJavascriptBridge {
    /**
     * Name of this object in the page's window.
     */
    public static final String INTERFACE_NAME = "ValvoZaJsBridge";

    /**
     * Defines window.WebViewJavascriptBridge in the page, once per page.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._native){return;}"
            + "var callbacks={},handlers={},uid=1;"
            + "function send(m){window." + INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={_native:true,"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];"
            + "var reply=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "if(h){h(m.data,reply);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    /**
     * Bridge calls answered by the host app. A HandlerRegistry entry with the same name is used
     * instead of these.
     */
    private static final Map<String, Integer> HOST_EVENTS = new HashMap<>();

    static {
        HOST_EVENTS.put("share", JsBridgeListener.TYPE_SHARE);
        HOST_EVENTS.put("login", JsBridgeListener.TYPE_LOGIN);
    }

    private ICustomWebView webView;
    private JsBridgeListener jsBridgeListener;
    /**
     * Callbacks from callHandler waiting for the page's reply, keyed by the callbackId that was
     * sent. An entry is removed when its reply arrives.
     */
    private Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewJavascriptBridge(ICustomWebView webView) {
        this.webView = webView;
    }

    public void setJsBridgeListener(JsBridgeListener jsBridgeListener) {
        this.jsBridgeListener = jsBridgeListener;
    }

    /**
     * Puts window.WebViewJavascriptBridge into the loaded page.
     */
    public void injectJs() {
        // Needed after each page load, because a new page has no window.WebViewJavascriptBridge.
        // On the same page a second call does nothing: the script returns once _native is set, so
        // the page's pending callbacks and handlers stay.
        webView.evaluateJs(BRIDGE_JS);
    }

    /**
     * Entry point for the page's messages; runs on the kernel's JavaScript thread, so the work is
     * moved to the main thread.
     */
    @JavascriptInterface
    public void send(final String message) {
        // JavascriptInterface calls come off the main thread. Posting moves the work to the
        // WebView's thread and keeps messages in the order the page sent them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(message);
            }
        });
    }

    void handleMessage(String message) {
        JSONObject json;
        try {
            // Malformed text is dropped without a reply, because no callbackId can be read from
            // it.
            json = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A message with a responseId answers an earlier callHandler, so no handler runs for it.
        String responseId = json.optString("responseId");
        if (responseId.length() > 0) {
            // The callback is removed, not just read, so each one gets a single reply; a repeated
            // or unknown id is ignored.
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(dataString(json, "responseData"));
            }
            return;
        }

        String handlerName = json.optString("handlerName");
        // This is empty when the page passed no callback, and the reply function below then sends
        // nothing.
        final String callbackId = json.optString("callbackId");
        String data = dataString(json, "data");
        // Every path below gets this function, so handlers can reply without checking whether the
        // page waits for an answer.
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId.length() == 0) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                    dispatchToPage(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Registered handlers come first, so a handler named share or login replaces the host
        // event.
        JsHandler handler = HandlerRegistry.get(handlerName);
        if (handler != null) {
            handler.handle(data, function);
        } else if (HOST_EVENTS.containsKey(handlerName) && jsBridgeListener != null) {
            jsBridgeListener.onJsInteract(HOST_EVENTS.get(handlerName), new JsCallbackResponse(data, function));
        } else {
            // Unknown names, and host events with no listener set, get an error reply so the
            // page's callback still fires.
            try {
                JSONObject error = new JSONObject();
                error.put("code", BaseJsHandler.CODE_ERROR);
                error.put("msg", "no handler: " + handlerName);
                function.onCallBack(error.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the page's handler registered under handlerName; function, when given, receives the
     * page's reply.
     */
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (function != null) {
                // For example, the second call gets "java_cb_2_" followed by the current
                // milliseconds; the counter keeps ids apart within one millisecond.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, function);
                message.put("callbackId", callbackId);
            }
            dispatchToPage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dispatchToPage(JSONObject message) {
        // quote turns the JSON into a JavaScript string literal, which _handleMessageFromNative
        // parses back. Quotes in the data therefore cannot end the script.
        final String javascript = "WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        // On the main thread the script runs at once. From other threads, such as a handler
        // replying later, it is posted, because the WebView must be used on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJs(javascript);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJs(javascript);
                }
            });
        }
    }

    /**
     * The page may send data as a JSON object or as text; handlers take it as text.
     */
    private static String dataString(JSONObject json, String key) {
        // opt keeps the raw value: {"a":1} becomes the text {"a":1}, a number becomes its digits,
        // and null or a missing key becomes "".
        Object value = json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }
}
