/*
 * Shows a payment page in a WebView once a service request has finished. Each onResume calls
 * generate, which posts the request with a progress dialog. Any reply that parses as JSON leads to
 * initView, which sets up the WebView client and loads the page for the project id taken from the
 * "xmid" extra. The session id and token held by Global are sent both as a cookie and as request
 * headers. The WebView client passes payment-app URLs to external apps and loads http links
 * itself, adding the token and cookie only for the service host.
 */
package com.evvirio.cbex.uilaw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the project id and the global session when loading, so initView must run before loadState.
 */
public class PayLawBZJActivity extends BaseActivity {

    private Context mContext;
    /**
     * Set from the intent in initView and appended to the page URL, so a missing extra puts the
     * text "null" in the query.
     */
    private String ID;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.pay_bzj)
    private WebView payWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_law_bzj);
        ViewUtils.inject(this);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        generate();
    }


    private void initView() {
        // The page needs JavaScript, and a fixed 100% text zoom keeps the layout from following
        // the system font size.
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        payWebView.getSettings().setTextZoom(100);
        ID = getIntent().getStringExtra("xmid");
        // initView runs after every successful generate, so each resume replaces this client and
        // loads the page again.
        payWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL whose text starts with "alipay", including "alipays:", goes to an
                // external app through ACTION_VIEW; if no app can handle it, the exception message
                // is shown in a dialog.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayLawBZJActivity.this).setMessage(e.getMessage())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Returning true stops the WebView from trying to load a scheme it cannot
                    // render.
                    return true;
                } else if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayLawBZJActivity.this)
                                .setMessage(e.getMessage())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> extraHeaders1 = new HashMap<>();
                    extraHeaders1.put("Request-By", "android");
                    // The token and cookie are added only when isServiceUrl matches, so other
                    // hosts get just Request-By and Referer.
                    if (isServiceUrl(url)) {
                        String token = GlobalUtil.getHeadersToken(mContext);
                        extraHeaders1.put("Request-Token", token);
                        extraHeaders1.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
                    }
                    extraHeaders1.put("Referer", "https://member.partner.example");
                    PayLawBZJActivity.this.payWebView.loadUrl(url, extraHeaders1);
                    return true;
                }
                // Any other scheme is consumed and nothing is loaded.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with a certificate error stays blank.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        loadState();
    }


    public void loadState() {
        title_tv.setText("确认付款");
        synCookies(mContext, "https://otc.exchange.example");
        String loadUrl = "https://otc.exchange.example/page/sszc/psn/app_submitSingUp?type=two&xmid=" + ID;
        loadUrl(loadUrl);
    }

    /**
     * Both parts must match, ignoring case: an http URL on the service host returns false, and so
     * does https on any other host.
     */
    private static boolean isServiceUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "otc.exchange.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * 同步一下cookie
     */
    public static void synCookies(Context context, String url) {
        // createInstance has to come before getInstance, which throws if no instance exists yet.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Stores the session id from Global as JSESSIONID for the given URL, so the WebView's own
        // requests carry the login session.
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
    }

    /**
     * 请求Url
     */
    public void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Request-By", "android");
        // Unlike the client's navigation path, these headers always include the token and session
        // cookie, taken from Global rather than GlobalUtil.
        extraHeaders.put("Request-Token", Global.getInstance().getUser().getToken());
        extraHeaders.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        extraHeaders.put("Referer", "https://member.partner.example");
        // Skips loading if view injection has not set the WebView.
        if (payWebView != null) {
            payWebView.loadUrl(url, extraHeaders);
            payWebView.reload();
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }

    private void generate() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {

            // Created in onStart and dismissed in both onSuccess and onFailure, so those callbacks
            // depend on onStart having run first.
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject objs = new JSONObject(responseInfo.result);
                    // Both branches call initView, so the page loads whatever the success flag
                    // says; on failure the server's msg is also shown.
                    if (objs.getBoolean("success")) {
                        initView();
                    } else {
                        initView();
                        SnackUtil.ShowToast(mContext, objs.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // After a network failure initView is not called and the WebView stays empty until
                // the next resume.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
}
