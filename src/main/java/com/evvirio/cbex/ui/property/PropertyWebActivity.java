/*
 * Shows one detail page in a WebView, built from the keyid and type extras of the starting intent,
 * with the name extra as the title. initView sets up the web view, copies the user's session id
 * into the cookie store with synCookies, then calls loadUrl. loadUrl sends the session and token
 * as headers and shows a progress dialog that onPageFinished dismisses. Clicked links and
 * downloads are not opened in the web view; each is handed to an ACTION_VIEW intent.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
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

public class PropertyWebActivity extends BaseActivity {
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.pro_webview)
    private WebView pro_webview;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private Context mContext;
    private String keyid,type,name;
    private ColaProgress cp;
    /**
     * Path and query start of the detail page. keyid, then "&type=" and type, are appended to it.
     */
    private String murl="/page/cgq/prj/detail_tab?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }
    private void initView() {
        pro_webview.getSettings().setJavaScriptEnabled(true);
        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        Intent intent=getIntent();
        keyid=intent.getStringExtra("keyid");
        type=intent.getStringExtra("type");
        name=intent.getStringExtra("name");
        mtitle.setText(name);
        // A download URL is opened through an ACTION_VIEW intent, which leaves the choice of app
        // to the system.
        pro_webview.setDownloadListener (new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        pro_webview.setWebViewClient(new WebViewClient()
        {
            // cp is set in loadUrl, which runs after this client is installed, so the dialog
            // exists by the time a page finishes.
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时中止加载
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLoadWeb(url);
                return true;
            }
        });
        String rootUrl="https://otc.example" + murl +keyid+"&type="+type;
        // The cookie is stored before the first load, so requests the web view makes to the host
        // carry the session.
        synCookies(mContext, "https://otc.example");
        loadUrl(rootUrl);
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
     * createInstance must come before getInstance. The JSESSIONID value comes from the user held
     * by Global, so a user must be set before this runs.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.setCookie(url, "JSESSIONID="+ Global.getInstance().getUser().getSessionId());
    }
    /**
     * Request-By, Request-Token and Cookie are sent with this load. The progress dialog is only
     * created when the web view was injected.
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

    protected void onLoadWeb(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
