/*
 * Robolectric tests that drive ValvoZaWeb's JavaScript bridge the way a page would. Each test
 * calls WebViewJavascriptBridge.send with a message naming a handler, its data and a callbackId.
 * It then lets the main looper or Wait run the handler and reads the reply the bridge last
 * evaluated in the WebView. setUp builds the web on a fresh activity and finds the platform
 * WebView inside it; that WebView's shadow supplies both the bridge object and the evaluated
 * script. Replies carry the handler's result as JSON text in responseData, where these tests
 * expect code 0 for success and -1 for failure.
 */
package com.valvoza.shop.webcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvirio.cbex.testing.Wait;
import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.JsCallbackResponse;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.image.preview.MoreImageShowActivity;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import okhttp3.mockwebserver.MockWebServer;
import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ValvoZaWebBridgeTest {
    private Activity activity;
    private ValvoZaWeb web;
    private ShadowWebView shadowWebView;
    private WebViewJavascriptBridge bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        web = ValvoZaWeb.with(activity).setWebParent(parent, new ViewGroup.LayoutParams(-1, -1))
                .useDefaultUI().useDefaultTopIndicator(Color.RED).buildWeb().loadUrl("https://shop.example/");
        android.webkit.WebView systemWebView = findSystemWebView(parent);
        shadowWebView = shadowOf(systemWebView);
        // The bridge is the object registered as a JavaScript interface under INTERFACE_NAME. The
        // tests call it directly instead of running page script.
        bridge = (WebViewJavascriptBridge) shadowWebView.getJavascriptInterface(WebViewJavascriptBridge.INTERFACE_NAME);
    }

    /**
     * Depth-first search that returns the first android.webkit.WebView in the tree, or null when
     * there is none.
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

    /** The message the page last received through WebViewJavascriptBridge._handleMessageFromNative. */
    private JSONObject lastMessageToPage() throws Exception {
        // The script is the prefix, one quoted JSON string literal and a closing ");". Dropping
        // the prefix and the last two characters leaves the literal. JSONTokener unquotes it, and
        // the resulting text is parsed again, so a literal holding {"responseId":"cb_1"} becomes
        // that object.
        String js = shadowWebView.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        String literal = js.substring(prefix.length(), js.length() - 2);
        return new JSONObject((String) new JSONTokener(literal).nextValue());
    }

    @Test
    public void pageCallToNetworkTypeComesBackToItsCallback() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one, which the handler must report as
        // "wifi".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        bridge.send("{\"handlerName\":\"getNetworkType\",\"data\":{},\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject message = lastMessageToPage();
        assertEquals("cb_1", message.getString("responseId"));
        // responseData is itself JSON text, so it is parsed a second time.
        JSONObject response = new JSONObject(message.getString("responseData"));
        assertEquals(0, response.getInt("code"));
        assertEquals("wifi", response.getJSONObject("data").getString("networkType"));
    }

    @Test
    public void unknownHandlerIsAnsweredWithAnError() throws Exception {
        // No handler is registered under this name, yet the reply still goes to cb_2, with code
        // -1.
        bridge.send("{\"handlerName\":\"noSuchThing\",\"data\":\"x\",\"callbackId\":\"cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject message = lastMessageToPage();
        assertEquals("cb_2", message.getString("responseId"));
        assertEquals(-1, new JSONObject(message.getString("responseData")).getInt("code"));
    }

    @Test
    public void downloadThatTheServerAnswersWith404IsReportedAsAnError() throws Exception {
        try (ExchangeServer server = ExchangeServer.start()) {
            bridge.send("{\"handlerName\":\"downloadFile\",\"data\":{\"url\":\"https://files.example/doc/guide.pdf\"},\"callbackId\":\"cb_3\"}");
            // The test waits for a script naming cb_3 instead of idling once, because a network
            // reply may come later. String.valueOf turns the null seen before any script runs into
            // "null", so the check does not throw.
            Wait.until(() -> String.valueOf(shadowWebView.getLastEvaluatedJavascript()).contains("cb_3"));

            JSONObject message = lastMessageToPage();
            assertEquals("cb_3", message.getString("responseId"));
            assertEquals(-1, new JSONObject(message.getString("responseData")).getInt("code"));
        }
    }

    @Test
    public void savedImagesReportTheirRealOutcome() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An inline data: image needs no network, and its reply must report success.
        bridge.send("{\"handlerName\":\"saveImage\",\"data\":{\"imagePath\":\"data:image/png;base64,iVBORw0KGgo=\"},\"callbackId\":\"cb_4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = lastMessageToPage();
        assertEquals("cb_4", message.getString("responseId"));
        assertEquals(0, new JSONObject(message.getString("responseData")).getInt("code"));

        try (ExchangeServer server = ExchangeServer.start()) {
            // No answer is registered for this url's path, so the save must be reported as an
            // error.
            bridge.send("{\"handlerName\":\"saveImage\",\"data\":{\"imagePath\":\"https://images.example/poster/1.png\"},\"callbackId\":\"cb_5\"}");
            Wait.until(() -> String.valueOf(shadowWebView.getLastEvaluatedJavascript()).contains("cb_5"));
            message = lastMessageToPage();
            assertEquals("cb_5", message.getString("responseId"));
            assertEquals(-1, new JSONObject(message.getString("responseData")).getInt("code"));
        }
    }

    @Test
    public void playbackAfterAStoppedRecordingGoesOnPastTheRecordingLimit() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String earlier = VoiceManager.sdkDir + "voice/earlier.aac";
        // The earlier recording is registered as a 300000 ms clip with no preparation delay, so
        // the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(earlier), new ShadowMediaPlayer.MediaInfo(300000, 0));

        bridge.send("{\"handlerName\":\"startRecord\",\"data\":{},\"callbackId\":\"cb_6\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        bridge.send("{\"handlerName\":\"stopRecord\",\"data\":{},\"callbackId\":\"cb_7\"}");
        bridge.send("{\"handlerName\":\"playVoice\",\"data\":{\"localId\":\"" + earlier + "\"},\"callbackId\":\"cb_8\"}");
        // Sixty-one seconds later the clip is still far from its end, so it must still be playing
        // unless something stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(VoiceManager.getInstance(activity).isPlaying());
    }

    @Test
    public void loginEventGoesToTheHostAndNativeCallsReachThePage() throws Exception {
        // One-element arrays let the anonymous listener store results that the test reads
        // afterwards.
        final int[] type = {0};
        final String[] data = {null};
        web.setJsBridgeListener(new JsBridgeListener() {
            @Override
            public void onJsInteract(int typeCode, JsCallbackResponse response) {
                type[0] = typeCode;
                data[0] = response.getResponseData();
            }
        });
        // Without a callbackId, the login message expects no reply and only reaches the host
        // listener.
        bridge.send("{\"handlerName\":\"login\",\"data\":{\"from\":\"page\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JsBridgeListener.TYPE_LOGIN, type[0]);
        assertEquals("page", new JSONObject(data[0]).getString("from"));

        final String[] reply = {null};
        // In the native-to-page direction, callHandler evaluates a message that carries
        // handlerName and a callbackId of its own.
        bridge.callHandler("onVoicePlayEnd", "{\"localId\":\"a\"}", new com.valvoza.shop.webcore.core.bridge.CallBackFunction() {
            @Override
            public void onCallBack(String d) {
                reply[0] = d;
            }
        });
        JSONObject message = lastMessageToPage();
        assertEquals("onVoicePlayEnd", message.getString("handlerName"));
        // The test plays the page's part by answering with a responseId equal to that callbackId,
        // which must route "ok" to the stored callback.
        bridge.send(new JSONObject().put("responseId", message.getString("callbackId")).put("responseData", "ok").toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", reply[0]);
    }

    /** A previewed image gets the cookie stored for its host over https, and no cookie over plain http. */
    @Test
    public void previewedImagesCarryTheCookieOnlyOverHttps() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The cookie is stored under the https origin, and MoreImageShowActivity adds it only to
        // https urls.
        com.tencent.smtt.sdk.CookieManager.getInstance().setCookie("https://images.example/", "JSESSIONID=S1");
        try (ExchangeServer server = ExchangeServer.start(); MockWebServer plain = new MockWebServer()) {
            // A second server takes the plain http image so that request's headers can be
            // inspected on their own.
            plain.start(InetAddress.getByName("images.example"), 0);
            String images = "[\"https://images.example/poster/1.png\",\"http://images.example:" + plain.getPort() + "/poster/2.png\"]";
            bridge.send("{\"handlerName\":\"previewImage\",\"data\":{\"urls\":" + images + "},\"callbackId\":\"cb_6\"}");
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records the started intent without launching it, so the activity is
            // built from that intent here.
            Robolectric.buildActivity(MoreImageShowActivity.class, shadowOf(activity).getNextStartedActivity()).setup();

            // The pager lays out the next page too, so both images are asked for at once.
            Wait.until(() -> server.last("/poster/1.png") != null);
            assertEquals("JSESSIONID=S1", server.last("/poster/1.png").headers.get("Cookie"));
            // takeRequest waits up to 10 seconds for the http image request, whose Cookie header
            // must then be absent.
            assertNull(plain.takeRequest(10, TimeUnit.SECONDS).getHeader("Cookie"));
        }
    }
}
