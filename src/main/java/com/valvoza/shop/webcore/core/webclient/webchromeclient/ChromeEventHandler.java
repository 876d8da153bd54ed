package com.valvoza.shop.webcore.core.webclient.webchromeclient;

/**
 * Chrome events the SDK itself reacts to (the chrome client agents call it).
 */
public interface ChromeEventHandler {
    void onReceivedTitle(String title);
}
