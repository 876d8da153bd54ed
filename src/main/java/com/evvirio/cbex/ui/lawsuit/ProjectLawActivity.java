/*
 * Shows one auction project's detail and drives its sign-up, bond and bidding flows. onResume
 * reads the project id from the intent, then POSTs for the detail, the Entrust list and the
 * financing institutions. updataInterface turns the detail reply into view state, picks the bottom
 * button mode in btnType and opens a WebSocket keyed by user and bond status. Live prices come
 * both from a 10-second bidInfo poll run by handler message 0 and from socket pushes in
 * onTextMessage, and either may trigger a full reload. Sign-up runs checkFx, judgeBail, generate
 * and a bond-agreement dialog, while bidding runs generateYE or generateFEE, a confirm dialog,
 * then generateTJBJ.
 */
package com.evvirio.cbex.ui.lawsuit;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.EntrustSSZCAdpater;
import com.evvirio.cbex.adapter.ListViewAdpater;
import com.evvirio.cbex.adapter.WisdomAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.NetEvent;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Wisdom;
import com.evvirio.cbex.bean.WisdomList;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.broadcast.NetBroadCastReciver;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.LawTradeActivity;
import com.evvirio.cbex.ui.NormalWebActivity;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.ui.avtivity.AgreementActivity;
import com.evvirio.cbex.ui.avtivity.PayBZJActivity;
import com.evvirio.cbex.ui.avtivity.ProDetailActivity;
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
import com.evvirio.cbex.view.AddListenerScrollView;
import com.evvirio.cbex.view.HorizontalListView;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.ProShowView;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.LawConfirmDialog;
import com.evvirio.cbex.view.dialog.LawConfirmDialog2;
import com.evvirio.cbex.view.dialog.LawOfferDialog;
import com.evvirio.cbex.view.dialog.LawOfferYXQDialog;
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
 * 诉非项目详情页面
 */
