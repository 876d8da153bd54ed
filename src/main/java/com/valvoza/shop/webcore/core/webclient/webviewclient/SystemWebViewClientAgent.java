package com.valvoza.shop.webcore.core.webclient.webviewclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.webclient.WebViewClientManager;
import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Web view client of the system kernel: drives the top indicator, tells the SDK and the user's AgentWebViewClient about page
 * events, passes them on to a custom client when one is set, and hands non-web links (tel:, app
 * schemes) to the apps that open them.
 */
public class SystemWebViewClientAgent extends WebViewClient implements WebCallbackMarker {
    private Activity activity;
    private UiController uiController;
    private WebViewEventHandler eventHandler;
    private WebViewClient webViewClient;
    private AgentWebViewClient agentWebViewClient;
    private ICustomWebView webView;

    public SystemWebViewClientAgent(Activity activity, WebViewClientManager.WebViewClientBuilder builder) {
        this.activity = activity;
        this.uiController = builder.uiController;
    }

    public void setEventHandler(WebViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void setAgentWebViewClient(AgentWebViewClient agentWebViewClient, ICustomWebView webView) {
        this.agentWebViewClient = agentWebViewClient;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (agentWebViewClient != null && agentWebViewClient.shouldOverrideUrlLoading(webView, url)) {
            return true;
        }
        if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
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

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (uiController != null) {
            uiController.onPageStarted();
        }
        if (eventHandler != null) {
            eventHandler.onPageStarted(url);
        }
        if (agentWebViewClient != null) {
            agentWebViewClient.onPageStarted(webView, url);
        }
        if (webViewClient != null) {
            webViewClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (uiController != null) {
            uiController.onPageFinished();
        }
        if (eventHandler != null) {
            eventHandler.onPageFinished(url);
        }
        if (agentWebViewClient != null) {
            agentWebViewClient.onPageFinished(webView, url);
        }
        if (webViewClient != null) {
            webViewClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (uiController != null) {
            uiController.onPageFinished();
        }
        if (agentWebViewClient != null) {
            agentWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
        if (webViewClient != null) {
            webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
