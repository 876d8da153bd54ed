/*
 * Takes the X5 kernel's chrome callbacks and forwards each one. Progress and title go first to the
 * shared ChromeClientEvents (indicator, spinner, SDK handler, user agent client) and then to an
 * optional custom WebChromeClient. A geolocation prompt goes wholly to the custom client when one
 * is set; otherwise the app's location permission is requested and its outcome answers the page.
 * The setters can be called at any time, because each callback reads the current values.
 */
package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valvoza.shop.webcore.core.permission.PermissionMiddleActivity;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Chrome client of the X5 kernel: progress indicator and loading animation, title and
 * geolocation prompts, passed on to the user's AgentChromeClient and a custom client when set.
 */
public class X5ChromeClientAgent extends WebChromeClient implements WebCallbackMarker {
    /**
     * Does the kernel-independent work and keeps the handler and agent client passed through the
     * setters below.
     */
    private final ChromeClientEvents events;
    private WebChromeClient webChromeClient;

    public X5ChromeClientAgent(ChromeClientManager.ChromeClientBuilder builder) {
        this.events = new ChromeClientEvents(builder);
    }

    public void setEventHandler(ChromeEventHandler eventHandler) {
        events.setEventHandler(eventHandler);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setAgentChromeClient(AgentChromeClient agentChromeClient, ICustomWebView webView) {
        events.setAgentChromeClient(agentChromeClient, webView);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // super runs first, then the SDK's reactions, then the custom client, so the custom client
        // sees the indicator already updated.
        super.onProgressChanged(view, newProgress);
        events.onProgressChanged(newProgress);
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        events.onReceivedTitle(title);
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(view, title);
        }
    }

    /**
     * The page gets the location only when the app holds the location permission.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        // With a custom client set, it alone answers the prompt, and no permission request is made
        // here.
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        events.askLocation(new PermissionMiddleActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
                // The final false means the grant is not retained, so the page's next prompt goes
                // through the permission check again.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onPermissionDenied(String permission) {
                // A denial answers the page too, so its location request does not stay pending.
                callback.invoke(origin, false, false);
            }
        });
    }
}
