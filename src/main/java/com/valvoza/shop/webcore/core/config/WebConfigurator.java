/*
 * Contract for objects that apply settings to a custom web view.
 */
package com.valvoza.shop.webcore.core.config;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

public interface WebConfigurator<T> {
    WebConfigurator apply(ICustomWebView customWebView);
}
