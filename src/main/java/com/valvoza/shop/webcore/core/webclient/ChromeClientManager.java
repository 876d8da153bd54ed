/*
 * Wires a chrome client into a custom WebView at build time. ChromeClientBuilder collects the
 * activity, WebView, engine type, optional clients, event handler and UI flags, and build() hands
 * itself to the constructor. The constructor creates the X5 agent when the type is X5 and the
 * system agent otherwise. It gives that agent the event handler, the matching optional client and
 * an agent client, then installs it with setAgentWebChromeClient. Nothing is installed when the
 * type or the WebView is missing.
 */
package com.valvoza.shop.webcore.core.webclient;

import android.app.Activity;
import android.webkit.WebChromeClient;

import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.uicontroller.UiEventController;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.AgentChromeClient;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.ChromeEventHandler;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.SystemChromeClientAgent;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.X5ChromeClientAgent;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ChromeClientManager {
  private WebChromeClient webChromeClient;
  /**
   * Used only on the X5 branch; webChromeClient serves the system branch, and whichever does not
   * match the type is ignored.
   */
  private com.tencent.smtt.sdk.WebChromeClient x5WebChromeClient;
  private com.valvoza.shop.webcore.core.webclient.webchromeclient.AgentChromeClient agentChromeClient;
  private ICustomWebView webView;
  private ValvoZaWeb.WebViewType webViewType;
  private WeakReference<Activity> activityRef;
  private ChromeEventHandler eventHandler;
  /**
   * At most one of x5Agent and systemAgent is created per manager; both stay null when the
   * constructor returns early.
   */
  private X5ChromeClientAgent x5Agent;
  private SystemChromeClientAgent systemAgent;


  public ChromeClientManager(ChromeClientBuilder builder) {
    this.activityRef = new WeakReference<>(builder.activity);
    this.webChromeClient = builder.webChromeClient;
    this.x5WebChromeClient = builder.x5WebChromeClient;
    this.agentChromeClient = builder.agentChromeClient;
    this.webView = builder.webView;
    this.webViewType = builder.webViewType;
    this.eventHandler = builder.eventHandler;
    // Without both a type and a WebView there is nothing to attach to, so the manager keeps the
    // builder's values but creates no agent.
    if (this.webViewType == null || this.webView == null) {
      return;
    }

    // Any type other than X5, including one added later, takes the system branch.
    if (webViewType.equals(ValvoZaWeb.WebViewType.X5)) {
      // The agent receives the builder itself rather than only the fields copied above, so the
      // loading, intercept and progress flags and the UI controllers reach it this way.
      this.x5Agent = new X5ChromeClientAgent(builder);
      this.x5Agent.setEventHandler(eventHandler);

      if (x5WebChromeClient != null) {
        this.x5Agent.setWebChromeClient(x5WebChromeClient);
      }

      // A missing agent client is replaced by an anonymous one that overrides nothing. The agent
      // therefore always gets a non-null instance, and the stored field then refers to that
      // default.
      if (this.agentChromeClient == null) {
        this.agentChromeClient = new com.valvoza.shop.webcore.core.webclient.webchromeclient.AgentChromeClient() {

        };
        x5Agent.setAgentChromeClient(agentChromeClient, webView);
      } else {
        x5Agent.setAgentChromeClient(agentChromeClient, webView);
      }

      // The agent is installed only after its handler and clients are set, so the WebView never
      // holds a half-configured agent.
      webView.setAgentWebChromeClient(x5Agent);
    } else {
      // Mirrors the X5 branch with the platform WebChromeClient and the system agent.
      this.systemAgent = new SystemChromeClientAgent(builder);
      this.systemAgent.setEventHandler(eventHandler);

      if (this.webChromeClient != null) {
        this.systemAgent.setWebChromeClient(this.webChromeClient);
      }

      if (this.agentChromeClient == null) {
        this.agentChromeClient = new com.valvoza.shop.webcore.core.webclient.webchromeclient.AgentChromeClient() {

        };
        this.systemAgent.setAgentChromeClient(agentChromeClient, webView);
      } else {
        this.systemAgent.setAgentChromeClient(agentChromeClient, webView);
      }

      webView.setAgentWebChromeClient(this.systemAgent);
    }
  }


  /**
   * 获取当前的 systemAgent
   *
   * @return systemAgent
   */
  public SystemChromeClientAgent getSystemAgent() {
    return systemAgent;
  }


  /**
   * The public flags and UI controllers are not read by the manager; they travel only inside the
   * builder passed to the agent constructors.
   */
  public static class ChromeClientBuilder implements Serializable {
    public Activity activity;
    public boolean loadingEnabled;
    public boolean interceptEnabled;
    public boolean progressEnabled;
    public UiEventController uiEventController;
    public UiController uiController;
    /**
     * These fields have no getters; the enclosing manager reads them directly, so they can be set
     * only through the setters below.
     */
    private WebChromeClient webChromeClient;
    private com.tencent.smtt.sdk.WebChromeClient x5WebChromeClient;
    private com.valvoza.shop.webcore.core.webclient.webchromeclient.AgentChromeClient agentChromeClient;
    public ICustomWebView webView;
    public ValvoZaWeb.WebViewType webViewType;
    private ChromeEventHandler eventHandler;

    /**
     * 是否使用加载中动画
     *
     * @param enabled enabled
     */
    public ChromeClientBuilder setLoadingEnabled(boolean enabled) {
      this.loadingEnabled = enabled;
      return this;
    }

    /**
     * 是否拦截可打开的外部APP
     *
     * @param enabled enabled
     */
    public ChromeClientBuilder setInterceptEnabled(boolean enabled) {
      this.interceptEnabled = enabled;
      return this;
    }

    /**
     * 是否使用进度条
     *
     * @param enabled enabled
     */
    public ChromeClientBuilder setProgressEnabled(boolean enabled) {
      this.progressEnabled = enabled;
      return this;
    }

    /**
     * 设置UI刷新提供器
     *
     * @param controller controller
     */
    public ChromeClientBuilder setUiEventController(UiEventController controller) {
      this.uiEventController = controller;
      return this;
    }


    /**
     * 设置UI刷新提供器
     *
     * @param controller controller
     */
    public ChromeClientBuilder setUiController(UiController controller) {
      this.uiController = controller;
      return this;
    }

    /**
     * 设置当前的Activity
     *
     * @param activity .
     */
    public ChromeClientBuilder setActivity(Activity activity) {
      this.activity = activity;
      return this;
    }


    /**
     * 设置当前的WebChromeClient
     *
     * @param webChromeClient .
     */
    public ChromeClientBuilder setWebChromeClient(WebChromeClient webChromeClient) {
      this.webChromeClient = webChromeClient;
      return this;
    }

    /**
     * 设置当前的X5WebChromeClient
     *
     * @param x5WebChromeClient x5WebChromeClient
     */
    public ChromeClientBuilder setX5WebChromeClient(com.tencent.smtt.sdk.WebChromeClient x5WebChromeClient) {
      this.x5WebChromeClient = x5WebChromeClient;
      return this;
    }

    /**
     * 设置代理的WebChromeClient
     *
     * @param delegate delegate
     */
    public ChromeClientBuilder setAgentChromeClient(AgentChromeClient delegate) {
      this.agentChromeClient = delegate;
      return this;
    }

    /**
     * 设置当前的WebView
     *
     * @param webView .
     */
    public ChromeClientBuilder setWebView(ICustomWebView webView) {
      this.webView = webView;
      return this;
    }

    /**
     * 设置当前的WebType(是否X5)
     *
     * @param webViewType .
     */
    public ChromeClientBuilder setWebViewType(ValvoZaWeb.WebViewType webViewType) {
      this.webViewType = webViewType;
      return this;
    }


    /**
     * 设置事件回调
     *
     * @param eventHandler eventHandler
     */
    public ChromeClientBuilder setEventHandler(ChromeEventHandler eventHandler) {
      this.eventHandler = eventHandler;
      return this;
    }


    /**
     * Each call creates a new manager. When a type and a WebView are set, it also creates and
     * installs a new agent on that WebView.
     */
    public ChromeClientManager build() {
      return new ChromeClientManager(this);
    }
  }
}
