/*
 * Shows one judicial auction item, named by the itemno extra, and keeps its price, countdown, bid
 * records and the user's leading or behind badge live while the screen is open. getDetail runs
 * from onResume and fills the static sections. Its first success supplies xmid and jjcc, which
 * every bid request needs, and starts judicialRecorder, getPrice and banner loading. getPrice
 * stores the state code and user flags, then handleState redraws the panel and calls
 * startTimerTask. That opens a websocket for users with isSubmitBzj, or drives 10-second HTTP
 * polling through MyHandler; socket pushes and poll replies apply the same update rules. A bid
 * passes through judgeBail, generate and judgeSubmitPrice, then the input fragment or confirm
 * dialog, and ends in submitPrice.
 */
package com.evvirio.cbex.uisfpm;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialBannerAdapter;
import com.evvirio.cbex.adapter.JudicialDetailAdapter;
import com.evvirio.cbex.adapter.JudicialPriceRecorderAdapter;
import com.evvirio.cbex.adapter.WisdomAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.bean.BusDetail;
import com.evvirio.cbex.bean.JudicialDetail;
import com.evvirio.cbex.bean.JudicialNetEvent;
import com.evvirio.cbex.bean.JudicialPrice;
import com.evvirio.cbex.bean.JudicialPriceUpdate;
import com.evvirio.cbex.bean.JudicialRecorder;
import com.evvirio.cbex.bean.JudicialVr;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Wisdom;
import com.evvirio.cbex.bean.WisdomList;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.broadcast.NetBroadCastReciver;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.ui.NormalWebActivity;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.minibus.SubmitJpDialog;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectNoticeActivity;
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
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.AddListenerScrollView;
import com.evvirio.cbex.view.DoubleDesItem;
import com.evvirio.cbex.view.MyAddLinearLayout;
import com.evvirio.cbex.view.SingleItem;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the socket observer callbacks that receive live price pushes, and the fragment
 * listener through which InputJudicialNormal returns an entered price or asks to close.
 */
public class UJudicialDetailActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver, InputJudicialNormal.OnFragmentInteractionListener {

    /**
     * Item number from the launching intent. It keys the detail, VR, share, agreement and web-view
     * requests, while the bid endpoints use xmid and jjcc instead.
     */
    private String itemno;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    /**
     * True while the floating video button sits in place. The scroll listener clears it when it
     * slides the button out, and handler message 3 sets it again once scrolling has settled.
     */
    private boolean isShowLy = true;
    @ViewInject(R.id.video_sf_ll)
    LinearLayout video_sf_ll;
    @ViewInject(R.id.rl_null)
    RelativeLayout rl_null;
    @ViewInject(R.id.judicial_detail_head_banner)
    LinearLayout judicial_detail_head_banner;
    @ViewInject(R.id.judicial_banner)
    ViewPager judicial_banner;
    @ViewInject(R.id.judicial_indicator)
    TextView judicial_indicator;
    @ViewInject(R.id.share_topic)
    TextView share_topic;
    @ViewInject(R.id.judicial_detail_name)
    TextView judicial_detail_name;
    @ViewInject(R.id.judicial_auc_link)
    SingleItem judicial_auc_link;
    @ViewInject(R.id.judicial_notice)
    SingleItem judicial_notice;
    @ViewInject(R.id.judicial_auc_phone)
    SingleItem judicial_auc_phone;
    @ViewInject(R.id.judicial_enlist_num)
    TextView judicial_enlist_num;
    @ViewInject(R.id.judicial_attention_num)
    TextView judicial_attention_num;
    @ViewInject(R.id.judicial_watch_num)
    TextView judicial_watch_num;
    @ViewInject(R.id.judicial_stateName)
    TextView judicial_stateName;
    @ViewInject(R.id.judicial_timer)
    TextView judicial_timer;
    @ViewInject(R.id.judicial_curprice_show)
    TextView judicial_curprice_show;
    @ViewInject(R.id.judicial_curPrice)
    TextView judicial_curPrice;
    @ViewInject(R.id.judicial_state_price)
    TextView judicial_state_price;
    @ViewInject(R.id.judicial_state_bg)
    LinearLayout judicial_state_bg;
    @ViewInject(R.id.judicial_state_continue)
    RelativeLayout judicial_state_continue;
    @ViewInject(R.id.judicial_state_pause)
    LinearLayout judicial_state_pause;
    @ViewInject(R.id.judicial_state_pause_ll)
    LinearLayout judicial_state_pause_ll;
    @ViewInject(R.id.judicial_state2)
    TextView judicial_state2;
    @ViewInject(R.id.judicial_state3)
    TextView judicial_state3;
    @ViewInject(R.id.judicial_prior_price)
    TextView judicial_prior_price;
    @ViewInject(R.id.judicial_join_price)
    TextView judicial_join_price;
    @ViewInject(R.id.judicial_recorder_num)
    TextView judicial_recorder_num;
    @ViewInject(R.id.judicial_recorder_rl)
    RelativeLayout judicial_recorder_rl;
    @ViewInject(R.id.judicial_pricerecorder_rcy)
    RecyclerView judicial_pricerecorder_rcy;
    @ViewInject(R.id.judicial_recommend_rcy)
    RecyclerView judicial_recommend_rcy;
    @ViewInject(R.id.judicial_tab_ll)
    MyAddLinearLayout judicial_tab_ll;
    @ViewInject(R.id.judicial_tab_line)
    View judicial_tab_line;
    @ViewInject(R.id.judicial_change_line)
    View judicial_change_line;
    @ViewInject(R.id.judicial_change_ll)
    MyAddLinearLayout judicial_change_ll;
    @ViewInject(R.id.judicial_detail_web)
    WebView judicial_detail_web;
    @ViewInject(R.id.judicial_dynamic1_line)
    View judicial_dynamic1_line;
    @ViewInject(R.id.judicial_dynamic1_ddi)
    MyAddLinearLayout judicial_dynamic1_ddi;
    @ViewInject(R.id.judicial_dynamic2_line)
    View judicial_dynamic2_line;
    @ViewInject(R.id.judicial_dynamic2_ddi)
    MyAddLinearLayout judicial_dynamic2_ddi;
    @ViewInject(R.id.judicial_tip)
    LinearLayout judicial_tip;
    @ViewInject(R.id.judicial_tv_focus)
    TextView judicial_tv_focus;
    @ViewInject(R.id.judicial_detail_focus)
    ImageView judicial_detail_focus;
    @ViewInject(R.id.judicial_scroll)
    AddListenerScrollView judicial_scroll;
    @ViewInject(R.id.judicial_rank)
    Button judicial_rank;
    @ViewInject(R.id.rcy_wisdom)
    RecyclerView rcy_wisdom;
    @ViewInject(R.id.judicial_wisdom_line)
    View judicial_wisdom_line;
    @ViewInject(R.id.judicial_wisdom_ll)
    LinearLayout judicial_wisdom_ll;
    @ViewInject(R.id.judicial_detail_srf)
    SmartRefreshLayout judicial_detail_srf;
    @ViewInject(R.id.judicial_detail_price_recorder)
    LinearLayout judicial_detail_price_recorder;
    @ViewInject(R.id.judicial_detail_ll)
    LinearLayout judicial_detail_ll;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    /**
     * scrollY is a snapshot taken on touch release and then every 100 ms by message 3; lastY is
     * the latest offset reported by the scroll listener. When the two are equal, the view has
     * stopped moving.
     */
    private int scrollY;
    private int lastY;
    /**
     * Certification status read from preferences, consulted only in toCustomerService for
     * enterprise users who have a khh.
     */
    private String zt;
    /**
     * Current state code set by getPrice, such as jpz, wks or zbz. Push and poll updates compare
     * their style field with it to decide whether to re-fetch, and the countdown reads it on every
     * tick.
     */
    private String state;
    /**
     * Backing list of priceRecorderAdapter. judicialRecorder clears and refills it in place, so
     * the adapter keeps the same reference.
     */
    private List<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean> recList = new ArrayList<>();
    private JudicialPriceRecorderAdapter priceRecorderAdapter;
    private JudicialDetailAdapter detailAdapter;
    /**
     * Backing list of the recommended-project grid, filled with at most three entries by
     * getHotProject.
     */
    private List<Project> list = new ArrayList<>();
    private JudicialBannerAdapter jpBannerAdapter;
    /**
     * Number of banner pages: the image count, plus one when there is a video. It is the modulus
     * for the page indicator; for example, 3 images and a video give 4, and pager position 5 shows
     * 2/4.
     */
    private int showCount = 1;
    private List<String> banners = new ArrayList<>();
    /**
     * Project id and round copied from the detail response. Both are null until getDetail first
     * succeeds.
     */
    private String xmid;
    private String jjcc;
    /**
     * Raw user object from the last getPrice reply. judgeSubmitPrice reads showTip, tipMsg and
     * auditTipMsg from it and does nothing while it is null.
     */
    private JSONObject userJson;
    private String khh;
    /**
     * Comes from getPrice; it decides whether a user without isSubmitBzj may continue to the
     * agreement step in judgeSubmitPrice.
     */
    private boolean isAudit;
    /**
     * isSetCert, qrrzfs, jgbz, userId and khh are loaded from preferences in initView and only
     * shape the customer-service user card.
     */
    private boolean isSetCert;
    private String qrrzfs;
    private String jgbz;
    private String userId;
    private WisdomAdapter wisdomAdapter;
    /**
     * Single handler for all timed work: 0 polls bidInfo, 1 polls bidRedisInfo, 2 applies a
     * debounced network event, 3 checks whether scrolling stopped and 4 re-checks the socket.
     * onDestroy removes all five.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Latest type 1 network event, kept so message 2 can read it after the 800 ms debounce.
     */
    private JudicialNetEvent mNetEvent;
    private NetBroadCastReciver receiver;
    /**
     * True until the first successful detail load. That load fills banners, court and notice info
     * and starts the record and price requests; sharing is refused while the flag is still true.
     */
    private boolean isFirst = true;
    private JudicialDetail.ObjectBean.DetailBean detail;
    /**
     * Cleared just before another screen is opened from here, so the next onResume skips one
     * reload. onResume then sets it back to true.
     */
    private boolean isNeedRefresh = true;
    /**
     * Follower count parsed from the detail response. Follow and unfollow change it by one locally
     * instead of re-fetching.
     */
    private int gzrs;
    private boolean isFOCUS;
    /**
     * Last known bid count. An update whose COUNT exceeds it triggers a record reload, and
     * judicialRecorder overwrites it with the server's total.
     */
    private int mPriceCount = 0;
    /**
     * Highest price seen so far. getPrice seeds it, falling back to ZDBJ when ZXJ is zero or less,
     * and later updates only raise it, so a late lower price never replaces the shown one.
     */
    private Double mZxj;
    /**
     * Handles of in-flight requests. Each sender passes its previous handle to cancelHandler
     * before sending again, so at most one request of each kind is pending.
     */
    private HttpHandler<String> detailHandler;
    private HttpHandler<String> recorderHandler;
    private HttpHandler<String> priceHandler;
    private HttpHandler<String> vrHandler;
    private HttpHandler<String> YhztHandler;
    /**
     * -1 means no court info has been parsed. The court row ignores clicks until getDetail stores
     * a real id.
     */
    private int courtid = -1;
    private String auc_link_phone;
    /**
     * Matches one tag: a run from < to the next >.
     */
    private String REGEX_HTML = "<[^>]+>";
    /**
     * Empty until getVideo finds a link; the video button click does nothing while it is empty.
     */
    private String videoLink = "";
    /**
     * Set by getPrice. When non-empty, the priority bid button is shown, and the value is sent as
     * sfxsyxq with every bid.
     */
    private String priority_order;
    private List<WisdomList.ObjectBean.ListBean.InstitutionInfosBean> wisdomList = new ArrayList<>();
    /**
     * Set to true when the socket delivers a p ping.
     */
    private boolean socketNet = false;