public class ProjectLawActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver {
    @ViewInject(R.id.share)
    private TextView share;
    @ViewInject(R.id.share_num)
    private TextView share_num;
    @ViewInject(R.id.hlistview)
    private HorizontalListView hlistview;
    @ViewInject(R.id.prolsitview)
    private HotListView prolsitview;
    @ViewInject(R.id.scroll_law)
    private AddListenerScrollView scroll_law;

    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.cjqsj)
    private TextView cjqsj;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.share_topic)
    private TextView layout_share;
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    @ViewInject(R.id.det_wtfy)
    private TextView det_wtfy;
    @ViewInject(R.id.det_xsbjq)
    private TextView det_xsbjq;
    @ViewInject(R.id.head_img)
    private ProShowView head_img;
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;
    @ViewInject(R.id.pro_dqj)
    private TextView pro_dqj;

    @ViewInject(R.id.pro_style)
    private TextView pro_style;
    @ViewInject(R.id.pro_content)
    private TextView pro_content;
    @ViewInject(R.id.pro_ztmc)
    private TextView pro_ztmc;
    @ViewInject(R.id.pro_jptitle)
    private TextView pro_jptitle;
    @ViewInject(R.id.pro_lpqsj)
    private TextView pro_lpqsj;

    @ViewInject(R.id.det_zybjq)
    private TextView det_zybjq;
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;

    /**
     * Slid 65 dp along X once the page starts scrolling and put back after scrolling stops; it
     * only becomes visible after getVideo finds a video entry.
     */
    @ViewInject(R.id.video_ss_ll) //小易
    private LinearLayout video_ss_ll;

    @ViewInject(R.id.pro_bzj)
    private TextView pro_bzj;
    @ViewInject(R.id.pro_jjfd)
    private TextView pro_jjfd;
    @ViewInject(R.id.pro_tcmc)
    private TextView pro_tcmc;
    /**
     * Editable bid amount. It is filled from wtje or from ZDWTJ, stepped by changeNumber and the
     * three quick buttons, and read back into wtje by bid_button.
     */
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    /**
     * The three quick-pick labels show one, two and three times jjfd, while their clicks put wtje
     * plus zero, one or two steps into pro_edit.
     */
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;
    @ViewInject(R.id.pro_yjl)
    private TextView pro_yjl;

    @ViewInject(R.id.det_number)
    private TextView det_number;
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    @ViewInject(R.id.det_title)
    private TextView det_title;

    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.pro_min)
    private Button pro_min;
    @ViewInject(R.id.pro_max)
    private Button pro_max;
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    @ViewInject(R.id.new_button)
    private Button new_button;
    @ViewInject(R.id.new_yx_button) //有效期
    private Button new_yx_button;

    @ViewInject(R.id.det_qb2)
    private Button det_qb2;
    @ViewInject(R.id.det_qb)
    private Button det_qb;

    @ViewInject(R.id.layout_bid)
    private LinearLayout layout_bid;
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;
    @ViewInject(R.id.dqj_layout)
    private LinearLayout dqj_layout;
    @ViewInject(R.id.yjl_layout)
    private LinearLayout yjl_layout;
    @ViewInject(R.id.jjfd_layout)
    private LinearLayout jjfd_layout;
    @ViewInject(R.id.jjkp_layout)
    private LinearLayout jjkp_layout;
    @ViewInject(R.id.lp_layout)
    private LinearLayout lp_layout;

    @ViewInject(R.id.pro_qrfk)
    private Button pro_qrfk;
    @ViewInject(R.id.progress_wheel)
    private View progress_wheel;
    /**
     * Detail model parsed in updataInterface. Many click handlers and dialogs dereference it, so
     * they only work once the first detail reply has been applied.
     */
    private Project project;
    private Context mContext;
    /**
     * Entrust rows shown in hlistview through entrustAdpater; generateMySure clears and refills
     * them.
     */
    private List<Entrust> mListItems;

    private EntrustSSZCAdpater entrustAdpater;
    private ListViewAdpater listViewAdpater;
    /**
     * Tab entries taken from the detail's showList; each click opens a web page chosen by the
     * entry's type.
     */
    private List<Filter> fListItems;

    /**
     * Project id from the KEYID extra. It is re-read on every resume and sent with nearly every
     * request and in the socket URL.
     */
    private String keyid;
    private String userId;
    /**
     * pageNo is never changed in this class, so generateMySure always asks for the first page of
     * pageSize (3) rows and replaces the list.
     */
    private int pageNo = 1;
    private int pageSize = 3;
    private int pageCount;
    private int dataCount;
    private int loadState;
    private ColaProgress cp = null;
    private boolean isfirst = true;

    /**
     * Agreement entries from the detail's bzjxy array, handed to both bond-agreement dialogs. The
     * list is cleared before each refill, so a reload never doubles them.
     */
    private List<Bzjxy> bzjItems = new ArrayList<>();
    private Bzjxy bzjxy;
    /**
     * Relative path of the placeholder picture, used when the project has neither a logo nor
     * numbered pictures.
     */
    private String murl = "/res/prj/default/images/bd_default.jpg";
    private String img = new String(Base64.encodeBase64("400,400".getBytes()));
    private Boolean isFOCUS;              // 是否收藏
    private Boolean enablebzj;            // 是否报名
    private Boolean isTJBZJ;              // 是否交保证金
    private Boolean isZGBJR;              // 是否是最高报价人
    private Boolean isenableFK;           // 是否可确认付款
    private Boolean isCYBJ;               // 是否参与报价
    private Boolean BIDFIRST;
    /**
     * Taken from the first bzjInfoPageResult row; checkXy sends it as gltc only when it is not
     * empty.
     */
    private String TCID = "";
    /**
     * Code values of the bzjxy entries joined with commas, for example codes A and B give "A,B";
     * checkXy sends it as glxybm.
     */
    private String xybm = "";
    private String bddl;
    private String sxf;
    /**
     * Amount sent by the fee and submit requests. It is written by the editor, by the validity
     * button from ZXJG, by the poll's floor and by socket pushes, so whichever runs last decides
     * the value.
     */
    private String jgbz;
    private String wtje;
    /**
     * Price step. It is 0 when the detail has no JJFD, and then the up step and the quick buttons
     * leave the amount as it is.
     */
    private double jjfd = 0;
    private double fwf;
    private int btnType = 0; //0代表没有报价环节，1代表底部为报名环节，2代表底部为报价环节
    private String bzjID;
    private String fdkyzj;
    /**
     * Checkbox states of the two bond dialogs. Each checkbox tap flips the flag, and checkXy
     * clears it once its request returns.
     */
    private boolean isBtn;
    private boolean isBtn2;
    /**
     * True while the video button sits in place. The scroll listener clears it as it slides the
     * button away, and handler message 3 sets it again.
     */
    private boolean isShowLy = true;

    /**
     * The detail's kyzj value, shown by the recharge dialog when submitWt fails with code -136008
     * or -136011.
     */
    private String kyzj;
    /**
     * "1" selects the validity-period path. Each detail load stores "0" unless the bond info says
     * "1", and generateTJBJ sends the value as sfxsyxq.
     */
    private String SFYXQ;
    /**
     * khh, isSetCert, qrrzfs and zt are read from preferences in initView and only used to build
     * the certification label in toCustomerService.
     */
    private String khh;
    private boolean isSetCert;
    private String qrrzfs;
    private String cjjlh;
    /**
     * Latest scroll offset reported by the scroll listener. Handler message 3 compares it with
     * scrollY, sampled 100 ms earlier, to tell that scrolling has stopped.
     */
    private int lastY;

    private WisdomAdapter wisdomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_law);
        // Injection fills the view fields and binds the @OnClick handler; no view may be touched
        // before it.
        ViewUtils.inject(this);
        mContext = this;
        // EventBus and the connectivity receiver are registered once per instance and released in
        // onDestroy, so the two places must stay paired.
        EventBus.getDefault().register(this);

        receiver = new NetBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending poll, network, scroll and reconnect messages so none of them runs
        // against a destroyed activity.
        if (handler.hasMessages(0))
            handler.removeMessages(0);

        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        handler.removeMessages(3);
        // Cancelling the countdown keeps its onFinish from calling generateDetail after
        // destruction.
        if (null != countDownTimer)
            countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);

        // Closes the bid socket; message 4 was removed above, so nothing reopens it.
        if (null != mConnection)
            mConnection.disconnect();
    }

    //NetBroadCastReciver监听网络变化，EventBus传递变化对象
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        //网络变化之后延迟处理
        mNetEvent = event;
        // Debounces connectivity changes. Each event cancels the pending message 2 and queues a
        // new one 800 ms later, so events at 0, 300 and 600 ms are handled once, at 1400 ms, using
        // the last event.
        if (handler.hasMessages(2))
            handler.removeMessages(2);

        handler.sendEmptyMessageDelayed(2, 800);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView must run first because it reads keyid and builds the adapters the requests
        // below fill. It runs on every resume, so login state and preferences are re-read after
        // returning from other screens.
        initView();
        //访问加载详情数据
        generateDetail();
        initWisdomList();
        // Logged-out users get no Entrust request and the strip is hidden; checkIsLogin shows it
        // again when a detail reply arrives while logged in.
        if (UtilSystem.checkIsLogin(getBaseContext()))
            generateMySure();      //列表请求
        else
            hlistview.setVisibility(View.GONE);
    }

    /**
     * 获取智汇金融机构列表
     */
    private void initWisdomList() {
        // Fills the institution section from the first list entry only. The section and its two
        // dividers become visible just when that entry has at least one institution. Failures and
        // parse errors are ignored.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmid", keyid);
        final String url = "https://trade.example/service/sfpm/detail/queryZhpLoanBank";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    WisdomList wisdomList2 = GsonImpl.get().toObject(result, WisdomList.class);
                    List<WisdomList.ObjectBean.ListBean> listBeans = wisdomList2.getObject().getList();
                    if (listBeans != null && listBeans.size() > 0 && listBeans.get(0).getInstitutionInfos() != null
                            && listBeans.get(0).getInstitutionInfos().size() > 0) {
                        judicial_wisdom_ll.setVisibility(View.VISIBLE);
                        judicial_wisdom_down.setVisibility(View.VISIBLE);
                        judicial_wisdom_up.setVisibility(View.VISIBLE);
                        // Replaces the contents instead of appending, so repeated resumes do not
                        // duplicate institutions; wisdomList is the list the adapter was built on.
                        ProjectLawActivity.this.wisdomList.clear();
                        ProjectLawActivity.this.wisdomList.addAll(listBeans.get(0).getInstitutionInfos());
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
     * 是否展示智汇拍
     */
    private void initWisdom() {
        // Asks whether the financing section should be offered and loads it through initWisdomList
        // only when the first returned entry reports isIfShow. Failures stay silent.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", keyid);

        final String url = "https://trade.example/service/sfpm/detail/showzhp";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    LogUtil.json(TAG, result);
                    Wisdom wisdom = GsonImpl.get().toObject(result, Wisdom.class);
                    List<Wisdom.ObjectBean.ListBean> listBeans = wisdom.getObject().getList();
                    if (StringUtil.isNotNull(listBeans) && listBeans.get(0).isIfShow()) {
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
     * 去智汇拍
     */
    private void goWisdom(final String institutionId) {
        // Needs project to be loaded because it sends its JJCC value. Its parameters start from
        // GlobalUtil.getParams, unlike the two requests above, which start from empty
        // RequestParams.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        params.addBodyParameter("jjcc", project.getJJCC());
        params.addBodyParameter("institutionId", institutionId);

        final String url = "https://trade.example/service/sfpm/detail/tozhp";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;

                    LogUtil.json(TAG, result);
                    // A false success flag shows the server's msg; otherwise object.zhpUrl opens
                    // in NormalWebActivity. An absent field throws JSONException, which is only
                    // logged.
                    JSONObject ticketJo = new JSONObject(result);
                    if (!ticketJo.getBoolean("success")) {
                        //失败要展示信息
                        String msg = ticketJo.getString("msg");
                        SnackUtil.ShowToast(mActivity, msg);
                    } else {
                        //跳转智汇拍
                        final JSONObject objJo = ticketJo.getJSONObject("object");
                        final String zhpUrl = objJo.getString("zhpUrl");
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

    @ViewInject(R.id.judicial_wisdom_ll)
    LinearLayout judicial_wisdom_ll;
    @ViewInject(R.id.rcy_wisdom)
    RecyclerView rcy_wisdom;
    @ViewInject(R.id.judicial_wisdom_up)
    View judicial_wisdom_up;
    @ViewInject(R.id.judicial_wisdom_down)
    View judicial_wisdom_down;


    @ViewInject(R.id.rl_null)
    RelativeLayout rl_null;


    /**
     * 初始化页面
     */
    private void initView() {
        // Cached login and certification values; toCustomerService derives its certification label
        // from jgbz, isSetCert, qrrzfs, zt and khh.
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
        qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
        zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
        khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");


        //智汇拍适配器
        rcy_wisdom.setLayoutManager(new LinearLayoutManager(mActivity));
        rcy_wisdom.setNestedScrollingEnabled(false);
        wisdomAdapter = new WisdomAdapter(mActivity, R.layout.item_wisdom, wisdomList);
        // A loan click requires login and then face certification. Without face certification the
        // user goes to UtilSystem.checkAuthentic instead of goWisdom.
        wisdomAdapter.setOnLoanClick(new WisdomAdapter.onLoanClick() {
            @Override
            public void toLoan(WisdomList.ObjectBean.ListBean.InstitutionInfosBean institutionInfosBean) {

                if (UtilSystem.checkLogin(mActivity)) {
                    if (UtilSystem.checkFaceCert(mActivity))
                        goWisdom(institutionInfosBean.getSsfcInstitutionId());
                    else
                        UtilSystem.checkAuthentic(mActivity);
                }

            }
        });

        rcy_wisdom.setAdapter(wisdomAdapter);

        // The first scroll movement after the button was shown slides video_ss_ll 65 dp along X
        // over 300 ms. isShowLy stops later scroll events from restarting the animation.
        scroll_law.setScrollViewListener(new AddListenerScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                lastY = y;
                if (isShowLy) {
                    isShowLy = false;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(video_ss_ll, "translationX", 0, ScreenUtil.dip2px(65));
                    animator.setDuration(300);
                    animator.start();
                }
            }
        });
        // On finger lift it samples the scroll offset and schedules message 3 in 100 ms. Returning
        // false lets the scroll view still handle the touch.
        scroll_law.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (handler.hasMessages(3))
                                handler.removeMessages(3);
                            scrollY = scroll_law.getScrollY();
                            handler.sendEmptyMessageDelayed(3, 100);
                        }
                        return false;
                    }
                });
        title_tv.setText(getString(R.string.pro_title));
        layout_share.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a KEYID extra; whatever Serializable it holds is turned
        // into its string form for the requests.
        keyid = String.valueOf(extras.getSerializable("KEYID"));
        mListItems = new ArrayList<Entrust>();   //委托方数据
        fListItems = new ArrayList<Filter>();
        entrustAdpater = new EntrustSSZCAdpater(getBaseContext(), mListItems);
        listViewAdpater = new ListViewAdpater(getBaseContext(), fListItems);
        hlistview.setAdapter(entrustAdpater);
        prolsitview.setAdapter(listViewAdpater);
        // Each tab opens ProLawWebActivity, titled with the entry name, on this project's tab page
        // selected by the entry's type.
        prolsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Filter info = fListItems.get(position);
                ProLawWebActivity.start(mContext, info.getName(), "https://trade.example/page/sszc/sszc_prj/detail_sszc_tab?id=" + keyid + "&type=" + info.getType());
            }
        });
    }

    /**
     * Builds the product card for a customer-service session from the loaded project's name,
     * number, logo path and page link, so project must already be set.
     */
    private ProductDetail getProductDetail() {
        return new ProductDetail.Builder()
                .setTitle(project.getXMMC()) //商品标题
                .setDesc(project.getXMBH()) //商品描述
                .setPicture("https://trade.example" + project.getF_XMLOGO()) //图片url地址
                .setUrl("https://trade.example/prj/detail/" + keyid + ".html") //商品url
                .setShow(1)
                .build();
    }

    /**
     * Collects the user fields passed to the service session. Indices 0, 1, 5, 6 and 7 fix their
     * order, and the certification entry uses accountProp as its label.
     */
    private JSONArray userInfoData(String certLabel, String userType, String userId, String accountProp) {
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        array.put(userInfoDataItem("jg_type", userType, false, 1, "用户类型", null));
        array.put(userInfoDataItem("real_name_auth", certLabel, false, 5, accountProp, null));
        array.put(userInfoDataItem("xm_no", project.getXMBH(), false, 6, "项目编号", null));
        array.put(userInfoDataItem("xm_mc", project.getXMMC(), false, 7, "项目名称", null));
        return array;
    }

    /**
     * Serialises one entry. hidden is written only when true, index only when not negative, and
     * label or href only when not empty; ("xm_no", "A1", false, 6, "项目编号", null) yields key,
     * value, index 6 and label. A JSONException leaves a partly filled object.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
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
            if (!android.text.TextUtils.isEmpty(label)) {
                object.put("label", label);
            }
            if (!android.text.TextUtils.isEmpty(href)) {
                object.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void toCustomerService() {
        // When UtilSystem.personLogin is true, the user info is pushed to Unicorn first and the
        // service screen opens only from onSuccess, so a failed or throwing call leaves it closed.
        // Otherwise the screen opens at once with just the product card.
        if (UtilSystem.personLogin(mActivity)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;
            String userType;
            String certLabel;
            // Enterprise accounts (jgbz "1"): qrrzfs "1" gives the advanced label. Otherwise, with
            // a khh value, zt "0" or "1" gives the basic level and "2" or "3" the middle level.
            // Any other zt, or no khh, counts as uncertified.
            if ("1".equals(jgbz)) {
                userType = "企业";

                if ("1".equals(qrrzfs)) {
                    certLabel = "高级认证";
                } else if (!StringUtil.isNull(khh)) {
                    if ("0".equals(zt) || "1".equals(zt)) {
                        certLabel = "初级认证";
                    } else if ("2".equals(zt) || "3".equals(zt)) {
                        certLabel = "中级认证";
                    } else
                        certLabel = "未认证";
                } else
                    certLabel = "未认证";
            } else {
                userType = "个人";
                // Personal accounts: qrrzfs "1" gives the liveness label; otherwise the remembered
                // certificate flag chooses between real-name and uncertified.
                if ("1".equals(qrrzfs)) {
                    certLabel = "活体认证";
                } else {
                    certLabel = isSetCert ? "实名认证" : "未认证";
                }
            }
            userInfo.data = userInfoData(certLabel,
                    userType, userId,
                    "认证状态").toString();
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    ConsultSource source = new ConsultSource("https://trade.example", "诉讼资产", null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例交易平台", source);
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else {
            ConsultSource source = new ConsultSource("https://trade.example", "诉讼资产", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例交易平台", source);
        }
    }

    @OnClick({R.id.back_img, R.id.share, R.id.pro_qrfk, R.id.det_fwf, R.id.pro_min, R.id.pro_bdjs,
            R.id.pro_detail, R.id.pro_max, R.id.pro_max1, R.id.customer_chat_ll,
            R.id.pro_max2, R.id.pro_max3, R.id.bid_button, R.id.new_yx_button, R.id.share_topic,
            R.id.video_ss_ll, R.id.layout_follow, R.id.new_button, R.id.layout_dis, R.id.det_qb2, R.id.det_qb})
    public void onClick(View view) {
        // Routes the annotated ids. Most branches read project, so they assume a detail reply has
        // already been applied.
        switch (view.getId()) {
            case R.id.back_img:    //返回
                finish();
                break;
            case R.id.layout_follow:   //关注
                // isFOCUS is set by updataInterface or by the follow requests and picks unfollow
                // versus follow.
                if (UtilSystem.checkLogin(mContext)) {
                    //关注
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case R.id.new_button:  //报名或者报价
                if (UtilSystem.checkLogin(mContext)) {
                    // When GlobalUtil.isDoubleClick() returns false, the click is dropped before
                    // btnType is looked at.
                    if (!GlobalUtil.isDoubleClick()) {
                        return;
                    }
                    switch (btnType) {
                        case 0://不显示
                            break;
                        case 1://报名
                            checkFx();
                            break;
                        case 2://报价
                            // Mode 2 opens the bid panel, pre-filled with the current wtje
                            // formatted by TextUtils.formatDouble.
                            layout_bid.setVisibility(View.VISIBLE);
                            pro_edit.setText(TextUtils.formatDouble(wtje));
                            break;
                    }
                }
                break;
            case R.id.new_yx_button:
                // Validity bids need an active bottom mode. The amount is the current price ZXJG,
                // not the editor text, and SFYXQ "1" later selects the validity confirm dialog.
                if (btnType == 0) {
                    return;
                }
                SFYXQ = "1";
                //有效期报价使用当前最高价
                wtje = project.getZXJG();
                if (!wtje.equals("")) {
                    // BJSFYXBM "3" goes through the balance check generateYE first; other projects
                    // go straight to the fee request.
                    if ("3".equals(project.getBJSFYXBM())) {
                        generateYE();
                    } else
                        generateFEE();
                } else
                    SnackUtil.ShowToast(mContext, "请输入报价金额");
                break;
            case R.id.bid_button:   //竞价按钮
                // Regular bid: SFYXQ "0" and the trimmed editor text become the request values; an
                // empty editor only shows a toast.
                SFYXQ = "0";
                wtje = pro_edit.getText().toString().trim();
                if (!wtje.equals(""))
                    if ("3".equals(project.getBJSFYXBM())) {
                        generateYE();
                    } else
                        generateFEE();
                else
                    SnackUtil.ShowToast(mContext, "请输入报价金额");
                break;
            case R.id.share_topic:   //分享
                // The share link and thumbnail are built from keyid and the project logo; the four
                // listed targets are offered, and results go to shareListener.
                UMImage image = new UMImage(mContext, "https://trade.example" + project.getF_XMLOGO());//网络图片
                UMWeb web = new UMWeb("https://trade.example/page/s/share/detail?button=1&mobId=123&id=" + keyid);
                web.setTitle(project.getXMMC());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.pro_bdjs:
                ProLawWebActivity.start(mContext, "标的介绍", "https://trade.example/page/sszc/sszc_prj/detail_sszc_tab?id=" + keyid + "&type=bdjs");
                break;
            case R.id.pro_detail:     //页面详情
                Intent intent2 = new Intent(mContext, ProDetailActivity.class);
                intent2.putExtra("keyid", keyid);
                startActivity(intent2);
                break;
            case R.id.pro_qrfk:  //确认付款
                Intent intent = new Intent(getBaseContext(), LawTradeActivity.class);
                intent.putExtra("pro", "pro");
                startActivity(intent);
                break;
            case R.id.pro_max:    //上调价格
                changeNumber(true, jjfd);
                break;
            case R.id.pro_min:    //下调价格
                changeNumber(false, jjfd);
                break;
            case R.id.pro_max1:
                // Quick picks add 0, 1 or 2 steps to wtje: with wtje 1100 and jjfd 100 they put
                // 1100, 1200 and 1300 in the editor. Double.valueOf throws if wtje is null or not
                // a number.
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje))));
                break;
            case R.id.pro_max2:
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + (jjfd * 1))));
                break;
            case R.id.pro_max3:
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + (jjfd * 2))));
                break;
            case R.id.layout_dis:
                layout_bid.setVisibility(View.GONE);
                break;
            case R.id.det_qb:
                //委托方
                Intent intent1 = new Intent(mContext, EntrustSSZCActivity.class);
                intent1.putExtra("KEYID", project.getKEYID());
                startActivity(intent1);
                break;
            case R.id.det_qb2:
                // Needs login and a remembered certificate. The dialog matching BJSFYXBM then
                // opens directly, without the checkFx and judgeBail chain that new_button uses.
                if (UtilSystem.checkLogin(mContext)) {
                    if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
                        if ("3".equals(project.getBJSFYXBM())) {
                            onDialogBZJ2();
                        } else
                            onDialogBZJ();
                    } else
                        UtilSystem.checkAuthentic(mContext);
                }
                break;
            case R.id.det_fwf:
                Intent intent3 = new Intent(getBaseContext(), AgreementActivity.class);
                intent3.putExtra("last", "fwf");
                intent3.putExtra("KEYID", project.getKEYID());
                startActivity(intent3);
                break;
            case R.id.video_ss_ll:  // 小易
                // Only opens the video screen once getVideo has stored videoLink.
                if (StringUtil.isNotNull(videoLink)) {
                    Intent intent4 = new Intent(this, XeMainActivity.class);
                    intent4.putExtra("link", videoLink);
                    startActivity(intent4);
                }
                break;
            case R.id.customer_chat_ll:
                toCustomerService();
                break;
            default:
                break;
        }

    }

    /**
     * 判断是否能报名
     */
    private void checkFx() {
        // First sign-up step: it posts xmid with xmlb "1E", and only a success reply goes on to
        // judgeBail. A progress dialog covers the request and is dismissed on both outcomes.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        params.addBodyParameter("xmlb", "1E");
        final String url = "https://trade.example/service/s/checkFx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress=null;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, jsonObject.getString("msg"));
                    } else {
                        //true 允许参与
                        judgeBail();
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
     * 判断是否交保证金
     */
    private void judgeBail() {
        // Second sign-up step. On a success reply, code "99" goes on to generate() and any other
        // code sends the user to UtilSystem.checkAuthentic. Network failures are silent here.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        final String url = "https://trade.example/service/psncenter/aqzx/isCanSubmitBzj";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        String code = jsonObject.getString("code");
                        if ("99".equals(code)) {
                            generate();
                        } else {
                            UtilSystem.checkAuthentic(mContext);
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

    // 加价
    private void changeNumber(boolean isUp, double jjfd) {
        // An empty editor is reset to 0.00 and not stepped. Otherwise the floor qbj is whichever
        // of ZDWTJ and QPJ TextUtils.getContrast picks. Up adds jjfd; down returns to the floor
        // once the value is at or below it, so with floor 1000 and step 100, 1300 goes to 1200 and
        // 1000 stays 1000.
        if (VerifyUtil.isNull(pro_edit)) {  //判断是否为空
            pro_edit.setText("0.00");
        } else {
            String qbj = "";
            if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) { //比较最低委托价与起拍价
                qbj = project.getQPJ();
            } else {
                qbj = project.getZDWTJ();
            }
            Double value = Double.parseDouble(pro_edit.getText().toString().trim());
            if (isUp) {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(value + jjfd)));
            } else {
                //编辑框里的数据不能小于最低可报价格
                if (value <= Double.valueOf(qbj)) {
                    pro_edit.setText(TextUtils.formatDouble(qbj));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(Double.toString(value - jjfd)));
                }
            }
        }

    }

    /**
     * Video address stored by getVideo and opened by the video_ss_ll click.
     */
    private String videoLink;

    /**
     * 获取vr视频和小易视频
     */

    private void getVideo(String type, final String[] strings) {
        // type is the project CLASS. Each outcome (failure, unsuccessful reply, parse error or
        // success) passes strings to head_img, so the gallery is filled even without video data.
        head_img.setResetDef(true);
        HttpUtils httpUtils = new HttpUtils();
        String nurl = "https://trade.example/service/s/prj/toly";
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("type", type);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("xtmk", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, nurl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(result, ValvoZaVideo.class);
                    if (!valvoZaVideo.isSuccess()) {
                        SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
                        head_img.addImageURL(strings);
                        return;
                    }
                    // A non-empty ly entry shows the video button and stores its app link. A VR
                    // address also switches head_img to VR mode, titled with the project name.
                    if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy())) {
                        video_ss_ll.setVisibility(View.VISIBLE);
                        videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
                        if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getVR_DZ_APP()))
                            head_img.setVr(true, valvoZaVideo.getObject().getLy().getVR_DZ_APP(), project.getXMMC());
                    }
                    head_img.addImageURL(strings);
                    LogUtil.json(TAG, result);
                } catch (Exception e) {
                    head_img.addImageURL(strings);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                head_img.addImageURL(strings);
            }
        });
    }

    /**
     * 详情
     */
    private void updataInterface(String jsonString) {
        // Applies a detail reply to all view state in one pass. The first JSONException stops the
        // pass: whatever was set so far stays, and the later steps, including the button mode, are
        // skipped.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject mobject = new JSONObject(jsonObject.getString("object"));
            project = new Gson().fromJson(mobject.getString("detailsszc"), Project.class);
            bzjItems.clear();
            List<Bzjxy> list1 = new Gson().fromJson(mobject.getString("bzjxy"), new TypeToken<List<Bzjxy>>() {
            }.getType());
            bzjItems.addAll(list1);
            JSONObject focusJosn = new JSONObject(mobject.getString("myFocusPrj"));
            JSONObject userJson = new JSONObject(mobject.getString("user"));
            isZGBJR = userJson.getBoolean("isZgbjr");
            isCYBJ = userJson.getBoolean("isCybj");
            isenableFK = mobject.getBoolean("enableFK");
            cjjlh = mobject.getString("cjjlh");

            bddl = project.getCLASS();
            JSONObject sszcJson = new JSONObject(mobject.getString("sszc"));
            notice_type = sszcJson.getString("notice_type");
            //首先判断是否有多个图片
            int xmListCount = Integer.parseInt(mobject.getString("xmListCount"));
            String[] listTupian = null;
            if (!VerifyUtil.isNullString(sszcJson.getString("item_logo"))) {  //有多个图片
                if (xmListCount != 0) {
                    listTupian = new String[xmListCount + 1];
                    listTupian[0] = "https://trade.example/LbFiles/bdtp_logo_app/" + sszcJson.getString("KEYID") + ".jpg";
                    for (int a = 0; a < xmListCount; a++)
                        listTupian[a + 1] = "https://trade.example/LbFiles/bdtp_app/" + sszcJson.getString("KEYID") + "/" + a + ".jpg";
                } else {
                    listTupian = new String[1];
                    listTupian[0] = "https://trade.example/LbFiles/bdtp_logo_app/" + sszcJson.getString("KEYID") + ".jpg";
                }
            } else {
                if (xmListCount == 0) {
                    listTupian = new String[1];
                    listTupian[0] = "https://trade.example" + murl;
                } else {
                    listTupian = new String[xmListCount];
                    for (int a = 0; a < xmListCount; a++)
                        listTupian[a] = "https://trade.example/LbFiles/bdtp_app/" + sszcJson.getString("KEYID") + "/" + a + ".jpg";
                }
            }
            // Starts the video lookup, which hands the picture list to head_img when it answers.
            getVideo(project.getCLASS(), listTupian);
            fListItems.clear();
            List<Filter> list2 = new Gson().fromJson(mobject.getString("showList"), new TypeToken<List<Filter>>() {
            }.getType());
            fListItems.addAll(list2);
            listViewAdpater.notifyDataSetChanged();

            JSONObject jsonObject1 = new JSONObject(mobject.getString("sszcbdxx"));
            det_wtfy.setText(jsonObject1.getString("WBMC"));
            det_zybjq.setText(project.getZYBJQ() + "分钟");
            pro_yjl.setText("￥" + TextUtils.readMoney(jsonObject1.getString("PGJ")));
            // JJFD may be absent; jjfd then becomes 0 and the step label shows --.
            if (project.getJJFD() == null) {
                pro_jjfd.setText("￥" + "--");
                jjfd = 0;
            } else {
                pro_jjfd.setText("￥" + TextUtils.readMoney(project.getJJFD()));
                jjfd = project.getJJFD();
            }
            share_num.setText("" + project.getSCRS());
            pro_dqj.setText("￥" + TextUtils.readMoney(project.getZXJG()));

            det_xsbjq.setText(getString(R.string.pro_xsbjq) + project.getYSBJSC() + "秒");
            det_zybjkssj.setText(project.getZYBJKSSJ());
            det_xsbjkssj.setText(project.getXSBJKSSJ());
            // Labels are 1, 2 and 3 times jjfd, so a step of 100 shows ￥100, ￥200 and ￥300. When
            // wtje is ZXJG plus one step, the quick buttons land on ZXJG plus those amounts.
            pro_max1.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd)));
            pro_max2.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 2)));
            pro_max3.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 3)));
            // When BJZCS is not "0", the editor and wtje start one step above ZXJG: ZXJG 5000 with
            // step 100 gives 5100. Otherwise generateMSG fills the editor with ZDWTJ.
            if (!"0".equals(project.getBJZCS())) {
                pro_edit.setText(TextUtils.formatDouble("" + (Double.valueOf(project.getZXJG()) + jjfd)));
                wtje = "" + (Double.valueOf(project.getZXJG()) + jjfd);
            }
            if (!mobject.getString("zcxx").equals("null")) {
                JSONObject zcxx = new JSONObject(mobject.getString("zcxx"));
                det_phase.setText("");
            }
            det_title.setText(project.getXMMC());
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());
            // FOCUS 0 sets the unfollowed label, icon and flag; any other number counts as
            // followed.
            if (focusJosn.getInt("FOCUS") == 0) {
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }

            JSONObject bzjInfo = new JSONObject(mobject.getString("bzjInfo"));

            isTJBZJ = bzjInfo.getBoolean("isSubmitBzj");     //是否交保证金
            //用户或保证金状态变化时重新连接socket
            if (StringUtil.isNull(lastUserid) || !lastUserid.equals(Global.getInstance().getUser(mContext).getUSERID()) ||
                    (isLastTjBzj != isTJBZJ)) {
                isLastTjBzj = isTJBZJ;
                lastUserid = Global.getInstance().getUser(mContext).getUSERID();
                // The tag adds the current time to the user id, so each URL differs. firWs is
                // cleared afterwards, so a network recovery in message 2 may reconnect with
                // socketUrl.
                socketUrl = "wss://trade.example/websocket/bidInfoServer/marketandroid/" + keyid + "?isSubmitBzj=" + isTJBZJ + "&tag=" + Global.getInstance().getUser(mContext).getUSERID() + "_" + new Date().getTime();
                socketConnect(socketUrl);
                firWs = false;
            }

            // Starts the bidInfo poll now. Message 0 removes pending copies before re-queueing
            // itself every 10 s, so repeated detail loads keep a single poll chain.
            handler.sendEmptyMessage(0);//判断竞价状态
            enablebzj = mobject.getBoolean("enablebzj");
            SFYXQ = bzjInfo.getString("SFYXQ");

            // Only "1" shows the validity-bid button; any other value is stored as "0".
            if ("1".equals(SFYXQ))
                new_yx_button.setVisibility(View.VISIBLE);
            else {
                new_yx_button.setVisibility(View.GONE);
                SFYXQ = "0";
            }
            if (!"".equals(bzjInfo.getString("tcid"))) {
                bzjID = String.valueOf(bzjInfo.getInt("tcid"));
            }
            JSONObject bzjInfoPageResult = new JSONObject(mobject.getString("bzjInfoPageResult"));

            if (!"[]".equals(bzjInfoPageResult.getString("object"))) {
                JSONArray bzjInfoPageResultDetail = new JSONArray(bzjInfoPageResult.getString("object"));
                JSONObject obj = null;
                obj = bzjInfoPageResultDetail.getJSONObject(0);

                bzj = "" + obj.getString("BZJJE");
                bzjtcmc = "(" + obj.getString("TCMC") + ")";
                TCID = obj.getString("TCID");
            } else {
                bzj = getString(R.string.pro_nobzj);
            }
            // isFWF is static, so its value is shared by every instance until the next detail load
            // overwrites it.
            det_fwf.setText(getString(R.string.pro_fwf) + project.getFwf());
            isFWF = project.getFwf();
            style = project.getStyle();
            checkStyle(style);
            checkMySureList(isTJBZJ, enablebzj);
            checkIsLogin();

            kyzj = mobject.getString("kyzj");
            // Rebuilds xybm from scratch on each load by joining every entry's code with commas;
            // codes X1, X2 and X3 give "X1,X2,X3".
            JSONArray array = mobject.getJSONArray("bzjxy");
            if (array != null) {
                xybm = "";
                for (int i = 0; i < array.length(); i++) {
                    if (!"".equals(xybm))
                        xybm = xybm + ",";
                    JSONObject obj = null;
                    obj = (JSONObject) array.get(i);
                    String zmc = obj.getString("code");
                    xybm = xybm + zmc;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否交保证金
     * 判断可交保证金后是否可以竞价，true 可以竞价
     */
    private void checkMySureList(Boolean checkisTJBZJ, Boolean checkenablebzj) {

        // With the bond paid, the button reads as bid and is live (mode 2) except for the listed
        // codes, which include wks. Unpaid, it reads as pay-bond and is live (mode 1) only when
        // enablebzj is true and the code is not listed, so wks with enablebzj allows sign-up.
        if (checkisTJBZJ) {
            layout_bid.setVisibility(View.GONE);
            new_button.setText(getString(R.string.pro_bid));
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "wks".equals(style) || "zt".equals(style) || "zh".equals(style) || "zz".equals(style) || "ch".equals(style) || "dd".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else {
                btnType = 2;
                new_button.setBackgroundResource(R.color.button_bg);
            }

        } else {
            new_button.setText(getString(R.string.pro_jnbzj));
            layout_bid.setVisibility(View.GONE);
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "zt".equals(style) || "zh".equals(style) || "zz".equals(style) || "ch".equals(style) || "dd".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else {
                if (checkenablebzj) {
                    btnType = 1;
                    new_button.setBackgroundResource(R.color.button_bg);
                } else {
                    btnType = 0;
                    new_button.setBackgroundResource(R.color.judicial_gray);
                }
            }

        }

    }

    private void checkIsLogin() {
        // Logged-in users get det_qb and the Entrust strip; others keep det_qb2 with a login
        // prompt, and its click runs the login check first.
        if (UtilSystem.checkIsLogin(getBaseContext())) {
            det_qb.setClickable(true);
            det_qb2.setVisibility(View.GONE);
            det_qb.setVisibility(View.VISIBLE);
            hlistview.setVisibility(View.VISIBLE);
        } else {
            det_qb2.setClickable(true);
            det_qb2.setText("登陆可查看报价记录");
        }
    }

    private String style;

    /***
     * 不同的样式设置不同的显示
     * **/
    private void checkStyle(String strStyle) {
        // Maps the state code to the badge, headline and visible price blocks; codes not listed
        // leave the views as they were. wks and zbz hide the current-price block and jpz shows it,
        // while the later branches switch to mode 0 with a grey button.
        if ("wks".equals(strStyle)) {
            pro_style.setText(R.string.pro_start);
            pro_style.setBackgroundResource(R.mipmap.pro_style_well);
            pro_content.setText(getString(R.string.pro_starttime) + UtilDate.formatDay(project.getJJKSRQ()) + "  " + project.getJJKSSJ());
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.VISIBLE);
            jjfd_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            pro_tcmc.setText("");
        } else if ("zbz".equals(strStyle)) {
            pro_style.setText(getString(R.string.pro_zbz));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.VISIBLE);
            jjfd_layout.setVisibility(View.VISIBLE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            pro_tcmc.setText("");
        } else if ("jpz".equals(strStyle)) {
            // The badge shows the phase name JYZT_MC plus 期; socket pushes later replace it with
            // JYZTSM.
            pro_style.setText(project.getJYZT_MC() + "期");
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            jjfd_layout.setVisibility(View.VISIBLE);
            pro_tcmc.setText("");
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
        } else if ("cj".equals(strStyle) || "qt".equals(strStyle)) {
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (!StringUtil.isNotNull(project.getSJJSSJ()) || !StringUtil.isNotNull(project.getSJJSRQ()))
                pro_content.setText(getString(R.string.pro_over));
            else
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());

            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // Participants holding the top price get a message chosen by notice_type ("0", "8" or
            // other) and, when isenableFK is set, the confirm-payment button. Other participants
            // and non-participants see the closing text with the final price.
            if (isCYBJ) {
                if (isZGBJR) {
                    if ("0".equals(notice_type))
                        pro_ztmc.setText("恭喜您成为最高报价方,请您联系拍卖公司办理成交后续事宜。");
                    else if ("8".equals(notice_type))
                        pro_ztmc.setText("恭喜您成为最高报价方,请您联系示例交易平台办理成交后续事宜。");
                    else
                        pro_ztmc.setText("恭喜您成为最高报价方。");
                    pro_ztmc.setTextColor(getResources().getColor(R.color.tab_text));
                    pro_jptitle.setText(getString(R.string.pro_zgbj) + "：");
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                    if (isenableFK)
                        pro_qrfk.setVisibility(View.VISIBLE);
                    else
                        pro_qrfk.setVisibility(View.GONE);
                } else {
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu));
                    pro_jptitle.setText(getString(R.string.pro_zgbj) + "：");
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else {
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu));
                pro_jptitle.setText(getString(R.string.pro_zgbj) + "：");
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);

        } else if ("dd".equals(strStyle)) {
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (!StringUtil.isNotNull(project.getSJJSSJ()) || !StringUtil.isNotNull(project.getSJJSRQ()))
                pro_content.setText(getString(R.string.pro_over));
            else
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // Same participant split as cj and qt, with one fixed top-bidder text and an extra
            // suffix for everyone else.
            if (isCYBJ) {
                if (isZGBJR) {
                    pro_ztmc.setText("恭喜您成为最高报价方,请您联系示例交易平台项目经理办理成交后续事宜。");
                    pro_ztmc.setTextColor(getResources().getColor(R.color.tab_text));
                    pro_jptitle.setText(getString(R.string.pro_zgbj) + "：");
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                    if (isenableFK)
                        pro_qrfk.setVisibility(View.VISIBLE);
                    else
                        pro_qrfk.setVisibility(View.GONE);
                } else {
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu) + getString(R.string.pro_dgzgbj));
                    pro_jptitle.setText(getString(R.string.pro_zgbj) + "：");
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else {
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu) + getString(R.string.pro_dgzgbj));
                pro_jptitle.setText(getString(R.string.pro_zgbj) + "：");
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("lp".equals(strStyle)) {
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
            layout_bid.setVisibility(View.GONE);
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (!StringUtil.isNotNull(project.getSJJSRQ()) || !StringUtil.isNotNull(project.getSJJSSJ()))
                pro_content.setText(getString(R.string.pro_over));
            else
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            pro_ztmc.setText(getString(R.string.pro_liupai));
            pro_jptitle.setText(getString(R.string.pro_qpj) + "：");
            // Shows QPJ as received, without readMoney.
            pro_lpqsj.setText("￥" + project.getQPJ());
        } else if ("zt".equals(project.getStyle())) {
            pro_style.setText(getString(R.string.pro_zt));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            pro_content.setText("");
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            jjfd_layout.setVisibility(View.VISIBLE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("zh".equals(project.getStyle())) {
            // zh, zz and ch hide every price block and the price title and value, leaving only the
            // status text.
            pro_style.setText(getString(R.string.pro_zh));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            pro_content.setText("");
            lp_layout.setVisibility(View.VISIBLE);
            jjkp_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            jjfd_layout.setVisibility(View.GONE);
            pro_ztmc.setText(getString(R.string.pro_zanhuan));
            pro_jptitle.setVisibility(View.GONE);
            pro_lpqsj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("zz".equals(project.getStyle())) {
            pro_style.setText("已中止");
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            pro_content.setText("");
            lp_layout.setVisibility(View.VISIBLE);
            jjkp_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            jjfd_layout.setVisibility(View.GONE);
            pro_ztmc.setText("该标的已中止");
            pro_jptitle.setVisibility(View.GONE);
            pro_lpqsj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("ch".equals(project.getStyle())) {
            pro_style.setText("已撤回");
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            pro_content.setText("");
            lp_layout.setVisibility(View.VISIBLE);
            jjkp_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            jjfd_layout.setVisibility(View.GONE);
            pro_ztmc.setText("该标的已撤回");
            pro_jptitle.setVisibility(View.GONE);
            pro_lpqsj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        }

    }

    /**
     * 动态更新报价信息
     */
    private void generateMSG() {
        // Poll body for message 0. keyid goes both in the body and in the query, the tag pairs it
        // with the user id, and isSubmitBzj reports the current bond flag.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", keyid);
        final String url = "https://trade.example/service/sszc/sszc_prj/bidInfo?cpdm=" + keyid + "&tag=" + keyid + "_" + Global.getInstance().getUser(mContext).getUSERID() + "&isSubmitBzj=" + isTJBZJ;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        long stamp = object.getLong("STAMP");
                        // The countdown restarts only for a non-negative STAMP while the state is
                        // jpz; TaskTime cancels any earlier timer.
                        if (stamp >= 0 && "jpz".equals(object.getString("style"))) {
                            TaskTime(stamp);
                        }
                        jyztsm = object.getString("JYZTSM");
                        // A ZGJ of 0 leaves ZXJG and COUNT_JJCS untouched. Otherwise the Entrust
                        // list is refetched when ZXJG is non-zero and BigDecimalUtil.getCompare
                        // reports a mismatch or the count differs (3 becoming 4, say), and then
                        // the polled values are stored.
                        if (!(object.getLong("ZGJ") == 0)) {
                            if (!TextUtils.isNullZreo(project.getZXJG()) && (!BigDecimalUtil.getCompare(object.getString("ZGJ"), project.getZXJG()) || !project.getCOUNT_JJCS().equals(object.getString("COUNT")))) {
                                generateMySure();
                            }
                            project.setCOUNT_JJCS(object.getString("COUNT"));
                            project.setZXJG(object.getString("ZGJ"));
                            pro_dqj.setText("￥" + TextUtils.readMoney(object.getString("ZGJ")));
                        }

                        // ZDWTJ is refreshed on every poll. When it is non-zero, wtje becomes the
                        // value TextUtils.getContrast picks between it and QPJ, the same floor
                        // changeNumber uses.
                        project.setZDWTJ(object.getString("ZDWTJ"));
                        //竞价框的最低委托价 比较 起拍价 取大的
                        if (!TextUtils.isNullZreo(project.getZDWTJ())) {
                            if (TextUtils.getContrast(project.getZDWTJ(), project.getQPJ())) {
                                wtje = project.getQPJ();
                            } else {
                                wtje = project.getZDWTJ();
                            }
                        }
                        // With BJZCS "0", the editor follows ZDWTJ on every poll instead of the
                        // price-plus-step value.
                        if ("0".equals(project.getBJZCS())) {
                            pro_edit.setText(TextUtils.formatDouble(object.getString("ZDWTJ")));
                        }
                        //不一致刷新页面
                        if (!style.equals(object.getString("style"))) {
                            generateDetail();
                        }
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


    /**
     * 详情
     */
    private void generateDetail() {
        // The reply is parsed only if its text contains "true" at all, and only a true success
        // flag reaches updataInterface, whose exceptions are logged. Called on resume and after
        // bids, follow changes, countdown ends and state changes.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        final String url = "https://trade.example/service/sszc/sszc_prj/appDetail";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("true")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        if (!jsonObject.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        } else {
                            try {
                                updataInterface(responseInfo.result);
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
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }

    /**
     * 委托方
     */
    private void generateMySure() {
        // Loads the Entrust strip. With pageNo 1 the list is cleared first, so each call shows a
        // fresh first page, and replies without the text "true" are ignored.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        final String url = "https://trade.example/service/sszc/sszc_prj/appsszcWtList?id=" + keyid;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("true")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);

                        if (!jsonObject.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        } else {
                            try {
                                JSONObject mobject = new JSONObject(jsonObject.getString("object"));
                                JSONObject jsonObject1 = mobject.getJSONObject("wtResult");
                                int totalCount = mobject.getInt("totalCount");  //总数
                                if (pageNo == 1) {
                                    mListItems.clear();
                                }
                                List<Entrust> list1 = new Gson().fromJson(jsonObject1.getString("object"), new TypeToken<List<Entrust>>() {
                                }.getType());
                                mListItems.addAll(list1);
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
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }

    /**
     * @Description: 获取费用
     */
    private void generateFEE() {
        // Asks for the fee on wtje and stores FID_QSFY in sxf. BJSFYXBM "3" then gets the
        // frozen-bond dialog; otherwise SFYXQ "1" gets the validity dialog and anything else the
        // plain one.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);

        final String url = "https://trade.example/service/s/prj/bidClearFee";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        JSONObject mobject = new JSONObject(jsonObject.getString("object"));
                        sxf = mobject.getString("FID_QSFY");
                        if ("3".equals(project.getBJSFYXBM())) {
                            onDialogFDBJ();
                        } else {
                            if ("1".equals(SFYXQ))
                                onDialogYXQBJ();
                            else
                                onDialogBJ();
                        }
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
     * 判断是否有余额
     * 判断余额
     */
    private void generateYE() {
        // The first row's FID_KYZJ is kept in fdkyzj for the frozen-bond dialog. FID_CODE
        // -207424001 opens the recharge dialog with that amount and BZJ_BM; any other code goes on
        // to generateFEE.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", keyid);  // cpdm
        // send 请求的方式  url 访问的地址   params 请求的参数  callback 异步请求的回调类
        final String url = "https://trade.example/service/psncenter/wdzc/app_checkBj";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                //onStart 连接之前调用方法
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        JSONArray mobject = new JSONArray(jsonObject.getString("object"));
                        String fid_code = mobject.getJSONObject(0).getString("FID_CODE");
                        String fid_kyzj = mobject.getJSONObject(0).getString("FID_KYZJ");
                        fdkyzj = fid_kyzj;
                        if ("-207424001".equals(fid_code)) {  //提示账号余额不足
                            onDialogCz(fid_kyzj, project.getBZJ_BM());
                        } else {
                            // 可用资金余额足够
                            generateFEE();
                        }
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
     * @Description: 提交报价
     */
    private void generateTJBJ() {
        // Submits the bid, sending wtje as both wtjg and t and SFYXQ as sfxsyxq.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        params.addBodyParameter("t", wtje);
        params.addBodyParameter("sfxsyxq", SFYXQ);

        final String url = "https://trade.example/service/sszc/sszc_prj/submitWt";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        // Codes -136008 and -136011 open the recharge dialog with kyzj and the
                        // returned FID_DJJE. Any other failure resets wtje to ZDWTJ and shows the
                        // message.
                        if ("-136008".equals(jsonObject.getString("code")) || "-136011".equals(jsonObject.getString("code"))) {
                            JSONObject mobject = new JSONObject(jsonObject.getString("object"));
                            String fid_djje = mobject.getString("FID_DJJE");  //冻结金额
                            onDialogCz(kyzj, fid_djje);
                        } else {
                            wtje = project.getZDWTJ();
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        }
                    } else {
                        // On success the panel closes, the button stays in bid mode, and both the
                        // detail and the Entrust list reload.
                        layout_bid.setVisibility(View.GONE);
                        btnType = 2;
                        new_button.setBackgroundResource(R.color.button_bg);
                        SnackUtil.ShowToast(getBaseContext(), getString(R.string.pro_bjsucc));
                        generateDetail();
                        generateMySure();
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
     * @Description: 关注项目
     */
    private void generateFocus() {
        // The label, icon and isFOCUS change as soon as the reply confirms, then generateDetail
        // reloads the page.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        final String url = "https://trade.example/service/s/prj/focusPrj";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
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
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        if (!jsonObject.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        } else {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
                            isfocus.setText(getString(R.string.pro_focus));
                            focus_img.setImageResource(R.mipmap.follow_img);
                            isFOCUS = true;
                            generateDetail();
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
     * @Description: 取消关注项目
     */
    private void generateNotFocus() {
        // Only checks that the reply contains "true", then makes the opposite label, icon and flag
        // changes and reloads.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        final String url = "https://trade.example/service/s/prj/cancelFocusPrj";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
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
                    generateDetail();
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
     * Both come from the first bzjInfoPageResult row; bzj holds the no-bond text when that array
     * is empty.
     */
    private String bzjtcmc;
    private String bzj;

    // 保证金协议
    public void onDialogBZJ() {
        // Bond-agreement dialog for projects where BJSFYXBM is not "3". The checkbox toggles
        // isBtn, and confirm goes on to checkXy("2") only when the flag is set.
        LawConfirmDialog.Builder builder = new LawConfirmDialog.Builder(mContext, bzjItems, project.getKEYID());
        builder.setTitle("￥" + TextUtils.readMoney(bzj));
        builder.setContent(bzjtcmc);

        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                if (isBtn) {
                    checkXy("2");
                } else {
                    SnackUtil.ShowToast(mContext, "请阅读并同意保证金协议");
                    isBtn = false;
                }
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });

        builder.setTwoButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                if (isBtn) {
                    isBtn = false;
                } else {
                    isBtn = true;
                }
            }
        });
        builder.create().show();
    }

    private void checkXy(final String type) {
        // type "2" comes from onDialogBZJ and "1" from onDialogBZJ2. The matching flag is cleared
        // on both outcomes, so the checkbox must be ticked again next time.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("glxm", keyid);
        params.addBodyParameter("wqlx", type);
        params.addBodyParameter("CLASS", project.getCLASS());
        if (!TextUtils.isNull(TCID)) {
            params.addBodyParameter("gltc", TCID);
        }
        params.addBodyParameter("glxybm", xybm);
        final String url = "https://trade.example/service/s/prj/subXyCheck";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                colaProgress.dismiss();
                if ("1".equals(type))
                    isBtn2 = false;
                else isBtn = false;

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(info.result);
                    if (!jsonObject.getBoolean("success")) {
                        String res = jsonObject.getString("msg");
                        SnackUtil.ShowToast(mActivity, res);
                    } else {
                        // Type "1" opens PayBZJActivity with LAST "cz". Type "2" opens
                        // PayBZJLawActivity with "4" when the project's TCID is empty or zero, and
                        // "7" otherwise.
                        if ("1".equals(type)) {
                            Intent intent = new Intent(getBaseContext(), PayBZJActivity.class);
                            intent.putExtra("LAST", "cz");
                            intent.putExtra("KEYID", project.getKEYID());
                            startActivity(intent);
                        } else if ("2".equals(type)) {
                            PayBZJLawActivity.start(mContext, project.getKEYID(), TextUtils.isNullZreo(project.getTCID()) ? "4" : "7");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
                if ("1".equals(type))
                    isBtn2 = false;
                else isBtn = false;
            }
        });
    }

    // 保证金协议2
    public void onDialogBZJ2() {
        // Variant for BJSFYXBM "3" projects: it uses isBtn2 and checkXy("1") and shows no amount
        // title.
        LawConfirmDialog2.Builder builder = new LawConfirmDialog2.Builder(mContext, bzjItems, project.getKEYID());
        builder.setContent(bzjtcmc);

        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                if (isBtn2) {
                    checkXy("1");
                } else {
                    SnackUtil.ShowToast(mContext, "请阅读并同意保证金协议");
                    isBtn2 = false;
                }
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });

        builder.setTwoButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                if (isBtn2) {
                    isBtn2 = false;
                } else {
                    isBtn2 = true;
                }
            }
        });
        builder.create().show();
    }

    /**
     * 报价确认(有效期竞价)
     */
    public void onDialogYXQBJ() {
        // Shows wtje and the static isFWF; confirm submits through generateTJBJ.
        LawOfferYXQDialog.Builder builder = new LawOfferYXQDialog.Builder(mContext);
        builder.setTitle("￥" + TextUtils.readMoney(wtje));
        builder.setContent(isFWF);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                //点击确定提交报价
                generateTJBJ();
            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });

        builder.create().show();
    }

    /**
     * 报价确认
     */
    public void onDialogBJ() {
        // Same flow as the validity dialog, with the plain offer layout.
        LawOfferDialog.Builder builder = new LawOfferDialog.Builder(mContext);
        builder.setTitle("￥" + TextUtils.readMoney(wtje));
        builder.setContent(isFWF);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                //点击确定提交报价
                generateTJBJ();
            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });

        builder.create().show();
    }

    /**
     * 报价确认(保证金冻结)
     */
    public void onDialogFDBJ() {
        // Shows the bid, sxf from generateFEE, the BZJ_BM bond and fdkyzj from generateYE, so it
        // relies on both requests having run.
        OfferFDDialog.Builder builder = new OfferFDDialog.Builder(mContext);
        builder.setAmount("￥" + TextUtils.readMoney(wtje));
        builder.setTitle("￥" + TextUtils.readMoney(sxf));       //手续费用
        builder.setContent("￥" + TextUtils.readMoney(project.getBZJ_BM())); //保证金
        builder.setContent2("￥" + TextUtils.readMoney(fdkyzj)); //可用资金
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                //点击确定提交报价
                generateTJBJ();
            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });

        builder.create().show();
    }

    /**
     * Shared by generateYE and generateTJBJ. Both values are shown as given, without readMoney,
     * and the action opens PayBZJActivity for this project.
     */
    public void onDialogCz(String kyzj, String djje) {
        RechargeDialog.Builder builder = new RechargeDialog.Builder(mContext);
        builder.setTitle("￥" + kyzj);
        builder.setContent("￥" + djje);
        builder.setSingleButton("交纳保证金", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), PayBZJActivity.class);
                intent.putExtra("LAST", "cz");
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
            }
        });
        builder.setCancelButton("关闭", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });
        builder.create().show();

    }

    /**
     * 标的
     */
    public static String isFWF;
    /**
     * Taken from the sszc object; it picks the top-bidder message for cj and qt.
     */
    private String notice_type;
    /**
     * Status text from the last poll or push; onTextMessage writes it into the badge.
     */
    private String jyztsm;
    private String zt;
    private CountDownTimer countDownTimer;

    /**
     * 设置开始时间
     */
    private void TaskTime(long stamp) {
        // Only one countdown runs at a time. A stamp of 65000 ticks about 65 times; onFinish then
        // shows the end time when SJJSRQ and SJJSSJ are present and not "0", and reloads the
        // detail.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(stamp, 1000) {
            public void onTick(long millisUntilFinished) {
                pro_content.setText(getString(R.string.pro_plustime) + UtilDate.formatDuring(millisUntilFinished));
            }

            public void onFinish() {
                if (!TextUtils.isNull(project.getSJJSRQ()) && !"0".equals(project.getSJJSRQ()) && !TextUtils.isNull(project.getSJJSSJ()) && !"0".equals(project.getSJJSSJ())) {
                    pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
                }
                generateDetail();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One connection object reused across reconnects; socketConnect creates it once and
     * disconnects it before each new connect.
     */
    private WebSocketConnection mConnection;
    private NetEvent mNetEvent;
    private NetBroadCastReciver receiver;
    /**
     * Set when a debounced event reports no network; the next online event clears it and
     * reconnects.
     */
    private boolean isNoNet;
    private List<WisdomList.ObjectBean.ListBean.InstitutionInfosBean> wisdomList = new ArrayList<WisdomList.ObjectBean.ListBean.InstitutionInfosBean>();
    private boolean socketNet = false;
    /**
     * True until updataInterface opens the first socket; network recovery only reconnects after
     * that.
     */
    private boolean firWs = true;
    private int scrollY;
    /**
     * User id and bond flag the current socket URL was built with; a change in either triggers a
     * reconnect.
     */
    private String lastUserid;
    private boolean isLastTjBzj;
    private String socketUrl = "";
    /**
     * Main-thread loop: 0 polls bidInfo every 10 s, 2 applies the debounced network event, 3
     * checks whether scrolling stopped, and 4 reconnects the socket every 20 s unless a heartbeat
     * pushes it back.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    generateMSG();
                    // Removing before re-queueing keeps a single pending poll even when a detail
                    // load has also sent message 0.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 2:
                    // mNetEvent is always set by onNetEvent before message 2 is queued.
                    if (mNetEvent.isNoNet()) {
                        isNoNet = true;
                        LogUtil.e("registerNetStatus", "断网");
                        SnackUtil.ShowToast(mContext, "网络不可用,请检查您的网络");
                    } else {
                        LogUtil.e("registerNetStatus", "断网后重进");
                        //无网时不重置ws、无网变有网重连
                        if (isNoNet) {
                            isNoNet = false;
                            if (!firWs && !TextUtils.isNull(socketUrl)) {
                                socketConnect(socketUrl);
                            }
                        }
                    }
                    break;
                case 3:
                    if (handler.hasMessages(3))
                        handler.removeMessages(3);

                    // Equal offsets 100 ms apart mean scrolling stopped, and the button's
                    // translationX goes back to 0. Otherwise the offset is resampled: 340 then 360
                    // reschedules, 360 then 360 restores.
                    if (lastY == scrollY && !isShowLy) {
                        isShowLy = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(video_ss_ll, "translationX", 0, 0);
                        animator.setDuration(800);
                        animator.start();
                        return;
                    } else {
                        scrollY = scroll_law.getScrollY();
                        sendEmptyMessageDelayed(3, 100);
                    }
                    break;
                // Runs 20 s after the last heartbeat reply, or after the previous reconnect, and
                // re-arms itself, so a silent server is retried every 20 s.
                case 4:
                    //定时重连ws
                    socketConnect(socketUrl);
                    handler.removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 20000);
                    break;
            }
        }
    };

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    public void socketConnect(String url) {
        // The first call creates the connection; later calls disconnect it before connecting to
        // url with this activity as observer. Bad URLs and connect errors are swallowed.
        try {
            if (null == mConnection) mConnection = new WebSocketConnection();
            else mConnection.disconnect();
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
        } catch (WebSocketException e) {
        }
    }

    private URI mServerURI;

    /**
     * 客户端发消息给服务端
     */
    public void send() {
        // Answers a heartbeat with "a" when connected and moves the reconnect message 20 s ahead,
        // so message 4 only runs once heartbeats stop.
        if (mConnection != null && mConnection.isConnected())
            mConnection.sendTextMessage("a");
        if (handler.hasMessages(4))
            handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 20000);
    }

    /**
     * @Description: 断开连接
     */

    public void disconnect() {
        // Assumes socketConnect has already created mConnection.
        mConnection.disconnect();
    }

    /**
     * ws来消息更新页面
     */
    @Override
    public void onTextMessage(String payload) {
        // Payload "p" is a server heartbeat; anything else is parsed as JSON with success, msg and
        // object.
        if ("p".equals(payload)) {
            socketNet = true;
            //收到服务端心跳，回复并重新计时
            send();
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(payload);
                if (!jsonObject.getBoolean("success")) {
                    SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                } else {
                    try {
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // Unlike the poll, a non-negative STAMP restarts the countdown whatever
                        // the state.
                        long stamp = object.getLong("STAMP");
                        if (stamp >= 0)
                            TaskTime(stamp);

                        jyztsm = object.getString("JYZTSM");
                        //竞价中或暂停时更新状态，其他状态刷新页面
                        if ("jpz".equals(object.getString("style"))) {
                            pro_style.setText(jyztsm);
                            pro_content.setVisibility(View.VISIBLE);
                        } else if ("zt".equals(object.getString("style"))) {
                            pro_style.setText(jyztsm);
                            pro_content.setVisibility(View.GONE);
                        } else {
                            generateDetail();
                        }
                        // The next default amount is ZGJ plus one step: "5000" with jjfd 100 gives
                        // "5100.0". A non-numeric ZGJ makes the catch skip the rest of the update.
                        wtje = String.valueOf(Double.valueOf(object.getString("ZGJ").trim()) + jjfd);
                        project.setZDWTJ(object.getString("ZDWTJ"));
                        project.setZXJG(object.getString("ZGJ"));
                        // Every price push also refetches the Entrust list.
                        generateMySure();
                        pro_dqj.setText("￥" + TextUtils.readMoney(object.getString("ZGJ")));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share targets that answer through an activity result
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRawTextMessage(byte[] payload) {

    }

    @Override
    public void onBinaryMessage(byte[] payload) {

    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
    }


    /**
     * Third sign-up step: a success reply opens the bond-agreement dialog matching BJSFYXBM, and
     * nothing else in the reply is used.
     */
    private void generate() {
        final HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(this);
        // send 请求的方式  url 访问的地址   params 请求的参数  callback 异步请求的回调类
        final String url = "https://trade.example/service/psncenter/aqzx/appIndex";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        if ("3".equals(project.getBJSFYXBM())) {
                            onDialogBZJ2();
                        } else
                            onDialogBZJ();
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
}
