/*
 * Displays one web page in a WebView inside the shared layout, with a title bar and a back arrow.
 * onCreate binds the views, sets the title from the "title" extra, configures the WebView and
 * loads whatever getPageUrl returns. Subclasses change the page by overriding getPageUrl or by
 * writing extras before calling super.onCreate. Both the back arrow and the hardware back key step
 * back through the page history first, and only leave the screen when there is no history left.
 */
package com.ixmetia.otcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.utils.CacheUtils;
import com.ixmetia.otcapp.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Web page of the SDK: shows the page named by the extra "url" (a file of the personal-center
 * pages, e.g. "projectRecommend.html") under the title "title". The user's token goes along as
 * the Authorization header, as the SDK's requests send it.
 */
public class H5Activitys extends BaseActivity {

    protected TextView title;
    protected ImageView back_img;
    protected WebView webView;

    public static void StartIntent(Context context, String url, String title) {
        start(context, H5Activitys.class, url, title);
    }

    /**
     * Shared by the subclasses' StartIntent methods; cls picks which activity opens with the two
     * extras.
     */
    protected static void start(Context context, Class<?> cls, String url, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        title = (TextView) findViewById(R.id.title_tv);
        back_img = (ImageView) findViewById(R.id.back_img);
        webView = (WebView) findViewById(R.id.pro_webview);
        title.setText(getIntent().getStringExtra("title"));
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for the pages' scripts and web storage. Wide viewport
        // with overview mode zooms out so the page's full width fits the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        loadUrl(getPageUrl());
    }

    /** The address of the page to show, built from the extras. */
    protected String getPageUrl() {
        // For example, with the url extra "projectRecommend.html" the address is BASE_URL +
        // PERSONAL_CENTER_PROJECT + "projectRecommend.html".
        return Constant.BASE_URL + Constant.PERSONAL_CENTER_PROJECT + getIntent().getStringExtra("url");
    }

    protected void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        // The header goes with this load request and carries whatever CacheUtils.getPersonalString
        // returns at the time of the call.
        headers.put("Authorization", CacheUtils.getPersonalString());
        webView.loadUrl(url, headers);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open; otherwise the default
        // handling closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
