/*
 * Shows the payment page for a record named by the "KEYID" and "XMIDS" extras in a WebView and
 * routes the links that leave it. onCreate injects the views and calls initView, which registers a
 * login-state listener, reads the extras, builds the page URL, stores the session cookie and loads
 * the page with headers. generate then posts to the appIndex service and, on success true, syncs
 * and loads the same URL again, so a normal start loads the page twice. The listener reloads on
 * true and closes the screen on false. The WebViewClient sends alipay, weixin and upwrp links to
 * other apps, rewrites the clearing scheme to https, and attaches session headers only on the two
 * service hosts.
 */
package com.evvirio.cbex.ui.avtivity;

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
import com.evvirio.cbex.cinterface.LoginStateListener;
import com.evvirio.cbex.cinterface.StateListenerManager;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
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
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PayZFActivity extends BaseActivity {
    @ViewInject(R.id.pay_bzj)
    private WebView  payWebView;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    /**
     * ID holds the "KEYID" extra and XMIDS the "XMIDS" extra. RE is a token built once per screen.
     * All three go into every copy of the page URL.
     */
    private String XMIDS,ID,RE;
    private Context mContext;
    /**
     * Precedes RE in the URL: with ID "K9", XMIDS "X1" and RE "T42" the page URL ends
     * "?cjjlh=K9&id=X1&rmd=T42".
     */
    private String URL="&rmd=";
    /**
     * True from a successful alipay app launch until the next link of another kind, which clears
     * it and steps back.
     */
    private boolean isJumpAli;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_zf);
        // Has to run before initView, which uses the injected title_tv and payWebView.
        ViewUtils.inject(this);
        mContext=this;
        initView();
        // Called after initView has set ID, XMIDS and RE, which its success callback reads.
        generate();
    }
    private void initView() {
        // The listener reads ID, XMIDS and RE when it fires, not when it is registered. Those
        // fields are filled a few lines below.
        StateListenerManager.getInstance().setConnectionStateListener(
                new LoginStateListener() {
                    @Override
                    public void onStateListener(boolean b) {
                        if(b){
                            synCookies(mContext,"https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?cjjlh="+ID+"&id="+XMIDS+URL+RE);
                            loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?cjjlh="+ID+"&id="+XMIDS+URL+RE);
                        }else{
                            finish();
                        }
                    }
                });
        title_tv.setText("确认付款");
        // A value in 0..9999. The field is declared further down the class, which is allowed for
        // instance fields.
        suiji = new Random().nextInt(10000);
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        payWebView.getSettings().setTextZoom(100);
        Intent intent=getIntent();
        // The extra key here is "KEYID" in capitals. A missing extra leaves ID null, which the URL
        // shows as "cjjlh=null".
        ID=intent.getStringExtra("KEYID");
        XMIDS=intent.getStringExtra("XMIDS");
        // Assigning to a String requires getNowData to return a String, so suiji is appended as
        // text: "T" and 42 give "T42". RE does not change afterwards, so the listener, initView
        // and generate all send the same rmd.
        RE=UtilDate.getNowData()+suiji;
        payWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Handles the first navigation after an app jump that is not another alipay link.
                // It clears the flag, steps back if the WebView has history, and returns false so
                // the WebView loads this url itself.
                if (isJumpAli && !(url.startsWith("alipays:") || url.startsWith("alipay"))) {
                    isJumpAli = false;
                    if (payWebView.canGoBack()) {
                        payWebView.goBack();
                    }
                    return false;
                }

                // "alipay" covers "alipays:" as well. The flag is set only if startActivity does
                // not throw.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // 如果没有安装支付宝，需要您进行如下适配
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // Not reached if startActivity throws, so a missing app leaves the flag
                        // false and shows only the dialog.
                        isJumpAli = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayZFActivity.this)
                        .setMessage(e.getMessage())
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButton("取消", null).show();

                    }
                    // Returning true keeps the WebView from loading the alipay url, whether or not
                    // the app opened.
                    return true;
                }

                // "weixin" already matches "weixin:". This branch never sets isJumpAli, so
                // returning from that app does not trigger the step back.
                if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    // 如果没有安装微信，需要您进行如下适配
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayZFActivity.this)
                        .setMessage(e.getMessage())
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButton("取消", null).show();
                    }

                    return true;
                }

                // Returns true when an activity took the intent. If startActivity throws, it
                // returns false and the WebView tries the url itself.
                if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                // 自定义协议的url换成https://前缀，交给h5页面处理
                if (url.startsWith("account.clearing.example://")) {
                    url = url.replace("account.clearing.example://", "https://account.clearing.example/");
                }

                // The "https" test is already covered by the "http" prefix, so each http or https
                // url enters here.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // Other hosts, and http urls on the service hosts, load with no headers.
                    if (!isServiceHost(url)) {
                        payWebView.loadUrl(url);
                        return true;
                    }
                    // Here the token and cookie come from GlobalUtil, while loadUrl below takes
                    // them from the Global user.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Request-By","android");
                    map.put("Request-Token",GlobalUtil.getHeadersToken(mContext));
                    map.put("Cookie",GlobalUtil.getHeadersCookie(mContext));
                    map.put("Referer", "https://account.clearing.example");
                    payWebView.loadUrl(url,map);
                    return true;
                }

                // Urls with any remaining scheme are swallowed without loading anything.
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

        });

        synCookies(mContext,"https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?cjjlh="+ID+"&id="+XMIDS+URL+RE);
        loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?cjjlh="+ID+"&id="+XMIDS+URL+RE);
    }
    /**
     * createInstance must precede CookieSyncManager.getInstance, which throws if no instance
     * exists. The JSESSIONID cookie is stored for the given url so the WebView's cookie store also
     * carries the session.
     */
    static public void synCookies(Context context, String url) {

        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url,"JSESSIONID="+Global.getInstance().getUser().getSessionId());
    }
    /**
     * True only when the scheme is https and the host equals "trade.exchange.example" or
     * "account.clearing.example", ignoring case. A null host, as in a malformed url, gives false.
     */
    private static boolean isServiceHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("trade.exchange.example")
                        || host.equalsIgnoreCase("account.clearing.example"));
    }
    /**
     * Builds headers from the Global user's token and session id, unlike the in-page path, which
     * uses GlobalUtil.
     */
    public void loadUrl(String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Request-By","android");
        map.put("Request-Token", Global.getInstance().getUser().getToken());
        map.put("Cookie","JSESSIONID="+Global.getInstance().getUser().getSessionId());
        map.put("Referer","https://account.clearing.example");
        // Skipped while payWebView is null. Otherwise the headed load is followed by a reload
        // call.
        if (payWebView != null) {
            payWebView.loadUrl(url,map);
            payWebView.reload();
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View v){
        if(v.getId()==R.id.back_img){
            finish();
        }
    }
    public int suiji;
    /**
     * Posts the GlobalUtil.getParams parameters to the appIndex service, with a progress dialog
     * from onStart until the callback ends.
     */
    private void generate() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress=ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(
                    com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                // colaProgress is set only in onStart, so this line and onFailure depend on
                // onStart having run before them.
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    // A missing or non-boolean "success" throws JSONException, which only prints
                    // the stack trace and leaves the page as loaded by initView.
                    boolean success=jsonObject.getBoolean("success");
                    if(!success){
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }else{
                        // Rebuilds the same URL as initView, so RE and the rmd parameter repeat.
                        synCookies(mContext,"https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?cjjlh="+ID+"&id="+XMIDS+URL+RE);
                        loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?cjjlh="+ID+"&id="+XMIDS+URL+RE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Only a toast and the dialog dismissal happen here; the page from initView is
                // kept.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

}
