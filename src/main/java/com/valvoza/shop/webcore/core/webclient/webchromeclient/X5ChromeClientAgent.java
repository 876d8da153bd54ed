package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import android.app.Activity;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valvoza.shop.webcore.core.permission.PermissionConstants;
import com.valvoza.shop.webcore.core.permission.PermissionMiddleActivity;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.uicontroller.UiEventController;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Chrome client of the X5 kernel: progress indicator and loading animation, title and
 * geolocation prompts, passed on to the user's AgentChromeClient and a custom client when set.
 */
public class X5ChromeClientAgent extends WebChromeClient implements WebCallbackMarker {
    private Activity activity;
    private boolean loadingEnabled;
    private boolean progressEnabled;
    private UiController uiController;
    private UiEventController uiEventController;
    private ChromeEventHandler eventHandler;
    private WebChromeClient webChromeClient;
    private AgentChromeClient agentChromeClient;
    private ICustomWebView webView;
    /**
     * PermissionMiddleActivity keeps its listener weakly, so the pending one is held here.
     */
    private PermissionMiddleActivity.PermissionListener locationListener;

    public X5ChromeClientAgent(ChromeClientManager.ChromeClientBuilder builder) {
        this.activity = builder.activity;
        this.loadingEnabled = builder.loadingEnabled;
        this.progressEnabled = builder.progressEnabled;
        this.uiController = builder.uiController;
        this.uiEventController = builder.uiEventController;
    }

    public void setEventHandler(ChromeEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setAgentChromeClient(AgentChromeClient agentChromeClient, ICustomWebView webView) {
        this.agentChromeClient = agentChromeClient;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressEnabled && uiController != null) {
            uiController.onProgress(newProgress);
        }
        if (loadingEnabled && uiEventController != null) {
            if (newProgress >= 100) {
                uiEventController.hideLoading();
            } else {
                uiEventController.showLoading();
            }
        }
        if (agentChromeClient != null) {
            agentChromeClient.onProgressChanged(webView, newProgress);
        }
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (eventHandler != null) {
            eventHandler.onReceivedTitle(title);
        }
        if (agentChromeClient != null) {
            agentChromeClient.onReceivedTitle(webView, title);
        }
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(view, title);
        }
    }

    /**
     * The page gets the location only when the app holds the location permission.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        locationListener = new PermissionMiddleActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
                callback.invoke(origin, true, false);
            }

            @Override
            public void onPermissionDenied(String permission) {
                callback.invoke(origin, false, false);
            }
        };
        PermissionMiddleActivity.startCheckPermission(activity, PermissionConstants.LOCATION, locationListener);
    }
}
