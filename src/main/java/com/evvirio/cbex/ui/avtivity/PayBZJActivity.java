/*
 * Shows a margin-deposit (保证金) payment web page in a WebView, picking the page from the LAST
 * intent extra, after a server call succeeds. onResume reads the time that onPause saved under
 * "ex_time" and calls generate when that value is empty or UtilDate.judgmentSec returns false for
 * it against the current time. generate's POST response then runs initView, which configures the
 * WebView and calls loadState(false) to set the title, push the session cookie and load the chosen
 * URL through loadUrl. Links clicked inside the page go through the WebViewClient: payment-app
 * schemes are handed to external intents, and http(s) loads are repeated with custom headers.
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
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.AcctInfoActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴纳保证金界
 *
 */
public class PayBZJActivity extends BaseActivity{
    /**
     * Set to this in onCreate and used by the preferences, dialogs, progress views and intents,
     * including from network and WebView callbacks.
     */
    private Context mContext;
    @ViewInject(R.id.pay_bzj)
    private WebView payWebView;
    /**
     * ID comes from the KEYID extra and is sent as the id query or body parameter; TCID is sent as
     * tcid by checkSubInfo.
     */
    private String ID, TCID;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Value of the LAST extra; loadState(false) loads a page only for "zf", "cz" or "zj", so any
     * other value, including null, leaves the WebView empty.
     */
    private String last;
    /**
     * Random value from 0 to 999, drawn again on each initView and appended to RE.
     */
    public int suiji;
    /**
     * Set after an alipay-scheme URL has been sent to an external app; the next URL that is not an
     * alipay scheme clears it and steps the WebView back.
     */
    private boolean isJumpAli;

