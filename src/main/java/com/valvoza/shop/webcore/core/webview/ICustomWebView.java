package com.valvoza.shop.webcore.core.webview;

import android.view.View;

import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;

/**
 * The web view as the SDK sees it, whatever kernel is behind it.
 */
public interface ICustomWebView {
    /**
     * @return the kernel's settings object (X5 or system WebSettings)
     */
    Object getWebSetting();

    /**
     * Goes back one page when there is one.
     *
     * @return true when it went back
     */
    boolean goBackAgent();

    boolean canGoBackPage();

    /**
     * Installs a web view client agent of this kernel.
     */
    void setAgentWebViewClient(WebCallbackMarker client);

    /**
     * Installs a chrome client agent of this kernel.
     */
    void setAgentWebChromeClient(WebCallbackMarker client);

    void loadPage(String url);

    void reloadPage();

    String getPageUrl();

    /**
     * Runs a script in the page.
     */
    void evaluateJs(String javascript);

    /**
     * Exposes object's @JavascriptInterface methods to the page as window[name].
     */
    void addJsObject(Object object, String name);

    void resumePage();

    void pausePage();

    void destroyPage();

    View getWebView();
}
