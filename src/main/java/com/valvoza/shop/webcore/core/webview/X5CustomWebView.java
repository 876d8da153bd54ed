package com.valvoza.shop.webcore.core.webview;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;

/**
 * The X5 web view; the X5 kernel itself falls back to the system kernel where it is not installed.
 */
public class X5CustomWebView extends WebView implements ICustomWebView {

    public X5CustomWebView(Context context) {
        super(context);
    }

    @Override
    public Object getWebSetting() {
        return getSettings();
    }

    @Override
    public boolean goBackAgent() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoBackPage() {
        return canGoBack();
    }

    @Override
    public void setAgentWebViewClient(WebCallbackMarker client) {
        setWebViewClient((WebViewClient) client);
    }

    @Override
    public void setAgentWebChromeClient(WebCallbackMarker client) {
        setWebChromeClient((WebChromeClient) client);
    }

    @Override
    public void loadPage(String url) {
        loadUrl(url);
    }

    @Override
    public void reloadPage() {
        reload();
    }

    @Override
    public String getPageUrl() {
        return getUrl();
    }

    @Override
    public void evaluateJs(String javascript) {
        evaluateJavascript(javascript, null);
    }

    @Override
    public void addJsObject(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    @Override
    public void resumePage() {
        onResume();
    }

    @Override
    public void pausePage() {
        onPause();
    }

    @Override
    public void destroyPage() {
        destroy();
    }

    @Override
    public View getWebView() {
        return this;
    }
}
