/*
 * Shows the detail page for one transfer project whose id comes from the "stapleProducts" intent
 * extra, and lets the user follow it, share it, sign up, play its video or open customer service.
 * onCreate injects the views and runs initView, which reads the saved login and certification
 * values from SharePrefsUtil. Each onResume sends generateDetail and getVideo again; their
 * callbacks fill the views and the shared fields xmmc, xmbh, isFOCUS and videoLink. The click
 * handlers then read those fields, so sharing or opening customer service before the detail has
 * loaded sends null project names.
 */
package com.evvirio.cbex.ui.stapleproducts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.StaListViewAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.HotListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 转让详情界面
 */

public class StapleReaDetailActivity extends BaseActivity {

    @ViewInject(R.id.share_topic)
    private TextView share_topic;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.bm_btn)
    private Button bm_btn;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;
    @ViewInject(R.id.staple_title)
    private TextView staple_title;
    @ViewInject(R.id.staple_xmbh)
    private TextView staple_xmbh;
    @ViewInject(R.id.staple_zrdj)
    private TextView staple_zrdj;
    @ViewInject(R.id.staple_zclb)
    private TextView staple_zclb;
    @ViewInject(R.id.staple_qsrq)
    private TextView staple_qsrq;
    @ViewInject(R.id.staple_yplgg)
    private TextView staple_yplgg;
    @ViewInject(R.id.staple_xmfzr)
    private TextView staple_xmfzr;
    @ViewInject(R.id.staple_xmlxdh)
    private TextView staple_xmlxdh;
    @ViewInject(R.id.staple_bmfzr)
    private TextView staple_bmfzr;
    @ViewInject(R.id.staple_bmlxdh)
    private TextView staple_bmlxdh;
    @ViewInject(R.id.lin_zrfmc)
    private LinearLayout lin_zrfmc;
    @ViewInject(R.id.staple_zrfmc)
    private TextView staple_zrfmc;
    /**
     * Lists the tab rows held in fListItems; tapping a row opens that tab's web page.
     */
    @ViewInject(R.id.staplelsitview)
    private HotListView staplelsitview;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.sta_wthy)
    private LinearLayout sta_wthy;
    @ViewInject(R.id.staple_jgmc)
    private TextView staple_jgmc;
    @ViewInject(R.id.staple_lxr)
    private TextView staple_lxr;
    @ViewInject(R.id.staple_lxdh)
    private TextView staple_lxdh;
    /**
     * Shows the WGCS value that upDataView reads from the detail.
     */
    @ViewInject(R.id.sta_djs)
    private TextView sta_djs;
    /**
     * Read from the intent once in initView and sent as "id" or "xmid" in every request and added
     * to every page URL built here; it is null if the extra was not supplied.
     */
    private String proShareID;
    private Context mContext;
    /**
     * The same list instance is handed to listViewAdpater, so upDataView clears and refills it in
     * place instead of replacing it, and the item click indexes into it by position.
     */
    private List<Filter> fListItems;
    private StaListViewAdpater listViewAdpater;
    /**
     * The last follow state known to the client: upDataView sets it from myFocusPrj and the follow
     * and unfollow callbacks set it after the server confirms, and it decides which of the two
     * requests layout_follow sends.
     */
    private boolean isFOCUS;
    @ViewInject(R.id.video_btn)
    private Button video_btn;
    /**
     * lin_xs holds the detail content and tv_xs a message; generateDetail shows one of them and
     * hides the other in every branch except code "1", which shows both states' message view only.
     */
    @ViewInject(R.id.lin_xs)
    private LinearLayout lin_xs;
    @ViewInject(R.id.tv_xs)
    private TextView tv_xs;
    /**
     * jgbz, userId, qrrzfs, zt and khh come from preferences in initView; xmbh, xmmc and wgcs are
     * filled by upDataView and stay null until the detail loads.
     */
    private String jgbz, userId, xmbh, xmmc, wgcs, qrrzfs, zt, khh;
    private boolean isSetCert;
    /**
     * Starts empty so the video click does nothing until getVideo has stored a link.
     */
    private String videoLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staready_detail);
        // Injection has to run before initView, which immediately touches share_topic, title_tv
        // and the list view.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again on every resume, so follow and sign-up state are refreshed after
        // returning from a web page; the two callbacks update different views and may finish in
        // either order.
        generateDetail();
        getVideo();
    }

    /**
     * Asks the server for this project's video with the fixed type "1D" and xtmk "1", parses the
     * reply into ValvoZaVideo, and shows video_btn only when the nested LY_DZ_APP link is present.
     * Nothing here hides the button again, so once shown it stays visible on later resumes.
     */
    private void getVideo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(StapleReaDetailActivity.this);
        params.addBodyParameter("type", "1D");
        params.addBodyParameter("id", proShareID);
        params.addBodyParameter("xtmk", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/prj/toly", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(result, ValvoZaVideo.class);
                    // A reply flagged unsuccessful shows its msg and leaves the button and
                    // videoLink untouched.
                    if (!valvoZaVideo.isSuccess()) {
                        SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
                        return;
                    }
                    // The && short-circuits, so getLY_DZ_APP is only read after getLy() passed the
                    // check.
                    if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy()) && StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getLY_DZ_APP())) {
                        video_btn.setVisibility(View.VISIBLE);
                        videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
                    }
                    LogUtil.json(TAG, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });
    }

    private void initView() {
        // share_topic is reused as the customer-service button: made visible and given that icon,
        // and its click goes to toCustomerService.
        share_topic.setVisibility(View.VISIBLE);
        share_topic.setBackgroundResource(R.mipmap.customer);
        // These preference values are read once when the page is created, so a login or
        // certification change made while this activity lives is not seen by toCustomerService
        // until the activity is created again.
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");//机构Or个人
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");
        proShareID = getIntent().getStringExtra("stapleProducts");

        title_tv.setText("资产转让项目详情");
        //让标题先获得焦点
        staple_title.setFocusable(true);
        staple_title.requestFocus(0);

        fListItems = new ArrayList<>();
        // The adapter keeps a reference to fListItems; upDataView mutates that list and then calls
        // notifyDataSetChanged.
        listViewAdpater = new StaListViewAdpater(getBaseContext(), fListItems);
        staplelsitview.setAdapter(listViewAdpater);

        staplelsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes fListItems directly; the opened URL combines proShareID with
                // the tab's type, and the tab's name becomes the page title.
                Filter items = fListItems.get(i);
                Intent intent = new Intent(mContext, StapleWebActivity.class);
                intent.putExtra("url", "https://trade.example/page/dzsw/prj/detail_tab?id=" + proShareID + "&type=" + items.getType());
                intent.putExtra("name", items.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * 客服-商品对象
     */
    private ProductDetail getProductDetail() {
        // Builds the product card sent to customer service from the cached detail fields; the "" +
        // xmbh concatenation always yields a String, so a null xmbh becomes the text "null".
        return new ProductDetail.Builder()
                .setTitle(xmmc)
                .setDesc("" + xmbh)
                .setUrl("https://trade.example/dzsw/detail/" + proShareID + ".html")
                .setShow(1)
                .build();
    }

    /**
     * Produces five profile entries with indexes 0, 1, 5, 6 and 7, none hidden and none with a
     * link; only the certification entry takes its label from authLabel, the rest use fixed
     * labels.
     */
    private JSONArray userInfoData(String authStatus, String jgType, String userId, String authLabel) {
        //设置用户信息
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        array.put(userInfoDataItem("jg_type", jgType, false, 1, "用户类型", null));
        array.put(userInfoDataItem("real_name_auth", authStatus, false, 5, authLabel, null));
        array.put(userInfoDataItem("xm_no", xmbh, false, 6, "项目编号", null));
        array.put(userInfoDataItem("xm_mc", xmmc, false, 7, "项目名称", null));
        return array;
    }

    /**
     * key and value are always written, while the optional fields appear only when meaningful:
     * hidden only when true, index only when non-negative, label and href only when non-empty.
     * Example: ("user_id", "42", false, 0, label, null) gives key, value "42", index 0 and label,
     * with no hidden or href. Passing a null value to JSONObject.put removes the key, so a null
     * xmbh yields an entry without "value".
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden,
                                        int index, String label, String href) {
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
            if (!TextUtils.isEmpty(href)) {
                object.put("href", href);
            }
        } catch (JSONException e) {
            // On a JSONException the object filled so far is still returned and added to the
            // array.
            e.printStackTrace();
        }
        return object;
    }

    //客服
    private void toCustomerService() {
        // A logged-in user gets a profile built from the preference values before the service
        // screen opens; otherwise the same screen opens with only the product card. For
        // institutions (jgbz "1"): qrrzfs "1" picks the top label; otherwise, with khh set, zt "0"
        // or "1" and zt "2" or "3" each pick their own label, any other zt or an empty khh picks
        // the uncertified label. For everyone else: qrrzfs "1", then isSetCert, then the
        // uncertified label. Example: jgbz "1", qrrzfs "0", khh set, zt "3" gives the same label
        // as the initial default.
        if (UtilSystem.personLogin(mActivity)) {
            //客服
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;
            boolean isJg = "1".equals(jgbz);
            // Every branch below assigns customer_identity, so this starting value is only what
            // the zt "2"/"3" case repeats; me_jgbz keeps its default only for institutions.
            String customer_identity = "中级认证";
            String me_jgbz = "企业";
            if (isJg) {
                if ("1".equals(qrrzfs)) {
                    customer_identity = "高级认证";
                } else {
                    if (!StringUtil.isNull(khh)) {
                        if ("0".equals(zt) || "1".equals(zt)) {
                            customer_identity = "初级认证";
                        } else if ("2".equals(zt) || "3".equals(zt)) {
                            customer_identity = "中级认证";
                        } else {
                            customer_identity = "未认证";
                        }
                    } else {
                        customer_identity = "未认证";
                    }
                }
            } else {
                me_jgbz = "个人";
                if ("1".equals(qrrzfs)) {
                    customer_identity = "活体认证";
                } else {
                    if (isSetCert) {
                        customer_identity = "实名认证";
                    } else {
                        customer_identity = "未认证";
                    }
                }
            }
            // The profile is sent as the string form of the JSON array built by userInfoData.
            userInfo.data = userInfoData(customer_identity, me_jgbz, userId, "认证状态").toString();
            // The service screen opens only from onSuccess; when setting the user info fails or
            // throws, the empty handlers mean nothing opens.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ConsultSource source = new ConsultSource("https://trade.example", "资产转让", null);
                    source.productDetail = getProductDetail();
                    // Sends the product card through the robot as well, using the project fields
                    // cached by upDataView.
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "在线客服", source);
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            // Same source setup as in onSuccess above; a change to the product card or title has
            // to be made in both places.
            ConsultSource source = new ConsultSource("https://trade.example", "资产转让", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "在线客服", source);
        }
    }

    /**
     * ViewUtils.inject binds this method to every id listed here, so an id added to the switch
     * must also be added to the annotation; staple_zrsqycnh is clicked through this binding even
     * though it has no field.
     */
    @OnClick({R.id.back_img, R.id.share_topic,
            R.id.layout_follow, R.id.layout_share, R.id.bm_btn, R.id.staple_zrsqycnh, R.id.video_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_topic://客服
                toCustomerService();
                break;
            case R.id.bm_btn:
                // A logged-in user goes through the checkFx server check first; when checkIsLogin
                // is false the sign-up page opens directly.
                if (UtilSystem.checkIsLogin(mContext)) {
                    checkFx();
                } else {
                    toSignUp();//我要报名
                }
                break;
            case R.id.layout_follow:
                // 如果登陆了
                if (UtilSystem.checkLogin(mContext)) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case R.id.layout_share://分享
                // Shares a web page for proShareID titled with xmmc, offered on four platforms;
                // the outcome goes to shareListener, and onActivityResult forwards platform
                // results back to the share library.
                UMImage image = new UMImage(mContext, R.mipmap.share_logo);
                UMWeb web = new UMWeb("https://trade.example/page/dzsw/share/detail?button=1&mobId=123&id=" + proShareID);
                web.setTitle(xmmc);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(xmmc)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.staple_zrsqycnh:// 转让方承诺
                Intent intent = new Intent(mContext, StapleWebActivity.class);
                intent.putExtra("url", "https://trade.example/page/dzsw/prj/wap_zrfcn?id=" + proShareID);
                intent.putExtra("name", "转让方承诺");
                startActivity(intent);
                break;
            //点击了视频按钮
            case R.id.video_btn:
                // videoLink is only non-empty after getVideo found a link, so the click is ignored
                // before that.
                if (StringUtil.isNotNull(videoLink)) {
                    Intent i = new Intent(mContext, XeMainActivity.class);
                    i.putExtra("link", videoLink);
                    mContext.startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the sign-up web page for this project; reached directly when not logged in, or after
     * checkFx succeeds.
     */
    private void toSignUp() {
        // 我要报名
        Intent intent = new Intent(mContext, StapleWebActivity.class);
        intent.putExtra("url", "https://trade.example/page/dzsw/prj/detail_wybm?id=" + proShareID);
        intent.putExtra("name", "我要报名");
        startActivity(intent);
    }

    /**
     * Asks the server whether this user may sign up for project proShareID with type "1D"; success
     * opens toSignUp, otherwise the server's msg is shown. A progress dialog covers the request.
     */
    private void checkFx() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(StapleReaDetailActivity.this);
        params.addBodyParameter("xmid", proShareID);
        params.addBodyParameter("xmlb", "1D");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/checkFx", params, new RequestCallBack<String>() {
            // Created in onStart, which runs before either outcome, and dismissed in both
            // onSuccess and onFailure.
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A missing "success" or "msg" key throws JSONException, which is only
                    // printed, so neither toast nor navigation follows.
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, jsonObject.getString("msg"));
                    } else {
                        toSignUp();//我要报名
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }

    /**
     * Every callback is empty, so share success, error and cancel all leave the page unchanged.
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

    // 详情的请求完成后，更新页面
    public void upDataView(String result) {
        // Expects an "object" holding "detail", "myFocusPrj", "isRegister", "tabList" and
        // "zrflist"; any missing key throws JSONException and stops the update at that point,
        // leaving views set earlier in their new state and later ones unchanged.
        try {
            JSONObject json = new JSONObject(result);
            JSONObject object = json.getJSONObject("object");
            JSONObject detail = object.getJSONObject("detail");
            boolean myFocusPrj = object.getBoolean("myFocusPrj");
            boolean isRegister = object.getBoolean("isRegister");
            if (myFocusPrj) {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            } else {
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            }
            // A user already registered for the project has no sign-up button.
            if (!isRegister) {
                bm_btn.setVisibility(View.VISIBLE);
            } else {
                bm_btn.setVisibility(View.GONE);
            }
            // Cached for sharing, customer service and the profile entries, besides being shown.
            xmmc = detail.getString("XMMC");
            xmbh = detail.getString("XMBH");
            staple_title.setText(detail.getString("XMMC"));
            wgcs = detail.getString("WGCS");
            sta_djs.setText(com.evvirio.cbex.util.TextUtils.isSetNull(wgcs));

            staple_xmbh.setText(xmbh);
            staple_zrdj.setText(detail.getString("ZRDJ"));
            staple_zclb.setText(com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("ZCLB")));
            staple_qsrq.setText(UtilDate.getformatDay(detail.getString("YPLKSRQ")));
            staple_yplgg.setText(UtilDate.getformatDay(detail.getString("YPLJSRQ")));
            staple_xmfzr.setText("项目联系人：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("XMLXR")));
            // 联系电话
            staple_xmlxdh.setText("联系电话：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("XMLXRDH")));
            // 部门负责人
            staple_bmfzr.setText("部门负责人：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("JYJG_BMFZR")));
            // 部门联系电话
            staple_bmlxdh.setText("联系电话：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("JYJG_BMFZR_LXDH")));
            // 机构名称
            staple_jgmc.setText("机构名称：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("STHY_JGMC")));
            // 机构联系人
            staple_lxr.setText("机构联系人：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("STHY_JGLXR")));
            // 机构联系电话
            staple_lxdh.setText("联系电话：" + com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("STHY_JGLXDH")));

            // The section is hidden when all three STHY fields are null per TextUtils.isNull, or
            // when SFWWXS is not "1"; otherwise each row is shown only if its own field is
            // non-null. Example: SFWWXS "1", STHY_JGMC set and the other two empty shows the
            // section with just the name row.
            if ((com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGMC"))
                    && com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGLXR"))
                    && com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGLXDH")))
                    || !"1".equals(detail.getString("SFWWXS"))) {
                sta_wthy.setVisibility(View.GONE);
            } else {
                sta_wthy.setVisibility(View.VISIBLE);
                if (com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGMC"))) {
                    staple_jgmc.setVisibility(View.GONE);
                } else {
                    staple_jgmc.setVisibility(View.VISIBLE);
                }
                if (com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGLXR"))) {
                    staple_lxr.setVisibility(View.GONE);
                } else {
                    staple_lxr.setVisibility(View.VISIBLE);
                }
                if (com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGLXDH"))) {
                    staple_lxdh.setVisibility(View.GONE);
                } else {
                    staple_lxdh.setVisibility(View.VISIBLE);
                }
            }

            // 项目详情下部分数据
            // The list is parsed before clearing, so if tabList is missing and throws, the earlier
            // tabs stay shown; clearing keeps repeated resumes from stacking duplicate tabs.
            String js = object.getString("tabList");
            // Gson returns null for a "null" JSON value, which the check below turns into an empty
            // tab list.
            List<Filter> beans = new Gson().fromJson(js, new TypeToken<List<Filter>>() {
            }.getType());
            fListItems.clear();
            if (beans != null) {
                fListItems.addAll(beans);
            }
            listViewAdpater.notifyDataSetChanged();
            // The transfer-party row is always shown; the text below falls back to "--".
            lin_zrfmc.setVisibility(View.VISIBLE);
            // 转让方名称
            String zrfmc = "";
            // Each name is prefixed with a comma and the first comma is dropped afterwards: names
            // A and B build ",A,B" and display "A,B"; an empty array leaves "" and the row keeps
            // "--".
            for (int i = 0; i < object.getJSONArray("zrflist").length(); i++) {
                zrfmc = zrfmc + "," + object.getJSONArray("zrflist").getJSONObject(i).getString("ZRFMC");
            }
            staple_zrfmc.setText("--");
            if (zrfmc.length() != 0) {
                staple_zrfmc.setText(zrfmc.substring(1));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 请求详情的数据
    private void generateDetail() {
        // Loads the project detail with a progress dialog. An unsuccessful reply is routed by
        // "code": "0" shows the server msg in tv_xs and hides the detail, "1" shows tv_xs without
        // changing its text, and any other code shows the detail area without refilling it, so
        // earlier data stays on screen.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(StapleReaDetailActivity.this);
        params.addBodyParameter("id", proShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/dzsw/prj/app_ypl_detail", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 1、请求成功后的处理
                        colaProgress.dismiss();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (!object.getBoolean("success")) {
                                if ("0".equals(object.getString("code"))) {
                                    tv_xs.setVisibility(View.VISIBLE);
                                    lin_xs.setVisibility(View.GONE);
                                    tv_xs.setText(object.getString("msg"));
                                } else if ("1".equals(object.getString("code"))) {
                                    tv_xs.setVisibility(View.VISIBLE);
                                    lin_xs.setVisibility(View.GONE);
                                } else {
                                    tv_xs.setVisibility(View.GONE);
                                    lin_xs.setVisibility(View.VISIBLE);
                                }
                            } else {
                                try {
                                    // The detail area is made visible before filling, so it shows
                                    // even if upDataView stops early.
                                    tv_xs.setVisibility(View.GONE);
                                    lin_xs.setVisibility(View.VISIBLE);
                                    // upDataView catches its own JSONException; this extra catch
                                    // also covers runtime errors thrown while filling the view.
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
                    public void onFailure(HttpException e, String s) {
                        // 3、请求失败后的处理
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    // 关注的请求
    private void generateFocus() {
        // Sends a follow request. Only a reply whose text contains "true" is parsed; then a
        // success flag updates the label, icon and isFOCUS, otherwise the server msg is shown. A
        // reply without "true" leaves everything unchanged with no message.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(StapleReaDetailActivity.this);
        params.addBodyParameter("xmid", proShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/dzsw/prj/focus", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 1、请求成功后的处理
                        colaProgress.dismiss();
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                if (!object.getBoolean("success")) {
                                    SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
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
                    public void onFailure(HttpException e, String s) {
                        // 3、请求失败后的处理
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    // 取消关注的请求
    private void generateNotFocus() {
        // Sends an unfollow request. The reply is not parsed: any reply whose text contains "true"
        // is taken as success and switches the label, icon and isFOCUS back to not followed.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(StapleReaDetailActivity.this);
        params.addBodyParameter("xmid", proShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/dzsw/prj/cancelFocus", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 1、请求成功后的处理
                        colaProgress.dismiss();
                        if (responseInfo.result.contains("true")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                            isfocus.setText(getString(R.string.pro_nofocus));
                            focus_img.setImageResource(R.mipmap.nofollow_img);
                            isFOCUS = false;
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // 3、请求失败后的处理
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share flows started from layout_share can report back
        // to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
