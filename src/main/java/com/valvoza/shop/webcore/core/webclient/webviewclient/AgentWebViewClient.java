package com.valvoza.shop.webcore.core.webclient.webviewclient;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Page events for the SDK user, the same for both kernels; override what is needed.
 */
public abstract class AgentWebViewClient {

    /**
     * @return true to take over the url yourself
     */
    public boolean shouldOverrideUrlLoading(ICustomWebView webView, String url) {
        return false;
    }

    public void onPageStarted(ICustomWebView webView, String url) {
    }

    public void onPageFinished(ICustomWebView webView, String url) {
    }

    public void onReceivedError(ICustomWebView webView, int errorCode, String description, String failingUrl) {
    }
}
