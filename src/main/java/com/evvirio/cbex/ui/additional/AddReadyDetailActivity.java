/*
 * Shows the detail screen for one project whose id comes from the launch intent. On each resume it
 * fetches detail JSON and video info over xUtils POST requests and fills the injected views, while
 * an embedded WebView loads a page for the same id. Fields shared across methods carry state
 * between steps: addShareID is set in initView before any request, upDataView fills xmmc and xmbh
 * for later sharing and customer service, and isFOCUS records the follow state. The click handler
 * sends taps to following, sign-up (after a risk check when logged in), Umeng sharing, the Unicorn
 * customer service and video playback.
 */
package com.evvirio.cbex.ui.additional;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddReadyDetailActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.add_title)
    private TextView add_title;
    @ViewInject(R.id.add_xmbh)
    private TextView add_xmbh;
    @ViewInject(R.id.add_sshy)
    private TextView add_sshy;
    @ViewInject(R.id.add_ssdq)
    private TextView add_ssdq;
    @ViewInject(R.id.add_cgbl)
    private TextView add_cgbl;
    @ViewInject(R.id.add_fbqzrq)
    private TextView add_fbqzrq;
    @ViewInject(R.id.add_mjze)
    private TextView add_mjze;
    @ViewInject(R.id.add_rxs)
    private LinearLayout add_xs;
    @ViewInject(R.id.share_topic)
    private TextView share_topic;
    @ViewInject(R.id.bm_btn)
    private Button bm_btn;
    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;
    @ViewInject(R.id.addwebview)
    private WebView addwebview;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.video_btn)
    private Button video_btn;
    /**
     * Built with String.valueOf from the "addShare" extra, so an Integer 42 becomes "42". It is
     * the id in every request body, share link and page URL.
     */
    private String addShareID;
    /**
     * Progress dialog created by loadUrl and dismissed by the WebViewClient when a page finishes.
     */
    private ColaProgress cp;
    private String userId;
    /**
     * Null until upDataView parses a successful detail response, so sharing or opening customer
     * service before then passes null for the title and description.
     */
    private String xmmc;
    private String xmbh;
    /**
     * Path joined between the host and addShareID in initWebview, so the id is placed right after
     * "id=".
     */
    private String ADDURl = "/page/zzkg/prj/app_detail?id=";
    /**
     * Chooses which request the follow button sends. It is set from myFocusPrj in upDataView and
     * flipped only when a follow or unfollow response succeeds.
     */
    private boolean isFOCUS;
    /**
     * jgbz, qrrzfs, khh and zt are read from shared preferences in initView and only decide the
     * labels in toCustomerService. wgcs comes from the detail response and is shown in radd_djs.
     */
    private String jgbz, qrrzfs, khh, wgcs, zt;
    private boolean isSetCert;
    @ViewInject(R.id.tv_radd)
    private TextView tv_add;
    @ViewInject(R.id.radd_djs)
    private TextView radd_djs;
    /**
     * Stays empty until getVideo finds an app link, and the video click does nothing while it is
     * empty.
     */
    private String videoLink = "";
    /**
     * Every callback is empty; the listener exists only to be passed to ShareAction.setCallback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ViewUtils.inject, which looks up the annotated ids in
        // it. initView then uses the injected views, so these three steps cannot be reordered.
        setContentView(R.layout.activity_add_ready_detail);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from sign-up or another screen refetches
        // the detail and follow state.
        generateDetail();
        getVideo();
    }

    //获取视频地址
    private void getVideo() {
        // Posts the product type, the id and the module source. The response is parsed into
        // ValvoZaVideo.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("type", "1C");   //产品类型
        params.addBodyParameter("id", addShareID);   //产品ID
        params.addBodyParameter("xtmk", "1");    //模块来源
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/s/prj/toly", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String json = responseInfo.result;
                    ValvoZaVideo bean = GsonImpl.get().toObject(json, ValvoZaVideo.class);
                    // A response flagged unsuccessful only shows its message, and the video button
                    // keeps its current visibility.
                    if (!bean.isSuccess()) {
                        SnackUtil.ShowToast(mActivity, bean.getMsg());
                        return;
                    }

                    // The button is shown only when both the nested object and its app link pass
                    // StringUtil.isNotNull. This method only ever makes it visible and never hides
                    // it again.
                    if (StringUtil.isNotNull(bean.getObject().getLy()) && StringUtil.isNotNull(bean.getObject().getLy().getLY_DZ_APP())) {
                        video_btn.setVisibility(View.VISIBLE);
                        videoLink = bean.getObject().getLy().getLY_DZ_APP();
                    }
                    LogUtil.json(TAG, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, so the video button simply does not appear.
            @Override
            public void onFailure(HttpException error, String msg) {

            }

        });
    }

    private void initView() {
        share_topic.setVisibility(View.VISIBLE);
        share_topic.setBackgroundResource(R.mipmap.customer);
        // Every preference read falls back to an empty string or false, which toCustomerService
        // treats as the unverified case.
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");
        // Reading the extra must come before initWebview and onResume, since both use the id.
        addShareID = String.valueOf(getIntent().getExtras().getSerializable("addShare"));
        title_tv.setText("项目详情");
        initWebview();
    }

    /**
     * Builds the product card sent into the customer service session from xmmc, xmbh and a detail
     * page URL ending in the id. The description goes through "" + xmbh, so a null xmbh becomes
     * the text "null".
     */
    private ProductDetail getProductDetail() {
        return new ProductDetail.Builder()
                // 商品的标题
                .setTitle(xmmc)
                // 商品的描述
                .setDesc("" + xmbh)
                // 商品对应的网页
                .setUrl("https://otc.portal.example/zzkg/detail/" + addShareID + ".html")
                // 商品是否展示在会话窗口中
                .setShow(1)
                .build();
    }

    /**
     * Builds the user info array in fixed index order 0, 1, 5, 6 and 7. The array is serialized
     * into YSFUserInfo.data.
     */
    private JSONArray userInfoData(String realNameAuth, String jg_type, String userId, String authLabel) {
        JSONArray jsonArr = new JSONArray();
        jsonArr.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        jsonArr.put(userInfoDataItem("jg_type", jg_type, false, 1, "用户类型", null));
        jsonArr.put(userInfoDataItem("real_name_auth", realNameAuth, false, 5, authLabel, null));
        jsonArr.put(userInfoDataItem("xm_no", xmbh, false, 6, "项目编号", null));
        jsonArr.put(userInfoDataItem("xm_mc", xmmc, false, 7, "项目名称", null));
        return jsonArr;
    }

    /**
     * Builds one item. "hidden" is written only when true, "index" only when it is zero or more,
     * and label and href only when non-empty. Every call here passes a null href, so href is never
     * written. With org.json, a null value leaves the "value" key out. A JSONException returns
     * whatever was put so far.
     */
    private JSONObject userInfoDataItem(String key, Object value,
                                        boolean hidden, int index, String label, String href) {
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

    /**
     * 跳转到客服
     */
    private void toCustomerService() {

        // When logged in, user info is sent first and the service window opens only in onSuccess.
        // Otherwise the window opens at once without user info.
        if (UtilSystem.personLogin(mActivity)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;
            boolean jg_type;
            String authLabel, jg_type_name;
            // The enterprise branch runs only when jgbz is exactly "1". Any other value, including
            // an empty one, takes the personal branch and renames the type.
            jg_type = "1".equals(jgbz); // 是否为企业
            //用户认证状态 未认证 初级认证 中级 高级
            authLabel = "中级认证";
            //用户类型 企业 个人
            jg_type_name = "企业";
            if (jg_type) {//企业
                // For an enterprise, qrrzfs "1" gives the highest label. Otherwise an empty khh
                // means unverified, zt "0" or "1" means in progress, and "2" or "3" means passed.
                // For example qrrzfs "0", khh "123" and zt "2" give the intermediate label.
                if ("1".equals(qrrzfs)) {
                    authLabel = "高级认证";
                } else {
                    if (!StringUtil.isNull(khh)) {
                        if ("0".equals(zt) || "1".equals(zt)) {
                            //认证中的用户 认证状态label为：初级认证
                            authLabel = "初级认证";
                        } else if ("2".equals(zt) || "3".equals(zt)) {
                            //认证通过的用户 认证状态Label为：中级认证
                            authLabel = "中级认证";
                        } else {
                            authLabel = "未认证";
                        }
                    } else {
                        authLabel = "未认证";
                    }
                }
            } else { //个人
                //活体验证
                if ("1".equals(qrrzfs)) {
                    authLabel = "活体认证";
                } else {
                    //实名认证
                    if (!isSetCert) {
                        authLabel = "未认证";
                    } else {
                        authLabel = "实名认证";
                    }
                }
                jg_type_name = "个人";
            }
            // The fixed label text becomes the display label of the authentication item, at index
            // 5.
            userInfo.data = userInfoData(authLabel, jg_type_name, userId, "认证状态").toString();

            // Both onFailed and onException are empty, so if the user info upload fails the
            // service window never opens.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    //用户信息传递成功
                    ConsultSource source = new ConsultSource("https://otc.portal.example", "企业增资", null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例服务平台", source);
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } else {
            // Builds the same source as the logged-in path, but no user info is attached first.
            ConsultSource source = new ConsultSource("https://otc.portal.example", "企业增资", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例服务平台", source);
        }
    }

    /**
     * xUtils binds this one method to all six ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back_img, R.id.layout_share,
            R.id.bm_btn, R.id.share_topic, R.id.layout_follow, R.id.video_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.layout_follow:
                // Does nothing unless checkLogin passes. The request sent depends on isFOCUS, and
                // the label and icon change only after a successful response.
                if (UtilSystem.checkLogin(mContext)) {
                    if (isFOCUS) {//如果关注过，就取消关注
                        generateNotFocus();
                    } else {//没有关注过，就添加关注
                        generateFocus();
                    }
                }
                break;
            case R.id.bm_btn://立即报名
                // A logged-in user must pass the risk check in checkFx before sign-up; the other
                // path opens sign-up directly.
                if (UtilSystem.checkIsLogin(mContext)) {
                    checkFx();
                } else {
                    toSignUp();
                }
                break;
            case R.id.layout_share:
                //分享
                UMImage image = new UMImage(mContext, R.mipmap.share_logo);//资源文件

                // The share link carries addShareID. Its title xmmc stays null if the detail has
                // not loaded yet.
                UMWeb web = new UMWeb("https://otc.portal.example/page/s/share/detail_fx?button=1&mobId=123&id=" + addShareID);
                web.setTitle(xmmc);//标题
                web.setThumb(image);  //自定义图片
                web.setDescription(getString(R.string.share_msg));//描述

                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(xmmc)
                        .withMedia(web)
                        .setCallback(shareListener).open();
                break;
            case R.id.share_topic:
                toCustomerService();
                break;
            case R.id.video_btn:
                //点视频 跳转到视频界面
                if (StringUtil.isNotNull(videoLink)) {
                    Intent intentVideo = new Intent(mContext, XeMainActivity.class);
                    intentVideo.putExtra("link", videoLink);
                    mContext.startActivity(intentVideo);
                }
                break;
        }
    }

    /***
     * 去报名
     */

    private void toSignUp() {
        // Sign-up receives the project id under "KEYID" plus a fixed title.
        Intent intent = new Intent(mContext, SignUpActivity.class);
        intent.putExtra("title", "我感兴趣");
        intent.putExtra("KEYID", addShareID);
        startActivity(intent);
    }

    /**
     * 检测是否符合风险测评
     */
    private void checkFx() {
        // Sends the project id with category "1C". The progress dialog created in onStart is
        // dismissed on both success and failure.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", addShareID);
        params.addBodyParameter("xmlb", "1C");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/s/checkFx", params, new RequestCallBack<String>() {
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
                    JSONObject responseobj = new JSONObject(responseInfo.result);
                    // Only a true "success" continues to sign-up; otherwise the server message is
                    // shown. A missing key throws and is caught, leaving the user on this screen.
                    if (!responseobj.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, responseobj.getString("msg"));
                    } else {
                        //报名
                        toSignUp();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }

        });
    }

    /**
     * Expects an "object" holding both "detail_ygp" and "selectWgcs". A missing key throws
     * JSONException at that point, so views set before it keep their new values and later ones
     * keep their old values.
     */
    public void upDataView(String result) {
        try {
            JSONObject responseJsonobj = new JSONObject(result);
            JSONObject objec = responseJsonobj.getJSONObject("object");
            JSONObject detailygp = objec.getJSONObject("detail_ygp");
            JSONObject wgcsObj = objec.getJSONObject("selectWgcs");
            wgcs = wgcsObj.getString("WGCS");
            // org.json's getString turns a JSON null into the text "null", which the check below
            // treats as not followed, like an empty string. Any other value counts as followed.
            String mFocusobj = objec.getString("myFocusPrj");

            if ("null".equals(mFocusobj) || "".equals(mFocusobj) || null == mFocusobj) {
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }
            add_title.setText(detailygp.getString("XMMC"));
            xmmc = detailygp.getString("XMMC");
            xmbh = detailygp.getString("XMBH");
            add_xmbh.setText(xmbh);
            add_sshy.setText(detailygp.getString("SSHY"));
            add_ssdq.setText(com.evvirio.cbex.util.TextUtils.isSetNull(detailygp.getString("ADDRESS")));
            add_cgbl.setText(com.evvirio.cbex.util.TextUtils.isZZNull(detailygp.getString("CGBL")));
            // Shows the start and end values joined into one range string.
            add_fbqzrq.setText(detailygp.getString("KSSJ") + "至" + detailygp.getString("JSSJ"));
            add_mjze.setText(detailygp.getString("ZJZE"));
            radd_djs.setText(wgcs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求详情数据
     */
    private void generateDetail() {
        // Sends only the project id. On a failure flag, code "1" or "0" replaces the detail block
        // with the message in tv_add, while any other code only shows a toast.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", addShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/zzkg/prj/app_ygp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject responseJsonobj = new JSONObject(responseInfo.result);
                    if (!responseJsonobj.getBoolean("success")) {
                        // A response with no "code" key throws here and is caught, so nothing is
                        // shown.
                        if ("1".equals(responseJsonobj.getString("code")) || "0".equals(responseJsonobj.getString("code"))) {
                            add_xs.setVisibility(View.GONE);
                            tv_add.setVisibility(View.VISIBLE);
                            tv_add.setText(responseJsonobj.getString("msg"));
                        } else {
                            SnackUtil.ShowToast(getBaseContext(), responseJsonobj.getString("msg"));
                        }
                    } else {
                        try {
                            // The whole raw result is parsed again inside upDataView rather than
                            // passing the parsed object.
                            upDataView(responseInfo.result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));


            }

        });
    }

    /**
     * 请求关注
     */
    private void generateFocus() {
        // Follows the project. The body is parsed only if its raw text contains "true", so a
        // response without that substring dismisses the dialog and changes nothing.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", addShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/zzkg/prj/focusZzxm", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject responseJsonobj = new JSONObject(responseInfo.result);
                        if (!responseJsonobj.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), responseJsonobj.getString("msg"));
                        } else {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
                            isfocus.setText(getString(R.string.pro_focus));
                            focus_img.setImageResource(R.mipmap.follow_img);
                            isFOCUS = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();


            }

        });
    }

    /***
     * 请求取消关注
     */
    private void generateNotFocus() {
        // Unlike generateFocus, success here is judged only by the raw body containing "true",
        // with no JSON parsing.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", addShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/zzkg/prj/cancelFocusZzxm", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                if (responseInfo.result.contains("true")) {
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                    isfocus.setText(getString(R.string.pro_nofocus));
                    focus_img.setImageResource(R.mipmap.nofollow_img);
                    isFOCUS = false;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();


            }

        });
    }

    public void initWebview() {
        // JavaScript is enabled for the embedded page, whose text defaults to UTF-8.
        addwebview.getSettings().setJavaScriptEnabled(true);// 设置JavaScript_
        addwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        addwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // cp is assigned in loadUrl, which runs at the end of this method after the client
                // is installed, so page-finish events come after it is set.
                cp.dismiss();
            }

            // Any certificate error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler,
                                           SslError error) {
                // Reject pages with invalid certificates
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLoadWeb(url);
                // Returning true stops the WebView from following links itself; every link goes to
                // onLoadWeb instead.
                return true;
            }
        });

        // Downloads are not handled in-app; the URL goes to whatever activity handles ACTION_VIEW.
        addwebview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // 启动系统浏览器下载链接或文件
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The client and download listener must be set before this load so its page events and
        // links are handled.
        loadUrl("https://otc.portal.example" + ADDURl + addShareID);
    }

    /**
     * 启动WebView加载新页面
     */
    public void loadUrl(String url) {
        if (addwebview != null) {
            addwebview.loadUrl(url);
            // Each call creates a new dialog and replaces the reference in cp, which is what
            // onPageFinished later dismisses.
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            // Reload is called right after loadUrl on the same WebView.
            addwebview.reload();
        }
    }

    protected void onLoadWeb(String url) {
        // Opens the clicked URL with ACTION_VIEW in whatever app handles it, leaving this screen
        // in the back stack.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to UMShareAPI so share flows that return through another app can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