    /**
     * Query prefix joined with RE, so the "zf" and "cz" URLs end with "&rmd=" followed by RE.
     */
    private String URL = "&rmd=";
    /**
     * For example, if UtilDate.getNowData() returns D and suiji is 42, RE is "D42" and the "zf"
     * URL ends "?id=<ID>&rmd=D42", giving each initView a new query string.
     */
    private String RE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bzj);
        // Injection must come before any use of payWebView or title_tv, because those fields are
        // filled only here.
        ViewUtils.inject(this);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty string means no pause was recorded, either on first entry or after onDestroy
        // cleared it, so generate always runs in that case.
        String oldTime = SharePrefsUtil.getInstance(mContext).getString("ex_time", "");
        if("".equals(oldTime)||!UtilDate.judgmentSec(oldTime, UtilDate.getNowTime())){
            generate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the pause time, which the next onResume checks to decide whether to reload.
        SharePrefsUtil.getInstance(mContext).putString("ex_time", UtilDate.getNowTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the value makes the next launch of this screen always call generate.
        SharePrefsUtil.getInstance(mContext).putString("ex_time", "");
    }

    /**
     * Runs only from generate's onSuccess, so the WebView is set up and loaded each time that
     * request returns parseable JSON; on a network or parse failure the page is not loaded.
     */
    private void initView() {
        suiji = new Random().nextInt(1000);
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        payWebView.getSettings().setTextZoom(100);
        // Page script calls LoadJavaScriptInterface through the global object named "java".
        payWebView.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
        Intent intent = getIntent();
        last = intent.getStringExtra("LAST");
        ID = intent.getStringExtra("KEYID");
        RE = (UtilDate.getNowData() + suiji);

        payWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Runs only after an external alipay jump: another alipay URL keeps the flag,
                // while any other URL clears it, goes back one page if possible, and returns false
                // so the WebView loads that URL itself.
                if (isJumpAli) {
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        isJumpAli = true;
                    } else {
                        isJumpAli = false;
                        if (payWebView.canGoBack()) {
                            payWebView.goBack();
                        }
                        return false;
                    }
                }

                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // If no app handles the scheme, startActivity throws and the exception
                        // message is shown in a dialog; true is returned in both cases, so the
                        // WebView never loads these URLs.
                        mContext.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(url)));
                        isJumpAli = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayBZJActivity.this)
                                .setMessage(e.getMessage())
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Any URL starting with "weixin" is sent to an external VIEW intent in the same
                // way, without setting isJumpAli.
                if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                    try {
                        mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayBZJActivity.this).setMessage(e.getMessage())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                if (url.startsWith("upwrp://")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
                // The custom scheme is rewritten to an https URL, which the http branch below then
                // loads with headers.
                if (url.startsWith("member.partner.example://")) {
                    url = url.replace("member.partner.example://", "https://member.partner.example/");
                }
                // The load is repeated with extra headers, and true cancels the WebView's own
                // header-less load.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Request-By", "android");
                    // The token and cookie are added only for the two service hosts; Request-By
                    // and Referer are sent to every host.
                    if (isServiceHost(url)) {
                        extraHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
                        extraHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
                    }
                    extraHeaders.put("Referer", "https://member.partner.example");
                    payWebView.loadUrl(url, extraHeaders);
                    return true;
                }
                // Any other scheme is consumed without loading anything.
                return true;
            }

            public void onPageFinished(WebView webView, String url) {

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page stays unloaded.
                handler.cancel();
            }
        });
        // initView always takes the false path; the COUNT check that can choose the sign-up page
        // runs only in checkSubInfo.
        loadState(false);
    }

    /**
     * POSTs id and tcid and then picks the page with loadState: true only when the first element
     * of "object" has COUNT equal to "0".
     */
    private void checkSubInfo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(PayBZJActivity.this);
        params.addBodyParameter("id", ID);
        params.addBodyParameter("tcid", TCID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.exchange.example/service/s/prj/checkSubInfo", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so the progress dialog closes whether parsing succeeds
                // or throws.
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    boolean success = object.getBoolean("success");
                    // A false success flag, an empty array, a missing COUNT, a JSON error or a
                    // network failure all lead to loadState(false).
                    if (!success) {
                        loadState(false);
                    } else {

                        JSONArray array = object.getJSONArray("object");
                        if (array.length() > 0) {

                            JSONObject jsonObject = (JSONObject) array.get(0);

                            if (jsonObject.has("COUNT")) {
                                if ("0".equals(jsonObject.getString("COUNT"))) {

                                    loadState(true);
                                } else {

                                    loadState(false);
                                }
                            } else {
                                loadState(false);

                            }

                        } else {

                            loadState(false);

                        }


                    }
                } catch (JSONException e) {

                    loadState(false);

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
                loadState(false);
            }
        });
    }

    /**
     * Sets the title, writes the JSESSIONID cookie for the trade host, then loads the page; flag
     * true opens the sign-up page, and flag false picks the page by last.
     */
    public void loadState(boolean flag) {
        if (flag) {
            title_tv.setText("交纳保证金");
            synCookies(mContext, "https://trade.exchange.example");
            loadUrl("https://trade.exchange.example/page/s/prj/app_singUp?id=" + ID);
        } else {
            if ("zf".equals(last)) {
                title_tv.setText("交纳保证金");
                synCookies(mContext, "https://trade.exchange.example");
                loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney?id=" + ID + URL+ RE);
            } else if ("cz".equals(last)) {
                title_tv.setText("保证金追加");
                synCookies(mContext, "https://trade.exchange.example");
                loadUrl("https://trade.exchange.example/page/pay/qytNew/app_applySaveMoney_bzjzj?id=" + ID + URL+ RE);
            } else if ("zj".equals(last)) {
                title_tv.setText("保证金追加");
                synCookies(mContext, "https://trade.exchange.example");
                // "zj" uses the same page as "cz" but adds a fixed ywlx=9 and no rmd value.
                loadUrl("https://trade.exchange.example/page/pay/qytNew/app_applySaveMoney_bzjzj?id=" + ID + "&ywlx=9");
            }
        }
    }

    private static boolean isServiceHost(String url) {
        // Uri.getHost returns null for URLs without a host, and equalsIgnoreCase(null) is false,
        // so those URLs get no token or cookie.
        String host = Uri.parse(url).getHost();
        return "trade.exchange.example".equalsIgnoreCase(host)
                || "member.partner.example".equalsIgnoreCase(host);
    }

    public static void synCookies(Context context, String url) {
        // CookieSyncManager.getInstance throws unless createInstance has been called first.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The session id is read from the user held by Global, so a user must be logged in before
        // this runs.
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());

    }


    /**
     * Headers here come from the Global user, whereas shouldOverrideUrlLoading takes them from
     * GlobalUtil; the null check skips loading before injection has happened.
     */
    public void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Request-By", "android");
        extraHeaders.put("Request-Token", Global.getInstance().getUser().getToken());
        extraHeaders.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        extraHeaders.put("Referer", "https://member.partner.example");

        if (payWebView != null) {
            payWebView.loadUrl(url, extraHeaders);
            // reload follows loadUrl on the same WebView.
            payWebView.reload();
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    private class LoadJavaScriptInterface {
        @JavascriptInterface
        public void getButtonText(String msg, String value) {

            // Values "1F", "1B" and "0A" close the screen, "grzl" opens AcctInfoActivity, and any
            // other value does nothing.
            if ("1F".equals(value)|| "1B".equals(value) || "0A".equals(value)) {
                finish();
            } else if ("grzl".equals(value)) {

                Intent intent = new Intent(mContext, AcctInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * POSTs only the common parameters from GlobalUtil.getParams; the response decides only
     * whether initView runs, not which page loads.
     */
    private void generate() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(PayBZJActivity.this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {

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
                    JSONObject object = new JSONObject(responseInfo.result);
                    boolean success = object.getBoolean("success");
                    if (!success) {
                        // initView runs before the toast, so the page still loads when "msg" is
                        // missing and getString throws.
                        initView();

                        SnackUtil.ShowToast(mContext, object.getString("msg"));

                    } else {
                        initView();
                    }
                } catch (JSONException e) {
                    // A malformed response loads no page and shows no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure initView is not called, so the WebView stays empty.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
}
