/*
 * Shows one auction lot, identified by the KEYID extra, and drives deposit payment, bidding,
 * auto-bid management, follow and unfollow, sharing and customer service from it. Each resume
 * fetches the full detail, which updataInterface parses into the project field, the deposit and
 * fee state and the button mode btnType; it then opens a bid-info WebSocket and starts a 10-second
 * polling loop through the Handler. Socket messages and poll responses both update the current
 * price, the floor ZDWTJ, the next bid amount wtje and the premium rate, and they refetch the
 * detail when the lot's style changes. Clicks on new_button follow btnType: 1 runs the deposit
 * chain checkFx, judgeBail, generate and a confirm dialog, and 2 opens the bid panel, whose submit
 * runs an optional balance check, a fee query, a confirm dialog and generateTJBJ. HTTP calls use
 * xUtils HttpUtils callbacks, most of which read a JSON envelope with success, msg and object
 * fields.
 */
package com.evvirio.cbex.ui.avtivity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.EntrustAdpater;
import com.evvirio.cbex.adapter.StaListViewAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.AutoPriceBean;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.NetEvent;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.broadcast.NetBroadCastReciver;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.MyTradeActivity;
import com.evvirio.cbex.ui.NormalWebActivity;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleWebActivity;
import com.evvirio.cbex.unified.company.CompanyOneActivity;
import com.evvirio.cbex.unified.personal.AuthenticationOneActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.HorizontalListView;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.ProShowView;
import com.evvirio.cbex.view.ScrollViewContainer;
import com.evvirio.cbex.view.dialog.CancelPriceDialog;
import com.evvirio.cbex.view.dialog.CertDialog;
import com.evvirio.cbex.view.dialog.ConfirmDialog;
import com.evvirio.cbex.view.dialog.ConfirmDialog2;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.OfferDialog;
import com.evvirio.cbex.view.dialog.OfferFDDialog;
import com.evvirio.cbex.view.dialog.RechargeDialog;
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

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情界面
 */
