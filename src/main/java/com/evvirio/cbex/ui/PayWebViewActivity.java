package com.evvirio.cbex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseSingleActivity;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewActivity extends BaseSingleActivity {
    protected WebView webView;
    public static long TIME_OUT = 15 * 1000;
    public static final int MSG_PAGE_TIMEOUT = 404;
    private static final String domainUrl = "https://staging.portal.example";
    private static final String wxH5Url = domainUrl + "/wcapplet/goCar.htm";
    /**
     * Set to true once an alipay-prefixed link has been launched externally, and cleared by the
     * next navigation that is not an alipay link.
     */
    private boolean isJumpAli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WebView", wxH5Url);
        setContentView(R.layout.app_webview);
        webView = (WebView) findViewById(R.id.app_webView);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(true);//启用H5缓存
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("demo", "--onPageStarted---url : " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("demo", "--onPageFinished---url : " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This branch handles the first non-alipay navigation after that launch. It clears
                // the flag and steps back one history entry when possible. It then returns false,
                // so the WebView also loads this URL itself.
                if (isJumpAli && !url.startsWith("alipays:") && !url.startsWith("alipay")) {
                    isJumpAli = false;
                    if (view.canGoBack()) {
                        view.goBack();
                    }
                    return false;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // The flag is set only when startActivity did not throw; on failure a
                        // dialog appears and the flag keeps its old value. Returning true stops
                        // the WebView from trying to load the scheme URL.
                        isJumpAli = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayWebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setNegativeButton("确定", null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayWebViewActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setNegativeButton("确定", null).show();
                    }
                    return true;
                } else if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        // When launching fails, this returns false and leaves the URL to the
                        // WebView's own loading.
                        return false;
                    }
                } else if (url.startsWith("portal.example://")) {
                    url = url.replace("portal.example://", "https://portal.example/");
                }
                // startsWith("http") already matches https. Loading the URL by hand with the map,
                // instead of returning false, makes the request carry the Referer header.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Log.d("demo", "--shouldOverrideUrlLoading---url : " + url);
                    Map<String, String> map = new HashMap<>();
                    map.put("Referer", "https://portal.example");
                    webView.loadUrl(url, map);
                    return true;
                }
                // Any other scheme is consumed and nothing is loaded.
                return true;
            }
        });
        // Page script reaches the bridge as demo_obj, so a call to demo_obj.toDemoHome() runs the
        // method below.
        webView.addJavascriptInterface(new InJavaScriptLocalMainObj(this), "demo_obj");

        Map<String, String> map = new HashMap<>();
        map.put("Referer", "https://portal.example");
        webView.loadUrl(wxH5Url, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first moves through WebView history, and leaves the activity only when no
        // page remains to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   //表示按返回键时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    final class InJavaScriptLocalMainObj {

        PayWebViewActivity mContext = null;

        public InJavaScriptLocalMainObj(PayWebViewActivity c) {
            mContext = c;
        }

        /**
         * 与JS交互时用到的方法，在JS里直接调用的
         */
        @JavascriptInterface
        public String toDemoHome() {
            try {
                Runnable mainRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        mContext.finish();
                    }
                };
                runOnUiThread(mainRunnable);

                return "1";
            } catch (Exception e) {
                Log.e("js", "js msg:", e);
            }
            return "0";
        }
    }
}
