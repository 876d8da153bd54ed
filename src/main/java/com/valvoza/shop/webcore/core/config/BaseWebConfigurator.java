/*
 * Template for settings configurators: apply fetches the web view's settings object, hands it to
 * the subclass's configure, and returns itself for chaining.
 */
package com.valvoza.shop.webcore.core.config;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

public abstract class BaseWebConfigurator<T> implements WebConfigurator<T> {

    private T webSettings;

    @Override
    public WebConfigurator apply(ICustomWebView customWebView) {
        // The cast to T is unchecked, so a settings type mismatch is caught here like any other
        // configure failure, and is only printed.
        try {
            webSettings = ((T)customWebView.getWebSetting());
            configure(webSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    protected abstract void configure(T t);
}
