/*
 * Builds the shop web page host in one fixed order: web view and settings, container in the given
 * parent, optional loading and progress UI, the JS bridge with its jssdk handlers, then the page
 * and chrome clients and the back-key handler. Page starts update the cookie URL, and page
 * finishes inject the bridge script. Titles and the bridge's host events go to the listener set by
 * setJsBridgeListener. The activity must forward its results, resume, pause and destroy calls, and
 * destroy also drops the handler registry when it still holds this bridge.
 */
package com.valvoza.shop.webcore.core;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvoza.shop.webcore.core.back.BackPressHandler;
import com.valvoza.shop.webcore.core.back.KeyEventHandler;
import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.JsCallbackResponse;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.core.config.DefaultWebSettings;
import com.valvoza.shop.webcore.core.cookie.CookieHelper;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.uicontroller.UiEventController;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webclient.WebViewClientManager;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.ChromeEventHandler;
import com.valvoza.shop.webcore.core.webclient.webviewclient.WebViewEventHandler;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;
import com.valvoza.shop.webcore.core.webview.X5CustomWebView;
import com.valvoza.shop.webcore.jssdk.JsSdk;
import com.valvoza.shop.webcore.jssdk.core.HandlerRegistry;

/**
 * Shows shop pages in an activity: builds the web view into a parent view, wires the clients,
 * the JS bridge and the jssdk handlers, and forwards the activity's life cycle, keys and results.
 * <pre>
 * ValvoZaWeb web = ValvoZaWeb.with(activity).setWebParent(parent, layoutParams)
 *         .useDefaultUI().useDefaultTopIndicator(color).buildWeb().loadUrl(url);
 * </pre>
 */
public class ValvoZaWeb {

    /**
     * Passed to both client builders below; the constructor always passes X5.
     */
    public enum WebViewType {
        X5, SYSTEM
    }

    private Activity activity;
    private ICustomWebView webView;
    private WebViewJavascriptBridge bridge;
    private KeyEventHandler keyEventHandler;
    private ChromeClientManager chromeClientManager;
    private JsBridgeListener jsBridgeListener;

