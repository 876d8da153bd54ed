/*
 * Opens the shop's main activity under Robolectric at SDK 35. It checks that the activity loads an
 * https page into the platform WebView and that the JavaScript bridge answers a getNetworkType
 * call. A message is sent straight to the bridge object registered on the WebView, and the main
 * looper is drained so that the reply runs. The JavaScript the WebView last evaluated is then
 * parsed to check the response id, code 0 and the networkType field.
 */
package com.valvoza.shop.webcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.ui.XeMainActivity;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XeMainActivityWebTest {

    /**
     * Depth-first search of the view tree for the first android.webkit.WebView, which may sit at
     * any depth inside web_layout. Returns null when there is none, and the test's assertNotNull
     * then fails.
     */
    private static android.webkit.WebView findSystemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findSystemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shopPageOpensAndItsBridgeAnswersTheNetworkType() throws Exception {
        XeMainActivity activity = Robolectric.buildActivity(XeMainActivity.class).setup().get();
        android.webkit.WebView webView = findSystemWebView(activity.findViewById(R.id.web_layout));
        assertNotNull(webView);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://"));

        WebViewJavascriptBridge bridge =
                (WebViewJavascriptBridge) shadow.getJavascriptInterface(WebViewJavascriptBridge.INTERFACE_NAME);
        // handlerName selects the native handler, and callbackId is expected to come back as
        // responseId.
        bridge.send("{\"handlerName\":\"getNetworkType\",\"data\":{},\"callbackId\":\"cb_9\"}");
        // Idling the main looper runs any work the handler queued on the main thread, so the reply
        // has been evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadow.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        // The call's argument is a JSON string literal of the message. Dropping the prefix and the
        // two trailing characters leaves that literal, JSONTokener turns it into the message text,
        // and that text is then parsed as an object.
        JSONObject message = new JSONObject((String) new JSONTokener(js.substring(prefix.length(), js.length() - 2)).nextValue());
        assertEquals("cb_9", message.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time.
        JSONObject response = new JSONObject(message.getString("responseData"));
        assertEquals(0, response.getInt("code"));
        assertTrue(response.getJSONObject("data").has("networkType"));
    }
}
