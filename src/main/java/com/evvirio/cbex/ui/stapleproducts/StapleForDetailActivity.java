/*
 * Shows one asset-transfer project, identified by the intent's "stapleProducts" id, and drives its
 * follow, share, customer-service, video, lender-list and sign-up actions. onCreate binds views
 * and reads saved user flags, and each onResume fires three independent POSTs: the project detail,
 * the lender list and the video lookup. Each callback fills its own part of the screen. The detail
 * response also sets fields (isFOCUS, xmmc, xmbh, jjcc) that the click handlers, share card and
 * customer-service card read later. Sign-up is a chain of requests, each started only from the
 * previous one's success: checkFx, checkAudit, getYXData, getCheck, and finally the person or
 * company application screen.
 */
package com.evvirio.cbex.ui.stapleproducts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.StaListViewAdpater;
import com.evvirio.cbex.adapter.WisdomAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.Wisdom;
import com.evvirio.cbex.bean.WisdomList;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.ui.NormalWebActivity;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyOneActivity;
import com.evvirio.cbex.unified.disclosure.person.ApplyOneActivity;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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
 * description:资产转让项目详情页面
 */
public class  StapleForDetailActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.sta_wthy)
    private LinearLayout sta_wthy;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;
    @ViewInject(R.id.staple_bmfzr)
    private TextView staple_bmfzr;
    @ViewInject(R.id.staple_bmlxdh)
    private TextView staple_bmlxdh;
    @ViewInject(R.id.staple_jgmc)
    private TextView staple_jgmc;
    @ViewInject(R.id.staple_lxr)
    private TextView staple_lxr;
    @ViewInject(R.id.staple_xmfzr)
    private TextView staple_xmfzr;
    @ViewInject(R.id.staple_title)
    private TextView staple_title;
    @ViewInject(R.id.staple_lxdh)
    private TextView staple_lxdh;
    @ViewInject(R.id.staple_xmlxdh)
    private TextView staple_xmlxdh;
    @ViewInject(R.id.staple_zrfmc)
    private TextView staple_zrfmc;
    @ViewInject(R.id.staple_xmbh)
    private TextView staple_xmbh;
    @ViewInject(R.id.fsta_djs)
    private TextView sta_djs;//挂牌次数
    @ViewInject(R.id.staple_zrdj)
    private TextView staple_zrdj;//转让底价
    @ViewInject(R.id.staple_zcly)
    private TextView staple_zcly;//资产来源
    @ViewInject(R.id.staple_qsrq)
    private TextView staple_qsrq;//起始日期
    @ViewInject(R.id.staple_qmrq)
    private TextView staple_qmrq;//结束日期
    @ViewInject(R.id.staple_yxgmq)
    private TextView staple_yxgmq;//有效购买期
    @ViewInject(R.id.staple_dyqk)
    private TextView staple_dyqk;//抵押情况
    @ViewInject(R.id.staple_zrsqycnh)
    private TextView staple_zrsqycnh;
    @ViewInject(R.id.staplelsitview)
    private HotListView staplelsitview;   //底部listview栏
    @ViewInject(R.id.bm_btn)
    private Button bm_btn;   //报名按钮
    @ViewInject(R.id.judicial_wisdom_line)
    View judicial_wisdom_line;
    @ViewInject(R.id.judicial_wisdom_ll)//司法智慧ll
    LinearLayout judicial_wisdom_ll;
    @ViewInject(R.id.rcy_wisdom)//司法智慧列表
            RecyclerView rcy_wisdom;
    @ViewInject(R.id.share_topic)
    private TextView share_topic;//客服
    @ViewInject(R.id.video_btn)
    private Button video_btn;

    /**
     * Mirrors whether the user follows this project; upDataView sets it from "myFocusPrj", and
     * generateFocus or generateNotFocus flip it only after the server reports success, so the
     * follow click always sends the opposite of the last confirmed state.
     */
    private boolean isFOCUS = false;

    private Context mContext;

    /**
     * The same list instance is handed to listViewAdpater, so upDataView refills it in place with
     * clear and addAll and then notifies, rather than assigning a new list.
     */
    private List<Filter> fListItems;   //listview条目集合
    private StaListViewAdpater listViewAdpater;   //挂牌listview适配器

    /**
     * These user flags are read from shared preferences once in initView, so they stay at their
     * onCreate values for the life of this activity even though the detail is reloaded on every
     * resume.
     */
    private boolean isSetCert;
    private String userId;
    private String jgbz;
    private String qrrzfs;
    private String zt;

    /**
     * Filled from the detail response in upDataView and stay null until it succeeds; the share
     * card, customer-service card and product detail all read them.
     */
    private String xmmc;
    private String xmbh;
    private String wgcs;
    private String proShareID;

    /**
     * khh is read from "remmenber_khh" in initView, and jjcc is taken from the detail's "JJCC"
     * field and later sent to the lender endpoint by goWisdom.
     */
    private String khh;
    private String jjcc;

    /**
     * Backing list given to wisdomAdapter in initView; initWisdomList replaces its contents in
     * place so the adapter keeps seeing the same instance.
     */
    private ArrayList<WisdomList.ObjectBean.ListBean.InstitutionInfosBean> wisdomList = new ArrayList<>();

    private WisdomAdapter wisdomAdapter;

    /**
     * ViewUtils.inject must run before initView, because initView dereferences the injected views
     * (rcy_wisdom, share_topic, title_tv, staplelsitview).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staformal_detail);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * The requests start here rather than in onCreate, so returning to the screen, for example
     * after following or signing up elsewhere, reloads the focus state, sign-up button, lender
     * list and video link; all three depend on proShareID, which initView has already set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        generateDetail();//项目详情的接口
        initWisdomList();
        getVideo();
    }

    /**
     * Hands activity results to the share SDK so that a share started through ShareAction can
     * deliver its outcome to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts empty and is set only when getVideo finds a non-null "ly" object; the video_btn click
     * does nothing while it stays empty.
     */
    private String videoLink = "";
    /**
     * POSTs the project id with fixed "type" and "xtmk" values; on a successful response whose
     * "ly" object is present, it reveals video_btn and stores the app link. A response with
     * success false shows its msg as a toast, and network failure is silent.
     */
    private void getVideo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("type", "1D");
        params.addBodyParameter("id", proShareID);
        params.addBodyParameter("xtmk", "1");
        httpUtils.send(HttpMethod.POST, "https://app.example/service/s/prj/toly", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String content = responseInfo.result;
                    ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(content, ValvoZaVideo.class);

                    if (!valvoZaVideo.isSuccess()) {
                        SnackUtil.ShowToast(StapleForDetailActivity.this.mActivity, valvoZaVideo.getMsg());
                        return;
                    }

                    // The button is only ever made visible here; when "ly" is absent, video_btn
                    // keeps whatever visibility it already has.
                    if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy())) {
                        video_btn.setVisibility(View.VISIBLE);
                        videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
                    }

                    LogUtil.json(TAG, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Fetches lenders for this project by "xmid" and uses only the first list entry; its
     * institutionInfos replace wisdomList. Any parse or null error is caught and logged, which
     * leaves the panel and list unchanged.
     */
    private void initWisdomList() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmid", proShareID);
        httpUtils.send(HttpMethod.POST, "https://app.example/service/sfpm/detail/queryZhpLoanBank", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String content = responseInfo.result;
                    WisdomList wisdomList = GsonImpl.get().toObject(content, WisdomList.class);
                    List<WisdomList.ObjectBean.ListBean> list = wisdomList.getObject().getList();
                    // All four checks must pass, so an empty list, a first entry without
                    // institutions or an empty institution list keeps the panel and its divider
                    // hidden or as they were. For example, a list of one entry with two
                    // institutions shows two rows.
                    if (list != null && list.size() > 0 && list.get(0).getInstitutionInfos() != null && list.get(0).getInstitutionInfos().size() > 0) {
                        judicial_wisdom_ll.setVisibility(View.VISIBLE);
                        judicial_wisdom_line.setVisibility(View.VISIBLE);
                        // The qualified name is needed because the local variable wisdomList above
                        // shadows the field.
                        StapleForDetailActivity.this.wisdomList.clear();
                        StapleForDetailActivity.this.wisdomList.addAll(list.get(0).getInstitutionInfos());
                        wisdomAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Asks the "showzhp" endpoint whether the lender panel applies to this project, and calls
     * initWisdomList only when the first returned entry reports ifShow true.
     */
    private void initWisdom() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", proShareID);
        httpUtils.send(HttpMethod.POST, "https://app.example/service/sfpm/detail/showzhp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String content = responseInfo.result;
                    LogUtil.json(TAG, content);
                    Wisdom wisdom = GsonImpl.get().toObject(content, Wisdom.class);
                    List<Wisdom.ObjectBean.ListBean> list = wisdom.getObject().getList();
                    if (StringUtil.isNotNull(list) && list.get(0).isIfShow()) {
                        initWisdomList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Requests a lender page address for one institution, using the project id and the jjcc value
     * from the last detail load. On success it opens the returned "zhpUrl" in NormalWebActivity; a
     * false success shows the server msg, and a network failure shows a connectivity toast.
     */
    private void goWisdom(String insId) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", proShareID);
        params.addBodyParameter("jjcc", jjcc);
        params.addBodyParameter("institutionId", insId);
        httpUtils.send(HttpMethod.POST, "https://app.example/service/sfpm/detail/tozhp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String content = responseInfo.result;
                    LogUtil.json(TAG, content);
                    JSONObject jsonObject = new JSONObject(content);
                    // getBoolean and getString throw JSONException when the key is missing, which
                    // the catch below only logs, so a malformed reply opens nothing and shows no
                    // message.
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(StapleForDetailActivity.this.mActivity, jsonObject.getString("msg"));
                    } else {
                        jsonObject = jsonObject.getJSONObject("object");
                        String url = jsonObject.getString("zhpUrl");
                        NormalWebActivity.start(StapleForDetailActivity.this.mActivity, "智汇拍", url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(StapleForDetailActivity.this.mActivity, "网络不可用,请检查您的网络");
            }
        });
    }

    /**
     * Runs once from onCreate: it wires the lender RecyclerView and its click gate, loads the user
     * flags from preferences, reads the project id from the intent, and binds the tab list to
     * fListItems.
     */
    private void initView() {
        rcy_wisdom.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is turned off, presumably so the list scrolls together with the
        // surrounding page instead of on its own.
        rcy_wisdom.setNestedScrollingEnabled(false);
        wisdomAdapter = new WisdomAdapter(mActivity, R.layout.item_wisdom, wisdomList);
        wisdomAdapter.setOnLoanClick(new WisdomAdapter.onLoanClick() {
            @Override
            public void toLoan(WisdomList.ObjectBean.ListBean.InstitutionInfosBean insId) {
                // A lender tap requires login first, then face certification; a logged-in user
                // without it is sent to UtilSystem.checkAuthentic instead of goWisdom.
                if (!UtilSystem.checkLogin(StapleForDetailActivity.this.mActivity)) {
                    return;
                }

                if (UtilSystem.checkFaceCert(StapleForDetailActivity.this.mActivity)) {
                    goWisdom(insId.getSsfcInstitutionId());
                } else {
                    UtilSystem.checkAuthentic(StapleForDetailActivity.this.mActivity);
                }
            }
        });
        rcy_wisdom.setAdapter(wisdomAdapter);

        share_topic.setVisibility(View.VISIBLE);
        share_topic.setBackgroundResource(R.mipmap.customer);
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");


        Intent intent = getIntent();
        // Every request in this class sends this value, so it must be set here before onResume
        // runs; if the extra is missing it is null and the requests send no usable id.
        proShareID = intent.getStringExtra("stapleProducts");//id


        title_tv.setText("资产转让项目详情");//标题


        //	listView数据更新-------
        fListItems = new ArrayList<Filter>();
        listViewAdpater = new StaListViewAdpater(getBaseContext(), fListItems);
        staplelsitview.setAdapter(listViewAdpater);
        staplelsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fListItems directly, which holds because the adapter is
                // built on that same list. The tapped tab's type becomes the "type" query
                // parameter, for example id=P1&type=2, and its name is passed as the page title.
                Filter mapData = fListItems.get(position);
                Intent intent = new Intent(mContext, StapleWebActivity.class);
                String url = "https://app.example/page/dzsw/prj/detail_tab?id=" + proShareID + "&type="
                        + mapData.getType();
                intent.putExtra("url", url);
                intent.putExtra("name", mapData.getName());
                startActivity(intent);
            }

        });


    }

    /**
     * Builds the product card attached to customer-service sessions from the last loaded name,
     * number and id, so before the detail loads the title and description are based on null
     * fields.
     */
    private ProductDetail getProductDetail() {
        return new ProductDetail.Builder()
                .setTitle(xmmc)
                .setDesc("" + xmbh)
                .setUrl("https://app.example/dzsw/detail/" + proShareID + ".html")
                .setShow(1)
                .build();
    }

    /**
     * Builds the user-info array sent to customer service: user id, user type, the certification
     * tier under the label passed in, and the project number and name, with fixed display indexes
     * 0, 1, 5, 6 and 7.
     */
    private JSONArray userInfoData(String renzhengType, String usertype, String userId,
                                   String renzhengDesc) {
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        array.put(userInfoDataItem("jg_type", usertype, false, 1, "用户类型", null));


        array.put(userInfoDataItem("real_name_auth", renzhengType, false, 5,
                renzhengDesc, null));


        array.put(userInfoDataItem("xm_no", xmbh, false, 6,
                "项目编号", null));
        array.put(userInfoDataItem("xm_mc", xmmc, false, 7,
                "项目名称", null));

        return array;
    }

    /**
     * Adds optional keys only when they carry something: hidden only when true, index only when
     * not negative, label and href only when non-empty. For example, ("user_id", "u1", false, 0,
     * "用户ID", null) gives {"key":"user_id","value":"u1","index":0,"label":"用户ID"}.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index,
                                        String label, String
                                                href) {
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            item.put("value", value);
            if (hidden) {
                item.put("hidden", hidden);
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


    /**
     * Opens the customer-service chat with the product card. A logged-in user first has their id,
     * type and certification tier registered, and the chat opens only if that registration
     * succeeds; otherwise the chat opens without user info.
     */
    private void toCustomerService() {
        if (UtilSystem.personLogin(mActivity)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;

            String jgType = "";
            String renzhengType = "";
            // jgbz "1" is treated as a company account and every other value, including empty, as
            // a person; each branch then picks a tier label from the saved flags.
            if ("1".equals(jgbz)) {
                jgType = "企业";

                // For a company, qrrzfs "1" wins outright. Otherwise a non-empty khh is needed
                // before zt is checked: "0" or "1" gives 初级认证, "2" or "3" gives 中级认证, and anything
                // else gives 未认证. For example, qrrzfs "0", khh "A1" and zt "2" give 中级认证.
                if ("1".equals(qrrzfs)) {
                    renzhengType = "高级认证";
                } else if (!StringUtil.isNull(khh)) {
                    if ("0".equals(zt) || "1".equals(zt)) {
                        renzhengType = "初级认证";
                    } else if ("2".equals(zt) || "3".equals(zt)) {
                        renzhengType = "中级认证";
                    } else {
                        renzhengType = "未认证";
                    }
                } else {
                    renzhengType = "未认证";
                }
            } else {
                jgType = "个人";
                // For a person, qrrzfs "1" gives 活体认证, otherwise the saved remmenber_cert flag
                // gives 实名认证, and otherwise the result is 未认证.
                if (("1".equals(qrrzfs))) {
                    renzhengType = "活体认证";
                } else if (isSetCert) {
                    renzhengType = "实名认证";
                } else {
                    renzhengType = "未认证";
                }
            }
            userInfo.data = userInfoData(renzhengType, jgType, userId, "认证状态").toString();
            // The chat is opened only in onSuccess; onFailed and onException do nothing, so a
            // failed registration leaves the user on this screen with no message.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ConsultSource source = new ConsultSource("https://app.example", "资产转让", null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例平台", source);
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } else {
            ConsultSource source = new ConsultSource("https://app.example", "资产转让", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例平台", source);
        }
    }

    /**
     * The last id is a raw resource value that no case in the switch below matches.
     */
    @OnClick({R.id.staple_zrsqycnh, R.id.share_topic, R.id.layout_share, R.id.layout_follow, R.id.back_img, R.id.video_btn, R.id.bm_btn, 2131298279})
    public void onClick(View view) {
        // The click dispatch is keyed by view id; the ids come from the OnClick annotation above.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.layout_follow://关注
                // A follow tap does nothing unless checkLogin passes, and isFOCUS then decides
                // whether to send the follow or the unfollow request.
                if (UtilSystem.checkLogin(mContext)) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case R.id.layout_share://分享
                // The share card links to the project's share page, using xmmc as both its title
                // and its text, and offers the four listed platforms; the outcome goes to
                // shareListener.
                UMImage image = new UMImage(mContext, R.mipmap.share_logo);
                UMWeb web = new UMWeb("https://app.example/page/dzsw/share/detail?button=1&mobId=123&id=" + proShareID);
                web.setTitle(xmmc);
                web.setThumb(image);
                web.setDescription(getString(R.string.share_msg));
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(xmmc)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.staple_zrsqycnh://转让方承诺函
                Intent sta_intent = new Intent(mContext, StapleWebActivity.class);
                String sta_url = "https://app.example/page/dzsw/prj/wap_zrfcn?id=" + proShareID;
                sta_intent.putExtra("url", sta_url);
                sta_intent.putExtra("name", "转让方承诺");
                startActivity(sta_intent);
                break;
            case R.id.bm_btn://报名申请
                // Sign-up starts only for a logged-in, authenticated user; the rest of the chain
                // begins with checkFx.
                if (UtilSystem.getLogin(mContext)) {    //判断是否登录
                    if (UtilSystem.getAuthentic(mContext)) {    //判断是否认证
                        checkFx();
                    }
                }
                break;
            case R.id.share_topic://客服
                toCustomerService();
                break;
            case R.id.video_btn:
                if (StringUtil.isNotNull(videoLink)) {
                    Intent intent = new Intent(mContext, XeMainActivity.class);
                    intent.putExtra("link", videoLink);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fills the screen from a successful detail response. Each JSONObject get call throws
     * JSONException if its key is missing, and that ends the method at the catch, so every field
     * set before the failing key stays applied and every later one does not.
     */
    public void upDataView(String jsonDetail) {
        JSONObject jsonB;
        try {
            JSONObject jsonObject = new JSONObject(jsonDetail);
            jsonObject = jsonObject.getJSONObject("object");
            jsonB = jsonObject.getJSONObject("detail");
            // Kept for goWisdom, which sends it with lender requests.
            jjcc = jsonB.getString("JJCC");

            //关注状态
            boolean focus = jsonObject.getBoolean("myFocusPrj");
            // This resets the follow label, icon and flag on every detail load, overriding any
            // earlier local toggle with the server's state.
            if (focus) {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            } else {
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            }

            //是否显示报名按钮
            if ("true".equals(jsonB.getString("isShowReqBtn"))) {    //是否显示报名按钮
                // getString coerces a JSON boolean to text, so both true and "true" show the
                // button; any other value hides it.
                bm_btn.setVisibility(View.VISIBLE);
            } else {
                bm_btn.setVisibility(View.GONE);
            }
            xmmc = jsonB.getString("XMMC");
            xmbh = jsonB.getString("XMBH");
            staple_title.setText(jsonB.getString("XMMC"));    //项目标题


            // isSetNull wraps each displayed value before it is set; the dates go through
            // UtilDate.getformatDay instead, and SFDY and SSYXGMQ are shown as received.
            wgcs = jsonB.getString("WGCS");//挂牌次数
            sta_djs.setText(com.evvirio.cbex.util.TextUtils.isSetNull(wgcs));
            staple_xmbh.setText(xmbh);//项目编号
            staple_zrdj.setText(com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("ZRDJ")));//转让底价
            staple_zcly.setText(com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("ZCLY")));//资产来源
            staple_qsrq.setText(UtilDate.getformatDay(jsonB.getString("PLKSRQ")));//起始日期
            staple_qmrq.setText(UtilDate.getformatDay(jsonB.getString("PLJSRQ")));//结束日期
            staple_dyqk.setText(jsonB.getString("SFDY"));//抵押情况
            staple_yxgmq.setText(jsonB.getString("SSYXGMQ"));//有效受理期


            //转让标的信息：
            staple_jgmc.setText("机构名称：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("STHY_JGMC")));//机构名称
            staple_lxr.setText("联系人：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("STHY_JGLXR")));//联系人
            staple_lxdh.setText("联系电话：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("STHY_JGLXDH")));//联系电话

            //项目联系人信息：
            staple_xmfzr.setText("项目联系人：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("XMLXR")));//项目联系人
            staple_xmlxdh.setText("联系电话：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("XMLXRDH")));//联系电话

            //机构项目部门负责人：
            staple_bmfzr.setText("部门负责人：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("JYJG_BMFZR")));//部门负责人
            staple_bmlxdh.setText("联系电话：" + com.evvirio.cbex.util.TextUtils.isSetNull(jsonB.getString("JYJG_BMFZR_LXDH")));//联系电话


            // The transfer-target block is hidden when all three STHY fields are null by isNull.
            // Otherwise it is shown, and each of its three rows is hidden on its own when its
            // field is null, so the prefixed texts set above show only for present values.
            if (com.evvirio.cbex.util.TextUtils.isNull(jsonB.getString("STHY_JGMC")) && com.evvirio.cbex.util.TextUtils.isNull(jsonB.getString("STHY_JGLXR")) && com.evvirio.cbex.util.TextUtils.isNull(jsonB.getString("STHY_JGLXDH"))) {
                sta_wthy.setVisibility(View.GONE);
            } else {
                sta_wthy.setVisibility(View.VISIBLE);
                if (com.evvirio.cbex.util.TextUtils.isNull(jsonB.getString("STHY_JGMC"))) {
                    staple_jgmc.setVisibility(View.GONE);
                } else {
                    staple_jgmc.setVisibility(View.VISIBLE);
                }

                if (com.evvirio.cbex.util.TextUtils.isNull(jsonB.getString("STHY_JGLXR"))) {
                    staple_lxr.setVisibility(View.GONE);
                } else {
                    staple_lxr.setVisibility(View.VISIBLE);
                }

                if (com.evvirio.cbex.util.TextUtils.isNull(jsonB.getString("STHY_JGLXDH"))) {
                    staple_lxdh.setVisibility(View.GONE);
                } else {
                    staple_lxdh.setVisibility(View.VISIBLE);
                }

            }

            //转让方名称
            String zrfmc = "";
            // Every name is prefixed with a comma and the first comma is cut off below. For
            // example, names A and B build ",A,B" and show "A,B", while an empty zrflist leaves
            // the "--" placeholder.
            for (int i = 0; i < jsonObject.getJSONArray("zrflist").length(); i++) {
                zrfmc += "," + jsonObject.getJSONArray("zrflist").getJSONObject(i).getString("ZRFMC");
            }
            staple_zrfmc.setText("--");
            if (zrfmc.length() != 0) {
                staple_zrfmc.setText(zrfmc.substring(1));  //转让方名称
            }

            // The list is parsed before clearing, so if tabList is missing and throws, the earlier
            // tabs stay shown; a null tabList shows an empty list.
            List<Filter> list = new Gson().fromJson(jsonObject.getString("tabList"), new TypeToken<List<Filter>>() {
            }.getType());

            // The list is refilled only after every earlier field parses, because an exception
            // above skips this step.
            fListItems.clear();
            if (list != null) {
                fListItems.addAll(list);
            }
            listViewAdpater.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * description:项目详情的接口
     */
    private void generateDetail() {
        // Loads the project detail with a loading dialog. A success response is shown through
        // upDataView. On a failed response, code "0" shows the server message in tv_xs and hides
        // lin_xs, code "1" shows tv_xs without changing its text and hides lin_xs, and any other
        // code keeps lin_xs visible.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", proShareID);//项目ID
        httpUtils.send(HttpMethod.POST, "https://app.example/service/dzsw/prj/app_zspl_detail", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            public void onStart() {
                // The dialog is created in onStart and kept in the callback so that onSuccess and
                // onFailure dismiss the same instance.
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            };

            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        if ("0".equals(json.getString("code"))) {
                            tv_xs.setVisibility(View.VISIBLE);
                            lin_xs.setVisibility(View.GONE);
                            tv_xs.setText(json.getString("msg"));
                        } else if ("1".equals(json.getString("code"))) {
                            tv_xs.setVisibility(View.VISIBLE);
                            lin_xs.setVisibility(View.GONE);
                        } else {
                            tv_xs.setVisibility(View.GONE);
                            lin_xs.setVisibility(View.VISIBLE);
                        }
                    } else {
                        try {
                            tv_xs.setVisibility(View.GONE);
                            lin_xs.setVisibility(View.VISIBLE);
                            // tv_xs and lin_xs are injected in onCreate even though they are
                            // declared further down, so they are ready here.
                            upDataView(responseInfo.result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            };

            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            };

        });

    }

    /**
     * 实物申请资格，判断年龄
     */
    private void checkAudit() {
        // Reads a saved audit flag instead of asking the server; only "1" continues the sign-up
        // chain to getYXData, and any other value, including a missing one, shows the
        // age-requirement toast.
        if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("remmenber_audit", ""))) {
            getYXData();  //跳转
        } else {
            SnackUtil.ShowToast(mContext, "抱歉，您的年龄未达到实物资产报名资格。");
        }
    }

    /**
     * Bound by ViewUtils.inject like the other fields; generateDetail toggles these two views to
     * show either a message or the detail content.
     */
    @ViewInject(R.id.tv_xs)
    private TextView tv_xs;
    @ViewInject(R.id.lin_xs)
    private LinearLayout lin_xs;

    /**
     * First sign-up step: sends the project id with a fixed "xmlb" value to the checkFx endpoint.
     * A false success shows the server message, and a true success continues to checkAudit.
     */
    private void checkFx() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", proShareID);//项目id
        params.addBodyParameter("xmlb", "1D");
        httpUtils.send(HttpMethod.POST, "https://app.example/service/s/checkFx", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            ;

            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, json.getString("msg"));
                    } else {
                        checkAudit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            ;

            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }

            ;

        });

    }

    /**
     * Third sign-up step: queries the order endpoint for this project. A false success shows the
     * server message in the showSumbit dialog rather than a toast, and a true success continues to
     * getCheck; a network failure only closes the dialog.
     */
    private void getYXData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", proShareID);//项目id

        httpUtils.send(HttpMethod.POST, "https://app.example/service/dzsw/yxsrsq/queryOrder", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            public void onStart() {
                // 显示loading界面
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            ;

            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        showSumbit(json.getString("msg"));
                    } else {
                        getCheck();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void onFailure(HttpException error, String msg) {
                colaProgress.dismiss();

            }

        });

    }

    /**
     * Last server check before application. On success it reads FID_JGBZ again from preferences;
     * this local variable shadows the field loaded in initView.
     */
    private void getCheck() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", proShareID);
        params.addBodyParameter("type", "self");

        httpUtils.send(HttpMethod.POST, "https://app.example/service/dzsw/yxsrsq/checkZjbhAndUserId", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            public void onStart() {
                // 显示loading界面
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            ;

            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        showSumbit(json.getString("msg"));
                    } else {
                        // Only "0" opens the person application, so any other value, including an
                        // empty one, opens the company application. Note that toCustomerService
                        // uses a different test, treating "1" as the company case.
                        String jgbz = SharePrefsUtil.getInstance(StapleForDetailActivity.this.mContext).getString("FID_JGBZ", "");
                        if ("0".equals(jgbz)) {
                            ApplyOneActivity.start(mContext, proShareID);
                        } else {
                            CompanyApplyOneActivity.start(mContext, proShareID);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void onFailure(HttpException error, String msg) {
                colaProgress.dismiss();
            }

        });
    }

    /**
     * Shows the message in a UCompanyWrongDialog on the support fragment manager; the background
     * color is set after showDialog.
     */
    public void showSumbit(String msg) {
        UCompanyWrongDialog wrongDialog = new UCompanyWrongDialog(msg);
        wrongDialog.showDialog(getSupportFragmentManager());
        wrongDialog.setBackGroundId(R.color.translate);
    }

    //关注项目
    private void generateFocus() {
        // Sends a follow request for this project; the label, icon and isFOCUS change only when
        // the server reports success, and a failure message from the server is shown as a toast.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", proShareID);//项目ID

        httpUtils.send(HttpMethod.POST, "https://app.example/service/dzsw/prj/focus", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;//加载过度动画

            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            ;

            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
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

            ;

            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }

            ;

        });

    }

    //取消关注项目
    private void generateNotFocus() {
        // Mirror of generateFocus that calls the cancelFocus endpoint and switches to the
        // not-followed label, icon and flag on success.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", proShareID);//项目ID
        httpUtils.send(HttpMethod.POST, "https://app.example/service/dzsw/prj/cancelFocus", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            ;

            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                        isfocus.setText(getString(R.string.pro_nofocus));
                        focus_img.setImageResource(R.mipmap.nofollow_img);
                        isFOCUS = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            ;

            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }

            ;

        });

    }

    /**
     * Passed to every ShareAction opened here; none of its callbacks change the screen or show a
     * message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }
    };

}
