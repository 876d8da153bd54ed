/*
 * Hosts a payment page in a WebView, titled and pointed at by the NAME and URL extras that start()
 * packs. initView enables JavaScript, installs a WebViewClient that hands three app URL schemes to
 * external apps and routes http(s) navigations through the same header logic as loadUrl, copies
 * the stored cookie into the WebView cookie store, and then loads the start URL. Requests over
 * https to the two service hosts carry the session token, the cookie and a fixed Referer as extra
 * headers, and any other URL is loaded without them. isJumpAli links one external payment launch
 * to the next in-page navigation.
 */
package com.evvirio.cbex.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.GlobalUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class PayWebActivity extends BaseActivity {

    private String URL;
    private String NAME;

    /**
     * Set once a URL with the first payment scheme has been handed to an external app; the next
     * ordinary navigation clears it and steps the WebView back.
     */
    private boolean isJumpAli;
    private Context mContext;

    @ViewInject(R.id.pro_webview)
    WebView pro_webview;

    @ViewInject(R.id.title_tv)
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * initView reads the extras back under the same keys; if URL is missing, loadUrl receives null
     * and nothing is loaded.
     */
    public static void start(Context context, String NAME, String URL) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("NAME", NAME);
        intent.putExtra("URL", URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({
            R.id.back_img
    })
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    private void initView() {
        Intent loadInfo = getIntent();
        NAME = loadInfo.getStringExtra("NAME");
        URL = loadInfo.getStringExtra("URL");
        title.setText(NAME);
        pro_webview.getSettings().setJavaScriptEnabled(true);
        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        pro_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (null == url) {
                    // Returning false lets the WebView load the request itself.
                    return false;
                }
                // Runs on the first navigation after a payment-app launch. For example, when the
                // page then moves to an https result URL, the flag is cleared, the WebView goes
                // back one page if it can, and the new URL is left to the WebView as usual.
                if (PayWebActivity.this.isJumpAli && !url.startsWith("alipays:") && !url.startsWith("alipay")) {
                    PayWebActivity.this.isJumpAli = false;
                    if (pro_webview.canGoBack()) {
                        pro_webview.goBack();
                    }
                    return false;
                }
                // The "alipay" prefix also matches "alipays". A failed launch is reported as a
                // missing client, and the URL is still consumed.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        PayWebActivity.this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        PayWebActivity.this.isJumpAli = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayWebActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。").setNegativeButton("确定", null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    try {
                        PayWebActivity.this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayWebActivity.this).setMessage("未检测到微信客户端，请安装后重试。").setNegativeButton("确定", null).show();
                    }
                    return true;
                } else if (url.startsWith("upwrp://")) {
                    try {
                        PayWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    // Rewrites the custom scheme prefix into an https URL on the portal host, so
                    // it falls into the http branch below and passes isServiceHost, which adds the
                    // session headers.
                    if (url.startsWith("account.portal.example://")) {
                        url = url.replace("account.portal.example://", "https://account.portal.example/");
                    }
                    // startsWith("http") already covers https. A URL that matches no branch
                    // reaches the final return true and is consumed without loading.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        // Third-party hosts are loaded without the token and cookie headers.
                        if (!isServiceHost(url)) {
                            pro_webview.loadUrl(url);
                            return true;
                        }
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Request-By", "android");
                        extraHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
                        extraHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
                        extraHeaders.put("Referer", "https://account.portal.example");
                        pro_webview.loadUrl(url, extraHeaders);
                        return true;
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        // Runs before loadUrl so the stored cookie is already in the WebView cookie store when the
        // first request goes out.
        synCookies(mContext, "https://service.exchange.example");
        loadUrl(URL);
    }

    public void synCookies(Context context, String url) {
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws.
        // The cookie value is read from GlobalUtil through mContext and stored against the given
        // url.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
    }

    /**
     * True only for https URLs whose host equals one of the two service hosts, ignoring case. For
     * example, an http URL to the same host, or a host with an extra subdomain in front, returns
     * false, so the session headers are withheld.
     */
    private static boolean isServiceHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        return host.equalsIgnoreCase("service.exchange.example")
                || host.equalsIgnoreCase("account.portal.example");
    }

    /**
     * Builds the headers on every call from GlobalUtil, so each load sends the token and cookie
     * values current at that moment.
     */
    public void loadUrl(String url) {
        if (!isServiceHost(url)) {
            if (pro_webview != null && url != null) {
                pro_webview.loadUrl(url);
            }
            return;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Request-By", "android");
        extraHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
        extraHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
        extraHeaders.put("Referer", "https://account.portal.example");

        // 先传入Header 再reload
        if (pro_webview != null) {
            pro_webview.loadUrl(url, extraHeaders);
            pro_webview.reload();
        }
    }
}
