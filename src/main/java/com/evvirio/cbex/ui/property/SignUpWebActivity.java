/*
 * Opens a sign-up page in a WebView for the keyid extra, choosing one of two server paths from the
 * last extra of the starting intent. initView sets up the web view, stores the session cookie with
 * synCookies, and calls loadUrl. loadUrl sends session and token headers and shows a progress
 * dialog that onPageFinished closes. Both branches set the same title and differ only in the path
 * used.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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

/**
 *立即报名详情页
 */
public class SignUpWebActivity extends BaseActivity {
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.pro_webview)
    private WebView pro_webview;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private Context mContext;
    private String keyid,last;
    private ColaProgress cp;
    /**
     * Used when last equals "formal"; keyid is appended directly after "id=".
     */
    private String formalurl="/page/cgq/prj/detail_wybm?id=";
    /**
     * Used for any other value of last, with keyid appended the same way.
     */
    private String readymurl="/page/cgq/prj/detail_ypl_wycy?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }
    private void initView() {
        pro_webview.getSettings().setJavaScriptEnabled(true);
        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        Intent intent=getIntent();
        last=intent.getStringExtra("last");
        pro_webview.setWebViewClient(new WebViewClient(){
            // cp is created in loadUrl, after this client is set, so it exists when a page
            // finishes.
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时中止加载
            }
        });
        pro_webview.setWebChromeClient(new WebChromeClient(){
            // Focus is moved to the web view at every progress update, which keeps it focused
            // while the page loads.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                view.requestFocus();
            }
        });
        String rootUrl;
        // last is used without a null check, so the intent must carry a last extra. Any value
        // other than "formal" takes the else branch.
        if(last.equals("formal")) {
            mtitle.setText("我感兴趣");
            keyid = intent.getStringExtra("keyid");
            rootUrl = "https://otc.example" + formalurl +keyid;
            synCookies(mContext, "https://otc.example");
            loadUrl(rootUrl);
        }else {
            mtitle.setText("我感兴趣");
            keyid = intent.getStringExtra("keyid");
            rootUrl = "https://otc.example" + readymurl + keyid;
            synCookies(mContext, "https://otc.example");
            loadUrl(rootUrl);
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View view){
        switch (view.getId()){
            case  R.id.back_img:
                finish();
                break;
        }
    }
    /**
     * Static, so it depends only on its arguments and Global. createInstance must run before
     * getInstance, and a user must already be set in Global.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, "JSESSIONID="+ Global.getInstance().getUser().getSessionId());
    }
    /**
     * Session and token headers are sent with this load. The dialog is only made when the web view
     * was injected, and onPageFinished dismisses it.
     */
    public void loadUrl(String url) {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Request-By","android");
        header.put("Request-Token", Global.getInstance().getUser().getToken());
        header.put("Cookie", "JSESSIONID="+ Global.getInstance().getUser().getSessionId());
        if (pro_webview != null) {
            pro_webview.loadUrl(url, header);
            cp=ColaProgress.showCP(this, "加载中", true, true,null);
            cp.show();
        }
    }
}
