package com.valvoza.shop.webcore.core.webclient.webviewclient;

/**
 * Page events the SDK itself reacts to (the web view client agents call it).
 */
public interface WebViewEventHandler {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
