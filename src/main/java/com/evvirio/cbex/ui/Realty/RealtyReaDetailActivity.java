/*
 * Shows the detail screen for one project, identified by the "RealtyProducts" intent extra, and
 * lets the user follow or unfollow it, share it, sign up for it and open its tab pages in
 * StapleWebActivity. Every onResume posts the id to detailUrl(), and upDataView fills the text
 * views, follow state, sign-up button, tab list and transferor names from the JSON reply.
 * proShareID, isFOCUS and xmmc are shared across the click handler, the three network callbacks
 * and the share action. initView must run after view injection and before the first onResume,
 * because every request and URL depends on proShareID and the adapter it creates. showSignUp,
 * showPeriod and detailUrl are protected hooks that a subclass can override to change those parts.
 */
package com.evvirio.cbex.ui.Realty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evvirio.cbex.ui.stapleproducts.StapleWebActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房地产项目详情
 */
public class RealtyReaDetailActivity extends BaseActivity {


    /**
     * Sign-up button; upDataView shows or hides it from showSignUp, and a tap opens the sign-up
     * web page for proShareID.
     */
    @ViewInject(R.id.bm_btn)
    private Button bm_btn;

    /**
     * Holds the detail content; generateDetail shows it and hides tv_xs on success or on an
     * unrecognised failure code.
     */
    @ViewInject(R.id.lin_xs)
    private LinearLayout lin_xs;
    /**
     * Message view shown in place of lin_xs when the detail call reports failure with code "0" or
     * "1".
     */
    @ViewInject(R.id.tv_xs)
    private TextView tv_xs;

    /**
     * Follow toggle; its label and icon are kept in step with isFOCUS by upDataView and by both
     * follow callbacks.
     */
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;//是否关注

    @ViewInject(R.id.isfocus)
    private TextView isfocus;//是否关注

    @ViewInject(R.id.focus_img)
    private ImageView focus_img;//关注Img

    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;

    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @ViewInject(R.id.share_topic)
    private TextView share_topic;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    /**
     * Tab list whose rows open a web page for the tapped tab's type.
     */
    @ViewInject(R.id.staplelsitview)
    private HotListView staplelsitview;
    private StaListViewAdpater listViewAdpater;
    /**
     * Created once in initView and afterwards only cleared and refilled, so the reference handed
     * to the adapter stays the one upDataView changes.
     */
    private List<Filter> fListItems;

    @ViewInject(R.id.staple_title)
    private TextView staple_title;//项目名称

    @ViewInject(R.id.rea_djs)
    private TextView rea_djs;//关注度

    @ViewInject(R.id.staple_xmbh)
    private TextView staple_xmbh;//项目编号

    @ViewInject(R.id.staple_zrdj)
    private TextView staple_zrdj;//转让底价

    @ViewInject(R.id.staple_zclb)
    private TextView staple_zclb;//资产类别

    /**
     * Protected so an overriding showPeriod can fill it.
     */
    @ViewInject(R.id.staple_qsrq)
    protected TextView staple_qsrq;//起始日期

    /**
     * Protected for the same reason as staple_qsrq.
     */
    @ViewInject(R.id.staple_yplgg)
    protected TextView staple_yplgg;//预披露公告期间

    @ViewInject(R.id.staple_xmfzr)
    private TextView staple_xmfzr;//项目联系人

    @ViewInject(R.id.staple_xmlxdh)
    private TextView staple_xmlxdh;//联系电话

    @ViewInject(R.id.staple_zrfmc)
    private TextView staple_zrfmc;//转让方

    /**
     * Row holding staple_zrfmc; upDataView hides it when ZRFSFNM is "1".
     */
    @ViewInject(R.id.lin_zrfmc)
    private LinearLayout lin_zrfmc;

    /**
     * Visible only when at least one of STHY_JGMC, STHY_JGLXR and STHY_JGLXDH is non-null and
     * SFWWXS is "1".
     */
    @ViewInject(R.id.sta_wthy)
    private LinearLayout sta_wthy;//机构信息

    @ViewInject(R.id.staple_jgmc)
    private TextView staple_jgmc;//机构名称

    @ViewInject(R.id.staple_lxr)
    private TextView staple_lxr;//联系人

    @ViewInject(R.id.staple_lxdh)
    private TextView staple_lxdh;//联系电话

    @ViewInject(R.id.staple_bmfzr)
    private TextView staple_bmfzr;//部门负责人

