/*
 * Shows one project's detail page in a WebView, using the page URL and project ID passed in
 * through start(). The first request carries the logged-in user's token and session ID taken from
 * Global. Link clicks and downloads are not handled in the page: they go to whatever app handles
 * ACTION_VIEW. A progress dialog opens in loadUrl and closes in onPageFinished. The focus, share
 * and project buttons deep-link into another installed app, using the project ID as the type
 * parameter.
 */
package com.evvirio.cbex.ui.qyhllq;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class QYHLMarketDetailActivity extends BaseActivity {
    @ViewInject(R.id.pro_detail)
    private WebView pro_detail;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    private Context mContext;
    private ColaProgress cp;
    private String ID;
    private String urlURL;


    /**
     * The extra keys "proMarket" and "urlURL" must match the keys initView reads back, or both
     * fields end up null.
     */
    public static void start(Context context, String proMarket,String url) {
        Intent starter = new Intent(context, QYHLMarketDetailActivity.class);
        starter.putExtra("proMarket", proMarket);
        starter.putExtra("urlURL", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyhl_market_detail);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    private void initView() {
        title_tv.setText("项目详情");
        back_img.setVisibility(View.VISIBLE);
        back_img = (ImageView) findViewById(R.id.back_img);
        ID = getIntent().getStringExtra("proMarket");
        urlURL = getIntent().getStringExtra("urlURL");
        WebSettings webSettings = pro_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setSupportZoom(false);//禁用缩放
        // A download URL is handed to any app that handles ACTION_VIEW for it. If no app does, the
        // exception is only logged and nothing visible happens.
        pro_detail.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The client is set before loadUrl runs, so the first page load already reports to
        // onPageFinished and closes the progress dialog.
        pro_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLoadWeb(url);
                return true;
            }
        });
        loadUrl(urlURL);
    }


    @OnClick({R.id.back_img,
            R.id.focus_img,
            R.id.myshare_img,
            R.id.pro_btn,})
    public void onClick(View v) {
        // Focus, share and project buttons share one action: open the other app at this project.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.focus_img:
            case R.id.myshare_img:
            case R.id.pro_btn:
                // With ID "12" the data URI ends in "?type=12". Any exception from startActivity,
                // including no matching activity, shows the "version too low" toast. A missing
                // package shows the "not installed" toast instead.
                if (isApkInstalled("com.evvirio.qyhl")) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("csd://pull.bjhl.demo/cyn?type=" + ID));
                        intent.putExtra("", "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "权益互联版本过低，请更新后重试！", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "权益互联未安装，请安装后重试！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Headers go only on this first request. Later link clicks leave through
     * shouldOverrideUrlLoading and never reach here. If pro_detail is null nothing loads, and cp
     * stays unset.
     */
    public void loadUrl(String url) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Request-By", "android");
        headerMap.put("Request-Token", Global.getInstance().getUser().getToken());
        headerMap.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        if (pro_detail != null) {
            pro_detail.loadUrl(url, headerMap);
            // cp is assigned right after the load starts. WebViewClient callbacks arrive later on
            // the main thread, so cp is set before onPageFinished dismisses it.
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            pro_detail.reload();
        }
    }

    protected void onLoadWeb(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断某apk是否安装
     */
    public boolean isApkInstalled(String apkname) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. The
        // catch leaves packageInfo null, so the method returns false.
        PackageInfo packageInfo = null;

        try {
            packageInfo = getPackageManager().getPackageInfo(apkname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
