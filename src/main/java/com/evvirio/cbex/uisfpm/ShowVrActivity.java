/*
 * Shows the web page from the "url" extra under the title from the "title" extra, in a WebView
 * with JavaScript, DOM storage, zoom and wide viewport turned on and caching turned off. While a
 * page loads, a top progress bar follows the load percentage and a modal loading dialog is shown,
 * and both are hidden when the page finishes. The back icon steps through the WebView's own
 * history first and closes the activity only when there is nothing left to go back to.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ShowVrActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.web)
    private WebView webView;
    @ViewInject(R.id.progressBar)
    private ProgressBar progressBar;

    /**
     * Loading dialog for the page in progress; it is replaced on each page start and dismissed on
     * page finish and on destroy.
     */
    private ColaProgress colaProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_vr);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title1 = intent.getStringExtra("title");
        title.setText(title1);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置是否支持 JavaScript
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);// 设置是否支持缩放
        webSetting.setBuiltInZoomControls(true);// 设置是否使用内置的缩放控件
        webSetting.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置默认缩放级别
        webSetting.setDatabaseEnabled(true);// 开启 database storage API 功能
        webSetting.setGeolocationEnabled(true);// 开启 Geolocation（地理定位）API 功能
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);//使用详细布局
        webSetting.setLoadWithOverviewMode(true);//加载详细的高质量页面
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        if (Build.VERSION.SDK_INT >= 4.1) {
            // File access stays on, but pages loaded from file URLs may not read other files or
            // reach other origins.
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
        }
        webSetting.setDefaultFontSize(20);//默认文本缩放值

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
                // Any earlier dialog is dismissed before a new one opens, since redirects can
                // start more than one page.
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                colaProgress = ColaProgress.showCP(ShowVrActivity.this, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Hides both load indicators once the page is done.
                colaProgress.dismiss();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is copied straight into the bar.
                progressBar.setProgress(newProgress);
            }
        });
        // Starting from an empty cache and history makes canGoBack false on the first page, so the
        // back icon closes the activity there.
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left showing on a window that is going away.
        if (colaProgress != null) {
            colaProgress.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        int id = v.getId();
        if(id== R.id.back_img){
            // For example, after one link has been followed, the first tap returns to the starting
            // page and the second tap finishes the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
