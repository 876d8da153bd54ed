package com.valvoza.shop.webcore.core.webclient.webviewclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * What the system and X5 web view client agents do alike, whatever their kernel's WebView type:
 * drive the top indicator, tell the SDK and the user's AgentWebViewClient about page events, and
 * hand non-web links (tel:, app schemes) to the apps that open them.
 */
class WebViewClientEvents {
    private Activity activity;
    private UiController uiController;
    private WebViewEventHandler eventHandler;
    private AgentWebViewClient agentWebViewClient;
    private ICustomWebView webView;

    WebViewClientEvents(Activity activity, UiController uiController) {
        this.activity = activity;
        this.uiController = uiController;
    }

    void setEventHandler(WebViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    void setAgentWebViewClient(AgentWebViewClient agentWebViewClient, ICustomWebView webView) {
        this.agentWebViewClient = agentWebViewClient;
        this.webView = webView;
    }

    /**
     * Whether the user's AgentWebViewClient takes the url.
     */
    boolean agentOverrides(String url) {
        return agentWebViewClient != null && agentWebViewClient.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Web urls stay in the page (false); other schemes are handed to the app that opens them (true).
     */
    boolean openOutside(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https")
                || scheme.equals("file") || scheme.equals("about") || scheme.equals("javascript")) {
            return false;
        }
        // Other schemes belong to apps; a scheme no app opens is dropped.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    void onPageStarted(String url) {
        if (uiController != null) {
            uiController.onPageStarted();
        }
        if (eventHandler != null) {
            eventHandler.onPageStarted(url);
        }
        if (agentWebViewClient != null) {
            agentWebViewClient.onPageStarted(webView, url);
        }
    }

    void onPageFinished(String url) {
        if (uiController != null) {
            uiController.onPageFinished();
        }
        if (eventHandler != null) {
            eventHandler.onPageFinished(url);
        }
        if (agentWebViewClient != null) {
            agentWebViewClient.onPageFinished(webView, url);
        }
    }

    void onReceivedError(int errorCode, String description, String failingUrl) {
        if (uiController != null) {
            uiController.onPageFinished();
        }
        if (agentWebViewClient != null) {
            agentWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }
}
