package com.valvoza.shop.webcore.core.webclient.webviewclient;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvoza.shop.webcore.core.webclient.WebViewClientManager;
import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Web view client of the X5 kernel: drives the top indicator, tells the SDK and the user's AgentWebViewClient about page
 * events, passes them on to a custom client when one is set, and hands non-web links (tel:, app
 * schemes) to the apps that open them. What does not depend on the kernel's types is in WebViewClientEvents.
 */
public class X5WebViewClientAgent extends WebViewClient implements WebCallbackMarker {
    private final WebViewClientEvents events;
    private WebViewClient webViewClient;

    public X5WebViewClientAgent(Activity activity, WebViewClientManager.WebViewClientBuilder builder) {
        this.events = new WebViewClientEvents(activity, builder.uiController);
    }

    public void setEventHandler(WebViewEventHandler eventHandler) {
        events.setEventHandler(eventHandler);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void setAgentWebViewClient(AgentWebViewClient agentWebViewClient, ICustomWebView webView) {
        events.setAgentWebViewClient(agentWebViewClient, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (events.agentOverrides(url)) {
            return true;
        }
        if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return events.openOutside(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        events.onPageStarted(url);
        if (webViewClient != null) {
            webViewClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        events.onPageFinished(url);
        if (webViewClient != null) {
            webViewClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        events.onReceivedError(errorCode, description, failingUrl);
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
