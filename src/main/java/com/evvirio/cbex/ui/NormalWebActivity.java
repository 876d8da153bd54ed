/*
 * Shows a titled WebView page whose title and address come from the NAME and URL extras that
 * start() puts in the intent. initView enables JavaScript and hands downloads to an external
 * ACTION_VIEW activity. It installs a FileChooserWebChromeClient whose chooser intent is launched
 * with request code 10000, stores the app cookie for the trade host, and then loads the URL.
 * onActivityResult sends results for that code back to the client's upload message. Token and
 * cookie headers go only to URLs whose scheme and host match the trade host.
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.shuhao.webchromeclient.FileChooserWebChromeClient;

import java.util.HashMap;
import java.util.Map;

public class NormalWebActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.title_tv)
    private TextView title;
    private String NAME;
    private String URL;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.pro_webview)
    WebView pro_webview;
    FileChooserWebChromeClient fileChooserWebChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context, to startActivity.
     */
    public static void start(Context context, String NAME, String URL) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("NAME", NAME);
        intent.putExtra("URL", URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }

    }

    private void initView() {
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        URL = intent.getStringExtra("URL");
        title.setText(NAME);
        pro_webview.getSettings().setJavaScriptEnabled(true);
        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // 监听下载动作，当用户点击下载按钮时，直接让系统的浏览器来处理。
        pro_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        pro_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The default result is false, so the WebView loads every link itself instead of
                // handing it elsewhere.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void FileChooserBack(Intent intent) {
                // 10000 is the request code that onActivityResult checks to recognise the
                // chooser's result.
                startActivityForResult(intent, 10000);
            }
        });

        pro_webview.setWebChromeClient(fileChooserWebChromeClient);
        // The cookie is stored before loadUrl, so the first request already has it in the cookie
        // store. Because it is bound to the trade host's URL, the WebView sends it only to that
        // host.
        synCookies(mContext, "https://trade.example");
        loadUrl(URL);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results with any other request code are ignored here.
        if (requestCode == 10000) {
            fileChooserWebChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void synCookies(Context context, String url) {
        // createInstance must come before getInstance, which throws if no instance has been
        // created.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
    }

    /**
     * 请求数据
     */
    public void loadUrl(String url) {
        // "Request-By" goes with every load. Token and cookie headers are added only when
        // isTradeHost passes, so other sites never receive them.
        Map<String, String> map = new HashMap<>();
        map.put("Request-By", "android");
        if (isTradeHost(url)) {
            map.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
            map.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
        }
        // Guards against the injected WebView being absent when the load is requested.
        if (pro_webview != null) {
            pro_webview.loadUrl(url, map);
            pro_webview.reload();//刷新
        }
    }

    private static boolean isTradeHost(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse("https://trade.example");
        Uri target = Uri.parse(url);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost());
    }

}
