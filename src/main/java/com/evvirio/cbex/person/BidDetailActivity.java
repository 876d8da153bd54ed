/*
 * Shows the live detail of one bidding session, picked by the KEYID and JJCC extras, and lets the
 * user submit a price for it. Each onResume posts app_detail, and a successful reply goes to
 * upDataView. That method parses bidInfo, bzjInfo and user, rebuilds the labels and the
 * state-specific toolbar, opens the WebSocket again when the user or deposit flag changed, reloads
 * the entrust list and starts the 10-second poll on handler message 0. After that, generateMSG
 * (the poll) and onTextMessage (the socket) both rewrite the shown price and the suggested next
 * price wtjg, and either can ask for a full reload. A bid goes through one of three confirmation
 * dialogs, chosen by sfxsyxq, and then generateSubmit. A failed detail reply with code "WQ" sends
 * the user to another screen or to an SMS-code flow first.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BListViewAdpater;
import com.evvirio.cbex.adapter.BidOfficeAdpater;
import com.evvirio.cbex.adapter.CShowItemAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.BidBzjInfo;
import com.evvirio.cbex.bean.BidProject;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.NetEvent;
import com.evvirio.cbex.broadcast.NetBroadCastReciver;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.ui.avtivity.AgreementActivity;
import com.evvirio.cbex.ui.avtivity.BidWebQYActivity;
import com.evvirio.cbex.unified.user.BidHouseDqActivity;
import com.evvirio.cbex.unified.user.BidWebDqActivity;
import com.evvirio.cbex.unified.user.DqSendCodeDialog;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.dialog.BidSubmitDialog;
import com.evvirio.cbex.view.dialog.BidSubmitSrDialog;
import com.evvirio.cbex.view.dialog.BidSubmitYxDialog;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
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

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞价详情
 */

