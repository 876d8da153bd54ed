/*
 * Attaches a WebViewClient agent to a custom WebView at build time. WebViewClientBuilder gathers
 * the activity, UI controller, WebView, engine type, optional platform or X5 client, agent client
 * and event handler, and build() passes itself to the constructor. The constructor creates an X5
 * agent for the X5 type and a system agent for any other type. It feeds that agent the handler,
 * the client matching the type and an agent client, then installs it with setAgentWebViewClient.
 * Neither agent is exposed after construction.
 */
package com.valvoza.shop.webcore.core.webclient;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.webclient.webviewclient.AgentWebViewClient;
import com.valvoza.shop.webcore.core.webclient.webviewclient.SystemWebViewClientAgent;
import com.valvoza.shop.webcore.core.webclient.webviewclient.WebViewEventHandler;
import com.valvoza.shop.webcore.core.webclient.webviewclient.X5WebViewClientAgent;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class WebViewClientManager {
  private WebViewClient webViewClient;
  private com.tencent.smtt.sdk.WebViewClient x5WebViewClient;
  private AgentWebViewClient agentWebViewClient;
  private ICustomWebView webView;
  private ValvoZaWeb.WebViewType webViewType;
  private WeakReference<Activity> activityRef;
  /**
   * At most one of x5Agent and systemAgent is set; both stay null when the type or WebView is
   * missing.
   */
  private X5WebViewClientAgent x5Agent;
  private SystemWebViewClientAgent systemAgent;
  private WebViewEventHandler eventHandler;

  public WebViewClientManager(WebViewClientBuilder builder) {
    this.activityRef = new WeakReference<>(builder.activity);
    this.webViewClient = builder.webViewClient;
    this.x5WebViewClient = builder.x5WebViewClient;
    this.agentWebViewClient = builder.agentWebViewClient;
    this.webView = builder.webView;
    this.webViewType = builder.webViewType;
    this.eventHandler = builder.eventHandler;
    // Without a type and a WebView the manager only keeps the builder's values and installs
    // nothing.
    if (this.webViewType == null || webView == null) {
      return;
    }

    if (webViewType.equals(ValvoZaWeb.WebViewType.X5)) {
      // The agent gets the activity and the whole builder, so builder values such as uiController
      // reach it without being copied into this manager.
      this.x5Agent = new X5WebViewClientAgent(builder.activity, builder);
      this.x5Agent.setEventHandler(eventHandler);

      // Only the client matching the type is forwarded; a platform webViewClient is ignored on the
      // X5 branch, and the X5 client is ignored on the system branch.
      if (x5WebViewClient != null) {
        this.x5Agent.setWebViewClient(x5WebViewClient);
      }

      // When no agent client was supplied, an empty anonymous one is created so the agent always
      // receives a non-null instance. That default also replaces the null in the stored field.
      if (this.agentWebViewClient == null) {
        this.agentWebViewClient = new AgentWebViewClient() {};
        x5Agent.setAgentWebViewClient(agentWebViewClient, webView);
      } else {
        x5Agent.setAgentWebViewClient(agentWebViewClient, webView);
      }

      webView.setAgentWebViewClient(x5Agent);
    } else {
      // Same sequence as the X5 branch, but with the platform client and SystemWebViewClientAgent.
      this.systemAgent = new SystemWebViewClientAgent(builder.activity, builder);
      this.systemAgent.setEventHandler(eventHandler);

      if (this.webViewClient != null) {
        this.systemAgent.setWebViewClient(this.webViewClient);
      }

      if (this.agentWebViewClient == null) {
        this.agentWebViewClient = new AgentWebViewClient() {};
        this.systemAgent.setAgentWebViewClient(agentWebViewClient, webView);
      } else {
        this.systemAgent.setAgentWebViewClient(agentWebViewClient, webView);
      }

      // The WebView gets the agent only after its handler and clients are in place.
      webView.setAgentWebViewClient(this.systemAgent);
    }
  }


  /**
   * Unlike the chrome builder, the client fields here are public and can be assigned without the
   * setters; only eventHandler must go through setEventHandler.
   */
  public static class WebViewClientBuilder implements Serializable {
    public Activity activity;
    public UiController uiController;
    public WebViewClient webViewClient;
    public com.tencent.smtt.sdk.WebViewClient x5WebViewClient;
    public AgentWebViewClient agentWebViewClient;
    public ICustomWebView webView;
    public ValvoZaWeb.WebViewType webViewType;
    private WebViewEventHandler eventHandler;

    /**
     * 设置UI刷新提供器
     *
     * @param controller controller
     */
    public WebViewClientBuilder setUiController(UiController controller) {
      this.uiController = controller;
      return this;
    }

    /**
     * 设置当前的Activity
     *
     * @param activity .
     */
    public WebViewClientBuilder setActivity(Activity activity) {
      this.activity = activity;
      return this;
    }


    /**
     * 设置当前的WebViewClient
     *
     * @param webViewClient .
     */
    public WebViewClientBuilder setWebViewClient(WebViewClient webViewClient) {
      this.webViewClient = webViewClient;
      return this;
    }


    /**
     * 设置当前的X5WebViewClient
     *
     * @param webViewClient .
     */
    public WebViewClientBuilder setX5WebViewClient(com.tencent.smtt.sdk.WebViewClient webViewClient) {
      this.x5WebViewClient = webViewClient;
      return this;
    }


    /**
     * 设置代理的WebViewClient
     *
     * @param agentWebViewClient agentWebViewClient
     */
    public WebViewClientBuilder setAgentWebViewClient(AgentWebViewClient agentWebViewClient) {
      this.agentWebViewClient = agentWebViewClient;
      return this;
    }


    /**
     * 设置当前的WebView
     *
     * @param webView .
     */
    public WebViewClientBuilder setWebView(ICustomWebView webView) {
      this.webView = webView;
      return this;
    }

    /**
     * 设置当前的WebType(是否X5)
     *
     * @param webViewType .
     */
    public WebViewClientBuilder setWebViewType(ValvoZaWeb.WebViewType webViewType) {
      this.webViewType = webViewType;
      return this;
    }


    /**
     * 设置事件回调
     *
     * @param eventHandler eventHandler
     */
    public WebViewClientBuilder setEventHandler(WebViewEventHandler eventHandler) {
      this.eventHandler = eventHandler;
      return this;
    }


    /**
     * Every call makes a new manager. With a type and WebView set, it also installs a fresh agent
     * on that WebView.
     */
    public WebViewClientManager build() {
      return new WebViewClientManager(this);
    }
  }
}
