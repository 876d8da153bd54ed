/*
 * Shows an auction notice page for one project inside a WebView. onCreate injects the views and
 * calls initView. initView reads the Project passed under the "pro" extra, sets up the WebView and
 * hands loadUrl a notice address built from the project's KEYID. loadUrl sends the user's token
 * and JSESSIONID as request headers and shows the ColaProgress spinner, which the WebViewClient's
 * onPageFinished dismisses.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class BidNoticeActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.notice)
    private WebView payWebView;

    private Context mContext;
    /**
     * 关闭按钮的imageView
     */
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_notice);
        ViewUtils.inject(this);
        initView();
        // mContext is assigned only after initView returns, so any code reached from initView sees
        // it as null.
        mContext = this;
    }

    Project project;
    /**
     * 项目的KEYID
     */
    private String keyid;

    /**
     * 设置页面布局
     */
    private void initView() {
        title_tv.setText("拍卖公告");
        // The caller must put a Project under "pro"; if the extra is missing, project is null and
        // getKEYID throws.
        project = (Project) getIntent().getSerializableExtra("pro");
        keyid = project.getKEYID();

        payWebView.getSettings().setJavaScriptEnabled(true);
        // 解决中文乱码
        payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The client ties the spinner's lifetime to the page load and decides what happens on
        // certificate errors.
        payWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling makes the WebView abandon the load on any certificate error, so the
                // page stays blank instead of being shown.
                handler.cancel(); // 证书错误时停止加载
            }
        });
        loadUrl("https://h5.portal.example/page/s/prj/pmgg?id=" + keyid);
    }


    /**
     * 同步h5页面的cookie
     *
     * @param context
     * @param url
     */
    public static void synCookies(Context context, String url) {
        // Writes the current user's session id as a JSESSIONID cookie for the given url in the
        // WebView cookie store, so requests made by pages from that url carry the app session.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID="
                + Global.getInstance().getUser().getSessionId());
    }

    /**
     * 加载html网页
     *
     * @param url
     */
    public void loadUrl(String url) {
        // The headers go only with this first request; the Cookie header repeats the session id
        // that synCookies would store.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Request-By", "android");
        map.put("Request-Token", Global.getInstance().getUser().getToken());
        map.put("Cookie", "JSESSIONID="
                + Global.getInstance().getUser().getSessionId());
        if (payWebView != null) {
            payWebView.loadUrl(url, map);
            // cp is set here, after loadUrl is issued, and onPageFinished relies on it when it
            // dismisses the spinner.
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            payWebView.reload();
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        // Only back_img is bound to this handler; it simply closes the notice.
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;

        }
    }

    /**
     * Spinner shared by loadUrl, which creates and shows it, and onPageFinished, which dismisses
     * it.
     */
    private ColaProgress cp;
}
