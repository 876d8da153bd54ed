/*
 * Hosts a web page in a DSBridge WebView and keeps the page told about the app's login state,
 * token and session. start() launches it with NAME and URL extras; onCreate injects the views,
 * then initView configures the WebView, registers a receiver for "to.last.act", syncs cookies and
 * loads URL. The state is sent to the page as a JSON string through callJsFunction from three
 * places: onResume, the broadcast receiver, and the page's own getButtonText("1") call. Links and
 * downloads are handed to outside viewers through ACTION_VIEW. JsApi.jsCyl builds user info from
 * shared preferences and opens the Unicorn customer-service screen.
 */
package com.evvirio.cbex.uicygx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.R;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class CygxWebViewActivity extends AppCompatActivity {

    /**
     * Set by ViewUtils.inject in onCreate, so it is null until then and initView must run after
     * injection.
     */
    @ViewInject(R.id.pro_webview)
    DWebView pro_webview;
    /**
     * Both are filled from the launch extras in initView; URL is the only page this WebView loads
     * itself.
     */
    private String NAME, URL;
    /**
     * Registered in initView through initFilter and unregistered in onDestroy, so onDestroy relies
     * on initView having run.
     */
    private MainReceiver mainReceiver;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cygx_web_view);
        // Must come before initView, which reads pro_webview.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * The receiver reacts only to the "to.last.act" action and is bound to this activity's
     * lifetime.
     */
    private void initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("to.last.act");
        mainReceiver = new MainReceiver();
        registerReceiver(mainReceiver, filter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context.
     */
    public static void start(Context mContext, String NAME, String URL) {
        Intent intent = new Intent(mContext, CygxWebViewActivity.class);
        intent.putExtra("NAME", NAME);
        intent.putExtra("URL", URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void initView() {
        try {
            // The setter is looked up by reflection only on API 16 and above; if the lookup or the
            // call fails, the exception is printed and setup continues with the default setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = pro_webview.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                // 利用反射机制去修改setAllowUniversalAccessFromFileURLs属性
                if (method != null) {
                    // Passing false stops pages loaded from file URLs from reading content of any
                    // origin.
                    method.invoke(pro_webview.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The receiver is registered before the page loads, so a broadcast during loading still
        // reaches the WebView.
        initFilter();
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        URL = intent.getStringExtra("URL");

        pro_webview.getSettings().setJavaScriptEnabled(true);
        pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Downloads are not handled in the WebView: the URL is given to whatever app handles
        // ACTION_VIEW.
        pro_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        pro_webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load whenever the certificate check fails, rather than
                // proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.json("跳转地址：", url);
                onLoadWeb(mContext, url);
                return true;
            }
        });
        // The page reaches LoadJavaScriptInterface as the global object "java", e.g.
        // java.getButtonText("1").
        pro_webview.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
        // A null namespace registers JsApi in DSBridge's default namespace, so the page calls
        // "jsCyl" by name alone.
        pro_webview.addJavascriptObject(new JsApi(this), null);
        synCookies(mContext, "https://trade.example");
        pro_webview.loadUrl(URL);
    }

    /**
     * The cookie string comes from GlobalUtil.getHeadersCookie and is set for the given url, so
     * the WebView sends the app's session cookie to that host.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();//获取cookie管理类实例cookieManager
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the logged-in state is pushed here; a logged-out resume leaves the page with
        // whatever it last received.
        if (UtilSystem.checkIsLogin(mContext)) {
            synCookies(mContext, "https://trade.example");
            // post defers the script until the view has finished pending work on the UI thread.
            pro_webview.post(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("isLogin", "true");
                    jsonObject.addProperty("Token", GlobalUtil.getHeadersToken(mContext));
                    jsonObject.addProperty("Session", GlobalUtil.getHeadersSession(mContext));
                    // Produces a call like
                    // callJsFunction('{"isLogin":"true","Token":"…","Session":"…"}'): the JSON is
                    // passed as a single-quoted string that the page parses; the return value is
                    // ignored.
                    pro_webview.evaluateJavascript("javascript:" + "callJsFunction" + "('" + jsonObject.toString() + "')",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                }
            });
        }
    }

    /**
     * Tells the page the user is logged out, sending isLogin "false" together with the current
     * token and session values.
     */
    private class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("to.last.act".equals(intent.getAction())) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("isLogin", "false");
                jsonObject.addProperty("Token", GlobalUtil.getHeadersToken(mContext));
                jsonObject.addProperty("Session", GlobalUtil.getHeadersSession(mContext));
                pro_webview.evaluateJavascript("javascript:" + "callJsFunction" + "('" + jsonObject.toString() + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
            }
        }
    }

    /**
     * Reached from the page through DSBridge; the constructor casts its argument, so it must be
     * given a CygxWebViewActivity.
     */
    private class JsApi {

        CygxWebViewActivity activity;

        public JsApi(Activity activity) {
            this.activity = (CygxWebViewActivity) activity;
        }

        @JavascriptInterface
        public void jsCyl(Object msg, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                toCustomerService(jsonObject.optString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * setShow(1) makes the product card with this title appear in the service chat.
         */
        private ProductDetail getProductDetail(final String proName) {
            return new ProductDetail.Builder()
                    .setTitle(proName)
                    .setShow(1)
                    .build();
        }

        /**
         * Builds four fields in display order 0, 1, 5, 7: user ID, user type, the status in bz
         * labelled with descName, and the project name descValue. toCustomerService passes the
         * computed status as bz and the fixed status heading as descName.
         */
        private JSONArray userInfoData(String bz, String type, String userId, String descName, String descValue) {
            JSONArray array = new JSONArray();
            array.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
            array.put(userInfoDataItem("jg_type", type, false, 1, "用户类型", null));
            array.put(userInfoDataItem("real_name_auth", bz, false, 5, descName, null));
            array.put(userInfoDataItem("xm_mc", descValue, false, 7, "项目名称", null));
            return array;
        }

        /**
         * Optional keys are omitted: "hidden" only when true, "index" only when not negative,
         * "label" and "href" only when non-empty.
         */
        private JSONObject userInfoDataItem(String key, Object value,
                                            boolean hidden, int index,
                                            String label, String href) {
            JSONObject json = new JSONObject();
            try {
                json.put("key", key);
                json.put("value", value);
                if (hidden) {
                    json.put("hidden", true);
                }
                if (index >= 0) {
                    json.put("index", index);
                }
                if (!TextUtils.isEmpty(label)) {
                    json.put("label", label);
                }
                if (!TextUtils.isEmpty(href)) {
                    json.put("href", href);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        private void toCustomerService(final String XMMC) {
            // Logged-in users get their profile sent first and the service screen opens only in
            // onSuccess; onFailed and onException do nothing, so the screen does not open then.
            // Logged-out users go straight to the screen without profile data.
            if (UtilSystem.personLogin(mContext)) {
                String USERID = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
                String FID_JGBZ = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
                boolean isShms = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
                String htyz = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
                String FZT = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
                String FKHH = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = USERID;
                String descName = "";
                String type = "";
                // FID_JGBZ "1" takes the enterprise branch. Its status is decided by htyz "1"
                // first; otherwise, with a non-null FKHH, FZT "0"/"1" gives the first level,
                // "2"/"3" the middle level, and anything else none. Example: htyz "0", FKHH set,
                // FZT "2" gives the middle-level label.
                if ("1".equals(FID_JGBZ)) {
                    if ("1".equals(htyz)) {
                        descName = "高级认证";
                    } else if (!StringUtil.isNull(FKHH)) {
                        if ("0".equals(FZT) || "1".equals(FZT)) {
                            descName = "初级认证";
                        } else if ("2".equals(FZT) || "3".equals(FZT)) {
                            descName = "中级认证";
                        } else {
                            descName = "未认证";
                        }
                    } else {
                        descName = "未认证";
                    }
                    type = "企业";
                } else {
                    // Personal users are ranked by htyz "1" first, then the remmenber_cert flag,
                    // otherwise none.
                    if ("1".equals(htyz)) {
                        descName = "活体认证";
                    } else if (isShms) {
                        descName = "实名认证";
                    } else {
                        descName = "未认证";
                    }
                    type = "个人";
                }
                userInfo.data = userInfoData(descName, type, USERID, "认证状态", XMMC).toString();
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // isSendProductonRobot also sends the product card to the robot agent, not
                        // only to human staff.
                        ConsultSource source = new ConsultSource("https://trade.example", "产业链共享", null);
                        source.productDetail = getProductDetail(XMMC);
                        source.isSendProductonRobot = true;
                        Unicorn.openServiceActivity(mContext, "客服中心", source);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            } else {
                ConsultSource source = new ConsultSource("https://trade.example", "产业链共享", null);
                source.productDetail = getProductDetail(XMMC);
                source.isSendProductonRobot = true;
                Unicorn.openServiceActivity(mContext, "客服中心", source);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initView before the activity is torn down.
        unregisterReceiver(mainReceiver);
        super.onDestroy();
    }

    /**
     * Opens any URL with the system ACTION_VIEW handler; when no app can take it, the exception is
     * printed and nothing else happens.
     */
    public static void onLoadWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods here run on the WebView's JavaBridge thread rather than the UI thread, which is why
     * the script call is posted to pro_webview.
     */
    private class LoadJavaScriptInterface {

        @JavascriptInterface
        public void getButtonText(String name) {
            if ("1".equals(name)) {
                if (UtilSystem.checkIsLogin(mContext)) {
                    pro_webview.post(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("isLogin", "true");
                            jsonObject.addProperty("Token", GlobalUtil.getHeadersToken(mContext));
                            jsonObject.addProperty("Session", GlobalUtil.getHeadersSession(mContext));
                            pro_webview.evaluateJavascript("javascript:" + "callJsFunction" + "('" + jsonObject.toString() + "')",
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                        }
                                    });
                        }
                    });
                    // Runs at once on the bridge thread, so it may finish before the posted script
                    // executes.
                    synCookies(mContext, "https://trade.example");
                } else {
                    Intent intent = new Intent(mContext, ULoginActivity.class);
                    mContext.startActivity(intent);
                }
            } else if ("0".equals(name)) {
                finish();
            }
        }
    }
}
