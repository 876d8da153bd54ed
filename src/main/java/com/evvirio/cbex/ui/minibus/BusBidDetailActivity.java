/*
 * Drives the detail screen of one vehicle-plate auction lot, identified by the xmid passed to
 * start. onCreate reads cached user flags from SharePrefsUtil, loads the web tab and records a
 * view; each onResume fetches the lot through getDetail and opens a websocket subscription, and
 * onPause closes both. getDetail stores the response in busDetail and busProject and calls
 * setView, which sets the status text, countdown, price rows and the action button's btnType, and
 * starts a ten-second poll through handler. The poll (generateMSG) and socket pushes
 * (onTextMessage) merge price, bid count and countdown into the same busProject and bidWallet, and
 * refetch the whole detail when the trade status changes. A button press dispatches on btnType to
 * the sign-up check, the inline price fragment or a bid at the price limit, leading through
 * confirm dialogs to sign-up, deposit-order or bid requests.
 */
package com.evvirio.cbex.ui.minibus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BannerImgAdapter;
import com.evvirio.cbex.adapter.JPBannerAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.bean.BusDetail;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.SocketProject;
import com.evvirio.cbex.person.MyOrderActivity;
import com.evvirio.cbex.person.authencae.RealUserAuthenticActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.view.dialog.BusChangeDialog;
import com.evvirio.cbex.view.dialog.BusTipDialog;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.evvirio.cbex.view.dialog.NoticeDialog;
import com.evvirio.cbex.view.dialog.showMsgDialog;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the InputBusNormal listener so the inline price fragment can hand back an entered
 * price or a cancel, and the WebSocket observer so pushed bid data arrives in onTextMessage on
 * this activity.
 */
public class BusBidDetailActivity extends BaseActivity implements InputBusNormal.OnFragmentInteractionListener, WebSocket.WebSocketConnectionObserver {
    //========================新版详情页面===================
    private String  userId, jgbz,qrrzfs,zt,khh;
    /**
     * Read from the "remmenber_cert" preference in init; it picks the personal certification label
     * and is one of the three conditions under which getDetail calls generateJGCX.
     */
    private boolean isSetCert;
    private Context mContext;
    /**
     * Created lazily by the first socketConnect and reused on later resumes; socketConnect
     * disconnects it before each new connect, and onPause disconnects it.
     */
    WebSocketConnection mConnection;
    private URI mServerURI;
    // 拍卖信息
    @ViewInject(R.id.title_view)
    LinearLayout title_view;//状态栏
    @ViewInject(R.id.biddet_zt)
    TextView biddet_zt;//物品状态
    @ViewInject(R.id.biddet_sysj)
    TextView biddet_sysj;//剩余时间
    @ViewInject(R.id.bus_banners)
    LMBanners bus_banners;//视频和图片
    @ViewInject(R.id.bus_dqj)
    TextView bus_dqj;//当前价格
    @ViewInject(R.id.bus_dqpgj)
    TextView bus_dqpgj;//当前评估价
    @ViewInject(R.id.bus_qsj)
    TextView bus_qsj;//起始价
    @ViewInject(R.id.bus_gg)
    TextView bus_gg;//活动提示
    @ViewInject(R.id.bus_czztmsg)
    TextView bus_czztmsg;//消息提示
    @ViewInject(R.id.bus_jyhbm)
    TextView bus_jyhbm;//本人摇号申请编码
    @ViewInject(R.id.bus_jyhcs)
    TextView bus_jyhcs;//本人摇号次数
    @ViewInject(R.id.bus_jyhzcsj)
    TextView bus_jyhzcsj;//本人摇号注册时间
    @ViewInject(R.id.bus_yhbm)
    TextView bus_yhbm;//成交人摇号申请编码
    @ViewInject(R.id.bus_yhcs)
    TextView bus_yhcs;//成交人摇号次数
    @ViewInject(R.id.bus_yhzcsj)
    TextView bus_yhzcsj;//成交人摇号注册时间
    @ViewInject(R.id.lin_cjj)
    LinearLayout lin_cjj;//成交价
    @ViewInject(R.id.bus_bjcs)
    TextView bus_bjcs;//报价次数
    @ViewInject(R.id.bus_wgcs)
    TextView bus_wgcs;//围观次数
    @ViewInject(R.id.bus_gz)
    TextView bus_gz;//关注人数
    @ViewInject(R.id.bus_cjj)
    TextView bus_cjj;
    @ViewInject(R.id.bus_phase)
    TextView bus_phase;//物品编号
    @ViewInject(R.id.bus_title)
    TextView bus_title;//标的物名称
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    String xmid,xmmc;
    //竞买人根据招商规则显示不同界面，招标项目才会出现
    @ViewInject(R.id.lin_qsj)
    LinearLayout lin_qsj;
    @ViewInject(R.id.lin_dqj)
    LinearLayout lin_dqj;
    @ViewInject(R.id.lin_pgj)
    LinearLayout lin_pgj;
    @ViewInject(R.id.lin_jmr)
    LinearLayout lin_jmr;
    @ViewInject(R.id.lin_smr)
    LinearLayout lin_smr;
    //网页加载
    @ViewInject(R.id.busweb)
    WebView busweb;
    //通用提示方法
    @ViewInject(R.id.bus_msg)
    TextView bus_msg;
    //按钮
    @ViewInject(R.id.bus_sumbit)
    Button bus_sumbit;
    /**
     * Holds the fragment most recently added by showAnimFragment; removeFragment removes exactly
     * this instance, so a new one must not be shown before the previous one is removed.
     */
    InputBusNormal inputBusNormal;
    //返回，分享，关注
    @ViewInject(R.id.share_topic)
    TextView share_topic;
    @ViewInject(R.id.focus_img)
    ImageView focus_img;
    @ViewInject(R.id.focus_tv)
    TextView focus_tv;
    @ViewInject(R.id.detailview)
    BusDetailView detailview;

    /**
     * Read twice for sign-up and deposit: once in onClick and again in checkFx's response, so the
     * value at response time decides. Values 0 and -1 (set by setView and generateJGCX) match no
     * case in onClick, so after the login and double-click checks nothing further runs.
     */
    private int btnType = 0;//1报名 2报价 3在本页面输入报价 4按最高限价报价 其余无操作
    /**
     * Set to 1 while generateJGCX reports a pending sign-up (code "0"). The next result either
     * shows the failure dialog or refreshes the detail, and then resets it to 0, so each pending
     * check produces one dialog or one refetch. setView resets it to 0 when czzt is "0".
     */
    private int loadState = 0;

    //倒计时
    CountDownTimer countDownTimer;
    //缓存
    BidWallet bidWallet = new BidWallet();
    /**
     * getDetail assigns busDetail.getDetail() here, so until the next refetch this is the same
     * object as busDetail's detail, and setZXJG through either reference changes both. Both fields
     * stay null until the first successful getDetail, and the click handlers dereference them.
     */
    BusProject busProject;
    BusDetail busDetail;
    //当前轮播图
    @ViewInject(R.id.jp_indicator)
    TextView jp_indicator;
    @ViewInject(R.id.jp_rela)
    RelativeLayout jp_rela;
    @ViewInject(R.id.jp_banner)
    ViewPager jp_banner;
    /**
     * Created in init; the back handlers call playOnPause on it, and getDetail feeds it the banner
     * URLs and the video info on every refresh.
     */
    JPBannerAdapter jpBannerAdapter;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    /**
     * Decides whether a focus click calls generateFocus or generateNotFocus. setView sets it from
     * the detail (FOCUS greater than 0), and the focus requests set it as soon as they succeed.
     */
    private boolean isFOCUS;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Number of pages in the image pager, used as the modulo for the indicator. It starts at 1 so
     * the page listener has a non-zero divisor before any detail has loaded; getDetail replaces it
     * with the image count, plus one when a video address is present.
     */
    private int showCount = 1;
    /**
     * Rebuilt as a new list on each successful getDetail; share and the customer-service product
     * card take their picture from it, through GlobalUtil.getDetailimg for the first entry.
     */
    List<String> banners;
    /**
     * Only entry point shown: the two extras are read back in init, where xmid becomes the key for
     * every request and the socket address, and xmmc is the initial title.
     */
    public static void start(Context context, String xmid, String xmmc) {
        Intent intent = new Intent(context, BusBidDetailActivity.class);
        intent.putExtra("xmid", xmid);
        intent.putExtra("xmmc", xmmc);
        context.startActivity(intent);
    }

