/*
 * Shows a payment page for one order in a WebView, but only after a POST to the account service
 * reports success. generate() posts the request; onSuccess calls initView(), which reads the Order
 * from the launching Intent, builds a cache-busting suffix, sets the session cookie and loads the
 * submit-order page with token and session headers. Links the page opens go through
 * shouldOverrideUrlLoading: payment-app and other custom schemes go to the system, and http(s)
 * links are reloaded with the same headers. A login-state listener either reloads the page or
 * closes the screen.
 */
package com.evvirio.cbex.ui;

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

public class OrderTestActivity extends BaseActivity {
    /**
     * Set after a link is handed to the external payment app; the next ordinary URL clears it and
     * steps the WebView back one page.
     */
    private boolean isJumpAli;
    private Context mContext;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    private String ID;
    private String CPDM;
    private String YWLX;
    private OrderList orderList;
    private Order order;
    /**
     * Query key for the cache-busting value; getURL appends RE right after it.
     */
    private String rmd = "&rmd=";
    /**
     * Current date text plus a random 0-9999, e.g. suiji 42 gives the date followed by "42". It is
     * built once in initView, so later reloads reuse the same value.
     */
    private String RE;
    public int suiji;
    @ViewInject(R.id.pay_bzj)
    private WebView payWebView;

    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ViewUtils.inject(this);
        mContext = this;
        // View setup is deferred; initView runs only from the success branch of this request.
        generate();
    }

    private void initView() {
        title_tv.setText("确认付款");
        // On true, the cookie is re-synced for the full page URL and the page reloaded; on false
        // the screen closes.
        StateListenerManager.getInstance().setConnectionStateListener(new LoginStateListener() {
            @Override
            public void onStateListener(boolean state) {
                if (state) {
                    synCookies(mContext, "https://trade.example" + getURL(order));
                    loadUrl("https://trade.example" + getURL(order));
                } else {
                    finish();
                }
            }
        });
        Random random = new Random();// 定义随机类
        suiji = random.nextInt(10000);
        RE = UtilDate.getNowData() + suiji;
        // Must be read before getURL at the end of this method; a missing extra leaves order null
        // and getURL would throw.
        order = (Order) getIntent().getSerializableExtra("order");
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        payWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only an ordinary URL arriving right after the external jump lands here;
                // returning false lets the WebView handle it itself.
                if (isJumpAli && !url.startsWith("alipays:") && !url.startsWith("alipay")) {
                    isJumpAli = false;
                    if (payWebView.canGoBack()) {
                        payWebView.goBack();
                    }
                    return false;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        isJumpAli = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(OrderTestActivity.this)
                                .setMessage(e.getMessage())
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        return;
                                    }
                                }).setNegativeButton("取消",null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(OrderTestActivity.this)
                                .setMessage(e.getMessage())
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        return;
                                    }
                                }).setNegativeButton("取消",null).show();
                    }
                    return true;
                }else if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else if (url.startsWith("portal.example://")) {
                    url = url.replace("portal.example://", "https://portal.example/");
                }
                // The "https" test is covered by "http"; both end in a manual load with the same
                // headers as loadUrl.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("Request-By", "android");
                    map.put("Request-Token", Global.getInstance().getUser().getToken());
                    map.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
                    map.put("Referer", "https://portal.example");
                    payWebView.loadUrl(url, map);
                    return true;
                }
                // Any other scheme is swallowed without loading.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // The cookie is set for the site root before the first load so the page request carries
        // the session.
        synCookies(mContext, "https://trade.example");
        loadUrl("https://trade.example" + getURL(order));
    }

    /**
     * Needs Global's current user to be set, as getSessionId is called without a null check.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
    }

    /**
     * 请求数据
     */
    public void loadUrl(String url) {
        // Every load sends the client marker, user token, session cookie and a fixed Referer;
        // nothing loads if view injection left payWebView null.
        Map<String, String> map = new HashMap<>();
        map.put("Request-By", "android");
        map.put("Request-Token", Global.getInstance().getUser().getToken());
        map.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        map.put("Referer", "https://portal.example");
        if (payWebView != null) {
            payWebView.loadUrl(url, map);
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing the activity is the only action on the back button.
            case R.id.back_img:
                finish();
                break;


        }

    }

    /**
     * For FID_ORDERS "123" this gives "/page/pay/qytNew/app_submitOrder?orderId=123&rmd=" followed
     * by RE; callers prefix the host.
     */
    public String getURL(Order order) {
        return "/page/pay/qytNew/app_submitOrder?orderId=" + order.getFID_ORDERS() + rmd + RE;
    }

    private void generate() {
        // Fresh client per call; params come from GlobalUtil and are posted unchanged.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
            // Shared by the callbacks: created in onStart and dismissed on both success and
            // failure.
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed first so the dialog closes whether parsing succeeds or not.
                colaProgress.dismiss();
                try {
                    JSONObject responseInfoResult = new JSONObject(responseInfo.result);
                    boolean success = responseInfoResult.getBoolean("success");
                    // On a false flag only the server message is shown and the WebView is never
                    // set up.
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), responseInfoResult.getString("msg"));
                    } else {
                        initView();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, leaving the screen without the payment
                    // page.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure shows a generic error string and leaves the page unloaded.
                SnackUtil.ShowToast(mContext, OrderTestActivity.this.getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
}
