/*
 * Shows one project, identified by the KEYID extra, and lets the user follow it, accept the
 * deposit (保证金) agreements, submit bids and keep the price display current. generateDetail fetches
 * the full record, and updataInterface spreads it over the widgets. updataInterface then starts a
 * ten-second polling loop (handler message 0 calling generateMSG) and, when the user or submission
 * state changes, opens a WebSocket whose pushes arrive in onTextMessage. Polling, socket pushes,
 * the countdown timer and bid submission all write the shared project, wtje and style fields, and
 * may call generateDetail again, which rebuilds the screen. A "p"/"a" heartbeat re-arms a
 * 20-second reconnect message, network events are debounced through message 2, and onDestroy
 * cancels messages, timer, socket and both registrations.
 */
package com.evvirio.cbex.ui.xzsw;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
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
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.NetEvent;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.broadcast.NetBroadCastReciver;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.MyTradeActivity;
import com.evvirio.cbex.ui.avtivity.EntrustActivity;
import com.evvirio.cbex.ui.avtivity.PayBZJActivity;
import com.evvirio.cbex.ui.avtivity.PayInfoWebActivity;
import com.evvirio.cbex.ui.avtivity.ProDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleWebActivity;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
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
import com.evvirio.cbex.view.dialog.ConfirmDialog;
import com.evvirio.cbex.view.dialog.ConfirmDialog2;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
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
 * Registered as the observer of mConnection, so socket callbacks arrive on this activity. The
 * fields below are shared between HTTP callbacks, the handler, the countdown timer and those
 * socket callbacks.
 */
