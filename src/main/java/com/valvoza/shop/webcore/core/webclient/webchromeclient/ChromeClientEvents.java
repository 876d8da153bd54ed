package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import android.app.Activity;

import com.valvoza.shop.webcore.core.permission.PermissionConstants;
import com.valvoza.shop.webcore.core.permission.PermissionMiddleActivity;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.uicontroller.UiEventController;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * What the system and X5 chrome client agents do alike, whatever their kernel's WebView type:
 * progress indicator and loading animation, title events for the SDK and the user's
 * AgentChromeClient, and the location permission asked for a page's geolocation prompt.
 */
class ChromeClientEvents {
    private Activity activity;
    private boolean loadingEnabled;
    private boolean progressEnabled;
    private UiController uiController;
    private UiEventController uiEventController;
    private ChromeEventHandler eventHandler;
    private AgentChromeClient agentChromeClient;
    private ICustomWebView webView;
    /**
     * PermissionMiddleActivity keeps its listener weakly, so the pending one is held here.
     */
    private PermissionMiddleActivity.PermissionListener locationListener;

    /**
     * Only the builder's settings are copied here. The event handler and the agent client come
     * later through setters, so either may stay null.
     */
    ChromeClientEvents(ChromeClientManager.ChromeClientBuilder builder) {
        this.activity = builder.activity;
        this.loadingEnabled = builder.loadingEnabled;
        this.progressEnabled = builder.progressEnabled;
        this.uiController = builder.uiController;
        this.uiEventController = builder.uiEventController;
    }

    void setEventHandler(ChromeEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    void setAgentChromeClient(AgentChromeClient agentChromeClient, ICustomWebView webView) {
        this.agentChromeClient = agentChromeClient;
        this.webView = webView;
    }

    void onProgressChanged(int newProgress) {
        // Both the flag and the controller are checked, so a builder without a controller just
        // skips that view.
        if (progressEnabled && uiController != null) {
            uiController.onProgress(newProgress);
        }
        if (loadingEnabled && uiEventController != null) {
            // 100 marks the end. Any smaller value shows the spinner, so it comes back when the
            // progress starts again.
            if (newProgress >= 100) {
                uiEventController.hideLoading();
            } else {
                uiEventController.showLoading();
            }
        }
        if (agentChromeClient != null) {
            // The user's client is called last, after the SDK's own views have been updated.
            agentChromeClient.onProgressChanged(webView, newProgress);
        }
    }

    void onReceivedTitle(String title) {
        // The SDK's handler gets the title before the user's client does.
        if (eventHandler != null) {
            eventHandler.onReceivedTitle(title);
        }
        if (agentChromeClient != null) {
            agentChromeClient.onReceivedTitle(webView, title);
        }
    }

    /**
     * Asks for the location permission; the listener answers the page's prompt.
     */
    void askLocation(PermissionMiddleActivity.PermissionListener listener) {
        // Replaces any earlier pending listener, so only the latest prompt's listener is held
        // strongly.
        locationListener = listener;
        PermissionMiddleActivity.startCheckPermission(activity, PermissionConstants.LOCATION, locationListener);
    }
}