    /**
     * Removes every match of REGEX_HTML, then trims. For example, " <p>Reason</p> " becomes
     * "Reason"; text between tags and entities such as &nbsp; are kept.
     */
    public String delHTMLTag(String htmlStr) {
        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        htmlStr = htmlStr.trim();
        return htmlStr;
    }

    /**
     * Views must be injected before initView touches them. getDetail is not called here: onResume
     * follows onCreate and runs it, because isNeedRefresh starts as true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujudicial_detail);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        initView();
        getHotProject();
    }

    /**
     * Asks for the item's video and VR record with type FP. Success, server refusal, parse error
     * and network failure all end in setBanner, so the banner pager is built even when there is no
     * media.
     */
    private void getVideo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("type", "FP");
        params.addBodyParameter("id", xmid);
        params.addBodyParameter("xtmk", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/s/prj/toly", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    ValvoZaVideo video = GsonImpl.get().toObject(json, ValvoZaVideo.class);
                    if (video.isSuccess()) {
                        // A non-null record shows the floating video button and keeps its app link
                        // for the click handler. A VR link also makes the banner adapter show a VR
                        // entry titled with the stage label and item name.
                        if (StringUtil.isNotNull(video.getObject().getLy())) {
                            video_sf_ll.setVisibility(View.VISIBLE);
                            videoLink = video.getObject().getLy().getLY_DZ_APP();
                            if (StringUtil.isNotNull(video.getObject().getLy().getVR_DZ_APP())) {
                                String url = video.getObject().getLy().getVR_DZ_APP();
                                String content = (TextUtils.isNull(detail.getAuction_stage()) ? "" : judgeStage(detail.getAuction_stage())) + detail.getItem_name();
                                jpBannerAdapter.setVr(true, url, content);
                            }
                        }
                        setBanner();
                        LogUtil.json(TAG, json);
                    } else {
                        setBanner();
                        SnackUtil.ShowToast(mActivity, video.getMsg());
                    }
                } catch (Exception e) {
                    setBanner();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBanner();
            }
        });
    }

    /**
     * Called only from message 2, once, the first time the network is reported up, guarded by
     * isWebLoad. JavaScript is enabled for the page, and any SSL error cancels the load.
     */
    private void initWebView() {
        judicial_detail_web.getSettings().setJavaScriptEnabled(true);
        judicial_detail_web.getSettings().setDefaultTextEncodingName("UTF-8");
        judicial_detail_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        judicial_detail_web.loadUrl("https://exchange.example/page/sfpm/detail/wap/bdwjs?itemno=" + itemno);
    }

    /**
     * Debounces connectivity changes. Each type 1 event replaces the pending message 2, so only
     * the last event of an 800 ms burst is applied; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(JudicialNetEvent netEvent) {
        if ("1".equals(netEvent.getType())) {
            mNetEvent = netEvent;
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            // Posting with a delay, instead of acting at once, lets a rapid off-on flap settle
            // before the UI reacts.
            handler.sendEmptyMessageDelayed(2, 800);
        }
    }

    /**
     * Holds the activity weakly, so delayed messages in the queue do not keep a finished activity
     * alive. Every case is skipped once the activity has been collected.
     */
    static class MyHandler extends Handler {
        WeakReference<UJudicialDetailActivity> mWeakReference;

        public MyHandler(UJudicialDetailActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UJudicialDetailActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Polls bidInfo and re-arms itself every 10 s. Pending 0 and 1 messages are
                    // removed first, so only one loop runs even when startTimerTask posts 0 again.
                    case 0:
                        activity.getCanSubmitPrice();
                        if (hasMessages(1)) {
                            removeMessages(1);
                        }
                        removeMessages(0);
                        // A user without isSubmitBzj gets exactly one bidInfo pass. isFirstSync is
                        // then cleared and the loop hands over to message 1, so later polls go to
                        // bidRedisInfo.
                        if (!activity.isSubmitBzj && activity.isFirstSync) {
                            activity.isFirstSync = false;
                            sendEmptyMessageDelayed(1, 10000);
                        } else {
                            sendEmptyMessageDelayed(0, 10000);
                        }
                        break;
                    // Polls bidRedisInfo every 10 s and removes any pending 0, so the two poll
                    // loops never run side by side.
                    case 1:
                        activity.getNoSubmitPrice();
                        if (hasMessages(0)) {
                            removeMessages(0);
                        }
                        removeMessages(1);
                        sendEmptyMessageDelayed(1, 10000);
                        break;
                    // Applies the debounced network event. Offline, it shows the empty layout and
                    // a toast; online, it loads the web view the first time and, after an outage,
                    // runs the recovery steps below.
                    case 2:
                        if (activity.mNetEvent.isNoNet()) {
                            activity.isNoNet = true;
                            activity.rl_null.setVisibility(View.VISIBLE);
                            SnackUtil.ShowToast(activity, "网络不可用,请检查您的网络");
                            LogUtil.e("registerNetStatus", "断网");
                        } else {
                            if (!activity.isWebLoad) {
                                activity.isWebLoad = true;
                                activity.initWebView();
                                LogUtil.e("registerNetStatus", "首次加载");
                            }
                            if (activity.isNoNet) {
                                activity.isNoNet = false;
                                LogUtil.e("registerNetStatus", "断网后重进");
                                activity.rl_null.setVisibility(View.GONE);
                                // Recovery reloads everything through the pull-refresh listener
                                // and returns to the top of the page.
                                activity.judicial_detail_srf.autoRefresh();
                                activity.judicial_scroll.scrollTo(0, 0);
                                // isFirWs is false only after startTimerTask has built socketUrl,
                                // so a reconnect always has a URL to use.
                                if (!activity.isFirWs && activity.isSubmitBzj && !TextUtils.isNull(activity.socketUrl)) {
                                    activity.socketConnect(activity.socketUrl);
                                }
                            }
                        }
                        break;
                    // Runs every 100 ms after a touch release. If the offset has not changed since
                    // the last snapshot and the button is hidden, it returns to translation 0 over
                    // 800 ms. Otherwise the snapshot is refreshed and the check repeats.
                    case 3:
                        if (hasMessages(3)) {
                            removeMessages(3);
                        }
                        if (activity.lastY == activity.scrollY && !activity.isShowLy) {
                            activity.isShowLy = true;
                            ObjectAnimator.ofFloat(activity.video_sf_ll,
                                    "translationX", 0, 0).setDuration(800).start();
                        } else {
                            activity.scrollY = activity.judicial_scroll.getScrollY();
                            sendEmptyMessageDelayed(3, 100);
                        }
                        break;
                    // Socket watchdog, armed 20 s after the last ping reply. socketConnect
                    // reconnects only when the connection is down, and the check is re-armed while
                    // isSubmitBzj holds.
                    case 4:
                        if (activity.isSubmitBzj) {
                            activity.socketConnect(activity.socketUrl);
                            removeMessages(4);
                            sendEmptyMessageDelayed(4, 20000);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Undoes the setup: event bus, connectivity receiver, banner playback, socket, all queued
     * messages, both poll requests and the countdown. Left queued, messages 0, 1 and 4 would keep
     * sending requests until the activity was garbage-collected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        jpBannerAdapter.playOnPause();
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        cancelHandler(canSubmitHandler);
        cancelHandler(noSubmitHandler);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only logs. Nothing is sent on open; the exchange is driven by the server's p pings, which
     * send answers.
     */
    @Override
    public void onOpen() {
        LogUtil.e("websocket", "订阅成功");
    }

    /**
     * Answers a ping with "a" when connected and pushes the message 4 watchdog 20 s ahead. The
     * watchdog therefore fires only after 20 s without a ping.
     */
    public void send() {
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage("a");
        }
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        handler.sendEmptyMessageDelayed(4, 20000);
    }

    /**
     * Only logs. Reconnection is left to the message 4 watchdog and to the network-recovery path
     * of message 2.
     */
    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
        LogUtil.e("websocket", "订阅关闭");
    }

    /**
     * "p" is a keep-alive ping. Any other payload is a JSON price update, handled by the same
     * rules as a bidInfo poll reply; any parse or number failure is caught and that update is
     * dropped.
     */
    @Override
    public void onTextMessage(String payload) {
        if ("p".equals(payload)) {
            socketNet = true;
            send();
        } else {
            try {
                LogUtil.e(TAG, payload);
                LogUtil.json(TAG, payload);
                JudicialPriceUpdate update = GsonImpl.get().toObject(payload, JudicialPriceUpdate.class);
                String ZGJ = update.getObject().getZGJ();
                String ZXJ = update.getObject().getZXJ();
                Double xzgj = Double.valueOf(ZGJ);
                Double zxj = Double.valueOf(ZXJ);
                // A higher bid count, or ZGJ differing from ZXJ, means the record list is stale.
                // It is reloaded, and for users with isSubmitBzj the leading or behind badge is
                // refreshed too.
                if (Integer.valueOf(update.getObject().getCOUNT()) > mPriceCount || xzgj != zxj) {
                    judicialRecorder();
                    if (isSubmitBzj) {
                        judgeYhzt();
                    }
                }
                // Stored after the comparison, so the next update is compared against this one.
                mPriceCount = Integer.valueOf(update.getObject().getCOUNT());
                String sjCount = update.getObject().getFID_CKCS();
                String newState = update.getObject().getStyle();
                // FID_CKCS is the delay count used in the timer suffix; an empty value counts as
                // 0.
                int count = Integer.valueOf(TextUtils.isNull(sjCount) ? "0" : sjCount);
                // Only a higher price is applied. It becomes mZxj, goes into bidWallet for the bid
                // input, is posted on the event bus and replaces the shown price. Example: with
                // mZxj 100000, ZGJ 105000 updates the display, but a late 103000 is ignored.
                if (xzgj > mZxj) {
                    mZxj = xzgj;
                    bidWallet.setWTJE(update.getObject().getZGJ());
                    bidWallet.setZDWTJ(update.getObject().getZDWTJ());
                    EventBus.getDefault().post(new MessageEvent(124, update.getObject().getZGJ(), update.getObject().getZDWTJ()));
                    judicial_curPrice.setText("¥" + TextUtils.readMoney(update.getObject().getZGJ()));
                }
                // A changed state code needs the full redraw that getPrice and handleState
                // perform.
                if (!newState.equals(state)) {
                    getPrice();
                }

                // STAMP is used as the remaining milliseconds. The countdown restarts only in the
                // three states that can show one.
                if (!TextUtils.isNullZreo(update.getObject().getSTAMP())) {
                    if ("jpz".equals(state) || "wks".equals(state) || "zbz".equals(state)) {
                        TaskTime(Long.valueOf(update.getObject().getSTAMP()), "距结束: ", count <= 0 ? 0 : count, update.getObject().getJYZT());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles of the two poll requests. They are cancelled before each new poll and in onDestroy.
     */
    private HttpHandler<String> canSubmitHandler;
    private HttpHandler<String> noSubmitHandler;

    /**
     * Polls bidInfo, driven by message 0. The tag joins xmid and the current user id, and
     * isSubmitBzj travels in the query. A reply without an object is ignored; otherwise the
     * onTextMessage update rules apply.
     */
    private void getCanSubmitPrice() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", String.valueOf(xmid));
        params.addBodyParameter("jjcc", String.valueOf(jjcc));
        cancelHandler(canSubmitHandler);
        canSubmitHandler = httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/bidInfo?tag=" + xmid + "_" + Global.getInstance().getUser(mActivity).getUSERID() + "&isSubmitBzj=" + isSubmitBzj, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JudicialPriceUpdate update = GsonImpl.get().toObject(json, JudicialPriceUpdate.class);
                    // Returning early keeps the old price and timer, rather than letting the field
                    // reads below throw.
                    if (update.getObject() == null) {
                        return;
                    }
                    String ZGJ = update.getObject().getZGJ();
                    String ZXJ = update.getObject().getZXJ();
                    Double xzgj = Double.valueOf(ZGJ);
                    Double zxj = Double.valueOf(ZXJ);
                    if (Integer.valueOf(update.getObject().getCOUNT()) > mPriceCount || xzgj != zxj) {
                        judicialRecorder();
                        if (isSubmitBzj) {
                            judgeYhzt();
                        }
                    }
                    mPriceCount = Integer.valueOf(update.getObject().getCOUNT());
                    String sjCount = update.getObject().getFID_CKCS();
                    String newState = update.getObject().getStyle();
                    int count = Integer.valueOf(TextUtils.isNull(sjCount) ? "0" : sjCount);
                    if (xzgj > mZxj) {
                        mZxj = xzgj;
                        bidWallet.setWTJE(update.getObject().getZGJ());
                        bidWallet.setZDWTJ(update.getObject().getZDWTJ());
                        EventBus.getDefault().post(new MessageEvent(124, update.getObject().getZGJ(), update.getObject().getZDWTJ()));
                        judicial_curPrice.setText("¥" + TextUtils.readMoney(update.getObject().getZGJ()));
                    }
                    if (!newState.equals(state)) {
                        getPrice();
                    }

                    if (!TextUtils.isNullZreo(update.getObject().getSTAMP())) {
                        if ("jpz".equals(state) || "wks".equals(state) || "zbz".equals(state)) {
                            TaskTime(Long.valueOf(update.getObject().getSTAMP()), "距结束: ", count <= 0 ? 0 : count, update.getObject().getJYZT());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "canSubmit:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Polls bidRedisInfo, driven by message 1. The update rules match the bidInfo reply, except
     * that the leading or behind badge is never refreshed from here.
     */
    private void getNoSubmitPrice() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", String.valueOf(xmid));
        params.addBodyParameter("jjcc", String.valueOf(jjcc));
        cancelHandler(noSubmitHandler);
        noSubmitHandler = httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/bidRedisInfo", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JudicialPriceUpdate update = GsonImpl.get().toObject(json, JudicialPriceUpdate.class);
                    JudicialPriceUpdate.ObjectBean object = update.getObject();
                    if (object == null) {
                        return;
                    }
                    String ZGJ = update.getObject().getZGJ();
                    String ZXJ = update.getObject().getZXJ();
                    Double xzgj = Double.valueOf(ZGJ);
                    Double zxj = Double.valueOf(ZXJ);
                    // Only the record list is reloaded here, since this path serves users without
                    // isSubmitBzj, who have no badge.
                    if (Integer.valueOf(update.getObject().getCOUNT()) > mPriceCount || xzgj != zxj) {
                        judicialRecorder();
                    }
                    mPriceCount = Integer.valueOf(object.getCOUNT());
                    String sjCount = object.getFID_CKCS();
                    int count = Integer.valueOf(TextUtils.isNull(sjCount) ? "0" : sjCount);
                    String newState = object.getStyle();
                    if (xzgj > mZxj) {
                        mZxj = xzgj;
                        bidWallet.setWTJE(update.getObject().getZGJ());
                        bidWallet.setZDWTJ(update.getObject().getZDWTJ());
                        EventBus.getDefault().post(new MessageEvent(124, update.getObject().getZGJ(), update.getObject().getZDWTJ()));
                        judicial_curPrice.setText("¥" + TextUtils.readMoney(object.getZGJ()));
                    }
                    if (!newState.equals(state)) {
                        getPrice();
                    }

                    if (!TextUtils.isNullZreo(object.getSTAMP())) {
                        if ("jpz".equals(state) || "wks".equals(state) || "zbz".equals(state)) {
                            TaskTime(Long.valueOf(object.getSTAMP()), "距结束: ", count <= 0 ? 0 : count, object.getJYZT());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "noSubmit:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 计时器
     *
     * @param times
     * @param tag
     * @param count
     */
    CountDownTimer countDownTimer;

    /**
     * Replaces any running countdown with one that lasts times plus one second and ticks every
     * second; times 60000 runs 61 s. Each tick in jpz or zbz shows tag and the remaining time,
     * adding "(count次延时)" when jyzt parses to 320 or more. In any other state the first tick
     * cancels the timer.
     */
    private void TaskTime(long times, String tag, int count, String jyzt) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(times + 1 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String strYsd = "";
                if ("jpz".equals(state) || "zbz".equals(state)) {
                    try {
                        // A jyzt that is not a number skips the suffix without stopping the
                        // countdown.
                        if (Integer.valueOf(jyzt) >= 320) {
                            strYsd = "(" + count + "次延时)";
                        }
                    } catch (Exception e) {
                    }
                    judicial_timer.setText(tag + UtilDate.formatDuring(millisUntilFinished) + strYsd);
                } else {
                    // state may change while the timer runs, for example after a push, so each
                    // tick checks it again.
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Reloads when isNeedRefresh is set. On the first resume only getDetail runs, because records
     * and price need xmid and jjcc from it; later resumes reload records and price directly too. A
     * cleared flag skips this one reload and is then reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            if (!isFirst) {
                judicialRecorder();
                getPrice();
            }
            getDetail();
        }
        if (!isNeedRefresh) {
            isNeedRefresh = true;
        }
    }

    /**
     * Created lazily by socketConnect and reused for reconnects. null means no socket was ever
     * opened, which startTimerTask treats like a closed one.
     */
    WebSocketConnection mConnection;
    private URI mServerURI;

    /**
     * Opens the socket on first use and reconnects a closed one to url. A live connection is left
     * alone even if url differs. URI and connect errors are swallowed, so a failed attempt changes
     * nothing.
     */
    public void socketConnect(String url) {
        try {
            if (mConnection == null) {
                mConnection = new WebSocketConnection();
                mServerURI = new URI(url);
                mConnection.connect(mServerURI, this);
            } else if (!mConnection.isConnected()) {
                mConnection.disconnect();
                mServerURI = new URI(url);
                mConnection.connect(mServerURI, this);
            }
        } catch (URISyntaxException e) {
        } catch (WebSocketException e) {
        }
    }

    /**
     * Only text frames carry data on this socket; raw and binary frames are ignored.
     */
    @Override
    public void onRawTextMessage(byte[] payload) {

    }

    @Override
    public void onBinaryMessage(byte[] payload) {

    }

    /**
     * 竞价记录
     */
    private void judicialRecorder() {
        // Loads the newest page of three bid records. An empty page only sets the header to
        // 竞价记录(0) and leaves the previous rows in place.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", xmid);
        params.addBodyParameter("jjcc", jjcc);
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "3");
        cancelHandler(recorderHandler);
        recorderHandler = utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/appWtList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JudicialRecorder obj = GsonImpl.get().toObject(json, JudicialRecorder.class);
                    List<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean> object = obj.getObject().getWtResult().getObject();
                    if (object.size() <= 0) {
                        judicial_recorder_num.setText("竞价记录(0)");
                        return;
                    }
                    // The header shows the server's total, not the three rows shown, and
                    // mPriceCount is aligned with it for the next update comparison.
                    mPriceCount = obj.getObject().getTotalCount();
                    judicial_recorder_num.setText("竞价记录(" + mPriceCount + ")");
                    recList.clear();
                    // Each row is stamped with the reply's top-level KHH before the adapter
                    // redraws.
                    for (int i = 0; i < object.size(); i++) {
                        JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean bean = object.get(i);
                        bean.setKHH(obj.getObject().getKHH());
                        recList.add(bean);
                    }
                    priceRecorderAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    judicial_recorder_num.setText("竞价记录(0)");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                judicial_recorder_num.setText("竞价记录(0)");
            }
        });
    }

    /**
     * isWebLoad makes initWebView run once; isNoNet remembers an outage so recovery runs once;
     * isFirWs stays true until startTimerTask has built a socket URL.
     */
    private boolean isWebLoad;
    private boolean isNoNet;
    private boolean isFirWs = true;

    /**
     * Asks the server for the loan page of the chosen institution for this project and round. It
     * opens the returned URL in NormalWebActivity, or toasts msg when success is false.
     */
    private void goWisdom(final String id) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", xmid);
        params.addBodyParameter("jjcc", jjcc);
        params.addBodyParameter("institutionId", id);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/tozhp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
                    } else {
                        JSONObject object = jsonObject.getJSONObject("object");
                        String url = object.getString("zhpUrl");
                        NormalWebActivity.start(mActivity, "智汇拍", url);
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
     * Shows the loan-institution section only when the first list entry has institutions, and
     * replaces the shared wisdomList in place. An empty or failed reply leaves the section as it
     * was.
     */
    private void initWisdomList() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmid", xmid);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/queryZhpLoanBank", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    WisdomList wisdomList = GsonImpl.get().toObject(json, WisdomList.class);
                    List<WisdomList.ObjectBean.ListBean> list = wisdomList.getObject().getList();
                    if (list != null && list.size() > 0 && list.get(0).getInstitutionInfos() != null && list.get(0).getInstitutionInfos().size() > 0) {
                        judicial_wisdom_ll.setVisibility(View.VISIBLE);
                        judicial_wisdom_line.setVisibility(View.VISIBLE);
                        UJudicialDetailActivity.this.wisdomList.clear();
                        UJudicialDetailActivity.this.wisdomList.addAll(list.get(0).getInstitutionInfos());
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
     * Reads the first entry's ifShow flag and loads the institution list only when it is true.
     */
    private void initWisdom() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", xmid);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/showzhp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    Wisdom wisdom = GsonImpl.get().toObject(json, Wisdom.class);

                    List<Wisdom.ObjectBean.ListBean> list = wisdom.getObject().getList();
                    if (StringUtil.isNotNull(list)) {
                        boolean isShow = list.get(0).isIfShow();
                        if (isShow) {
                            initWisdomList();
                        }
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
     * Builds the pager once media info is known. With a detail video, a video item using pic as
     * its poster is added and the page count grows by one, so 2 images plus a video show 1/3. The
     * adapter is assigned last, after its data is set.
     */
    private void setBanner() {
        showCount = banners.size();
        BusDetail.SpdzInfoBean spdz = null;
        if (!TextUtils.isNull(detail.getVideo())) {
            spdz = new BusDetail.SpdzInfoBean();
            spdz.setPICRS(detail.getPic());
            spdz.setDURL(detail.getVideo());
            showCount = banners.size() + 1;
        }
        jpBannerAdapter.updateSFPM(banners, spdz, 1);
        judicial_indicator.setText("1/" + showCount);
        // The adapter's ksbj callback clears isNeedRefresh, so returning from what it opens does
        // not reload the page.
        jpBannerAdapter.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int status) {
                isNeedRefresh = false;
            }
        });
        judicial_banner.setAdapter(jpBannerAdapter);
    }

    /**
     * Like getVideo, but asks only for the VR link by itemno; every outcome still ends in
     * setBanner.
     */
    private void getVr() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("itemno", itemno);
        cancelHandler(vrHandler);
        vrHandler = utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/tovr", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    JudicialVr vr = GsonImpl.get().toObject(json, JudicialVr.class);
                    if (vr.isSuccess()) {
                        if (StringUtil.isNotNull(vr.getObject().getVr())) {
                            String url = vr.getObject().getVr().getVR_DZ_APP();
                            String content = (TextUtils.isNull(detail.getAuction_stage()) ? "" : judgeStage(detail.getAuction_stage())) + detail.getItem_name();
                            jpBannerAdapter.setVr(true, url, content);
                        }
                        setBanner();
                        LogUtil.json(TAG, json);
                    } else {
                        setBanner();
                        SnackUtil.ShowToast(mActivity, vr.getMsg());
                    }
                } catch (Exception e) {
                    setBanner();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBanner();
            }
        });
    }


    /**
     * 详情
     */
    private void getDetail() {
        // Loads the item detail. Lists, counts and follow state are redrawn on every call, while
        // the one-time parts run on the first success only. xmid and jjcc are copied here, and the
        // bid endpoints depend on them.
        HttpUtils utils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("itemno", itemno);
        cancelHandler(detailHandler);
        detailHandler = utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/appDetail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JudicialDetail detailObj = GsonImpl.get().toObject(json, JudicialDetail.class);
                    if (detailObj.isSuccess()) {
                        List<JudicialDetail.ObjectBean.TabListBean> tabList = detailObj.getObject().getTabList();
                        List<JudicialDetail.ObjectBean.ChangeListBean> changeList = detailObj.getObject().getChangeList();
                        // 动态详情
                        List<JudicialDetail.ObjectBean.DynamicList1Bean> dynamicList1 = detailObj.getObject().getDynamicList1();
                        // 动态详情2
                        List<JudicialDetail.ObjectBean.DynamicList2Bean> dynamicList2 = detailObj.getObject().getDynamicList2();
                        detail = detailObj.getObject().getDetail();
                        xmid = String.valueOf(detail.getXMID());
                        jjcc = String.valueOf(detail.getJJCC());
                        //初始化智汇拍
                        initWisdomList();
                        // The reply is reparsed as raw JSON, because court, notice and attrs are
                        // read by key rather than through the bean.
                        JSONObject obj = new JSONObject(json);
                        setChangeList(changeList);
                        setTabList(tabList);
                        setDynamicList(dynamicList1);
                        setDynamicList2(dynamicList2);

                        //关注状态
                        int state = detailObj.getObject().getSfgz();
                        //0 未关注 1 已关注
                        if (state == 0) {
                            isFOCUS = false;
                            judicial_detail_focus.setImageResource(R.mipmap.offer_icon_follow_normal);
                            judicial_tv_focus.setText("关注");
                        } else {
                            isFOCUS = true;
                            judicial_detail_focus.setImageResource(R.mipmap.offer_icon_follow_focus);
                            judicial_tv_focus.setText("已关注");
                        }

                        String bmrs = TextUtils.formatWGCS(String.valueOf(detailObj.getObject().getBmrs()));
                        judicial_enlist_num.setText(bmrs);

                        String gzrs = TextUtils.formatWGCS(String.valueOf(detailObj.getObject().getGzrs()));
                        // Kept as an int so follow and unfollow can change it locally.
                        UJudicialDetailActivity.this.gzrs = Integer.valueOf(gzrs);
                        judicial_attention_num.setText(gzrs);

                        String wgcs = TextUtils.formatWGCS(String.valueOf(detailObj.getObject().getWgcs()));
                        judicial_watch_num.setText(wgcs);

                        // One-time setup: the first record and price loads start now that xmid and
                        // jjcc are known, and the title, court, notice and banners are built.
                        if (isFirst) {
                            isFirst = false;
                            judicialRecorder();
                            getPrice();
                            String stageName = (TextUtils.isNull(detail.getAuction_stage()) ? "" : judgeStage(detail.getAuction_stage())) + detail.getItem_name();
                            judicial_detail_name.setText(stageName);
                            auc_link_phone = detail.getAuc_link_phone();
                            // If count_info or ggxx_info is missing, the notice row is hidden;
                            // court values read before the failure stay set.
                            try {
                                JSONObject object = obj.getJSONObject("object");
                                JSONObject courtInfo = object.getJSONObject("count_info");
                                String courtName = courtInfo.getString("court_name");
                                courtid = courtInfo.getInt("courtid");
                                judicial_auc_link.setDes(courtName);
                                judicial_auc_link.setLink(courtName);
                                JSONObject ggxx = object.getJSONObject("ggxx_info");
                                judicial_notice.setShowLine(true);
                                String notionName = ggxx.getString("notice_name");
                                String notionUrl = ggxx.getString("notice_code");
                                judicial_notice.setLink(notionUrl);
                                judicial_notice.setDes(notionName);
                            } catch (Exception e) {
                                judicial_notice.setVisibility(View.GONE);
                            }
                            judicial_auc_phone.setDes(detail.getAuc_link());
                            // attrs holds a JSON string whose imgList gives extra image paths.
                            String attrs = obj.getJSONObject("object").getJSONObject("detail").getString("attrs");
                            banners.clear();
                            JSONArray array = null;
                            if (StringUtil.isNotNull(attrs)) {
                                JSONObject jsonObject = new JSONObject(attrs);
                                if (jsonObject.has("imgList")) {
                                    array = jsonObject.getJSONArray("imgList");
                                }

                            }
                            // Banner order: the default image when there is no pic, no logo and no
                            // imgList. Otherwise the logo image comes first if there is a logo,
                            // then each imgList uri prefixed with the site host. A pic alone
                            // therefore yields an empty list.
                            if (TextUtils.isNull(detail.getPic())
                                    && TextUtils.isNull(detail.getLogo())
                                    && (array == null || array.length() == 0)
                                    ) {
                                banners.add("https://exchange.example/res/prj/default/images/bd_default.jpg");
                            } else {
                                if (!TextUtils.isNull(detail.getLogo())) {
                                    banners.add("https://exchange.example/LbFiles/BDXX_logo800/" + itemno + ".jpg");
                                }
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = (JSONObject) array.get(i);
                                        banners.add("https://exchange.example" + object.getString("uri"));
                                    }
                                }
                            }

                            // Banners are final at this point, so getVideo can finish with
                            // setBanner.
                            getVideo();
                        }
                    } else {
                        SnackUtil.ShowToast(mActivity, detailObj.getMsg());
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "detail:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Lays out label and value pairs two per row. For example, 5 entries give rows (0,1), (2,3)
     * and (4), with the second column hidden in the last row.
     */
    private void setDynamicList2(List<JudicialDetail.ObjectBean.DynamicList2Bean> dynamicList) {
        if (dynamicList == null || dynamicList.size() == 0) {
            judicial_dynamic2_ddi.setVisibility(View.GONE);
            return;
        }
        judicial_dynamic2_line.setVisibility(View.VISIBLE);
        judicial_dynamic2_ddi.removeAllViewsInLayout();
        for (int i = 0; i < dynamicList.size(); i += 2) {
            String des = dynamicList.get(i).getValue();
            DoubleDesItem item = new DoubleDesItem(mActivity);
            item.setFirTitle(dynamicList.get(i).getLabel() + ": ");
            // A value containing 变卖周期 is rebuilt from the first two split pieces, with a line
            // break placed before that word.
            if (des.contains("变卖周期")) {
                String[] split = des.split("变卖周期", -1);
                des = split[0] + "\n" + "变卖周期" + split[1];
                item.setFirDes(des);
            } else {
                item.setFirDes(des);
            }

            if (i + 1 <= dynamicList.size() - 1) {
                String des2 = dynamicList.get(i + 1).getValue();
                item.setSecTitle(dynamicList.get(i + 1).getLabel() + ": ");
                item.setSecDes(des2);
            } else {
                item.setShowSecLL(false);
            }

            // Only the first row gets a 15dp top margin; every row gets a 15dp bottom margin.
            if (i == 0) {
                item.setMargin(0, ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(15));
            } else {
                item.setMargin(0, 0, 0, ScreenUtil.dip2px(15));
            }
            judicial_dynamic2_ddi.addSingleView(item, item.getParams());
        }
        judicial_dynamic2_ddi.reFresh();

    }

    /**
     * Same pairing and margins as setDynamicList2, without the line-break rule.
     */
    private void setDynamicList(List<JudicialDetail.ObjectBean.DynamicList1Bean> dynamicList) {
        if (dynamicList == null || dynamicList.size() == 0) {
            judicial_dynamic1_ddi.setVisibility(View.GONE);
            return;
        }
        judicial_dynamic1_line.setVisibility(View.VISIBLE);
        judicial_dynamic1_ddi.removeAllViewsInLayout();

        for (int i = 0; i < dynamicList.size(); i += 2) {
            String des = dynamicList.get(i).getValue();


            DoubleDesItem item = new DoubleDesItem(mActivity);
            item.setFirTitle(dynamicList.get(i).getLabel() + ": ");
            item.setFirDes(des);

            if (i + 1 <= dynamicList.size() - 1) {
                String des2 = dynamicList.get(i + 1).getValue();
                item.setSecTitle(dynamicList.get(i + 1).getLabel() + ": ");
                item.setSecDes(des2);
            } else {
                item.setShowSecLL(false);
            }

            if (i == 0) {
                item.setMargin(0, ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(15));
            } else {
                item.setMargin(0, 0, 0, ScreenUtil.dip2px(15));
            }
            judicial_dynamic1_ddi.addSingleView(item, item.getParams());
        }
        judicial_dynamic1_ddi.reFresh();
    }

    /**
     * Adds one link row per tab, opening its href in BaseWebActivity. Every row but the last draws
     * a divider.
     */
    private void setTabList(List<JudicialDetail.ObjectBean.TabListBean> tabList) {
        if (tabList == null || tabList.size() == 0) {
            judicial_tab_ll.setVisibility(View.GONE);
            return;
        }
        judicial_tab_line.setVisibility(View.VISIBLE);
        judicial_tab_ll.removeAllViewsInLayout();
        for (int i = 0; i < tabList.size(); i++) {
            final SingleItem singleItem = new SingleItem(mActivity);
            singleItem.setTitle(tabList.get(i).getLabel());
            singleItem.setShowDes(false);
            singleItem.setLink("https://exchange.example" + tabList.get(i).getHref());

            if (i < tabList.size() - 1) {
                singleItem.setShowLine(true);
            }
            singleItem.setOnItemClickListener(new SingleItem.onItemClickListener() {
                @Override
                public void onSingleItemClick(String id) {
                    isNeedRefresh = false;
                    BaseWebActivity.start(mActivity, singleItem.getTitle(), id);
                }

                @Override
                public void onImageClick() {

                }
            });
            // The 成交确认书 row is added hidden; only handleSuccess reveals it, once the auction has
            // closed.
            if ("成交确认书".equals(tabList.get(i).getLabel())) {
                singleItem.setVisibility(View.GONE);
            }
            judicial_tab_ll.addSingleView(singleItem, singleItem.getParams());
        }
        judicial_tab_ll.reFresh();
    }

    /**
     * Shows at most the first two change links, opened in UJudicialWebActivity.
     */
    private void setChangeList(List<JudicialDetail.ObjectBean.ChangeListBean> changeList) {
        if (changeList == null || changeList.size() == 0) {
            judicial_change_ll.setVisibility(View.GONE);
            return;
        }
        int max = changeList.size();
        int showCount = 2;
        judicial_change_ll.removeAllViewsInLayout();
        judicial_change_line.setVisibility(View.VISIBLE);

        for (int i = 0; i < max && i < showCount; i++) {
            SingleItem item = new SingleItem(mActivity);
            item.setTitle(changeList.get(i).getLabel());
            item.setShowDes(false);
            item.setLink("https://exchange.example" + changeList.get(i).getHref());
            // The divider test uses the full list size, so with three entries both visible rows
            // get a divider.
            if (i < changeList.size() - 1) {
                item.setShowLine(true);
            }
            item.setOnItemClickListener(new SingleItem.onItemClickListener() {
                @Override
                public void onSingleItemClick(String id) {
                    isNeedRefresh = false;
                    UJudicialWebActivity.start(mActivity, "历史版本", id, false);
                }

                @Override
                public void onImageClick() {

                }
            });
            judicial_change_ll.addSingleView(item, item.getParams());

        }
        judicial_change_ll.reFresh();
    }


    /**
     * 竞价实时状态
     */
    private void getPrice() {
        // Fetches the live bid state and user flags, then redraws through handleState. It sets
        // isSubmitBzj, isAudit, userJson, priority_order, state and mZxj, which the bidding flow
        // and the update handlers read.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", xmid);
        params.addBodyParameter("jjcc", jjcc);
        cancelHandler(priceHandler);
        priceHandler = utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/appPrjBidInfo", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JudicialPrice obj = GsonImpl.get().toObject(json, JudicialPrice.class);
                    JudicialPrice.ObjectBean.DetailBean detail = obj.getObject().getDetail();
                    JudicialPrice.ObjectBean.UserBean user = obj.getObject().getUser();
                    isSubmitBzj = user.isIsSubmitBzj();
                    isAudit = user.isAudit();
                    try {
                        JSONObject json1 = new JSONObject(json);
                        // A user object missing from the raw JSON leaves userJson as it was,
                        // without ending this update.
                        userJson = json1.getJSONObject("object").getJSONObject("user");
                    } catch (JSONException e) {
                    }
                    priority_order = user.getPriority_order();
                    state = detail.getType();
                    mZxj = Double.valueOf(detail.getZXJ());
                    Double zgj = Double.valueOf(detail.getZDWTJ());

                    // A current price of zero or less means no bid yet, so the starting price ZDBJ
                    // is shown and used. With ZXJ 0 and ZDBJ 50000, ¥ plus the formatted 50000 is
                    // shown and mZxj becomes 50000.
                    judicial_curPrice.setText(mZxj <= 0 ? "¥" + TextUtils.readMoney(detail.getZDBJ()) : "¥" + TextUtils.readMoney(detail.getZXJ()));
                    bidWallet.setWTJE(mZxj <= 0 ? detail.getZDBJ() : detail.getZXJ());
                    if (mZxj <= 0) {
                        mZxj = Double.valueOf(detail.getZDBJ());
                    }
                    bidWallet.setJJFD(detail.getJJFD());
                    // The wallet's ZDWTJ falls back to ZDBJ in the same way when ZDWTJ is zero or
                    // less.
                    bidWallet.setZDWTJ(zgj <= 0 ? detail.getZDBJ() : detail.getZDWTJ());
                    handleState(detail, user);
                } catch (Exception e) {
                    LogUtil.e(TAG, "getPrice:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Cancels a request only while it is still pending or running. Finished, failed or already
     * cancelled handles, and null, are left alone.
     */
    private void cancelHandler(HttpHandler<String> httpHandler) {
        if (httpHandler != null) {
            if (httpHandler.getState() != HttpHandler.State.SUCCESS
                    && httpHandler.getState() != HttpHandler.State.FAILURE
                    && httpHandler.getState() != HttpHandler.State.CANCELLED) {
                httpHandler.cancel();
            }
        }
    }

    /**
     * Loads hot projects into the recommendation grid, keeping at most the first three. Only JSON
     * errors are caught.
     */
    private void getHotProject() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("PageNo", "1");
        params.addBodyParameter("PageSize", "3");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/s/appIndex", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    list.clear();
                    JSONObject jsonObject = new JSONObject(info.result);
                    JSONObject object = new JSONObject(jsonObject.getString("object"));
                    List<Project> projects = new Gson().fromJson(object.getString("hotProjectList"), new TypeToken<List<Project>>() {
                    }.getType());
                    for (int i = 0; i < projects.size(); i++) {
                        if (i < 3) {
                            list.add(projects.get(i));
                        }
                    }
                    detailAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
            }
        });
    }

    /**
     * Step between judgeBail and judgeSubmitPrice. It runs the aqzx appIndex check behind a
     * progress dialog and continues with the same pos only on success.
     */
    private void generate(final int pos) {
        HttpUtils utils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(this);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        judgeSubmitPrice(pos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Maps auction_stage 1, 2 and 3 to bracketed labels used in titles; any other value gives an
     * empty prefix.
     */
    private String judgeStage(String s) {
        String str = "";
        switch (s) {
            case "1":
                str = "[一拍]";
                break;
            case "2":
                str = "[二拍]";
                break;
            case "3":
                str = "[变卖]";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Redraws the price panel for the state code. jpz, wks, zbz, qx, zh and zt also call
     * startTimerTask to keep updates flowing; dd, cj, ch, cp, zz and lp do not, and an unknown
     * code changes nothing.
     */
    private void handleState(JudicialPrice.ObjectBean.DetailBean detail, JudicialPrice.ObjectBean.UserBean user) {
        switch (state) {
            // Both buttons are enabled. Users with isSubmitBzj see 报价 and get their badge
            // refreshed; others see 参与报价. The countdown starts when STAMP is present.
            case "jpz":
                judicial_curprice_show.setText("当前价: ");
                judicial_stateName.setText("竞价中");
                judicial_state_bg.setVisibility(View.VISIBLE);
                judicial_state_bg.setBackgroundColor(getResources().getColor(R.color.judicial_red));
                judicial_state_continue.setVisibility(View.VISIBLE);
                judicial_state_pause.setVisibility(View.GONE);
                ll_price.setVisibility(View.VISIBLE);
                if (isSubmitBzj) {
                    judgeYhzt();
                    judicial_join_price.setText("报价");
                } else {
                    judicial_join_price.setText("参与报价");
                }
                judicial_join_price.setVisibility(View.VISIBLE);
                if (StringUtil.isNotNull(priority_order)) {
                    judicial_prior_price.setVisibility(View.VISIBLE);
                } else {
                    judicial_prior_price.setVisibility(View.GONE);
                }
                judicial_join_price.setBackgroundColor(getResources().getColor(R.color.judicial_red));
                judicial_join_price.setEnabled(true);
                judicial_prior_price.setBackgroundColor(getResources().getColor(R.color.text_red));
                judicial_prior_price.setEnabled(true);
                String sjCount = detail.getFID_CKCS();
                int count = Integer.valueOf(TextUtils.isNull(sjCount) ? "0" : sjCount);
                if (!TextUtils.isNullZreo(detail.getSTAMP())) {
                    TaskTime(Long.valueOf(detail.getSTAMP()), "距结束: ", count <= 0 ? 0 : count, detail.getJYZT());
                }
                judicial_tip.setVisibility(View.VISIBLE);
                startTimerTask();
                break;
            // wks and zbz share handleStartType and differ only in the price label.
            case "wks":
                judicial_curprice_show.setText("起拍价: ");
                handleStartType(detail);
                startTimerTask();
                break;
            case "zbz":
                judicial_curprice_show.setText("当前价: ");
                handleStartType(detail);
                startTimerTask();
                break;
            // dd and cj both render the finished view.
            case "dd":
                handleSuccess(detail, user);
                break;
            case "cj":
                handleSuccess(detail, user);
                break;
            case "qx":
                judicial_curprice_show.setText("起拍价: ");
                handleOtherType(detail, "本标的物已取消", "取消原因: ");
                startTimerTask();
                break;
            case "zh":
                judicial_curprice_show.setText("当前价: ");
                handleOtherType(detail, "本标的物已暂缓", "暂缓原因: ");
                startTimerTask();
                break;
            case "zt":
                judicial_curprice_show.setText("当前价: ");
                handleOtherType(detail, "本标的物已竞价暂停", "暂停原因: ");
                startTimerTask();
                break;
            case "ch":
                judicial_curprice_show.setText("当前价: ");
                handleOtherType(detail, "本标的物已撤回", "撤回原因: ");
                break;
            case "cp":
                judicial_curprice_show.setText("当前价: ");
                handleOtherType(detail, "本标的物已撤拍", "撤拍原因: ");
                break;
            case "zz":
                judicial_curprice_show.setText("当前价: ");
                handleOtherType(detail, "本标的物已中止", "中止原因: ");
                break;
            case "lp":
                judicial_curprice_show.setText("起拍价: ");
                handleOtherType(detail, "本标的物已流拍", "流拍原因: ");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's position. jjzt 1 hides the badge, 2 shows 您已落后 and 3 shows 您已领先; other
     * values leave the badge unchanged.
     */
    private void judgeYhzt() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", xmid);
        params.addBodyParameter("jjcc", jjcc);
        cancelHandler(YhztHandler);
        YhztHandler = httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/yhzt", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    String json = info.result;
                    LogUtil.json(TAG, json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject object = jsonObject.getJSONObject("object");
                    if (object != null) {
                        String jjzt = object.getString("jjzt");
                        switch (jjzt) {
                            case "1":
                                judicial_rank.setVisibility(View.GONE);
                                break;
                            case "2":
                                judicial_rank.setVisibility(View.VISIBLE);
                                judicial_rank.setText("您已落后");
                                judicial_rank.setBackgroundResource(R.mipmap.sfpm_icon_rank_myout);
                                break;
                            case "3":
                                judicial_rank.setVisibility(View.VISIBLE);
                                judicial_rank.setText("您已领先");
                                judicial_rank.setBackgroundResource(R.mipmap.sfpm_icon_rank_myfirst);
                                break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "judgeJyzt:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Shows a stopped state with its reason and hides the tip and the priority button. For 流拍 the
     * reason row is hidden.
     */
    private void handleOtherType(JudicialPrice.ObjectBean.DetailBean detail, String state2, String state3) {
        judicial_tip.setVisibility(View.GONE);
        judicial_state2.setText(state2);
        if ("本标的物已流拍".equals(state2)) {
            judicial_state_pause_ll.setVisibility(View.GONE);
        } else {
            judicial_state_pause_ll.setVisibility(View.VISIBLE);
            //包含<>或style则去除html标签
            if (detail.getReason() == null || (!detail.getReason().contains("<") && !detail.getReason().contains(">") && !detail.getReason().contains("style"))) {
                judicial_state3.setText(state3 + (StringUtil.isNotNull(detail.getReason()) ? detail.getReason() : "--"));
            } else {
                judicial_state3.setText(state3 + (StringUtil.isNotNull(detail.getReason()) ? delHTMLTag(detail.getReason()) : "--"));
            }
        }

        judicial_state_bg.setVisibility(View.GONE);
        judicial_state_continue.setVisibility(View.GONE);
        judicial_state_pause.setVisibility(View.VISIBLE);
        judicial_prior_price.setVisibility(View.GONE);
    }

    /**
     * Renders the finished auction. It reveals the hidden 成交确认书 tab, then chooses the message from
     * login and user flags, shows the end time if known, and disables both bid buttons.
     */
    private void handleSuccess(JudicialPrice.ObjectBean.DetailBean detail, JudicialPrice.ObjectBean.UserBean user) {
        judicial_tip.setVisibility(View.VISIBLE);
        for (int i = 0; i < judicial_tab_ll.getChildCount(); i++) {
            SingleItem singleItem = (SingleItem) judicial_tab_ll.getChildAt(i);
            if (singleItem.getTitle().equals("成交确认书")) {
                singleItem.setVisibility(View.VISIBLE);
                break;
            }
        }
        judicial_curprice_show.setText("成交价: ");
        judicial_stateName.setText("已结束");
        if (UtilSystem.personLogin(mActivity)) {
            // A logged-in user with isSubmitBzj and isZgbjr gets the winner text. One with only
            // isSubmitBzj gets thanks plus the top price. Everyone else, logged out included, gets
            // a plain ended label.
            if (user.isIsSubmitBzj() && user.isIsZgbjr()) {
                judicial_state2.setVisibility(View.GONE);
                judicial_state3.setTextColor(getResources().getColor(R.color.judicial_red));
                judicial_state3.setText("恭喜您成为最高报价方,请将剩余价款在规定时间内汇至法院指定账户,详见标的物司法处置公告");
                judicial_tip.setVisibility(View.GONE);
            } else if (user.isIsSubmitBzj()) {
                judicial_state2.setText("本期竞价已结束,感谢您的参与");
                judicial_state3.setText("最高报价金额: ");
                judicial_state_price.setVisibility(View.VISIBLE);
                judicial_state_price.setText(mZxj <= 0 ? "¥" + TextUtils.readMoney(detail.getZDBJ()) : "¥" + TextUtils.readMoney(detail.getZXJ()));
            } else {
                judicial_state2.setText("竞价结束");
                judicial_state_pause_ll.setVisibility(View.GONE);
            }
        } else {
            judicial_state2.setText("竞价结束");
            judicial_state_pause_ll.setVisibility(View.GONE);
        }
        // The end time is shown only when both date and time exist. The delay suffix follows the
        // same 320 rule as the countdown: FID_CKCS 3 with JYZT 320 appends (3次延时).
        if (StringUtil.isNotNull(detail.getSJJSRQ()) && StringUtil.isNotNull(detail.getSJJSSJ())) {
            String sjCount = detail.getFID_CKCS();
            int count = Integer.valueOf(TextUtils.isNull(sjCount) ? "0" : sjCount);
            String strYsd = "";
            String jyzt = detail.getJYZT();
            try {
                if (Integer.valueOf(jyzt) >= 320) {
                    strYsd = "(" + (count <= 0 ? 0 : count) + "次延时)";
                }
            } catch (Exception e) {
            }
            judicial_timer.setText("结束时间: " + UtilDate.upDay(detail.getSJJSRQ()) + detail.getSJJSSJ() + strYsd);
        }
        judicial_state_bg.setVisibility(View.VISIBLE);
        judicial_state_bg.setBackgroundColor(getResources().getColor(R.color.judicial_gray));
        judicial_state_continue.setVisibility(View.GONE);
        judicial_rank.setVisibility(View.GONE);
        judicial_state_pause.setVisibility(View.VISIBLE);
        judicial_join_price.setBackgroundColor(getResources().getColor(R.color.judicial_gray));
        judicial_join_price.setEnabled(false);
        judicial_prior_price.setVisibility(View.GONE);
    }

    /**
     * Pre-start view. Users with isSubmitBzj see a disabled 报价 button until bidding opens, while
     * others can still tap 参与报价 to enter the bidding flow. The priority button appears when
     * priority_order is set but stays disabled.
     */
    private void handleStartType(JudicialPrice.ObjectBean.DetailBean detail) {
        judicial_tip.setVisibility(View.VISIBLE);
        judicial_stateName.setText("即将开始");
        judicial_state_bg.setVisibility(View.VISIBLE);
        judicial_state_bg.setBackgroundColor(getResources().getColor(R.color.judicial_brown));
        judicial_state_continue.setVisibility(View.VISIBLE);
        judicial_rank.setVisibility(View.GONE);
        judicial_state_pause.setVisibility(View.GONE);
        ll_price.setVisibility(View.VISIBLE);
        if (isSubmitBzj) {
            judicial_join_price.setBackgroundColor(getResources().getColor(R.color.judicial_gray));
            judicial_join_price.setEnabled(false);
            judicial_join_price.setText("报价");
        } else {
            judicial_join_price.setBackgroundColor(getResources().getColor(R.color.judicial_red));
            judicial_join_price.setEnabled(true);
            judicial_join_price.setText("参与报价");
        }
        judicial_join_price.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNull(priority_order)) {
            judicial_prior_price.setVisibility(View.VISIBLE);
        } else {
            judicial_prior_price.setVisibility(View.GONE);
        }
        judicial_prior_price.setBackgroundColor(getResources().getColor(R.color.judicial_gray));
        judicial_prior_price.setEnabled(false);
        if (StringUtil.isNotNull(detail.getJJKSRQ()) && StringUtil.isNotNull(detail.getJJKSSJ())) {
            judicial_timer.setText("开始时间: " + UtilDate.upDay(detail.getJJKSRQ()) + detail.getJJKSSJ());
        }
    }

    /**
     * Does nothing while a socket is connected. Users with isSubmitBzj start the message 0 poll;
     * others start message 0 on the first call and message 1 after that.
     */
    private void startTimerTask() {
        if (mConnection == null || !mConnection.isConnected()) {
            if (isSubmitBzj) {
                LogUtil.e(TAG, "socket初始化");
                // A new URL and connection are made only when the logged-in id differs from
                // lastUserid. The URL tag joins the user id and the current time in milliseconds.
                if (StringUtil.isNull(lastUserid) || !lastUserid.equals(Global.getInstance().getUser(mActivity).getUSERID())) {
                    lastUserid = Global.getInstance().getUser(mActivity).getUSERID();
                    socketUrl = "wss://exchange.example/websocket/bidInfoServer/sfpm_appandroid/" + xmid + "?isSubmitBzj=" + isSubmitBzj + "&tag=" + Global.getInstance().getUser(mActivity).getUSERID() + "_" + new Date().getTime();
                    socketConnect(socketUrl);
                    isFirWs = false;
                }
                // Repeated calls do not stack poll loops, because each handler case removes
                // pending 0 and 1 before re-posting.
                handler.sendEmptyMessage(0);
            } else if (isFirstSync) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }

        }
    }

    /**
     * Builds the user card for the service chat: user id, type, a certification entry under the
     * given label, item number and item name, with index values 0, 1, 5, 6 and 7.
     */
    private JSONArray userInfoData(String type_auth, String type, String userId, String userlinkType) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        jsonArray.put(userInfoDataItem("jg_type", type, false, 1, "用户类型", null));
        jsonArray.put(userInfoDataItem("real_name_auth", type_auth, false, 5, userlinkType, null));
        jsonArray.put(userInfoDataItem("xm_no", itemno, false, 6, "项目编号", null));
        jsonArray.put(userInfoDataItem("xm_mc", detail != null ? detail.getItem_name() : "", false, 7, "项目名称", null));
        return jsonArray;
    }

    /**
     * Builds one card entry. hidden is written only when true, index only when 0 or more, and
     * label and href only when non-empty. On a JSONException the partly filled object is still
     * returned.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            if (hidden) {
                jsonObject.put("hidden", true);
            }
            if (index >= 0) {
                jsonObject.put("index", index);
            }
            if (!android.text.TextUtils.isEmpty(label)) {
                jsonObject.put("label", label);
            }
            if (!android.text.TextUtils.isEmpty(href)) {
                jsonObject.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Product card for the service chat; it uses the first banner image, and is null until
     * getDetail has filled the detail and banners.
     */
    private ProductDetail getProductDetail() {
        if (detail == null || banners.isEmpty()) {
            return null;
        }
        ProductDetail productDetail = new ProductDetail.Builder()
                .setTitle(detail.getItem_name())
                .setDesc(itemno)
                .setPicture(banners.get(0))
                .setUrl("https://exchange.example/sfpm/detail/" + itemno + ".htm")
                .setShow(1)
                .build();
        return productDetail;
    }

    /**
     * Logged-in users first send a user card, and the chat opens only when that call succeeds; on
     * failure nothing happens. Logged-out users open the chat at once without a card. Both attach
     * the product card when it is available.
     */
    private void toCustomerService() {
        String real_name = "";
        String type = "";
        if (UtilSystem.personLogin(mActivity)) { // 已登录
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;
            // Enterprise (jgbz 1): qrrzfs 1 gives 高级认证; otherwise, with a khh, zt 0 or 1 gives
            // 初级认证, 2 or 3 gives 中级认证, and anything else 未认证. Personal users: qrrzfs 1 gives 活体认证,
            // otherwise isSetCert chooses 实名认证 or 未认证.
            if ("1".equals(jgbz)) {
                type = "企业";
                if ("1".equals(qrrzfs)) {
                    real_name = "高级认证";
                } else if (!StringUtil.isNull(khh)) {
                    if ("0".equals(zt) || "1".equals(zt)) {
                        real_name = "初级认证";
                    } else if ("2".equals(zt) || "3".equals(zt)) {
                        real_name = "中级认证";
                    } else {
                        real_name = "未认证";
                    }
                } else {
                    real_name = "未认证";
                }
            } else {
                type = "个人";
                if ("1".equals(qrrzfs)) {
                    real_name = "活体认证";
                } else {
                    if (isSetCert) {
                        real_name = "实名认证";
                    } else {
                        real_name = "未认证";
                    }
                }
            }
            userInfo.data = userInfoData(real_name, type, userId, "认证状态").toString();
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ConsultSource source = new ConsultSource("https://exchange.example", "司法拍卖", null);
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
            ConsultSource source = new ConsultSource("https://exchange.example", "司法拍卖", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例平台", source);
        }
    }

    /**
     * Click handler for every bound view. Entries that open another screen clear isNeedRefresh
     * first, so returning does not reload.
     */
    @OnClick({R.id.back_img, R.id.share_topic, R.id.judicial_ll_focus, R.id.judicial_kefu_ll,
            R.id.judicial_recorder_rl, R.id.video_sf_ll, R.id.judicial_prior_price, R.id.judicial_join_price, R.id.share_topic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_topic: {
                // Sharing uses the first banner and the detail title, which exist only after the
                // first detail load.
                if (isFirst) {
                    SnackUtil.ShowToast(mActivity, "数据初始化失败,无法分享!");
                    break;
                }
                UMImage thumb = new UMImage(mActivity, banners.get(0));
                thumb.compressStyle = UMImage.CompressStyle.SCALE;
                UMWeb umWeb = new UMWeb("https://exchange.example/page/sfpm/detail/detail-wap?itemno=" + itemno + "&button=1&mobId=123");
                umWeb.setTitle(detail != null ? (TextUtils.isNull(detail.getAuction_stage()) ? "" : judgeStage(detail.getAuction_stage())) + detail.getItem_name() : "分享");
                umWeb.setThumb(thumb);
                umWeb.setDescription(getString(R.string.share_msg));
                new ShareAction(UJudicialDetailActivity.this).
                        setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(umWeb)
                        .setCallback(shareListener).open();
                break;
            }
            case R.id.judicial_kefu_ll: {
                toCustomerService();
                break;
            }
            case R.id.judicial_ll_focus:
                // Needs login and passes the double-click guard; the current isFOCUS chooses
                // between unfollow and follow.
                if (UtilSystem.checkLogin(mActivity) && GlobalUtil.isDoubleClick()) {
                    isNeedRefresh = false;
                    if (isFOCUS) {
                        cancelFocus();
                    } else {
                        focusPrj();
                    }
                }
                break;
            case R.id.judicial_recorder_rl:
                isNeedRefresh = false;
                Intent intent = new Intent(mActivity, UJudicialRecorderActivity.class);
                intent.putExtra("xmid", xmid);
                intent.putExtra("jjcc", jjcc);
                startActivity(intent);
                break;
            case R.id.video_sf_ll:
                if (StringUtil.isNotNull(videoLink)) {
                    Intent video = new Intent(this, XeMainActivity.class);
                    video.putExtra("link", videoLink);
                    startActivity(video);
                }
                break;
            case R.id.judicial_join_price:
                // Both bid buttons start judgeBail. pos 1 leads to the amount input panel; pos 2
                // goes straight to the confirm dialog at the wallet's current price.
                if (UtilSystem.getLogin(mActivity) && GlobalUtil.isDoubleClick()) {
                    judgeBail(1);
                }
                break;
            case R.id.judicial_prior_price:
                if (UtilSystem.getLogin(mActivity) && GlobalUtil.isDoubleClick()) {
                    judgeBail(2);
                }
                break;
        }
    }

    /**
     * Share outcomes are accepted without any feedback.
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

    /**
     * First check in the bidding chain. A failed reply shows its msg. Success with code 99 goes on
     * to generate, and any other code sends the user to UtilSystem.checkAuthentic.
     */
    private void judgeBail(final int pos) {
        HttpUtils utils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(this);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/psncenter/aqzx/isCanSubmitBzj", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        String code = jsonObject.getString("code");
                        if ("99".equals(code)) {
                            generate(pos);
                        } else {
                            UtilSystem.checkAuthentic(mActivity);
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
     * Path for users without isSubmitBzj. If the check passes, it opens the bidding service
     * agreement page for this item; otherwise it shows the server's message.
     */
    private void checkFx() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", xmid);
        params.addBodyParameter("xmlb", "FP");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/s/checkFx", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.showMyToast(mActivity, jsonObject.getString("msg"));
                    } else {
                        UJudicialWebActivity.start(mActivity, "竞拍服务协议", "https://exchange.example/page/sfpm/psn/app_xy?itemno=" + itemno, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Final gate, using flags from the latest getPrice. With isSubmitBzj and showTip false, pos 1
     * hides the bottom bar and opens the input fragment, and pos 2 opens the confirm dialog. A
     * null userJson or a missing key ends silently.
     */
    private void judgeSubmitPrice(int pos) {
        try {
            if (isSubmitBzj) {
                if (userJson != null) {
                    String flag = userJson.getString("showTip");
                    if ("false".equals(flag)) {
                        if (pos == 1) {
                            ll_bottom.setVisibility(View.GONE);
                            showAnimFragment();
                        } else {
                            showBjSumbit(bidWallet, bidWallet.getWTJE());
                        }
                    } else {
                        String tipMsg = userJson.getString("tipMsg");
                        SnackUtil.ShowToast(mActivity, tipMsg);
                    }
                }
            } else {
                // Without isSubmitBzj, audited users with showTip false continue to checkFx. Other
                // users get tipMsg, or auditTipMsg when not audited.
                if (isAudit) {
                    if (userJson != null) {
                        String flag = userJson.getString("showTip");
                        //为假可报价
                        if ("false".equals(flag)) {
                            checkFx();
                        } else {
                            String tipMsg = userJson.getString("tipMsg");
                            SnackUtil.ShowToast(mActivity, tipMsg);
                        }
                    }
                } else {
                    if (userJson != null) {
                        String tipMsg = userJson.getString("auditTipMsg");
                        SnackUtil.ShowToast(mActivity, tipMsg);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared bid context. getPrice and price updates keep WTJE, ZDWTJ and JJFD current, and the
     * input fragment and confirm dialog read them.
     */
    BidWallet bidWallet = new BidWallet();
    private InputJudicialNormal inputBusNormal;

    /**
     * Replaces whatever is in the bidbox container with a new input fragment fed by bidWallet.
     * removeFragment undoes this and shows the bottom bar again.
     */
    private void showAnimFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        inputBusNormal = InputJudicialNormal.newInstance(bidWallet);
        inputBusNormal.hideZGXJ();
        inputBusNormal.setOnFragmentInteractionListener(this);
        fragmentTransaction.replace(R.id.bidbox, inputBusNormal, "inputBoxNormal");
        fragmentTransaction.commit();
    }

    public void removeFragment() {
        ll_bottom.setVisibility(View.VISIBLE);
        FragmentTransaction mTrancation = getSupportFragmentManager().beginTransaction();
        mTrancation.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        mTrancation.remove(inputBusNormal);
        mTrancation.commit();
    }

    /**
     * The fragment returned an amount. It is stored in the wallet and confirmed in the dialog,
     * then the input panel closes.
     */
    @Override
    public void onFragmentInteraction(String wtje) {
        bidWallet.setWTJE(wtje);
        showBjSumbit(bidWallet, wtje);
        removeFragment();
    }

    /**
     * Opens the confirmation dialog for price. Its button sends the dialog's own value to
     * submitPrice.
     */
    public void showBjSumbit(BidWallet wallet, String price) {
        // 显示的样式
        SubmitJpDialog dialog = new SubmitJpDialog(wallet, price);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
        dialog.setSingleButton(new CustomDialogInterface.OnEditListenter() {
            @Override
            public void onClick(View view, String value) {
                submitPrice(value);
            }
        });
    }

    /**
     * Sends the bid with xmid, jjcc and priority_order. On success, records and price are reloaded
     * so the new bid shows without waiting for a push.
     */
    private void submitPrice(final String wtjg) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);
        params.addBodyParameter("wtjg", wtjg);
        params.addBodyParameter("id", xmid);
        params.addBodyParameter("JJCC", jjcc);
        params.addBodyParameter("sfxsyxq", priority_order);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/submitWt", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                LogUtil.json(TAG, info.result);
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mActivity, "报价成功！");
                        judicialRecorder();
                        getPrice();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * The fragment closed without a price, so only the panel is removed.
     */
    @Override
    public void onFragmentInteraction() {
        removeFragment();
    }

    /**
     * User id that socketUrl was last built for; a different logged-in id makes startTimerTask
     * build a new URL.
     */
    private String lastUserid;
    private String socketUrl = "";

    /**
     * Follows the project. On success it flips the icon and text and raises the local follower
     * count by one instead of reloading.
     */
    private void focusPrj() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);
        params.addBodyParameter("xmid", xmid);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/focusPrj", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                LogUtil.d("关注：" + info.result);
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mActivity, getString(R.string.focus));
                        isFOCUS = true;
                        judicial_detail_focus.setImageResource(R.mipmap.offer_icon_follow_focus);
                        judicial_tv_focus.setText("已关注");
                        String gzrs = String.valueOf(++UJudicialDetailActivity.this.gzrs);
                        judicial_attention_num.setText(gzrs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Mirror of focusPrj that lowers the local follower count by one.
     */
    private void cancelFocus() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mActivity);
        params.addBodyParameter("xmid", xmid);
        utils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/sfpm/detail/cancelFocusPrj", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mActivity, getString(R.string.cancelfocus));
                        isFOCUS = false;
                        judicial_detail_focus.setImageResource(R.mipmap.offer_icon_follow_normal);
                        judicial_tv_focus.setText("关注");
                        String gzrs = String.valueOf(--UJudicialDetailActivity.this.gzrs);
                        judicial_attention_num.setText(gzrs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * isSubmitBzj is set by getPrice; it chooses socket plus bidInfo polling or bidRedisInfo
     * polling, and which bid path runs. isFirstSync lets a user without it get one bidInfo poll
     * first.
     */
    private boolean isSubmitBzj, isFirstSync = true;

    /**
     * Reads the certification fields used by the service chat, then wires lists, scroll and touch
     * handling, the connectivity receiver, info rows, the banner pager, recommendation routing and
     * pull-to-refresh. Data arrives later, through onResume.
     */
    private void initView() {
        userId = SharePrefsUtil.getInstance(mActivity).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mActivity).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mActivity).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mActivity).getString("remmenber_htyz", "");
        zt = SharePrefsUtil.getInstance(mActivity).getString("remmenber_cert_zt", "");
        khh = SharePrefsUtil.getInstance(mActivity).getString("remmenber_khh", "");
        //智汇拍
        rcy_wisdom.setLayoutManager(new LinearLayoutManager(mActivity));
        rcy_wisdom.setNestedScrollingEnabled(false);
        wisdomAdapter = new WisdomAdapter(mActivity, R.layout.item_wisdom, wisdomList);
        wisdomAdapter.setOnLoanClick(new WisdomAdapter.onLoanClick() {
            @Override
            public void toLoan(WisdomList.ObjectBean.ListBean.InstitutionInfosBean data) {
                // The loan page opens only for a logged-in user who passes the face check;
                // otherwise the authentication flow is shown.
                if (UtilSystem.checkLogin(mActivity)) {
                    if (UtilSystem.checkFaceCert(mActivity)) {
                        goWisdom(data.getSsfcInstitutionId());
                    } else {
                        UtilSystem.checkAuthentic(mActivity);
                    }
                }
            }
        });
        rcy_wisdom.setAdapter(wisdomAdapter);


        judicial_scroll.setScrollViewListener(new AddListenerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll records the offset and, once per hide cycle, slides the video button
                // 65dp to the right.
                lastY = t;
                if (isShowLy) {
                    isShowLy = false;
                    ObjectAnimator.ofFloat(video_sf_ll,
                            "translationX", 0, ScreenUtil.dip2px(65))
                            .setDuration(300).start();
                }
            }
        });
        judicial_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, the message 3 settle check starts from the current offset. Returning
                // false leaves the touch to the scroll view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                    }
                    scrollY = judicial_scroll.getScrollY();
                    handler.sendEmptyMessageDelayed(3, 100);
                }
                return false;
            }
        });
        receiver = new NetBroadCastReciver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Matched by unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter2);

        itemno = getIntent().getStringExtra("itemno");
        share_topic.setVisibility(View.VISIBLE);
        title_tv.setText("详情页");

        judicial_auc_link.setOnItemClickListener(new SingleItem.onItemClickListener() {
            @Override
            public void onSingleItemClick(String id) {
                // The court page needs the id set by getDetail; clicks before that are ignored.
                if (courtid != -1) {
                    isNeedRefresh = false;
                    Intent intent = new Intent(mActivity, JudicialCourtActivity.class);
                    intent.putExtra("fy", String.valueOf(courtid));
                    intent.putExtra("name", id);
                    startActivity(intent);
                }

            }

            @Override
            public void onImageClick() {

            }
        });
        judicial_notice.setOnItemClickListener(new SingleItem.onItemClickListener() {
            @Override
            public void onSingleItemClick(String id) {
                isNeedRefresh = false;
                UJudicialWebActivity.start(mActivity, "司法拍卖-公告", "https://exchange.example/page/sfpm/gg/wap_detail?noticeCode=" + id, false);
            }

            @Override
            public void onImageClick() {

            }
        });
        judicial_auc_phone.setOnItemClickListener(new SingleItem.onItemClickListener() {
            @Override
            public void onSingleItemClick(String id) {
            }

            @Override
            public void onImageClick() {
                // The phone icon opens the dialer with the number filled in; no call is placed
                // from here.
                if (StringUtil.isNotNull(auc_link_phone)) {
                    Uri data = Uri.parse("tel:" + auc_link_phone);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, data);
                    startActivity(dialIntent);
                }
            }
        });
        jpBannerAdapter = new JudicialBannerAdapter(mActivity);

        judicial_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int pos = position % (showCount);
                Log.i("addOnPageChangeListener", "==============" + pos);
            }

            @Override
            public void onPageSelected(int position) {
                // The position is reduced modulo showCount, so showCount 3 and position 7 show
                // 2/3.
                int pos = position % (showCount);
                Log.i("onPageSelected", "==============" + pos);
                judicial_indicator.setText(pos + 1 + "/" + showCount);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        judicial_pricerecorder_rcy.setLayoutManager(new LinearLayoutManager(mActivity));
        judicial_pricerecorder_rcy.setNestedScrollingEnabled(false);
        priceRecorderAdapter = new JudicialPriceRecorderAdapter(mActivity, R.layout.item_judicial_pricerecorder, recList);
        judicial_pricerecorder_rcy.setAdapter(priceRecorderAdapter);

        judicial_recommend_rcy.setLayoutManager(new GridLayoutManager(mActivity, 3));
        judicial_recommend_rcy.setNestedScrollingEnabled(false);
        detailAdapter = new JudicialDetailAdapter(mActivity, R.layout.item_judicial_detail_recommend, list);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Project project = list.get(position);
                // Chooses the detail screen from CLASS. For GQ, 1C, 1D and FC, GPFS 2 picks the
                // formal screen and any other value the ready screen. 1E and 1F have their own
                // screens, with 1F split on Jylx pm, and other classes fall back to
                // ProjectDetaActivity.
                if ("GQ".equals(project.getCLASS())) {
                    //股权
                    if ("2".equals(project.getGPFS())) {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.property.ProFormalDetailActivity.class);
                        intent.putExtra("property", project.getXMID());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.property.ProReadyDetailActivity.class);
                        intent.putExtra("property", project.getXMID());
                        startActivity(intent);
                    }

                } else if ("1C".equals(project.getCLASS())) {
                    if ("2".equals(project.getGPFS())) {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.additional.AddFormalDetailActivity.class);
                        intent.putExtra("addShare", project.getXMID());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.additional.AddReadyDetailActivity.class);
                        intent.putExtra("addShare", project.getXMID());
                        startActivity(intent);
                    }
                } else if ("1D".equals(project.getCLASS())) {
                    if ("2".equals(project.getGPFS())) {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity.class);
                        intent.putExtra("stapleProducts", project.getXMID());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity.class);
                        intent.putExtra("stapleProducts", project.getXMID());
                        startActivity(intent);
                    }
                } else if ("FC".equals(project.getCLASS())) {
                    if ("2".equals(project.getGPFS())) {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.Realty.RealtyForDetailActivity.class);
                        intent.putExtra("RealtyProducts", project.getXMID());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity.class);
                        intent.putExtra("RealtyProducts", project.getXMID());
                        startActivity(intent);
                    }
                } else if ("1E".equals(project.getCLASS())) {
                    Intent intent = new Intent(mActivity, ProjectLawActivity.class);
                    intent.putExtra("KEYID", project.getXMID());
                    startActivity(intent);
                } else if ("1F".equals(project.getCLASS())) {
                    // 行政涉诉
                    if ("pm".equals(project.getJylx())) {
                        Intent intent = new Intent(mActivity, XzswProjectNoticeActivity.class);
                        intent.putExtra("KEYID", project.getXMID());
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, XzswProjectDetaActivity.class);
                        intent.putExtra("KEYID", project.getXMID());
                        mActivity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mActivity, ProjectDetaActivity.class);
                    intent.putExtra("KEYID", project.getXMID());
                    startActivity(intent);
                }
            }
        });
        judicial_recommend_rcy.setAdapter(detailAdapter);

        //添加刷新控制
        judicial_detail_srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header closes after 1.5 s, whether or not the four reloads have
                // finished.
                judicial_detail_srf.finishRefresh(1500);
                getDetail();
                judicialRecorder();
                getPrice();
                getHotProject();
            }
        });
    }
}
