/*
 * Shows the 我要参与 web page, inside a JavaScript-enabled WebView, for the project whose keyid comes
 * in the launching Intent. Before loading, the user's session id is put into the WebView cookie
 * store and is also sent, with the token, as request headers. A progress dialog opened by loadUrl
 * is closed when a page finishes, and a page whose URL contains #return closes the screen.
 */
package com.evvirio.cbex.ui.proMarket;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Description :我要参与
 */
public class ProJoinActivity extends BaseActivity {

    private Context mContext;

    private ColaProgress cp;

    /**
     * Path placed between the host and keyid. With keyid 42, the loaded path ends in
     * /xmjs/prj/wap/intention/42.html.
     */
    private String URL = "/xmjs/prj/wap/intention/";

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @ViewInject(R.id.agreement)
    private WebView agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_join);
        ViewUtils.inject(this);
        this.mContext = this;
        initView();
    }

    private void initView() {
        back_img.setVisibility(View.VISIBLE);
        back_img = (ImageView) findViewById(R.id.back_img);

        WebSettings settings = agreement.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        final String keyid = getIntent().getStringExtra("keyid");

        agreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page whose URL contains #return ends the activity; the dialog is dismissed
                // either way. cp is assigned in loadUrl, which runs before any page can finish.
                if (url.contains("#return")) {
                    finish();
                }
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        title_tv.setText("我要参与");

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadUrl("https://portal.example" + URL + keyid + ".html");
    }

    public void loadUrl(String url) {
        // These headers apply to this load call only: Request-By android, Request-Token from the
        // current user, and the session as a JSESSIONID cookie.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Request-By", "android");
        extraHeaders.put("Request-Token", Global.getInstance().getUser().getToken());
        extraHeaders.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        if (agreement != null) {
            // Cookies are synced first, so the session cookie is stored for this URL before the
            // WebView requests it.
            synCookies(mContext, url);
            agreement.loadUrl(url, extraHeaders);
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            // reload() is issued right after loadUrl, so the page is requested again.
            agreement.reload();
        }
    }

    /**
     * Sets the JSESSIONID cookie for url in the shared CookieManager after creating and syncing
     * CookieSyncManager. It is static, and the Context is used only for that setup.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = "JSESSIONID=" + Global.getInstance().getUser().getSessionId();
        cookieManager.setCookie(url, cookie);
    }
}
