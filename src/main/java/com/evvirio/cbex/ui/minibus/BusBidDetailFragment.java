/*
 * Shows one project's detail page, loads its data and sends the user's actions on it to the
 * server. onResume calls getDetail, a POST whose parsed result fills busDetail and busProject and
 * then runs setView. setView starts a 10-second poll through handler, fills bidWallet, and sets
 * the page views and btnType from Style and then Czzt. Updates arrive two ways: generateMSG on
 * each poll and onTextMessage over a WebSocket. Both change the count and price in place, call
 * getDetail again when JYZT differs and can restart the countdown. btnType decides what the submit
 * button does in onClick, and onPause stops the socket, the poll and the countdown.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BannerImgAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.bean.BusDetail;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.SocketProject;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
import com.evvirio.cbex.view.dialog.NoticeDialog;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is the listener that InputBusNormal reports an entered price or a cancel to. It is
 * also the observer that the WebSocket connection delivers pushed project messages to.
 */
public class BusBidDetailFragment extends BaseFragment implements InputBusNormal.OnFragmentInteractionListener, WebSocket.WebSocketConnectionObserver {
    /**
     * Argument key for the project id that newInstance stores and onCreate reads into xmid.
     */
    private static final String ARG_PARAM1 = "param1";
    @ViewInject(R.id.bus_title)
    TextView bus_title;
    @ViewInject(R.id.bus_phase)
    TextView bus_phase;
    @ViewInject(R.id.bus_bjcs)
    TextView bus_bjcs;
    @ViewInject(R.id.bus_gz)
    TextView bus_gz;
    @ViewInject(R.id.bus_czztmsg)
    TextView bus_czztmsg;
    @ViewInject(R.id.bus_wgcs)
    TextView bus_wgcs;
    @ViewInject(R.id.bus_sumbit)
    Button bus_sumbit;
    @ViewInject(R.id.bus_dqj)
    TextView bus_dqj;
    @ViewInject(R.id.bus_dqpgj)
    TextView bus_dqpgj;
    @ViewInject(R.id.bus_qsj)
    TextView bus_qsj;
    @ViewInject(R.id.bus_cjj)
    TextView bus_cjj;
    @ViewInject(R.id.lin_pgj)
    LinearLayout lin_pgj;
    @ViewInject(R.id.lin_cjj)
    LinearLayout lin_cjj;
    @ViewInject(R.id.lin_dqj)
    LinearLayout lin_dqj;
    @ViewInject(R.id.lin_qsj)
    LinearLayout lin_qsj;
    @ViewInject(R.id.bus_gg)
    TextView bus_gg;
    @ViewInject(R.id.bus_msg)
    TextView bus_msg;
    @ViewInject(R.id.focus_img)
    ImageView focus_img;
    @ViewInject(R.id.biddet_sysj)
    TextView biddet_sysj;
    @ViewInject(R.id.biddet_zt)
    TextView biddet_zt;
    @ViewInject(R.id.title_view)
    LinearLayout title_view;
    @ViewInject(R.id.bus_banners)
    LMBanners bus_banners;
    @ViewInject(R.id.bus_yhbm)
    TextView bus_yhbm;
    @ViewInject(R.id.lin_smr)
    LinearLayout lin_smr;
    @ViewInject(R.id.bus_yhzcsj)
    TextView bus_yhzcsj;
    @ViewInject(R.id.bus_yhcs)
    TextView bus_yhcs;
    @ViewInject(R.id.detailview)
    BusDetailView detailview;
    /**
     * Image URLs rebuilt by each successful getDetail. The list is null until the first load and
     * is never empty after one, because a default image stands in for an empty list.
     */
    List<String> banners;
    /**
     * Parsed response of the last successful getDetail, and null before it. The poll, the socket
     * handler and the click branches all read getJmrInfo().getCzzt() from it.
     */
    BusDetail busDetail;
    /**
     * Taken from busDetail.getDetail() after each load. The poll and socket handlers change its
     * count, ZDWTJ and ZXJG in place between loads.
     */
    BusProject busProject;
    private Context mContext;
    private View view;
    /**
     * Project id from the fragment arguments. It is sent under the keys id, cpdm, xmid or PTXMID
     * depending on the request, and it ends the socket URL and the share link.
     */
    private String xmid;
    /**
     * Set in setView from FOCUS being above zero, then flipped by a successful focus or unfocus
     * request. It picks which of the two requests the focus icon sends.
     */
    private boolean isFOCUS;
    //报名按钮
    private int btnType = 0;
    /**
     * Created on the first socketConnect and reused after that. onPause disconnects it and the
     * next onResume connects it again.
     */
    WebSocketConnection mConnection;
    private URI mServerURI;
    //消息处理机制
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // generateMSG only sends the request; its response arrives later, so a slow reply can
            // overlap the next poll.
            generateMSG();
            // setView sends message 0 on every load. Clearing pending messages before rescheduling
            // keeps a single 10-second chain instead of one more chain per load.
            handler.removeMessages(0);
            // 每10秒轮询一次
            handler.sendEmptyMessageDelayed(0, 10000);
        }
    };

    /**
     * The only way the project id gets in: the id goes into the arguments Bundle, so it is kept
     * when the system recreates the fragment.
     */
    public static BusBidDetailFragment newInstance(String param1) {
        BusBidDetailFragment fragment = new BusBidDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public BusBidDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments xmid stays null, and every request and the socket URL then carry
        // "null".
        if (getArguments() != null) {
            xmid = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_bus_bidding_detail, container, false);
        // Fields marked @ViewInject are null until this binds them, so initView and every later
        // view access must come after it.
        ViewUtils.inject(this, view);
        // mContext is kept from the hosting activity and used by the dialogs, toasts, color
        // lookups and request parameters.
        mContext = getActivity();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        // Every resume reloads the detail and reconnects the socket, because onPause disconnected
        // the socket and stopped the poll and timer.
        super.onResume();
        getDetail();
        // The socket path ends with xmid. onTextMessage still checks Cpdm against KEYID before
        // using a message.
        socketConnect("wss://otc.bidcenter.example/websocket/bidInfoServer/jpxkcdetailandroid/" + xmid);
    }

    public void initView() {
        bus_title.setFocusable(true);
        bus_title.setFocusableInTouchMode(true);
        bus_title.requestFocus();
    }

    /**
     * Handles three ids. The submit and focus branches act only when UtilSystem.checkLogin and
     * GlobalUtil.isDoubleClick both return true. The share branch has no such checks.
     */
    @OnClick({R.id.bus_sumbit, R.id.share_img, R.id.focus_img})
    public void onClick(View v) {
        switch (v.getId()) {
            //报价
            case R.id.bus_sumbit:
                if (UtilSystem.checkLogin(mContext)) {
                    if (GlobalUtil.isDoubleClick()) {
                        // btnType holds the value from the last setView, poll or socket update, so
                        // a click acts on the most recent state shown.
                        switch (btnType) {
                            //报名
                            case 1:
                                // Sign-up needs the remmenber_cert flag in shared preferences.
                                // Certified users whose FID_JGBZ is "1" get a failure dialog
                                // instead; the rest open BusSubmitActivity with the project's
                                // ZCID.
                                if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
                                    //企业用户不能报名
                                    if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", ""))) {
                                        failureShow("您是企业用户，不可进行京牌小客车报名操作");
                                        // This break leaves only the inner if, and the break after
                                        // the else then ends case 1.
                                        break;
                                    }
                                    BusSubmitActivity.start(mContext, busProject.getZCID());
                                } else {
                                    //未认证用户跳转至认证页面
                                    UtilSystem.checkAuthentic(mContext);
                                }
                                break;
                            case 2:
                                // Czzt "2" and "3" both show the same dialog; showBzjSumbit later
                                // reads Czzt again to pick what its button does.
                                if ("2".equals(busDetail.getJmrInfo().getCzzt())) {
                                    showBzjSumbit(bidWallet);
                                }
                                if ("3".equals(busDetail.getJmrInfo().getCzzt())) {
                                    showBzjSumbit(bidWallet);
                                }
                                break;
                            case 3:
                                // The button stays hidden while the price-entry fragment is shown.
                                // removeFragment makes it visible again after either listener
                                // callback.
                                bus_sumbit.setVisibility(View.GONE);
                                showAnimFragment();
                                break;
                            //按最高限价报价
                            case 4:
                                // The bid amount WTJE is set to the project's ZXJG before the
                                // confirmation dialog shows it.
                                bidWallet.setWTJE(busProject.getZXJG());
                                showBjSumbit(bidWallet);
                            default:
                                break;
                        }

                    }
                }
                break;
            //关注
            case R.id.focus_img:
                // The focus icon also needs login and the double-click guard; isFOCUS decides
                // between the cancel and the add request.
                if (UtilSystem.checkLogin(mContext)) {
                    if (GlobalUtil.isDoubleClick()) {
                        if (isFOCUS) {
                            generateNotFocus();
                        } else {
                            generateFocus();
                        }
                    }
                }
                break;
            //分享
            case R.id.share_img:
                // Uses the first banner image as the share thumbnail. getDetail always puts at
                // least one entry in banners, with a default image when the list is empty. Before
                // the detail has loaded, banners and busProject are still null and nothing is shared.
                if (banners == null) {
                    break;
                }
                // The thumbnail goes through GlobalUtil.getDetailimg, the same change the banner
                // carousel applies to its images.
                UMImage image = new UMImage(mContext, GlobalUtil.getDetailimg(banners).get(0));//网络图片
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                UMWeb web = new UMWeb("https://jpxkc.bidcenter.example/page/jpxkc/prj/app_share_detail?id=" + xmid);
                // The share title is the project's BDWMC, and the link carries xmid as its id
                // parameter.
                web.setTitle(busProject.getBDWMC());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                // The four share targets open in the share panel; results go to shareListener,
                // whose callbacks do nothing.
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener).open();
                break;
            default:
                break;
        }
    }

    /**
     * Each call makes a new InputBusNormal from the shared bidWallet and registers this fragment
     * as its listener. It replaces whatever is in R.id.bidbox and keeps the child in
     * inputBusNormal so removeFragment can remove it later.
     */
    private void showAnimFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The child gets bidWallet as it stands now, holding values from the last setView or price
        // update.
        inputBusNormal = InputBusNormal.newInstance(bidWallet);
        inputBusNormal.setOnFragmentInteractionListener(this);
        transaction.replace(R.id.bidbox, inputBusNormal, "inputBoxNormal");
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(String price) {
        bidWallet.setWTJE(price);
        showBjSumbit(bidWallet);
        removeFragment();
    }

    @Override
    public void onFragmentInteraction() {
        removeFragment();
    }

    /**
     * Set only by showAnimFragment and read by removeFragment, which must not run before a child
     * has been shown.
     */
    InputBusNormal inputBusNormal;
    /**
     * One wallet for the fragment's lifetime. setView fills it, click branches and price updates
     * change it, and dialogs and the child read it.
     */
    BidWallet bidWallet = new BidWallet();

    /**
     * The button's listener reads Czzt again when pressed, not when the dialog opens. "2" sends
     * the sign-up POST through getBmSumbit, and any other value opens PayPCDActivity with the
     * wallet's XMID.
     */
    public void showBzjSumbit(final BidWallet wallet) {
        PayBZJDialog dialog = new PayBZJDialog(wallet);
        dialog.showDialog(getFragmentManager());
        dialog.setBackGroundId(R.color.translate);
        dialog.setSingleButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                if ("2".equals(busDetail.getJmrInfo().getCzzt())) {
                    getBmSumbit();
                } else {
                    PayPCDActivity.start(mContext, "", wallet.getXMID());
                }
            }
        });
    }

    /**
     * The dialog hands back a string on its button press, and that string is posted as wtjg by
     * getBjSumbit. The wallet only feeds what the dialog shows.
     */
    public void showBjSumbit(BidWallet wallet) {
        SubmitBjDialog dialog = new SubmitBjDialog(wallet);
        dialog.showDialog(getFragmentManager());
        dialog.setBackGroundId(R.color.translate);
        dialog.setSingleButton(new CustomDialogInterface.OnEditListenter() {
            @Override
            public void onClick(View view, String str) {
                getBjSumbit(str);
            }
        });

    }


    public void removeFragment() {
        // The button is shown again before the transaction, because case 3 in onClick hid it.
        bus_sumbit.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Removes the child kept by showAnimFragment; the InputBusNormal listener callbacks are
        // what call this.
        transaction.remove(inputBusNormal);
        transaction.commit();
    }

    /**
     * Shows str in a dialog whose single button closes it and does nothing else.
     */
    public void failureShow(String str) {
        final DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(str);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View param) {

            }
        });
        builder.create().show();
    }

    /**
     * Runs after each successful detail load and rebuilds the whole page from busDetail and
     * busProject. A switch on Style sets the header, status text and result panels. For wks, zbz
     * and jpz a later block on Czzt then overrides the row visibility and picks the button label
     * and btnType, so the order of the two steps matters.
     */
    private void setView() {
        //轮询
        handler.sendEmptyMessage(0);
        bus_sumbit.setVisibility(View.VISIBLE);
        //业务初始化
        bidWallet.setXMID(busProject.getKEYID());
        bidWallet.setBzjxy(busDetail.getBzjxy());
        bidWallet.setBZJ(busProject.getBZJ());
        bidWallet.setBMF(busProject.getBMF());
        bidWallet.setZGXJ(busProject.getZGXJ());
        // The bid amount starts at ZXJG; the case-4 click sets it the same way, and the
        // price-entry path replaces it with the entered price.
        bidWallet.setWTJE(busProject.getZXJG());
        bidWallet.setJJFD(busProject.getJJFD());
        bus_title.setText(busProject.getBDWMC());
        bus_phase.setText("标的物编号：" + busProject.getBDWBH());
        bus_bjcs.setText(busProject.getCOUNT() + "次报价");
        bus_gz.setText(busDetail.getFocusCount().getGZRS() + "人关注");
        bus_wgcs.setText(busProject.getWGCS() + "次围观");
        // FOCUS above zero means focused. It sets both the icon and isFOCUS, so a tap on the icon
        // sends the opposite request.
        if (busDetail.getMyFocusPrj().getFOCUS() > 0) {
            isFOCUS = true;
            focus_img.setImageResource(R.mipmap.offer_icon_follow_focus);
        } else {
            isFOCUS = false;
            focus_img.setImageResource(R.mipmap.offer_icon_follow_normal);
        }
        biddet_sysj.setVisibility(View.VISIBLE);
        // A null Style is switched on as an empty string, which reaches the default branch instead
        // of throwing on the switch.
        switch (busProject.getStyle() == null ? "" : busProject.getStyle()) {
            // Styles wks and zbz show a fixed deadline or start time. jpz leaves that line to the
            // countdown.
            case "wks":
                biddet_zt.setText(busProject.getBDWZT_ZW());
                biddet_sysj.setText("报名截止时间:" + busProject.getBMJZSJ());
                title_view.setBackgroundColor(mContext.getResources().getColor(R.color.tismsg));
                break;
            case "zbz":
                biddet_zt.setText(busProject.getBDWZT_ZW());
                title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                biddet_sysj.setText("竞价开始时间:" + busProject.getJJKSSJ());
                break;
            case "jpz":
                title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                biddet_zt.setText(busProject.getBDWZT_ZW());
                // Djs is in seconds. A value of 90 starts TaskTime(90000), and zero starts no
                // timer here; the poll or socket can still start one from STAMP.
                if (busProject.getDjs() != 0) {
                    TaskTime(busProject.getDjs() * 1000);
                }
                break;
            case "zt":
            // zt and zh share this layout: every price row and the button are hidden, and bus_gg
            // opens the announcement page with the project's ZTGG id.
            case "zh":
                title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                biddet_zt.setText(busProject.getBDWZT_ZW());
                biddet_sysj.setVisibility(View.GONE);
                bus_sumbit.setVisibility(View.GONE);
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
                        BaseWebActivity.start(mContext, "暂停公告", "https://jpxkc.bidcenter.example/page/jpxkc/info/wap_gg_detail?id=" + busProject.getZTGG());
                    }
                });
                break;
            case "cj":
            case "qt":
                // cj and qt show the user's result block. The try makes a failure while filling
                // the three user lines show a toast, and the rest of this case still runs.
                lin_smr.setVisibility(View.VISIBLE);
                try {
                    bus_yhbm.setText("摇号申请编码：" + busDetail.getUser().getCjJmrInfo().getYHBH());
                    // isZgxj picks the lines shown. When true they are the registration time and
                    // count; when false the count line is hidden and the ZXJG price goes in its
                    // place.
                    if (busProject.isZgxj()) {
                        bus_yhzcsj.setText("摇号注册时间：" + busDetail.getUser().getCjJmrInfo().getYHZCSJ());
                        bus_yhcs.setText("摇号次数：" + busDetail.getUser().getCjJmrInfo().getYHCS());
                        bus_yhcs.setVisibility(View.VISIBLE);
                    } else {
                        bus_yhcs.setVisibility(View.GONE);
                        bus_yhzcsj.setText("最终出价：¥" + TextUtils.readMoney(busProject.getZXJG()));
                    }
                } catch (Exception e) {
                    SnackUtil.ShowToast(mContext, "竞买人信息异常");
                }
                bus_sumbit.setVisibility(View.GONE);
                title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
                biddet_zt.setText("已结束");
                // The end time is the date and the time joined with no separator. This case has no
                // check for empty parts, which the default case does have.
                biddet_sysj.setText("结束时间：" + busProject.getSJJSRQ() + busProject.getSJJSSJ());
                bus_cjj.setText("¥" + TextUtils.readMoney(busProject.getZXJG()));
                // isIsCybj picks between two displays. When true the result note and final-price
                // row show, and isIsZgbjr then chooses the remaining-amount message built from
                // Syjk or a thank-you text. When false only the start and final price rows show,
                // with a plain ended message.
                if (busDetail.getUser().isIsCybj()) {
                    bus_msg.setVisibility(View.GONE);
                    bus_gg.setVisibility(View.VISIBLE);
                    lin_cjj.setVisibility(View.VISIBLE);
                    if (busDetail.getUser().isIsZgbjr()) {
                        lin_qsj.setVisibility(View.GONE);
                        lin_dqj.setVisibility(View.GONE);
                        lin_pgj.setVisibility(View.GONE);
                        bus_gg.setText("恭喜您成为买受人，请将剩余价款：¥" + TextUtils.readMoney(busProject.getSyjk())
                                + "在规定时间内汇至法院指定账户,详见标的物司法处置公告。");
                    } else {
                        bus_gg.setText("本期竞价已结束，感谢您的参与");
                        lin_qsj.setVisibility(View.GONE);
                        lin_dqj.setVisibility(View.GONE);
                        lin_pgj.setVisibility(View.GONE);
                    }
                } else {
                    bus_gg.setVisibility(View.GONE);
                    bus_msg.setVisibility(View.VISIBLE);
                    bus_msg.setText("标的竞价结束");
                    lin_qsj.setVisibility(View.VISIBLE);
                    lin_dqj.setVisibility(View.GONE);
                    lin_pgj.setVisibility(View.GONE);
                    lin_cjj.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // The default covers every Style not listed above, including lp, zz, ch and an
                // empty Style. The page is shown as ended, all price rows and the button are
                // hidden, and bus_msg is made visible.
                lin_smr.setVisibility(View.GONE);
                bus_sumbit.setVisibility(View.GONE);
                title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
                biddet_zt.setText("已结束");
                // If either the end date or the end time is empty, the line shows a dash
                // placeholder instead of a half-built string.
                if (TextUtils.isNull(busProject.getSJJSRQ()) || TextUtils.isNull(busProject.getSJJSSJ())) {
                    biddet_sysj.setText("结束时间：--");
                } else {
                    biddet_sysj.setText("结束时间：" + busProject.getSJJSRQ() + busProject.getSJJSSJ());
                }
                lin_qsj.setVisibility(View.GONE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.GONE);
                lin_cjj.setVisibility(View.GONE);
                bus_msg.setVisibility(View.VISIBLE);
                // lp, zz and ch each set their own message. zz and ch also link bus_gg to the
                // announcement page with ZZGG or CHGG. Other styles leave bus_msg with whatever
                // text it had.
                if ("lp".equals(busProject.getStyle())) {
                    bus_msg.setText("本标的物已流拍");
                    bus_gg.setVisibility(View.GONE);
                } else if ("zz".equals(busProject.getStyle())) {
                    bus_msg.setText("本标的物已中止");
                    bus_gg.setVisibility(View.VISIBLE);
                    bus_gg.setText("(详见中止公告)");
                    bus_gg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseWebActivity.start(mContext, "中止公告", "https://jpxkc.bidcenter.example/page/jpxkc/info/wap_gg_detail?id=" + busProject.getZZGG());
                        }
                    });
                } else if ("ch".equals(busProject.getStyle())) {
                    bus_msg.setText("本标的物已撤回");
                    bus_gg.setVisibility(View.VISIBLE);
                    bus_gg.setText("(详见撤回公告)");
                    bus_gg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseWebActivity.start(mContext, "中止公告", "https://jpxkc.bidcenter.example/page/jpxkc/info/wap_gg_detail?id=" + busProject.getCHGG());
                        }
                    });
                }
                break;
        }
        // The three price texts are set after the switch for every Style, whether or not their
        // rows are visible.
        bus_dqj.setText("¥" + TextUtils.readMoney(busProject.getZXJG()));
        bus_dqpgj.setText("¥" + TextUtils.readMoney(busProject.getPGJ()));
        bus_qsj.setText("¥" + TextUtils.readMoney(busProject.getQSJ()));
        //操作状态只在 wks、zbz、jpz 三种状态下处理
        if ("wks".equals(busProject.getStyle()) || "zbz".equals(busProject.getStyle()) || "jpz".equals(busProject.getStyle())) {
            // Czzt "0" shows the button with btnType 0, so a click on it reaches the default
            // branch and does nothing.
            if ("0".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                bus_sumbit.setText("参与报价");
                btnType = 0;
                bus_sumbit.setVisibility(View.VISIBLE);
            } else if ("1".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                if (busDetail.getJmrInfo().isAblezcbm()) {
                    //可以报名
                    bus_sumbit.setVisibility(View.VISIBLE);
                    bus_sumbit.setText("报名");
                    btnType = 1;
                    bus_czztmsg.setVisibility(View.GONE);
                } else {
                    //不能报名
                    bus_sumbit.setVisibility(View.GONE);
                    bus_czztmsg.setVisibility(View.VISIBLE);
                    if ("jpz".equals(busProject.getStyle())) {
                        bus_czztmsg.setText("您未报名本标的，不能参与竞价。");
                    } else {

                        bus_czztmsg.setText("竞价暂未开始，请您耐心等待，报价期于" + busProject.getJJKSSJ() + "开始，敬请关注！");
                    }
                }
            } else if ("2".equals(busDetail.getJmrInfo().getCzzt()) || "3".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                if ("1".equals(busDetail.getJmrInfo().getXmbmstep())) {
                    bus_sumbit.setVisibility(View.GONE);
                    bus_czztmsg.setVisibility(View.VISIBLE);
                    bus_czztmsg.setText("您的摇号信息已验证通过，请您于" + busProject.getBMKSSJ() + "至" + busProject.getBMJZSJ() + "期间内及时交纳保证金。");
                } else if ("2".equals(busDetail.getJmrInfo().getXmbmstep())) {
                    bus_sumbit.setVisibility(View.VISIBLE);
                    bus_sumbit.setText("参与报价");
                    btnType = 2;
                    bus_czztmsg.setVisibility(View.GONE);
                } else if ("3".equals(busDetail.getJmrInfo().getXmbmstep())) {
                    bus_sumbit.setVisibility(View.GONE);
                    bus_czztmsg.setVisibility(View.VISIBLE);
                    bus_czztmsg.setText("您未报名本标的，不能参与竞价。");
                }
            } else if ("4".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_pgj.setVisibility(View.GONE);
                lin_dqj.setVisibility(View.GONE);
                lin_qsj.setVisibility(View.VISIBLE);
                lin_cjj.setVisibility(View.GONE);
                bus_czztmsg.setVisibility(View.VISIBLE);
                bus_czztmsg.setText("竞价暂未开始，请您耐心等待，报价期于" + busProject.getJJKSSJ() + "开始，敬请关注！");
                bus_sumbit.setVisibility(View.VISIBLE);
                bus_sumbit.setText("报  价");
                btnType = -1;
                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.bg_btn_drak));
            } else if ("5".equals(busDetail.getJmrInfo().getCzzt())) {
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.VISIBLE);
                lin_pgj.setVisibility(View.GONE);
                lin_cjj.setVisibility(View.GONE);
                bus_sumbit.setVisibility(View.VISIBLE);
                bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                if ("jpz".equals(busProject.getStyle())) {
                    lin_pgj.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.VISIBLE);
                    if (BigDecimalUtil.getCompare(busProject.getZXJG(), busProject.getZGXJ())) {
                        bus_sumbit.setText("按最高限价报价");
                        btnType = 4;
                    } else {
                        bus_sumbit.setText("报  价");
                        btnType = 3;
                    }
                } else {
                    lin_pgj.setVisibility(View.GONE);
                    lin_dqj.setVisibility(View.GONE);
                    lin_cjj.setVisibility(View.GONE);
                }
            } else if ("6".equals(busDetail.getJmrInfo().getCzzt())) {
                bus_sumbit.setVisibility(View.GONE);
                lin_pgj.setVisibility(View.VISIBLE);
                lin_qsj.setVisibility(View.VISIBLE);
                lin_dqj.setVisibility(View.GONE);
                lin_cjj.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The single countdown for the page. TaskTime cancels it before making a new one, and onPause
     * cancels it.
     */
    CountDownTimer countDownTimer;

    /**
     * 倒计时，结束后重新加载详情
     *
     * @param time
     */
    private void TaskTime(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs 1000 ms longer than asked with a 1000 ms interval. For time 90000 the
        // timer lasts 91000 ms, so the reload comes one second after the shown time runs out.
        countDownTimer = new CountDownTimer(time + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Style is read at every tick, so a reload that moves the project out of jpz stops
                // the display at the next tick.
                if ("jpz".equals(busProject.getStyle())) {
                    biddet_sysj.setText("剩余时间:" + UtilDate.formatDuring(millisUntilFinished));
                } else {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // getDetail answers later; the timer is finished by then either way, so the cancel
                // only clears its state.
                getDetail();
                countDownTimer.cancel();
            }
        }.start();
    }

    /**
     * 报价提交
     *
     */
    private void getBjSumbit(String str) {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("wtjg", str);
        params.addBodyParameter("id", xmid);
        params.addBodyParameter("JJCC", busProject.getJJCC());
        params.addBodyParameter("jjms", busProject.getJJMS());
        params.addBodyParameter("sfxsyxq", busProject.getSfxsyxq());
        http.send(HttpRequest.HttpMethod.POST,
                "https://jpxkc.bidcenter.example/service/jpxkc/prj/submitWt",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress dialog is closed before parsing, so a malformed reply that
                        // only logs still leaves the page usable.
                        colaProgress.dismiss();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!obj.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, obj.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext, "报价成功！");
                                getDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 消息更新
     */
    private void generateMSG() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("cpdm", xmid);
        http.send(HttpRequest.HttpMethod.POST,
                "https://jpxkc.bidcenter.example/service/jpxkc/prj/bidInfo",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!obj.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, obj.getString("msg"));
                            } else {


                                // The reply's object is parsed into a SocketProject, the same type
                                // the socket messages use, so both update paths read the same
                                // fields.
                                SocketProject msgProject = new Gson().fromJson(obj.getString("object"), new TypeToken<SocketProject>() {
                                }.getType());
                                // The poll only starts from setView, so busProject is loaded here.
                                // A changed JYZT triggers a full reload, while the field updates
                                // below are still applied to the current objects.
                                if (!busProject.getJYZT().equals(msgProject.getJYZT())) {
                                    getDetail();
                                }
                                // The countdown resets only while bidding is running and STAMP is
                                // non-empty and non-zero. STAMP is passed straight to TaskTime, so
                                // it is taken as milliseconds and must parse as a long.
                                if (msgProject.getStyle().equals("jpz") && !TextUtils.isNullZreo(msgProject.getSTAMP())) {
                                    TaskTime(Long.parseLong(msgProject.getSTAMP()));
                                    // In this path the button is updated only inside the jpz and
                                    // STAMP branch and only for Czzt "5". getCompare is given ZGJ
                                    // and ZGXJ, and true means btnType 4.
                                    if ("5".equals(busDetail.getJmrInfo().getCzzt())) {
                                        if (BigDecimalUtil.getCompare(msgProject.getZGJ(), busProject.getZGXJ())) {
                                            bus_sumbit.setText("按最高限价报价");
                                            btnType = 4;
                                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                                        } else {
                                            bus_sumbit.setText("报 价");
                                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                                            btnType = 3;
                                        }
                                    }
                                }
                                // ZDWTJ goes into both busProject and bidWallet so that the next
                                // dialog or child fragment built from the wallet sees it.
                                busProject.setZDWTJ(msgProject.getZDWTJ());
                                bidWallet.setZDWTJ(msgProject.getZDWTJ());
                                busProject.setCOUNT(msgProject.getCOUNT());
                                bus_bjcs.setText(busProject.getCOUNT() + "次报价");
                                // An empty or zero ZGJ keeps the stored ZXJG on screen. Otherwise
                                // ZGJ is stored, shown, and posted as a BIDBOX event on the
                                // default EventBus for its subscribers.
                                if (TextUtils.isNullZreo(msgProject.getZGJ())) {
                                    bus_dqj.setText("¥" + TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                                } else {
                                    busDetail.getDetail().setZXJG(msgProject.getZGJ());
                                    bus_dqj.setText("¥" + TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.BIDBOX, msgProject.getZGJ()));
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
     * 标的信息的详情
     *
     */
    private void getDetail() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("id", xmid);
        http.send(HttpRequest.HttpMethod.POST,
                "https://jpxkc.bidcenter.example/service/jpxkc/prj/appDetail",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // object is parsed before success is checked, so a reply with no
                            // object ends in the JSONException catch without showing msg.
                            JSONObject detail = new JSONObject(obj.getString("object"));
                            if (!obj.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, obj.getString("msg"));
                            } else {
                                busDetail = new Gson().fromJson(obj.getString("object"), new TypeToken<BusDetail>() {
                                }.getType());
                                busProject = busDetail.getDetail();
                                // setView runs before detailview gets the data and before the
                                // banner list is rebuilt, so views filled here start from the
                                // newly parsed objects.
                                setView();
                                detailview.setData(busDetail);
                                detailview.setSure();
                                // The image list is read from the raw detail JSON, not from the
                                // Gson objects.
                                JSONObject project = new JSONObject(detail.getString("detail"));
                                // A fresh list on every load, so the carousel and the share
                                // thumbnail follow the latest image list.
                                banners = new ArrayList<String>();
                                // An empty image list, whether an empty string or "[]", falls back
                                // to a single default picture, so banners is never empty.
                                if (TextUtils.isNull(project.getString("xmtpList")) || new JSONArray(project.getString("xmtpList")).length() == 0) {
                                    banners.add("https://otc.bidcenter.example/res/prj/default/images/bd_default.jpg");
                                } else {
                                    JSONArray imgs = new JSONArray(project.getString("xmtpList"));
                                    for (int i = 0; i < imgs.length(); i++) {
                                        // Each element becomes a string through concatenation,
                                        // whatever its JSON type.
                                        banners.add(imgs.get(i) + "");
                                    }
                                }
                                // The carousel is set up again with the new list on each
                                // successful load.
                                initLBanners(banners);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                    }
                });
    }


    /**
     * Sets the carousel height equal to the screen width, so it is square across the full width.
     * It autoplays horizontally with the Accordion effect and a bottom-centered indicator. Images
     * go through GlobalUtil.getDetailimg, like the share thumbnail.
     */
    private void initLBanners(List<String> imgs) {
        bus_banners.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth()));
        bus_banners.isGuide(false);
        bus_banners.setAutoPlay(true);//自动播放
        bus_banners.setVertical(false);//水平滚动
        bus_banners.setScrollDurtion(2000);
        bus_banners.setDurtion(6000);
        bus_banners.setHoriZontalTransitionEffect(TransitionEffect.Accordion);
        bus_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        bus_banners.setAdapter(new BannerImgAdapter(mContext), GlobalUtil.getDetailimg(imgs));
    }

    /**
     * 报名提交
     */
    private void getBmSumbit() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("PTXMID", xmid);
        params.addBodyParameter("JJCC", busProject.getJJCC());
        params.addBodyParameter("ZCID", busProject.getZCID());
        http.send(HttpRequest.HttpMethod.POST,
                "https://jpxkc.bidcenter.example/service/jpxkc/prj/subXmBmxx",
                params,
                new RequestCallBack<String>() {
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
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!obj.getBoolean("success")) {
                                // Code -102 and a successful reply both open PayPCDActivity with
                                // the wallet's XMID. Code -99 starts the two-step confirmation
                                // that can cancel the earlier order, and any other failure shows a
                                // toast with msg.
                                if ("-102".equals(obj.getString("code"))) {
                                    PayPCDActivity.start(mContext, "", bidWallet.getXMID());
                                } else if ("-99".equals(obj.getString("code"))) {
                                    onDialogQuery(obj.getString("msg"));
                                } else {
                                    SnackUtil.ShowToast(mContext, obj.getString("msg"));
                                }
                            } else {
                                PayPCDActivity.start(mContext, "", bidWallet.getXMID());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 关注标的
     */
    private void generateFocus() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", xmid);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidcenter.example/service/s/prj/focusPrj",
                params,
                new RequestCallBack<String>() {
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
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!obj.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, obj.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext, mContext.getString(R.string.focus));
                                isFOCUS = true;
                                focus_img.setImageResource(R.mipmap.offer_icon_follow_focus);
                                getDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 取消关注
     */
    private void generateNotFocus() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", xmid);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidcenter.example/service/s/prj/cancelFocusPrj",
                params,
                new RequestCallBack<String>() {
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
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!obj.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, obj.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
                                isFOCUS = false;
                                focus_img.setImageResource(R.mipmap.offer_icon_follow_normal);
                                getDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 取消订单
     *
     */
    private void generateQuery() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        // The ID is turned into a string by concatenation before being sent.
        params.addBodyParameter("id", busDetail.getJmrInfo().getID() + "");
        params.addBodyParameter("ZCID", busProject.getZCID());
        http.send(HttpRequest.HttpMethod.POST,
                "https://jpxkc.bidcenter.example/service/jpxkc/prj/cancleOrder",
                params,
                new RequestCallBack<String>() {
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
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (!obj.getBoolean("success")) {
                                failureShow(obj.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext, "订单取消成功！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 第一次弹框
     */
    public void onDialogQuery(String message) {
        final NoticeDialog.Builder builder = new NoticeDialog.Builder(mContext);
        builder.setContent(message);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View param) {
                onDialogCancle("确认取消原订单");
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View param) {
            }
        });
        builder.create().show();
    }

    /**
     * 第二次弹框
     */
    public void onDialogCancle(String message) {
        final NoticeDialog.Builder builder = new NoticeDialog.Builder(mContext);
        builder.setContent(message);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View param) {
                generateQuery();
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View param) {
            }
        });
        builder.create().show();
    }


    /**
     * Given to ShareAction as its callback. Every method is empty, so share success, failure and
     * cancel produce no feedback on this page.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library sees the activity results, which lets it finish share flows that went
        // through another activity.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses one connection object and disconnects it before connecting again, so repeated resumes
     * do not stack connections. URI and socket errors are caught and ignored; the page then relies
     * on the 10-second poll alone.
     */
    public void socketConnect(String url) {
        try {

            if (mConnection == null) {
                mConnection = new WebSocketConnection();
            } else {
                mConnection.disconnect();
            }
            mServerURI = new URI(url);
            // Passing this as the observer sends socket frames to onTextMessage, onRawTextMessage
            // and onBinaryMessage.
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {

        } catch (WebSocketException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The socket, the poll and the countdown stop while the page is paused. onResume
        // reconnects and also reloads the detail, which restarts the poll and the countdown
        // through setView.
        if (mConnection != null) {
            mConnection.disconnect();
        }
        // Removing message 0 ends the poll chain, since each handled message is what schedules the
        // next one.
        handler.removeMessages(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Open and close events are ignored: a dropped socket is not reconnected until the next
     * onResume, and the poll keeps running meanwhile.
     */
    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {

    }

    /**
     * Handles pushed project updates much like generateMSG, with some differences. The button
     * update for Czzt "5" does not depend on STAMP, ZXJG is also written to busProject when ZGJ is
     * set, and detailview.setSure runs after a new price. Only messages whose success flag is true
     * are used.
     */
    @Override
    public void onTextMessage(String payload) {
        try {
            //先得到json对象
            JSONObject obj = new JSONObject(payload);
            if (obj.getBoolean("success")) {
                SocketProject msgProject = new Gson().fromJson(obj.getString("object"), new TypeToken<SocketProject>() {
                }.getType());
                // Messages for other projects are dropped, and so are those that come before the
                // detail has loaded, because KEYID comes from it.
                if (busDetail != null && msgProject.getCpdm().equals(busDetail.getDetail().getKEYID())) {

                    // A changed JYZT triggers a full reload, and the in-place updates below still
                    // run on the current objects.
                    if (!busDetail.getDetail().getJYZT().equals(msgProject.getJYZT())) {
                        getDetail();
                    }
                    if (msgProject.getStyle().equals("jpz") && !TextUtils.isNullZreo(msgProject.getSTAMP())) {
                        // STAMP is taken as milliseconds; a value of 30000 restarts the countdown
                        // at 30 seconds plus TaskTime's extra second.
                        TaskTime(Long.parseLong(msgProject.getSTAMP()));
                    }
                    // For Czzt "5" the label and btnType follow getCompare(ZGJ, ZGXJ): true gives
                    // btnType 4, false gives 3. The background is set to the normal color in both
                    // cases, undoing the dark "4" styling.
                    if ("5".equals(busDetail.getJmrInfo().getCzzt())) {
                        if (BigDecimalUtil.getCompare(msgProject.getZGJ(), busProject.getZGXJ())) {
                            bus_sumbit.setText("按最高限价报价");
                            btnType = 4;
                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                        } else {
                            bus_sumbit.setText("报 价");
                            bus_sumbit.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
                            btnType = 3;
                        }
                    }
                    busProject.setZDWTJ(msgProject.getZDWTJ());
                    // An empty or zero price keeps the stored ZXJG, which the display below falls
                    // back to.
                    if (!TextUtils.isNullZreo(msgProject.getZGJ())) {
                        busProject.setZXJG(msgProject.getZGJ());
                    }
                    // The bid count is replaced, not added to, so a repeated or out-of-order
                    // message shows whatever count it carries.
                    busProject.setCOUNT(msgProject.getCOUNT());
                    bus_bjcs.setText(busProject.getCOUNT() + "次报价");
                    if (TextUtils.isNullZreo(msgProject.getZGJ())) {
                        bus_dqj.setText("¥" + TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                    } else {
                        busDetail.getDetail().setZXJG(msgProject.getZGJ());
                        bus_dqj.setText("¥" + TextUtils.formatMoney(busDetail.getDetail().getZXJG()));
                        // The new price is posted on the default EventBus as a BIDBOX event, and
                        // detailview.setSure is then called so detailview can act on the changed
                        // detail.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.BIDBOX, msgProject.getZGJ()));
                        detailview.setSure();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only text frames carry updates; raw and binary frames are ignored.
     */
    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }

}
