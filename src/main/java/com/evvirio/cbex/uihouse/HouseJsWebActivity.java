/*
 * Hosts a bundled set of H5 pages in a DWebView and connects them to native screens, network calls
 * and services. start() passes the NAME, TYPE and URL extras. initView picks the asset route from
 * TYPE, syncs the login cookie and registers JsApi, whose methods the page calls to send requests,
 * navigate, check login or certification, share, open customer service and upload a file. The
 * native side pushes data back through callHandler: jsLoginData and jsNet after the first page
 * load, jsNet again on network events, and jsAndroidBack on back press. Back handling reads
 * backValue and isFinish, which the page sets through jsFixBack, and an upload depends on jsUpload
 * storing its handler in mCallback before the picker result reaches onActivityResult.
 */
package com.evvirio.cbex.uihouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseNormalWebActivity;
import com.evvirio.cbex.bean.JudicialNetEvent;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.BidingRoomActivity;
import com.evvirio.cbex.person.MyOrderActivity;
import com.evvirio.cbex.ui.avtivity.AgreementActivity;
import com.evvirio.cbex.ui.hire.HireRtWebActivity;
import com.evvirio.cbex.ui.proMarket.ProMarketDetailActivity;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.FileUtils;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.filepicker.filepicker.FilePickerActivity;
import com.evvirio.filepicker.filepicker.PickerManager;
import com.evvirio.filepicker.filepicker.model.FileEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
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

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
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

public class HouseJsWebActivity extends BaseActivity {
    @ViewInject(R.id.bd_webview)
    public DWebView bd_webview;


    /**
     * TYPE selects which asset route initView loads. For the detail routes NAME is URI-encoded
     * into the XMID query.
     */
    private String NAME, TYPE, URL;
    /**
     * Becomes true on the first onPageFinished, so login and network data are pushed to the page
     * only once for each instance of this activity.
     */
    private boolean isJump;
    private Boolean isLogin;
    /**
     * Last network state from a type "1" JudicialNetEvent; the page receives "0" while this is
     * true and "1" otherwise.
     */
    private boolean noNet;
    private boolean isPost;
    /**
     * Sent twice in the jsAndroidBack call. jsFixBack sets it from "delta", and each reply to
     * jsAndroidBack sets it back to 1.
     */
    public int backValue;


    /**
     * When true, back press closes the activity at once instead of asking the page. Only jsFixBack
     * sets it.
     */
    public boolean isFinish = false;

    /**
     * Path that is joined to the site base and then to a project ID to build both the share link
     * and the customer-service product link.
     */
    private String shareurl = "/page/fwcz/prj/detail_wap_share?button=1&mobId=123&id=";

