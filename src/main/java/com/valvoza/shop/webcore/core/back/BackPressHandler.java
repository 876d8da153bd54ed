/*
 * Routes the back key for a web page: an optional interceptor gets the first claim, then the web
 * view's own history. Each method returns true only when the press was consumed.
 */
package com.valvoza.shop.webcore.core.back;

import android.view.KeyEvent;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

public class BackPressHandler implements KeyEventHandler {
    private ICustomWebView webView;
    private BackInterceptor backInterceptor;

    public BackPressHandler(ICustomWebView webView, BackInterceptor backInterceptor) {
        this.webView = webView;
        this.backInterceptor = backInterceptor;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        // Any other key returns false, so the caller can still handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The interceptor runs before page history, so it can consume the press even when the web
        // view could go back.
        if (backInterceptor != null &&
                backInterceptor.intercept()) {
            return true;
        }
        if (webView != null) {
            return webView.goBackAgent();
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBackPage();
        }
        return false;
    }
}
