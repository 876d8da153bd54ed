package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Chrome events for the SDK user, the same for both kernels; override what is needed.
 */
public abstract class AgentChromeClient {

    /**
     * Called after the SDK's indicator and loading animation have updated for this step.
     */
    public void onProgressChanged(ICustomWebView webView, int newProgress) {
    }

    public void onReceivedTitle(ICustomWebView webView, String title) {
    }
}