    @ViewInject(R.id.staple_bmlxdh)
    private TextView staple_bmlxdh;//部门联系电话


    private Context mContext;

    /**
     * Read in initView; sent as "id" to the detail call and as "xmid" to the follow calls, and
     * appended to every web and share URL.
     */
    private String proShareID;

    /**
     * Mirrors the server's follow state; onClick uses it to choose between generateFocus and
     * generateNotFocus.
     */
    private boolean isFOCUS;//是否关注
    /**
     * Used as the share title and text; null until the first successful upDataView.
     */
    private String xmmc;//项目名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ViewUtils.inject so the @ViewInject fields can be found, and
        // initView runs after that because it uses the injected views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaready_detail);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }


    @Override
    protected void onResume() {
        // Reloads on every return to the foreground, so coming back from a page opened here
        // fetches fresh follow and sign-up state.
        super.onResume();
        generateDetail();//项目详细
    }

    /**
     * 初始化
     */
    private void initView() {

        // Read before any request is made; onResume runs after onCreate, so generateDetail always
        // sees this value.
        proShareID = getIntent().getStringExtra("RealtyProducts");
        title_tv.setText("\u623f\u5730\u4ea7\u9879\u76ee\u8be6\u60c5");

        fListItems = new ArrayList<Filter>();
        // The adapter is created over the empty list; rows appear only after upDataView refills
        // fListItems and notifies it.
        listViewAdpater = new StaListViewAdpater(getBaseContext(), fListItems);
        staplelsitview.setAdapter(listViewAdpater);
        staplelsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fListItems directly; the page URL combines proShareID with
                // the tab's type, and the tab name becomes the page title.
                Filter filter = fListItems.get(position);
                Intent intent = new Intent(mContext, StapleWebActivity.class);
                String url = "https://portal.example/page/dzsw/prj/detail_tab?id=" + proShareID + "&type=" + filter.getType();
                intent.putExtra("url", url);
                intent.putExtra("name", filter.getName());
                startActivity(intent);
            }
        });
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.staple_zrsqycnh, R.id.layout_share, R.id.layout_follow, R.id.back_img, R.id.bm_btn, 2131298279})
    public void onClick(View view) {
        // Only the ids with a case below react; any other id registered in @OnClick passes through
        // the switch without effect.
        switch (view.getId()) {
            case R.id.layout_follow:
                // Following needs a logged-in user; when checkLogin returns false nothing more
                // happens here.
                if (UtilSystem.checkLogin(mContext)) {//判断是否登录
                    // The flag changes only when the server call succeeds, so a failed request
                    // leaves the next tap choosing the same action.
                    if (isFOCUS) {
                        generateNotFocus();//取消关注
                    } else {
                        generateFocus();//关注
                    }
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.bm_btn:
                //报名
                Intent intent1 = new Intent(mContext, StapleWebActivity.class);
                // Sign-up page for this project, opened with a fixed page title.
                String url = "https://portal.example/page/dzsw/prj/detail_wybm?id=" + proShareID;
                intent1.putExtra("url", url);
                intent1.putExtra("name", "\u6211\u8981\u62a5\u540d");
                startActivity(intent1);
                break;
            case R.id.staple_zrsqycnh:
                Intent intent2 = new Intent(mContext, StapleWebActivity.class);
                // Web page opened from staple_zrsqycnh, also keyed by proShareID.
                String url1 = "https://portal.example/page/dzsw/prj/wap_zrfcn?id=" + proShareID;
                intent2.putExtra("url", url1);
                intent2.putExtra("name", "\u8f6c\u8ba9\u65b9\u627f\u8bfa");
                startActivity(intent2);
                break;
            case R.id.layout_share://分享
                // Builds a web share item from the project id link, with xmmc as title, the app
                // logo as thumbnail and a fixed description string. The panel is limited to QQ,
                // Qzone, WeChat and WeChat Moments.
                UMImage image = new UMImage(mContext, R.mipmap.share_logo);
                String share = "https://portal.example/page/dzsw/share/detail?button=1&mobId=123&id=" + proShareID;
                UMWeb web = new UMWeb(share);
                web.setTitle(xmmc);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                // Results go to shareListener, whose callbacks are all empty, so a share outcome
                // does not change this screen.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(xmmc)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
        }

    }

    /**
     * 分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Every callback is empty, so no share event updates the UI.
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

    /**
     * 加载数据
     *
     * @param s
     */
    public void upDataView(String s) {
        // Reads object → "object" → "detail". A missing key or wrong type throws JSONException at
        // that point and skips the remaining updates, so views set earlier keep their new values
        // and later ones keep their old ones.
        try {
            JSONObject object = new JSONObject(s);
            JSONObject obj = object.getJSONObject("object");
            JSONObject detail = obj.getJSONObject("detail");
            // The focus flag is a required boolean; it drives the follow label and icon.
            // showSignUp decides whether the sign-up button shows.
            boolean myFocusPrj = obj.getBoolean("myFocusPrj");//是否已经关注该项目
            // Delegated to a hook; the base version depends only on isRegister.
            boolean showBm = showSignUp(obj, detail);


            if (myFocusPrj) {//已经关注
                // Setting the flag here keeps the next follow tap in line with the server's state.
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            } else {//没有关注
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            }
            if (showBm) {
                bm_btn.setVisibility(View.VISIBLE);
            } else {
                bm_btn.setVisibility(View.GONE);
            }
            // Kept in a field because the share action reads it later.
            xmmc = detail.getString("XMMC");//项目名称
            staple_title.setText(detail.getString("XMMC"));
            // Optional fields go through isSetNull before display; XMMC, XMBH and ZRDJ are shown
            // exactly as received.
            rea_djs.setText(TextUtils.isSetNull(detail.getString("WGCS")));
            staple_xmbh.setText(detail.getString("XMBH"));//项目编号

            staple_zrdj.setText(detail.getString("ZRDJ")); //转让底价
            staple_zclb.setText(TextUtils.isSetNull(detail.getString("ZCLB"))); //资产类别
            // Hook that fills the period fields; an override can show them differently.
            showPeriod(detail);

            staple_xmfzr.setText("\u9879\u76ee\u8054\u7cfb\u4eba\uff1a" + TextUtils.isSetNull(detail.getString("XMLXR")));
            staple_xmlxdh.setText("\u8054\u7cfb\u7535\u8bdd\uff1a" + TextUtils.isSetNull(detail.getString("XMLXRDH")));

            staple_bmfzr.setText("\u90e8\u95e8\u8d1f\u8d23\u4eba\uff1a" + TextUtils.isSetNull(detail.getString("JYJG_BMFZR")));
            staple_bmlxdh.setText("\u8054\u7cfb\u7535\u8bdd\uff1a" + TextUtils.isSetNull(detail.getString("JYJG_BMFZR_LXDH")));


            staple_jgmc.setText("\u673a\u6784\u540d\u79f0\uff1a" + TextUtils.isSetNull(detail.getString("STHY_JGMC")));
            staple_lxr.setText("\u673a\u6784\u8054\u7cfb\u4eba\uff1a" + TextUtils.isSetNull(detail.getString("STHY_JGLXR")));
            staple_lxdh.setText("\u8054\u7cfb\u7535\u8bdd\uff1a" + TextUtils.isSetNull(detail.getString("STHY_JGLXDH")));
            //机构信息
            if (!TextUtils.isNull(detail.getString("STHY_JGMC")) ||
                    !TextUtils.isNull(detail.getString("STHY_JGLXR")) ||
                    !TextUtils.isNull(detail.getString("STHY_JGLXDH"))) {//三者不全为空
                // Only the exact string "1" shows the section; any other value hides it entirely.
                if ("1".equals(detail.getString("SFWWXS"))) {//显示
                    sta_wthy.setVisibility(View.VISIBLE);
                    if (TextUtils.isNull(detail.getString("STHY_JGMC"))) {
                        staple_jgmc.setVisibility(View.GONE);
                    } else {
                        staple_jgmc.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isNull(detail.getString("STHY_JGLXR"))) {
                        staple_lxr.setVisibility(View.GONE);
                    } else {
                        staple_lxr.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isNull(detail.getString("STHY_JGLXDH"))) {
                        staple_lxdh.setVisibility(View.GONE);
                    } else {
                        staple_lxdh.setVisibility(View.VISIBLE);
                    }
                } else {//任何信息不显示
                    sta_wthy.setVisibility(View.GONE);
                }
            } else {
                sta_wthy.setVisibility(View.GONE);
            }

            //列表
            fListItems.clear();
            Gson gson = new Gson();
            // tabList is read as a string and parsed by Gson; the anonymous TypeToken subclass
            // keeps the element type Filter available at runtime.
            List<Filter> filters = gson.fromJson(obj.getString("tabList"), new TypeToken<List<Filter>>() {
            }.getType());
            fListItems.addAll(filters);
            listViewAdpater.notifyDataSetChanged();

            // Any ZRFSFNM value other than "1" shows the transferor row.
            if (!"1".equals(detail.getString("ZRFSFNM"))) {//是否显示转让方名称
                lin_zrfmc.setVisibility(View.VISIBLE);
                String zrfmc = "";
                // Each name is prefixed with a comma; names A and B give ",A,B", which
                // substring(1) turns into "A,B". An empty array leaves the "--" placeholder.
                for (int i = 0; i < obj.getJSONArray("zrflist").length(); i++) {
                    zrfmc = zrfmc + "," + obj.getJSONArray("zrflist").getJSONObject(i).getString("ZRFMC");
                }
                staple_zrfmc.setText("--");
                if (zrfmc.length() != 0) {
                    zrfmc = zrfmc.substring(1);
                    staple_zrfmc.setText(zrfmc);
                }
            } else {
                lin_zrfmc.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示报名按钮: visible only when not yet registered (isRegister is a required boolean).
     */
    protected boolean showSignUp(JSONObject obj, JSONObject detail) throws JSONException {
        // Returns true (show the button) only when isRegister is false; a missing key throws, and
        // upDataView's catch stops the update.
        return !obj.getBoolean("isRegister");//是否已报名
    }

    /**
     * 预披露期间
     */
    protected void showPeriod(JSONObject detail) throws JSONException {
        // The start date is formatted by UtilDate.getformatDay, while the end date is shown as
        // received.
        staple_qsrq.setText(UtilDate.getformatDay(detail.getString("YPLKSRQ"))); //预披露开始时间
        staple_yplgg.setText(detail.getString("YPLJSRQ"));
    }

    /**
     * 详情接口地址
     */
    protected String detailUrl() {
        // Overridable so a subclass can load its detail from another endpoint while reusing
        // upDataView.
        return "https://portal.example/service/dzsw/prj/app_ypl_detail";
    }

    /**
     * 产品详情
     */
    private void generateDetail() {
        HttpUtils httpUtils = new HttpUtils();
        // GlobalUtil's shared parameters plus the project id.
        RequestParams p = GlobalUtil.getParams(this);
        p.addBodyParameter("id", proShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, detailUrl(), p,
                new RequestCallBack<String>() {
            // Created per request in onStart and dismissed in onSuccess or onFailure.
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "\u52a0\u8f7d\u4e2d", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // With success false, code "0" shows the server's msg in tv_xs and code "1"
                    // shows tv_xs with its existing text. Any other code shows lin_xs without
                    // refreshing it.
                    if (!object.getBoolean("success")) {//提示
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
                            tv_xs.setVisibility(View.GONE);
                            lin_xs.setVisibility(View.VISIBLE);
                            // Wrapped in a catch of Exception so an unexpected runtime error while
                            // filling views is printed instead of escaping the callback.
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
                // Network failure only shows a toast; the views keep whatever the last load set.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }


    /**
     * 关注
     */
    private void generateFocus() {
        // Posts the project id as "xmid"; on a success reply it switches the toggle to the
        // followed state and sets isFOCUS.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = GlobalUtil.getParams(this);
        p.addBodyParameter("xmid", proShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/prj/focus", p,
                new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {

                colaProgress = ColaProgress.showCP(mContext, "\u52a0\u8f7d\u4e2d", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                // A reply without the text "true" anywhere is ignored silently; otherwise it is
                // parsed, and a success flag of false shows the server's msg.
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
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }

    /**
     * 取消关注
     */
    private void generateNotFocus() {
        // Posts the project id as "xmid" to undo a follow.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = GlobalUtil.getParams(this);
        p.addBodyParameter("xmid", proShareID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/prj/cancelFocus", p,
                new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {

                colaProgress = ColaProgress.showCP(mContext, "\u52a0\u8f7d\u4e2d", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                // Unlike generateFocus, the reply is not parsed: any response containing "true"
                // switches the toggle back to not-followed.
                if (responseInfo.result.contains("true")) {
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                    isfocus.setText(getString(R.string.pro_nofocus));
                    focus_img.setImageResource(R.mipmap.nofollow_img);
                    isFOCUS = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the platform apps back to UMShareAPI so the share SDK can finish its
        // flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