    private Context mContext;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller outside an activity, such as an application context,
     * start this screen.
     */
    public static void start(Context context, String name, String type, String url) {
        Intent intent = new Intent(context, HouseJsWebActivity.class);
        intent.putExtra("NAME", name);
        intent.putExtra("TYPE", type);
        intent.putExtra("URL", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_jsweb);
        // Injection must come before initView, because bd_webview is only filled in by
        // ViewUtils.inject.
        ViewUtils.inject(this);
        // Registration lets onNetEvent receive events; onDestroy unregisters so the bus no longer
        // holds this activity.
        EventBus.getDefault().register(this);
        mContext = this;
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(JudicialNetEvent netEvent) {
        if ("1".equals(netEvent.getType())) {
            noNet = netEvent.isNoNet();
            // Pushes the new state right away, so a page that is already loaded learns of the
            // change without a reload.
            bd_webview.callHandler("jsNet", new Object[]{noNet ? "0" : "1", "https://otc.example"}, new OnReturnValue<String>() {
                @Override
                public void onValue(String data) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 已登录时同步cookie
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resyncing on resume lets a login finished on another screen, for example ULoginActivity
        // opened by jsNetData, reach the page's cookies.
        if (UtilSystem.checkIsLogin(mContext)) {
            synCookies(mContext, "https://otc.example");
        }
    }

    @Override
    public void onBackPressed() {
        // Unless the page has set isFinish, the page decides what back does. Example: after
        // jsFixBack sets delta 3, the next press sends 3 and 3, the reply resets backValue, and
        // later presses send 1 and 1.
        if (isFinish) {
            this.finish();
        } else {
            bd_webview.callHandler("jsAndroidBack", new Object[]{backValue, backValue}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                    HouseJsWebActivity.this.backValue = 1;
                }
            });
        }

    }

    @OnClick(R.id.back_img)
    public void onClick(View v) {
        // The header back icon always finishes the activity and skips the page-controlled back
        // handling of onBackPressed.
        int i = v.getId();
        if (i == R.id.back_img) {
            finish();
        }
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("all")
    private void initView() {
        try {
            // The setter is looked up by reflection and called with false. Each reflection
            // exception is only logged, so setup goes on without that setting if the lookup fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
            ) {
                Method m = bd_webview.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(bd_webview.getSettings(), false);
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

        // The extras are read only here, so a new intent delivered to an existing instance would
        // not change the route.
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        TYPE = intent.getStringExtra("TYPE");
        URL = intent.getStringExtra("URL");
        bd_webview.getSettings().setJavaScriptEnabled(true);
        //设置UTF-8编码
        bd_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        //添加监听下载链接，启用外部浏览器打开
        bd_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Any download the page starts is handed to another app through ACTION_VIEW
                // instead of being fetched inside the web view.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //覆盖客户端
        bd_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isJump) {
                    isJump = true;
                    //机构标志
                    String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
                    //通知H5登录信息
                    bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://otc.example"}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String data) {
                        }
                    });
                    bd_webview.callHandler("jsNet", new Object[]{noNet ? "0" : "1", "https://otc.example"}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String data) {
                        }
                    });
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error stop loading instead of
                // showing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the web view reports here goes to onLoadWeb and opens through
                // ACTION_VIEW; returning true stops the web view from loading that URL itself.
                onLoadWeb(mContext, url);
                return true;
            }
        });
        // The cookie is set before any URL is loaded, so the first requests from the page already
        // carry it.
        synCookies(mContext, "https://otc.example");
        // A null namespace exposes JsApi's bridge methods to the page under their bare names, such
        // as jsNetData.
        bd_webview.addJavascriptObject(new JsApi(mActivity), null);
        // Each known TYPE maps to one hash route in the bundled index.html. Any other TYPE, or
        // null, loads nothing. Example: TYPE "detail" with NAME "A 1" loads
        // houseDetail?XMID=A%201.
        if ("home".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseList/houseList");
        } else if ("user".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseCenter/houseCenter");
        } else if ("detail".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseDetail/houseDetail?XMID=" + Uri.encode(NAME));
        } else if ("preDetail".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseDetail/housePreDetail?XMID=" + Uri.encode(NAME));
        } else if ("invoice".equals(TYPE)) {
            bd_webview.loadUrl("file:///android_asset/house/index.html#/pages/house/houseApply/myInvoice/myInvoice");
        }
    }

    /**
     * createInstance has to run before CookieSyncManager.getInstance, which throws if no instance
     * exists. The cookie header string comes from GlobalUtil and is stored for the given url.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so every caller in this class passes an activity context.
     */
    public static void onLoadWeb(Context context, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        context.startActivity(intent);
    }

    //H5调用的原生接口
    private class JsApi {
        /**
         * Typed as this activity so that jsFixBack and jsUpload can write backValue, isFinish and
         * mCallback directly.
         */
        HouseJsWebActivity activity;

        public JsApi(Activity activity) {
            this.activity = (HouseJsWebActivity) activity;
        }

        /**
         * 转发H5的网络请求
         */
        @JavascriptInterface
        public void jsNetData(Object obj, final CompletionHandler<String> handler) {
            // Expects JSON such as {"url":"/x","parameters":{"a":1}}. Each parameter is read as a
            // string (1 becomes "1") and added to GlobalUtil's base parameters, then everything is
            // sent by POST to the site base plus url. If the input cannot be parsed, the error is
            // only logged and the page never gets a reply.
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                String url = jsonObject.getString("url");
                JSONObject parameters = jsonObject.getJSONObject("parameters");
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = GlobalUtil.getParams(mActivity);
                Iterator iterator = parameters.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = parameters.getString(key);
                    params.addBodyParameter(key, String.valueOf(value));
                }
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example" + url, params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                try {
                                    JSONObject json = new JSONObject(responseInfo.result);
                                    String msg = json.getString("msg");
                                    boolean success = json.getBoolean("success");
                                    // Only these two messages, when combined with success false,
                                    // log the user out. Any other failed response still goes to
                                    // the page wrapped with connect true.
                                    if (!success && ("登录超时，请重新登录".equals(msg) || "登录失败，登录票据过期了。".equals(msg))) {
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
                                        // Clears the stored user and opens the login screen. The
                                        // handler is not completed on this path, so the page's
                                        // pending call gets no answer.
                                        Global.getInstance().setUser(mActivity, null);
                                        mActivity.startActivity(new Intent(mActivity, ULoginActivity.class));
                                    } else {
                                        // The server JSON is wrapped as {"data": response,
                                        // "connect": true}, which lets the page tell a server
                                        // reply apart from a network failure.
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("data", json);
                                        jsonObject.put("connect", true);
                                        handler.complete(jsonObject.toString());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // Network failures reply with connect false and a fixed errMsg,
                                // and the error details are dropped.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("connect", false);
                                    jsonObject.put("errMsg", "系统繁忙");
                                    handler.complete(jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Js回调H5调取 测试使用
         */
        @JavascriptInterface
        public void jsTest(Object object, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置返回层数及是否直接关闭
         */
        @JavascriptInterface
        public void jsFixBack(Object obj, CompletionHandler<String> handler) {
            // Expects {"delta": int, "isFinish": bool}. getInt runs first, so if delta is missing
            // neither field changes. If delta is present and isFinish is missing, backValue
            // changes but isFinish keeps its old value.
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                activity.backValue = jsonObject.getInt("delta");
                activity.isFinish = jsonObject.getBoolean("isFinish");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 页面跳转
         */
        @JavascriptInterface
        public void jsJump(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // optInt returns 0 when type is missing, so nothing opens. Type 1 opens
                // ProMarketDetailActivity and type 5 opens HireRtWebActivity, and both get id
                // under the "proMarket" extra.
                int type = jsonObject.optInt("type");
                String id = jsonObject.optString("id");
                if (type == 1) {
                    Intent intent = new Intent(mContext, ProMarketDetailActivity.class);
                    intent.putExtra("proMarket", id);
                    startActivity(intent);
                } else if (type == 5) {
                    Intent intent = new Intent(mContext, HireRtWebActivity.class);
                    intent.putExtra("proMarket", id);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * APP 返回上一页
         */
        @JavascriptInterface
        public void jsBack(Object obj, CompletionHandler<String> handler) {
            // Bridge methods are called on a web view background thread, so canGoBack and goBack
            // are posted to the view's thread. If there is no history left, the activity closes.
            bd_webview.post(new Runnable() {
                @Override
                public void run() {
                    if (bd_webview.canGoBack()) {
                        bd_webview.goBack();
                    } else {
                        activity.finish();
                    }
                }
            });
        }

        /**
         * 登录接口
         */
        @JavascriptInterface
        public void jsLogin(Object obj, CompletionHandler<String> handler) {
            // Pushes jsLoginData and then replies isLogin true, but only when UtilSystem.getLogin
            // returns true. Otherwise the page receives no reply.
            if (UtilSystem.getLogin(mContext)) {
                String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
                //通知H5登录信息
                bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://otc.example"}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String data) {
                    }
                });
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isLogin", true);
                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 检查登录状态
         */
        @JavascriptInterface
        public void jsCheckLogin(Object obj, CompletionHandler<String> handler) {
            // Unlike jsLogin, this pushes no login data; it only replies isLogin true when
            // checkIsLogin passes, and stays silent otherwise.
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

        /**
         * 认证接口
         */
        @JavascriptInterface
        public void jsLiving(Object obj, CompletionHandler<String> handler) {
            // Requires login first. A flag of "0" is checked with getAuthentic and any other value
            // with checkComMCert. Each passing branch pushes jsLoginData and replies isLiving
            // true. Every other case sends no reply.
            if (UtilSystem.getLogin(mActivity)) {
                String jgbz = SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
                if ("0".equals(jgbz)) {//0为个人认证
                    if (UtilSystem.getAuthentic(mActivity)) {
                        //通知H5登录信息
                        bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://otc.example"}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String data) {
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
                } else {
                    if (UtilSystem.checkComMCert(mActivity)) {
                        //通知H5登录信息
                        bd_webview.callHandler("jsLoginData", new Object[]{jgbz, "https://otc.example"}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String data) {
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

        /**
         * 打开协议页面
         */
        @JavascriptInterface
        public void jsXy(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // A missing code becomes "" through optString and is still passed on as the "last"
                // extra.
                String last = jsonObject.optString("code");
                Intent intent = new Intent(mActivity, AgreementActivity.class);
                intent.putExtra("last", last);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * js我的订单
         */
        @JavascriptInterface
        public void jsOrder(Object obj, CompletionHandler<String> handler) {
            // The page's arguments are ignored, and the order list is always opened with an empty
            // string.
            MyOrderActivity.start(mContext, "");
        }

        /***
         * 调用竞价大厅
         */
        @JavascriptInterface
        public void jsBidRoom(Object obj, CompletionHandler<String> handler) {
            // Ignores its arguments and sends no reply to the page.
            Intent intent = new Intent(mActivity, BidingRoomActivity.class);
            startActivity(intent);
        }

        /**
         * 打开在线客服
         */
        @JavascriptInterface
        public void jsCustomer(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // optString turns each missing field into "", so customer service still opens with
                // empty project details.
                String XMMC = jsonObject.optString("XMMC");
                String XMBH = jsonObject.optString("XMBH");
                String ID = jsonObject.optString("ID");
                toCustomerService(XMMC, XMBH, ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsShare(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                // optBoolean returns false for a missing key, so the image choice goes: hasLogo
                // true uses xmlogoURL, otherwise hasXmtp true uses xmtpURL, otherwise the fixed
                // default image. Example: {"hasLogo":false,"hasXmtp":true,"xmtpURL":"/a.jpg"}
                // gives the site base plus "/a.jpg".
                Boolean hasLogo = jsonObject.optBoolean("hasLogo");
                String xmlogoURL = jsonObject.optString("xmlogoURL");
                Boolean hasXmtp = jsonObject.optBoolean("hasXmtp");
                String xmtpURL = jsonObject.optString("xmtpURL");
                String XMMC = jsonObject.optString("XMMC");
                String ID = jsonObject.optString("ID");
                String path = "";
                if (hasLogo == null || hasLogo) {
                    path = "https://otc.example" + xmlogoURL;
                } else {
                    if (hasXmtp) {
                        path = "https://otc.example" + xmtpURL;
                    } else {
                        path = "https://otc.example/res/prj/default/images/xmjs/xmjs_default_img.jpg";
                    }
                }
                UMImage image = new UMImage(mContext, path);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                // The share link is the site base, then shareurl, then ID. An empty ID leaves the
                // link ending in "id=".
                UMWeb web = new UMWeb("https://otc.example" + shareurl + ID);
                web.setTitle(XMMC);
                web.setThumb(image);
                web.setDescription(getString(R.string.share_msg));
                // Opens a share panel with four platforms. shareListener ignores every result, so
                // the page is never told how the share went.
                new ShareAction(mActivity)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsDownload(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                String link = jsonObject.optString("link");
                String[] split = link.split("&");
                // Skips links that contain the text "undefined", which is what a JS undefined
                // value turns into when joined into a string; every other link opens outside the
                // app.
                if (!link.contains("undefined")) {
                    onLoadWeb(mActivity, link);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsPreview(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                String url = jsonObject.optString("url");
                String name = jsonObject.optString("name");
                // The same "undefined" check applies. Valid URLs open in BaseNormalWebActivity
                // inside the app, with name passed along, rather than in an external viewer.
                if (!url.contains("undefined")) {
                    BaseNormalWebActivity.start(mActivity, name, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsBankCode(Object obj, CompletionHandler<String> handler) {
            try {
                JSONObject jsonObject = new JSONObject(obj.toString());
                String url = jsonObject.optString("url");
                // The same "undefined" check applies, and the URL then opens through ACTION_VIEW
                // outside the app.
                if (!url.contains("undefined")) {
                    onLoadWeb(mActivity, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 调用附件上传组件
         */
        @JavascriptInterface
        public void jsUpload(Object obj, CompletionHandler<String> handler) {
            // The handler is kept so that upload can reply after the picker returns. A second
            // jsUpload before that replaces the first handler, and the first call never gets a
            // reply.
            activity.mCallback = handler;
            // The picker's shared selection list is cleared so that onActivityResult sees only
            // files picked this time.
            PickerManager.getInstance().files.clear();
            Intent intent = new Intent(mActivity, FilePickerActivity.class);
            startActivityForResult(intent, REQ_CODE);
        }

        /**
         * 构建客服会话的商品信息
         */
        private ProductDetail getProductDetail(String name, String desc, String ID) {
            // The desc slot receives the project number from toCustomerService, and the link is
            // built the same way as the share link.
            return new ProductDetail.Builder()
                    .setTitle(name)
                    .setDesc(desc)
                    .setUrl("https://otc.example" + shareurl + ID)
                    .setShow(1)
                    .build();
        }

        /**
         * Builds rows at indexes 0, 1, 5, 6 and 7 for user id, user type, certification text,
         * project number and project name.
         */
        private JSONArray userInfoData(String authentication, String userType, String userId, String authLabel, String XMMC, String XMBH) {
            JSONArray array = new JSONArray();
            array.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
            // userType holds "企业" or "个人".
            array.put(userInfoDataItem("jg_type", userType, false, 1, "用户类型", null));
            // authLabel is "认证状态" here, and the value is the authentication text worked out in
            // toCustomerService.
            array.put(userInfoDataItem("real_name_auth", authentication, false, 5, authLabel, null));
            array.put(userInfoDataItem("xm_no", XMBH, false, 6, "项目编号", null));
            array.put(userInfoDataItem("xm_mc", XMMC, false, 7, "项目名称", null));
            return array;
        }

        /**
         * Optional parts are added only when they carry something: hidden only when true, index
         * when 0 or more, label and href when not empty. Example:
         * ("xm_no","P1",false,6,"项目编号",null) gives
         * {"key":"xm_no","value":"P1","index":6,"label":"项目编号"}. With org.json, a null value
         * removes the key instead of storing it.
         */
        private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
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

        private void toCustomerService(String XMMC, String XMBH, String ID) {
            // When logged in, the chat opens only after setUserInfo succeeds; onFailed and
            // onException do nothing, so no chat opens on those paths. When not logged in, the
            // chat opens at once with no user info.
            if (UtilSystem.personLogin(mActivity)) {
                String phone = SharePrefsUtil.getInstance(mActivity).getString("USERID", "");
                String status = SharePrefsUtil.getInstance(mActivity).getString("FID_JGBZ", "");
                Boolean authen = SharePrefsUtil.getInstance(mActivity).getBoolean("remmenber_cert", false);
                String zjzt = SharePrefsUtil.getInstance(mActivity).getString("remmenber_htyz", "");
                String cert = SharePrefsUtil.getInstance(mActivity).getString("remmenber_cert_zt", "");
                String acc = SharePrefsUtil.getInstance(mActivity).getString("remmenber_khh", "");
                String authentication = "";
                String type = "";
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = phone;
                // A flag of "1" means the enterprise path: htyz "1" gives the highest level,
                // otherwise cert_zt is used while khh is set. Example: zjzt "0", acc "123", cert
                // "2" gives 中级认证. Any other flag takes the personal path, which uses htyz and then
                // the remmenber_cert boolean.
                if ("1".equals(status)) {
                    type = "企业";
                    if ("1".equals(zjzt)) {
                        authentication = "高级认证";
                    } else {
                        if (!StringUtil.isNull(acc)) {
                            if ("0".equals(cert) || "1".equals(cert)) {
                                authentication = "初级认证";
                            } else if ("2".equals(cert) || "3".equals(cert)) {
                                authentication = "中级认证";
                            } else {
                                authentication = "未认证";
                            }
                        } else {
                            authentication = "未认证";
                        }
                    }
                } else {
                    type = "个人";
                    if ("1".equals(zjzt)) {
                        authentication = "活体认证";
                    } else {
                        if (authen) {
                            authentication = "实名认证";
                        } else {
                            authentication = "未认证";
                        }
                    }
                }
                // The user info rows are stored as a JSON array string in userInfo.data.
                userInfo.data = userInfoData(authentication, type, phone, "认证状态", XMMC, XMBH).toString();
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        // 可以设置会话来源
                        ConsultSource source = new ConsultSource("https://otc.example", "房屋出租", null);
                        // The project number is put in the product description field.
                        source.productDetail = getProductDetail(XMMC, XMBH, ID);
                        // Also sends the product card to the robot agent when the session opens.
                        source.isSendProductonRobot = true;
                        Unicorn.openServiceActivity(mActivity, "在线客服", source);
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
            } else {
                // 可以设置会话来源
                ConsultSource source = new ConsultSource("https://otc.example", "房屋出租", null);
                source.productDetail = getProductDetail(XMMC, XMBH, ID);
                source.isSendProductonRobot = true;
                Unicorn.openServiceActivity(mActivity, "在线客服", source);
            }
        }
    }

    //分享平台监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Request code that jsUpload uses for the picker and that onActivityResult checks.
     */
    private static int REQ_CODE = 1;
    //js回调
    public CompletionHandler<String> mCallback;

    /**
     * 回到该Activity时的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked: the picker's shared list decides. An empty list, for example
        // after a cancel, does nothing. Only the first file is used.
        super.onActivityResult(requestCode, resultCode, intent);
        getContentResolver();
        // 文件选择返回
        if (requestCode == REQ_CODE) {
            //上传
            ArrayList<FileEntity> files = PickerManager.getInstance().files;
            if (files.size() > 0) {
                String path = files.get(0).getPath();
                java.io.File file = FileUtils.getFileByPath(path);
                String fileType = "";
                if (files.get(0).getFileType() != null) {
                    fileType = files.get(0).getFileType().getTitle();
                }
                // Only PDF and IMG file types are uploaded. The limit is 50 × 1024 × 1024 =
                // 52,428,800 bytes, computed as a long. Larger files get a toast, and the page
                // gets no reply.
                if ("PDF".equals(fileType) || "IMG".equals(fileType)) {
                    long fileSize = FileUtils.getFileSize(file);
                    if (fileSize > 50L * 1024 * 1024) {
                        SnackUtil.ShowToast(mActivity, "请上传50M以内文件");
                        return;
                    }
                    upload(path);
                } else {
                    long fileSize = FileUtils.getFileSize(file);
                    SnackUtil.ShowToast(mActivity, "需上传PDF、JPG、PNG及HEIC格式文件");
                }
            }
        }
    }

    /**
     * 附件上传
     */
    private void upload(String path) {
        // Sends the file as the multipart field "upfile" along with the GlobalUtil base parameters
        // and mType.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mType", "APP-ANDROID");
        params.addBodyParameter("upfile", new File(path), "multipart/form-data");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/fwcz/prj/app_uploadFile",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        //上传开始
                        colaProgress = ColaProgress.showCP(mContext, "正在读取", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //上传成功
                        if (colaProgress != null) {
                            colaProgress.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            // When success is false, the server's msg is shown as a toast and the
                            // page gets no reply. Otherwise the whole response JSON is passed to
                            // the page.
                            if (!success) {
                                SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                                return;
                            }
                            mCallback.complete(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //上传失败
                        SnackUtil.ShowToast(mContext, "附件上传失败，请检查网络");
                        // Network failures show a toast only; mCallback is not completed, so the
                        // page's upload call stays unanswered.
                        if (colaProgress != null) {
                            colaProgress.dismiss();
                        }
                    }
                });
    }

    /**
     * Turns a picker URI into a file path. For example, external storage "primary:DCIM/a.jpg"
     * becomes the external storage directory plus "/DCIM/a.jpg", and "VOL:x" becomes
     * "/storage/VOL/x". Download documents return the part after the colon, and media documents
     * query the image, video or audio table by _id. Other content URIs query _data directly, file
     * URIs return their path, and anything else returns "".
     */
    public String getPath(final Context context, final Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String scheme = uri.getScheme().toLowerCase();
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equals(type.toLowerCase())) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    return "/storage/" + type + "/" + split[1];
                }
            }

            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uri);
                return id.split(":")[1];
            }

            // MediaProvider
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type.toLowerCase())) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type.toLowerCase())) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type.toLowerCase())) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equals(scheme)) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equals(scheme)) {
            return uri.getPath();
        }
        return "";
    }

    /**
     * Returns the DATA column of the first row, or null when the query finds nothing.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    /**
     * Returns the _data value of the first matching row, or "" when there is no cursor or no row.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column_name = "_data";
        String[] projection = {column_name};
        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndexOrThrow(column_name);
            return cursor.getString(index);
        }
        return "";
    }
}
