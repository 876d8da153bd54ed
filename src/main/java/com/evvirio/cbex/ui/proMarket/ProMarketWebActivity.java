/*
 * Shows a portal web page in a WebView at an address built from the portal host plus the path in
 * the intent extra URL. The page is requested with headers carrying the current user's token and
 * session id. The same session id is also written into the WebView cookie store, so later requests
 * from the page carry it too. A progress dialog appears once loading starts and is dismissed when
 * a page finishes, and the page's own title replaces the header text. Scripts on the page can
 * close the activity through the bridge object named java, and an SSL error cancels the load.
 */
package com.evvirio.cbex.ui.proMarket;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/*
 * 补充联系人信息
 * */
public class ProMarketWebActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title;
    @ViewInject(R.id.market_web)
    private WebView market_web;
    /**
     * Created in loadUrl and dismissed in onPageFinished, so it is set only after loadUrl has run.
     */
    private ColaProgress cp;
    /**
     * Path appended to the portal host; if the extra is absent, string concatenation yields the
     * host followed by the text null.
     */
    private String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_market_web);
        // Injection fills title and market_web, so it must run before initView touches them.
        ViewUtils.inject(ProMarketWebActivity.this);
        initView();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        URL = getIntent().getStringExtra("URL");
        // Placeholder text until the page reports its own title through onReceivedTitle.
        title.setText("补充联系人信息");
        WebSettings settings = market_web.getSettings();
        settings.setJavaScriptEnabled(true);// web支持JavaScript
        settings.setAppCacheEnabled(false);// 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);// 允许访问文件
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 启用内置缩放
        settings.setDisplayZoomControls(false); // 不显示缩放按钮
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置推荐的缩放密度
        settings.setDatabaseEnabled(true); // 启用数据库
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setDomStorageEnabled(true); //启用 DOM 存储
        settings.setUseWideViewPort(true); //读取视图端口，遵守视图元标记
        settings.setLoadWithOverviewMode(true); //将页面缩小以适应屏幕

        market_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default result lets links load inside this same WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        market_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The parameter named title shadows the field, so the outer instance is named
                // explicitly.
                ProMarketWebActivity.this.title.setText(title);
            }
        });

        // Only methods marked @JavascriptInterface can be called by scripts through this object.
        market_web.addJavascriptInterface(new LoadJavaScriptInterface(), "java");

        loadUrl("https://portal.example" + URL);
    }

    /**
     * JavaScript Interface. Web 端 与 Android 原生交互通过这个接口回调
     */
    private class LoadJavaScriptInterface {

        @JavascriptInterface
        public void getButtonText(String btnText ) {
            // The button text argument is ignored; any call from the page closes this screen.
            finish();
        }
    }

    /**
     * 加载网页，附带请求头
     *
     * @param url 页面地址
     */
    public void loadUrl(String url) {
        Map map = new HashMap<>();
        map.put("Request-By", "android");
        map.put("Request-Token", Global.getInstance().getUser().getToken());
        map.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        if (market_web != null) {
            // Headers go only with this one loadUrl call, so the session cookie is also stored to
            // cover requests the page makes afterwards.
            synCookies(mActivity, "https://portal.example");//cookie同步
            market_web.loadUrl(url, map);
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            market_web.reload();
        }

    }

    /**
     * 同步cookie
     */
    public static void synCookies(Context context, String url) {
        // createInstance must come before getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
    }
}
