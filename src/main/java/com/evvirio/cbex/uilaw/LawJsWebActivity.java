/*
 * Hosts a bundled H5 single-page app inside a DSBridge DWebView and bridges it to native screens,
 * HTTP requests, login state and customer service. A caller uses start to pass a TYPE that picks
 * the asset route and a NAME used as the project id on detail routes. onCreate injects views,
 * registers with EventBus and runs initView, which configures the WebView, syncs cookies, exposes
 * the inner JsApi object and loads that route. Native pushes state into the page with callHandler
 * (jsLoginData, jsNet, jsCustomData, jsAndroidBack) on the first page load, on resume after a
 * login detour and on JudicialNetEvent posts. JsApi methods share the fields isFinish, backValue
 * and isToLogin with the activity to steer back handling and the resending of login data.
 */
package com.evvirio.cbex.uilaw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.JudicialNetEvent;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.MyOrderActivity;
import com.evvirio.cbex.ui.NormalWebActivity;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectNoticeActivity;
import com.evvirio.cbex.uisfpm.UJudicialWebActivity;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.json.GsonImpl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * mActivity, used throughout as the activity context next to mContext, is inherited from
 * BaseActivity.
 */
public class LawJsWebActivity extends BaseActivity {
    /**
     * Written by jsFixBack from the page; when true, the back key finishes the activity directly
     * instead of asking the page what to do.
     */
    public boolean isFinish = false;
    @ViewInject(R.id.bd_webview)
    public DWebView bd_webview;
    /**
     * Holds the delta last sent by jsFixBack and is passed to the page's jsAndroidBack handler on
     * each back press; once the page answers, it is set back to 1.
     */
    public int backValue;
    private Context mContext;
    /**
     * Filled from the intent extras in initView; TYPE chooses which route of the bundled page is
     * loaded, and NAME is appended as the project id on the two detail routes.
     */
    private String NAME, TYPE, URL;
    private String shareurl = "/page/fwcz/prj/detail_wap_share?button=1&mobId=123&id=";//分享url
    /**
     * Set to false by generateSafe and jsAdvanced when the session is missing or expired; onResume
     * then resends jsLoginData once and sets it back to true.
     */
    private boolean isToLogin = true;//判断是否返回activity时是否请求登录
    /**
     * Updated only by type "1" network events and sent to the page as "0" when there is no network
     * and "1" otherwise.
     */
    private boolean noNet;//无网络状态
    /**
     * Guards onPageFinished so that the initial data push runs only for the first finished load,
     * not for later loads in the same WebView.
     */
    private boolean isJump;//首次页面加载完成标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_jsweb);
        // Injection must come before initView, because bd_webview is only assigned here through
        // its ViewInject annotation and initView dereferences it at once.
        ViewUtils.inject(this);
        //EventBus
        EventBus.getDefault().register(this);
        mContext = this;
        // Runs last because it needs both the injected WebView and mContext.
        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context. The three extras are
     * read back under the same keys in initView; for example start(ctx, "123", "detail", url)
     * loads the sszcDetail route with xmid=123.
     */
    public static void start(Context context, String name, String type, String url) {
        Intent intent = new Intent(context, LawJsWebActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("TYPE", type);
        intent.putExtra("URL", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //网络状态检测
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(JudicialNetEvent netEvent) {
        // Delivered on the main thread as the Subscribe annotation requires, which keeps the
        // callHandler calls on the UI thread. Type "1" forwards the new network state with the
        // base address, and the page's return value is ignored.
        if ("1".equals(netEvent.getType())) {
            noNet = netEvent.isNoNet();
            bd_webview.callHandler("jsNet", new Object[]{noNet ? "0" : "1", "https://trade.example"}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                }

            });
        } else if ("2".equals(netEvent.getType())) {//H5登录状态更改
            // Type "2" resends the stored account type flag, defaulting to "0" when none is saved,
            // so the page can refresh its login view.
            String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
            bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://trade.example"}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {

                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cookies are written again on every resume while logged in, so a session obtained on
        // another screen reaches the WebView before the page makes further requests.
        if (UtilSystem.checkIsLogin(mContext)) {
            synCookies(mContext, "https://trade.example");
        }

        // Runs only after a detour that cleared isToLogin; the flag is restored right after the
        // push, so each detour causes exactly one resend.
        if (!isToLogin) {//判断执行
            String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
            bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://trade.example"}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {

                }

            });

            isToLogin = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When the page has not asked to finish, the back key is delegated to the page's
        // jsAndroidBack handler with backValue in both arguments, and the activity stays open
        // unless the page later requests it.
        if (isFinish) {
            finish();
        } else {
            bd_webview.callHandler("jsAndroidBack", new Object[]{backValue, backValue}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                    backValue = 1;
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate so that EventBus no longer delivers events to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        //关闭文件URL的跨域访问
        try {
            // On API 16 and above the setter setAllowUniversalAccessFromFileURLs is looked up by
            // reflection and called with false. getMethod throws NoSuchMethodException rather than
            // returning null; each reflection failure below is only logged and setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = bd_webview.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if (method != null) {
                    method.invoke(bd_webview.getSettings(), false);//修改设置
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

        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        TYPE = intent.getStringExtra("TYPE");
        URL = intent.getStringExtra("URL");

        // JavaScript must be on, because the whole screen is the H5 app and the DSBridge calls run
        // through it.
        bd_webview.getSettings().setJavaScriptEnabled(true);
        bd_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Any download the page starts is handed to an external app through ACTION_VIEW instead of
        // being saved by the WebView.
        bd_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        bd_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The first finished load sends, in order, the login flag, the status and
                // navigation bar heights in dp with the bid websocket address, and the current
                // network state; later loads skip all three.
                if (!isJump) {
                    isJump = true;
                    //登录状态
                    String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
                    bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://trade.example"}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {

                        }

                    });
                    //状态栏、导航栏高度及竞价推送地址
                    int statusBarH = ScreenUtil.getStatusBarH(mActivity);
                    int navigationBarHeightIfRoom = ScreenUtil.getNavigationBarHeightIfRoom(mActivity);
                    // Both bar heights are converted from pixels with px2dip before being sent, so
                    // the page receives them in the dp unit rather than raw pixels.
                    bd_webview.callHandler("jsCustomData", new Object[]{ScreenUtil.px2dip(statusBarH), "wss://trade.example/websocket/bidInfoServer/", ScreenUtil.px2dip(navigationBarHeightIfRoom)}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {

                        }

                    });
                    //网络状态
                    bd_webview.callHandler("jsNet", new Object[]{noNet ? "0" : "1", "https://trade.example"}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {

                        }

                    });
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is never
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the WebView would navigate to is sent to an outside app through
                // onLoadWeb; returning true stops the WebView from loading it itself.
                onLoadWeb(mContext, url);
                return true;
            }
        });
        // Cookies are set before loadUrl so that the page's first requests already carry the
        // session cookie string.
        synCookies(mContext, "https://trade.example");
        // The null namespace exposes the JsApi methods under their bare names, so the page calls
        // jsNetData, jsBack and so on directly.
        bd_webview.addJavascriptObject(new JsApi(mActivity), null);

        // Recognised TYPE values are home, user, detail (NAME sent as xmid), preDetail (NAME sent
        // as XMID) and invoice; any other or null TYPE matches no branch and nothing is loaded.
        if ("home".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/sszc/sszcHome/sszcHome");
        } else if ("user".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/sszc/sszcCenter/sszcCenter");
        } else if ("detail".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/sszc/sszcDetail/sszcDetail?xmid=" + NAME);
        } else if ("preDetail".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseDetail/housePreDetail?XMID=" + NAME);
        } else if ("invoice".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseApply/myInvoice/myInvoice");
        }
    }

    //活体认证回调
    private void backLiving(CompletionHandler<String> handler, boolean isLiving) {
        // Replies to the page with a JSON object holding the single key isLiving, for example
        // {"isLiving":false}; this completes the JavaScript callback of the bridge call that
        // started the check.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isLiving", isLiving);

            handler.complete(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //活体认证
    private void jsAdvance(CompletionHandler<String> handler) {
        // Replies isLiving true only when checkFace passes for the current activity, false
        // otherwise.
        if (UtilSystem.checkFace(mActivity)) {
            backLiving(handler, true);
        } else {
            backLiving(handler, false);
        }
    }

    //请求安全中心，登录有效时进行活体认证
    private void generateSafe(final CompletionHandler<String> handler) {
        // Posts the common request parameters to the security-center endpoint and uses the answer
        // as a session check. Only the two login-expiry messages reply false and clear isToLogin;
        // success, any other failure message, an unparseable body and a network failure all go on
        // to the face check in jsAdvance.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        String msg = jsonObject.getString("msg");
                        // Messages are compared by exact equality, so only these two texts are
                        // treated as an expired session; any other wording goes to the face check.
                        if ("登录超时，请重新登录".equals(msg) || "登录失败，登录票据过期了。".equals(msg)) {
                            //添加返回界面后执行
                            backLiving(handler, false);
                            // Clearing the flag makes onResume push the login data again when the
                            // user comes back after logging in.
                            isToLogin = false;
                            SnackUtil.ShowToast(mContext, msg);
                        } else {
                            jsAdvance(handler);
                        }
                    } else {
                        jsAdvance(handler);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsAdvance(handler);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                jsAdvance(handler);
            }
        });
    }

    //打开客服并附带项目信息
    private void toCustomerService(String XMMC, String XMBH, String jumUrl, String pic) {
        // When a person is logged in, a visitor profile is built from stored preferences and sent
        // to the customer-service SDK, and the chat opens only from the success callback; a
        // failure or exception opens nothing. Otherwise the chat opens at once without a profile
        // but with the same product card.
        if (UtilSystem.personLogin(mActivity)) {
            String CONSUMER_ID = SharePrefsUtil.getInstance(mActivity).getString("USERID", "");
            String FID_JGBZ = SharePrefsUtil.getInstance(mActivity).getString("FID_JGBZ", "");//类型
            boolean isCertCA = SharePrefsUtil.getInstance(mActivity).getBoolean("remmenber_cert", false);//个人认证
            String isHTYZ = SharePrefsUtil.getInstance(mActivity).getString("remmenber_htyz", "");  //高级认证
            String cert_zt = SharePrefsUtil.getInstance(mActivity).getString("remmenber_cert_zt", "");//认证状态
            String KHH = SharePrefsUtil.getInstance(mActivity).getString("remmenber_khh", "");

            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = CONSUMER_ID;
            //自定义信息项，可定义多个key-value
            String verifyStatus, smallLabel;
            // Enterprise accounts (flag "1"): remmenber_htyz "1" gives 高级认证; else a non-empty khh
            // with cert_zt 0 or 1 gives 初级认证, 2 or 3 gives 中级认证, anything else 未认证. Personal
            // accounts: htyz "1" gives 活体认证, else the remmenber_cert boolean gives 实名认证, else 未认证.
            // For example an enterprise with htyz "0", khh "A1" and cert_zt "2" is labelled 中级认证.
            if ("1".equals(FID_JGBZ)) {//企业
                if ("1".equals(isHTYZ)) {//高级认证
                    verifyStatus = "高级认证";
                } else if (!StringUtil.isNull(KHH)) {
                    if ("0".equals(cert_zt) || "1".equals(cert_zt)) {//初级查证
                        verifyStatus = "初级认证";
                    } else if ("2".equals(cert_zt) || "3".equals(cert_zt)) {
                        verifyStatus = "中级认证";
                    } else {
                        verifyStatus = "未认证";
                    }
                } else {
                    verifyStatus = "未认证";
                }
                smallLabel = "企业";
            } else {//个人
                if ("1".equals(isHTYZ)) {
                    verifyStatus = "活体认证";
                } else if (isCertCA) {
                    verifyStatus = "实名认证";
                } else {
                    verifyStatus = "未认证";
                }
                smallLabel = "个人";
            }
            // The profile items are serialized to a JSON array string, because the data field
            // takes text.
            userInfo.data = userInfoData(verifyStatus, smallLabel, CONSUMER_ID, "认证状态", XMMC, XMBH).toString();
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void res) {
                    ConsultSource source = new ConsultSource("https://trade.example", "房屋出租", null);
                    // The product card built from the project name, number, link and image is
                    // attached to the consult source, so the project's details travel with the
                    // chat request.
                    source.productDetail = getProductDetail(XMMC, XMBH, jumUrl, pic);
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例客服中心", source);
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable cause) {

                }
            });
        } else {

            ConsultSource source = new ConsultSource("https://trade.example", "房屋出租", null);
            source.productDetail = getProductDetail(XMMC, XMBH, jumUrl, pic);
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例客服中心", source);
        }
    }

    private ProductDetail getProductDetail(String XMMC, String XMBH, String jumUrl, String pic) {
        // Maps the page fields onto the card: the project name becomes the title, the project
        // number the description, and the image and link the picture and URL.
        return new ProductDetail.Builder()
                .setTitle(XMMC)
                .setDesc(XMBH)
                .setPicture(pic)
                .setUrl(jumUrl)
                .setShow(1)
                .build();
    }

    // 自定义的信息项，可支持在访客资料面板中展示，该字段内容格式为jsonArray
    private JSONArray userInfoData(String verifyStatus, String smallLabel, String CONSUMER_ID, String authLabel, String XMMC, String XMBH) {
        // Five items are added with indexes 0, 1, 5, 6 and 7; only the index values order them,
        // and the gaps between them carry no items here.
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("user_id", CONSUMER_ID, false, 0, "用户ID", null));
        array.put(userInfoDataItem("jg_type", smallLabel, false, 1, "用户类型", null));
        array.put(userInfoDataItem("real_name_auth", verifyStatus, false, 5, authLabel, null));
        array.put(userInfoDataItem("xm_no", XMBH, false, 6, "项目编号", null));
        array.put(userInfoDataItem("xm_mc", XMMC, false, 7, "项目名称", null));
        return array;
    }

    /**
     * Optional keys are added only when they carry something: hidden only when true, index only
     * when not negative, label and href only when non-empty. For example ("xm_no", "P1", false, 6,
     * "项目编号", null) gives {"key":"xm_no","value":"P1","index":6,"label":"项目编号"}; org.json drops
     * the value key when value is null.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("value", value);
            if (hidden) {
                object.put("hidden", true);
            }
            if (index >= 0) {
                object.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                object.put("label", label);
            }
            if (!TextUtils.isEmpty(url)) {
                object.put("href", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;

    }

    //同步cookie
    public void synCookies(Context context, String url) {
        // createInstance is called before getInstance because getInstance needs an existing
        // instance; the stored header string from GlobalUtil is then written as the cookie for the
        // given URL.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();//同步一下cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);//允许使用cookie
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));//如果一个地址需要设置多个cookie，用;隔开  如：cookie1;cookie2;cookie3
    }

    //跳转浏览器
    public static void onLoadWeb(Context context, String url) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed in must be an
        // activity; every caller shown passes mContext or mActivity.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    // 分享的回调
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Each bridged method takes the page argument as an Object read through toString, plus a
     * DSBridge CompletionHandler for the reply. JavascriptInterface methods do not run on the UI
     * thread, which is why jsBack posts its WebView work to the view.
     */
    private class JsApi {
        LawJsWebActivity activity;

        public JsApi(Activity activity) {
            super();
            // The cast requires the activity passed in to be a LawJsWebActivity; it is built with
            // mActivity from this class.
            this.activity = (LawJsWebActivity) activity;
        }

        //添加js交互
        @JavascriptInterface
        public void jsNetData(Object msg, final CompletionHandler<String> handler) {
            try {
                // Expects {"url": path, "parameters": {...}}; the path is appended to the base
                // host, and each parameter is added as a string body field on top of the common
                // parameters. For example {"url":"/a/b","parameters":{"page":1}} posts page="1" to
                // the base host plus /a/b.
                JSONObject jsonObject = new JSONObject(msg.toString());
                String url = jsonObject.getString("url");
                JSONObject parameters = jsonObject.getJSONObject("parameters");

                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = GlobalUtil.getParams(mActivity);
                Iterator<String> it = parameters.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    params.addBodyParameter(key, parameters.getString(key));
                }

                httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example" + url, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String msg = jsonObject.getString("msg");
                            // Replies {"data": serverJson, "connect": true} whether or not success
                            // is true, except for the two login-expiry messages. In that case the
                            // global user is cleared and the login screen opens, and the method
                            // returns without a reply. A network failure replies
                            // {"connect":false,"errMsg":"系统繁忙"}.
                            if (!jsonObject.getBoolean("success")) {
                                if ("登录超时，请重新登录".equals(msg) || "登录失败，登录票据过期了。".equals(msg)) {
                                    User user = new User();
                                    user.setKhh("-1");
                                    user.setSessionId(null);
                                    user.setKhxm(null);
                                    user.setYyb(null);
                                    user.setUsername(null);
                                    user.setKhqz(null);
                                    user.setFID_MOBILE(null);
                                    user.setFID_JGBZ(null);
                                    user.setSdk_accessToken(null);
                                    Global.getInstance().setUser(mActivity, null);
                                    mActivity.startActivity(new Intent(mActivity, ULoginActivity.class));
                                    return;
                                }
                            }

                            JSONObject data = new JSONObject();
                            data.put("data", jsonObject);
                            data.put("connect", true);


                            handler.complete(data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("connect", false);
                            data.put("errMsg", "系统繁忙");

                            handler.complete(data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                // A malformed request, or one missing url or parameters, ends here: it is logged,
                // no request is sent and the page gets no reply.
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsSszcGg(Object msg, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String url = jsonObject.optString("url");
                String name = jsonObject.optString("name");
                // optString returns an empty string for a missing key. A URL containing the text
                // undefined, which is what an unset JavaScript value becomes as a string, is
                // dropped; otherwise UJudicialWebActivity opens with its flag false.
                if (!url.contains("undefined")) {
                    UJudicialWebActivity.start(mActivity, name, url, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsLivingStream(Object msg, CompletionHandler<String> handler) {
            // The raw argument text is passed on as the link extra; an empty argument opens
            // nothing.
            if (StringUtil.isNotNull(msg.toString())) {
                Intent intent = new Intent(mContext, XeMainActivity.class);
                intent.putExtra("link", msg.toString());
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void jsOrder(Object msg, CompletionHandler<String> handler) {
            // Opens the order list with an empty second argument; the message and handler are not
            // used and no reply is sent.
            MyOrderActivity.start(mContext, "");
        }

        //活体认证
        @JavascriptInterface
        public void jsAdvanced(Object msg, CompletionHandler<String> handler) {
            // When logged in, the security-center check decides the reply; when not, the page gets
            // isLiving false at once and isToLogin is cleared, so onResume resends the login data.
            if (UtilSystem.getLogin(mActivity)) {
                generateSafe(handler);
            } else {
                isToLogin = false;
                backLiving(handler, false);
            }
        }

        //热门项目跳转
        @JavascriptInterface
        public void jsHot(Object msg, CompletionHandler<String> handler) {
            try {
                //校验JSON格式
                new JSONObject(msg.toString());
                // Parsing with org.json first makes malformed text fail with a caught
                // JSONException before Gson reads it. Routing follows CLASS: for GQ, 1C, 1D and FC
                // a GPFS of "2" opens the formal-detail screen and anything else the ready screen.
                // 1E opens the lawsuit screen, 1F splits on Jylx "pm", and any other CLASS opens
                // ProjectDetaActivity. Each screen reads the project id under its own extra key.
                Project data = GsonImpl.get().toObject(msg.toString(), Project.class);
                if ("GQ".equals(data.getCLASS())) {//股权
                    if ("2".equals(data.getGPFS())) {

                        Intent intent = new Intent(mActivity, ProFormalDetailActivity.class);
                        intent.putExtra("property", data.getXMID());
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(mActivity, ProReadyDetailActivity.class);
                        intent.putExtra("property", data.getXMID());
                        startActivity(intent);
                    }
                } else if ("1C".equals(data.getCLASS())) {
                    if ("2".equals(data.getGPFS())) {

                        Intent intent = new Intent(mActivity, AddFormalDetailActivity.class);
                        intent.putExtra("addShare", data.getXMID());
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(mActivity, AddReadyDetailActivity.class);
                        intent.putExtra("addShare", data.getXMID());
                        startActivity(intent);
                    }
                } else if ("1D".equals(data.getCLASS())) {
                    if ("2".equals(data.getGPFS())) {

                        Intent intent = new Intent(mActivity, StapleForDetailActivity.class);
                        intent.putExtra("stapleProducts", data.getXMID());
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(mActivity, StapleReaDetailActivity.class);
                        intent.putExtra("stapleProducts", data.getXMID());
                        startActivity(intent);
                    }
                } else if ("FC".equals(data.getCLASS())) {//房产
                    if ("2".equals(data.getGPFS())) {

                        Intent intent = new Intent(mActivity, RealtyForDetailActivity.class);
                        intent.putExtra("RealtyProducts", data.getXMID());
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(mActivity, RealtyReaDetailActivity.class);
                        intent.putExtra("RealtyProducts", data.getXMID());
                        startActivity(intent);
                    }
                } else if ("1E".equals(data.getCLASS())) {//诉讼

                    Intent intent = new Intent(mActivity, ProjectLawActivity.class);
                    intent.putExtra("KEYID", data.getXMID());
                    startActivity(intent);
                } else if ("1F".equals(data.getCLASS())) {
                    if ("pm".equals(data.getJylx())) {
                        Intent intent = new Intent(mActivity, XzswProjectNoticeActivity.class);
                        intent.putExtra("KEYID", data.getXMID());
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, XzswProjectDetaActivity.class);
                        intent.putExtra("KEYID", data.getXMID());
                        mActivity.startActivity(intent);
                    }
                } else {//其他项目

                    Intent intent = new Intent(mActivity, ProjectDetaActivity.class);
                    intent.putExtra("KEYID", data.getXMID());
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void jsPhone(Object msg, CompletionHandler<String> handler) {
            if (StringUtil.isNotNull(msg.toString())) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Uri uri = Uri.parse("tel:" + msg.toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        }

        //banner跳转
        @JavascriptInterface
        public void jsBanner(Object msg, CompletionHandler<String> handler) {
            // Only a message such as "XB:<type>" acts: the type is stored in
            // GlobalContants.PRO_TYPE and posted as a sticky MessageEvent, so a subscriber that
            // registers later still receives it, and then the activity closes. Because of the
            // split, "XB:a:b" passes only "a", and any other prefix is ignored.
            if (msg.toString().contains(":")) {
                String[] bannerurl = msg.toString().split(":");
                if (bannerurl[0].equals("XB")) {
                    GlobalContants.PRO_TYPE = bannerurl[1];
                    EventBus.getDefault().postSticky(new MessageEvent(1, bannerurl[1]));
                    finish();
                }
            }
        }

        //拦截返回键
        @JavascriptInterface
        public void jsFixBack(final Object msg, final CompletionHandler<String> handler) {
            try {
                JSONObject mode = new JSONObject(msg.toString());
                // Expects {"delta": n, "isFinish": bool}. The fields are written in that order, so
                // a message without isFinish still updates backValue but leaves isFinish as it
                // was.
                activity.backValue = mode.getInt("delta");
                activity.isFinish = mode.getBoolean("isFinish");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //去支付
        @JavascriptInterface
        public void jsPay(final Object msg, final CompletionHandler<String> handler) {
            try {
                JSONObject mode = new JSONObject(msg.toString());
                String xmid = mode.getString("xmid");
                // A missing xmid throws before anything opens; otherwise the order list opens for
                // that project with the "qzf" argument.
                MyOrderActivity.start(mContext, xmid, "qzf");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsBack(Object msg, CompletionHandler<String> handler) {
            // The WebView may only be used on the UI thread, so the work is posted to it. It goes
            // back in page history when there is history and otherwise finishes the activity.
            bd_webview.post(new Runnable() {
                public void run() {
                    if (bd_webview.canGoBack()) {
                        bd_webview.goBack();
                    } else {
                        activity.finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsSszcCybj(Object msg, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String url = jsonObject.optString("url");
                String name = jsonObject.optString("name");
                // Works like jsSszcGg but with no undefined check, and it opens
                // UJudicialWebActivity with its flag true.
                UJudicialWebActivity.start(mActivity, name, url, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsDownload(Object msg, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                // The link is opened in an outside app unless it contains the text undefined; a
                // missing link gives an empty string.
                String url = jsonObject.optString("link");
                String str[] = url.split("&");
                if (!url.contains("undefined")) { //js传过来字符串问题
                    onLoadWeb(mActivity, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsShow(Object msg, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String url = jsonObject.optString("url");
                String name = jsonObject.optString("name");
                // Opens NormalWebActivity with the page's title and URL, using the same undefined
                // filter as jsSszcGg.
                if (!url.contains("undefined")) {
                    NormalWebActivity.start(mActivity, name, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsPreview(Object msg, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String url = jsonObject.optString("url");
                String name = jsonObject.optString("name");
                // Same as jsShow, but opens BaseWebActivity.
                if (!url.contains("undefined")) {
                    BaseWebActivity.start(mActivity, name, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsLogin(Object msg, CompletionHandler<String> handler) {
            // Replies {"isLogin":true} only when getLogin passes; otherwise the callback is never
            // completed.
            if (UtilSystem.getLogin(mContext)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isLogin", true);

                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //检测登录状态
        @JavascriptInterface
        public void jsCheckLogin(Object msg, CompletionHandler<String> handler) {
            // Same reply shape as jsLogin, but gated by checkIsLogin instead of getLogin.
            if (UtilSystem.checkIsLogin(mContext)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isLogin", true);

                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //检查认证状态并通知H5
        @JavascriptInterface
        public void jsLiving(Object msg, CompletionHandler<String> handler) {
            // Runs only when logged in. A personal account (flag "0", also the default) needs
            // getAuthentic and an enterprise needs checkComMCert. When the check passes, the login
            // data is pushed again and the page gets {"isLiving":true}; in every other case the
            // page gets no reply.
            if (UtilSystem.getLogin(mActivity)) {
                String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
                if ("0".equals(jgbz)) {//个人
                    if (UtilSystem.getAuthentic(mActivity)) {
                        bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://trade.example"}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {

                            }

                        });
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("isLiving", true);

                            handler.complete(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {//企业
                    if (UtilSystem.checkComMCert(mActivity)) {
                        bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://trade.example"}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {

                            }

                        });
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("isLiving", true);

                            handler.complete(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        //联系客服
        @JavascriptInterface
        public void jsLawCustomer(Object msg, CompletionHandler<String> handler) {
            try {
                // Reads img, url, XMMC and XMBH, each an empty string when missing, and passes
                // them to toCustomerService for the profile and product card.
                JSONObject jsonObject = new JSONObject(msg.toString());

                String img = jsonObject.optString("img");
                String jumUrl = jsonObject.optString("url");
                String XMMC = jsonObject.optString("XMMC");
                String XMBH = jsonObject.optString("XMBH");
                String xmid = jsonObject.optString("ID");
                toCustomerService(XMMC, XMBH, jumUrl, img);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //分享
        @JavascriptInterface
        public void jsSszcShare(Object msg, CompletionHandler<String> handler) {
            try {
                // Builds a web share from url, with xmmc as the title, the image URL as a
                // thumbnail compressed by scaling and the share_msg string as the description. It
                // then opens the panel for WeChat, WeChat Moments, QQ and Qzone, and the results
                // go to shareListener.
                JSONObject jsonObject = new JSONObject(msg.toString());
                String image = jsonObject.optString("image");
                String title = jsonObject.optString("xmmc");
                String url = jsonObject.optString("url");
                UMImage img = new UMImage(mContext, image);
                img.compressStyle = UMImage.CompressStyle.SCALE;
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(img);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                new ShareAction(mActivity)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .withMedia(web)

                        .setCallback(shareListener)
                        .open();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
