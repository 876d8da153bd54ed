/*
 * Opens a screen whose title and page address arrive as the NAME and URL intent extras written by
 * start. onCreate reads them and loads the page with an extra request header, and Back walks the
 * web history before closing the screen.
 */
package com.evvirio.cbex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvirio.cbex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a web page under a title bar with a back button.
 */
public class BaseWebActivity extends BaseActivity {
    protected WebView webView;

    public static void start(Context context, String NAME, String URL) {
        start(context, BaseWebActivity.class, NAME, URL);
    }

    /**
     * Subclasses pass their own class here so the same extras reach their onCreate; the new-task
     * flag lets the caller be a non-Activity context.
     */
    protected static void start(Context context, Class<?> cls, String NAME, String URL) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("NAME", NAME);
        intent.putExtra("URL", URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        TextView title = (TextView) findViewById(R.id.title_tv);
        webView = (WebView) findViewById(R.id.pro_webview);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getIntent().getStringExtra("NAME"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient makes link clicks load inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        Map<String, String> headers = new HashMap<>();
        headers.put("Request-By", "android");
        webView.loadUrl(getIntent().getStringExtra("URL"), headers);
    }

    @Override
    public void onBackPressed() {
        // With no earlier page left, Back falls through to the default behaviour, which finishes
        // the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
