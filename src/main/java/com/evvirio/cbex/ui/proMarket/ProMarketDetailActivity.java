/*
 * Shows one project's detail page in a WebView and adds a bottom bar with follow, share,
 * customer-service, sign-up and video actions. onCreate injects the views, then initView reads the
 * stored login and certification flags, takes the project ID from the intent and loads the detail
 * page with the session token and cookie. Next generate posts the ID to the detail API and fills
 * the shared project fields (JYPL, XMID, XMMC, image URLs and flags). Only after that does it call
 * getVideo, because the video request needs JYPL and XMID. The click handlers, the share sheet and
 * the customer-service entry all read those fields, and a JavaScript bridge lets the page start
 * login or sign-up.
 */
package com.evvirio.cbex.ui.proMarket;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目交易-项目详情
 */

public class ProMarketDetailActivity extends BaseActivity {
    /**
     * Path fragment placed between the portal host and the project ID; the page URL is host + this
     * + ID + ".html".
     */
    private String detailurl = "/xmjs/prj/wap/detail/";
    /**
     * The share link is host + this query prefix + ID, so the ID is the value of the trailing
     * "id=" parameter.
     */
    private String shareurl = "/page/xmjs/prj/detail_wap_share?button=1&mobId=123&id=";
    /**
     * Project ID from the "proMarket" intent extra; every page URL and API request for this screen
     * is keyed on it.
     */
    private String ID;
    private Context mContext;
    /**
     * Boxed flags that stay null until generate succeeds; shareData checks hasLogo for null before
     * it picks a thumbnail.
     */
    private Boolean hasXmtp;
    private Boolean hasLogo;
    private String xmlogoURL;
    private String xmtpURL;
    /**
     * Thumbnail URL worked out in shareData; getProductDetail also sends it as the product
     * picture, so it is null until a share has been started.
     */
    private String urlURL;
    private String JYPL;
    private String XMID;
    private String XMMC;
    private String JWXM;
    /**
     * Starts empty and gets a link only when getVideo finds an app video address; the video button
     * does nothing while it is empty.
     */
    private String videoLink = "";

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.pro_detail)
    private WebView pro_detail;
    private ColaProgress cp;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.kefu_img)
    private ImageView kefu_img;
    @ViewInject(R.id.share_topic)
    private TextView share_topic;
    @ViewInject(R.id.pro_btn)
    private Button pro_btn;
    @ViewInject(R.id.video_btn)
    private Button video_btn;
    @ViewInject(R.id.botton_lin)
    private LinearLayout botton_lin;

    /**
     * Login and certification values read from shared preferences in initView; toCustomerService
     * maps them to a user type and an auth status.
     */
    private String userId;
    private String jgbz;
    private boolean isSetCert;
    private String qrrzfs;
    private String zt;
    private String khh;
    /**
     * Mirrors the server's hasFocus flag, and decides whether a tap on the follow icon follows or
     * unfollows.
     */
    private boolean isFOCUS;

    /**
     * All four share callbacks are empty, so nothing on screen changes after a share succeeds,
     * fails or is cancelled.
     */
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
    private boolean isToLogin = false; //为true时，返回页面后重新加载详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_market_detail);
        // Injection has to run before initView, because initView calls methods on the @ViewInject
        // fields and they are null until then.
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // The detail request starts right after the WebView load; the two run separately and the
        // bottom bar stays as laid out until the response arrives.
        generate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by either JavaScript bridge method before it leaves the screen; clearing
        // it first makes the reload happen once per return.
        if (isToLogin){
            isToLogin = false;
            loadUrl("https://portal.example" + detailurl+ ID + ".html");
        }
    }


    /**
     * 获取项目交易视频
     */
    private void getVideo() {
        // Called only from generate's success branch, so JYPL and XMID already hold that
        // response's values.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("type", JYPL);
        params.addBodyParameter("id", XMID);
        params.addBodyParameter("xtmk", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/prj/toly", params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(result, ValvoZaVideo.class);
                            boolean isSuccess = valvoZaVideo.isSuccess();
                            if (isSuccess) {
                                // A video link is used only when both the ly object and its
                                // LY_DZ_APP address are non-null.
                                if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy()) &&
                                        StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getLY_DZ_APP())) {
                                    // Shrinks the sign-up button to 100x32 dp so the video button,
                                    // shown next, has room in the bottom bar.
                                    ViewGroup.LayoutParams params = pro_btn.getLayoutParams();
                                    params.width = ScreenUtil.dip2px(100);
                                    params.height = ScreenUtil.dip2px(32);
                                    pro_btn.setLayoutParams(params);
                                    video_btn.setVisibility(View.VISIBLE);
                                    videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
                                }
                                LogUtil.json(TAG, result);
                            } else {
                                SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                }

        );
    }


    /**
     * The stored preferences must be read here, before any click, because toCustomerService uses
     * them without reading them again.
     */
    private void initView() {
        title_tv.setText("项目详情");
        back_img.setVisibility(View.VISIBLE);
        back_img = (ImageView) findViewById(R.id.back_img);
        share_topic.setVisibility(View.VISIBLE);

        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz","");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt","");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh","");


        ID = (String) getIntent().getSerializableExtra("proMarket");

        WebSettings settings = pro_detail.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   // 关闭webview中缓存
        settings.setBlockNetworkImage(false);     // 允许加载网络图片

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 设置混合内容方式
        }

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setDisplayZoomControls(false);// 不显示缩放控件
        settings.setSupportZoom(false);

        // Downloads started by the page are handed to MyWebViewDownLoadListener, which opens them
        // outside the app.
        pro_detail.setDownloadListener(new MyWebViewDownLoadListener());
        //网页中的链接交由系统打开
        pro_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url2) {
                // Dismisses the progress dialog that loadUrl stored in cp; if loadUrl runs again,
                // cp is replaced by the newer dialog.
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler rejects the certificate error, so a page with a bad
                // certificate is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The platform's default request overload forwards to the String overload below,
                // so links end in onLoadWeb on either API path.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the current page; the clicked link opens in
                // an external app.
                onLoadWeb(url);
                return true;
            }
        });
        // Page scripts reach the bridge under the name "java" and can call only its
        // @JavascriptInterface methods.
        pro_detail.addJavascriptInterface(new LoadJavaScriptInterface(), "java");

        loadUrl("https://portal.example" + detailurl + ID + ".html"); // 加载url完整地址
    }

    /**
     * Both overloads set isToLogin first, so the detail page reloads in onResume when the user
     * comes back from login or from the web page.
     */
    private class LoadJavaScriptInterface {

        @JavascriptInterface
        public void getButtonText(){
            isToLogin = true;
            // Starts the login check from the page; any new session is picked up by the reload in
            // onResume.
            UtilSystem.checkLogin(mContext);
        }

        @JavascriptInterface
        public void getButtonText(String url){
            isToLogin = true;
            // The page-supplied URL is passed as the "URL" extra to ProMarketWebActivity.
            Intent intent = new Intent(mActivity, ProMarketWebActivity.class);
            intent.putExtra("URL",url);
            startActivity(intent);
        }
    }


    /**
     * Picks the thumbnail, builds the web share card and opens the share panel with four targets.
     */
    public void shareData() {
        urlURL = "/res/prj/default/images/xmjs/xmjs_default_img.jpg";
        // Example: with hasLogo false and hasXmtp true the thumbnail is host + xmtpURL; with
        // hasLogo false and hasXmtp false it is the default image; with hasLogo true or null it is
        // host + xmlogoURL.
        if (hasLogo != null && !hasLogo){
            if (hasXmtp)
                urlURL = "https://portal.example"+ xmtpURL;
            else
                urlURL = "https://portal.example/res/prj/default/images/xmjs/xmjs_default_img.jpg";
        }else {
            urlURL = "https://portal.example" + xmlogoURL;
        }
        UMImage imageurl = new UMImage(mContext, urlURL);
        // SCALE compression scales the thumbnail down before it is sent to the share target.
        imageurl.compressStyle = UMImage.CompressStyle.SCALE;
        // The card's title is the project name from generate; the link carries the project ID as
        // its id parameter.
        UMWeb web = new UMWeb("https://portal.example" + shareurl + ID);
        web.setTitle(XMMC);
        web.setThumb(imageurl);
        web.setDescription(getString(R.string.share_msg));
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 七鱼客服
     */
    private void toCustomerService() {
        // Signed-in users send their profile before the chat opens; guests get the chat with only
        // the product card.
        if (UtilSystem.personLogin(mActivity)) {
            // 设置第三方用户信息
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;

            final String authStatus;
            final String userType;
            // Example: for an enterprise (jgbz "1") with qrrzfs "0", a non-empty khh and zt "2",
            // the status is 中级认证. The same account with an empty khh gets 未认证, whatever zt is.
            if ("1".equals(jgbz)) {
                userType = "企业";
                if ("1".equals(qrrzfs)) {
                    authStatus = "高级认证";
                } else if (StringUtil.isNull(khh)){
                    authStatus = "未认证";
                } else if ("0".equals(zt) || "1".equals(zt)) {
                    authStatus = "初级认证";
                } else if ("2".equals(zt)||"3".equals(zt)) {
                    authStatus = "中级认证";
                } else {
                    authStatus = "未认证";
                }
            } else {
                userType = "个人";
                // For a person, a qrrzfs of "1" comes before the stored certificate flag, so it
                // gives 活体认证 even when isSetCert is also true.
                if ("1".equals(qrrzfs)) {
                    authStatus = "活体认证";
                } else if (isSetCert) {
                    authStatus = "实名认证";
                } else {
                    authStatus = "未认证";
                }
            }
            // The user data is sent as one JSON array string of labelled items built by
            // userInfoData.
            userInfo.data = userInfoData(authStatus, userType, userId,"认证状态").toString();

            // The service screen opens only inside onSuccess. If setting the user info fails or
            // throws, both handlers are empty and nothing opens.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ConsultSource source = new ConsultSource("https://portal.example", "统一信息披露", null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例服务中心", source);
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } else {
            // The guest path builds the same consult source as the signed-in path, without calling
            // setUserInfo.
            ConsultSource source = new ConsultSource("https://portal.example", "统一信息披露", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例服务中心", source);
        }
    }

    /**
     * 用户信息
     */
    private JSONArray userInfoData(String realNameAuth, String jgType, String userIdValue, String labelName) {
        // Produces four items with index 0, 1, 5 and 7. None is hidden and none has an href, so
        // each item carries key, value, index and label.
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("user_id", userIdValue, false, 0, "用户ID", null));
        array.put(userInfoDataItem("jg_type", jgType, false, 1, "用户类型", null));
        array.put(userInfoDataItem("real_name_auth", realNameAuth, false, 5, labelName, null));

        array.put(userInfoDataItem("xm_mc", XMMC, false, 7, "项目名称", null));

        return array;
    }

    /**
     * Example: ("user_id", "42", false, 0, "用户ID", null) gives
     * {"key":"user_id","value":"42","index":0,"label":"用户ID"}. A false hidden, a negative index or
     * an empty label or href leaves that key out. In org.json, put with a null value removes the
     * key, so a null XMMC leaves "value" out.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            item.put("value", value);
            if (hidden) {
                item.put("hidden", true);
            }
            if (index >= 0) {
                item.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                item.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                item.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /*
    产品信息
     */
    private ProductDetail getProductDetail() {

        // The product card links to the non-wap detail page for the same ID; its picture is
        // whatever urlURL shareData last set.
        return new ProductDetail.Builder()
                .setTitle(XMMC)
                .setPicture(urlURL)
                .setUrl("https://portal.example/xmjs/prj/detail/" + ID + ".html")
                .setShow(1)
                .build();
    }


    /**
     * One handler for all six injected click targets, told apart by view ID.
     */
    @OnClick({R.id.back_img, R.id.focus_img, R.id.share_topic, R.id.kefu_img, R.id.pro_btn,R.id.video_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.focus_img:
                // Follow and unfollow run only when the login check passes; which request is sent
                // depends on the server state held in isFOCUS.
                if (UtilSystem.checkLogin(mContext)) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case R.id.share_topic:
                shareData();
                break;
            case R.id.kefu_img:
                toCustomerService();
                break;
            case R.id.pro_btn:
                // Users who are not logged in, and projects with JYPL "Z1", go straight to the
                // sign-up screen; all others first pass the checkFx server check.
                if (!UtilSystem.checkIsLogin(mContext) || "Z1".equals(JYPL)){
                    toSignUp();
                }else {
                    checkFx();
                }
                break;
            case R.id.video_btn:
                if (StringUtil.isNotNull(videoLink)) {
                    // Passes the video link from getVideo to XeMainActivity as the "link" extra.
                    Intent intent = new Intent(mContext,XeMainActivity.class);
                    intent.putExtra("link", videoLink);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void toSignUp() {
        // The sign-up screen takes the project ID as the "keyid" extra.
        Intent intent = new Intent(mContext, ProJoinActivity.class);
        intent.putExtra("keyid", ID);
        startActivity(intent);
    }


    /**
     * 报名前校验
     */
    private void checkFx() {
        // Posts the project ID and type; only a success of true opens sign-up, otherwise the
        // server's msg is shown.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", ID);
        params.addBodyParameter("xmlb", JYPL);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/checkFx", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                // The dialog is made in onStart and kept in the callback so that both onSuccess
                // and onFailure can dismiss it.
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, jsonObject.getString("msg"));
                    } else {
                        toSignUp();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }


    /**
     * 加载webview
     *
     * @param url
     */
    public void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The token and the session ID both come from the global user and go with the first
        // request as headers.
        extraHeaders.put("Request-By", "android");
        extraHeaders.put("Request-Token", Global.getInstance().getUser().getToken());
        extraHeaders.put("Cookie", "JSESSIONID="+Global.getInstance().getUser().getSessionId());

        if (pro_detail != null) {
            // Puts the session cookie into the WebView cookie store before the load, so requests
            // made after the first one also carry the session.
            synCookies(mContext, "https://portal.example");
            pro_detail.loadUrl(url, extraHeaders);
            // A new progress dialog is shown on each call and dismissed when the WebView reports
            // onPageFinished.
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            pro_detail.reload();
        }
    }

    /**
     * webview 内存cookie 设置值
     *
     * @param context
     * @param url
     */
    public static void synCookies(Context context, String url) {
        // Static helper: it turns on cookies and sets a JSESSIONID cookie for the given URL from
        // the global user's session ID.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
    }


    /**
     * 调用项目编号详细信息接口
     */
    private void generate() {
        // Posts the project ID to the detail API and fills the fields the rest of the screen
        // relies on.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", ID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/xmjs/prj/app_detail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // An unsuccessful response hides the whole bottom bar and shows the server
                    // message.
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        botton_lin.setVisibility(View.GONE);
                    }else{
                        botton_lin.setVisibility(View.VISIBLE);
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // getBoolean throws if hasFocus is missing; the catch below then stops all
                        // remaining parsing, and getVideo is never called.
                        if (object.getBoolean("hasFocus")) {
                            isFOCUS = true;
                            focus_img.setImageResource(R.mipmap.icon_xmjs_follow_select);
                        } else {
                            isFOCUS = false;
                            focus_img.setImageResource(R.mipmap.icon_xmjs_follow);
                        }
                        if (object.has("JWXM")){
                            JWXM = object.getString("JWXM");
                        }
                        // When SJLY is 7, 13, 14 or 17, the WebView margins go to zero and the
                        // bottom bar is hidden again, reversing the VISIBLE set above.
                        if (object.has("SJLY") && ("7".equals(object.getString("SJLY")) || "13".equals(object.getString("SJLY"))
                                || "14".equals(object.getString("SJLY")) || "17".equals(object.getString("SJLY")))){
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)pro_detail.getLayoutParams();
                            layoutParams.setMargins(0,0,0,0);
                            pro_detail.setLayoutParams(layoutParams);
                            botton_lin.setVisibility(View.GONE);
                        }


                        // All seven fields are required. A missing one throws before the ones
                        // after it are set and before getVideo runs, so the fields set earlier
                        // keep their new values.
                        hasXmtp = object.getBoolean("hasXmtp");
                        xmlogoURL = object.getString("xmlogoURL");
                        XMID = object.getString("XMID");
                        JYPL = object.getString("JYPL");
                        XMMC = object.getString("XMMC");
                        xmtpURL = object.getString("xmtpURL");
                        hasLogo = object.getBoolean("hasLogo");

                        getVideo();   //获取项目视频
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
            }
        });
    }

    /**
     * Posts the project ID to the follow API and, on success, switches the icon to the selected
     * state and sets isFOCUS to true.
     */
    private void generateFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", ID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/xmjs/prj/focus", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                // The body must contain the substring "true" before it is parsed. If it does not,
                // the dialog is dismissed and nothing else happens, not even an error message.
                if (responseInfo.result.contains("true")){
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (!jsonObject.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        }else {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
                            focus_img.setImageResource(R.mipmap.icon_xmjs_follow_select);
                            isFOCUS = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Unlike generateFocus, it never parses the body: any response containing "true" is counted as
     * a successful unfollow.
     */
    private void generateNotFocus() {
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", ID);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/xmjs/prj/cancelFocus", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                if (responseInfo.result.contains("true")){
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                    focus_img.setImageResource(R.mipmap.icon_xmjs_follow);
                    isFOCUS = false;
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }



    /**
     * Opens the URL with ACTION_VIEW. If no app can handle it, the exception is only printed and
     * the page stays as it was.
     */
    protected void onLoadWeb(String url2) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url2));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // The download URL is passed to an ACTION_VIEW intent, so another app handles the
            // file; userAgent, mimetype and length are ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    /**
     * 校验通过后进入报名页面
     */
    private void generateYz() {
        // Requests the security-center index without a project parameter and, when success is
        // true, opens ProJoinActivity with the project ID, the same screen toSignUp opens.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }else {
                        Intent intent = new Intent(mContext, ProJoinActivity.class);
                        intent.putExtra("keyid", ID);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }

}
