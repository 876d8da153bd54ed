/*
 * Shows a web page in a WebView, with the title and address passed as intent extras through start.
 * onCreate injects the views and calls initView. initView reads the extras, turns on JavaScript,
 * wires the download and navigation handlers, then calls loadUrl, which attaches the request
 * headers. Links the page follows and downloads it starts are handed to another app through an
 * ACTION_VIEW intent rather than staying in the WebView.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseSingleActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class BusVideoActivity extends BaseSingleActivity {
    @ViewInject(R.id.pro_webview)
    WebView pro_webview;
    private Context mContext;
    private String NAME;
    private String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_web);
        // Injection must follow setContentView because it looks up the annotated views in that
        // layout; initView relies on pro_webview being filled here.
        ViewUtils.inject(this);
        mContext = BusVideoActivity.this;
        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context. The keys "NAME" and "URL"
     * must match the ones read in initView.
     */
    public static void start(Context mContext, String title_name, String URL) {
        Intent intent = new Intent(mContext, BusVideoActivity.class);
        intent.putExtra("NAME", title_name);
        intent.putExtra("URL", URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

        }
    }

    private void initView() {
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        URL = intent.getStringExtra("URL");
        pro_webview.getSettings().setJavaScriptEnabled(true);
        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        pro_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download is not fetched here; its URL is passed to whatever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        pro_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With the load cancelled, this class shows no error, so the WebView stays on
                // whatever it showed before.
                handler.cancel();//证书错误时不继续加载

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//在加载网页资源andriod会回调这个方法
                // Returning true stops the WebView from loading the link itself; the link opens in
                // an external app instead.
                onLoadWeb(mContext, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        loadUrl(URL);

    }

    /**
     * The extra headers are a fixed Request-By marker plus token and cookie values from
     * GlobalUtil. The null check skips the load if injection did not find the view.
     */
    public void loadUrl(String url) {
        Map<String, String> mm = new HashMap<>();
        mm.put("Request-By", "android");
        mm.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
        mm.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
        if (pro_webview != null) {
            pro_webview.loadUrl(url, mm);
        }

    }
    /**
     * Static, so the caller supplies the Context. No NEW_TASK flag is added, which works here
     * because the only caller passes the Activity.
     */
    public static void onLoadWeb(Context mContext, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

}