public class BidDetailActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver {
    /**
     * Static, so the URL last built in upDataView is what SocketConnect and the network-restore
     * branch of the handler connect to.
     */
    public static String wsUrl;
    /**
     * pageNo is never changed in this class, so every generateMySure reply clears EListItems and
     * refills it with page 1 of size 3.
     */
    private int pageNo = 1, pageSize = 3;
    /**
     * wtjg is the price the next submit or quick-add button starts from. sfxsyxq is sent with each
     * submit and also picks the dialog in onClick: "0" for a normal quote, "1" for the YX dialog,
     * "2" for the SR dialog.
     */
    private String keyid, wtjg, jjcc, jyztsm,sfxsyxq = "0";
    private String type;//标的CLASS类型
    /**
     * isTitle true means the lin_title panel is hidden. isInput true means the next bid_button tap
     * submits instead of opening the input panel. isLastTjBzj holds the deposit flag the socket
     * was opened with. isSity records whether the current state allows this user to quote, and it
     * gates the last-minute banner in TaskTime. isZW is set when bidInfo carries a ZW unit, which
     * then replaces 元/万元 in every label.
     */
    private boolean isTitle = true, isInput = false, isSubmitBzj, isLastTjBzj, isSity = true, isOne = true,isZW=false;
    private URI mServerURI;
    private NetEvent mNetEvent;
    /**
     * socketNet turns true when the first "p" heartbeat arrives. firWs stays true until upDataView
     * first opens the socket, and the handler's network-restore branch reconnects only after that.
     */
    private boolean socketNet = false, firWs = true;
    private List<Entrust> EListItems;
    private CountDownTimer countDownTimer, refurbishDownTimer;
    private Context mContext;
    private BListViewAdpater cListViewAdpater;
    private List<Filter> fListItems, sListItems;
    private CShowItemAdpater cShowItemAdpater;
    /**
     * Static values set from the "WQ" detail reply and reused when the SMS code is resent from the
     * dialog.
     */
    public static String XMMC, XMBH;
    /**
     * Null until the first successful detail reply. Clicks, dialogs and the socket handler
     * dereference it.
     */
    private BidProject bidInfo;
    /**
     * Bid increment parsed from JJFD. The +/- buttons, the three quick-add buttons and the
     * suggested next price all use it.
     */
    private double jjfd;
    /**
     * True when JG_XS_DW is "1". Every TextUtils format and parse call receives it, and the unit
     * labels then read 万元 instead of 元.
     */
    private boolean isWan;
    @ViewInject(R.id.title_view)
    private LinearLayout title_view;
    @ViewInject(R.id.layout_bid)
    private View layout_bid;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.bid_yxgm)
    private TextView bid_yxgm;
    @ViewInject(R.id.bid_yxgms)
    private TextView bid_yxgms;
    @ViewInject(R.id.bid_ybm)
    private TextView bid_ybm;
    @ViewInject(R.id.bid_ybms)
    private TextView bid_ybms;
    @ViewInject(R.id.biddet_sysj)
    private TextView biddet_sysj;
    @ViewInject(R.id.bidcj_js)
    private LinearLayout bidcj_js;
    //倒计时
    @ViewInject(R.id.biddet_djs)
    private TextView biddet_djs;


    private ColaProgress cp;
    private NetBroadCastReciver receiver;
    @ViewInject(R.id.biddet_cjyuan)
    private TextView biddet_cjyuan;
    @ViewInject(R.id.biddet_cjj)
    private TextView biddet_cjj;
    private boolean isNoNet, isfirst = true;
    @ViewInject(R.id.pro_yuan)
    private TextView pro_yuan;
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;
    //竞价详情
    @ViewInject(R.id.biddet_xmmc)
    private TextView biddet_xmmc;
    //项目名称
    @ViewInject(R.id.biddet_mc)
    private TextView biddet_mc;
    @ViewInject(R.id.biddet_xmbh)
    private TextView biddet_xmbh;
    @ViewInject(R.id.biddet_jyjglxr)
    private TextView biddet_jyjglxr;
    @ViewInject(R.id.biddet_lxdh)
    private TextView biddet_lxdh;
    @ViewInject(R.id.biddet_zt)
    private TextView biddet_zt;
    @ViewInject(R.id.biddet_qsj)
    private TextView biddet_qsj;
    //当前价
    @ViewInject(R.id.biddet_dqj)
    private TextView biddet_dqj;
    //元
    @ViewInject(R.id.biddet_yuan)
    private TextView biddet_yuan;
    @ViewInject(R.id.biddet_zrfmc)
    private TextView biddet_zrfmc;
    @ViewInject(R.id.biddet_zrftv)
    private TextView biddet_zrftv;
    @ViewInject(R.id.lin_dqj)
    private LinearLayout lin_dqj;

    //预估利率等显示隐藏
    @ViewInject(R.id.biddet_yjl)
    private TextView biddet_yjl;
    @ViewInject(R.id.bidlin_yjl)
    private LinearLayout bidlin_yjl;
    @ViewInject(R.id.bidlin_jjfd)
    private LinearLayout bidlin_jjfd;

    //距结束、已结束、已成交显示
    @ViewInject(R.id.bidstyle_jp)
    private LinearLayout bidstyle_jp;
    @ViewInject(R.id.bidstyle_js)
    private LinearLayout bidstyle_js;
    @ViewInject(R.id.bid_xmmc)
    private TextView bid_xmmc;
    @ViewInject(R.id.bid_text)
    private TextView bid_text;
    //成交价=元
    @ViewInject(R.id.bid_yuan)
    private TextView bid_yuan;
    @ViewInject(R.id.bid_tipMsg)
    private TextView bid_tipMsg;
    //报价输入框
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    @ViewInject(R.id.pro_max)
    private Button pro_max;
    @ViewInject(R.id.pro_min)
    private Button pro_min;

    @ViewInject(R.id.top_title)
    private TextView top_title;
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    @ViewInject(R.id.showitem)
    private HotListView showitem;

    @ViewInject(R.id.bid_num)
    private TextView bid_num;
    @ViewInject(R.id.bidlistview)
    private HotListView bidlsitview;
    @ViewInject(R.id.jjgglistview)
    private HotListView jjgglistview;
    @ViewInject(R.id.detvarb)
    private RelativeLayout detvarb;
    @ViewInject(R.id.bid_title)
    private TextView bid_title;
    @ViewInject(R.id.lin_title)
    private RelativeLayout lin_title;
    @ViewInject(R.id.top_dis)
    private ImageView top_dis;
    @ViewInject(R.id.layout_mr)
    private LinearLayout layout_mr;
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;
    @ViewInject(R.id.bid_toolbar)
    private View bid_toolbar;
    @ViewInject(R.id.biddet_bjjl)
    private RelativeLayout biddet_bjjl;

    private BidOfficeAdpater bidOfficeAdpater;
    /**
     * User id that the current socket URL was built for. Compared on each detail load to decide
     * whether to reconnect.
     */
    private String lastUserid;
    /**
     * Created on the first SocketConnect and reused afterwards. onDestroy disconnects it.
     */
    private WebSocketConnection mConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject must run after setContentView so the @ViewInject fields resolve against
        // this layout. initView relies on them.
        setContentView(R.layout.activity_bid_detail);
        ViewUtils.inject(this);
        mContext = this;
        // Registering with EventBus is what lets onNetEvent run. onDestroy unregisters it, and the
        // receiver too, so the two stay paired with this activity's lifetime.
        EventBus.getDefault().register(this);// 注册EventBus
        //注册网络广播监听
        receiver = new NetBroadCastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);
        // initView must come after injection. It also reads keyid and jjcc, which every request
        // and the socket filter use.
        initView();
    }

    /**
     * 网络监测 eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        // Stores the latest event and pushes message 2 back to 800 ms after it. A burst of
        // connectivity changes therefore gives one check, made with the last event.
        this.mNetEvent = event;
        if (handler.hasMessages(2))
            handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 800);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The detail is fetched again on every resume, so returning from other screens refreshes
        // the state. onActivityResult also calls onResume for an agreed result.
        generateDetail();

    }

    private void initView() {
        // Giving the header focus keeps the three HotListViews, which are made unfocusable below,
        // from taking focus when the screen opens.
        biddet_xmmc.setFocusable(true);// 初始化时设置为获得焦点
        showitem.setFocusable(false);
        bidlsitview.setFocusable(false);
        jjgglistview.setFocusable(false);
        Intent intent = getIntent();
        // keyid and jjcc identify the session in every request body and URL, and onTextMessage
        // ignores socket messages whose cpdm/JJCC differ from them.
        keyid = intent.getStringExtra("KEYID");
        jjcc = intent.getStringExtra("JJCC");//竞价场次
        EListItems = new ArrayList<Entrust>();
        sListItems = new ArrayList<Filter>();
        // The adapters keep these same list instances. upDataView clears and refills them in place
        // and then notifies, so they must not be replaced with new lists.
        cShowItemAdpater = new CShowItemAdpater(getBaseContext(), sListItems);
        showitem.setAdapter(cShowItemAdpater);
        fListItems = new ArrayList<Filter>();
        //相关公告列表
        cListViewAdpater = new BListViewAdpater(getBaseContext(), fListItems);
        jjgglistview.setAdapter(cListViewAdpater);
        jjgglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the tapped row position. It indexes fListItems, which backs
                // jjgglistview's adapter, to open that notice's URI in AgreementActivity.
                Filter item = fListItems.get(arg2);
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("last", "bid");
                intent.putExtra("url", item.getUri());
                intent.putExtra("name", item.getTitle());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.title_tv, R.id.top_dis, R.id.back_img, R.id.bid_button,
            R.id.layout_mr, R.id.layout_dis, R.id.pro_min, R.id.pro_max,
            R.id.pro_max1, R.id.pro_max2, R.id.pro_max3, R.id.biddet_bjjl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv:

                // Toggles the lin_title panel. isTitle is true while the panel is hidden.
                if (isTitle) {
                    isTitle = false;
                    lin_title.setVisibility(View.VISIBLE);
                } else {
                    isTitle = true;
                    lin_title.setVisibility(View.GONE);
                }
                break;
            case R.id.top_dis:
                // Hides the panel without changing isTitle.
                lin_title.setVisibility(View.GONE);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.biddet_bjjl:
                // Opens the full quote record with the deposit flag, session, unit flag and ZW
                // unit, so that screen formats prices the same way.
                Intent intent = new Intent(mContext, BidEntrustActivity.class);
                intent.putExtra("KEYID", keyid);
                intent.putExtra("isSubmit", isSubmitBzj);
                intent.putExtra("JJCC", jjcc);
                intent.putExtra("ISWAN", isWan);
                // bidInfo is only set once the first detail response arrives. Before that, the
                // record screen gets no ZW.
                intent.putExtra("ZW", bidInfo == null ? null : bidInfo.getZW());
                startActivity(intent);
                break;
            case R.id.bid_button:
                // The first tap only opens the input panel. Later taps, or taps after upDataView
                // set isInput for JYZT "350", read and submit a price.
                if (isInput == false) {
                    layout_bid.setVisibility(View.VISIBLE);
                    // When isMoreOrDynamic is true and JYZT is not "340", the edit box is locked
                    // so the price can change only through the +/- and quick-add buttons. bidInfo
                    // must already be loaded here.
                    if (isMoreOrDynamic() && !"340".equals(bidInfo.getJYZT())) {
                        pro_edit.setEnabled(false);
                    }
                    layout_mr.setVisibility(View.GONE);
                    isInput = true;
                } else {
                    // TextUtils.getEdit reads the box in the current unit, and getPosition decides
                    // whether that text is an acceptable price before any dialog opens.
                    wtjg = TextUtils.getEdit(isWan, pro_edit);
                    if (TextUtils.getPosition(isWan, pro_edit)) {

                        if (sfxsyxq.equals("0")) {
                            // For a normal quote the shown current price is read back from
                            // biddet_dqj with commas and dashes removed. For example, "1,250,000"
                            // becomes "1250000" before TextUtils.getTextView converts it for the
                            // dialog's comparison.
                            String dqj_ed = biddet_dqj.getText().toString().replace(",", "").replace("-", "");
                            String dqj = TextUtils.getTextView(isWan, dqj_ed);
                            onDialogBJ(wtjg, dqj);
                        } else if (sfxsyxq.equals("2")) {//受让标
                            // The SR price is ZGJ, or QPJ when ZGJ is null or zero. For example,
                            // ZGJ "0" and QPJ "500000" submit 500000.
                            wtjg = TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ();
                            onDialogSR(wtjg);
                        } else if (sfxsyxq.equals("1")) {
                            wtjg = bidInfo.getZGJ();
                            onDialogYXBJ(wtjg);
                        }

                    } else {
                        // wtjg is read again so it holds the rejected text, and no request is
                        // sent.
                        wtjg = TextUtils.getEdit(isWan, pro_edit);
                        SnackUtil.ShowToast(mContext, "您输入的价格非法，请重新输入！");
                    }
                }

                break;

            // Opens the input panel the same way as the first bid_button tap, but without checking
            // isInput.
            case R.id.layout_mr:
                layout_bid.setVisibility(View.VISIBLE);
                if (isMoreOrDynamic() && !"340".equals(bidInfo.getJYZT())) {
                    pro_edit.setEnabled(false);
                }
                layout_mr.setVisibility(View.GONE);
                isInput = true;
                break;

            case R.id.layout_dis:
                // Collapses the panel and restores the tap-to-open bar. The next bid_button tap
                // then opens the panel again instead of submitting.
                layout_bid.setVisibility(View.GONE);
                layout_mr.setVisibility(View.VISIBLE);
                isInput = false;
                break;

            case R.id.pro_min:
            // Steps the edit box by one increment. changeNumber floors decreases at ZDWTJ.
            changeNumber(false, jjfd);
                break;

            case R.id.pro_max:
            changeNumber(true, jjfd);
                break;
            case R.id.pro_max1:
                // When TextUtils.getContrast(ZDWTJ, QPJ) is true, the three buttons set wtjg plus
                // 1, 2 or 3 increments. Otherwise they set wtjg plus 0, 1 or 2. For example, with
                // wtjg 1000 and jjfd 50 the first case gives 1050/1100/1150 and the second
                // 1000/1050/1100.
                if (TextUtils.getContrast(bidInfo.getZDWTJ(),bidInfo.getQPJ())) {
                    pro_edit.setText(TextUtils.formatEdit(isWan, String.valueOf(Double.valueOf(wtjg) + (jjfd * 1))));
                }else {
                    pro_edit.setText(TextUtils.formatEdit(isWan, wtjg));
                }
                break;
            case R.id.pro_max2:
                if (TextUtils.getContrast(bidInfo.getZDWTJ(),bidInfo.getQPJ())) {
                    pro_edit.setText(TextUtils.formatEdit(isWan, String.valueOf(Double.valueOf(wtjg) + (jjfd * 2))));
                }else {
                    pro_edit.setText(TextUtils.formatEdit(isWan, String.valueOf(Double.valueOf(wtjg) + (jjfd * 1))));
                }
                break;
            case R.id.pro_max3:
                if (TextUtils.getContrast(bidInfo.getZDWTJ(),bidInfo.getQPJ())) {
                    pro_edit.setText(TextUtils.formatEdit(isWan, String.valueOf(Double.valueOf(wtjg) + (jjfd * 3))));
                }else {
                    pro_edit.setText(TextUtils.formatEdit(isWan, String.valueOf(Double.valueOf(wtjg) + (jjfd * 2))));
                }
                break;

        }
    }

    /**
     * Takes the "object" payload of app_detail. It reads the keys bidInfo, bzjInfo, user, tipMsg,
     * changeLpTipMsgStyle, enableSubmitWT, showItemList and tabList, and in one branch WDWTJG. A
     * missing key throws JSONException, which is caught at the end and leaves the views partly
     * updated.
     */
    public void upDataView(String res) {

        try {
            JSONObject object = new JSONObject(res);
            // The same bidInfo object is read twice: as raw JSON for the text fields and through
            // Gson into the BidProject that the rest of the class keeps.
            JSONObject biddet = object.getJSONObject("bidInfo");

            JSONObject jsonObject = object.getJSONObject("user");
           bidInfo = new Gson().fromJson(object.getString("bidInfo"), BidProject.class);
            // For CLASS "1G", the badge, party and ended-text labels switch to their rental
            // wording before any branch below fills them.
            if (isHouse(bidInfo.getCLASS())) {
                bid_yxgm.setText("优先承租");
                bid_yxgms.setText("优先承租");
                biddet_zrftv.setText("出租方名称");
                bid_text.setText("本场竞价活动已结束 ，您已主张行使优先承\n租权，请与工作人员联系。");
            }
            BidBzjInfo bzjinfo=new Gson().fromJson(object.getString("bzjInfo"), BidBzjInfo.class);
            isSubmitBzj = bzjinfo.isIsSubmitBzj();
            // The socket is (re)opened only on the first load, after a user change, or when the
            // deposit flag differs from the one the current socket was built with. A reload for
            // the same user and flag keeps the existing connection.
            if (StringUtil.isNull(lastUserid)
                    || !lastUserid.equals(Global.getInstance().getUser(mContext).getUSERID())
                    || isLastTjBzj != isSubmitBzj) {
                isLastTjBzj = isSubmitBzj;
                lastUserid = Global.getInstance().getUser(mContext).getUSERID();
                // The tag joins the user id with the current time in milliseconds, so every
                // connection gets a distinct tag. isSubmitBzj and the session's JJCC are part of
                // the URL, which is why a change of either forces a new connection.
                wsUrl = "wss://bidding.example/websocket/bidInfoServer/marketandroid/" + keyid + "?isSubmitBzj=" + isSubmitBzj + "&tag=" + Global.getInstance().getUser(mContext).getUSERID() + "_" + new Date().getTime() + "&jjcc=" + bidInfo.getJJCC();
                SocketConnect();
                firWs = false;
            }
            // The entrust list reply is handled after this method returns on the main thread, by
            // which time bidOfficeAdpater below has been created for it to notify.
            generateMySure();
            // Starts the poll. Handler case 0 removes pending 0 messages before rescheduling, so
            // repeated detail loads still leave one polling chain.
            handler.sendEmptyMessage(0);

          String tipMsg = object.getString("tipMsg");
            boolean changeLpTipMsgStyle = object.getBoolean("changeLpTipMsgStyle");

            isWan = "1".equals(bidInfo.getJG_XS_DW());
            if (!StringUtil.isNull(bidInfo.getZW())) {
                isZW=true;
            }

            // A new adapter is built on each load over the same EListItems, so it picks up the
            // current unit flag and ZW unit.
            bidOfficeAdpater = new BidOfficeAdpater(getBaseContext(), EListItems, isWan);
            bidOfficeAdpater.setZW(bidInfo.getZW());
            bidlsitview.setAdapter(bidOfficeAdpater);
            //是否可提交委托
            boolean enableSubmitWt = object.getBoolean("enableSubmitWT");
            //判断是否是竞价排名第一的人
            boolean isZgbjr = jsonObject.getBoolean("isZgbjr");
            // JYZT "330", or JYZT "315" with JJMS "2", retitles the record section to the user's
            // own quotes.
            if (("330".equals(bidInfo.getJYZT())) || ("315".equals(bidInfo.getJYZT()) && "2".equals(bidInfo.getJJMS()))) {
                bid_title.setText("我的报价记录");
            } else {
                bid_title.setText("报价记录");
            }
            // JJMC is the preferred title, and XMMC is the fallback when it is empty.
            if (!TextUtils.isNull(biddet.getString("JJMC"))) {
                mtitle.setText(biddet.getString("JJMC"));
                top_title.setText(biddet.getString("JJMC"));
            } else {
                mtitle.setText(biddet.getString("XMMC"));
                top_title.setText(biddet.getString("XMMC"));
            }
            biddet_xmmc.setText(biddet.getString("JJMC"));
            biddet_mc.setText(biddet.getString("XMMC"));
            biddet_xmbh.setText(biddet.getString("XMBH"));
            biddet_jyjglxr.setText(biddet.getString("LXR"));
            biddet_lxdh.setText(biddet.getString("LXR_DH"));
            biddet_zrfmc.setText(biddet.getString("ZRFMC"));

            //加价幅度
            jjfd = Double.valueOf(bidInfo.getJJFD());

                if (isZW) {
                    pro_yuan.setText(bidInfo.getZW());
                    pro_max1.setText("+" + TextUtils.formatStyle(isWan, String.valueOf(jjfd)) + bidInfo.getZW());
                    pro_max2.setText("+" + TextUtils.formatStyle(isWan, String.valueOf(jjfd * 2)) + bidInfo.getZW());
                    pro_max3.setText("+" + TextUtils.formatStyle(isWan, String.valueOf(jjfd * 3)) + bidInfo.getZW());
                }else if (isWan) {
                    pro_yuan.setText("万元");
                    pro_max1.setText("+" + TextUtils.formatStyle(true, String.valueOf(jjfd)) + "万元");
                    pro_max2.setText("+" + TextUtils.formatStyle(true, String.valueOf(jjfd * 2)) + "万元");
                    pro_max3.setText("+" + TextUtils.formatStyle(true, String.valueOf(jjfd * 3)) + "万元");
                } else {
                    pro_yuan.setText("元");//单位
                    pro_max1.setText("+" + TextUtils.formatStyle(false, String.valueOf(jjfd)) + "元");
                    pro_max2.setText("+" + TextUtils.formatStyle(false, String.valueOf(jjfd * 2)) + "元");
                    pro_max3.setText("+" + TextUtils.formatStyle(false, String.valueOf(jjfd * 3)) + "元");
                }



            // Both lists are refilled in place so the adapters created in initView keep showing
            // them.
            sListItems.clear();
            List<Filter> sList = new Gson().fromJson(object.getString("showItemList"), new TypeToken<List<Filter>>() {
            }.getType());
            sListItems.addAll(sList);
            cShowItemAdpater.notifyDataSetChanged();

            fListItems.clear();
            List<Filter> fList = new Gson().fromJson(object.getString("tabList"), new TypeToken<List<Filter>>() {
            }.getType());
            fListItems.addAll(fList);
            cListViewAdpater.notifyDataSetChanged();

            // Defaults are reset before the style branches, because each branch only changes the
            // views it needs and these views keep their state across reloads.
            bidstyle_jp.setVisibility(View.VISIBLE);
            bidstyle_js.setVisibility(View.GONE);
            bid_tipMsg.setVisibility(View.GONE);
            bidlin_yjl.setVisibility(View.VISIBLE);

            biddet_zt.setText(bidInfo.getXmztz());

            // The badge pairs bid_yxgm/bid_ybm and bid_yxgms/bid_ybms follow the same rule: SFYXQ
            // "1" shows the first badge, and BMZT "1" or "-2" shows the second with its own text.
            if ("1".equals(bzjinfo.getSFYXQ())) {
                bid_yxgm.setVisibility(View.VISIBLE);
            } else {
                bid_yxgm.setVisibility(View.GONE);
            }

            if ("1".equals(bzjinfo.getBMZT())) {
                bid_ybm.setVisibility(View.VISIBLE);
                bid_ybm.setText("已报名");
            } else if ("-2".equals(bzjinfo.getBMZT())) {
                bid_ybm.setVisibility(View.VISIBLE);
                bid_ybm.setText("已禁止");
            } else {
                bid_ybm.setVisibility(View.GONE);
            }

            if ("1".equals(bzjinfo.getSFYXQ())) {
                bid_yxgms.setVisibility(View.VISIBLE);
            } else {
                bid_yxgms.setVisibility(View.GONE);
            }

            if ("1".equals(bzjinfo.getBMZT())) {
                bid_ybms.setVisibility(View.VISIBLE);
                bid_ybms.setText("已报名");
            } else if ("-2".equals(bzjinfo.getBMZT())) {
                bid_ybms.setVisibility(View.VISIBLE);
                bid_ybms.setText("已禁止");
            } else {
                bid_ybms.setVisibility(View.GONE);
            }

                // The start price is written in the ZW unit when one exists, or else in 元/万元 by
                // isWan.
                if (isZW) {
                    TextUtils.formatZW(bidInfo.getZW(),isWan,bidInfo.getQPJ(),biddet_qsj);
                }else {
                    TextUtils.formatQSJ(isWan,bidInfo.getQPJ(),biddet_qsj);
                }

           // 未开始
            if ("wks".equals(bidInfo.getStyle())) {

                    bid_toolbar.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.GONE);
                    bidlin_yjl.setVisibility(View.GONE);
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.tismsg));
                    biddet_zt.setText("即将开始");
                    biddet_sysj.setText("开始时间：" + UtilDate.upDay(bidInfo.getJJKSRQ()) + " " + bidInfo.getJJKSSJ());
                    bid_tipMsg.setText(tipMsg);
                    bid_tipMsg.setVisibility(View.VISIBLE);

            } else if ("zbz".equals(bidInfo.getStyle())) {
                    biddet_zt.setText(bidInfo.getXmztz());
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.tismsg));
                    bid_toolbar.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.GONE);
                    bidlin_yjl.setVisibility(View.GONE);
                    // Djs is in seconds and TaskTime takes milliseconds. For example, Djs 90
                    // counts 90000 ms. A value of 0 or less starts no timer.
                    if(bidInfo.getDjs()>0)
                     TaskTime(bidInfo.getDjs() * 1000);
                    bid_tipMsg.setText(tipMsg);
                    bid_tipMsg.setVisibility(View.VISIBLE);
                
                    // 竞价
            } else if ("jpz".equals(bidInfo.getStyle())) {
                    // In "jpz" the +/- buttons are enabled and wtjg defaults to ZDWTJ with sfxsyxq
                    // "0" and isSity true. The JYZT sub-branches below may override all four.
                    pro_min.setBackground(getResources().getDrawable(
                            R.drawable.shape_bid_view));
                    pro_max.setBackground(getResources().getDrawable(
                            R.drawable.shape_bid_view));
                    pro_min.setClickable(true);
                    pro_max.setClickable(true);
                    if (isMoreOrDynamic()) {
                        pro_edit.setEnabled(false);
                    } else {
                        pro_edit.setEnabled(true);
                    }
                    biddet_zt.setText(bidInfo.getXmztz());
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.button_bg));

                    biddet_sysj.setVisibility(View.VISIBLE);
                    bid_button.setText("报价");
                    bid_button.setBackgroundResource(R.drawable.shape_login_btn);
                    bid_button.setClickable(true);
                    wtjg = bidInfo.getZDWTJ();
                    sfxsyxq = "0";
                    isSity = true;
                    bid_toolbar.setVisibility(View.VISIBLE);
                    // The yield row here compares ZDBJ with ZGJ, while the "zt" branch and the
                    // price updates compare QPJ with ZGJ.
                    snsyYJL(bidInfo.getZDBJ(), bidInfo.getZGJ());
                
                    // Outside JYZT "350", a user with SFYXQ "1" gets only the tip and no toolbar.
                    // The current-price row is hidden for "330" and shown otherwise.
                    if (!"350".equals(bidInfo.getJYZT()) && "1".equals(bzjinfo.getSFYXQ())) {
                        bid_tipMsg.setText(tipMsg);
                        bid_tipMsg.setVisibility(View.VISIBLE);
                        bid_toolbar.setVisibility(View.GONE);
                        isSity = false;
                        if ("330".equals(bidInfo.getJYZT())) {
                            lin_dqj.setVisibility(View.GONE);
                            bidlin_yjl.setVisibility(View.GONE);
                        } else {
                            bidlin_yjl.setVisibility(View.VISIBLE);
                            lin_dqj.setVisibility(View.VISIBLE);
                        }

                        if (isZW){
                            // The current price is ZGJ, or QPJ when ZGJ is null or zero. The same
                            // choice repeats in every branch that fills biddet_dqj.
                            TextUtils.formatZWStyle(bidInfo.getZW(), isWan, TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                        }else {
                            TextUtils.formatStyle(isWan,TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(),biddet_dqj,biddet_yuan);
                        }
                    } else if ("330".equals(bidInfo.getJYZT())) {
                        lin_dqj.setVisibility(View.GONE);
                        if (isZW){
                            TextUtils.formatZWStyle(bidInfo.getZW(), isWan, TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                        }else {
                            TextUtils.formatStyle(isWan,TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(),biddet_dqj,biddet_yuan);
                        }

                        bidlin_yjl.setVisibility(View.GONE);
                        // Without a deposit the toolbar stays hidden. With BMZT "1",
                        // enableSubmitWT decides between an editable fixed quote and a message
                        // with the user's recorded quote.
                        if (!bzjinfo.isIsSubmitBzj()) {
                            bid_tipMsg.setText(tipMsg);
                            bid_tipMsg.setVisibility(View.VISIBLE);
                            bid_toolbar.setVisibility(View.GONE);
                            isSity = false;

                        } else if ("1".equals(bzjinfo.getBMZT())) {
                        	if(enableSubmitWt){
                        		bid_toolbar.setVisibility(View.VISIBLE);
                                bidlin_jjfd.setVisibility(View.GONE);
                                pro_min.setVisibility(View.GONE);
                                pro_max.setVisibility(View.GONE);
                                // The increment row and +/- are hidden, so the quote starts at
                                // ZDWTJ and changes only by typing.
                                pro_edit.setText(TextUtils.formatEdit(isWan,bidInfo.getZDWTJ()));
                                isSity = true;
                        	}else{
                        		bid_toolbar.setVisibility(View.GONE);
                                isSity = false;
                                // WDWTJG is read only in this case. It holds the quote shown back
                                // to the user, in the same unit rules as the other labels.
                                String WDWTJG = object.getString("WDWTJG");
                                if (isZW) {
                                    bid_tipMsg.setText("您的报价金额为："+TextUtils.formatStyle(isWan, WDWTJG)+bidInfo.getZW());
                                } else if (isWan) {
                                    bid_tipMsg.setText("您的报价金额为："+TextUtils.formatStyle(true,WDWTJG)+"万元");
                                } else {
                                    bid_tipMsg.setText("您的报价金额为："+TextUtils.formatStyle(false,WDWTJG)+"元");
                                }
                                bid_tipMsg.setVisibility(View.VISIBLE);
                        	}
                        }

                    } else if ("340".equals(bidInfo.getJYZT())) {
                        // JYZT "340" always re-enables the edit box. The lock in onClick also
                        // skips "340", so the final quote stays typeable.
                        pro_edit.setEnabled(true);

                        lin_dqj.setVisibility(View.VISIBLE);
                        if (isZW){
                            TextUtils.formatZWStyle(bidInfo.getZW(), isWan, TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                        }else {
                            TextUtils.formatStyle(isWan,TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(),biddet_dqj,biddet_yuan);
                        }
                        //最高报价人才能报最终价
                        if (isZgbjr && "1".equals(bzjinfo.getBMZT())) {
                            isSity = true;
                            bid_tipMsg.setText(tipMsg);
                            bid_tipMsg.setVisibility(View.VISIBLE);
                            bidlin_jjfd.setVisibility(View.GONE);
                            pro_min.setVisibility(View.GONE);
                            pro_max.setVisibility(View.GONE);
                            // The edit box and wtjg both start at the current highest price ZGJ.
                            pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZGJ()));
                            wtjg = bidInfo.getZGJ();
                            bid_button.setText("最终报价");
                        } else {
                            bid_toolbar.setVisibility(View.GONE);
                            isSity = false;
                            bid_tipMsg.setText(tipMsg);
                            bid_tipMsg.setVisibility(View.VISIBLE);
                        }

                    } else if ("350".equals(bidInfo.getJYZT())) {
                        // With isInput already true, the first bid_button tap goes straight to the
                        // sfxsyxq dialog instead of opening the input panel.
                        isInput = true;
                        lin_dqj.setVisibility(View.VISIBLE);
                        if (isZW) {
                            TextUtils.formatZWStyle(bidInfo.getZW(), isWan, TextUtils.isNullZreo(bidInfo.getZGJ()) ? bidInfo.getQPJ() : bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                        } else {
                            TextUtils.formatStyle(isWan, TextUtils.isNullZreo(bidInfo.getZGJ()) ? bidInfo.getQPJ() : bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                        }
                        if ("1".equals(bzjinfo.getSFYXQ())) {
                            bidlin_jjfd.setVisibility(View.GONE);
                            pro_min.setVisibility(View.GONE);
                            pro_max.setVisibility(View.GONE);
                            pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZGJ()));
                            layout_bid.setVisibility(View.GONE);
                            bid_tipMsg.setText(tipMsg);
                            bid_tipMsg.setVisibility(View.VISIBLE);
                            layout_mr.setVisibility(View.GONE);
                            // JJMS "3" with a BJCS count of 0 leads to the SR button (sfxsyxq
                            // "2"). Other combinations lead to the claim button (sfxsyxq "1"). In
                            // both cases an isZgbjr user gets a disabled, grey button with done
                            // wording.
                            if ("3".equals(bidInfo.getJJMS()) &&TextUtils.getStrInt(bidInfo.getBJCS()) == 0) {
                                if (isZgbjr) {
                                        bid_button.setBackgroundResource(R.drawable.shape_cancel_btn);
                                        bid_button.setClickable(false);
                                        isSity = false;
                                        if (isHouse(bidInfo.getCLASS())){
                                            bid_button.setText("您已承租");
                                        }else {
                                            bid_button.setText("您已受让");
                                        }
                                } else {
                                        bid_button.setBackgroundResource(R.drawable.shape_login_btn);
                                        bid_button.setClickable(true);
                                        if (isHouse(bidInfo.getCLASS())){
                                            bid_button.setText("承 租");
                                        }else {
                                            bid_button.setText("受 让");
                                        }
                                        sfxsyxq = "2";
                                }
                            } else {
                                if (isZgbjr) {
                                    bid_button.setBackgroundResource(R.drawable.shape_cancel_btn);
                                    bid_button.setClickable(false);
                                    isSity = false;
                                        if (isHouse(bidInfo.getCLASS())){
                                            bid_button.setText("您已主张行使优先承租权");
                                        }else {
                                            bid_button.setText("您已主张行使优先购买权");
                                        }
                                } else {
                                    bid_button.setBackgroundResource(R.drawable.shape_login_btn);
                                    bid_button.setClickable(true);
                                        if (isHouse(bidInfo.getCLASS())){
                                            bid_button.setText("主张行使优先承租权");
                                        }else {
                                            bid_button.setText("主张行使优先购买权");
                                        }
                                    sfxsyxq = "1";
                                }
                            }
                        } else {
                            // In "350" a user whose SFYXQ is not "1" gets the tip only.
                            bid_tipMsg.setText(tipMsg);
                            bid_tipMsg.setVisibility(View.VISIBLE);
                            isSity = false;
                            bid_toolbar.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other JYZT shows the price. A user with a deposit and BMZT "1" gets
                        // the increment row, +/- and ZDWTJ in the box. Other users get the tip,
                        // and only if it is not empty.
                        lin_dqj.setVisibility(View.VISIBLE);
                        if (isZW){
                            TextUtils.formatZWStyle(bidInfo.getZW(), isWan, TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                        }else {
                            TextUtils.formatStyle(isWan,TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(),biddet_dqj,biddet_yuan);
                        }
                        if (!bzjinfo.isIsSubmitBzj()) {
                            if (!TextUtils.isNull(tipMsg)) {
                                bid_tipMsg.setVisibility(View.VISIBLE);
                                bid_tipMsg.setText(tipMsg);
                            }
                            isSity = false;
                            bid_toolbar.setVisibility(View.GONE);
                        } else if ("1".equals(bzjinfo.getBMZT())) {
                            bidlin_jjfd.setVisibility(View.VISIBLE);
                            pro_min.setVisibility(View.VISIBLE);
                            pro_max.setVisibility(View.VISIBLE);
                            pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZDWTJ()));
                        }
                    }
                
            } else if ("zt".equals(bidInfo.getStyle())) {
                    // In "zt" the price and yield stay visible. A depositing user sees the toolbar
                    // with the button, +/- and edit box all disabled, so nothing can be submitted.
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.button_bg));
                    bid_toolbar.setVisibility(View.VISIBLE);
                    biddet_sysj.setVisibility(View.GONE);
                    bidlin_yjl.setVisibility(View.VISIBLE);
                    lin_dqj.setVisibility(View.VISIBLE);
                    if (isZW){
                        TextUtils.formatZWStyle(bidInfo.getZW(), isWan, TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(), biddet_dqj, biddet_yuan);
                    }else {
                        TextUtils.formatStyle(isWan,TextUtils.isNullZreo(bidInfo.getZGJ())?bidInfo.getQPJ():bidInfo.getZGJ(),biddet_dqj,biddet_yuan);
                    }
               
                    snsyYJL(bidInfo.getQPJ(), bidInfo.getZGJ());
                    if (!bzjinfo.isIsSubmitBzj()) {
                        bid_tipMsg.setText(tipMsg);
                        bid_tipMsg.setVisibility(View.VISIBLE);
                        bid_toolbar.setVisibility(View.GONE);
                        isSity = false;
                    } else {
                        isSity = true;
                        bid_toolbar.setVisibility(View.VISIBLE);
                        bidlin_jjfd.setVisibility(View.GONE);
                        pro_min.setVisibility(View.VISIBLE);
                        pro_max.setVisibility(View.VISIBLE);
                        bid_button.setBackgroundResource(R.drawable.shape_cancel_btn);
                        pro_min.setBackgroundColor(getResources().getColor(
                                R.color.text_gray));
                        pro_max.setBackgroundColor(getResources().getColor(
                                R.color.text_gray));
                        bid_button.setClickable(false);
                        pro_min.setClickable(false);
                        pro_max.setClickable(false);
                        pro_edit.setEnabled(false);
                        pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZDWTJ()));

                    }
                
            } else if ("dd".equals(bidInfo.getStyle())
                    || "cj".equals(bidInfo.getStyle())) {
                    bid_toolbar.setVisibility(View.GONE);
                    bidstyle_jp.setVisibility(View.GONE);
                    bidstyle_js.setVisibility(View.VISIBLE);
                    biddet_zt.setText("已结束");
                    biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
                    if (isZW){
                        TextUtils.formatZWStyle(bidInfo.getZW(), isWan, bidInfo.getZGJ(), biddet_cjj, biddet_cjyuan);
                    }else {
                        TextUtils.formatStyle(isWan,bidInfo.getZGJ(),biddet_cjj,biddet_cjyuan);
                    }

                    bid_xmmc.setText(bidInfo.getXMMC());
                    bid_text.setText(tipMsg);
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.text_gray));
                
            } else if ("lp".equals(bidInfo.getStyle())) {
                    bid_xmmc.setText(bidInfo.getXMMC());
                    bid_toolbar.setVisibility(View.GONE);
                    bidstyle_jp.setVisibility(View.GONE);
                    bidstyle_js.setVisibility(View.VISIBLE);
                    biddet_zt.setText("已结束");
                    biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
                    bid_text.setText(tipMsg);
                    bidcj_js.setVisibility(View.GONE);
                    // The "lp" header keeps the active colour only when SFYXQ is "1" and the
                    // server sets changeLpTipMsgStyle. Otherwise it turns gray.
                    if ("1".equals(bzjinfo.getSFYXQ()) &&changeLpTipMsgStyle) {
                        title_view.setBackgroundColor( mContext.getResources().getColor(R.color.button_bg));
                    }else{
                        title_view.setBackgroundColor( mContext.getResources().getColor(R.color.text_gray));
                    }

                    // 中止
            } else if ("zz".equals(bidInfo.getStyle())) {
                    // "zz", "ch" and "zh" share the ended layout and differ only in their fixed
                    // message.
                    bid_xmmc.setText(bidInfo.getXMMC());
                    bid_toolbar.setVisibility(View.GONE);
                    bidstyle_jp.setVisibility(View.GONE);
                    bidstyle_js.setVisibility(View.VISIBLE);
                    biddet_zt.setText("已结束");
                    biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
                    bid_text.setText("该标的已中止！");
                    bidcj_js.setVisibility(View.GONE);

                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.text_gray));
                
                    // 撤回
            } else if ("ch".equals(bidInfo.getStyle())) {
                    bid_xmmc.setText(bidInfo.getXMMC());
                    bid_toolbar.setVisibility(View.GONE);
                    bidstyle_jp.setVisibility(View.GONE);
                    bidstyle_js.setVisibility(View.VISIBLE);

                    biddet_zt.setText("已结束");
                    biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
                    bid_text.setText("该标的已撤回！");
                    bidcj_js.setVisibility(View.GONE);
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.text_gray));
                
                    // 暂缓
            } else if ("zh".equals(bidInfo.getStyle())) {
                    bid_xmmc.setText(bidInfo.getXMMC());
                    bid_toolbar.setVisibility(View.GONE);
                    bidstyle_jp.setVisibility(View.GONE);
                    bidstyle_js.setVisibility(View.VISIBLE);
                    biddet_zt.setText("已结束");
                    biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
                    bid_text.setText("该标的已暂缓！");
                    bidcj_js.setVisibility(View.GONE);
                    title_view.setBackgroundColor( mContext.getResources().getColor(R.color.text_gray));
            }

        } catch (
                JSONException e
                )

        {
            // Any JSON error ends the update at that point. Views already changed keep their new
            // state, and the poll started earlier keeps running.
            e.printStackTrace();
        }

    }

    /**
     * 倒计时
     */
    private void TaskTime(final long stamp) {
        // Cancels any running timer first, so the poll, the socket and the "zbz" branch can
        // restart the countdown without leaving two timers updating the same views.
        CountDownTimer temp = countDownTimer;
        if (temp != null) {
            temp.cancel();
        }
        countDownTimer = new CountDownTimer(stamp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each one-second tick rewrites the remaining time. The 60-second banner checks
                // bidInfo's current JYZT on every tick, so a reload during the countdown changes
                // its visibility.
                biddet_sysj.setText(getString(R.string.pro_plustime) + UtilDate.formatDuring(millisUntilFinished));
                if(!(bidInfo==null || TextUtils.isNull(bidInfo.getJYZT()))){
                    if ("350".equals(bidInfo.getJYZT())
                            || "340".equals(bidInfo.getJYZT())
                            || "330".equals(bidInfo.getJYZT())
                            || "320".equals(bidInfo.getJYZT())) {
                        //倒计时六十秒, 并且是可以改价的时候才显示
                        if (60000 >= millisUntilFinished && isSity) {
                            detvarb.setVisibility(View.VISIBLE);
                            biddet_djs.setText(UtilDate.formatMin(millisUntilFinished));
                        } else {
                            detvarb.setVisibility(View.GONE);
                        }
                    } else {
                        //其他情况下,不显示
                        detvarb.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the detail is reloaded so the screen moves to the next
                // state.
                generateDetail();
                detvarb.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Computes the rise of ZGJ over QPJ as a percentage. For example, QPJ 1000 and ZGJ 1150 give
     * (1150−1000)/1000 = 0.15, shown as TextUtils.formatDouble of 15.0 plus "%".
     */
    private void snsyYJL(String QPJ, String ZGJ) {
        BigDecimal qpj = new BigDecimal(QPJ);
        BigDecimal zgj = new BigDecimal(ZGJ);
        double yjl = zgj.subtract(qpj).doubleValue() / qpj.doubleValue();
        String temp = TextUtils.formatDouble(String.valueOf(yjl * 100));
        // Shows "0.00%" when the rise is zero or negative, when formatting gives "NaN", or when
        // QPJ is not positive. The last check also covers QPJ 0, where the division gives Infinity
        // or NaN.
        if (yjl <= 0 || "NaN".equals(temp) || qpj.doubleValue() <= 0) {
            biddet_yjl.setText("0.00%");
        } else {
            biddet_yjl.setText(temp + "%");
        }
    }

    /**
     * method desc： 增加或减少 价格
     *          value 浮动大小
     */
    private void changeNumber(boolean isAdd, double value) {
        // An empty box is reset to "0.00" and not stepped. The next tap then steps from zero.
        if (VerifyUtil.isNull(pro_edit)) {// 判空
            pro_edit.setText("0.00");
            return;
        }
        String dwtj = bidInfo.getZDWTJ();// 最低委托价
        Double change = Double.parseDouble(TextUtils.getEdit(isWan,pro_edit));

        // Adding has no ceiling. Subtracting resets to ZDWTJ once the current value is at or below
        // it. For example, with ZDWTJ 1000 and jjfd 50, a box holding 1100 becomes 1050, and one
        // holding 1000 stays 1000.
        if (isAdd) {
            pro_edit.setText(TextUtils.formatEdit(isWan,Double.toString((change + value))));
        } else {
            if (change <= Double.valueOf(dwtj)) {
                pro_edit.setText(TextUtils.formatEdit(isWan,dwtj));
                return;
            }
            pro_edit.setText(TextUtils.formatEdit(isWan,Double.toString((change - value))));
        }
    }

    /**
     * method desc： 网络请求抽出 业务 数据刷新
     */
    private void generateMSG() {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("cpdm", keyid);
        params.addBodyParameter("jjcc", jjcc);
        // Polled every 10 s by handler message 0. The tag and deposit flag in the URL identify the
        // caller. A failure does nothing, and the handler keeps the schedule anyway.
        client.send(HttpRequest.HttpMethod.POST, "https://bidding.example/service/jjs/bidInfo?tag=" + keyid + "_" + Global.getInstance().getUser(mContext).getUSERID() + "&isSubmitBzj=" + isSubmitBzj, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> json) {

                JSONObject object;
                try {
                    object = new JSONObject(json.result);
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {

                        try {
                            object = new JSONObject(object.getString("object"));
                            long stamp = object.getLong("STAMP");
                            // Only a positive STAMP during "jpz" restarts the countdown, in
                            // milliseconds.
                            if (stamp > 0 && "jpz".equals(object.getString("style"))) {
                                TaskTime(stamp);
                            }

                            //如果竞价交易状态和竞价场次状态改变了,更新页面数据
                            if (!bidInfo.getJYZT().equals(object.getString("JYZT")) || !bidInfo.getStyle().equals(object.getString("style"))) {
                                generateDetail();
                            }
                            // 刷新数据
                            if (object.getLong("ZGJ") != 0) {
                             if (isZW) {
                                 TextUtils.formatZWStyle(bidInfo.getZW(), isWan, object.getString("ZGJ"), biddet_dqj, biddet_yuan);
                             }else {
                                 TextUtils.formatStyle(isWan,object.getString("ZGJ"),biddet_dqj,biddet_yuan);
                             }
                                if ("350".equals(bidInfo.getJYZT())) {
                                    // In JYZT "350" wtjg follows ZGJ exactly. Otherwise it is ZGJ
                                    // plus one JJFD. For example, ZGJ 1200 and JJFD 50 give
                                    // "1250.0".
                                    wtjg = String.valueOf(Double.valueOf(object.getString("ZGJ")));
                                } else {
                                    wtjg = String.valueOf(Double.valueOf(object.getString("ZGJ")) + Double.valueOf(bidInfo.getJJFD()));
                                }

                                // The entrust list is reloaded only when a highest price was
                                // already cached and either the price or COUNT changed. The cache
                                // is then updated so the next poll compares against this reply.
                                if (!TextUtils.isNullZreo(bidInfo.getZGJ()) && (!BigDecimalUtil.getCompare(object.getString("ZGJ"), bidInfo.getZGJ()) || !bidInfo.getCOUNT().equals(object.getString("COUNT")))) {
                                    generateMySure();
                                }
                                bidInfo.setZGJ(object.getString("ZGJ"));
                            }
                            snsyYJL(bidInfo.getQPJ(), object.getString("ZGJ"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException aoe, String arg1) {

            }
        });
    }

    /**
     * method desc： 获取详情数据
     */
    private void generateDetail() {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("jjcc", jjcc);
        // Results come back on the callback. A success goes to upDataView, and a failure of the
        // request itself is ignored.
        client.send(HttpRequest.HttpMethod.POST, "https://bidding.example/service/jjs/app_detail", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        try {
                            JSONObject object = new JSONObject(json.result);
                            if (!object.getBoolean("success")) {

                          // Code "WQ" means this user must pass a step before the detail is shown.
                          // CLASS "1G" opens the house screen, "1D" sends an SMS code, and
                          // anything else opens the web screen. The screens opened with request
                          // code 1 report back through onActivityResult.
                          if("YZP".equals(object.getString("code"))){
                         	 	SnackUtil.ShowToast(getBaseContext(), "");
                          }else if("WQ".equals(object.getString("code"))){
                        	  JSONObject jsonObject=  new JSONObject(object.getString("object"));

                        	  JSONObject bidInfor = new JSONObject(jsonObject.getString("bidInfo"));
                        	  // Kept in static fields so that resending the code from showConfire
                        	  // reuses them.
                        	  XMMC = bidInfor.getString("XMMC");
                        	  XMBH = bidInfor.getString("XMBH");

                              type=bidInfor.getString("CLASS");
                        	  if("1G".equals(bidInfor.getString("CLASS"))){
                                  Intent httpIntent = new Intent(mContext,BidHouseDqActivity.class);
                                  httpIntent.putExtra("XMMC", XMMC);
                                  httpIntent.putExtra("XMBH", XMBH);
                                  httpIntent.putExtra("TYPE", type);
                                  httpIntent.putExtra("KEYID",keyid);
                                  httpIntent.putExtra("JJCC",jjcc);
                                  startActivityForResult(httpIntent, 1);
                        	  }else if("1D".equals(bidInfor.getString("CLASS"))){
                          		// 发送短信
                                generateSendVcode(XMMC,XMBH);
                          	}else{
                          		  Intent httpIntent = new Intent(mContext,BidWebQYActivity.class);
                          		  httpIntent.putExtra("KEYID", keyid);
                          		  httpIntent.putExtra("JJCC", jjcc);
                          		  startActivityForResult(httpIntent, 1);
                          	}
                          }else {
                              SnackUtil.ShowToast(getBaseContext(),object.getString("msg"));
                          }
                            } else {
                            	upDataView(object.getString("object"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException aoe, String arg1) {

                    }
                });
    }

    /**
     * 判断标的是否为房源
     */
    private boolean isHouse(String className){
        // CLASS "1G" switches labels, dialogs and the "WQ" route to their house variants.
        return "1G".equals(className);
    }

    /**
     * method desc： 我的委托 数据刷新
     */
    private void generateMySure() {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        params.addBodyParameter("jjcc", jjcc);
        // The entrust list request carries the deposit flag in the URL and the same cpdm/jjcc as
        // the poll.
        client.send(HttpRequest.HttpMethod.POST,
                "https://bidding.example/service/jjs/app_wtList?isSubmitBzj=" + isSubmitBzj, params, new RequestCallBack<String>() {
                    @SuppressWarnings("unused")
                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        try {
                            JSONObject object = new JSONObject(json.result);
                            if (!object.getBoolean("success")) {

                                SnackUtil.ShowToast(getBaseContext(),object.getString("msg"));
                            } else {

                                try {
                                    object = new JSONObject(object.getString("object"));
                                    JSONObject jSONObject = object.getJSONObject("wtResult");
                                    int tCount = object.getInt("totalCount");
                                    // totalCount is shown in the header even though only one page
                                    // of entries is loaded into the list.
                                    bid_num.setText("(" + String.valueOf(tCount) + ")");
                                    // Page 1 replaces the list. Any other page would be appended.
                                    if (pageNo == 1) {
                                        EListItems.clear();
                                    }
                                    List<Entrust> mList = new Gson().fromJson(jSONObject.getString("object"), new TypeToken<List<Entrust>>() {
                                    }.getType());
                                    EListItems.addAll(mList);
                                    bidOfficeAdpater.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException aoe, String arg1) {

                    }
                });
    }

    /**
     * method desc： 竞价 数据刷新
     *         value  竞价价格
     */
    private void generateSubmit(String price) {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("jjcc", jjcc);
        params.addBodyParameter("wtjg", price);
        // sfxsyxq tells the server which kind of quote this is. onDialogSR changes it to "1" just
        // before calling here.
        params.addBodyParameter("sfxsyxq", sfxsyxq);
        client.send(HttpRequest.HttpMethod.POST, "https://bidding.example/service/jjs/submitWt", params, new RequestCallBack<String>() {
            ColaProgress mColaProgress;

            @Override
            public void onStart() {
                // The progress dialog opened in onStart is dismissed in both onSuccess and
                // onFailure. A JSON error after dismissal only prints the stack trace.
                mColaProgress = ColaProgress.showCP(mActivity, "加载中",
                        true, true, null);
                mColaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> json) {
                mColaProgress.dismiss();
                JSONObject object;
                try {
                    object = new JSONObject(json.result);
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(),object.getString("msg"));
                        layout_mr.setVisibility(View.GONE);
                        // After a rejected quote, wtjg returns to ZDWTJ. After an accepted one,
                        // the detail reload recomputes every field.
                        wtjg = bidInfo.getZDWTJ();
                    } else {
                        SnackUtil.ShowToast(getBaseContext(),getString(R.string.pro_bjsucc));
                        layout_mr.setVisibility(View.GONE);
                        generateDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException aoe, String arg1) {
                mColaProgress
                        .dismiss();
                SnackUtil.ShowToast(
                        mContext, getString(R.string.error_invalid_faile)
                );

            }
        });
    }

    private boolean isMoreOrDynamic() {
        String JYFS = bidInfo.getJYFS();
        String JJMS = bidInfo.getJJMS();
        // True for four combinations: JYFS "2" or "3" with JJMS "1" or "3". In those modes the
        // typed price is locked and large quotes trigger the dialog warning. bidInfo must be
        // non-null.
        return ("3".equals(JYFS) && ("1".equals(JJMS) || "3".equals(JJMS)))
                || ("2".equals(JYFS) && ("1".equals(JJMS) || "3".equals(JJMS)));
    }

    public void onDialogBJ(final String price, String dqj) {
        BidSubmitDialog.Builder builder = new BidSubmitDialog.Builder(mContext);
        builder.setTitle(price);
        builder.setIswan(isWan);
        if (isMoreOrDynamic()) {
            // The warning shows only when the quote is more than ten times the current price. For
            // example, a current price of 1000 and a quote of 12000 show it, and 9000 does not.
            builder.setIsShowTip(Double.valueOf(price) > Double.valueOf(dqj) * 10);
        } else {
            builder.setIsShowTip(false);
        }
        builder.setZW(bidInfo.getZW());
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Confirming submits the price captured when the dialog was built. Cancelling
                // changes nothing, so the panel stays open.
                generateSubmit(price);

            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }

    public void onDialogSR(final String price) {
        BidSubmitSrDialog.Builder builder = new BidSubmitSrDialog.Builder(mContext);
        builder.setTitle(price);
        builder.setIswan(isWan);
        builder.setIsHouse(isHouse(bidInfo.getCLASS()));
        builder.setZW(bidInfo.getZW());
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Sets sfxsyxq to "1" before submitting, so this request carries "1" and not the
                // "2" that picked this dialog.
                sfxsyxq = "1";
                generateSubmit(price);

            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }

    public void onDialogYXBJ(final String price) {

        BidSubmitYxDialog.Builder builder = new BidSubmitYxDialog.Builder(mContext);
        builder.setTitle(price);
        builder.setIswan(isWan);
        builder.setIshouse(isHouse(bidInfo.getCLASS()));
        builder.setZW(bidInfo.getZW());
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Submits with sfxsyxq still "1", as set in upDataView's "350" branch.
                generateSubmit(price);

            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();

    }
    
    public void SocketConnect() {
        try {
            // One connection object is kept for the activity's lifetime. It is disconnected before
            // every reconnect so two sockets never feed onTextMessage at once.
            if (mConnection == null)
                mConnection = new WebSocketConnection();
            else
                mConnection.disconnect();
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            // A bad URL or a failed connect is only logged. The 20-second watchdog in the handler
            // retries only once a heartbeat has armed it.
            Log.e("", e.getLocalizedMessage());
        } catch (WebSocketException e) {
            Log.e("", e.getLocalizedMessage());
        }
    }

    public void send() {
        if (mConnection != null && mConnection.isConnected()) {
            // Answers the server's "p" heartbeat with "a" and pushes the watchdog message 4 back
            // to 20 s. As long as heartbeats arrive within 20 s, the watchdog never fires.
            mConnection.sendTextMessage("a");
        }
        if (handler.hasMessages(4))
            handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 20000);
    }

    /**
     * Runs on the main thread and handles three messages: 0 polls the price every 10 s, 2 reacts
     * to a debounced network change, and 4 reconnects the socket every 20 s until a heartbeat
     * reschedules it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    generateMSG();
                    // Removing pending 0 messages before rescheduling keeps one chain even when
                    // upDataView posts message 0 again.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000 * 10);// 10秒一次
                    break;
                case 2:
                    // mNetEvent is always set by onNetEvent before message 2 is posted.
                    if (mNetEvent.isNoNet()) {
                        isNoNet = true;
                        LogUtil.e("registerNetStatus", "断网");
                        SnackUtil.ShowToast(mContext, "网络不可用,请检查您的网络");
                        break;
                    } else {
                        LogUtil.e("registerNetStatus", "断网后重进");
                        // A socket reconnect follows only a restore after a recorded loss, and
                        // only once upDataView has opened a socket and wsUrl is not empty.
                        if (isNoNet) {
                            isNoNet = false;
                            if (!firWs && !TextUtils.isNull(wsUrl)) {
                                SocketConnect();
                            }
                        }
                    }
                    break;
                case 4:
                    // Fires only when no heartbeat reset it for 20 s. It reconnects and re-arms
                    // itself, so retries go on every 20 s.
                    SocketConnect();
                    handler.removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 1000 * 20);// 20秒一次
                    break;
            }

        };

    };

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
        // "p" is the heartbeat. Any other payload is parsed as JSON with success and object.
        if("p".equals(payload)){
            socketNet = true;
            send();
        }else{
        try {
            JSONObject object = new JSONObject(payload);
            if (object.getBoolean("success")) {
                try {
                    object = new JSONObject(object.getString("object"));
                    // Messages for another item or session are ignored, since the socket may carry
                    // several.
                    if (keyid.equals(object.getString("cpdm")) && jjcc.equals(object.getString("JJCC"))) {
                         long stamp = object.getLong("STAMP");
                         // Unlike the poll, a STAMP of 0 also restarts the countdown here.
                         if (stamp >= 0 && "jpz".equals(object.getString("style"))) {
                             TaskTime(stamp);
                         }
                        bidInfo.getJYZT();
                        object.getString("JYZT");
                        // Every matching message asks for a full reload. The lines below still act
                        // on the cached bidInfo, because the reload finishes later.
                        generateDetail();

                        String temp = object.getString("ZGJ").trim();
                        // 刷新数据
                        if ("350".equals(bidInfo.getJYZT())) {
                            // The same rule as the poll: JYZT "350" uses ZGJ as is, and otherwise
                            // adds jjfd. For example, "1200" with jjfd 50 gives "1250.0".
                            wtjg = temp;
                        } else {
                            wtjg = String.valueOf(Double.valueOf(temp) + jjfd);
                        }

                        if (isZW) {
                            TextUtils.formatZWStyle(bidInfo.getZW(), isWan, object.getString("ZGJ"), biddet_dqj, biddet_yuan);
                        }else {
                            TextUtils.formatStyle(isWan,object.getString("ZGJ"),biddet_dqj,biddet_yuan);
                        }
                        // 刷新预期利率
                        if (bidInfo.getQPJ() != null) {
                            snsyYJL(bidInfo.getQPJ(), object.getString("ZGJ"));
                        }
                    }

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
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {

    }

    @Override
    protected void onDestroy() {
        // Teardown stops every source of later callbacks: the socket, the three handler messages,
        // the countdown, EventBus and the network receiver.
        super.onDestroy();
        if (mConnection != null)
            mConnection.disconnect();
        if (handler.hasMessages(0))
            handler.removeMessages(0);
        if (handler.hasMessages(2))
            handler.removeMessages(2);
        if (handler.hasMessages(4))
            handler.removeMessages(4);
        if (countDownTimer != null)
            countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        // Only results with data act. NOTNULL and CANNEL close this screen, and AGREE reloads the
        // detail through onResume. Any other code, or no data, leaves the screen as it is.
        if (mData != null) {
            if(resultCode==BidWebQYActivity.NOTNULL){
                finish();
            }else if(resultCode==BidWebQYActivity.CANNEL){
            	finish();
            }else if(resultCode==BidWebQYActivity.AGREE){
            	onResume();
            }
        }
    }

    /**
     * Holds the code dialog currently shown. generateSendVcode dismisses it before showing a new
     * one, and generateCode reports into it.
     */
    DqSendCodeDialog confirmCodeDialog;

    public void showConfire(String time, String phone) {
        // Submitting a code calls generateCode. Asking for a resend calls generateSendVcode with
        // the stored XMMC/XMBH.
        confirmCodeDialog = new DqSendCodeDialog(time, phone);
        confirmCodeDialog.setOnInteractionListener(new DqSendCodeDialog.OnInteractionListener() {
            @Override
            public void onInteraction(String args) {
                generateCode(args);
            }

            @Override
            public void onInteraction() {
                generateSendVcode(XMMC,XMBH);
            }
        });
        confirmCodeDialog.showDialog(getSupportFragmentManager());
        confirmCodeDialog.setBackGroundId(R.color.translate);
    }

    private void generateSendVcode(String xmmc,String xmbh) {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmmc",xmmc);
        params.addBodyParameter("xmbh",xmbh);
        params.addBodyParameter("id",keyid);
        // Sends the code request for this item. On success, the server's "time" and masked
        // "showPhone" values go into a fresh dialog, replacing any open one.
        client.send(HttpRequest.HttpMethod.POST, "https://bidding.example/service/jjs/app_sendVcode",
                params, new RequestCallBack<String>() {
                    private ColaProgress mColaProgress;

                    @Override
                    public void onStart() {
                        mColaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        mColaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        mColaProgress.dismiss();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(json.result);
                            if (!object.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext,object.getString("msg"));
                            } else {
                                JSONObject object2 = new JSONObject(object.getString("object"));
                                if (confirmCodeDialog != null) {
                                    confirmCodeDialog.dismiss();
                                }
                               showConfire(object2.getString("time"), "手机号："+TextUtils.formatMobile(object2.getString("showPhone")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        SnackUtil.ShowToast(
                                mContext, getString(R.string.error_invalid_faile)
                        );
                        mColaProgress.dismiss();

                    }
                });

    }

    private void generateCode(String code) {
        HttpUtils client = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", keyid);
        params.addBodyParameter("captcha", code);

        // A rejected code shows the server message inside the dialog and keeps it open. An
        // accepted code closes it and opens the agreement screen, whose result comes back through
        // onActivityResult with request code 1.
        client.send(HttpRequest.HttpMethod.POST, "https://bidding.example/service/jjs/checkVcode", params, new RequestCallBack<String>() {
            private ColaProgress mColaProgress;

            @Override
            public void onStart() {
                mColaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                mColaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> json) {
                mColaProgress.dismiss();
                JSONObject object;
                try {
                    object = new JSONObject(json.result);
                    if (!object.getBoolean("success")) {
                        confirmCodeDialog.setWrongMsg(object.getString("msg"));
                    } else {
                        confirmCodeDialog.dismiss();
                      Intent httpIntent = new Intent(mContext, BidWebDqActivity.class);
	                  httpIntent.putExtra("KEYID", keyid);
	                  httpIntent.putExtra("JJCC", jjcc);
                      startActivityForResult(httpIntent, 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mColaProgress.dismiss();
            }
        });

    }
}