    /**
     * Precondition: setWebParent must have been called, because builder.parent is dereferenced
     * below without a null check.
     */
    private ValvoZaWeb(Builder builder) {
        this.activity = builder.activity;
        // The web view is always the X5 kind here, whatever type is passed to the clients.
        webView = new X5CustomWebView(activity);
        new DefaultWebSettings(activity).apply(webView);

        // The web view sits in its own container, so the optional progress bar and loading view
        // are added alongside it in the same container.
        FrameLayout container = new FrameLayout(activity);
        container.addView(webView.getWebView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.parent.addView(container, builder.layoutParams);
        // Each controller is null unless its builder option was chosen; progress is enabled only
        // when there is an indicator controller.
        UiController uiController = builder.useTopIndicator ? new UiController(container, builder.indicatorColor) : null;
        UiEventController uiEventController = builder.useDefaultUI ? new UiEventController(container) : null;

        bridge = new WebViewJavascriptBridge(webView);
        // Exposes the bridge to page script under INTERFACE_NAME; its send method is what the
        // injected script calls.
        webView.addJsObject(bridge, WebViewJavascriptBridge.INTERFACE_NAME);
        // Registers the jssdk handlers with this activity and bridge, so page calls by name reach
        // them.
        JsSdk.registerHandlers(activity, bridge);

        new WebViewClientManager.WebViewClientBuilder()
                .setActivity(activity)
                .setWebView(webView)
                .setWebViewType(WebViewType.X5)
                .setUiController(uiController)
                .setEventHandler(new WebViewEventHandler() {
                    @Override
                    public void onPageStarted(String url) {
                        // Each new page becomes the URL the cookie helper writes to, so a later
                        // sync sets the token for the page actually shown.
                        CookieHelper.getInstance().setUrl(url);
                    }

                    @Override
                    public void onPageFinished(String url) {
                        // A newly loaded page has no bridge object, so the script is injected
                        // after every finish; the script returns early if the bridge is already
                        // defined.
                        bridge.injectJs();
                    }
                })
                .build();
        // Kept as a field because onActivityResult needs its system agent later.
        chromeClientManager = new ChromeClientManager.ChromeClientBuilder()
                .setActivity(activity)
                .setWebView(webView)
                .setWebViewType(WebViewType.X5)
                .setLoadingEnabled(builder.useDefaultUI)
                .setProgressEnabled(uiController != null)
                .setUiController(uiController)
                .setUiEventController(uiEventController)
                .setEventHandler(new ChromeEventHandler() {
                    @Override
                    public void onReceivedTitle(String title) {
                        // Titles reach the host only when a listener is set; the response has no
                        // callback, so reply does nothing.
                        if (jsBridgeListener != null) {
                            jsBridgeListener.onJsInteract(JsBridgeListener.TYPE_TITLE, new JsCallbackResponse(title, null));
                        }
                    }
                })
                .build();
        // All key, back and can-go-back queries below are delegated to this handler.
        keyEventHandler = new BackPressHandler(webView, null);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public ValvoZaWeb loadUrl(String url) {
        // The cookie URL is set before loading, so cookies apply to the first request as well.
        CookieHelper.getInstance().setUrl(url);
        webView.loadPage(url);
        return this;
    }

    public void reload() {
        webView.reloadPage();
    }

    /**
     * Logs the page in with the token: writes it as a cookie for the current page and reloads it.
     */
    public void sync(XEToken token) {
        // The token is stored first and the reload comes after, so the reloaded page already
        // carries the login cookie.
        CookieHelper.getInstance().setToken(token);
        webView.reloadPage();
    }

    /**
     * Receives the page's host events (share, login) and title changes.
     */
    public void setJsBridgeListener(JsBridgeListener listener) {
        this.jsBridgeListener = listener;
        // Stored here for title events and given to the bridge for share and login events; both
        // paths use the same listener.
        bridge.setJsBridgeListener(listener);
    }

    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        return keyEventHandler.onKey(keyCode, event);
    }

    public boolean canGoBack() {
        return keyEventHandler.canGoBack();
    }

    public boolean handlerBack() {
        return keyEventHandler.onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The jssdk gets every result first; the system chrome agent is called only when the
        // manager has one.
        JsSdk.onActivityResult(requestCode, data);
        if (chromeClientManager.getSystemAgent() != null) {
            chromeClientManager.getSystemAgent().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        webView.resumePage();
    }

    public void onPause() {
        webView.pausePage();
    }

    /**
     * Removes the web view and drops the handlers bound to this activity.
     */
    public void onDestroy() {
        // The registry is cleared only while it still points to this bridge, so handlers
        // registered later by another instance are kept.
        if (HandlerRegistry.getBridge() == bridge) {
            HandlerRegistry.clear();
        }
        // The view is taken out of its container before it is destroyed.
        ViewGroup parent = (ViewGroup) webView.getWebView().getParent();
        if (parent != null) {
            parent.removeView(webView.getWebView());
        }
        webView.destroyPage();
    }

    /**
     * Options default to off, and the indicator colour to 0 until useDefaultTopIndicator sets it.
     */
    public static class Builder {
        private Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useDefaultUI;
        private boolean useTopIndicator;
        private int indicatorColor;

        /**
         * Package-private; callers get a builder through ValvoZaWeb.with.
         */
        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The view the web view goes into, with its layout params.
         */
        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Shows the loading animation while a page loads.
         */
        public Builder useDefaultUI() {
            this.useDefaultUI = true;
            return this;
        }

        /**
         * Shows the load progress in a bar of this colour at the top.
         */
        public Builder useDefaultTopIndicator(int color) {
            this.useTopIndicator = true;
            this.indicatorColor = color;
            return this;
        }

        /**
         * Each call creates a new web view and adds another container to the parent.
         */
        public ValvoZaWeb buildWeb() {
            return new ValvoZaWeb(this);
        }
    }
}
