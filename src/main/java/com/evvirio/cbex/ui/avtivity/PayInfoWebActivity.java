/*
 * Opens the URL from the intent in a WebView with the caller's title, using the session cookie and
 * token from GlobalUtil both as a cookie and as request headers. start builds the intent with
 * NEW_TASK so it can be called from a non-Activity context, and onCreate injects the views before
 * initView reads the extras and loads the page. The back icon closes the screen once a URL
 * containing "index.action" has been seen and otherwise steps back through WebView history; the
 * hardware back key always steps back when it can. The "java" bridge lets page script close the
 * screen or open account info.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.person.AcctInfoActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class PayInfoWebActivity extends BaseActivity {

    private Context mContext;

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title;

    /**
     * Becomes true once any overridden URL contains "index.action"; after that the back icon
     * finishes without using WebView history.
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * NAME sets the title, URL is loaded, and isReset lets page titles replace NAME.
     */
    public static void start(Context context, String NAME, String URL, boolean isReset) {
        Intent intent = new Intent(context, PayInfoWebActivity.class);
        intent.putExtra("NAME", NAME);
        intent.putExtra("URL", URL);
        intent.putExtra("isReset", isReset);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            if (isFinish) {
                finish();
            } else {
                if (pro_webview.canGoBack()) {
                    pro_webview.goBack();
                } else {
                    finish();
                }
            }

        }
    }

    /**
     * Filled by ViewUtils.inject in onCreate, which runs before initView uses it.
     */
    @ViewInject(R.id.pro_webview)
    WebView pro_webview;

    private String NAME, URL;

    private boolean isResetTitle;


    private void initView() {
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        URL = intent.getStringExtra("URL");
        isResetTitle = intent.getBooleanExtra("isReset", false);
        title.setText(NAME);

        pro_webview.getSettings().setJavaScriptEnabled(true);

        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        pro_webview.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
        // Downloads are not handled in the WebView; the URL is passed to an external VIEW intent
        // instead.
        pro_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri
                        .parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        pro_webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                // An empty page title keeps the current one, so NAME stays until a page supplies a
                // title.
                if (isResetTitle && !TextUtils.isEmpty(title)) {
                    PayInfoWebActivity.this.title.setText(title);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This check sees only URLs passed to shouldOverrideUrlLoading, such as link
                // clicks, not the first URL given to loadUrl.
                if (url.contains("index.action")) {
                    isFinish = true;
                }
                LogUtil.e(TAG, url);
                // The default result lets the WebView load the URL itself, without the extra
                // headers.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The cookie is written before loading so the first request and later in-page requests
        // carry the session.
        synCookies(mContext, "https://trade.exchange.example");
        loadUrl(URL);
    }


    private class LoadJavaScriptInterface {
        @JavascriptInterface
        public void getButtonText(String msg, String value) {
            if ("1F".equals(value) || "1B".equals(value) || "0A".equals(value)) {
                finish();
            } else if ("grzl".equals(value)) {

                Intent intent = new Intent(mContext, AcctInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When there is no history left, the default key handling closes the activity.
            if (pro_webview.canGoBack()) {
                pro_webview.goBack();// 返回前一个页面
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Unlike PayBZJActivity, the cookie value comes from GlobalUtil.getHeadersCookie, not from
        // a JSESSIONID built here.
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));

    }

    public void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Request-By", "android");
        extraHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
        extraHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));

        if (pro_webview != null) {
            pro_webview.loadUrl(url, extraHeaders);
            // A null pro_webview, which only happens before injection, skips both the load and the
            // reload.
            pro_webview.reload();
        }
    }

    /**
     * Hands the URL to an external app; startActivity throws ActivityNotFoundException if no app
     * can handle it.
     */
    public static void onLoadWeb(Context context, String url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