public class XzswProjectDetaActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver {

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.share_topic)
    private TextView layout_share;
    // 分享
    @ViewInject(R.id.share)
    private TextView share;
    private String userId;
    private String jgbz;
    /**
     * lastUserid, read together with isLastTjBzj, records which user the current socket URL was
     * built for, so updataInterface reconnects only when the user or the submission flag changes.
     */
    private String lastUserid, bzjID, jyztsm, bzj, bzjtcmc, detail, qrrzfs, zt, khh;
    private List<Entrust> mListItems;
    private EntrustAdpater entrustAdpater;
    /**
     * Only pageNo and pageSize are sent by generateMySure. pageNo stays 1 here, so every list load
     * replaces the whole list instead of appending a page.
     */
    private int pageCount, dataCount, pageNo = 1, pageSize = 3;
    private int loadState;
    private ColaProgress cp = null;
    /**
     * The isTJBZJ value that the current socket URL was built with. If a later detail load reports
     * a different value, the socket is rebuilt with the new isSubmitBzj query parameter.
     */
    private boolean isLastTjBzj;
    @ViewInject(R.id.hlistview)
    private HorizontalListView hlistview;
    @ViewInject(R.id.tablsitview)
    private HotListView tablsitview;
    @ViewInject(R.id.head_img)
    private ProShowView head_img;
    @ViewInject(R.id.progress_wheel)
    private View progress_wheel;
    private Project project;
    /**
     * Agreement entries handed to both deposit dialogs. updataInterface clears the list and
     * refills it on every detail load, so the dialogs always see the latest set.
     */
    private List<Bzjxy> bzjItems = new ArrayList<>();
    private List<Filter> fListItems;
    private StaListViewAdpater listViewAdpater;
    private CountDownTimer countDownTimer;
    private Context mContext;
    private String murl = "/page/s/prj/appBdwDetail?id=";
    /**
     * Relative path of the fallback picture. It is used as the share thumbnail when the project
     * has no logo, and as the first gallery image when the picture list is empty.
     */
    private String imgurl = "/res/prj/default/images/bd_default.jpg";
    /**
     * Base64 text of "400,400". Each gallery picture path gets "_" + img + ".jpg" appended, so the
     * requested image variant is fixed for this screen.
     */
    private String img = new String(Base64.encodeBase64("400,400".getBytes()));
    private boolean isFirstLoad = false;
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    @ViewInject(R.id.pro_min)
    private Button pro_min;
    @ViewInject(R.id.pro_max)
    private Button pro_max;
    @ViewInject(R.id.det_qb)
    private Button det_qb;
    @ViewInject(R.id.det_qb2)
    private Button det_qb2;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    private Boolean isFOCUS, isZGBJR, isTJBZJ, isCYBJ, isenableFK;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.pro_bmTip)
    private LinearLayout pro_bmTip;
    @ViewInject(R.id.jjkp_layout)
    private LinearLayout jjkp_layout;
    @ViewInject(R.id.lp_layout)
    private LinearLayout lp_layout;
    @ViewInject(R.id.dqj_layout)
    private LinearLayout dqj_layout;
    @ViewInject(R.id.yjl_layout)
    private LinearLayout yjl_layout;
    @ViewInject(R.id.ll_fwf)
    private LinearLayout ll_fwf;
    @ViewInject(R.id.lin_dxm)
    private LinearLayout lin_dxm;
    @ViewInject(R.id.layout_bid)
    private LinearLayout layout_bid;
    @ViewInject(R.id.new_button)
    private Button new_button;
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    @ViewInject(R.id.pro_ztmc)
    private TextView pro_ztmc;
    @ViewInject(R.id.pro_dqj)
    private TextView pro_dqj;
    @ViewInject(R.id.pro_bzj)
    private TextView pro_bzj;
    @ViewInject(R.id.pro_tcmc)
    private TextView pro_tcmc;
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;
    @ViewInject(R.id.pro_yjl)
    private TextView pro_yjl;
    @ViewInject(R.id.cjqsj)
    private TextView cjqsj;
    @ViewInject(R.id.pro_jptitle)
    private TextView pro_jptitle;
    @ViewInject(R.id.pro_lpqsj)
    private TextView pro_lpqsj;
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;
    @ViewInject(R.id.det_jjfd)
    private TextView det_jjfd;
    @ViewInject(R.id.det_xsbjq)
    private TextView det_xsbjq;
    @ViewInject(R.id.share_num)
    private TextView share_num;
    @ViewInject(R.id.det_title)
    private TextView det_title;
    @ViewInject(R.id.det_number)
    private TextView det_number;
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    @ViewInject(R.id.det_jgdw)
    private TextView det_jgdw;
    @ViewInject(R.id.det_bzjjnjzsj)
    private TextView det_bzjjnjzsj;
    @ViewInject(R.id.pro_style)
    private TextView pro_style;
    @ViewInject(R.id.pro_content)
    private TextView pro_content;
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;
    @ViewInject(R.id.pro_qrfk)
    private Button pro_qrfk;
    /**
     * xybm ends up as the comma-joined "code" values of the bzjxy array. checkXy sends it as
     * glxybm so the server checks the agreements shown in the dialog.
     */
    private String cjjlh, bddl, fdkyzj, style, xybm = "";
    /**
     * Text "true" or another value copied from bzjInfo.limit. judgeBail refuses to open the
     * deposit dialogs when it equals "true".
     */
    public String limit = "false";
    public String limitTip = "";
    @ViewInject(R.id.detwebview)
    private WebView detwebview;
    private int btnType = 0;
    /**
     * jjfd is the bid step copied from project.getJJFD(). It drives the +/- buttons, the three
     * quick-raise buttons and the prefilled amount.
     */
    private double fwf, jjfd;
    /**
     * sxf holds the fee returned by generateFEE for the confirm dialogs. wtje is the working bid
     * amount, written by the edit field, polling, socket pushes and failed submissions. TCID comes
     * from the first row of bzjInfoPageResult.
     */
    private String sxf, wtje, TCID = "";
    /**
     * Copied from xzswbdxx.SRFCYLX. Together with the user's FID_JGBZ it blocks bids and deposits
     * for "0"+"2" and "1"+"3", each with its own message.
     */
    private String xmlylx;
    private String BZJJNFS;
    /**
     * Value of kyzj from the detail payload. It is shown as the first amount in the recharge
     * dialog when submitWt fails with one of its two listed codes.
     */
    private String kyzj;
    private String bmzt;
    /**
     * SFKSJN and SFYXQY are parsed from bzjabled by TextUtils.getBoolean. verifyBZJJN checks them
     * before any deposit dialog opens.
     */
    private boolean SFKSJN;
    private boolean SFYXQY;
    /**
     * isBtn and isBtn2 are agreement-ticked flags for ConfirmDialog and ConfirmDialog2. They flip
     * on each tap of the agreement control and are cleared whenever checkXy gets any response.
     */
    private boolean isBtn;
    private boolean isBtn2;
    /**
     * Set only when the detail payload contains "iswy". judgeBail checks it before limit and shows
     * the same refusal text.
     */
    private boolean iswy = false;
    private WebSocketConnection mConnection;
    private URI mServerURI;
    private boolean socketNet = false;
    /**
     * firWs is true until updataInterface first builds socketUrl and connects. The
     * network-recovery path reconnects only after that, because before it there is no URL to use.
     */
    private boolean firWs = true;
    /**
     * Full wss address including the project id, isSubmitBzj flag and a user_timestamp tag.
     * Message 4 and network recovery reuse it unchanged.
     */
    private String socketUrl = "";
    private NetBroadCastReciver receiver;
    private NetEvent mNetEvent;
    /**
     * Set when a debounced network event reports no connection. It is cleared on the next
     * connected event, which is the only event that triggers a socket reconnect.
     */
    private boolean isNoNet;
    private String keyid;
    private boolean isJump;
    private boolean isSetCert;
    @ViewInject(R.id.rl_no_project)
    RelativeLayout rl_no_project;
    @ViewInject(R.id.rl_null)
    RelativeLayout rl_null;
    @ViewInject(R.id.tv_no_project)
    TextView tv_no_project;

    /**
     * Passed to ShareAction. All four callbacks are empty, so share start, success, error and
     * cancel produce no feedback on this screen.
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
     * Looks up a VR address for the project (type CLASS, id keyid, xtmk "1") before filling the
     * gallery. urlNet is always handed to head_img, whether the request succeeds, returns
     * success=false, throws while parsing or fails.
     */
    private void getVideo(final String[] urlNet) {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("type",project.getCLASS());
        params.addBodyParameter("id",keyid);
        params.addBodyParameter("xtmk","1");
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/s/prj/toly", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> detail) {
                        try {
                            String jsondata = detail.result;
                            ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(jsondata, ValvoZaVideo.class);
                            if (valvoZaVideo.isSuccess()) {
                                // The VR entry is enabled only when both the Ly object and its
                                // VR_DZ_APP string are present. It is set before the pictures are
                                // added.
                                if(StringUtil.isNotNull(valvoZaVideo.getObject().getLy())&&StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getVR_DZ_APP())){
                                    head_img.setVr(true,valvoZaVideo.getObject().getLy().getVR_DZ_APP(),project.getXMMC());
                                }
                                head_img.addImageURL(urlNet);
                                LogUtil.json(TAG,jsondata);
                            }else{
                                SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
                                head_img.addImageURL(urlNet);
                            }
                        } catch (Exception e) {
                            head_img.addImageURL(urlNet);
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        head_img.addImageURL(urlNet);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_xzsw);
        this.mContext = this;
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        //订阅广播
        receiver = new NetBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        // This is the system connectivity action string. The receiver gets a broadcast each time
        // the network state changes while the activity exists.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(receiver, filter);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        mNetEvent = event;
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        handler.sendEmptyMessageDelayed(2, 800);
    }

    /**
     * Drives three delayed jobs: 0 polls bid info every 10 s, 2 handles the debounced network
     * state, and 4 is the 20-second socket reconnect watchdog. Each job removes pending copies
     * before re-posting, so at most one of each is queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // updataInterface posts message 0 on every detail load. Removing pending
                    // copies before re-posting keeps a single 10-second poll chain instead of one
                    // chain per load.
                    generateMSG();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 2: {
                    // mNetEvent is never null here, because only onNetEvent posts message 2 and it
                    // assigns the field first.
                    if (mNetEvent.isNoNet()) {
                        isNoNet = true;
                        LogUtil.e("registerNetStatus", "断网");
                        SnackUtil.ShowToast(mContext, "网络不可用,请检查您的网络");
                    } else {
                        LogUtil.e("registerNetStatus", "断网后重进");
                        if (isNoNet) {
                            isNoNet = false;
                            // A reconnect happens only on the transition from no network to
                            // network, and only once updataInterface has built a socket URL.
                            if (!firWs && !TextUtils.isNull(socketUrl)) {
                                socketConnect(socketUrl);
                            }
                        }
                    }
                    break;
                }
                case 4:
                    // Fires only if no "p" heartbeat re-armed it within 20 s. It then reconnects
                    // to the same URL and schedules itself again, so reconnect attempts repeat
                    // every 20 s until heartbeats resume.
                    socketConnect(socketUrl);
                    handler.removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 1000 * 20);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // The detail is refetched on every resume, so the screen reflects deposits or bids made on
        // screens opened from here. The bid list is loaded only for a logged-in user; otherwise it
        // is hidden.
        super.onResume();
        generateDetail();
        if (UtilSystem.checkIsLogin(getBaseContext())) {
            generateMySure();
        } else {
            hlistview.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Reads the user id, FID_JGBZ, certificate flag and auth fields from shared preferences
        // once. toCustomerService later uses these cached values, and they are not re-read on
        // resume.
        title_tv.setText(getString(R.string.pro_title));
        layout_share.setVisibility(View.VISIBLE);
        userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
        isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert",false);
        qrrzfs=SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz","");
        zt=SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt","");
        khh=SharePrefsUtil.getInstance(mContext).getString("remmenber_khh","");
        // getExtras() must be non-null. A missing KEYID becomes the text "null" through
        // String.valueOf, and that text then flows into every request as the id.
        keyid = String.valueOf(getIntent().getExtras().getSerializable("KEYID"));
        initWebView();
        mListItems = new ArrayList<>();
        entrustAdpater = new EntrustAdpater(getBaseContext(), mListItems);
        hlistview.setAdapter(entrustAdpater);
        fListItems = new ArrayList<>();
        listViewAdpater = new StaListViewAdpater(getBaseContext(), fListItems);
        tablsitview.setAdapter(listViewAdpater);
        tablsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tab row opens StapleWebActivity with the row's relative URL appended to the
                // site root and the row's name as the title.
                Filter filter = fListItems.get(position);
                Intent intent = new Intent(mContext, StapleWebActivity.class);
                intent.putExtra("url", "https://otc.bidding.example" + filter.getUrl());
                intent.putExtra("name", filter.getName());
                startActivity(intent);
            }
        });

    }

    private void initWebView() {
        // JavaScript is enabled and text is decoded as UTF-8 for the embedded project detail page
        // loaded at the end of this method.
        detwebview.getSettings().setJavaScriptEnabled(true);
        detwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        detwebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the WebView. The URL is passed to an external
                // ACTION_VIEW activity, and NEW_TASK lets that viewer start as its own task.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        detwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page when certificate validation fails, instead of
                // loading it anyway.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onLoadWeb(mContext, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        detwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        // Loads the web detail page for keyid after both settings and listeners are in place.
        detwebview.loadUrl("https://otc.bidding.example/page/s/xzsw_prj/appBdwDetail?id=" + keyid);

    }

    private ProductDetail getProductDetail() {
        // Builds the product card sent to the customer-service session: project name as title,
        // project number as description, logo under the site root, the project's HTML page as link
        // and setShow(1).
        return new ProductDetail.Builder()
                .setTitle(project.getXMMC()) // 商品标题
                .setDesc(project.getXMBH()) // 商品描述
                .setPicture("https://otc.bidding.example" + project.getF_XMLOGO()) // 图片URL
                .setUrl("https://otc.bidding.example/xzsw_prj/detail/"+keyid+".html")
                .setShow(1)
                .build(); // 构造商品对象
    }

    private JSONObject userInfoDataItem(String key, Object val, boolean hidden, int index, String label, String url) {
        // Builds one user-info entry. Optional attributes appear only when set: index -1 omits
        // "index", and a null or empty label or url omits "label" or "href". For example,
        // ("xm_no", "X1", false, 6, "项目编号", null) gives
        // {"key":"xm_no","value":"X1","index":6,"label":"项目编号"}.
        JSONObject one = new JSONObject();
        try {
            one.put("key", key);
            one.put("value", val);
            if (hidden) {
                one.put("hidden", true);
            }
            if (index >= 0) {
                one.put("index", index);
            }
            if (!android.text.TextUtils.isEmpty(label)) {
                one.put("label", label);
            }
            if (!android.text.TextUtils.isEmpty(url)) {
                one.put("href", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return one;
    }

    private JSONArray userInfoData(String renzheng, String type,String userId,String field) {
        // Five entries at indices 0, 1, 5, 6 and 7. The auth label field is caller-supplied, and
        // the project number and name come from project, so project must already be loaded.
        JSONArray data = new JSONArray();
        data.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
        data.put(userInfoDataItem("jg_type", type, false, 1, "用户类型", null));
        data.put(userInfoDataItem("real_name_auth", renzheng, false, 5, field, null));
        data.put(userInfoDataItem("xm_no", project.getXMBH(), false, 6, "项目编号", null));
        data.put(userInfoDataItem("xm_mc", project.getXMMC(), false, 7, "项目名称", null));
        return data;
    }

    private void toCustomerService() {
        // A logged-in user first gets a user-info record uploaded through the Unicorn SDK; a guest
        // goes straight to the service screen with only the product card.
        if (UtilSystem.personLogin(mActivity)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userId;
            String renzheng="未认证";
            String type="个人";
            String field="认证状态";
            // Enterprise users (jgbz "1") get 高级认证 when qrrzfs is "1". Otherwise, if khh is
            // present, zt 0/1 gives 初级认证 and 2/3 gives 中级认证. Individuals get 活体认证 for qrrzfs "1",
            // else 实名认证 when the certificate flag is set. Any other case keeps 未认证.
            if ("1".equals(jgbz)) {
                type="企业";
                field="认证状态";
                if ("1".equals(qrrzfs)) {
                    renzheng="高级认证";
                } else {
                    if (!StringUtil.isNull(khh)) {
                        if ("0".equals(zt) || "1".equals(zt)) {
                            renzheng="初级认证";
                        } else if ("2".equals(zt) || "3".equals(zt)) {
                            renzheng="中级认证";
                        }
                    }
                }
            } else {
                if ("1".equals(qrrzfs)) {
                    renzheng="活体认证";
                } else {
                    if (isSetCert) {
                        renzheng="实名认证";
                    }
                }
            }
            userInfo.data = userInfoData(renzheng,type,userId,field).toString();
            // The service screen opens only from onSuccess. If setting the user info fails or
            // throws, the callbacks are empty and nothing opens.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ConsultSource source = new ConsultSource("https://otc.bidding.example", "小宗实物", null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;
                    Unicorn.openServiceActivity(mActivity, "示例平台", source);
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable e) {
                }

            });
        } else {
            ConsultSource source = new ConsultSource("https://otc.bidding.example", "小宗实物", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;
            Unicorn.openServiceActivity(mActivity, "示例平台", source);
        }

    }

    @OnClick({R.id.pro_max, R.id.share_topic, R.id.pro_detail, R.id.pro_min, R.id.focus_img, R.id.layout_follow, R.id.pro_max1, R.id.pro_max2, R.id.pro_max3, R.id.layout_dis,
            R.id.det_qb, R.id.det_qb2, R.id.pro_qrfk, R.id.back_img, R.id.new_button,R.id.customer_chat_ll,R.id.bid_button,R.id.det_fwf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_chat_ll:
                toCustomerService();
                break;
            case R.id.back_img: // 返回
                finish();
                break;
            case R.id.bid_button: // 报价
                // The participant-type check runs before the amount is read, so a disallowed user
                // sees the restriction dialog even with an empty field.
                if("0".equals(Global.getInstance().getUser().getFID_JGBZ())&&"2".equals(xmlylx)){
                    showSumbit("此项目限定受让方参与类型为法人或其他经济组织");
                    break;
                }else if("1".equals(Global.getInstance().getUser().getFID_JGBZ())&&"3".equals(xmlylx)){
                    showSumbit("此项目限定受让方参与类型为自然人");
                    break;
                }
                // The typed amount becomes the working wtje, which generateFEE and the confirm
                // dialogs use.
                wtje = pro_edit.getText().toString().trim();
                if (!wtje.equals("")) {
                    // When BJSFYXBM is "3", generateYE checks the balance first and may show the
                    // recharge dialog instead. Otherwise generateFEE prices the bid directly.
                    if("3".equals(project.getBJSFYXBM())){
                        generateYE();
                    }else{
                        generateFEE();
                    }
                } else {
                    SnackUtil.ShowToast(mContext, "请输入报价金额");
                }
                break;
            case R.id.pro_qrfk:
                Intent intent = new Intent(getBaseContext(), MyTradeActivity.class);
                intent.putExtra("pro", "pro");
                startActivity(intent);
                break;
            case R.id.det_fwf: // 该项目的服务费率方案
                BaseWebActivity.start(mContext, det_fwf.getText().toString().trim(), "https://otc.bidding.example/page/s/prj/fwf?id="+project.getKEYID());
                break;
            case R.id.new_button:
                // A login check runs first. The action then proceeds only when
                // GlobalUtil.isDoubleClick() returns true, and btnType chooses what happens.
                if (UtilSystem.checkLogin(mContext)) {
                    if (!GlobalUtil.isDoubleClick()) {
                        break;
                    }
                    switch (btnType) {
                        case 0:
                            break;
                        case 1:
                            checkFx();
                            break;
                        case 2:
                            layout_bid.setVisibility(View.VISIBLE);
                            // Reopens the bid panel with the current wtje, which polling and
                            // socket pushes keep updating.
                            pro_edit.setText(TextUtils.formatDouble(wtje));
                            break;
                    }
                }
                break;
            case R.id.pro_detail: //项目详情
                Intent xmDetailIntent = new Intent(mContext, ProDetailActivity.class);
                xmDetailIntent.putExtra("keyid", keyid);
                startActivity(xmDetailIntent);
                break;
            case R.id.pro_max: //加号
                changeNumber(true, jjfd);
                break;
            case R.id.pro_max1: // 快捷加价
                // Quick-raise buttons add a multiple of jjfd to wtje. When
                // TextUtils.getContrast(ZDWTJ, QPJ) is true they add 1/2/3 steps; otherwise they
                // add 0/1/2 steps. For example, wtje 100 and jjfd 10 give 110/120/130 in the first
                // case and 100/110/120 in the second.
                if (TextUtils.getContrast(project.getZDWTJ(),project.getQPJ())) {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 1)));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(wtje));
                }
                break;
            case R.id.pro_max2: // 快捷加价
                if (TextUtils.getContrast(project.getZDWTJ(),project.getQPJ())) {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 2)));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 1)));
                }
                break;
            case R.id.pro_max3: // 快捷加价
                if (TextUtils.getContrast(project.getZDWTJ(),project.getQPJ())) {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 3)));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 2)));
                }
                break;
            case R.id.share_topic: // 分享
                // A missing logo is replaced by the fallback path on project itself before
                // building the share card. The card links to the share page for this KEYID.
                if (TextUtils.isNull(project.getF_XMLOGO())) {
                    project.setF_XMLOGO(imgurl);
                }
                UMImage image = new UMImage(mContext, "https://otc.bidding.example" + project.getF_XMLOGO());
                image.compressStyle = UMImage.CompressStyle.SCALE;
                UMWeb web = new UMWeb("https://otc.bidding.example/page/s/share/detail?button=1&mobId=123&id=" + project.getKEYID());
                web.setTitle(project.getXMMC());
                web.setThumb(image);
                web.setDescription(getString(R.string.share_msg));
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).setCallback(shareListener).open();
                break;
            case R.id.pro_min: // 减号
                changeNumber(false, jjfd);
                break;
            case R.id.layout_follow: // 关注状态
                if (UtilSystem.checkLogin(mContext)) {
                    // Calls unfollow or follow depending on the last known state. Both calls
                    // refresh the detail afterwards so the state is confirmed from the server.
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case R.id.layout_dis: // 背景
                layout_bid.setVisibility(View.GONE);
                break;
            case R.id.det_qb2: // 交纳保证金并竞价按钮
                // Requires login and the "remmenber_cert" preference; without the preference the
                // user is sent to authentication. It then runs the same participant-type and
                // verifyBZJJN checks as judgeBail before choosing the dialog by BJSFYXBM.
                if (!UtilSystem.checkLogin(mContext))
                    return;
                if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
                    if("0".equals(Global.getInstance().getUser().getFID_JGBZ())&&"2".equals(xmlylx)){
                        showSumbit("此项目限定受让方参与类型为法人或其他经济组织");
                        break;
                    }else if("1".equals(Global.getInstance().getUser().getFID_JGBZ())&&"3".equals(xmlylx)){
                        showSumbit("此项目限定受让方参与类型为自然人");
                        break;
                    }
                    if(verifyBZJJN()){
                        if("3".equals(project.getBJSFYXBM())){
                            onDialogBZJ2();
                        }else{
                            onDialogBZJ();
                        }
                    }

                } else {
                    UtilSystem.checkAuthentic(mContext);
                }
                break;
            case R.id.det_qb:
                // Opens the full bid list for this project, passing type "xb" and the project's
                // KEYID.
                Intent intents = new Intent(mContext, EntrustActivity.class);
                intents.putExtra("type", "xb");
                intents.putExtra("KEYID", project.getKEYID());
                startActivity(intents);
        }
    }
    /**
     * 风险校验通过后判断是否可交纳保证金
     */
    private void checkFx() {
        // First step of btnType 1. The server check for project xmlb "1F" must succeed, and the
        // cached "remmenber_audit" preference must be "1" before judgeBail runs. Otherwise the
        // server message or the age toast is shown.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        params.addBodyParameter("xmlb", "1F");
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidding.example/service/s/checkFx", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;
                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> detail) {
                        colaProgress.dismiss();
                        try {
                            JSONObject obj;
                            obj = new JSONObject(detail.result);
                            if (obj.getBoolean("success")) {
                                String auditStatus = SharePrefsUtil.getInstance(mContext).getString("remmenber_audit", "");
                                if("1".equals(auditStatus)){
                                    judgeBail();
                                }else{
                                    SnackUtil.ShowToast(mContext,"抱歉，您的年龄未达到实物资产报名资格。");
                                }
                            } else {
                                SnackUtil.showMyToast(mContext,obj.getString("msg"));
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
     * 判断是否可以提交保证金
     */
    private void judgeBail() {
        // Server gate before the deposit dialogs. success=false shows the message; code "99"
        // continues to the iswy/limit, participant-type and verifyBZJJN checks; any other code
        // sends the user to authentication. Network failure is silent.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidding.example/service/psncenter/aqzx/isCanSubmitBzj", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> detail) {
                        try {
                            JSONObject obj = new JSONObject(detail.result);
                            if (!obj.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(), obj.getString("msg"));
                            } else if ("99".equals(obj.getString("code"))) {
                                if (iswy) {
                                    failureShow("您存在违约情况，暂时无法参与本专场项目竞价，请您与平台项目经理联系");
                                    return;
                                }
                                // Shows the same refusal as iswy when the detail payload marked
                                // limit as "true". Only otherwise does the deposit dialog open.
                                if ("true".equals(limit)) {
                                    failureShow("您存在违约情况，暂时无法参与本专场项目竞价，请您与平台项目经理联系");
                                } else {
                                    if("0".equals(Global.getInstance().getUser().getFID_JGBZ())&&"2".equals(xmlylx)){
                                        showSumbit("此项目限定受让方参与类型为法人或其他经济组织");
                                        return;
                                    }
                                    if("1".equals(Global.getInstance().getUser().getFID_JGBZ())&&"3".equals(xmlylx)){
                                        showSumbit("此项目限定受让方参与类型为自然人");
                                        return;
                                    }
                                    if(verifyBZJJN()){
                                        if("3".equals(project.getBJSFYXBM())){
                                            onDialogBZJ2();
                                        }else{
                                            onDialogBZJ();
                                        }
                                    }
                                }
                            } else {
                                UtilSystem.checkAuthentic(mContext);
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
    public void showSumbit(String content){
        // Shows the given text in a UCompanyWrongDialog on the support fragment manager, with a
        // transparent background.
        UCompanyWrongDialog companyWrongDialog=new UCompanyWrongDialog(content);
        companyWrongDialog.showDialog(getSupportFragmentManager());
        companyWrongDialog.setBackGroundId(R.color.translate);
    }
    /**
     * 判断是否允许企业用户交纳以及保证金是否已开始交纳
     * @return
     */
    private boolean verifyBZJJN() {
        // Enterprise users (FID_JGBZ "1") are refused unless SFYXQY is true. All users are refused
        // until SFKSJN is true. Each refusal shows its own toast and returns false.
        if(!SFYXQY&&("1".equals(Global.getInstance().getUser().getFID_JGBZ()))){
            SnackUtil.ShowToast(mContext,"暂不支持企业用户！");
            return false;
        }else if(!SFKSJN){
            SnackUtil.ShowToast(mContext,"保证金尚未开始交纳！");
            return false;
        }
        return true;
    }

    /**
     * Steps the edit field by value. The floor is QPJ when TextUtils.getContrast(ZDWTJ, QPJ) is
     * true, else ZDWTJ. An empty field becomes "0.00". For example, with floor 100 and step 10,
     * 130 becomes 120 on minus, and 100 stays 100. Plus has no ceiling.
     */
    private void changeNumber(boolean add, double value) {
        String qbj;
        if (VerifyUtil.isNull(pro_edit)) {
            pro_edit.setText("0.00");
            return;
        }
        if(TextUtils.getContrast(project.getZDWTJ(),project.getQPJ())){
            qbj=project.getQPJ();
        }else{
            qbj=project.getZDWTJ();
        }
        Double mNumber = Double.parseDouble(pro_edit.getText().toString().trim());
        if (add) {
            pro_edit.setText(TextUtils.formatDouble(Double.toString(mNumber + value)));
        } else {
            if (mNumber <= Double.valueOf(qbj)) {
                pro_edit.setText(TextUtils.formatDouble(qbj));
            } else {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(mNumber - value)));
            }
        }
    }

    private void updataInterface(String result) {
        // Parses the appDetail payload and updates every part of the screen, then starts the poll.
        // A JSONException at any point skips the remaining steps, leaving earlier widgets updated
        // and later flags at their previous values.
        try {

            JSONObject object = new JSONObject(result);
            JSONObject jso = new JSONObject(object.getString("object"));
            project = new Gson().fromJson(jso.getString("detail"), Project.class);
            // Style "lp" shows the no-project overlay with the server message, if there is one.
            // Any other style hides it, so a later detail load can clear the overlay.
            if ("lp".equals(project.getStyle())) {
                rl_no_project.setVisibility(View.VISIBLE);
                if (!TextUtils.isNull(object.getString("msg"))) {
                    tv_no_project.setText(object.getString("msg"));
                }
            } else {
                rl_no_project.setVisibility(View.GONE);
            }
            bzjItems.clear();
            List<Bzjxy> mList = null;
            mList = new Gson().fromJson(jso.getString("bzjxy"),
                    new TypeToken<List<Bzjxy>>() {
                    }.getType());
            bzjItems.addAll(mList);
            // myFocusPrj, user, flfa, enableFK and cjjlh are required. A missing key throws and
            // stops the rest of the update.
            JSONObject focusPrj = new JSONObject(jso.getString("myFocusPrj"));
            JSONObject user = new JSONObject(jso.getString("user"));
            JSONObject fwf = new JSONObject(jso.getString("flfa"));
            isZGBJR = user.getBoolean("isZgbjr");
            isCYBJ = user.getBoolean("isCybj");
            isenableFK = jso.getBoolean("enableFK");
            cjjlh = jso.getString("cjjlh");
            bddl = project.getCLASS();
            // iswy is optional in the payload. When absent, the previous value is kept, which is
            // false on first load.
            if (jso.has("iswy")) {
                iswy = jso.getBoolean("iswy");
            }
            JSONObject xzswbdxx=new JSONObject(jso.getString("xzswbdxx"));
            xmlylx=xzswbdxx.getString("SRFCYLX");
            JSONObject bdwxx=new JSONObject(jso.getString("bdwxx"));
            // The picture list arrives as JSON array text and is flattened by removing quotes,
            // brackets and backslashes. For example, ["/a.jpg","/b.jpg"] becomes "/a.jpg,/b.jpg"
            // and then two entries.
            String picurl = bdwxx.getString("F_XMTP_ARR");
            picurl = picurl.replace("\"", "").replace("[", "").replace("]", "").replace("\\", "");
            String[] urlNet = picurl.split(",");
            for (int i = 0; i < urlNet.length; i++) {
                if (i == 0) {
                    // An empty first entry (no pictures) becomes the fallback image. Every other
                    // entry gets the site root prefix and the "_" + img + ".jpg" suffix.
                    if (StringUtil.isNull(urlNet[0])) {
                        urlNet[i] = "https://otc.bidding.example" + imgurl;
                    } else {
                        urlNet[i] = "https://otc.bidding.example" + urlNet[i] + "_" + img + ".jpg";
                    }
                } else {
                    urlNet[i] = "https://otc.bidding.example" + urlNet[i] + "_" + img + ".jpg";
                }
            }
            getVideo(urlNet);
            pro_dqj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
            det_jjfd.setText(getString(R.string.pro_jjfd) + "￥" + TextUtils.readMoney(project.getJJFD() + ""));
            jjfd = project.getJJFD();
            det_xsbjq.setText(getString(R.string.pro_xsbjq) + project.getYSBJSC() + "秒");
            det_zybjkssj.setText(project.getZYBJKSSJ());
            det_xsbjkssj.setText(project.getXSBJKSSJ());
            share_num.setText(project.getSCRS() + "");
            pro_max1.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd)));
            pro_max2.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 2)));
            pro_max3.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 3)));
            // Unless BJZCS is "0", the field and wtje are prefilled one step above the current
            // price. For example, ZXJG "1000" and jjfd 50 give 1050.
            if (!"0".equals(project.getBJZCS())) {
                pro_edit.setText(TextUtils.formatDouble((Double.valueOf(project.getZXJG()) + jjfd) + ""));
                wtje=(Double.valueOf(project.getZXJG()) + jjfd) + "";
            }
            // zcxx may arrive as the text "null". Only a real object fills the phase label.
            if (!jso.getString("zcxx").equals("null")) {
                JSONObject zcxx = new JSONObject(jso.getString("zcxx"));
                det_phase.setText(zcxx.getString("ZCQH"));
            }

            det_title.setText(project.getXMMC());
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());

            if (focusPrj.getInt("FOCUS") == 0) {
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }
            JSONObject bzjInfo = new JSONObject(jso.getString("bzjInfo"));
            isTJBZJ = bzjInfo.getBoolean("isSubmitBzj");
            // The socket is rebuilt only on first load, a user change or a change in isSubmitBzj.
            // The tag appends the current time in milliseconds, so each rebuilt URL is distinct.
            // Later detail reloads reuse the open socket.
            if (StringUtil.isNull(lastUserid) || !lastUserid.equals(Global.getInstance().getUser(mContext).getUSERID()) || isLastTjBzj != isTJBZJ) {
                isLastTjBzj = isTJBZJ;
                lastUserid = Global.getInstance().getUser(mContext).getUSERID();
                socketUrl = "wss://otc.bidding.example/websocket/bidInfoServer/marketandroid/" + keyid + "?isSubmitBzj=" + isTJBZJ + "&tag=" + Global.getInstance().getUser(mContext).getUSERID() + "_" + (new Date()).getTime();
                socketConnect(socketUrl);
                firWs = false;
            }
            bmzt = bzjInfo.getString("bmzt");
            // bzjID is updated only when tcid is non-empty. getInt then requires a numeric value.
            if (!"".equals(bzjInfo.getString("tcid"))) {
                bzjID = String.valueOf(bzjInfo.getInt("tcid"));
            }
            JSONObject bzjInfoPageResult = new JSONObject(jso.getString("bzjInfoPageResult"));
            // An empty object array means no deposit rows, and bzj becomes the pro_nobzj text.
            // Otherwise only the first row supplies BZJJE, TCMC and TCID.
            if (!"[]".equals(bzjInfoPageResult.getString("object"))) {
                JSONArray bzjInfoPageResultDetail = new JSONArray(bzjInfoPageResult.getString("object"));
                JSONObject new1 = bzjInfoPageResultDetail.getJSONObject(0);
                bzj = new1.getString("BZJJE") + "";
                bzjtcmc = "(" + new1.getString("TCMC") + ")";
                TCID = new1.getString("TCID");
                if (xzswbdxx.has("JGDWHZMC")) {
                    // The price-unit line shows only when TCID is empty or "0". A JGDWHZMC of
                    // null, empty or "无" gives plain "价格单位：元"; any other value is appended.
                    if(!StringUtil.isNull(TCID)&&!"0".equals(TCID)){
                        det_jgdw.setVisibility(View.GONE);
                    }else{
                        det_jgdw.setVisibility(View.VISIBLE);
                        String scale = xzswbdxx.getString("JGDWHZMC");
                        if (TextUtils.isNull(scale)||"无".equals(scale)) {
                            det_jgdw.setText("价格单位：元");
                        } else {
                            det_jgdw.setText("价格单位：元" + scale);
                        }
                    }
                }
                if (!TextUtils.isNullZreo(new1.getString("TCID"))) {
                    lin_dxm.setVisibility(View.GONE);
                } else {
                    lin_dxm.setVisibility(View.VISIBLE);
                    det_bzjjnjzsj.setText("限时报价开始时间前一个工作日的" + project.getBZJ_JNJZSJ() + "（以到账时间为准）");
                }

            } else {
                bzj = getString(R.string.pro_nobzj);
            }
            style = project.getStyle();
            checkStyle(style);
            checkMySureList(isTJBZJ, bmzt);
            getMbfl(fwf);
            // 保证金可用资金
            kyzj = jso.getString("kyzj");
            // Starts (or restarts) the poll at once. style has already been set above, and
            // generateMSG compares against it.
            handler.sendEmptyMessage(0);
        // Only a non-empty limit replaces the previous value. limitTip is read only when limit is
        // "true".
        if (bzjInfo.has("limit") && !TextUtils.isNull(bzjInfo.getString("limit"))) {
            limit = bzjInfo.getString("limit");
            if ("true".equals(bzjInfo.getString("limit"))) {
                limitTip = bzjInfo.getString("limitTip");
            }
        }
            JSONObject bzjabled = new JSONObject(jso.getString("bzjabled"));
            SFYXQY=TextUtils.getBoolean(bzjabled.getString("SFYXQY"));
            SFKSJN=TextUtils.getBoolean(bzjabled.getString("SFKSJN"));
            // Tab rows are replaced on each load and the list adapter is notified.
            fListItems.clear();
            List<Filter> flist = new Gson().fromJson(jso.getString("tabList"), new TypeToken<List<Filter>>() {}.getType());
            fListItems.addAll(flist);
            listViewAdpater.notifyDataSetChanged();
            // Rebuilds xybm from scratch. For example, codes "A" and "B" give "A,B", and an empty
            // array gives "".
            JSONArray bzjxyJsonArray = jso.getJSONArray("bzjxy");
            if (bzjxyJsonArray != null) {
                xybm = "";
                for (int i = 0; i < bzjxyJsonArray.length(); i++) {
                    if(!"".equals(xybm)){
                        xybm+=",";
                    }
                    String code = ((JSONObject) bzjxyJsonArray.get(i)).getString("code");
                    xybm += code;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void checkSubInfo() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("tcid", TCID);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidding.example/service/s/prj/checkSubInfo", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> detail) {
                        colaProgress.dismiss();
                        try {
                            JSONObject obj;
                            obj = new JSONObject(detail.result);
                            if (obj.getBoolean("success")) {
                                JSONArray array = obj.getJSONArray("object");
                                if (array.length() > 0) {
                                    JSONObject json = (JSONObject) array.get(0);
                                    if(json.has("COUNT")){
                                        if("0".equals(json.getString("COUNT"))){
                                            // 未付款时跳转
                                            if(!isJump&&"jpz".equals(project.getStyle())){
                                                int time = Integer.valueOf(project.getDjs());
                                                if(time>7200){
                                                    isJump=true;
                                                    PayInfoWebActivity.start(mActivity,"用户信息","https://otc.bidding.example/page/s/prj/app_singUp_noPay?id="+keyid,true);
                                                }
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
                    public void onFailure(HttpException error, String msg) {
                        colaProgress.dismiss();
                    }
                });
    }

    public void getMbfl(JSONObject jsq) {
        // Sets the fee-plan label from flfa.b_fllx. Types 3 to 6, and type 1 with both b_zjsx and
        // b_zjfl non-zero, become a red clickable link that opens the plan page through the
        // det_fwf click. All other cases are plain text.
        try {
            if (TextUtils.isNull(jsq.getString("b_fllx"))) {
                det_fwf.setText("无费率方案");
            } else {
                Double fllx = jsq.getDouble("b_fllx");
                // Clickability is reset on each call so a plan that changed to plain text no
                // longer opens the web page.
                det_fwf.setClickable(false);
                if (0 == fllx) {
                    det_fwf.setText(getString(R.string.pro_fwf) + "无");
                } else if (fllx == 1) {//比例
                    // Type 1 reads b_zjsx and b_zjfl. Both non-zero gives the linked "全额比例+定额".
                    // Only b_zjsx non-zero shows it as yuan. Otherwise b_zjfl is shown as a
                    // percentage, so 0.005 displays as 0.5 through formatDouble.
                    if (jsq.getString("b_zjsx") != null && !"0.00".equals(jsq.getString("b_zjsx")) && !"0".equals(jsq.getString("b_zjsx"))) {
                        if (jsq.getString("b_zjfl") != null && !"0.000000000".equals(jsq.getString("b_zjfl")) && !"0".equals(jsq.getString("b_zjfl"))) {
                            det_fwf.setText("全额比例+定额");
                            det_fwf.setClickable(true);
                            det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                        } else {
                            det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.readMoney(jsq.getDouble("b_zjsx")) + "元");
                        }
                    } else {
                        det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.formatDouble((jsq.getDouble("b_zjfl") * 100) + "") + "%");
                    }
                } else if (fllx == 2) { //定额
                    det_fwf.setText(getString(R.string.pro_fwf) + "￥" + TextUtils.readMoney(jsq.getDouble("b_zjsx")));
                } else if (fllx == 3) {//定额+比例
                    det_fwf.setText("定额+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (fllx == 4) {//分档+比例
                    det_fwf.setText("分档+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (fllx == 5) {//分档累加
                    det_fwf.setText("分档累加");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (fllx == 6) {//定额(比例)+比例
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

    private void checkMySureList(boolean key, String bmzt) { //key==true 已提交保证金 key== false 未提交
        if (key) {
            hlistview.setVisibility(View.VISIBLE);
            det_qb.setClickable(true);
            det_qb2.setVisibility(View.GONE);
            det_qb.setVisibility(View.VISIBLE);
            det_qb.setText(getString(R.string.pro_qu));
            layout_bid.setVisibility(View.GONE);
            new_button.setText(getString(R.string.pro_bid));
            // With a submission, the non-bidding styles cj, dd, lp, qt, wks, zt and zh all grey
            // new_button with btnType 0. Any other style, such as jpz or zbz, enables it with
            // btnType 2.
            if ("cj".equals(style) || "dd".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else if ("lp".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else if ("qt".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else if ("wks".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else if ("zt".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else if ("zh".equals(style)) {
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
            } else {
                btnType = 2;
                new_button.setBackgroundResource(R.color.button_bg);
            }
        } else {
            det_qb.setClickable(false);
            hlistview.setVisibility(View.GONE);
            det_qb.setVisibility(View.GONE);
            det_qb2.setVisibility(View.VISIBLE);
            pro_bmTip.setVisibility(View.GONE);
            new_button.setText(getString(R.string.pro_jnbzj));
            // Without a submission, ended styles cj, lp, qt, dd and zh grey the button. A
            // logged-in user still sees the bid list in place of the "登录后查看" entry.
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "dd".equals(style) || "zh".equals(style)) {
                det_qb2.setClickable(false);
                btnType = 0;
                new_button.setBackgroundResource(R.color.judicial_gray);
                if (UtilSystem.checkIsLogin(getBaseContext())) {
                    det_qb.setClickable(true);
                    det_qb2.setVisibility(View.GONE);
                    det_qb.setVisibility(View.VISIBLE);
                    hlistview.setVisibility(View.VISIBLE);
                } else {
                    det_qb2.setClickable(true);
                    det_qb2.setText("登录后查看");
                }
            } else {
                det_qb2.setClickable(true);
                if (UtilSystem.checkIsLogin(getBaseContext())) {
                    // bmzt "0" shows "报名中" with no action, plus the sign-up tip when TCID is empty
                    // or "0". Any other bmzt enables "参与报价" with btnType 1. A guest only gets the
                    // login prompt, and btnType keeps its previous value.
                    if ("0".equals(bmzt)) {
                        det_qb2.setText("确认资格后查看");
                        btnType = 0;
                        if(StringUtil.isNull(TCID)||"0".equals(TCID)){
                            pro_bmTip.setVisibility(View.VISIBLE);
                        }
                        new_button.setBackgroundResource(R.color.judicial_gray);
                        new_button.setText("报名中");
                    } else {
                        det_qb2.setText(getString(R.string.pro_ck));
                        btnType = 1;
                        new_button.setBackgroundResource(R.color.button_bg);
                        new_button.setText("参与报价");
                    }
                } else {
                    det_qb2.setText("登录后查看");
                }
            }
            layout_bid.setVisibility(View.GONE);
        }
    }
    private void checkStyle(String style) {
         // Chooses status label, background and panel visibility for each style. The branches are
         // wks, zbz, jpz, cj/qt, dd, lp, zt and zh; any other style changes nothing here. Ended
         // styles also set btnType 0, which checkMySureList may still override.
         if ("wks".equals(style)) {//未开始
            pro_style.setText(R.string.pro_start);
            pro_style.setBackgroundResource(R.mipmap.pro_style_well);
            pro_content.setText(getString(R.string.pro_starttime) + UtilDate.formatDay(project.getJJKSRQ()) + "  " + project.getJJKSSJ());
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + bzj);
            pro_tcmc.setText(bzjtcmc);
        } else if ("zbz".equals(style)) { //准备中
            pro_style.setText(getString(R.string.pro_zbz));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            pro_tcmc.setText(bzjtcmc);
        } else if ("jpz".equals(style)) {//竞价中
            pro_content.setVisibility(View.VISIBLE);
            pro_style.setText(project.getXmztz());
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            pro_tcmc.setText(bzjtcmc);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
        } else if ("cj".equals(style) || "qt".equals(style)) { //已成交
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSSJ()) && StringUtil.isNotNull(project.getSJJSRQ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // The ended states differ only by participation. Highest bidders get the highlighted
            // label and, when isenableFK, the payment button. Other participants and
            // non-participants get different labels, and both see the final price.
            if (isCYBJ) { //参与该项目
                if (isZGBJR) { //最高报价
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
                } else { //未中标
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else { //未参与该项目
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu));
                pro_jptitle.setText(getString(R.string.pro_zgbj));
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("dd".equals(style)) { //结束
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSSJ()) && StringUtil.isNotNull(project.getSJJSRQ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            if (isCYBJ) { //参与该项目
                if (isZGBJR) { //最高报价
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
                } else { //未中标
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else { //未参与该项目
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu));
                pro_jptitle.setText(getString(R.string.pro_zgbj));
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
        } else if ("lp".equals(style)) { //流拍
            // A passed-in ("lp") project shows the start price QPJ as the closing figure rather
            // than ZXJG.
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
            layout_bid.setVisibility(View.GONE);
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            if (StringUtil.isNotNull(project.getSJJSRQ()) && StringUtil.isNotNull(project.getSJJSSJ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            pro_ztmc.setText(getString(R.string.pro_liupai));
            pro_jptitle.setText(getString(R.string.pro_qpj));
            pro_lpqsj.setText("￥" + project.getQPJ());

        } else if ("zt".equals(project.getStyle())) { //暂停
            pro_style.setText(getString(R.string.pro_zt));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            pro_content.setVisibility(View.GONE);
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);
            layout_bid.setVisibility(View.GONE);
        } else if ("zh".equals(project.getStyle())) { //暂缓
            // The "zh" state hides the price, yield and panel rows and shows only the status text.
            pro_style.setText(getString(R.string.pro_zh));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            pro_content.setText("");
            lp_layout.setVisibility(View.VISIBLE);
            jjkp_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_ztmc.setText(getString(R.string.pro_zanhuan));
            pro_jptitle.setVisibility(View.GONE);
            pro_lpqsj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            btnType = 0;
            new_button.setBackgroundResource(R.color.judicial_gray);

        }
    }

    // 轮询竞价信息
    private void generateMSG(){
        // Polled every 10 s through message 0. On success it restarts the countdown while bidding,
        // refreshes the bid list when price or count changed, and updates the price, minimum bid
        // and yield. If the server style differs from the stored one, it reloads the whole detail.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", keyid);
        http.send(HttpRequest.HttpMethod.POST,"https://otc.bidding.example/service/s/xzsw_prj/bidInfo?cpdm="+keyid+"&tag="+keyid+"_"+Global.getInstance().getUser(mContext).getUSERID()+"&isSubmitBzj="+isTJBZJ,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> detail) {
                        try {
                            JSONObject object = new JSONObject(detail.result);
                            if (!object.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
                            } else {
                                JSONObject detaile = new JSONObject(object.getString("object"));
                                long time = detaile.getLong("STAMP");  //时间
                                // A negative STAMP or any non-"jpz" style leaves the current timer
                                // running.
                                if (time >= 0 && "jpz".equals(detaile.getString("style"))) {
                                    TaskTime(time);
                                }
                                jyztsm = detaile.getString("JYZTSM");
                                // getLong reads the price, so a ZGJ whose integer part is zero
                                // skips the update. The bid list is reloaded only when a known
                                // price exists and either the price compares differently or the
                                // bid count changed.
                                if (detaile.getLong("ZGJ") != 0) {
                                    if (!TextUtils.isNullZreo(project.getZXJG()) && (!BigDecimalUtil.getCompare(detaile.getString("ZGJ"), project.getZXJG()) || !(project.getCOUNT_JJCS().equals(detaile.getString("COUNT"))))) {
                                        generateMySure();
                                    }
                                    project.setCOUNT_JJCS(detaile.getString("COUNT"));
                                    project.setZXJG(detaile.getString("ZGJ"));
                                    pro_dqj.setText("￥" + TextUtils.readMoney(detaile.getString("ZGJ")));
                                }
                                // A non-empty ZDWTJ becomes the minimum and resets wtje to QPJ or
                                // ZDWTJ by the same getContrast rule as changeNumber. Otherwise
                                // ZDBJ is stored as the minimum.
                                if (!TextUtils.isNullZreo(detaile.getString("ZDWTJ"))) { //ZDWTJ 不为空
                                    project.setZDWTJ(detaile.getString("ZDWTJ"));
                                    if (TextUtils.getContrast(project.getZDWTJ(),project.getQPJ())) {
                                        wtje = project.getQPJ();
                                    } else {
                                        wtje = project.getZDWTJ();
                                    }
                                } else {
                                    project.setZDWTJ(detaile.getString("ZDBJ"));
                                }
                                // When BJZCS is "0", the field shows the server's ZDWTJ as is.
                                // This overrides what the user typed on every poll.
                                if ("0".equals(project.getBJZCS())) {
                                    pro_edit.setText(TextUtils.formatDouble(detaile.getString("ZDWTJ")));
                                }
                                snsyYJL(project.getQPJ(), detaile.getString("ZGJ"));
                                // style was set by updataInterface before the first poll, so a
                                // style change reported by the server triggers a full reload and
                                // re-render.
                                if (!style.equals(detaile.getString("style"))) {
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

    private void snsyYJL(String qpj, String zgj) {
        // Premium over the start price as a percentage. For example, QPJ 200 and ZGJ 250 give
        // (250-200)/200 = 0.25, shown as 25 through formatDouble. A non-positive result, a zero or
        // negative QPJ, or NaN shows "0.00%". Both strings must parse as BigDecimal.
        BigDecimal qpjDecimal = new BigDecimal(qpj);
        BigDecimal zgjDecimal = new BigDecimal(zgj);
        double d = zgjDecimal.subtract(qpjDecimal).doubleValue() / qpjDecimal.doubleValue();
        String temp = TextUtils.formatDouble(String.valueOf(100 * d));
        if (d <= 0 || "NaN".equals(temp) || qpjDecimal.doubleValue() <= 0) {
            pro_yjl.setText("0.00" + "%");
        } else {
            pro_yjl.setText(temp + "%");
        }

    }

    // 项目详情接口
    private void generateDetail() {
        // Fetches the project detail. success=false shows the no-project overlay with the message.
        // Success stores the raw text and hands it to updataInterface, whose exceptions are caught
        // here. Failure toasts.
        final HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidding.example/service/s/xzsw_prj/appDetail", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> detail) {
                        try {
                            JSONObject object;
                            object = new JSONObject(detail.result);
                            if (!object.getBoolean("success")) {
                                rl_no_project.setVisibility(View.VISIBLE);
                                if (!TextUtils.isNull(object.getString("msg"))) {
                                    tv_no_project.setText(object.getString("msg"));
                                }
                            } else {
                                try {  //更新界面
                                    XzswProjectDetaActivity.this.detail = detail.result;
                                    updataInterface(detail.result);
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
    // 报价记录列表
    private void generateMySure() {
        // Loads the latest bid page (pageNo 1, pageSize 3) for this project into the horizontal
        // list. Errors are logged or ignored without a toast.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/s/prj/appWtList?id=" + keyid, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> detail) {
                // Responses that do not contain "true" anywhere are dropped before parsing,
                // including error responses whose message would otherwise be shown.
                if (detail.result.contains("true")) {
                    try {
                        JSONObject object = new JSONObject(detail.result);//转换为JSONObject
                        if (!object.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
                        } else {
                            try {
                                JSONObject jso = new JSONObject(object.getString("object"));
                                JSONObject wtresult = jso.getJSONObject("wtResult");
                                jso.getInt("totalCount");
                                // With pageNo fixed at 1, the list is cleared and replaced on
                                // every load.
                                if (pageNo == 1)
                                    mListItems.clear();
                                List<Entrust> mList = null;
                                mList = new Gson().fromJson(wtresult.getString("object"), new TypeToken<List<Entrust>>() {
                                }.getType());
                                mListItems.addAll(mList);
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

    // 计算报价服务费
    private void generateFEE() {
        // Asks the server for the fee of bidding wtje and stores FID_QSFY in sxf. It then shows
        // the tiered confirm dialog when BJSFYXBM is "3", else the plain one; confirming either
        // submits wtje.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/s/prj/bidClearFee", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> detail) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(detail.result);//转换为JSONObject
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
                    } else {
                        JSONObject jso = new JSONObject(object.getString("object"));
                        sxf = jso.getString("FID_QSFY");
                        if("3".equals(project.getBJSFYXBM())){
                            onDialogFDBJ(wtje);
                        }else{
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
     * Runs the server balance check for BJSFYXBM "3" projects and stores FID_KYZJ for the tiered
     * dialog. FID_CODE -207424001 opens the recharge dialog with that amount and BZJ_BM; any other
     * code continues to generateFEE.
     */
    private void generateYE() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", keyid);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/psncenter/wdzc/app_checkBj", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> detail) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(detail.result);//转换为JSONObject
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {
                            JSONArray array = new JSONArray(object.getString("object"));
                            String code = array.getJSONObject(0).getString("FID_CODE");
                            String fdkyzj = array.getJSONObject(0).getString("FID_KYZJ");
                            XzswProjectDetaActivity.this.fdkyzj = fdkyzj;
                            if ("-207424001".equals(code)) {
                                onDialogCz(fdkyzj,project.getBZJ_BM());
                            } else {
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

    // 报价
    private void generateTJBJ(final String wtjg) {
        // Submits the bid amount. Success hides the panel, re-enables bidding (btnType 2) and
        // reloads both detail and bid list. The two listed failure codes open the recharge dialog
        // with kyzj and FID_DJJE. Any other failure resets wtje to the current minimum and toasts.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtjg);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/s/xzsw_prj/submitWt", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> detail) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(detail.result);//转换为JSONObject
                    if (!object.getBoolean("success")) {
                            if("-136008".equals(object.getString("code"))||"-136011".equals(object.getString("code"))){
                                JSONObject object1 = new JSONObject(object.getString("object"));
                                String fid_djje = object1.getString("FID_DJJE");
                                onDialogCz(kyzj, fid_djje);
                            }else {
                                wtje = project.getZDWTJ();
                                SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
                            }
                    } else {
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
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /*
     * 关注项目
     */
    private void generateFocus() {
        // Follows the project. The screen flips to followed only after a success response, then
        // reloads the detail so counts and flags match the server.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/s/prj/focusPrj", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> detail) {
                colaProgress.dismiss();
                if (detail.result.contains("true")) {
                    try {
                        JSONObject object = new JSONObject(detail.result);//转换为JSONObject
                        if (!object.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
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
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * 取关项目
     */
    private void generateNotFocus() {
        // Unfollows the project. Unlike generateFocus, it treats any response containing "true" as
        // success without reading the success field, then reloads the detail.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.bidding.example/service/s/prj/cancelFocusPrj", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> detail) {
                colaProgress.dismiss();
                if (detail.result.contains("true")) {
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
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

    /**
     * 计时器
     *
     * @param time
     */
    private void TaskTime(long time) {
        // Restarts the countdown from STAMP, read as milliseconds, with a one-second tick. For
        // example, 90000 gives about 90 updates of the remaining-time text. When it reaches zero,
        // the detail is reloaded so the new state replaces the bidding view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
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
     * Server check of the accepted agreements for this project, with type "1" or "2". gltc is sent
     * only when TCID is non-empty. Success opens PayBZJActivity with LAST "cz" for type "1" or
     * "zf" for type "2". Any response or failure clears the matching agreement flag.
     */
    private void checkXy(final String type) {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("glxm", keyid);
        params.addBodyParameter("wqlx", type);
        params.addBodyParameter("CLASS", project.getCLASS());
        if(!TextUtils.isNull(TCID)) {
            params.addBodyParameter("gltc", TCID);
        }
        params.addBodyParameter("glxybm", xybm);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.bidding.example/service/s/prj/subXyCheck", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> detail) {
                        colaProgress.dismiss();
                        if ("1".equals(type)) {
                            isBtn2 = false;
                        } else {
                            isBtn = false;
                        }
                        try {
                            JSONObject obj;
                            obj = new JSONObject(detail.result);
                            if (obj.getBoolean("success")) {
                                if ("1".equals(type)) {
                                    Intent intens = new Intent(getBaseContext(),PayBZJActivity.class);
                                    intens.putExtra("LAST", "cz");
                                    intens.putExtra("TCID",TCID);
                                    intens.putExtra("KEYID", project.getKEYID());
                                    startActivity(intens);
                                } else if ("2".equals(type)) {
                                    Intent intens = new Intent(getBaseContext(),PayBZJActivity.class);
                                    intens.putExtra("LAST", "zf");
                                    intens.putExtra("TCID",TCID);
                                    intens.putExtra("KEYID", project.getKEYID());
                                    startActivity(intens);
                                }
                            } else {
                                String ret = obj.getString("msg");
                                SnackUtil.ShowToast(mActivity, ret);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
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
     * 保证金协议确认框
     */
    public void onDialogBZJ() {
        // Deposit dialog for ordinary projects, showing the amount bzj and the tier name.
        // Confirming with isBtn set runs checkXy("2"); otherwise a toast asks the user to accept
        // the agreement.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext, bzjItems, project.getKEYID(), project.getCLASS());
        builder.setTitle("￥" + TextUtils.readMoney(bzj));
        builder.setContent(bzjtcmc);
        builder.setTwoButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if (isBtn) {
                    isBtn = false;
                } else {
                    isBtn = true;
                }

            }
        });
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {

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
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }

    public void onDialogBZJ2() {
        // Variant for BJSFYXBM "3" projects. It uses ConfirmDialog2 and the isBtn2 flag, and
        // confirming runs checkXy("1").
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(mContext, bzjItems, project.getKEYID(), project.getCLASS());
        builder.setTitle("￥" + TextUtils.readMoney(bzj));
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
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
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
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }

    /**
     * 报价确认框
     */
    public void onDialogBJ(final String wtjg) {
        // Bid confirmation showing the amount and the fee sxf from generateFEE. Only the confirm
        // button submits.
        OfferDialog.Builder builder = new OfferDialog.Builder(mContext);
        builder.setTitle("￥" + TextUtils.readMoney(wtjg));
        builder.setContent("￥" + TextUtils.readMoney(sxf));
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        generateTJBJ(wtjg);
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
     * 分档报价弹框
     */
    public void onDialogFDBJ(final String wtjg) {
        // Tiered bid confirmation showing amount, fee, BZJ_BM and the available funds fdkyzj
        // stored by generateYE.
        OfferFDDialog.Builder builder = new OfferFDDialog.Builder(mContext);
        builder.setAmount("￥" + TextUtils.readMoney(wtjg));
        builder.setTitle("￥" + TextUtils.readMoney(sxf));
        builder.setContent("￥" + TextUtils.readMoney(project.getBZJ_BM()));
        builder.setContent2("￥" + TextUtils.readMoney(fdkyzj));
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        generateTJBJ(wtjg);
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
     * 余额不足弹框
     */
    public void onDialogCz(String kyzj, String donotkyzj) {

        // Recharge prompt showing the available amount and the required or frozen amount. The
        // action button opens PayBZJActivity with LAST "cz", the current TCID and the project's
        // KEYID.
        RechargeDialog.Builder builder = new RechargeDialog.Builder(mContext);
        builder.setTitle("￥" + TextUtils.readMoney(kyzj));
        builder.setContent("￥" + TextUtils.readMoney(donotkyzj));
        builder.setSingleButton("交纳保证金",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                                Intent intens = new Intent(getBaseContext(),PayBZJActivity.class);
                                intens.putExtra("LAST", "cz");
                                intens.putExtra("TCID", TCID);
                                intens.putExtra("KEYID", project.getKEYID());
                                startActivity(intens);
                    }
                });
        builder.setCancelButton("关闭", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }

    // 建立websocket连接，已有连接时先断开
    public void socketConnect(String url) {
        // Keeps a single connection object. An open socket is disconnected before connecting to
        // the new URL, so at most one socket feeds onTextMessage.
        try {
            if (mConnection == null) {
                mConnection = new WebSocketConnection();
            } else {
                mConnection.disconnect();
            }
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
        } catch (WebSocketException e) {
        }
    }

    @Override
    public void onOpen() {}

    @Override
    public void onTextMessage(String payload) {
        // "p" is the server heartbeat. Replying through send() also pushes the reconnect watchdog
        // 20 s further out.
        if ("p".equals(payload)) {
            if (!socketNet) {
                socketNet = true;
            }
            send();
        } else {
            try {
                JSONObject object = new JSONObject(payload);//转换为JSONObject
                if (!object.getBoolean("success")) {
                    SnackUtil.ShowToast(mContext, object.getString("msg"));
                } else {
                    JSONObject detaile = new JSONObject(object.getString("object"));
                    long time = detaile.getLong("STAMP");
                    // Unlike generateMSG, any non-negative STAMP restarts the countdown, whatever
                    // the style.
                    if (time >= 0) {
                        TaskTime(time);
                    }
                    jyztsm = detaile.getString("JYZTSM");
                    // For "jpz" and "zt" the socket text updates the status label in place, with
                    // the countdown shown or hidden. Any other style means the state changed, so
                    // the whole detail is reloaded.
                    if ("jpz".equals(detaile.getString("style"))) {//竞价中显示倒计时
                        pro_style.setText(jyztsm);
                        pro_content.setVisibility(View.VISIBLE);
                    } else if ("zt".equals(detaile.getString("style"))) {//暂停时隐藏倒计时
                        pro_style.setText(jyztsm);
                        pro_content.setVisibility(View.GONE);
                    } else {
                        generateDetail();
                    }
                    // project stays null until the first detail load. The null check protects only
                    // the minimum and yield update; the lines after it still dereference project.
                    wtje = detaile.getString("ZDWTJ");
                    if (project != null) {
                        project.setZDWTJ(detaile.getString("ZDWTJ"));
                        snsyYJL(project.getQPJ(), detaile.getString("ZGJ"));
                    }
                    generateMySure();
                    project.setZXJG(detaile.getString("ZGJ"));
                    pro_dqj.setText("￥" + TextUtils.readMoney(detaile.getString("ZGJ")));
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
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {

    }

    public void send() {
        // Answers the heartbeat with "a" only while connected. In either case it re-arms message
        // 4, so reconnects start only after 20 s without a heartbeat.
        if (mConnection != null && mConnection.isConnected())
            mConnection.sendTextMessage("a");
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        handler.sendEmptyMessageDelayed(4, 1000 * 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share API, which needs them to complete shares started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void onLoadWeb(Context context, String url) {
        // Opens the given URL in an external ACTION_VIEW activity, started through the supplied
        // context.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    public void failureShow(String result) {
        // Notice dialog titled 温馨提示 whose single button only closes it.
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(result);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }
}