public class ProjectDetaActivity extends BaseActivity implements
        WebSocket.WebSocketConnectionObserver {
    /*标题部分*/
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /*项目部分*/
    //项目图片
    @ViewInject(R.id.head_img)
    private ProShowView head_img;
    @ViewInject(R.id.share)
    private TextView share;
    @ViewInject(R.id.share_num)
    private TextView share_num;
    //期数
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    //项目编号
    @ViewInject(R.id.det_number)
    private TextView det_number;
    //项目标题
    @ViewInject(R.id.det_title)
    private TextView det_title;
    //竞价状态/内容
    @ViewInject(R.id.pro_style)
    private TextView pro_style;
    @ViewInject(R.id.pro_content)
    private TextView pro_content;
    //竞价信息部分
    @ViewInject(R.id.jjkp_layout)
    private LinearLayout jjkp_layout;
    //当前价
    @ViewInject(R.id.pro_dqj)
    private TextView pro_dqj;
    //起始价
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;
    //保证金
    @ViewInject(R.id.pro_bzj)
    private TextView pro_bzj;
    //套餐名称
    @ViewInject(R.id.pro_tcmc)
    private TextView pro_tcmc;
    /**
     * Overlay shown when the detail request returns success false or the lot's style is "lp";
     * tv_no_project carries the server msg when one is given.
     */
    @ViewInject(R.id.rl_no_project)
    RelativeLayout rl_no_project;
    @ViewInject(R.id.tv_no_project)
    TextView tv_no_project;
    //竞拍结束部分-状态名称
    @ViewInject(R.id.pro_ztmc)
    private TextView pro_ztmc;
    //竞拍结束部分-价格标题
    @ViewInject(R.id.pro_jptitle)
    private TextView pro_jptitle;
    //竞拍结束部分-价格
    @ViewInject(R.id.pro_lpqsj)
    private TextView pro_lpqsj;
    //当前价布局、溢价率布局
    @ViewInject(R.id.dqj_layout)
    private LinearLayout dqj_layout;
    @ViewInject(R.id.yjl_layout)
    private LinearLayout yjl_layout;
    //溢价率
    @ViewInject(R.id.pro_yjl)
    private TextView pro_yjl;
    //竞拍结束部分
    @ViewInject(R.id.lp_layout)
    private LinearLayout lp_layout;
    //竞拍结束部分-确认付款按钮
    @ViewInject(R.id.pro_qrfk)
    private Button pro_qrfk;
    /**
     * Start price shown in the ended-lot section for the "cj" and "dd" styles.
     */
    @ViewInject(R.id.cjqsj)
    private TextView cjqsj;
    //竞拍结束部分-起始价所在布局
    @ViewInject(R.id.ly_cjqsj)
    private LinearLayout ly_cjqsj;

    /*公共按钮部分*/
    //竞拍按钮，交纳保证金按钮
    @ViewInject(R.id.new_button)
    private Button new_button;
    //查看委托按钮
    @ViewInject(R.id.det_qb)
    private Button det_qb;
    //交纳保证金查看按钮
    @ViewInject(R.id.det_qb2)
    private Button det_qb2;
    //委托列表
    @ViewInject(R.id.hlistview)
    private HorizontalListView hlistview;
    //关注部分
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    //是否关注
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    //竞拍布局
    @ViewInject(R.id.layout_bid)
    private LinearLayout layout_bid;
    /**
     * Tapping this hides the bid panel layout_bid (see onClick).
     */
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;
    /**
     * Step-down button; the watcher on pro_edit disables it once the typed amount reaches the
     * floor.
     */
    @ViewInject(R.id.pro_min)
    private Button pro_min;
    /**
     * Step-up button; each tap adds one jjfd to the amount in pro_edit through changeNumber.
     */
    @ViewInject(R.id.pro_max)
    private Button pro_max;
    /**
     * Quick-add buttons. updataInterface labels them with one, two and three times jjfd, and
     * onClick writes wtje plus a multiple of jjfd into pro_edit.
     */
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;
    /**
     * Amount box for a manual bid; bid_button copies its trimmed text into wtje before submitting.
     */
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    /**
     * Its scroll callbacks hide the video entry while the page scrolls and bring it back once
     * scrolling stops (see MSG_ISBANNER).
     */
    @ViewInject(R.id.scroll_container)
    private ScrollViewContainer scroll_container;

    //项目的基本信息
    private Project project;
    //是否关注
    private Boolean isFOCUS = false;
    //当前页面号
    private int pageNo = 1;
    //每页显示条数
    private int pageSize = 3;
    //是否允许企业用户交纳保证金
    private boolean SFYXQY;
    //保证金是否开始交纳
    private boolean SFKSJN;
    //新增按钮
    private int btnType = 0;
    private Context mContext;
    /**
     * Created and shown in onCreate, then dismissed by generateDetail's callback on success or on
     * failure.
     */
    private ColaProgress cp = null;

    //适配器
    private StaListViewAdpater listViewAdpater;
    /**
     * Adapter over mListItems for the horizontal list; generateMySure and generateMySure2 refill
     * that list and notify it.
     */
    private EntrustAdpater entrustAdpater;

    //底部标签列表
    private List<Filter> fListItems;
    //委托列表
    private List<Entrust> mListItems;
    //项目状态
    private String style, bzj, jgbz, bddl, bzjtcmc, khh, keyid;
    /**
     * murl is followed by keyid to load the web detail page; imgurl is the relative fallback image
     * used when the lot has no logo or no pictures.
     */
    private String type, murl = "/page/s/prj/appBdwDetail?id=", imgurl = "/res/prj/default/images/bd_default.jpg";
    /**
     * Base64 form of a fixed string, appended as "_" + img + ".jpg" to each banner picture path in
     * updataInterface.
     */
    private String img = new String(Base64.encodeBase64("640,640".getBytes()));
    //竞拍金额
    private String wtje, userId;
    //订阅地址
    private URI mServerURI;
    //订阅连接
    private WebSocketConnection mConnection;
    /**
     * Cancel-auto-bid dialog created by showCancel; closeDialog dismisses it after
     * cancelSubmitAuto answers, so showCancel must have run first.
     */
    private CancelPriceDialog dialog;
    private boolean isFirstLoad = false;
    /**
     * Package id taken from the first row of bzjInfoPageResult; it is sent to the agreement check
     * and to PayBZJActivity, and stays empty until a deposit row is found.
     */
    private String TCID = "";
    /**
     * Set once checkSubInfo has opened the sign-up page, so later checks do not open it again.
     */
    private boolean isJump;
    //上次的保证金提交状态
    private boolean isLastTjBzj;
    //上次连接时的用户id
    private String lastUserid;
    /**
     * From the detail's enableFK flag; in the "cj" and "dd" styles it decides whether the top
     * bidder sees the pay button.
     */
    private Boolean isenableFK;
    /**
     * True when queryDq reports dqzt "1" or after cancelSubmitAuto succeeds; while it is false the
     * bid and auto-bid paths send the user to TreasurePromiseActivity instead.
     */
    private boolean isPromise;
    //是否提交了保证金
    private Boolean isTJBZJ;
    private Boolean isFIRST;

    //竞价幅度
    private double jjfd;
    //自动报价信息
    private AutoPriceBean autoPrice;

    /**
     * Cached login facts read from shared preferences in initView; toCustomerService combines them
     * into the authentication label sent to customer service.
     */
    private boolean isSetCert;
    private String qrrzfs;
    private String zt;
    /**
     * Available funds stored by generateYE and shown in the OfferFDDialog.
     */
    private String fdkyzj;

    @ViewInject(R.id.judicial_wisdom_ll)
    LinearLayout judicial_wisdom_ll;

    /**
     * Injects views, registers for EventBus and connectivity broadcasts, shows the loading
     * indicator and lets initView read preferences and extras; the detail itself is fetched in
     * onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_deta);
        ViewUtils.inject(this);
        mContext = this;
        // Paired with the unregister in onDestroy; onNetEvent only receives NetEvent while this
        // registration holds.
        EventBus.getDefault().register(this);

        // Registered for connectivity-change broadcasts here and unregistered in onDestroy.
        receiver = new NetBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);//注册监听网络状态变化的广播

        // Stays up until the first detail response, whose callback dismisses it on success or
        // failure.
        cp = ColaProgress
                .showCP(mContext, "加载中", true, true, null);
        cp.show();

        initView();
    }

    /**
     * Tears down everything that could call back into the closed screen: the socket, the pending
     * poll, network and heartbeat messages, the countdown, and both registrations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting stops socket messages that would otherwise call generateMySure and
        // generateDetail after the screen closes.
        if (mConnection != null)
            mConnection.disconnect();

        if (handler.hasMessages(MSG_BANNER)) {
            handler.removeMessages(MSG_BANNER);
        }

        if (handler.hasMessages(MSG_NETSTATUS)) {
            handler.removeMessages(MSG_NETSTATUS);
        }

        if (handler.hasMessages(MSG_SEND)) {
            handler.removeMessages(MSG_SEND);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);//取消监听网络状态变化的广播
    }

    /**
     * Latest network event; the MSG_NETSTATUS branch reads it, so it must be set before that
     * message fires, as onNetEvent does.
     */
    private NetEvent mNetEvent;

    /**
     * Debounces network events: each one replaces any pending MSG_NETSTATUS and reschedules it 800
     * ms later, so a burst of changes is handled once, with the last event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        mNetEvent = event;
        if (handler.hasMessages(MSG_NETSTATUS)) {
            handler.removeMessages(MSG_NETSTATUS);
        }
        handler.sendEmptyMessageDelayed(MSG_NETSTATUS, 800);
    }

    /**
     * Refetches the detail on every return to the screen, and refreshes the bid list only for
     * logged-in users.
     */
    @Override
    protected void onResume() {
        super.onResume();
        generateDetail();
        if (UtilSystem.checkIsLogin(mContext)) {
            generateMySure();
        }
    }

    /**
     * 查询承诺状态，dqzt为1时已承诺
     */
    private void queryDq() {
        // Sends only the shared params. On failure or a parse error isPromise keeps its previous
        // value; checkMySureList calls this only when iszdcj is "1".
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);

        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/needDq", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jObject = new JSONObject(responseInfo.result);
                    if (jObject.getBoolean("success")) {
                        JSONObject object = jObject.getJSONObject("object");
                        String dqzt = object.getString("dqzt");
                        if ("1".equals(dqzt)) {
                            isPromise = true;
                        } else {
                            isPromise = false;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 获取自动报价信息
     */
    private void getAutoPrice() {
        // Called from checkMySureList for "0A" lots with a deposit; only the first element of the
        // object array is used, and an empty array leaves autoPrice unchanged.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);
        params.addBodyParameter("id", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/queryZdcj", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jObject = new JSONObject(responseInfo.result);
                    if (jObject.getBoolean("success")) {
                        JSONArray jsonArray = jObject.getJSONArray("object");
                        if (jsonArray.length() > 0) {
                            JSONObject object = (JSONObject) jsonArray.get(0);
                            // autoPrice is read later by toggleAuto, showCancel and the price
                            // updates in generateMSG and onTextMessage.
                            autoPrice = GsonImpl.get().toObject(object.toString(), AutoPriceBean.class);
                            // Compares the latest price ZXJG with the entrusted price FID_WTJG;
                            // both must be non-empty text before Double.valueOf parses them.
                            if (StringUtil.isNotNull(project.getZXJG())) {
                                Double zgj = Double.valueOf(project.getZXJG());
                                if (StringUtil.isNotNull(autoPrice.getFID_WTJG())) {
                                    Double wtjg = Double.valueOf(autoPrice.getFID_WTJG());
                                    toggleAuto(zgj, wtjg);
                                }
                            }
                            // isCancel comes from the cancelPrice extra; the cancel dialog opens
                            // once, after the auto-bid data it displays has arrived, and the flag
                            // is cleared so later refreshes do not reopen it.
                            if (isCancel) {
                                isCancel = false;
                                showCancel();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Reads cached user facts, wires the scroll, list and text listeners, reads the launch extras
     * and loads the web page. It runs once from onCreate, before any detail data exists, so
     * project is still null here.
     */
    private void initView() {
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");

        // Together with MSG_ISBANNER this forms a scroll-stop detector: scrolling hides the video
        // entry, and each release starts a 100 ms check that restores it once the position stops
        // changing.
        scroll_container.setScrollListener(new ScrollViewContainer.ScrollListener() {
            @Override
            public void onScrollUp() {
                Log.e(TAG, "onScrollUp:抬起 ");
                // Dropping a pending check restarts the 100 ms wait from this release.
                if (handler.hasMessages(MSG_ISBANNER)) {
                    handler.removeMessages(MSG_ISBANNER);
                }
                // 获取Y轴的位置
                scrollY = scroll_container.getScrollHgh();
                Log.e(TAG, "onTouch: " + scrollY);
                // 发送给handler进行判断是否在停止滑动
                handler.sendEmptyMessageDelayed(MSG_ISBANNER, 100);
            }

            @Override
            public void onScrollChanged(float lastY) {
                Log.e(TAG, "onScrollChanged: " + lastY);
                ProjectDetaActivity.this.lastY = lastY;
                // isShowLy keeps the hide animation from restarting on every scroll event; the
                // entry slides 65 dp to the right over 300 ms.
                if (isShowLy) {
                    isShowLy = false;
                    // 隐藏
                    ObjectAnimator animator = ObjectAnimator.ofFloat(video_pro_ll, "translationX", 0.0f, ScreenUtil.dip2px(65));
                    animator.setDuration(300);
                    animator.start();

                }
            }
        });
        title_tv.setText(getString(R.string.pro_title));
        layout_share.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = intent.getStringExtra("CLASS");
        // Read only when present, so isCancel stays false otherwise.
        if (intent.hasExtra("cancelPrice")) {
            isCancel = intent.getBooleanExtra("cancelPrice", false);
        }
        // keyid identifies the lot in every request, in the web page address and in the socket
        // URL.
        keyid = String.valueOf(bundle.getSerializable("KEYID"));
        // initWebView builds its address from keyid, so it must run after the line above.
        initWebView();
        // Both lists start empty and are refilled in place with clear and addAll by later
        // responses, followed by notifyDataSetChanged.
        mListItems = new ArrayList<>();
        entrustAdpater = new EntrustAdpater(getBaseContext(), mListItems);
        hlistview.setAdapter(entrustAdpater);
        fListItems = new ArrayList<>();
        listViewAdpater = new StaListViewAdpater(getBaseContext(), fListItems);
        tablsitview.setAdapter(listViewAdpater);
        // Each tab row opens its relative url in StapleWebActivity with the tab name as title.
        tablsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Filter filter = fListItems.get(position);
                Intent intent = new Intent(mContext, StapleWebActivity.class);
                intent.putExtra("url", "https://auction.example" + filter.getUrl());
                intent.putExtra("name", filter.getName());
                startActivity(intent);
            }
        });
        // The watcher only toggles pro_min; it never rewrites the text.
        pro_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The minus button is disabled once the typed amount is at or below the minimum
                // bid, or the start price when getContrast(ZDWTJ, QPJ) holds. An empty box is
                // left alone.
                if (project != null && !TextUtils.isNull(project.getZDWTJ())
                        && !TextUtils.isNull(pro_edit.getText().toString().trim())) {
                    String zdwtj = project.getZDWTJ();
                    if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
                        zdwtj = project.getQPJ();
                    }
                    // For example, with a floor of 5000, typing 5000 disables pro_min and typing
                    // 5100 enables it.
                    Double temp = Double.valueOf(pro_edit.getText().toString().trim());
                    Double zdj = Double.valueOf(zdwtj);
                    if (temp <= zdj) {
                        pro_min.setEnabled(false);
                    } else {
                        pro_min.setEnabled(true);
                    }
                }
            }
        });
    }

    @ViewInject(R.id.detwebview)
    private WebView detwebview;
    //分享按钮
    @ViewInject(R.id.share_topic)
    private TextView layout_share;
    //竞价幅度
    @ViewInject(R.id.det_jjfd)
    private TextView det_jjfd;
    //服务费信息与跳转
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    /**
     * Shows YSBJSC followed by a seconds unit, set in updataInterface.
     */
    @ViewInject(R.id.det_xsbjq)
    private TextView det_xsbjq;
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;
    /**
     * Made visible only for "1B" lots whose KEYID differs from GlobalContants.PROKEYID.
     */
    @ViewInject(R.id.jdc_img)
    private TextView jdc_img;
    //自动报价按钮
    @ViewInject(R.id.price_manage_tv)
    private TextView price_manage_tv;
    /**
     * Auto-bid entry, shown by checkMySureList only for "0A" lots with iszdcj "1" or "2"; its
     * label switches between setting and cancelling an auto bid.
     */
    @ViewInject(R.id.price_manage_ll)
    private LinearLayout price_manage_ll;
    //自动报价状态
    @ViewInject(R.id.tv_auto)
    private TextView tv_auto;
    //自动报价委托价
    @ViewInject(R.id.tv_auto_price)
    private TextView tv_auto_price;
    //自动报价显示布局
    @ViewInject(R.id.ll_auto)
    private LinearLayout ll_auto;
    //保证金布局
    @ViewInject(R.id.ll_bzj)
    private LinearLayout ll_bzj;

    //起始价布局
    @ViewInject(R.id.ll_qs)
    private LinearLayout ll_qs;

    //最高报价提示
    @ViewInject(R.id.tv_auto_over)
    private TextView tv_auto_over;

    /**
     * Bottom tab list backed by fListItems, which is refilled from tabList on each detail load.
     */
    @ViewInject(R.id.tablsitview)
    private HotListView tablsitview;
    //视频入口
    @ViewInject(R.id.video_pro_ll)
    private LinearLayout video_pro_ll;
    /**
     * Video link set by getVideo; tapping video_pro_ll opens XeMainActivity only when it is
     * non-empty.
     */
    private String videoLink = "";
    /**
     * scrollY is the position sampled at release and lastY the last position reported by
     * onScrollChanged; MSG_ISBANNER treats equal values as scrolling having stopped.
     */
    private float scrollY;
    private float lastY;
    //视频入口是否显示
    private boolean isShowLy = true;
    /**
     * Lets only the first successful detail load reach getVideo and the banner image load,
     * although updataInterface runs on every refresh.
     */
    private boolean isBannerShow = false;

    /**
     * JavaScript is enabled, and any SSL error cancels the load instead of proceeding;
     * onPageFinished does nothing.
     */
    private void initWebView() {
        detwebview.getSettings().setJavaScriptEnabled(true);
        detwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        detwebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书有误时不加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        detwebview.loadUrl("https://auction.example" + murl + keyid);
        detwebview.getContentHeight();

    }

    /**
     * Builds the product card sent to customer service from the lot's name, number, logo and page;
     * it reads project, so a detail load must have completed.
     */
    private ProductDetail getProductDetail() {
        return new ProductDetail.Builder()
                .setTitle(project.getXMMC())
                .setDesc(project.getXMBH())
                .setPicture("https://auction.example" + project.getF_XMLOGO())
                .setUrl("https://auction.example" + "/prj/detail/" + keyid + ".html")
                .setShow(1).build();
    }

    /**
     * 拼接客服用户信息。
     *
     * @param authenStatus 认证状态
     * @param jgType       用户类型说明
     * @param userId       用户id
     * @param title        用户认证说明
     * @return JSON
     */
    private JSONArray userInfoData(String authenStatus, String jgType, String userId, String title) {
        // Five entries with indexes 0, 1, 5, 6 and 7, each built by userInfoDataItem; title
        // becomes the label of the authentication row while the others use fixed labels.
        JSONArray dataArray = new JSONArray();
        dataArray.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        dataArray.put(userInfoDataItem("jg_type", jgType, false, 1, "用户类型", null));
        dataArray.put(userInfoDataItem("real_name_auth", authenStatus, false, 5, title, null));
        dataArray.put(userInfoDataItem("xm_no", project.getXMBH(), false, 6, "项目编号", null));
        dataArray.put(userInfoDataItem("xm_mc", project.getXMMC(), false, 7, "项目名称", null));
        return dataArray;
    }


    /**
     * Optional keys are added only when meaningful: hidden only when true, index only when not
     * negative, label and href only when non-empty. Example: key "user_id", hidden false, index 0
     * and a label give key, value, index and label but no hidden or href.
     */
    private JSONObject userInfoDataItem(String key, Object v, boolean hidden, int index, String linkText, String linkURL) {
        JSONObject dataItem = new JSONObject();
        try {
            dataItem.put("key", key);
            dataItem.put("value", v);
            if (hidden) {
                dataItem.put("hidden", true);
            }
            if (index >= 0) {
                dataItem.put("index", index);
            }
            if (!android.text.TextUtils.isEmpty(linkText)) {
                dataItem.put("label", linkText);
            }
            if (!android.text.TextUtils.isEmpty(linkURL)) {
                dataItem.put("href", linkURL);
            }
        } catch (JSONException e) {
            // A JSONException leaves a partly filled item, which is still returned.
            e.printStackTrace();
        }
        return dataItem;
    }

    //进入客服
    private void toCustomerService() {
        // For a logged-in person the user info is uploaded first and the chat opens only from its
        // success callback; otherwise the chat opens at once without user info.
        if (UtilSystem.personLogin(mActivity)) {
            YSFUserInfo info = new YSFUserInfo();
            info.userId = userId;

            String AuthenStatus;
            String jgType = "个人";

            // For jgbz "1" the type becomes 企业 and qrrzfs "1" decides first, then an empty khh,
            // then zt "0" or "1" and zt "2" or "3" pick the two middle labels. Otherwise qrrzfs
            // "1", then the cached certificate flag, decide. Example: jgbz "1", qrrzfs "0", khh
            // set and zt "3" give 中级认证.
            if ("1".equals(jgbz)) {
                jgType = "企业";
                if ("1".equals(qrrzfs)) {
                    AuthenStatus = "高级认证";
                } else {
                    if (StringUtil.isNull(khh)) {
                        AuthenStatus = "未认证";
                    } else {
                        if ("0".equals(zt) || "1".equals(zt)) {
                            AuthenStatus = "初级认证";
                        } else if ("2".equals(zt) || "3".equals(zt)) {
                            AuthenStatus = "中级认证";
                        } else {
                            AuthenStatus = "未认证";
                        }
                    }
                }
            } else {
                if ("1".equals(qrrzfs)) {
                    AuthenStatus = "活体认证";
                } else if (isSetCert) {
                    AuthenStatus = "实名认证";
                } else {
                    AuthenStatus = "未认证";
                }
            }

            info.data = userInfoData(AuthenStatus, jgType, userId, "认证状态").toString();
            // onFailed and onException do nothing, so a failed upload opens no chat.
            Unicorn.setUserInfo(info, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    //按项目类别区分珍品和机动车
                    String className = "机动车";
                    // CLASS "0A" picks the 珍品 category; any other class, including null, falls
                    // back to 机动车.
                    if ("0A".equals(project.getCLASS())) {
                        className = "珍品";
                    }
                    ConsultSource source = new ConsultSource("https://auction.example", className, null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例平台", source);
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else {
            //按项目类别区分珍品和机动车
            String className = "机动车";
            if ("0A".equals(project.getCLASS())) {
                className = "珍品";
            }
            ConsultSource source = new ConsultSource("https://auction.example", className, null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例平台", source);
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v
     */
    @OnClick({R.id.pro_detail, R.id.share_topic, R.id.back_img, R.id.det_qb, R.id.det_fwf,
            R.id.det_qb2, R.id.new_button, R.id.pro_qrfk, R.id.layout_dis, R.id.bid_button, R.id.layout_follow,
            R.id.pro_max, R.id.pro_min, R.id.pro_max1, R.id.pro_max2, R.id.pro_max3,
            R.id.price_manage_ll, R.id.judicial_wisdom_take, R.id.video_pro_ll, R.id.customer_chat_ll})
    public void onClick(View v) {
        // One handler for every button in the annotation list, dispatched by view id; many
        // branches read project, so they rely on a detail having loaded.
        switch (v.getId()) {
            //头部分享按钮
            case R.id.share_topic://分享
                // A missing logo is replaced in project itself by the default image path, so the
                // change stays until the next detail load.
                if (TextUtils.isNull(project.getF_XMLOGO())) {
                    project.setF_XMLOGO(imgurl);
                }
                UMImage image = new UMImage(mContext, "https://auction.example" + project.getF_XMLOGO());
                image.compressStyle = UMImage.CompressStyle.SCALE;
                // The shared page carries the lot's KEYID; the panel offers four targets, and
                // shareListener ignores every outcome.
                UMWeb web = new UMWeb("https://auction.example"
                        + "/page/s/share/detail?button=1&mobId=123&id"
                        + "=" + project.getKEYID());
                web.setTitle(project.getXMMC());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            //客服
            case R.id.customer_chat_ll:
                toCustomerService();
                break;
            //项目详情
            case R.id.pro_detail:
                Intent proIntent = new Intent(mContext, ProDetailActivity.class);
                proIntent.putExtra("keyid", keyid);
                startActivity(proIntent);
                break;
            case R.id.det_fwf:
                BaseWebActivity.start(mContext, det_fwf.getText().toString().trim(), "https://auction.example/page/s/prj/fwf?id=" + project.getKEYID());
                break;
            //关注
            case R.id.layout_follow:
                // Both login and isDoubleClick must pass; isFOCUS then decides whether the tap
                // follows or unfollows.
                if (UtilSystem.checkLogin(mContext) && GlobalUtil.isDoubleClick()) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            //价格加
            case R.id.pro_max:
                changeNumber(true, jjfd);
                break;
            //加1
            case R.id.pro_max1:
                // With getContrast(ZDWTJ, QPJ) true the buttons give wtje plus one, two or three
                // steps, otherwise wtje plus zero, one or two. Example: wtje 5000 and jjfd 100
                // give 5100, 5200 and 5300 in the first case and 5000, 5100 and 5200 in the
                // second.
                if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 1.0 + "")));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(wtje));
                }
                break;
            //加2
            case R.id.pro_max2:
                if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 2.0 + "")));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 1.0 + "")));
                }
                break;
            //加三
            case R.id.pro_max3:
                if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 3.0 + "")));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 2.0 + "")));
                }
                break;
            //价格减
            case R.id.pro_min:
                changeNumber(false, jjfd);
                break;
            //我要委托
            case R.id.det_qb:
                Intent xintent = new Intent(mContext, EntrustActivity.class);
                xintent.putExtra("type", "xb");
                xintent.putExtra("KEYID", project.getKEYID());
                startActivity(xintent);
                break;
            //交纳保证金
            case R.id.det_qb2:
                // Deposit view path: needs login and the cached real-name flag, then verifyBZJJN;
                // BJSFYXBM "3" picks the second confirm dialog.
                if (UtilSystem.checkLogin(mContext)) {
                    boolean isCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);//是否实名认证
                    if (isCert) {
                        if (verifyBZJJN()) {
                            if ("3".equals(project.getBJSFYXBM())) {
                                onDialogBZJ2();
                            } else {
                                onDialogBZJ();
                            }
                        }
                    } else {
                        UtilSystem.checkAuthentic(mContext);//验证实名认证
                    }
                }
                break;
            //交纳保证金/竞拍
            case R.id.new_button:
                if (UtilSystem.checkLogin(mContext) && GlobalUtil.isDoubleClick())/*判断登录*/ {
                    switch (btnType) {
                        case 1:
                            checkFx();
                            break;
                        case 2:

                            // isAdd means the auto-bid entry currently offers setting one; in that
                            // case bidding also needs face certification and a promise, while
                            // otherwise the panel opens directly.
                            if (isAdd) {
                                if (UtilSystem.checkFaceCert(mActivity)) {
                                    if (isPromise) {
                                        layout_bid.setVisibility(View.VISIBLE);
                                        // The panel opens prefilled with wtje, the next bid amount
                                        // kept current by the price updates.
                                        pro_edit.setText(TextUtils.formatDouble(wtje));
                                    } else {
                                        Intent intent = new Intent(mContext, TreasurePromiseActivity.class);
                                        intent.putExtra("keyid", keyid);
                                        startActivity(intent);
                                    }
                                } else {
                                    showCertDialog();
                                }
                            } else {
                                layout_bid.setVisibility(View.VISIBLE);
                                pro_edit.setText(TextUtils.formatDouble(wtje));
                            }
                            break;
                    }
                }
                break;
            //我要竞拍
            case R.id.bid_button:
                // The typed text replaces wtje before the flow starts; cancelling a confirm dialog
                // later resets wtje to ZDWTJ.
                wtje = pro_edit.getText().toString().trim();
                if (!wtje.equals("")) {
                    // BJSFYXBM "3" first checks available funds in generateYE, which then calls
                    // generateFEE; other values go straight to the fee query.
                    if ("3".equals(project.getBJSFYXBM())) {
                        generateYE();
                    } else {
                        generateFEE();
                    }
                } else {
                    SnackUtil.ShowToast(mContext, "请输入报价金额");
                }
                break;
            //返回按钮
            case R.id.back_img:
                finish();
                break;
            //确认付款
            case R.id.pro_qrfk:
                Intent myintent = new Intent(getBaseContext(), MyTradeActivity.class);
                myintent.putExtra("pro", "pro");
                startActivity(myintent);
                break;
            //关闭竞拍布局
            case R.id.layout_dis:
                layout_bid.setVisibility(View.GONE);
                break;
            //自动报价
            case R.id.price_manage_ll:
                // Auto bid needs login and the cached remmenber_htyz "1". With isAdd it opens
                // AutoAddPriceActivity, or the promise page when no promise is recorded; without
                // isAdd it asks to cancel the existing auto bid.
                if (UtilSystem.checkLogin(mActivity)) {
                    if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", ""))) {
                        if (isAdd) {
                            if (isPromise) {
                                Intent intent = new Intent(mActivity, AutoAddPriceActivity.class);
                                intent.putExtra("wtje", wtje);
                                intent.putExtra("keyid", keyid);
                                intent.putExtra("jjfd", jjfd);
                                intent.putExtra("zdwtj", project.getZDWTJ());
                                intent.putExtra("qpj", project.getQPJ());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, TreasurePromiseActivity.class);
                                intent.putExtra("keyid", keyid);
                                startActivity(intent);
                            }
                        } else {
                            showCancel();
                        }
                    } else {
                        UtilSystem.checkAuthentic(mActivity);
                    }
                }
                break;
            case R.id.judicial_wisdom_take:
                // Needs login and face certification; goWisdom then fetches the target URL from
                // the server.
                if (UtilSystem.checkLogin(mActivity)) {
                    if (UtilSystem.checkFaceCert(mActivity)) {
                        goWisdom();
                    } else {
                        UtilSystem.checkAuthentic(mActivity);
                    }
                }
                break;
            //视频
            case R.id.video_pro_ll:
                if (StringUtil.isNotNull(videoLink)) {
                    Intent intent = new Intent(this, XeMainActivity.class);
                    intent.putExtra("link", videoLink);
                    startActivity(intent);
                }
                break;
        }
    }

    private Boolean isCYBJ;
    private Boolean isZGBJR;

    /**
     * 校验通过后判断是否可交纳保证金
     */
    private void checkFx() {
        // First step of the deposit chain checkFx, judgeBail, generate and a confirm dialog, where
        // each step starts only after the previous request succeeds. A null project returns before
        // any request because the class value below needs it.
        if (project == null) {
            return;
        }
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        // Any class other than "0A" is sent as "1B".
        params.addBodyParameter("xmlb", !"0A".equals(project.getCLASS()) ? "1B" : "0A");
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/checkFx", params,
                new RequestCallBack<String>() {
                    // Each request that shows progress creates the indicator in onStart and
                    // dismisses it in both the success and the failure callback.
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (jObject.getBoolean("success")) {
                                // The cached remmenber_audit flag must be "1" to continue to
                                // judgeBail; otherwise an age message is shown.
                                String fid_nlfz = SharePrefsUtil.getInstance(mContext).getString("remmenber_audit", "");
                                if ("1".equals(fid_nlfz)) {
                                    judgeBail();
                                } else {
                                    SnackUtil.ShowToast(mContext, "抱歉，您的年龄未达到实物资产报名资格。");
                                }
                            } else {
                                String msg = jObject.getString("msg");
                                SnackUtil.showMyToast(mContext, msg);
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
     * 弹出活体认证提示对话框
     */
    private void showCertDialog() {
        // Confirm opens the person or the company authentication flow depending on the cached
        // FID_JGBZ; any other value does nothing.
        CertDialog.Builder builder = new CertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setContent("请先完成活体认证");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if ("0".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", ""))) {
                    AuthenticationOneActivity.start(mContext, "");
                } else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", ""))) {
                    CompanyOneActivity.start(mContext);
                }
            }
        });
        builder.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {

                    }
                });

        builder.create().show();
    }

    /**
     * In a successful response, code "99" continues to generate and any other code sends the user
     * to authentication; a request failure is silent.
     */
    private void judgeBail() {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/psncenter/aqzx/isCanSubmitBzj",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jObject = new JSONObject(
                                    responseInfo.result);
                            if (jObject.getBoolean("success")) {
                                if ("99".equals(jObject.getString("code"))) {//通过校验
                                    generate();
                                } else {//未通过校验，去认证
                                    UtilSystem.checkAuthentic(mContext);
                                }
                            } else {
                                SnackUtil.ShowToast(getBaseContext(),
                                        jObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Opens the returned zhpUrl in NormalWebActivity; success false shows msg, and any exception,
     * such as a missing zhpUrl, is only logged.
     */
    private void goWisdom() {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/toZpXydXct",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);
                            JSONObject jObject = new JSONObject(result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mActivity, jObject.getString("msg"));
                            } else {
                                JSONObject object = jObject.getJSONObject("object");
                                String zhpUrl = object.getString("zhpUrl");
                                NormalWebActivity.start(mActivity, "智汇拍", zhpUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mActivity, "网络不可用,请检查您的网络");
                    }
                });
    }

    /**
     * 一键取消自动加价
     */
    private void showCancel() {
        // The current price text is stripped of separators, minus signs and the currency sign
        // before readMoney, so "￥12,500.00" becomes "12500.00". The dialog prefers FID_SGJG over
        // this price and shows "--" without FID_WTJG; it reads autoPrice, so getAutoPrice must
        // have filled it.
        String price = TextUtils.readMoney(pro_dqj.getText().toString().replace(",", "").replace("-", "").replace("￥", ""));
        boolean noAutoPrice = StringUtil.isNull(autoPrice.getFID_SGJG());
        boolean noWtjgPrice = StringUtil.isNull(autoPrice.getFID_WTJG());
        CancelPriceDialog.Builder builder = new CancelPriceDialog.Builder(ProjectDetaActivity.this.mContext);
        builder.setPrice(noAutoPrice ? "￥" + price : "￥" + TextUtils.readMoney(autoPrice.getFID_SGJG()));
        builder.setWtPrice(noWtjgPrice ? "--" : "￥" + TextUtils.readMoney(autoPrice.getFID_WTJG()));
        builder.setSingleButton("确认", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                cancelSubmitAuto();
            }
        });
        // Kept in dialog so closeDialog can dismiss it once the cancel request answers.
        dialog = builder.create();
        dialog.show();
    }


    /**
     * 关闭提示窗口
     */

    private void closeDialog() {
        // Dismisses only a showing dialog, and needs showCancel to have set the field.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 取消自动加价
     */
    private void cancelSubmitAuto() {
        // The dialog is closed on every outcome. On success the screen returns to the
        // auto-bid-available state: label reset, isAdd and isPromise true, auto rows hidden,
        // start-price and deposit rows shown again.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);
        params.addBodyParameter("id", keyid);
        http.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/undoZdcj", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mActivity, "加载中",
                        true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    closeDialog();
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mActivity, "取消自动报价成功！");
                        price_manage_tv.setText("自动报价");
                        isAdd = true;
                        isPromise = true;
                        ll_auto.setVisibility(View.GONE);
                        tv_auto.setVisibility(View.GONE);
                        tv_auto_over.setVisibility(View.GONE);
                        ll_qs.setVisibility(View.VISIBLE);
                        ll_bzj.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    closeDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                closeDialog();
                colaProgress.dismiss();
            }
        });
    }

    /**
     * 判断保证金是否允许交纳
     */
    private boolean verifyBZJJN() {
        // Two gates from the detail's bzjabled block: company users (FID_JGBZ "1") are rejected
        // unless SFYXQY holds, and everyone is rejected until SFKSJN holds; each rejection shows a
        // toast and returns false.
        if (!SFYXQY) {
            if ("1".equals(Global.getInstance().getUser().getFID_JGBZ())) {
                SnackUtil.ShowToast(mContext, "暂不支持企业用户！");
                return false;
            }
        }
        if (!SFKSJN) {
            SnackUtil.ShowToast(mContext, "保证金尚未开始交纳！");
            return false;
        }
        return true;
    }

    /**
     * 按竞价幅度加减报价
     *
     * @param isAdd
     * @param money
     */
    private void changeNumber(boolean isAdd, double money) {
        // An empty box is reset to "0.00" and no step is applied.
        if (VerifyUtil.isNull(pro_edit)) {
            pro_edit.setText("0.00");
            return;
        }
        // The floor is QPJ when getContrast(ZDWTJ, QPJ) holds and ZDWTJ otherwise, matching the
        // watcher on pro_edit.
        String zdwtj;
        if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
            zdwtj = project.getQPJ();
        } else {
            zdwtj = project.getZDWTJ();
        }
        Double price = Double.parseDouble(pro_edit.getText().toString().trim());
        // Stepping up adds money with no cap; 5000 plus a step of 100 gives 5100 after
        // formatDouble.
        if (isAdd) {
            pro_edit.setText(TextUtils.formatDouble(Double.toString(price + money)));
        } else {
            // At or below the floor the box snaps to the floor, above it one step is subtracted;
            // with floor 5000 and step 100, 5000 stays 5000 and 5300 becomes 5200.
            if (price <= Double.valueOf(zdwtj)) {
                pro_edit.setText(TextUtils.formatDouble(zdwtj));

            } else {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(price - money)));
            }
        }
    }

    /**
     * 获取视频信息后加载banner
     *
     * @param uuls
     */
    private void getVideo(final String[] uuls) {
        // Called once per screen with the banner URLs; success, success false, an exception and a
        // request failure each still load the images.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // type is bddl, the lot's CLASS, which updataInterface sets before calling this.
        params.addBodyParameter("type", bddl);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("xtmk", "1");
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/toly",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(result, ValvoZaVideo.class);
                            if (!valvoZaVideo.isSuccess()) {//小e的视频信息
                                SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
                                head_img.addImageURL(uuls);
                                return;
                            }
                            // A non-empty app video link reveals the video entry, and a VR link
                            // turns on the VR mode of head_img with the lot name.
                            if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy())) {
                                if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getLY_DZ_APP())) {
                                    video_pro_ll.setVisibility(View.VISIBLE);
                                    videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
                                }
                                if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getVR_DZ_APP())) {
                                    head_img.setVr(true, valvoZaVideo.getObject().getLy().getVR_DZ_APP(), project.getXMMC());
                                }
                            }
                            head_img.addImageURL(uuls);
                            LogUtil.json(TAG, result);
                        } catch (Exception e) {
                            head_img.addImageURL(uuls);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        head_img.addImageURL(uuls);
                    }
                });
    }

    /**
     * True when the lot's CLASS is "0A", the class that elsewhere in this screen gets auto bid and
     * a visible bid list before a deposit.
     */
    private boolean isTreasure() {
        return "0A".equals(project.getCLASS());
    }
    //保证金协议列表


    private List<Bzjxy> bzjItems = new ArrayList<>();
    /**
     * Fee FID_QSFY stored by generateFEE and shown in both bid confirm dialogs.
     */
    private String sxf;

    /**
     * 更新界面
     *
     * @param result
     */
    private void updataInterface(String result) {
        // Parses a successful detail response into the fields and views. A JSONException stops the
        // update where it happens and leaves the later fields and views as they were.
        try {
            JSONObject jObject = new JSONObject(result);
            JSONObject object = new JSONObject(jObject.getString("object"));
            bzjItems.clear();
            Gson gson = new Gson();
            // project is replaced on every load; the polling and socket code change this same
            // object until the next load.
            project = gson.fromJson(object.getString("detail"), Project.class);
            // A "lp" style also shows the no-project overlay with the server msg when there is
            // one.
            if ("lp".equals(project.getStyle())) {
                rl_no_project.setVisibility(View.VISIBLE);
                if (!TextUtils.isNull(jObject.getString("msg"))) {
                    tv_no_project.setText(jObject.getString("msg"));
                }
            } else {
                rl_no_project.setVisibility(View.GONE);
            }
            JSONObject detail = object.getJSONObject("detail");
            List<Bzjxy> items = gson.fromJson(object.getString("bzjxy"), new TypeToken<List<Bzjxy>>() {
            }.getType());
            // bzjItems was cleared above and is refilled here; the confirm dialogs receive this
            // list.
            bzjItems.addAll(items);
            JSONObject myFocus = new JSONObject(object.getString("myFocusPrj"));
            JSONObject user = new JSONObject(object.getString("user"));
            JSONObject flfa = new JSONObject(object.getString("flfa"));
            isZGBJR = user.getBoolean("isZgbjr");
            isCYBJ = user.getBoolean("isCybj");
            isenableFK = object.getBoolean("enableFK");
            bddl = project.getCLASS();
            if ("1B".equals(project.getCLASS())) {
                // Hides jdc_img for the one lot whose KEYID equals GlobalContants.PROKEYID.
                if (GlobalContants.PROKEYID.equals(project.getKEYID())) {
                    jdc_img.setVisibility(View.GONE);
                } else {
                    jdc_img.setVisibility(View.VISIBLE);
                }
            } else {
                jdc_img.setVisibility(View.GONE);
            }
            JSONObject bdwxx = new JSONObject(object.getString("bdwxx"));
            String F_XMTP_ARR = bdwxx.getString("F_XMTP_ARR");
            // Strips quotes, brackets and backslashes so the JSON array text splits on commas:
            // ["/p/1.jpg","/p/2.jpg"] becomes /p/1.jpg,/p/2.jpg and yields two paths.
            F_XMTP_ARR = F_XMTP_ARR.replace("\"", "").replace("[", "").replace("]", "").replace("\\", "");
            String[] duan = F_XMTP_ARR.split(",");
            String str[];
            // With a logo, the logo comes first and the pictures follow, so three pictures give
            // four URLs. Without one, an empty first entry, as an empty array yields, is replaced
            // by the default image.
            if (StringUtil.isNotNull(project.getF_XMLOGO())) {
                String F_XMLOGO = project.getF_XMLOGO();
                str = new String[duan.length + 1];
                str[0] = "https://auction.example" + F_XMLOGO + "_" + img + ".jpg";

                for (int i = 0; i < duan.length; i++) {
                    str[i + 1] = "https://auction.example" + duan[i].trim() + "_" + img + ".jpg";
                }
            } else {
                str = new String[duan.length];
                for (int i = 0; i < duan.length; i++) {
                    if (i == 0 && StringUtil.isNull(duan[0])) {
                        str[i] = "https://auction.example" + imgurl;
                    } else {
                        str[i] = "https://auction.example" + duan[i].trim() + "_" + img + ".jpg";
                    }
                }
            }
            // isBannerShow lets only the first detail load reach getVideo.
            if (!isBannerShow) {
                getVideo(str);
                isBannerShow = true;
            }
            pro_dqj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
            det_jjfd.setText(getString(R.string.pro_jjfd) + "￥" + TextUtils.readMoney(project.getJJFD() + ""));
            jjfd = project.getJJFD();
            det_xsbjq.setText(getString(R.string.pro_xsbjq) + project.getYSBJSC() + "秒");
            det_zybjkssj.setText(project.getZYBJKSSJ());
            det_xsbjkssj.setText(project.getXSBJKSSJ());
            pro_max1.setText("￥" + TextUtils.readMoney(jjfd + ""));
            pro_max2.setText("￥" + TextUtils.readMoney(jjfd * 2 + ""));
            pro_max3.setText("￥" + TextUtils.readMoney(jjfd * 3 + ""));
            share_num.setText(project.getSCRS() + "");
            // A BJZCS other than "0" prefills the next bid as ZXJG plus jjfd; 5000 and 100 give
            // "5100.0" in wtje and its formatDouble form in the box.
            if (!"0".equals(project.getBJZCS())) {
                pro_edit.setText(TextUtils.formatDouble(Double.valueOf(project.getZXJG()) + jjfd + ""));
                wtje = Double.valueOf(project.getZXJG()) + jjfd + "";
            }
            // zcxx is read as text and skipped when it is the string "null".
            if (!object.getString("zcxx").equals("null")) {
                JSONObject parkZcxx = new JSONObject(object.getString("zcxx"));
                det_phase.setText(parkZcxx.getString("ZCQH"));//期数名称
            }
            det_title.setText(project.getXMMC());
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());
            if (myFocus.getInt("FOCUS") == 0) {//未关注
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }
            // isTJBZJ also goes into the polling URL in generateMSG and picks the list mode in
            // checkMySureList.
            isTJBZJ = new JSONObject(object.getString("bzjInfo")).getBoolean("isSubmitBzj");
            //用户或保证金提交状态变化时重新连接socket
            if (StringUtil.isNull(lastUserid) || !lastUserid.equals(Global.getInstance().getUser(mContext).getUSERID())
                    || isLastTjBzj != isTJBZJ) {
                // The socket tag joins the user id with the current time in milliseconds, so each
                // reconnect uses a distinct URL; lastUserid and isLastTjBzj record what this
                // connection was opened for.
                isLastTjBzj = isTJBZJ;
                lastUserid = Global.getInstance().getUser(mContext).getUSERID();
                socketUrl = "wss://auction.example/websocket/bidInfoServer/marketandroid/"
                        + keyid
                        + "?isSubmitBzj="
                        + isTJBZJ
                        + "&tag="
                        + lastUserid + "_" + new Date().getTime();
                socketConnect(socketUrl);
                // After the first connection firWs stays false, which lets the network-recovery
                // branch of the handler reconnect. The poll started next runs at once and then
                // every 10 seconds, and since each MSG_BANNER drops any pending copy before
                // rescheduling, repeated loads keep a single loop.
                firWs = false;
            }
            //开始轮询竞价信息
            handler.sendEmptyMessage(MSG_BANNER);

            //判断是否提交保证金
            JSONObject bzjPage = new JSONObject(object.getString("bzjInfoPageResult"));
            // A non-empty page takes the first row's amount, package name in parentheses and TCID;
            // otherwise bzj becomes the no-deposit text, while bzjtcmc and TCID keep their
            // previous values.
            if (!"[]".equals(bzjPage.getString("object"))) {//提交保证金
                JSONArray jsonArray2 = new JSONArray(bzjPage.getString("object"));
                JSONObject object2 = jsonArray2.getJSONObject(0);
                bzj = object2.getString("BZJJE") + "";
                bzjtcmc = "(" + object2.getString("TCMC") + ")";
                TCID = object2.getString("TCID");
            } else {//未提交保证金
                bzj = getString(R.string.pro_nobzj);
            }

            style = project.getStyle();
            //判断标的信息
            checkStyle(style);
            // iszdcj is passed only when the detail object has it; an empty value leaves the
            // auto-bid entry as it was.
            if (detail.has("iszdcj")) {
                String iszdcj = detail.getString("iszdcj");
                checkMySureList(isTJBZJ, iszdcj);
            } else {
                checkMySureList(isTJBZJ, "");
            }
            getMbfl(flfa);
            // kyzj later feeds the recharge dialog when generateTJBJ fails with one of its two
            // listed codes.
            kyzj = object.getString("kyzj");
            JSONObject bzjabled = new JSONObject(object.getString("bzjabled"));
            // SFYXQY and SFKSJN are read after checkMySureList and used only at click time by
            // verifyBZJJN.
            SFYXQY = TextUtils.getBoolean(bzjabled.getString("SFYXQY"));
            SFKSJN = TextUtils.getBoolean(bzjabled.getString("SFKSJN"));
            fListItems.clear();
            Gson gson2 = new Gson();
            List<Filter> items2 = gson2.fromJson(object.getString("tabList"), new TypeToken<List<Filter>>() {
            }.getType());
            fListItems.addAll(items2);
            listViewAdpater.notifyDataSetChanged();
            // xybm becomes the comma-joined agreement codes, so codes X1 and X2 give "X1,X2"; it
            // is rebuilt from empty on every load and sent by checkXy.
            JSONArray bzjxy = object.getJSONArray("bzjxy");
            if (bzjxy != null) {
                xybm = "";
                for (int i = 0; i < bzjxy.length(); i++) {
                    if (!"".equals(xybm)) {
                        xybm += ",";
                    }
                    JSONObject origin = (JSONObject) bzjxy.get(i);
                    String code = origin.getString("code");
                    xybm += code;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //判断是否交保证金
    private void checkSubInfo() {
        // Opens the sign-up page at most once per screen, and only when the first row has COUNT
        // "0", the lot style is "jpz" and djs is above 7200; failures and other cases do nothing.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("tcid", TCID);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/checkSubInfo",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (jObject.getBoolean("success")) {
                                JSONArray jsonArray = jObject.getJSONArray("object");
                                if (jsonArray.length() > 0) {
                                    JSONObject object = (JSONObject) jsonArray.get(0);
                                    if (object.has("COUNT") && "0".equals(object.getString("COUNT"))) {
                                        if (!isJump) {//没有报名，跳转
                                            if ("jpz".equals(project.getStyle()) && Integer.valueOf(project.getDjs()) > 7200) {
                                                isJump = true;
                                                PayInfoWebActivity.start(mActivity, "用户信息", "https://auction.example/page/s/prj/app_singUp_noPay?id=" + keyid, true);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        colaProgress.dismiss();
                    }
                });
    }


    /**
     * 显示服务费费率方案
     *
     * @param objcet
     */
    public void getMbfl(JSONObject objcet) {

        // Chooses the fee text by b_fllx: empty gives the no-scheme text, 0 none, 1 a percentage,
        // a fixed amount or a combined label, 2 a fixed amount, 3 to 6 combined labels, anything
        // else the no-scheme text. Example: type 1 with b_zjsx "0" and b_zjfl 0.005 shows 0.5
        // formatted with "%".
        try {
            if (TextUtils.isNull(objcet.getString("b_fllx"))) {
                det_fwf.setText("无费率方案");
            } else {
                Double type = objcet.getDouble("b_fllx");
                // Clickability is reset here and turned back on only for the combined schemes,
                // which onClick opens as a fee page.
                det_fwf.setClickable(false);
                if (0.0 == type) {//无服务费
                    det_fwf.setText(getString(R.string.pro_fwf) + "无");
                } else if (type == 1) {//全额比例
                    // Type 1 with a non-zero b_zjsx: a non-zero b_zjfl as well gives the combined
                    // label, otherwise the fixed b_zjsx amount in yuan is shown.
                    if (objcet.getString("b_zjsx") != null && !"0.00".equals(objcet.getString("b_zjsx")) && !"0".equals(objcet.getString("b_zjsx"))) {//判断全额+定额
                        if (objcet.getString("b_zjfl") != null && !"0.000000000".equals(objcet.getString("b_zjfl")) && !"0".equals(objcet.getString("b_zjfl"))) {
                            det_fwf.setText("全额比例+定额");
                            det_fwf.setClickable(true);
                            det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                        } else {
                            det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.readMoney(objcet.getDouble("b_zjsx")) + "元");
                        }
                    } else {//只有全额比例
                        det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.formatDouble((objcet.getDouble("b_zjfl") * 100) + "") + "%");
                    }
                } else if (type == 2) {//定额
                    det_fwf.setText(getString(R.string.pro_fwf) + "￥" + TextUtils.readMoney(objcet.getDouble("b_zjsx")));
                } else if (type == 3) {//定额+比例
                    det_fwf.setText("定额+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (type == 4) {//分档+比例
                    det_fwf.setText("分档+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (type == 5) {//分档累加
                    det_fwf.setText("分档累加");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (type == 6) {//6:定额比例+比例
                    det_fwf.setText("定额(比例)+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else {
                    det_fwf.setText("无费率方案");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //判断是否可以竞拍
    private void checkMySureList(boolean isTJBZJ, String iszdcj) {
        // Sets the list, deposit buttons and main button from the deposit flag and the style. With
        // a deposit, ended or not-started styles grey the button (btnType 0) and the rest allow
        // bidding (2); without one, the ended set greys it and the rest start the deposit flow
        // (1).
        if (isTJBZJ) {//提交了保证金
            hlistview.setVisibility(View.VISIBLE);
            det_qb.setClickable(true);
            det_qb2.setVisibility(View.GONE);
            det_qb.setVisibility(View.VISIBLE);
            det_qb.setText(getString(R.string.pro_qu));
            new_button.setText(getString(R.string.pro_bid));
            // This set includes "wks" and "zt", which the no-deposit set below leaves out, so
            // those styles block bidding after a deposit but still allow paying one.
            if (("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "wks".equals(style) || "zt".equals(style) || "zh".equals(style) || "dd".equals(style))) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else {
                btnType = 2;
                new_button.setBackgroundResource(R.color.button_bg);
                // Only "0A" lots get auto bid: showZgbjTip from generateMySure picks the
                // top-bidder tip or the normal rows, then getAutoPrice and iszdcj decide the
                // auto-bid entry.
                if ("0A".equals(project.getCLASS())) {//珍品可以自动报价
                    if (showZgbjTip) {//提示已是最高报价
                        ll_auto.setVisibility(View.GONE);
                        tv_auto.setVisibility(View.GONE);
                        tv_auto_over.setVisibility(View.VISIBLE);
                        ll_qs.setVisibility(View.GONE);
                        ll_bzj.setVisibility(View.GONE);
                    } else {
                        ll_auto.setVisibility(View.GONE);
                        tv_auto.setVisibility(View.GONE);
                        tv_auto_over.setVisibility(View.GONE);
                        ll_qs.setVisibility(View.VISIBLE);
                        ll_bzj.setVisibility(View.VISIBLE);
                    }
                    getAutoPrice();
                    if ("1".equals(iszdcj)) {//可设置自动报价
                        queryDq();
                        isAdd = true;
                        price_manage_ll.setVisibility(View.VISIBLE);
                        price_manage_tv.setText("自动报价");
                    } else if ("2".equals(iszdcj)) {
                        isAdd = false;
                        price_manage_ll.setVisibility(View.VISIBLE);
                        price_manage_tv.setText("取消自动报价");
                    }
                }
            }
        } else {//没有提交保证金
            // Without a deposit, "0A" lots still show the bid list through generateMySure2; other
            // classes show only the deposit view button.
            if ("0A".equals(project.getCLASS())) {
                hlistview.setVisibility(View.VISIBLE);
                det_qb.setClickable(true);
                det_qb2.setVisibility(View.GONE);
                det_qb.setVisibility(View.VISIBLE);
                det_qb.setText(getString(R.string.pro_qu));
                generateMySure2();
            } else {
                det_qb.setClickable(false);
                hlistview.setVisibility(View.GONE);
                det_qb.setVisibility(View.GONE);
                det_qb2.setVisibility(View.VISIBLE);
            }

            new_button.setText(getString(R.string.pro_jnbzj));
            // Ended styles grey the button; a logged-in user then gets the list and the view
            // button instead of the deposit prompt.
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "dd".equals(style) || "zh".equals(style)) {//流拍，竞价成交
                det_qb2.setClickable(false);
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
                // The login state decides whether the list is shown or the button asks the user to
                // log in first.
                if (UtilSystem.checkIsLogin(getBaseContext())) {
                    //登录
                    det_qb.setClickable(true);
                    det_qb2.setVisibility(View.GONE);
                    det_qb.setVisibility(View.VISIBLE);
                    hlistview.setVisibility(View.VISIBLE);
                } else {
                    det_qb2.setClickable(true);
                    det_qb2.setText("登录后交纳保证金查看");
                }
            } else {
                det_qb2.setClickable(true);
                if (UtilSystem.checkIsLogin(getBaseContext())) {
                    det_qb2.setText(getString(R.string.pro_ck));
                } else {
                    det_qb2.setText("登录后交纳保证金查看");
                }
                btnType = 1;
                new_button.setBackgroundResource(R.color.button_bg);
            }
        }
    }

    //根据项目状态刷新界面
    private void checkStyle(String style) {
        // Updates the status badge and the price blocks, and for ended and paused styles greys
        // new_button with btnType 0. The styles handled are wks, zbz, jpz, cj, dd, lp, zt and zh;
        // anything else gets the ended layout with the start price.
        if ("wks".equals(style)) {//未开始
            //设置字体和背景
            pro_style.setText(R.string.pro_start);
            pro_style.setBackgroundResource(R.mipmap.pro_style_well);
            pro_content.setText(getString(R.string.pro_starttime) + UtilDate.formatDay(project.getJJKSRQ()) + "  " + project.getJJKSSJ());
            //显示指定布局，隐藏指定布局
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);

            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));//起始价
            // In this style bzj is shown as stored, without readMoney.
            pro_bzj.setText("￥" + bzj);//保证金
            pro_tcmc.setText(bzjtcmc);//交保证金套餐名称

        } else if ("zbz".equals(style)) {//准备中
            //设置字体和背景
            pro_style.setText(getString(R.string.pro_zbz));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);

            //显示指定布局，隐藏指定布局
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);

            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));//起始价
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));//保证金
            pro_tcmc.setText(bzjtcmc);//交保证金套餐名称
        } else if ("jpz".equals(style)) {//竞拍中
            pro_content.setVisibility(View.VISIBLE);
            //设置字体和背景
            pro_style.setText(project.getXmztz());
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);

            //显示指定布局，隐藏指定布局
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);

            pro_tcmc.setText(bzjtcmc);//交保证金套餐名称
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));//起始价
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));//保证金

        } else if ("cj".equals(style)) {//竞价成交
            //设置字体和背景
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSSJ()) && StringUtil.isNotNull(project.getSJJSRQ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }

            //显示指定布局，隐藏指定布局
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // The texts depend on the user: the top bidder sees the top-bidder label and, when
            // enableFK holds, the pay button; other participants and non-participants get their
            // own ended labels, all with the final price ZXJG.
            if (isCYBJ) {
                if (isZGBJR) {
                    pro_ztmc.setText(getString(R.string.pro_zgbjf));
                    pro_ztmc.setTextColor(getResources().getColor(R.color.tab_text));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                    if (isenableFK) {
                        pro_qrfk.setVisibility(View.VISIBLE);
                    } else {
                        pro_qrfk.setVisibility(View.GONE);
                    }
                } else {
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else {
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu));
                pro_jptitle.setText(getString(R.string.pro_zgbj));
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("dd".equals(style)) {
            //设置字体和背景
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSSJ()) && StringUtil.isNotNull(project.getSJJSRQ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            //显示指定布局，隐藏指定布局
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            if (isCYBJ) {
                if (isZGBJR) {
                    pro_ztmc.setText(getString(R.string.pro_zgbjf));
                    pro_ztmc.setTextColor(getResources().getColor(R.color.tab_text));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                    if (isenableFK) {
                        pro_qrfk.setVisibility(View.VISIBLE);
                    } else {
                        pro_qrfk.setVisibility(View.GONE);
                    }
                } else {
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else {
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu));
                pro_jptitle.setText(getString(R.string.pro_zgbj));
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);

        } else if ("lp".equals(style)) {//流拍
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
            layout_bid.setVisibility(View.GONE);
            //设置字体和背景
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSRQ()) && StringUtil.isNotNull(project.getSJJSSJ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            pro_ztmc.setText(getString(R.string.pro_liupai));
            // For a failed sale the price row is relabelled to the start price, and the separate
            // start-price row is hidden.
            pro_jptitle.setText("起始价：");
            ly_cjqsj.setVisibility(View.GONE);
            pro_lpqsj.setText("￥" + project.getQPJ());
        } else if ("zt".equals(project.getStyle())) {//暂停
            pro_style.setText(getString(R.string.pro_zt));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            pro_content.setVisibility(View.GONE);
            //显示指定布局，隐藏指定布局
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);

            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));//起始价
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));//保证金
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("zh".equals(project.getStyle())) {//暂缓
            pro_style.setText(getString(R.string.pro_zh));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            pro_content.setText("");
            //显示指定布局，隐藏指定布局
            lp_layout.setVisibility(View.VISIBLE);
            jjkp_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);

            pro_ztmc.setText(getString(R.string.pro_zanhuan));
            // The paused-sale layout shows only its status text; the price title and value are
            // hidden.
            pro_jptitle.setVisibility(View.GONE);
            pro_lpqsj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else {
            pro_ztmc.setText(getString(R.string.pro_jinpaijiesu));
            //显示指定布局，隐藏指定布局
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
            layout_bid.setVisibility(View.GONE);

            //设置字体和背景
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSRQ()) && StringUtil.isNotNull(project.getSJJSSJ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            pro_jptitle.setText("起始价：");
            ly_cjqsj.setVisibility(View.GONE);
            pro_lpqsj.setText("￥" + project.getQPJ());
        }
    }

    /**
     * Premium rate (ZGJ − QPJ) / QPJ as a percentage. Example: QPJ 1000 and ZGJ 1250 give 0.25,
     * then 25 before formatDouble, shown with "%"; a rate of zero or less, a "NaN" result or a
     * start price of zero or less shows "0.00%".
     */
    private void snsyYJL(String qpj, String zgj) {
        // 溢价率    （最高价-起始价）/起始价
        BigDecimal upset2 = new BigDecimal(qpj);
        BigDecimal zgs = new BigDecimal(zgj);
        BigDecimal subtract = zgs.subtract(upset2);

        // The division uses doubles, so a zero start price gives an infinite or NaN value, which
        // the checks below turn into "0.00%".
        double dub = subtract.doubleValue() / upset2.doubleValue();
        String fromDouble = TextUtils.formatDouble(dub * 100 + "");
        boolean b1 = dub <= 0.0;
        boolean b2 = "NaN".equals(fromDouble);
        boolean b3 = upset2.doubleValue() <= 0.0;
        if (b1 || b2 || b3) {
            pro_yjl.setText("0.00%");
        } else {
            pro_yjl.setText(fromDouble + "%");
        }
    }

    //handler消息：刷新竞价信息、网络状态、视频入口显示、socket重连
    private static final int MSG_BANNER = 0;
    private static final int MSG_NETSTATUS = 2;
    private static final int MSG_ISBANNER = 3;
    private static final int MSG_SEND = 4;

    private boolean isfirst = true;
    /**
     * Set from the cancelPrice extra and consumed by getAutoPrice.
     */
    private boolean isCancel;
    /**
     * Created on the activity's thread, so every message runs on the main thread and may touch
     * views. MSG_BANNER and MSG_SEND each remove their pending copy before rescheduling, which
     * keeps at most one pending instance of each loop.
     */
    private Handler handler = new Handler() {
        // 该方法运行在UI线程中,因此在此方法里更新UI
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BANNER:
                    // Polls bid info every 10 seconds for as long as the activity lives; onDestroy
                    // removes the pending message to end the loop.
                    generateMSG();
                    removeMessages(MSG_BANNER);
                    sendEmptyMessageDelayed(MSG_BANNER, 1000 * 10);
                    break;

                case MSG_NETSTATUS:
                    // Reconnects only after a recorded outage, once the first connection has been
                    // made and a socket URL exists.
                    if (mNetEvent.isNoNet()) {
                        isNoNet = true;
                        LogUtil.e("registerNetStatus", "断网");
                        SnackUtil.ShowToast(mContext, "网络不可用,请检查您的网络");
                    } else {
                        LogUtil.e("registerNetStatus", "断网后重进");
                        if (isNoNet) {
                            isNoNet = false;
                            if (!firWs) {
                                if (!TextUtils.isNull(socketUrl)) {
                                    socketConnect(socketUrl);
                                }
                            }
                        }
                    }
                    break;

                case MSG_SEND:
                    // Heartbeat timeout: if no "p" arrived within 20 seconds, the socket is
                    // reopened and the watchdog is armed again.
                    socketConnect(socketUrl);
                    removeMessages(MSG_SEND);
                    sendEmptyMessageDelayed(MSG_SEND, 1000 * 20);

                    break;
                case MSG_ISBANNER:
                    if (hasMessages(MSG_ISBANNER)) {
                        removeMessages(MSG_ISBANNER);
                    }
                    // Equal samples 100 ms apart mean scrolling stopped, and the entry is shown
                    // again by setting translationX back to 0; otherwise the position is sampled
                    // again and checked after another 100 ms.
                    if (lastY == scrollY && !isShowLy) {
                        isShowLy = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(video_pro_ll, "translationX", 0.0f, 0.0f);
                        animator.setDuration(800);
                        animator.start();
                    } else {
                        // 获取Y轴的位置
                        scrollY = scroll_container.getScrollHgh();
                        // 发送给handler进行判断是否在停止滑动
                        this.sendEmptyMessageDelayed(MSG_ISBANNER, 100);
                    }
                    break;
            }
        }
    };


    /**
     * Built in updataInterface and empty until then, which the network-recovery branch checks.
     */
    private String socketUrl = "";

    private String xybm = "";
    /**
     * Set from the list response in generateMySure; while true the top-bidder tip replaces the
     * auto-bid rows and toggleAuto does nothing.
     */
    private boolean showZgbjTip;
    /**
     * Lets the first generateMySure response skip refetching the detail; every later one calls
     * generateDetail.
     */
    private boolean isFirst = true;
    private boolean socketNet = false;
    /**
     * Cleared after the first connect in updataInterface.
     */
    private boolean firWs = true;//是否首次socket，默认是需要连接

    /**
     * 订阅服务启动
     *
     * @param url
     */
    public void socketConnect(String url) {
        // Reuses one WebSocketConnection and disconnects it before each new connect; a bad URI or
        // a connect error is ignored, with no retry here.
        try {
            if (mConnection == null) {
                mConnection = new WebSocketConnection();
            } else if (mConnection != null) {
                mConnection.disconnect();
            }
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
        } catch (WebSocketException e) {
        }
    }

    @Override
    public void onOpen() {//订阅
        LogUtil.e("socketConnect", "订阅成功");
    }

    /**
     * 回应心跳数据
     */
    public void send() {
        // Answers each server "p" with "a" when connected and re-arms the 20-second MSG_SEND
        // watchdog, so a steady ping keeps pushing the reconnect back.
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage("a");
        }
        if (handler.hasMessages(MSG_SEND)) {
            handler.removeMessages(MSG_SEND);
        }
        handler.sendEmptyMessageDelayed(MSG_SEND, 1000 * 20);//20秒内无心跳则重新连接
    }

    @Override
    public void onClose(WebSocketCloseNotification websocketcloasenotification, String s) {
        LogUtil.e("socketConnect", "订阅关闭");
    }

    private boolean isNoNet;
    /**
     * Latest JYZTSM status text; the socket path puts it in the badge for the "jpz" and "zt"
     * styles.
     */
    private String jyztsm;

    @Override
    public void onTextMessage(String msg) {
        // A message is either the "p" ping or a JSON envelope with the latest bid state.
        if ("p".equals(msg)) {
            socketNet = true;
            send();
        } else {
            try {
                JSONObject jObject = new JSONObject(msg);
                if (!jObject.getBoolean("success")) {
                    SnackUtil.ShowToast(mContext, jObject.getString("msg"));
                } else {
                    JSONObject object = new JSONObject(jObject.getString("object"));
                    long stamp = object.getLong("STAMP");
                    // A non-negative STAMP restarts the countdown whatever the style, unlike the
                    // poll, which also requires "jpz".
                    if (stamp >= 0) {
                        TaskTime(stamp);
                    }
                    jyztsm = object.getString("JYZTSM");
                    if ("jpz".equals(object.getString("style"))) {
                        pro_style.setText(jyztsm);
                        pro_content.setVisibility(View.VISIBLE);
                    } else if ("zt".equals(object.getString("style"))) {
                        pro_style.setText(jyztsm);
                        pro_content.setVisibility(View.GONE);
                    } else {
                        // Any style other than "jpz" or "zt" refetches the detail so the layout
                        // can change.
                        generateDetail();
                    }
                    Double price = Double.valueOf(object.getString("ZGJ").trim());
                    // The next bid becomes ZGJ plus one step, so 5000 and 100 give "5100.0".
                    wtje = price + jjfd + "";
                    if (project != null) {
                        project.setZDWTJ(object.getString("ZDWTJ"));
                        snsyYJL(project.getQPJ(), object.getString("ZGJ"));
                    }
                    // Refreshes the bid list on every price message; after its first response
                    // generateMySure also refetches the detail.
                    generateMySure();
                    pro_dqj.setText("￥" + TextUtils.readMoney(object.getString("ZGJ")));
                    if (StringUtil.isNotNull(object.getString("ZGJ"))) {
                        Double zgj = Double.valueOf(object.getString("ZGJ"));
                        if (autoPrice != null && StringUtil.isNotNull(autoPrice.getFID_WTJG())) {
                            Double wtjg = Double.valueOf(autoPrice.getFID_WTJG());
                            toggleAuto(zgj, wtjg);
                        }
                    }
                    isFIRST = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRawTextMessage(byte[] bytes) {

    }

    @Override
    public void onBinaryMessage(byte[] bytes) {

    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetBroadCastReciver receiver;
    //根据最高价与自动报价委托价切换显示
    private void toggleAuto(Double zgj, Double wtjg) {
        // Skipped while the top-bidder tip is shown. When the auto-bid price is above the current
        // price, the auto-bid row with that price replaces the start-price and deposit rows: ZGJ
        // 5000 and FID_WTJG 5500 show the auto row, while 5000 or less restores the normal rows.
        if (!showZgbjTip) {
            if (wtjg - zgj > 0) {
                ll_auto.setVisibility(View.VISIBLE);
                ll_qs.setVisibility(View.GONE);
                ll_bzj.setVisibility(View.GONE);
                tv_auto_over.setVisibility(View.GONE);
                tv_auto.setVisibility(View.VISIBLE);
                tv_auto_price.setText("￥" + TextUtils.readMoney(autoPrice.getFID_WTJG()));
            } else {
                ll_auto.setVisibility(View.GONE);
                tv_auto.setVisibility(View.GONE);
                tv_auto_over.setVisibility(View.GONE);
                ll_qs.setVisibility(View.VISIBLE);
                ll_bzj.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every callback is empty, so share results produce no feedback here.
     */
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
     * Forwards every result to UMShareAPI after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享结果回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Available funds from the detail's kyzj field, passed to onDialogCz when generateTJBJ fails
     * with one of its two listed codes.
     */
    private String kyzj;

    /**
     * 校验通过后弹出保证金确认框
     */
    private void generate() {
        // Last request of the deposit chain; on success it rechecks verifyBZJJN and opens the
        // confirm dialog chosen by BJSFYXBM, as the det_qb2 button does directly.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/psncenter/aqzx/appIndex",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jObject.getString("msg"));
                            } else {
                                if (verifyBZJJN()) {
                                    if ("3".equals(project.getBJSFYXBM())) {
                                        onDialogBZJ2();
                                    } else {
                                        onDialogBZJ();
                                    }
                                }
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
     * 获取最高价、竞拍状态等竞价信息
     */
    private void generateMSG() {
        // Poll body: sends keyid, a user tag and isTJBZJ in the URL, then updates price, bid
        // count, floor, next bid and premium rate in project, and refetches the detail when the
        // style changes. A failure is silent, and the next poll tries again.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/bidInfo?cpdm=" + keyid
                        + "&tag=" + keyid + "_" + Global.getInstance().getUser(mContext).getUSERID()
                        + "&isSubmitBzj=" + isTJBZJ,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                            } else {
                                JSONObject object = new JSONObject(jObject.getString("object"));
                                long stamp = object.getLong("STAMP");
                                // Here the countdown runs only for the "jpz" style.
                                if (stamp >= 0 && "jpz".equals(object.getString("style"))) {
                                    TaskTime(stamp);
                                }
                                jyztsm = object.getString("JYZTSM");
                                // A zero ZGJ leaves the price and count untouched, so an unbid lot
                                // keeps its detail price.
                                if (object.getLong("ZGJ") != 0) {
                                    //最高价或出价次数变化时刷新委托列表
                                    if (!TextUtils.isNullZreo(project.getZXJG())
                                            && (!BigDecimalUtil.getCompare(object.getString("ZGJ"), project.getZXJG())
                                            || !project.getCOUNT_JJCS().equals(object.getString("COUNT")))) {
                                        // The list is refreshed only when the stored price is set
                                        // and non-zero and either the price or the bid count
                                        // changed; the new values are stored right after, so an
                                        // unchanged state does not refresh again.
                                        generateMySure();
                                    }
                                    project.setCOUNT_JJCS(object.getString("COUNT"));
                                    project.setZXJG(object.getString("ZGJ"));
                                    pro_dqj.setText("￥" + TextUtils.readMoney(object.getString("ZGJ")));
                                    if (StringUtil.isNotNull(object.getString("ZGJ"))) {
                                        Double zgj = Double.valueOf(object.getString("ZGJ"));
                                        if (autoPrice != null && StringUtil.isNotNull(autoPrice.getFID_WTJG())) {
                                            Double wtjg = Double.valueOf(autoPrice.getFID_WTJG());
                                            toggleAuto(zgj, wtjg);
                                        }
                                    }
                                }
                                // ZDWTJ is updated on every poll; a non-empty, non-zero floor also
                                // resets wtje to QPJ or ZDWTJ by the same getContrast rule as the
                                // quick-add buttons, replacing the ZGJ plus jjfd value the socket
                                // sets.
                                project.setZDWTJ(object.getString("ZDWTJ"));
                                if (!TextUtils.isNullZreo(project.getZDWTJ())) {
                                    if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
                                        wtje = project.getQPJ();
                                    } else {
                                        wtje = project.getZDWTJ();
                                    }
                                }
                                snsyYJL(project.getQPJ(), object.getString("ZGJ"));
                                // The cached style comes from the last detail load; a different
                                // style means the layout must be rebuilt.
                                if (style != null && !style.equals(object.getString("style"))) {
                                    generateDetail();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 获取项目详情
     */
    private void generateDetail() {
        // Called from onResume, from style changes seen by the socket and the poll, after follow
        // changes, at countdown end and after list refreshes; it dismisses cp on the first answer
        // and shows the overlay with msg when success is false.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/appDetail",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // cp is dismissed on every answer, so only the first load shows it.
                            if (cp != null) {
                                cp.dismiss();
                            }
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                rl_no_project.setVisibility(View.VISIBLE);
                                if (!TextUtils.isNull(jObject.getString("msg"))) {
                                    tv_no_project.setText(jObject.getString("msg"));
                                }
                            } else {
                                try {
                                    // An exception in updataInterface is logged here and stops
                                    // only that update.
                                    updataInterface(responseInfo.result);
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
                        if (cp != null) {
                            cp.dismiss();
                        }
                    }
                });
    }

    /**
     * 获取委托列表（未提交保证金的珍品）
     */
    private void generateMySure2() {
        // Same list request as generateMySure, without the showZgbjTip handling or the detail
        // refetch; it also hides the horizontal list when no entries come back.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/appWtList?id=" + keyid,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A quick text check for "true" before parsing; responses without it are
                        // ignored.
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jObject = new JSONObject(responseInfo.result);
                                if (!jObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                                } else {
                                    try {
                                        JSONObject object = new JSONObject(jObject.getString("object"));
                                        JSONObject wtResult = object.getJSONObject("wtResult");
                                        object.getInt("totalCount");
                                        // Only page 1 clears the list; pageNo never changes in
                                        // this screen, so each response replaces the list.
                                        if (pageNo == 1) {
                                            mListItems.clear();
                                        }
                                        List<Entrust> items = new Gson().fromJson(wtResult.getString("object"),
                                                new TypeToken<List<Entrust>>() {
                                                }.getType());
                                        if (items.size() > 0) {
                                            hlistview.setVisibility(View.VISIBLE);
                                        } else {
                                            hlistview.setVisibility(View.GONE);
                                        }
                                        mListItems.addAll(items);
                                        entrustAdpater.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 获取委托列表
     */
    private void generateMySure() {
        // Fetches the first pageSize entries of the bid list and the showZgbjTip flag; apart from
        // its first response, each success also triggers generateDetail.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/appWtList?id=" + keyid,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jObject = new JSONObject(responseInfo.result);
                                if (!jObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                                } else {
                                    try {
                                        JSONObject object = new JSONObject(jObject.getString("object"));
                                        // A response without showZgbjTip clears the flag, so the
                                        // tip disappears when the server stops sending it.
                                        if (object.has("showZgbjTip")) {
                                            showZgbjTip = object.getBoolean("showZgbjTip");
                                        } else {
                                            showZgbjTip = false;
                                        }
                                        // For "0A" lots a true tip hides the auto-bid rows and
                                        // shows the top-bidder text.
                                        if (showZgbjTip && project != null && "0A".equals(project.getCLASS())) {
                                            ll_auto.setVisibility(View.GONE);
                                            tv_auto.setVisibility(View.GONE);
                                            tv_auto_over.setVisibility(View.VISIBLE);
                                            ll_qs.setVisibility(View.GONE);
                                            ll_bzj.setVisibility(View.GONE);
                                            // Both branches apply the same isFirst rule, so the
                                            // detail refetch does not depend on the tip.
                                            if (!isFirst) {
                                                generateDetail();
                                            } else {
                                                isFirst = false;
                                            }
                                        } else if (!isFirst) {
                                            generateDetail();
                                        } else {
                                            isFirst = false;
                                        }
                                        JSONObject wtResult = object.getJSONObject("wtResult");
                                        object.getInt("totalCount");
                                        if (pageNo == 1) {
                                            mListItems.clear();
                                        }
                                        List<Entrust> items = new Gson().fromJson(wtResult.getString("object"),
                                                new TypeToken<List<Entrust>>() {
                                                }.getType());
                                        mListItems.addAll(items);
                                        entrustAdpater.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 查询报价的手续费
     */
    private void generateFEE() {
        // Fetches the fee for wtje, which must already hold the amount to bid, then opens the
        // confirm dialog that matches BJSFYXBM.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/bidClearFee",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(),
                                        jObject.getString("msg"));
                            } else {
                                JSONObject object = new JSONObject(jObject.getString("object"));
                                // sxf must be set before either dialog opens, since both display
                                // it.
                                sxf = object.getString("FID_QSFY");
                                if ("3".equals(project.getBJSFYXBM())) {
                                    onDialogFDBJ(wtje);
                                } else {
                                    onDialogBJ(wtje);
                                }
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
     * 报价前校验可用资金
     */
    private void generateYE() {
        // Balance check for BJSFYXBM "3": reads FID_CODE and FID_KYZJ from the first row and
        // stores the balance in fdkyzj.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", keyid);//此处用标的id
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/psncenter/wdzc/app_checkBj",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jObject.getString("msg"));
                            } else {
                                JSONArray jsonArray = new JSONArray(jObject.getString("object"));
                                String code = jsonArray.getJSONObject(0).getString("FID_CODE");
                                String balance = jsonArray.getJSONObject(0).getString("FID_KYZJ");
                                fdkyzj = balance;
                                // When the code equals the single listed value the recharge dialog
                                // opens with the balance and BZJ_BM; any other code continues to
                                // generateFEE.
                                if ("-207424001".equals(code)) {//余额不足
                                    onDialogCz(balance, project.getBZJ_BM());
                                }else {
                                    generateFEE();
                                }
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
     * 提交报价
     *
     * @param wtje 委托金额
     */
    private void generateTJBJ(final String wtje) {
        // Submits wtje as the entrusted price and shows progress while the request runs.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/submitWt",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                // Either listed failure code opens the recharge dialog with kyzj
                                // and FID_DJJE; other failures reset wtje to ZDWTJ and show msg.
                                if ("-136008".equals(jObject.getString("code")) || "-136011".equals(jObject.getString("code"))) {
                                    JSONObject object = new JSONObject(jObject.getString("object"));
                                    onDialogCz(kyzj, object.getString("FID_DJJE"));//余额不足
                                } else {
                                    ProjectDetaActivity.this.wtje = project.getZDWTJ();
                                    SnackUtil.ShowToast(getBaseContext(),
                                            jObject.getString("msg"));
                                }
                            } else {//报价成功，刷新竞价信息和委托列表
                                // Success closes the panel, sets btnType 2 and refreshes bid info
                                // and the list at once instead of waiting for the next poll.
                                layout_bid.setVisibility(View.GONE);
                                btnType = 2;
                                new_button.setBackgroundResource(R.color.button_bg);
                                SnackUtil.ShowToast(getBaseContext(),
                                        getString(R.string.pro_bjsucc));
                                generateMSG();
                                generateMySure();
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
     * 关注
     */
    private void generateFocus() {
        // Updates the follow views as soon as the request succeeds.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/focusPrj",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();

                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(getBaseContext(),
                                        getString(R.string.focus));
                                isfocus.setText(getString(R.string.pro_focus));
                                focus_img.setImageResource(R.mipmap.follow_img);
                                isFOCUS = true;
                                // Reloading the detail rereads the follow state from myFocusPrj.
                                generateDetail();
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
     * 取消关注
     */
    private void generateNotFocus() {
        // Removes this lot from the user's follows.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/cancelFocusPrj",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        // Success is judged only by the response text containing "true"; otherwise
                        // nothing happens and no message is shown.
                        if (responseInfo.result.contains("true")) {
                            SnackUtil.ShowToast(getBaseContext(),
                                    getString(R.string.cancelfocus));
                            isfocus.setText(getString(R.string.pro_nofocus));
                            focus_img.setImageResource(R.mipmap.nofollow_img);
                            isFOCUS = false;
                            generateDetail();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    private CountDownTimer countDownTimer;

    /**
     * Keeps one countdown: the previous timer is cancelled, then a new one counts stamp
     * milliseconds, updating pro_content each second and reloading the detail when it ends. For
     * example, stamp 90000 ticks for 90 seconds.
     */
    private void TaskTime(long stamp) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(stamp, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                pro_content.setText(getString(R.string.pro_plustime) + UtilDate.formatDuring(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                generateDetail();
            }
        }.start();
    }

    /**
     * isBtn and isBtn2 track the agreement checkbox of onDialogBZJ and onDialogBZJ2; each tap
     * flips the flag, confirm proceeds only while it is true, and checkXy resets it to false after
     * its request.
     */
    private boolean isBtn;
    private boolean isBtn2;
    /**
     * True when the auto-bid entry offers setting an auto bid and false when it offers cancelling
     * one; set by checkMySureList and cancelSubmitAuto.
     */
    private boolean isAdd;

    /**
     * 验证协议
     *
     * @param type
     */
    private void checkXy(final String type) {
        // Checks the agreements in xybm for this lot, class and package. type "1" comes from
        // onDialogBZJ2 and "2" from onDialogBZJ, and on success they open PayBZJActivity with LAST
        // "cz" or "zf" respectively.
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("glxm", keyid);
        params.addBodyParameter("wqlx", type);
        params.addBodyParameter("CLASS", project.getCLASS());
        // gltc is sent only when a package id is known.
        if (!TextUtils.isNull(TCID)) {
            params.addBodyParameter("gltc", TCID);
        }
        params.addBodyParameter("glxybm", xybm);
        client.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/s/prj/subXyCheck",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;


                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
                                null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        // The matching checkbox flag is reset on every answer, so the user must
                        // tick again before the next confirm.
                        if ("1".equals(type)) {
                            isBtn2 = false;
                        } else {
                            isBtn = false;
                        }
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                String msg = jObject.getString("msg");
                                SnackUtil.ShowToast(mActivity, msg);
                            } else {
                                if ("1".equals(type)) {
                                    Intent intent = new Intent(getBaseContext(),
                                            PayBZJActivity.class);
                                    intent.putExtra("LAST", "cz");
                                    intent.putExtra("TCID", TCID);
                                    intent.putExtra("KEYID", project.getKEYID());
                                    startActivity(intent);
                                } else if ("2".equals(type)) {
                                    Intent intent = new Intent(getBaseContext(),
                                            PayBZJActivity.class);
                                    intent.putExtra("LAST", "zf");
                                    intent.putExtra("TCID", TCID);
                                    intent.putExtra("KEYID", project.getKEYID());
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                        if ("1".equals(type)) {
                            isBtn2 = false;
                        } else {
                            isBtn = false;
                        }
                    }
                });
    }

    /**
     * 确认参竞
     */
    public void onDialogBZJ() {
        // Shows the deposit amount and package name; the dialog also receives the agreement list,
        // the lot id and the class.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
                ProjectDetaActivity.this.mContext, bzjItems, project.getKEYID(), project.getCLASS());
        builder.setTitle("￥" + TextUtils.readMoney(bzj));
        builder.setContent(bzjtcmc);
        builder.setTwoButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Each tap on the agreement option flips isBtn.
                if (isBtn) {
                    isBtn = false;
                } else {
                    isBtn = true;
                }

            }
        });
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Only a ticked agreement continues to checkXy with type "2"; otherwise a toast
                // asks for agreement.
                if (isBtn) {
                    checkXy("2");
                } else {
                    SnackUtil.ShowToast(
                            ProjectDetaActivity.this.mContext, "请阅读并同意保证金协议");
                    isBtn = false;
                }

            }
        });
        builder.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {

                    }
                });

        builder.create().show();
    }

    /**
     * 确认参竞 2
     */
    public void onDialogBZJ2() {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(
                ProjectDetaActivity.this.mContext, bzjItems, project.getKEYID(), project.getCLASS());
        // Only "1B" lots get the deposit amount as title in this dialog.
        if ("1B".equals(project.getCLASS())) {
            builder.setTitle("￥" + TextUtils.readMoney(bzj));
        }
        builder.setContent(bzjtcmc);
        builder.setOneButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if (isBtn2) {
                    isBtn2 = false;
                } else {
                    isBtn2 = true;
                }

            }
        });
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if (isBtn2) {
                    checkXy("1");
                } else {
                    SnackUtil.ShowToast(
                            ProjectDetaActivity.this.mContext, "请阅读并同意保证金协议");
                    isBtn2 = false;
                }

            }
        });
        builder.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {

                    }
                });

        builder.create().show();
    }

    /**
     * 确认报价
     */
    public void onDialogBJ(final String wtje) {
        // Shows the amount and the fee; confirm submits the amount, and cancel resets wtje to
        // ZDWTJ.
        OfferDialog.Builder builder = new OfferDialog.Builder(
                ProjectDetaActivity.this.mContext);
        builder.setTitle("￥" + TextUtils.readMoney(wtje));
        builder.setContent("￥" + TextUtils.readMoney(sxf));
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                generateTJBJ(wtje);
            }
        });
        builder.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        // Resetting wtje keeps the next default amount at the floor after an
                        // abandoned bid.
                        ProjectDetaActivity.this.wtje = project.getZDWTJ();
                    }
                });

        builder.create().show();
    }

    /**
     * 确认报价（含保证金及可用资金）
     */
    public void onDialogFDBJ(final String wtje) {
        // Also shows the BZJ_BM amount and the funds fdkyzj stored by generateYE beside the bid
        // amount and fee.
        OfferFDDialog.Builder builder = new OfferFDDialog.Builder(
                ProjectDetaActivity.this.mContext);
        builder.setAmount("￥" + TextUtils.readMoney(wtje));
        builder.setTitle("￥" + TextUtils.readMoney(sxf));
        builder.setContent("￥" + TextUtils.readMoney(project.getBZJ_BM()));
        builder.setContent2("￥" + TextUtils.readMoney(fdkyzj));
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                generateTJBJ(wtje);
            }
        });
        builder.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        ProjectDetaActivity.this.wtje = project.getZDWTJ();
                    }
                });

        builder.create().show();
    }

    /**
     * 竞拍充值
     */
    public void onDialogCz(String balance, String deposit) {
        // Shows the balance and the required amount as given, without readMoney; the button opens
        // PayBZJActivity with LAST "cz" for this lot and TCID.
        RechargeDialog.Builder builder = new RechargeDialog.Builder(
                ProjectDetaActivity.this.mContext);
        builder.setTitle("￥" + balance);
        builder.setContent("￥" + deposit);
        builder.setSingleButton("交纳保证金", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),
                        PayBZJActivity.class);
                intent.putExtra("LAST", "cz");
                intent.putExtra("TCID", TCID);
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
            }
        });
        builder.setCancelButton("关闭",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                    }
                });

        builder.create().show();
    }
}