    /**
     * Runs on first show and every return to the screen, so the detail and the subscription are
     * refreshed after any other screen (payment, sign-up, login) has been visited. socketConnect
     * drops an older connection before opening a new one, pairing with the disconnect in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDetail();
        socketConnect("wss://bid.exchange.example/websocket/bidInfoServer/jpxkcdetailandroid/" + xmid);//建立websocket连接
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_bid_detail);
        ViewUtils.inject(this);
        mContext = this;
        init();

    }

    /**
     * Loads the cached user identity and certification flags, reads the lot id and name from the
     * intent, sets up the web tab, records a view, and wires the back button and the pager's page
     * indicator. Because the flags are read only here, a certification made in another screen is
     * not seen by the click handlers that use these fields until the activity is recreated.
     */
    private void init() {
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID","");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz","");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt","");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh","");
        share_topic.setVisibility(View.VISIBLE);
        // Moves initial focus to the lot title so the screen opens at the top rather than at a
        // focusable child further down, such as the web view.
        bus_title.setFocusable(true); //设置获取焦点
        bus_title.setFocusableInTouchMode(true);
        bus_title.requestFocus();
        back_img.setVisibility(View.VISIBLE);
        back_img = (ImageView) findViewById(R.id.back_img);
        // Finishing alone would leave a playing banner video running, so the adapter is paused
        // too; the adapter is created further down in init, before any click can arrive.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                jpBannerAdapter.playOnPause();//暂停视频播放
            }
        });

        // xmid must be read before initView and generateWGCS, which both put it in their request.
        xmid = getIntent().getStringExtra("xmid");
        xmmc = getIntent().getStringExtra("xmmc");
        title_tv.setText(xmmc);
        initView();
        generateWGCS();
        jpBannerAdapter = new JPBannerAdapter(mContext);
        jp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the pager position onto the shown page count; for example with showCount 3,
                // position 4 gives index 1 and the indicator reads "2/3".
                int i = position % showCount;
                Log.i("onPageSelected", "==============" + i);
                jp_indicator.setText(i + 1 + "/" + showCount);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int i = position % showCount;
                Log.i("addOnPageChangeListener", "==============" + i);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Same as the back image: the banner video is paused so it does not keep playing once the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        jpBannerAdapter.playOnPause();//退出时暂停视频播放
    }

    /**
     * Builds the product card shown in the customer-service chat from the loaded lot: name as
     * title, lot number as description, first banner picture, and a detail page link built from
     * KEYID. It dereferences busProject and banners, so it only works after getDetail has
     * succeeded.
     */
    private ProductDetail getProductDetail() {
        return new ProductDetail.Builder()
                .setTitle(busProject.getBDWMC())
                .setDesc(busProject.getBDWBH())
                .setPicture(GlobalUtil.getDetailimg(banners).get(0))
                .setUrl("https://bid.exchange.example/jpxkc/prj/detail/" + busProject.getKEYID() + ".html").setShow(1)
                .build();
    }

    /**
     * Produces the extra profile fields sent to the customer-service SDK: user id, user type,
     * certification result, lot number and lot name, at display indices 0, 1, 5, 6 and 7. The
     * certification item's label is the renzhen argument, while its value is the computed result.
     */
    private JSONArray userInfoData(String authLabel, String jgType, String userId,String renzhen) {
        JSONArray ja = new JSONArray();
        ja.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        ja.put(userInfoDataItem("jg_type", jgType, false, 1, "用户类型", null));
        ja.put(userInfoDataItem("real_name_auth", authLabel, false, 5, renzhen, null));
        ja.put(userInfoDataItem("xm_no", busProject.getBDWBH(), false, 6, "项目编号", null));
        ja.put(userInfoDataItem("xm_mc", busProject.getBDWMC(), false, 7, "项目名称", null));
        return ja;
    }

    /**
     * Optional keys are written only when meaningful: hidden only when true, index only when 0 or
     * more, label and href only when non-empty; a negative index or null label simply leaves the
     * key out. If a put throws, the item is returned with whatever keys were already added.
     */
    private JSONObject userInfoDataItem(String key, Object val, boolean hidden, int index, String label, String hreflink) {
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            item.put("value", val);
            if (hidden) {
                item.put("hidden", true);
            }
            if (index >= 0) {
                item.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                item.put("label", label);
            }
            if (!TextUtils.isEmpty(hreflink)) {
                item.put("href", hreflink);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
    /**
     * Handles the four bound buttons: customer service, share, focus toggle and the main action
     * button.
     */
    @OnClick({R.id.customer_chat_ll,R.id.share_topic,R.id.focus_ll,R.id.bus_sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_chat_ll://实现联系客服監聽事件
                 // A logged-in user's profile is uploaded before the chat opens, and the chat
                 // opens only in onSuccess; on failure or exception nothing happens. A guest opens
                 // the chat at once without a profile.
                 if(UtilSystem.personLogin(mActivity)){
                     YSFUserInfo userInfo = new YSFUserInfo();
                     userInfo.userId = userId;
                     String result ="未认证";
                     String bzName = "个人";
                     // Derives the certification label. Enterprise: qrrzfs "1" gives the top
                     // level; otherwise with a customer number khh, zt "0" or "1" gives the first
                     // level and "2" or "3" the middle level. Personal: qrrzfs "1" gives the
                     // liveness level, else isSetCert gives real-name. For example jgbz "1",
                     // qrrzfs "0", khh set and zt "2" yields the middle level; any unmatched case
                     // keeps the uncertified label.
                     if ("1".equals(jgbz)) {
                         bzName = "企业";
                         if ("1".equals(qrrzfs)) {
                             result = "高级认证";
                         } else if (!StringUtil.isNull(khh)) {
                             if ("0".equals(zt) || "1".equals(zt)) {
                                 result = "初级认证";
                             } else if ("2".equals(zt) || "3".equals(zt)) {
                                 result = "中级认证";
                             }
                         }
                     } else {
                         if ("1".equals(qrrzfs)) {
                             result = "活体认证";
                         } else if (isSetCert) {
                             result = "实名认证";
                         }
                     }
                     userInfo.data = userInfoData(result, bzName, userId,"认证状态").toString();
                     Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                         @Override
                         public void onSuccess(Void param) {
                             ConsultSource source = new ConsultSource("https://otc.exchange.example", "京牌小客车", null);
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
                 }else {
                    ConsultSource source = new ConsultSource("https://otc.exchange.example", "京牌小客车", null);
                    source.productDetail =getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例服务中心", source);
                 }
                break;
             case R.id.share_topic://分享
                 // Before the detail has loaded, banners and busProject are still null, and a lot
                 // without pictures (xmtpList "[]") has no first banner; then nothing is shared.
                 if (banners == null || banners.isEmpty()) {
                     break;
                 }
                 // The share card uses the first banner image scaled down as thumbnail, the lot
                 // name as title and a share page keyed by xmid, offered on four social targets.
                 final UMImage image = new UMImage(mContext, GlobalUtil.getDetailimg(banners).get(0));//网络图片
                 image.compressStyle = UMImage.CompressStyle.SCALE;//缩放
                 UMWeb web = new UMWeb("https://bid.exchange.example/page/jpxkc/prj/app_share_detail?id=" + xmid);
                 web.setTitle(busProject.getBDWMC());//标题
                 web.setThumb(image);  //缩略图
                 web.setDescription(getString(R.string.share_msg));//描述
                 new ShareAction(this)
                         .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                         .withMedia(web)
                         .setCallback(shareListener).open();
                 break;
             case R.id.focus_ll://关注、取消关注
                // Focus toggling needs a logged-in user and passes GlobalUtil.isDoubleClick, which
                // guards against repeated taps sending two requests.
                if (UtilSystem.checkLogin(mContext) && GlobalUtil.isDoubleClick()) {
                   if (isFOCUS){
                       generateNotFocus();
                   }else {
                       generateFocus();
                   }
                }
                break;
             case R.id.bus_sumbit:            //报名；报价
                   // Sign-up (1) and deposit bid (2) both go first to the server risk check in
                   // checkFx, whose response branches on btnType again. Inline bid (3) hides the
                   // bottom bar and slides in the price fragment. Limit bid (4) takes the current
                   // price ZXJG as the amount and opens the confirm dialog directly.
                   if (UtilSystem.checkLogin(mContext) && GlobalUtil.isDoubleClick())
                        switch (btnType) {
                            case 1:
                                checkFx();
                                break;
                            case 2:
                                checkFx();
                                break;
                            case 3://在本页面直接操作
                                ll_bottom.setVisibility(View.GONE);
                                showAnimFragment();
                                break;
                            case 4://按最高限价报价
                                bidWallet.setWTJE(busProject.getZXJG());
                                showBjSumbit(bidWallet, bidWallet.getWTJE());
                                break;
                        }
                break;

        }

    }
    /**
     * All four share callbacks are empty, so share success, failure and cancel give no feedback on
     * this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override                       //分享开始的回调
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override                           //分享成功的回调
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override                           //分享失败的回调
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override                            //分享取消的回调
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * Asks the server whether this user may act on the lot (xmlb "JP"). A false success shows the
     * server message and stops; otherwise sign-up checks the enterprise flag and real-name flag,
     * reading both fresh from preferences rather than from the cached fields, and deposit checks
     * czzt. The progress dialog is shown in onStart and dismissed on both success and network
     * failure.
     */
    private void checkFx() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", xmid);
        params.addBodyParameter("xmlb", "JP");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/checkFx", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, json.getString("msg"));
                    } else {
                        switch (btnType) {
                            case 1:
                                // Enterprise users are refused with a dialog. A certified personal
                                // user goes to BusSubmitActivity with the lot's ZCID; an
                                // uncertified one is offered the real-name screen instead.
                                if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ",""))) {
                                    failureShow("企业类型用户不能参与北京市法院京牌小客车司法处置活动");
                                } else {
                                    if(SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert",false)) {
                                        BusSubmitActivity.start(mContext, busProject.getZCID());
                                    }else {
                                        DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
                                        builder.setTitle("温馨提示");
                                        builder.setContent("您还未实名认证，是否现在实名认证？");
                                        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(mContext, RealUserAuthenticActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                                        builder.create().show();
                                    }

                                }
                                break;
                            case 2:
                                // czzt "2" opens the deposit dialog directly. For czzt "3" the
                                // user's recorded deposit KEYID (turned into a string with + "")
                                // must equal this lot's KEYID; a deposit made for another lot
                                // blocks switching and shows the tip instead.
                                if ("2".equals(busDetail.getJmrInfo().getCzzt())) {
                                    showBzjSumbit(bidWallet);
                                }
                                if ("3".equals(busDetail.getJmrInfo().getCzzt())) {
                                    //竞买人已交保的项目id和这个项目的id相同，就可以直接弹出确认信息框，否则提示不能更换车辆
                                    if (busProject.getKEYID().equals(busDetail.getJmrInfo().getKEYID() + "")) {
                                        showBzjSumbit(bidWallet);
                                    } else {
                                        onBusTip("您已经交保成功<font color='#850301'>（详见我的-京牌小客车-本期交易）</font>，不能再更换车辆。", true);
                                    }
                                }
                                break;
                            case 3://在本页面直接操作
                                break;
                            case 4://按最高限价报价
                                break;
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
    private void generateYZ() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/zc_prjs/cxZcbmHmd", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        failureShow(json.getString("msg"));
                    } else {
                        BusSubmitActivity.start(mContext, busProject.getZCID());
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }
    /**
     * Swaps the price-entry fragment into the bidbox container, passing the shared wallet so it
     * starts from the current price, limit and step; the activity registers itself to receive the
     * result.
     */
    private void showAnimFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        inputBusNormal = InputBusNormal.newInstance(bidWallet);
        inputBusNormal.setOnFragmentInteractionListener(this);
        fragmentTransaction.replace(R.id.bidbox, inputBusNormal, "inputBoxNormal");
        fragmentTransaction.commit();
    }

    /**
     * Stores the entered price in the wallet before the confirm dialog reads it, then removes the
     * fragment, which also brings the bottom bar back.
     */
    @Override
    public void onFragmentInteraction(String price) {//报价可输入的输入回调方法
        bidWallet.setWTJE(price);
        showBjSumbit(bidWallet, price);
        removeFragment();
    }

    @Override
    public void onFragmentInteraction() {
        removeFragment();
    }

    /**
     * The confirm button re-checks czzt against the busDetail current at click time, which may
     * have been refreshed since the dialog opened. czzt "2" submits the sign-up through
     * getBmSumbit; czzt "3" with a deposit on this same lot goes straight to the order through
     * generateOrder; a deposit on another lot shows the switching tip.
     */
    public void showBzjSumbit(BidWallet bidIdao) {//交保证金的中间提示区域
        PayBZJDialog PayBzjDialog = new PayBZJDialog(bidIdao);
        PayBzjDialog.showDialog(getSupportFragmentManager());
        PayBzjDialog.setBackGroundId(R.color.translate);
        PayBzjDialog.setSingleButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if ("2".equals(busDetail.getJmrInfo().getCzzt())) {
                    if (GlobalUtil.isDoubleClick()) {
                        getBmSumbit();
                    }
                } else if ("3".equals(busDetail.getJmrInfo().getCzzt())) {
                    if (busProject.getKEYID().equals(busDetail.getJmrInfo().getKEYID() + "")) {
                        generateOrder();
                    } else {
                        onBusTip("您已经交保成功<font color='#850301'>（详见我的-京牌小客车-本期交易）</font>，不能再更换车辆。", true);
                    }
                }
            }
        });
    }

    /**
     * The amount submitted is the edit value returned by the dialog, not the wallet's WTJE, so a
     * change made in the dialog is what getBjSumbit posts.
     */
    public void showBjSumbit(BidWallet bidIdao, String je) {//报价的中间提示区域
        SubmitJpDialog alertDialog = new SubmitJpDialog(bidIdao, je);
        alertDialog.showDialog(getSupportFragmentManager());
        alertDialog.setBackGroundId(R.color.translate);
        alertDialog.setSingleButton(new CustomDialogInterface.OnEditListenter() {
            @Override
            public void onClick(View v, String edit) {//报价的回调
                getBjSumbit(edit);
            }
        });
    }

    /**
     * Restores the bottom bar hidden by the inline bid path and removes the fragment with a
     * closing transition.
     */
    public void removeFragment() {
        ll_bottom.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.remove(inputBusNormal);
        fragmentTransaction.commit();
    }
    /**
     * Rebuilds the whole screen from busDetail and busProject after each successful getDetail: it
     * restarts polling, copies bid limits into the wallet, fills counts and focus state, picks the
     * status header and countdown by lot style, then chooses the price rows and the action button
     * from the user's czzt and xmbmstep. Later branches overwrite the baseline button state set at
     * the top.
     */
    private void setView() {
        // Message 0 runs generateMSG straight away and schedules the next poll; since the handler
        // drops pending 0 messages before rescheduling, repeated setView calls leave one poll
        // chain rather than several.
        handler.sendEmptyMessage(0);
        //做一些初始化操作
        bus_sumbit.setVisibility(View.VISIBLE);
        bus_sumbit.setEnabled(true);//后跟的方法根据不同情况进行二次赋值
        bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
        //竞价人详情
        bidWallet.setXMID(busProject.getKEYID());
        bidWallet.setBzjxy(busDetail.getBzjxy());       // 交保协议
        bidWallet.setBZJ(busProject.getBZJ());           //保证金
        bidWallet.setBMF(busProject.getBMF());           //报名费
        bidWallet.setZGXJ(busProject.getZGXJ());        //最高限价
        bidWallet.setWTJE(busProject.getZXJG());        // 报价金额
        bidWallet.setJJFD(busProject.getJJFD());        //竟价幅度
        // 拍卖信息展示
        bus_title.setText(busProject.getBDWMC());
        //物品编号
        bus_phase.setText("标的物编号：" + busProject.getBDWBH());
        //报价次数
        bus_bjcs.setText(busProject.getCOUNT() + "次报价");
        //关注围观人数
        bus_gz.setText(com.evvirio.cbex.util.TextUtils.isJPNull(busDetail.getFocusCount().getGZRS() + "") + "人关注");
        bus_wgcs.setText(com.evvirio.cbex.util.TextUtils.isJPNull(busDetail.getWgcsCount().getWGCS() + "") + "次围观");
        //是否被此人关注
        try {
            if (busDetail.getMyFocusPrj().getFOCUS() > 0) {
                isFOCUS = true;
                focus_img.setImageResource(R.mipmap.offer_icon_follow_focus);
                focus_tv.setText("已关注");
            } else {
                isFOCUS = false;
                focus_img.setImageResource(R.mipmap.offer_icon_follow_normal);
                focus_tv.setText("关注");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 剩余时间
        biddet_sysj.setVisibility(View.VISIBLE);
        if("wks".equals(busProject.getStyle())) {                 //wks 未开始 zbz 招标 jpz 竞拍 zt 暂停 ch 撤回   zz 中止  zh 转换 cj 成交 lp 流拍
            biddet_zt.setText(busProject.getBDWZT_ZW());                  //标的物状态
            biddet_sysj.setText("报名截止时间:" + busProject.getBMJZSJ()); //显示报名接截止时间
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.tismsg));
        }else if("zbz".equals(busProject.getStyle())){
            biddet_zt.setText(busProject.getBDWZT_ZW());                  //标的物状态
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
            // During bidding preparation the header depends on the user's sign-up step: "1" shows
            // the bidding start time, "2" counts down to the deposit deadline using Bmjsdjs as
            // given, "3" counts down to the start of bidding from Djs seconds times 1000.
            if("1".equals(busDetail.getJmrInfo().getXmbmstep())) {
                biddet_sysj.setText("竞价开始时间:" + busProject.getJJKSSJ());
            }if("2".equals(busDetail.getJmrInfo().getXmbmstep())){
                TaskTime(busDetail.getJmrInfo().getBmjsdjs(),"距交保截止时间还有:");
            }else if("3".equals(busDetail.getJmrInfo().getXmbmstep())){
                TaskTime(busProject.getDjs() * 1000L,"距开始竞价时间还有:");
            }
        }else if("jpz".equals(busProject.getStyle())){
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
            biddet_zt.setText(busProject.getBDWZT_ZW());                  //标的物状态
            // During bidding the remaining time is only counted when Djs is non-zero; otherwise
            // the header keeps its previous text until a poll or push supplies STAMP.
            if(busProject.getDjs() !=0L)
                TaskTime(busProject.getDjs() * 1000L,"剩余时间:");              //设置剩余时间
        }else if("zt".equals(busProject.getStyle()) || "zh".equals(busProject.getStyle())){
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
            biddet_zt.setText(busProject.getBDWZT_ZW());                  //标的物状态
            biddet_sysj.setVisibility(View.GONE);
            bus_sumbit.setEnabled(false);
            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
            lin_qsj.setVisibility(View.GONE);
            lin_dqj.setVisibility(View.GONE);
            lin_pgj.setVisibility(View.GONE);
            lin_cjj.setVisibility(View.GONE);
            bus_msg.setVisibility(View.VISIBLE);
            bus_msg.setText("本标的物已暂停");
            bus_gg.setVisibility(View.VISIBLE);
            bus_gg.setText("(详见暂停公告)");
            bus_gg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseWebActivity.start(mContext, "公告详情", "https://bid.exchange.example/page/jpxkc/info/wap_gg_detail?id=" + busProject.getZTGG());
                }
            });

        }else if("cj".equals(busProject.getStyle())){//成交还需要做一个展示隐藏
            if("cj".equals(busProject.getStyle())) {
                lin_smr.setVisibility(View.VISIBLE);
                try {
                    // Three cases for the result panel. Limit deal where the user bid but did not
                    // win: both the user's and the winner's lottery code, count and registration
                    // time. Non-limit deal where the user bid but did not win: codes and each
                    // side's final price, counts hidden. Otherwise: the winner only, with count
                    // and registration time for a limit deal or the final price ZXJG otherwise. A
                    // missing nested object throws and is swallowed, leaving the panel
                    // part-filled.
                    if (busProject.isZgxj() && busDetail.getUser().isIsCybj() && !busDetail.getUser().isIsZgbjr()) {
                        lin_jmr.setVisibility(View.VISIBLE);
                        bus_jyhbm.setText("摇号申请编码：" + busDetail.getUser().getMyJmrInfo().getYHBH());
                        bus_jyhcs.setText("摇号次数：" + busDetail.getUser().getMyJmrInfo().getYHCS());
                        bus_jyhzcsj.setText("摇号注册时间：" + com.evvirio.cbex.util.TextUtils.isSetNull(busDetail.getUser().getMyJmrInfo().getYHZCSJ()));
                        bus_yhbm.setText("摇号申请编码：" + busDetail.getUser().getCjJmrInfo().getYHBH());
                        bus_yhcs.setText("摇号次数：" + busDetail.getUser().getCjJmrInfo().getYHCS());
                        bus_yhzcsj.setText("摇号注册时间：" + busDetail.getUser().getCjJmrInfo().getYHZCSJ());
                    } else if (!busProject.isZgxj() && busDetail.getUser().isIsCybj() && !busDetail.getUser().isIsZgbjr()) {
                        bus_yhbm.setText("摇号申请编码：" + busDetail.getUser().getCjJmrInfo().getYHBH());
                        bus_yhcs.setVisibility(View.GONE);
                        bus_yhzcsj.setText("最终出价：¥" + com.evvirio.cbex.util.TextUtils.readMoney(busDetail.getUser().getCjJmrInfo().getWTJE()));
                        lin_jmr.setVisibility(View.VISIBLE);
                        bus_jyhbm.setText("摇号申请编码：" + busDetail.getUser().getMyJmrInfo().getYHBH());
                        bus_jyhcs.setVisibility(View.GONE);
                        bus_jyhzcsj.setText("最终出价：¥" + com.evvirio.cbex.util.TextUtils.readMoney(busDetail.getUser().getMyJmrInfo().getWTJG()));
                    } else {
                        lin_jmr.setVisibility(View.GONE);
                        bus_yhbm.setText("摇号申请编码：" + busDetail.getUser().getCjJmrInfo().getYHBH());
                        if (busProject.isZgxj()) {
                            bus_yhzcsj.setText("摇号注册时间：" + busDetail.getUser().getCjJmrInfo().getYHZCSJ());
                            bus_yhcs.setText("摇号次数：" + busDetail.getUser().getCjJmrInfo().getYHCS());
                            bus_yhcs.setVisibility(View.VISIBLE);
                        } else {
                            bus_yhcs.setVisibility(View.GONE);
                            bus_yhzcsj.setText("最终出价：¥" + com.evvirio.cbex.util.TextUtils.readMoney(busProject.getZXJG()));
                        }
                    }
                }catch (Exception e){

                }
            }
            bus_sumbit.setEnabled(false);
            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
            biddet_zt.setText("竞价结束");
            // The end date and end time are joined with nothing in between.
            biddet_sysj.setText("结束时间："+busProject.getSJJSRQ()+busProject.getSJJSSJ());
            try {
                bus_cjj.setText("¥" + com.evvirio.cbex.util.TextUtils.readMoney(busDetail.getUser().getCjJmrInfo().getWTJE()));
            }catch (Exception e){

            }

            // Bidders see a personal message: the winner gets the remaining amount Syjk to pay,
            // and other bidders get a thank-you line unless the server sent a TipMsg, in which
            // case the line is blanked and the deal price row hidden. Non-bidders see a plain
            // ended message with the start price and deal price rows.
            if(busDetail.getUser().isIsCybj()){
                bus_msg.setVisibility(View.GONE);
                bus_gg.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.VISIBLE);
                if(busDetail.getUser().isIsZgbjr()){
                    lin_qsj.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.GONE);
                    lin_pgj.setVisibility(View.GONE);
                    bus_gg.setText("恭喜您成为买受人，请将剩余价款：¥"+com.evvirio.cbex.util.TextUtils.readMoney(busProject.getSyjk())+"在规定时间内汇至法院指定账户,详见成交短信。");
                }else {
                    if(busDetail.getUser().getTipMsg() == null || "".equals(busDetail.getUser().getTipMsg())){
                        bus_gg.setText("竞价活动已结束，感谢您的参与！");
                        lin_cjj.setVisibility(View.VISIBLE);
                    }else{
                        bus_gg.setText("");
                        lin_cjj.setVisibility(View.GONE);
                    }
                    lin_qsj.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.GONE);
                    lin_pgj.setVisibility(View.GONE);
                }
            }else{
                bus_gg.setVisibility(View.GONE);
                bus_msg.setVisibility(View.VISIBLE);
                bus_msg.setText("标的竞价结束");
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.GONE);
                lin_cjj.setVisibility(View.VISIBLE);
            }

        }else{
            // Covers failed auction, suspension, withdrawal and any unknown style: all price rows
            // hidden, button disabled, and a notice link where the lot has one (ZZGG for
            // suspension, CHGG for withdrawal).
            lin_smr.setVisibility(View.GONE);
            bus_sumbit.setEnabled(false);
            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
            biddet_zt.setText("竞价结束");
            // Shows "--" when either the end date or the end time is empty, instead of joining a
            // partial value.
            if(com.evvirio.cbex.util.TextUtils.isNull(busProject.getSJJSRQ()) || com.evvirio.cbex.util.TextUtils.isNull(busProject.getSJJSSJ())) {
                biddet_sysj.setText("结束时间：--");
            }else{
                biddet_sysj.setText("结束时间："+busProject.getSJJSRQ()+busProject.getSJJSSJ());
            }
            lin_qsj.setVisibility(View.GONE);
            lin_dqj.setVisibility(View.GONE);
            lin_pgj.setVisibility(View.GONE);
            lin_cjj.setVisibility(View.GONE);
            bus_czztmsg.setVisibility(View.GONE);
            bus_msg.setVisibility(View.VISIBLE);
            if ("lp".equals(busProject.getStyle())) {
                biddet_zt.setText("竞价结束");
                bus_msg.setText("本标的物已流拍");
                bus_gg.setVisibility(View.GONE);
            }  else if ("zz".equals(busProject.getStyle())) {
                biddet_zt.setText("已中止");
                bus_msg.setText("本标的物已中止");
                bus_gg.setVisibility(View.VISIBLE);
                biddet_sysj.setVisibility(View.GONE);
                bus_gg.setText("(详见中止公告)");
                bus_gg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseWebActivity.start(mContext, "公告详情", "https://bid.exchange.example/page/jpxkc/info/wap_gg_detail?id=" + busProject.getZZGG());
                    }
                });
            }else if ("ch".equals(busProject.getStyle())) {
                biddet_zt.setText("已撤回");
                bus_msg.setText("本标的物已撤回");
                biddet_sysj.setVisibility(View.GONE);
                bus_gg.setVisibility(View.VISIBLE);
                bus_gg.setText("(详见撤回公告)");
                bus_gg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseWebActivity.start(mContext, "公告详情", "https://bid.exchange.example/page/jpxkc/info/wap_gg_detail?id=" + busProject.getCHGG());
                    }
                });
            }else {
                biddet_zt.setText("其他");
                bus_msg.setText("本标的物已结束");
                bus_gg.setVisibility(View.GONE);
            }
        }
        // Prices are written for every style; which of them is seen is decided only by the row
        // visibility set above and below.
        bus_dqj.setText("¥" + com.evvirio.cbex.util.TextUtils.readMoney(busProject.getZXJG()));
        bus_dqpgj.setText("¥" + com.evvirio.cbex.util.TextUtils.readMoney(busProject.getPGJ()));
        bus_qsj.setText("¥" + com.evvirio.cbex.util.TextUtils.readMoney(busProject.getQSJ()));
        // Only open lots (not started, preparation, bidding) get a button driven by the user's
        // czzt.
        if("wks".equals(busProject.getStyle()) || "zbz".equals(busProject.getStyle()) || "jpz".equals(busProject.getStyle())){
            bus_msg.setVisibility(View.GONE);
            bus_gg.setVisibility(View.GONE);
            // czzt "0" shows a visible, enabled button but sets btnType 0, which onClick does not
            // handle.
            if ("0".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                bus_sumbit.setText("参与报价");
                btnType = 0;
                loadState=0;
                bus_sumbit.setVisibility(View.VISIBLE);
                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                bus_sumbit.setEnabled(true);
            } else if ("1".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                // czzt "1": when Ablezcbm allows sign-up the button becomes sign-up (btnType 1);
                // otherwise the button is disabled and a message follows the step: "1" asks for
                // the deposit in the sign-up window, "2" re-enables the button as a deposit bid
                // (btnType 2) with a payment deadline note during preparation, "3" says the
                // deposit was missed.
                if (busDetail.getJmrInfo().isAblezcbm()) {
                    bus_sumbit.setVisibility(View.VISIBLE);
                    bus_sumbit.setEnabled(true);
                    bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                    bus_sumbit.setText("报 名");
                    btnType = 1;
                    bus_czztmsg.setVisibility(View.GONE);
                } else {
                    bus_sumbit.setEnabled(false);
                    bus_czztmsg.setVisibility(View.VISIBLE);
                    if("1".equals(busDetail.getJmrInfo().getXmbmstep())){//申请成功,可以交纳保证金
                        bus_sumbit.setEnabled(false);
                        bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
                        bus_czztmsg.setVisibility(View.VISIBLE);
                        bus_czztmsg.setText("您的摇号信息已验证通过，请您于" + busProject.getBMKSSJ() + "至" + busProject.getBMJZSJ() + "期间内及时交纳保证金。");
                    }else if("2".equals(busDetail.getJmrInfo().getXmbmstep())){
                        bus_sumbit.setEnabled(true);
                        bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                        bus_sumbit.setVisibility(View.VISIBLE);
                        bus_sumbit.setText("参与报价");
                        btnType = 2;
                        bus_czztmsg.setVisibility(View.GONE);
                        if ("zbz".equals(busProject.getStyle())) {
                            bus_gg.setVisibility(View.VISIBLE);
                            bus_gg.setText("报名费及保证金交纳截止时间 " + busProject.getBMJZSJ() + "(以到账时间为准)，请您及时付款，以免耽误您的后期竞价!");
                        }
                    }else if("3".equals(busDetail.getJmrInfo().getXmbmstep())){
                        bus_sumbit.setEnabled(false);
                        bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
                        bus_czztmsg.setVisibility(View.VISIBLE);
                        bus_czztmsg.setText("您未交纳保证金，不能参与竞价。");
                    }
                }
            }else if("2".equals(busDetail.getJmrInfo().getCzzt()) || "3".equals(busDetail.getJmrInfo().getCzzt())){
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                if("1".equals(busDetail.getJmrInfo().getXmbmstep())){//申请成功,可以交纳保证金
                    bus_sumbit.setEnabled(false);
                    bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
                    bus_czztmsg.setVisibility(View.VISIBLE);
                    bus_czztmsg.setText("您的摇号信息已验证通过，请您于" + busProject.getBMKSSJ() + "至" + busProject.getBMJZSJ() + "期间内及时交纳保证金。");
                }else if("2".equals(busDetail.getJmrInfo().getXmbmstep())){
                    bus_sumbit.setEnabled(true);
                    bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                    bus_sumbit.setVisibility(View.VISIBLE);
                    bus_sumbit.setText("参与报价");
                    btnType = 2;
                    bus_czztmsg.setVisibility(View.GONE);
                    if ("zbz".equals(busProject.getStyle())) {
                        bus_gg.setVisibility(View.VISIBLE);
                        bus_gg.setText("报名费及保证金交纳截止时间 " + busProject.getBMJZSJ() + "(以到账时间为准)，请您及时付款，以免耽误您的后期竞价!");
                    }
                }else if("3".equals(busDetail.getJmrInfo().getXmbmstep())){
                    bus_sumbit.setEnabled(false);
                    bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
                    bus_gg.setVisibility(View.GONE);
                    bus_czztmsg.setVisibility(View.VISIBLE);
                    bus_czztmsg.setText("您未交纳保证金，不能参与竞价。");
                }
            } else if("4".equals(busDetail.getJmrInfo().getCzzt())) {
                bus_gg.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.GONE);
                lin_dqj.setVisibility(View.GONE);
                lin_qsj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                bus_czztmsg.setVisibility(View.VISIBLE);
                bus_czztmsg.setText("竞价暂未开始，请您耐心等待，报价期于" + busProject.getJJKSSJ() + "开始，敬请关注！");
                bus_sumbit.setVisibility(View.VISIBLE);
                bus_sumbit.setEnabled(true);
                bus_sumbit.setText("报 价");
                btnType = -1;
                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
            }else if("5".equals(busDetail.getJmrInfo().getCzzt())) {
                bus_gg.setVisibility(View.GONE);
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.VISIBLE);
                lin_pgj.setVisibility(View.GONE);
                lin_cjj.setVisibility(View.GONE);
                bus_czztmsg.setVisibility(View.GONE);
                bus_sumbit.setVisibility(View.VISIBLE);
                bus_sumbit.setEnabled(true);
                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                if ("jpz".equals(busProject.getStyle())) {//竞拍中
                    lin_pgj.setVisibility(View.GONE);//评估价
                    lin_dqj.setVisibility(View.VISIBLE);//当前价
                    if(BigDecimalUtil.getCompare(busProject.getZXJG(),busProject.getZGXJ())){//当前价已达到最高限价
                        if(busDetail.getUser().isZgxj() && busProject.isZgxj()){//已报过最高限价
                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));//置灰
                            bus_sumbit.setEnabled(false);
                            bus_gg.setVisibility(View.VISIBLE);
                            bus_gg.setText("您已报过最高限价");
                        }else{
                            bus_sumbit.setEnabled(true);
                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                            bus_sumbit.setText("按最高限价报价");
                            btnType = 4;
                        }
                    }else{
                        bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                        bus_sumbit.setEnabled(true);
                        bus_sumbit.setText("报 价");
                        btnType = 3;
                    }
                }else{
                    lin_pgj.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.GONE);
                    lin_cjj.setVisibility(View.GONE);
                }
            }else if("6".equals(busDetail.getJmrInfo().getCzzt())) {
                bus_gg.setVisibility(View.GONE);
                bus_sumbit.setEnabled(false);
                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
                lin_pgj.setVisibility(View.VISIBLE);
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_cjj.setVisibility(View.GONE);
            }


        }


    }

    /**
     * Callers pass milliseconds: Djs is multiplied by 1000, while Bmjsdjs and STAMP are passed
     * unchanged. Any earlier timer is cancelled so a single countdown drives the header; the extra
     * second makes, for example, ms 5000 run a 6000 ms timer ticking once per second. Ticks stop
     * the timer once the style is no longer bidding or preparation, and the finish refetches the
     * detail, whose setView may start the next countdown.
     */
    private void TaskTime(long ms, final String titleText) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(ms + 1000, 1000) {                //定时器
            public void onTick(long millisUntilFinished) {                      //间隔一秒执行一次
                if("jpz".equals(busProject.getStyle()) || "zbz".equals(busProject.getStyle())) {
                    biddet_sysj.setText(titleText + UtilDate.formatDuring(millisUntilFinished));
                }else{
                    countDownTimer.cancel();
                }
            }
            public void onFinish() {                                              //停止执行之后回调方法
                getDetail();
                countDownTimer.cancel();
            }
        }.start();
    }

    /**
     * Posts the bid amount with the lot id and the session, mode and extra-flag values from
     * busProject; a success refetches the detail so the new price, count and button state come
     * from the server.
     */
    private void getBjSumbit(String je) {// 进行提交报价
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("wtjg", je);
        params.addBodyParameter("id", xmid);
        params.addBodyParameter("JJCC", busProject.getJJCC());
        params.addBodyParameter("jjms", busProject.getJJMS());
        params.addBodyParameter("sfxsyxq", busProject.getSfxsyxq());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/prj/submitWt", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mContext, "报价成功！");
                        getDetail();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    //0：每十秒轮询竞价信息 2：查询报名结果
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    generateMSG();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 2:
                    generateJGCX();
                    break;
            }
        }
    };
    /**
     * Polls the latest bid data. Only setView starts the poll, so busProject and busDetail are
     * loaded here. A change of JYZT triggers a full refetch; during bidding with a non-empty STAMP
     * the countdown is resynced and a czzt "5" button is switched between normal and limit bid.
     * ZDWTJ, the bid count and, when non-zero, the top price ZGJ are then copied into the project
     * and wallet. Network failures are silent.
     */
    private void generateMSG(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("cpdm", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/prj/bidInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        SocketProject socketProject = new Gson().fromJson(json.getString("object"), new TypeToken<SocketProject>(){}.getType());
                        if(!busProject.getJYZT().equals(socketProject.getJYZT())){
                            getDetail();
                        }
                        if(socketProject.getStyle().equals("jpz") && !com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getSTAMP())){

                            TaskTime(Long.parseLong(socketProject.getSTAMP()),"剩余时间:");

                            if("5".equals(busDetail.getJmrInfo().getCzzt())){
                                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                                // The limit check uses the polled top price ZGJ, not the stored
                                // ZXJG; a user who already bid the limit on a limit lot gets a
                                // grey, non-clickable button.
                                if(BigDecimalUtil.getCompare(socketProject.getZGJ(),busProject.getZGXJ())){
                                    bus_sumbit.setText("按最高限价报价");
                                    btnType = 4;
                                    if(busDetail.getUser().isZgxj() && busProject.isZgxj()){
                                        bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
                                        bus_sumbit.setClickable(false);
                                        bus_sumbit.setEnabled(false);
                                    }
                                }else{
                                    bus_sumbit.setText("报 价");
                                    bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                                    bus_sumbit.setEnabled(true);
                                    btnType = 3;
                                }
                            }

                            //价格或报价次数有变化时刷新动画提示
                            if(!com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getZGJ()) && (!BigDecimalUtil.getCompare(busProject.getZXJG(),socketProject.getZGJ()) || !busProject.getCOUNT().equals(socketProject.getCOUNT()))){
                                detailview.setSure();
                            }
                        }
                        if(socketProject.getStyle().equals("zbz")){
                            com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getSTAMP());
                        }
                        // Only ZDWTJ, the count and the top price are merged from the poll; every
                        // other field changes only through a full getDetail.
                        busProject.setZDWTJ(socketProject.getZDWTJ());//以下数据为动态提权，其余的仅接口全更
                        bidWallet.setZDWTJ(socketProject.getZDWTJ());
                        if(!com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getZGJ())){
                            bidWallet.setWTJE(socketProject.getZGJ());
                        }
                        busProject.setCOUNT(socketProject.getCOUNT());
                        bus_bjcs.setText(busProject.getCOUNT() + "次报价");
                        // An empty or zero ZGJ keeps showing the stored price; otherwise it is
                        // written into the detail, which is the same object as busProject, so the
                        // next comparison and the limit bid both see it.
                        if(com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getZGJ())){
                            bus_dqj.setText("¥" + com.evvirio.cbex.util.TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                        }else{
                            busDetail.getDetail().setZXJG(socketProject.getZGJ());//当前最高价
                            bus_dqj.setText("¥" + com.evvirio.cbex.util.TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                            Log.e(TAG, "十秒轮询推送的当前最高价: "  + socketProject.getZGJ());
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
    /**
     * Fetches the full lot and rebuilds everything: busDetail and busProject, the screen through
     * setView, the detail view data, the image list and pager, and, for a logged-in personal
     * certified user, the sign-up result. A server failure shows its message; a JSON error is only
     * logged.
     */
    private void getDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("id", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/prj/appDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    JSONObject objectjson = new JSONObject(json.getString("object"));
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        busDetail = new Gson().fromJson(json.getString("object"), new TypeToken<BusDetail>(){}.getType());
                        busProject = busDetail.getDetail();
                        // The fetched lot name is used as title only when the caller passed an
                        // empty xmmc.
                        if (com.evvirio.cbex.util.TextUtils.isNull(xmmc)) {
                            title_tv.setText(busProject.getBDWMC());
                        }
                        setView();
                        detailview.setData(busDetail);
                        detailview.setSure();
                        JSONObject obj = new JSONObject(objectjson.getString("detail"));
                        //项目图片列表
                        banners = new ArrayList<>();
                        // An empty image list falls back to one default picture; otherwise each
                        // path gets the host in front and "_", the encoded img value and ".jpg"
                        // after it, so a path "/p/x" becomes the host + "/p/x_" + img + ".jpg".
                        if (com.evvirio.cbex.util.TextUtils.isNull(obj.getString("xmtpList"))) {
                            banners.add("https://otc.exchange.example/res/prj/default/images/bd_default.jpg");
                        } else {
                            JSONArray array = new JSONArray(obj.getString("xmtpList"));
                            for (int i = 0; i < array.length(); i++) {
                                banners.add("https://otc.exchange.example" + array.get(i) + "_" + img + ".jpg");
                            }
                        }
                        // A video counts as an extra pager page only when the detail has video
                        // info with a non-empty DURL; with 3 images and a video, showCount is 4.
                        if (busDetail.getSpdzInfo() == null || com.evvirio.cbex.util.TextUtils.isNull(busDetail.getSpdzInfo().getDURL())) {
                            showCount = banners.size();
                        } else {
                            showCount = banners.size() + 1;
                        }
                        // Re-attaching the adapter after each update makes the pager rebuild its
                        // pages from the new list, and the indicator text is reset to page 1 to
                        // match.
                        jp_indicator.setText("1" + "/" + showCount);
                        jpBannerAdapter.update(banners, busDetail.getSpdzInfo());
                        jp_banner.setAdapter(jpBannerAdapter);
                        // The sign-up result is only queried for a logged-in user whose cached
                        // flags say personal (jgbz "0") and certified.
                        if(UtilSystem.personLogin(mContext) && "0".equals(jgbz) && isSetCert)//动态获取
                            generateJGCX();

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }
    /**
     * The field initializer runs first, then the instance initializer replaces the value with the
     * Base64 encoding of its bytes; both run at construction, so getDetail only ever sees the
     * encoded form in image URLs.
     */
    private String img ="500,500";
    {
        this.img = new String(Base64.encodeBase64(img.getBytes()));
    }
    private void initLBanners(final List<String> tds, final boolean res) {//轮播
        //设置宽高，等比例即可
        bus_banners.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenWidth()));
        //设置是否有引导视图
        bus_banners.isGuide(false);
        //设置是否自动轮播
        bus_banners.setAutoPlay(false);
        //设置轮播滚动方向
        bus_banners.setVertical(false);
        //设置两帧间滚动时间
        bus_banners.setScrollDurtion(1000);
        //设置两张广告间停留时间
        bus_banners.setDurtion(6000);
        //首尾是否无缝循环
        bus_banners.setCanLoop(false);
        //是否是轮播
        bus_banners.isBus(true);
        //是否是视频轮播
        bus_banners.isVideo(res);

        bus_banners.setOnStartListener(0, 0, new LMBanners.onStartListener() {
            @Override
            public void startOpen() {
                // 启动下一级播放
                BusVideoActivity.start(mContext, "视频播放", busDetail.getSpdzInfo().getSPDZ());
            }
        });
        //设置水平滚动动画
        bus_banners.setHoriZontalTransitionEffect(TransitionEffect.Accordion);
        //设置指示器位置
        bus_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        bus_banners.setAdapter(new BannerImgAdapter(mContext), tds);//ImgAdapter 轮播图展示
    }

    /**
     * Submits the sign-up and deposit for this lot and session. Success, and also code "-102",
     * proceed to the deposit order through generateOrder. "-101" means a deposit already exists
     * and shows the tip; "-99" opens the change dialog, whose confirm cancels the old order
     * through generateQuery, which then calls this method again. Other codes show the server
     * message.
     */
    private void getBmSumbit() {//报名与交保证金
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("PTXMID", xmid); //xmid
        params.addBodyParameter("JJCC", busProject.getJJCC());//场次
        params.addBodyParameter("ZCID", busProject.getZCID());//资产ID
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/prj/subXmBmxx", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        if ("-102".equals(json.getString("code"))) {
                            generateOrder();
                        } else if ("-101".equals(json.getString("code"))) {
                            onBusTip("您已经交保成功<font color='#850301'>（详见我的-京牌小客车-本期交易）</font>，不能再更换车辆。", true);
                        } else if ("-99".equals(json.getString("code"))) {
                            onDialogChange(busProject.getBDWMC());
                        } else {
                            failureShow(json.getString("msg"));
                        }
                    } else {
                        generateOrder();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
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
     * The focus icon and text change as soon as the server succeeds; the following getDetail
     * refreshes the follower count and reapplies the focus state from the server.
     */
    private void generateFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("xmid", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/s/prj/focusPrj", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mContext, getString(R.string.focus));
                        isFOCUS = true;
                        focus_img.setImageResource(R.mipmap.offer_icon_follow_focus);
                        focus_tv.setText("已关注");
                        getDetail();//加载完该页面更改关注状态
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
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
     * Mirror of generateFocus for removing the focus, also followed by a full refetch.
     */
    private void generateNotFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("xmid", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/s/prj/cancelFocusPrj", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mContext, getString(R.string.cancelfocus));
                        isFOCUS = false;
                        focus_img.setImageResource(R.mipmap.offer_icon_follow_normal);
                        focus_tv.setText("关注");
                        getDetail();//加载完该页面更改关注状态
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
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
     * Cancels the user's existing order for this lot's ZCID so the sign-up can be retried: success
     * calls getBmSumbit again, "SUB_BZJ" means a deposit was already paid and shows the tip, other
     * failures show the server message.
     */
    private void generateQuery() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("KEYID", xmid);
        params.addBodyParameter("ZCID", busProject.getZCID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/prj/cancleOrder", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        if ("SUB_BZJ".equals(json.getString("code"))) {
                            onBusTip("您已经交保成功<font color='#850301'>（详见我的-京牌小客车-本期交易）</font>，不能再更换车辆。", true);
                        } else {
                            failureShow(json.getString("msg"));
                        }
                    } else {
                        getBmSumbit();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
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
     * Called once per onCreate to count a view of the lot; the response is parsed but its success
     * flag is not used, and only a network failure is reported.
     */
    private void generateWGCS() {//更新围观次数
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/updateXmWgcs", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    new JSONObject(responseInfo.result).getBoolean("success");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }
    /**
     * Queries the sign-up result for the lot's ZCID and drives the button. Code "-1" (not signed
     * up) shows the failure dialog only if a check was pending and the activity is not finishing,
     * and restores the sign-up button when sign-up is allowed at step "2". Code "0" (in progress)
     * marks pending, disables the button and rechecks in 10 seconds. Success with "1" refetches
     * only if a check was pending. Trace: "0" sets loadState 1; ten seconds later "1" refetches
     * and resets it; that refetch calls here again, gets "1" with loadState 0, and stops.
     */
    private void generateJGCX() {// 查询报名结果，控制按钮状态
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("ZCID", busProject.getZCID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/zc_prjs/cxZcbmJg", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        if ("-1".equals(json.getString("code"))) {//报名没成功才进行一下处理
                            // mContext is this activity, so the cast is valid; the finishing check
                            // keeps the dialog from being shown on a closing screen.
                            if (loadState == 1 && !((Activity) mContext).isFinishing()) {
                                loadState=0;
                                failureBM(json.getString("msg"),mContext);
                            }
                            if (busDetail.getJmrInfo().isAblezcbm() && "2".equals(busDetail.getJmrInfo().getXmbmstep())) {
                                bus_sumbit.setVisibility(View.VISIBLE);
                                bus_sumbit.setEnabled(true);
                                bus_sumbit.setText("报名");
                                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                                btnType = 1;
                            }
                        } else if ("0".equals(json.getString("code"))) {//报名中，10秒后再查询
                            handler.removeMessages(2);
                            loadState=1;
                            handler.sendEmptyMessageDelayed(2, 10000);
                            bus_sumbit.setVisibility(View.VISIBLE);
                            bus_sumbit.setEnabled(false);
                            bus_sumbit.setText("报名中");
                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
                            btnType = -1;
                        } else {
                            SnackUtil.ShowToast(mContext, json.getString("msg"));
                        }
                    } else {//报名成功
                        if ("1".equals(json.getString("code"))){
                            if (loadState == 1)
                                getDetail();//报名成功后刷新页面状态
                            loadState=0;
                        } else{
                            if("101".equals(json.getString("code"))){
                            }
                        }

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }

    /**
     * Asks the payment service where to go after sign-up; redirectToWddd true opens the user's
     * orders for this lot, otherwise the payment confirm screen opens with an empty first argument
     * and the lot id.
     */
    private void generateOrder(){  //报名提交后进入订单确认
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("HBZFLSH", "");
        params.addBodyParameter("id", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/hbfk/app_orderPayHbfkToConfirmPage", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        if (json.getBoolean("redirectToWddd")) {
                            MyOrderActivity.start(mContext, xmid);
                        } else {
                            PayPCDActivity.start(mContext, "", xmid);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }
    /**
     * Failure dialog for a pending sign-up that failed; its confirm reopens the sign-up form for
     * the lot's ZCID, using the context passed in.
     */
    public void failureBM(String content,final Context context) {
        NoticeDialog.Builder builder = new NoticeDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setContent(content);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
               BusSubmitActivity.start(context, busProject.getZCID());
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }
    /**
     * Single-button message dialog used for server refusals; the button only closes it.
     */
    public void failureShow(String content) {
        showMsgDialog.Builder builder = new showMsgDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(content);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }

    public void onDialogQuery(String content) {
        NoticeDialog.Builder builder = new NoticeDialog.Builder(mContext);
        builder.setContent(content);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                onDialogCancle("确认取消原订单");
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }
    public void onDialogCancle(String content) {
        NoticeDialog.Builder builder = new NoticeDialog.Builder(mContext);
        builder.setContent(content);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                generateQuery();
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }
    /**
     * Shown when the sign-up reports the user is tied to another vehicle; confirming cancels the
     * old order through generateQuery, which retries the sign-up.
     */
    public void onDialogChange(final String content) {
        BusChangeDialog busChangeDialog = new BusChangeDialog(content);
        busChangeDialog.setOnInteractionListener(new BusChangeDialog.OnInteractionListener() {
            @Override
            public void onSure() {
                generateQuery();
            }
        });
        busChangeDialog.showDialog(getSupportFragmentManager());
        busChangeDialog.setBackGroundId(R.color.translate);
    }
    /**
     * Tip dialog whose text may carry an HTML font tag for colour; issee is passed straight to
     * BusTipDialog and the confirm does nothing here.
     */
    public void onBusTip(String tip, boolean issee) {
        BusTipDialog busChangeDialog = new BusTipDialog(tip, issee);
        busChangeDialog.setOnInteractionListener(new BusTipDialog.OnInteractionListener() {
            @Override
            public void onSure() {
            }
        });
        busChangeDialog.showDialog(getSupportFragmentManager());
        busChangeDialog.setBackGroundId(R.color.translate);
    }

    //分享
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Reuses one connection object: the first call creates it, later calls disconnect before
     * connecting to the new address with this activity as observer. A bad address or connect error
     * is swallowed, leaving the ten-second poll as the only update source.
     */
    public void socketConnect(String url) {//建立连接并订阅项目信息
        try {
            if (mConnection == null) {
                mConnection = new WebSocketConnection();
            } else {
                mConnection.disconnect();
            }
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException | WebSocketException ex) {
        }
    }
    /**
     * Push, polling and the countdown stop while the activity is paused; onResume refetches the
     * detail and reconnects, which restarts polling and the countdown through setView.
     */
    @Override
    public void onPause() {//断开推送并停止轮询
        super.onPause();
        if (mConnection != null) {
            mConnection.disconnect();
        }
        handler.removeMessages(0);
        // loadState is not reset here, so a sign-up check pending at pause can still end in the
        // failure dialog or refetch once onResume's getDetail queries the result again.
        handler.removeMessages(2);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
    @Override
    public void onOpen() {
        // Connection open and close are only logged; no retry is made on close, so updates then
        // rely on polling until the next onResume reconnects.
        Log.e(TAG,"订阅成功");
    }
    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
        Log.e(TAG,"订阅关闭");
    }
    @Override
    public void onBinaryMessage(byte[] payload) {//暂不用

    }@Override
    public void onRawTextMessage(byte[] payload) {//暂不用

    }
    /**
     * Handles a pushed bid update. Pushes that arrive before the first detail loads, or that
     * belong to another lot (Cpdm not equal to KEYID), are ignored. A JYZT change refetches
     * everything; during bidding a non-empty STAMP resyncs the countdown; for czzt "5" the button
     * becomes a limit or normal bid by comparing the pushed ZGJ with the limit. ZDWTJ, count and a
     * non-zero price are merged like the poll, and the detail view animates on every accepted
     * push.
     */
    @Override
    public void onTextMessage(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            if (json.getBoolean("success")) {
                SocketProject socketProject = new Gson().fromJson(json.getString("object"), new TypeToken<SocketProject>(){}.getType());
                if(busDetail != null && socketProject.getCpdm().equals(busDetail.getDetail().getKEYID())) {
                    Log.e(TAG,"消息推送的当前最高价: "  + socketProject.getZGJ());
                    //状态变化的时候需要重新获取details
                    if(!busDetail.getDetail().getJYZT().equals(socketProject.getJYZT())){
                        getDetail();
                    }
                    if(socketProject.getStyle().equals("jpz") && !com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getSTAMP())){
                        TaskTime(Long.parseLong(socketProject.getSTAMP()),"剩余时间:");                                              //设置剩余时间
                    }
                    if("5".equals(busDetail.getJmrInfo().getCzzt())){
                        bus_sumbit.setEnabled(true);
                        if(BigDecimalUtil.getCompare(socketProject.getZGJ(),busProject.getZGXJ())){
                            bus_sumbit.setText("按最高限价报价");
                            btnType = 4;
                        }else{
                            bus_sumbit.setText("报 价");
                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                            btnType = 3;
                        }
                    }
                    busProject.setZDWTJ(socketProject.getZDWTJ());//以下数据为动态提权，其余的仅接口全更
                    // As with polling, the project's current price and wallet amount follow the
                    // pushed price only when it is non-empty and non-zero.
                    if(!com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getZGJ())){
                        // busProject is the same object as busDetail's detail, so this write
                        // already updates the price the later branch writes again.
                        busProject.setZXJG(socketProject.getZGJ());
                        bidWallet.setWTJE(socketProject.getZGJ());
                    }
                    busProject.setCOUNT(socketProject.getCOUNT());
                    bus_bjcs.setText(busProject.getCOUNT() + "次报价");

                    // With an empty or zero pushed price the stored price stays on screen;
                    // otherwise the new price is shown and also broadcast on EventBus as a BIDBOX
                    // event so an open price-entry fragment can follow it.
                    if(com.evvirio.cbex.util.TextUtils.isNullZreo(socketProject.getZGJ())){
                        bus_dqj.setText("¥" + com.evvirio.cbex.util.TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                        detailview.setSure();//如果当前最高限价为0，但是还是进入公式
                    }else{
                        busDetail.getDetail().setZXJG(socketProject.getZGJ());//当前最高价
                        Log.e(TAG, "消息推送的当前最高价: "  + socketProject.getZGJ());
                        bus_dqj.setText("¥" + com.evvirio.cbex.util.TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIDBOX,socketProject.getZGJ()));
                        detailview.setSure();
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the lot's embedded information tab: JavaScript on, UTF-8 as default encoding, and
     * every link the page navigates to handed to onLoadWeb; returning true stops the WebView from
     * loading the link itself. The tab page is keyed by xmid, so this must run after xmid is read.
     */
    public void initView(){
        WebSettings webSettings = busweb.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启javsScript脚本
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符集
        //WebViewClient主要帮助WebView处理各种通知、请求事件
        busweb.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //交给外部浏览器打开
                        onLoadWeb(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                }
        );
        busweb.loadUrl("https://bid.exchange.example/page/jpxkc/prj/app_tab?id="+xmid);
    }
    /**
     * Opens the link with an ACTION_VIEW intent, so another installed app such as a browser shows
     * it outside this screen.
     */
    protected void onLoadWeb(String url) {
        //使用intent跳转
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }



}
