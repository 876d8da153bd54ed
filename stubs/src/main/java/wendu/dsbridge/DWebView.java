// Stand-in for DSBridge (wendu.dsbridge): a WebView whose pages call the @JavascriptInterface methods of added
// Java objects (through window._dsbridge.call), and whose page functions Java calls with callHandler.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page side: {@code _dsbridge.call("ns.method", JSON.stringify({data: arg, _dscbstub: "cbName"}))}
 * returns {@code {"code":0,"data":result}} for a synchronous method, {@code code -1} when there is
 * no such method; an asynchronous method (taking a CompletionHandler) answers later by calling
 * {@code window.cbName(value)}. callHandler calls {@code window._handleMessageFromNative({method,
 * callbackId, data})}, data being the JSON array of the arguments; the page answers through
 * {@code _dsbridge.call("_dsb.returnValue", {data: {id, data, complete}})}.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> returnHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callId;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
        // Only returnValue is registered under _dsb in this stub, while DSBridge's own _dsb object
        // also answers calls such as dsinit, hasNativeMethod and closePage; here those calls find
        // no method and come back with code -1.
        addJavascriptObject(new ReturnValues(), "_dsb");
    }

    /** The object's @JavascriptInterface methods become callable by the page as namespace.method (or method). */
    public void addJavascriptObject(Object object, String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Calls the page function method with args; the value it returns goes to handler on the main thread. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        final String script;
        try {
            JSONObject message = new JSONObject();
            message.put("method", method);
            JSONArray data = new JSONArray();
            for (Object arg : args == null ? new Object[0] : args) data.put(arg);
            message.put("data", data.toString());
            synchronized (returnHandlers) {
                int id = callId++;
                message.put("callbackId", id);
                if (handler != null) returnHandlers.put(id, handler);
            }
            script = "window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")";
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The script is posted straight to the main thread, unlike DSBridge, which queues
        // callHandler calls until the page's bridge script reports itself ready through
        // _dsb.dsinit. In this stub, a call made before the page defines _handleMessageFromNative
        // reaches no page function, and its handler is never called.
        evaluateOnMain(script);
    }

    private void evaluateOnMain(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object arg = args.isNull("data") ? null : args.get("data");
                final String callback = args.optString("_dscbstub", null);
                if (target == null) return result.toString();
                Method async = find(target.getClass(), name, true);
                Method sync = async == null ? find(target.getClass(), name, false) : null;
                if (async != null) {
                    async.invoke(target, arg, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object value) {
                            if (callback == null) return;
                            try {
                                JSONObject wrapped = new JSONObject().put("data", value == null ? JSONObject.NULL : value);
                                evaluateOnMain("try{var o=" + wrapped + ";window." + callback + "(o.data);delete window."
                                        + callback + "}catch(e){}");
                            } catch (JSONException e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });
                    result.put("code", 0);
                } else if (sync != null) {
                    Object value = sync.invoke(target, arg);
                    result.put("code", 0);
                    result.put("data", value == null ? JSONObject.NULL : value);
                }
            } catch (Exception e) {
                result.remove("data");
            }
            return result.toString();
        }

        private Method find(Class<?> type, String name, boolean async) {
            try {
                Method method = async ? type.getMethod(name, Object.class, CompletionHandler.class)
                        : type.getMethod(name, Object.class);
                if (!method.isAnnotationPresent(JavascriptInterface.class)) return null;
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }

    /** Receives what page functions called by callHandler return. */
    private class ReturnValues {
        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void returnValue(Object message) throws JSONException {
            JSONObject json = (JSONObject) message;
            int id = json.getInt("id");
            final boolean complete = json.optBoolean("complete", true);
            final Object data = json.isNull("data") ? null : json.get("data");
            final OnReturnValue<Object> handler;
            synchronized (returnHandlers) {
                handler = (OnReturnValue<Object>) (complete ? returnHandlers.remove(id) : returnHandlers.get(id));
            }
            if (handler == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onValue(data);
                }
            });
        }
    }
}
