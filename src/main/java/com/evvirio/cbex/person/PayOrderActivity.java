/*
 * Opens the payment page for one order inside a WebView, but only after a POST to the account
 * index service reports success. On success, initView reads the Order extra and builds the page
 * path with a random suffix that keeps the page from being cached. It then stores the session
 * cookie and loads the page with token headers. A login-state listener reloads the same page when
 * the state turns true and closes the screen when it turns false. The WebViewClient hands Alipay,
 * WeChat and UnionPay scheme links to other apps and rewrites the settlement site's custom scheme
 * to https. It attaches the token and session headers only to https links on the two site hosts.
 */
package com.evvirio.cbex.person;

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
import com.evvirio.cbex.bean.Order;
import com.evvirio.cbex.bean.OrderList;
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

/**
 * 展示支付页面的界面
 */
public class PayOrderActivity extends BaseActivity {
    /**
     * Set after an Alipay link is handed to another app; the next non-Alipay navigation clears it
     * and steps the WebView back one page in its history.
     */
    private boolean isJumpAli;
    private Context mContext;
    @ViewInject(R.id.pay_bzj)
    private WebView payWebView;
    /**
     * Random number in the range 0..9999, drawn in initView and appended to the date string to
     * form RE.
     */
    public int suiji;
    /**
     * Value sent as the rmd query parameter so each load has a new URL; it is set once per
     * initView, before getURL first reads it.
     */
    private String RE;

    /**
     * Query fragment that getURL places between the order id and RE.
     */
    private String rmd = "&rmd=";

    private OrderList orderList;
    private Order order;
    private String YWLX;
    private String CPDM;
    private String ID;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ViewUtils.inject(this);
        mContext = this;
        // The WebView setup in initView runs only from this request's success callback, so the
        // page is never loaded until the index request succeeds.
        generate();
    }

    private void initView() {
        title_tv.setText("确认付款");
        // A true state reloads the payment page with a fresh cookie and the same URL, because RE
        // is not redrawn; a false state closes this screen.
        StateListenerManager.getInstance().setConnectionStateListener(new LoginStateListener() {
            @Override
            public void onStateListener(boolean state) {
                if (state) {
                    synCookies(mContext, "https://otc.exchange.example" + getURL(order));
                    loadUrl("https://otc.exchange.example" + getURL(order));
                } else {
                    finish();
                }
            }
        });
        //随机数作为请求参数,避免页面缓存
        Random random = new Random();
        suiji = random.nextInt(10000);
        // For example, with suiji 42 this is the date string from UtilDate followed by "42".
        RE = UtilDate.getNowData() + suiji;
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        payWebView.getSettings().setTextZoom(100);
        Intent intent = getIntent();
        // The caller must pass a serialized Order under "order" with at least one entry in
        // getMyXQList; a null extra or an empty list throws here.
        order = (Order) intent.getSerializableExtra("order");
        orderList = order.getMyXQList().get(0);
        YWLX = orderList.getFID_YWLX();
        CPDM = orderList.getFID_CPDM();
        payWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // First navigation after returning from Alipay: the flag is cleared, the WebView
                // goes back one page if it has history, and false is returned so the WebView also
                // handles this URL itself.
                if (isJumpAli && !url.startsWith("alipays:") && !url.startsWith("alipay")) {
                    isJumpAli = false;
                    if (payWebView.canGoBack()) {
                        payWebView.goBack();
                    }
                    return false;
                }

                // Alipay links open in an external app through ACTION_VIEW; if launching throws,
                // the message is shown in a dialog whose buttons only close it. True is returned
                // either way, so the WebView never tries to load the scheme.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                        isJumpAli = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayOrderActivity.this)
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
                // Links starting with "weixin" get the same handling, but the Alipay return flag
                // is not set.
                if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayOrderActivity.this)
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
                // UnionPay links: if no activity can be started, false leaves the URL to the
                // WebView.
                if (url.startsWith("upwrp://")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }

                }
                if (url.startsWith("member.settlement.example://")) {
                    url = url.replace("member.settlement.example://", "https://member.settlement.example/");
                }
                // The "http" prefix also matches https. Links that isSiteUrl rejects load without
                // headers, so the token and session id are sent only to https URLs on the two site
                // hosts.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (!isSiteUrl(url)) {
                        payWebView.loadUrl(url);
                        return true;
                    }
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Request-By", "android");
                    headers.put("Request-Token", Global.getInstance().getUser().getToken());
                    headers.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
                    headers.put("Referer", "https://member.settlement.example");
                    payWebView.loadUrl(url, headers);
                    return true;
                }
                // Any other scheme is swallowed and nothing loads.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书错误时停止加载页面内容
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        synCookies(mContext, "https://otc.exchange.example" + getURL(order));
        loadUrl("https://otc.exchange.example" + getURL(order));
    }

    private static boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme())
                && ("otc.exchange.example".equalsIgnoreCase(host)
                || "member.settlement.example".equalsIgnoreCase(host));
    }

    /**
     * Writes the current session id as a JSESSIONID cookie for url into the WebView cookie store,
     * so requests the page makes itself carry the same session as the headers from loadUrl.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
    }

    /**
     * Sends the app marker, the user's token, the session cookie and a fixed Referer with the
     * request; does nothing if the WebView was not injected.
     */
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Request-By", "android");
        headers.put("Request-Token", Global.getInstance().getUser().getToken());
        headers.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        headers.put("Referer", "https://member.settlement.example");
        if (payWebView != null) payWebView.loadUrl(url, headers);
    }


    @OnClick({R.id.back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    /**
     * Returns a relative path that callers prefix with the site origin; for example, order id 123
     * and RE "R" give "/page/pay/qytNew/app_submitOrder?orderId=123&rmd=R".
     */
    public String getURL(Order order) {
        return "/page/pay/qytNew/app_submitOrder?orderId=" + order.getFID_ORDERS() + rmd + RE;
    }

    private void generate() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // Posts the common request parameters from GlobalUtil; the result decides whether the
        // payment page is shown at all.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Dismissed before parsing so the progress dialog also closes when the JSON is
                // malformed.
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    // A false success shows the server's msg and leaves the WebView empty; a parse
                    // error only prints the stack trace.
                    if (!success) {
                        String msg = jsonObject.getString("msg");
                        SnackUtil.ShowToast(getBaseContext(), msg);
                    } else {
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the user sees a generic error toast and the page is never
                // loaded.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

}
