/*
 * Shows one auction item, takes bids on it and keeps its price and status live. onResume reads
 * KEYID from the launching intent, loads the item's web page, and fetches detail JSON that
 * updataInterface turns into the Project bean and the view state. A bid runs from bid_button
 * through generateYE (only for one BJSFYXBM value) and generateFEE, then a confirmation dialog,
 * then generateTJBJ; the deposit and recharge dialogs open PayBZJActivity. Updates come in two
 * ways: a handler loop that runs generateMSG every 10 seconds, and a WebSocket whose "p" frames
 * are answered and push a 20-second reconnect further out. Click handlers, dialogs and push
 * handlers all read fields set by updataInterface, such as project, style, jjfd, wtje and isTJBZJ,
 * so they depend on a detail response having arrived.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CoverAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.CoverRecord;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.MyTradeActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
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
import com.evvirio.cbex.view.HorizontalListView;
import com.evvirio.cbex.view.ProShowView;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the socket observer so that SocketConnect can pass this activity to the connection,
 * and the onOpen, onClose and on*Message callbacks below receive its events.
 */
public class ProjectCoverActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver {
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.share_topic)
    private TextView share_topic;
    @ViewInject(R.id.head_img)
    private ProShowView head_img;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    @ViewInject(R.id.det_title)
    private TextView det_title;
    @ViewInject(R.id.det_number)
    private TextView det_number;
    @ViewInject(R.id.cjqsj)
    private TextView cjqsj;
    @ViewInject(R.id.jjkp_layout)
    private LinearLayout jjkp_layout;
    @ViewInject(R.id.lp_layout)
    private LinearLayout lp_layout;
    @ViewInject(R.id.dqj_layout)
    private LinearLayout dqj_layout;
    @ViewInject(R.id.yjl_layout)
    private LinearLayout yjl_layout;
    @ViewInject(R.id.det_xsbjq)
    private TextView det_xsbjq;
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;
    @ViewInject(R.id.pro_dqj)
    private TextView pro_dqj;
    @ViewInject(R.id.pro_yjl)
    private TextView pro_yjl;
    @ViewInject(R.id.pro_style)
    private TextView pro_style;
    @ViewInject(R.id.pro_content)
    private TextView pro_content;
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;
    @ViewInject(R.id.det_jjfd)
    private TextView det_jjfd;
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    @ViewInject(R.id.share_num)
    private TextView share_num;
    @ViewInject(R.id.layout_bid)
    private LinearLayout layout_bid;
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    @ViewInject(R.id.layout_visible)
    private LinearLayout layout_visible;
    @ViewInject(R.id.layout_bzj)
    private LinearLayout layout_bzj;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;
    @ViewInject(R.id.detwebview)
    private WebView detwebview;
    @ViewInject(R.id.det_qb)
    private Button det_qb;
    //分享
    @ViewInject(R.id.share)
    private TextView share;
    //关注图片
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    //缴纳保证金
    @ViewInject(R.id.det_qb2)
    private Button det_qb2;
    @ViewInject(R.id.sure_button)
    private Button sure_button;
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;
    @ViewInject(R.id.hlistview)
    private HorizontalListView hlistview;
    @ViewInject(R.id.visible_button)
    private Button visible_button;
    //底部出价
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    @ViewInject(R.id.pro_max)
    private Button pro_max;
    //投标保证金
    @ViewInject(R.id.pro_bzj)
    private TextView pro_bzj;
    @ViewInject(R.id.pro_min)
    private Button pro_min;
    @ViewInject(R.id.pro_jptitle)
    private TextView pro_jptitle;
    @ViewInject(R.id.pro_lpqsj)
    private TextView pro_lpqsj;
    @ViewInject(R.id.pro_ztmc)
    private TextView pro_ztmc;
    @ViewInject(R.id.pro_tcmc)
    private TextView pro_tcmc;
    //确认付款
    @ViewInject(R.id.pro_qrfk)
    private Button pro_qrfk;
    //进度条
    @ViewInject(R.id.progress_wheel)
    private View progress_wheel;

    private String style;
    /**
     * Set only by updataInterface from the "detail" object. It is null until the first detail
     * response is parsed, and the share, deposit and fee-page clicks return early while it is
     * null.
     */
    private Project project;
    /**
     * String state shared across requests. keyid comes from the intent. wtje holds the bid text.
     * sxf is set by generateFEE and fdkyzj by generateYE. kyzj, bzj, bzjtcmc, bzjID, bddl and
     * cjjlh are set by updataInterface, and jyztsm by generateMSG.
     */
    private String keyid, wtje, sxf, fdkyzj, kyzj, bzj, bzjtcmc, bddl, cjjlh, jyztsm, bzjID;
    /**
     * Holds the records shown by hlistview. initView replaces both the list and its adapter on
     * every resume, and generateMySure writes into whichever list is current.
     */
    private List<CoverRecord> mListItems;
    private CoverAdpater entrustAdpater;
    private Boolean isFOCUS, isZGBJR, isCYBJ, isenableFK, isTJBZJ;
    private Context mContext;
    /**
     * Holds the single running countdown. TaskTime cancels the previous timer before it creates a
     * new one, and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer refurbishDownTimer;
    private double fwf;
    /**
     * The price step taken from project.getJJFD(). It feeds the plus and minus buttons, the
     * quick-pick labels and buttons, and the next bid computed from each socket push.
     */
    private double jjfd;


    private ColaProgress cp = null;
    /**
     * Lets only the first successful generateMSG response seed pro_edit from ZDWTJ. Later polls
     * leave the user's typed bid alone.
     */
    private boolean isfirst = true;
    /**
     * Cleared and refilled on every detail parse, then handed to both deposit dialog builders.
     * Because it is the same list object, a dialog built earlier sees the refreshed contents.
     */
    private List<Bzjxy> bzjItems = new ArrayList<Bzjxy>();
    /**
     * A relative page path. initWebView appends keyid to it and puts the server host in front.
     */
    private String murl = "/page/s/prj/appBdwDetail?id=";
    /**
     * The Base64 form of the text "400,400". updataInterface places it between "_" and ".jpg" on
     * every gallery image URL.
     */
    private String img = new String(Base64.encodeBase64("400,400".getBytes()));
    private Bzjxy bzjxy;
    /**
     * pageNo is not changed anywhere in this class, so it stays 1. As a result, generateMySure
     * clears the list before every fill instead of appending pages.
     */
    private int pageNo = 1;
    private int pageSize = 3;
    private int pageCount;
    private int dataCount;

    private int loadState;

    /**
     * Built in updataInterface and read by SocketConnect. Because it is static, every instance of
     * this activity shares the last value written.
     */
    public static String wsUrl;
    private boolean socketNet = false;
    private boolean firWs = true;
    /**
     * Created lazily by the first SocketConnect call and reused by later calls. onDestroy
     * disconnects it if it exists.
     */
    private WebSocketConnection mConnection;
    private URI mServerURI;
    /**
     * isLastTjBzj and lastUserid record what the current socket was opened for. updataInterface
     * reconnects only when the logged-in user id or the submitted-deposit flag changes.
     */
    private boolean isLastTjBzj;
    private String lastUserid;

    /**
     * Drives two repeating jobs on the main thread. Message 0 is the 10-second poll. Message 4 is
     * a 20-second reconnect that send() keeps pushing back while heartbeats arrive.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    generateMSG();
                    // Removing pending 0 messages before re-posting keeps a single poll chain.
                    // updataInterface posts an immediate 0 on every detail refresh, and without
                    // this removal each refresh would start another 10-second loop.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 10 * 1000);
                    break;

                case 4:
                    SocketConnect();
                    // Re-arms itself, so once the reconnect fires it repeats every 20 seconds
                    // until a "p" frame reaches send() and moves it out again.
                    handler.removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 20 * 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_cover);
        // Injection must run right after setContentView, because the @ViewInject fields and
        // @OnClick bindings need the inflated layout.
        ViewUtils.inject(this);
        mContext = ProjectCoverActivity.this;
    }

    @Override
    protected void onResume() {
        // All loading happens here rather than in onCreate. Returning from payment, login or
        // another screen therefore rebuilds the list adapter, reloads the web page and fetches the
        // detail again.
        super.onResume();
        initView();
        generateDetail();
        // The user's own bid records are fetched only when logged in. Otherwise the strip is
        // hidden.
        if (UtilSystem.checkIsLogin(getBaseContext())) {
            generateMySure();
        } else {
            hlistview.setVisibility(View.GONE);
        }
    }

    /**
     * The id list decides which views reach this method. A new clickable view needs its id added
     * here as well as a case below.
     */
    @OnClick({R.id.bid_button, R.id.back_img, R.id.share_topic, R.id.pro_max, R.id.pro_min,
            R.id.pro_qrfk, R.id.sure_button, R.id.visible_button,
            R.id.pro_max1, R.id.pro_max3, R.id.pro_max2, R.id.layout_dis, R.id.layout_follow,
            R.id.det_qb, R.id.det_qb2, R.id.pro_detail, R.id.det_fwf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img: //返回
                finish();
                break;

            case R.id.bid_button: // 报价
                // The trimmed text is stored in wtje before anything else, so generateFEE,
                // generateTJBJ and the confirmation dialogs all send and show this exact value.
                wtje = pro_edit.getText().toString().trim();
                if (!wtje.equals("")) {
                    // For a BJSFYXBM of "3", the balance check in generateYE runs first and calls
                    // generateFEE itself when it passes. For any other value, the flow goes
                    // straight to the fee query.
                    if ("3".equals(project.getBJSFYXBM())) {
                        generateYE();
                    } else {
                        generateFEE();
                    }
                } else {
                    SnackUtil.ShowToast(mContext, "请输入报价金额");
                }
                break;

            case R.id.share_topic: // 分享
                if (project == null) {
                    break;
                }
                // Builds a web share card from the project's KEYID, name and logo path, offering
                // four share targets. shareListener ignores every result, so nothing on screen
                // changes after sharing.
                UMImage thumb = new UMImage(mContext, "https://auction.example" + project.getF_XMLOGO());
                UMWeb web = new UMWeb("https://auction.example/page/s/share/detail?button=1&mobId=123&id=" + project.getKEYID());
                web.setTitle(project.getXMMC());//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;

            case R.id.pro_max: // 加一个加价幅度
                // Both step buttons pass the jjfd field through to changeNumber, so their step is
                // whatever the latest detail set.
                changeNumber(true, jjfd);
                break;
            case R.id.pro_min: // 减一个加价幅度
                changeNumber(false, jjfd);
                break;

            case R.id.pro_max1: // 委托金额
                // The quick picks start from wtje, the last stored bid value, not from the current
                // box text. With wtje 1000 and jjfd 50, these three buttons give 1000, 1100 and
                // 1050.
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje))));
                break;
            case R.id.pro_max3: // 委托金额加两倍加价幅度
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 2)));
                break;
            case R.id.pro_max2: // 委托金额加一倍加价幅度
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 1)));
                break;

            case R.id.det_qb:
                // Opens the full record screen for this project. The button is clickable only as
                // configured by checkMySureList.
                Intent det_qb = new Intent(mContext, CoverActivity.class);
                det_qb.putExtra("KEYID", project.getKEYID());
                startActivity(det_qb);
                break;

            case R.id.det_qb2: // 缴纳保证金
                if (project == null) {
                    break;
                }
                // Requires login first. Then the stored "remmenber_cert" flag decides between the
                // deposit dialog and UtilSystem.checkAuthentic. The BJSFYXBM value chooses which
                // of the two deposit dialogs appears.
                if (UtilSystem.checkLogin(mContext)) {
                    SharePrefsUtil prefsUtil = SharePrefsUtil.getInstance(mContext);
                    boolean isCert = prefsUtil.getBoolean("remmenber_cert", false);
                    if (isCert) {
                        if ("3".equals(project.getBJSFYXBM())) {
                            onDialogBZJ2();
                        } else {
                            onDialogBZJ();
                        }
                    } else {
                        UtilSystem.checkAuthentic(mContext);
                    }
                }
                break;

            case R.id.layout_dis:
                layout_bid.setVisibility(View.GONE);
                layout_visible.setVisibility(View.VISIBLE);
                break;

            case R.id.visible_button:
                layout_visible.setVisibility(View.GONE);
                layout_bid.setVisibility(View.VISIBLE);
                break;

            case R.id.layout_follow: // 关注
                // Needs login, the GlobalUtil.isDoubleClick gate and a known isFOCUS. The last
                // condition blocks the toggle until the first detail response has said whether the
                // item is followed.
                if (UtilSystem.checkLogin(mContext) && GlobalUtil.isDoubleClick() && isFOCUS != null) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;

            case R.id.sure_button: { // 报名
                if (project == null) {
                    break;
                }
                // Same gate as det_qb2. The only difference is a toast sent before the
                // authentication screen opens.
                if (UtilSystem.checkLogin(mContext)) {
                    SharePrefsUtil prefsUtil = SharePrefsUtil.getInstance(mContext);
                    boolean isCert = prefsUtil.getBoolean("remmenber_cert", false);
                    if (isCert) {
                        if ("3".equals(project.getBJSFYXBM())) {
                            onDialogBZJ2();
                        } else {
                            onDialogBZJ();
                        }

                    } else {
                        SnackUtil.ShowToast(mContext, "请先实名认证");
                        UtilSystem.checkAuthentic(mContext);
                    }
                }
                break;
            }

            case R.id.pro_detail:
                // Passes keyid under the lowercase key "keyid", while the other screens opened
                // here receive "KEYID".
                Intent inten = new Intent(mContext, ProDetailActivity.class);
                inten.putExtra("keyid", keyid);
                startActivity(inten);
                break;

            case R.id.pro_qrfk: // 确认付款
                Intent intent = new Intent(getBaseContext(), MyTradeActivity.class);
                intent.putExtra("pro", "pro");
                startActivity(intent);
                break;
            case R.id.det_fwf:
                if (project == null) {
                    break;
                }
                // The label text becomes the page title. getMbfl makes det_fwf clickable only for
                // the fee types that need the detail page.
                BaseWebActivity.start(mContext, det_fwf.getText().toString().trim(),
                        "https://auction.example/page/s/prj/fwf?id=" + project.getKEYID());

            default:break;

        }
    }

    /**
     * Every callback is empty, so success, failure and cancel of a share are all ignored.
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

    /**
     * Adds or subtracts one step from the box without going below zero. An empty box becomes
     * "0.00". With 120 and step 50, plus gives 170 and minus gives 70. With 30 and step 50, minus
     * gives "0.00" instead of -20.
     */
    private void changeNumber(boolean isAdd, double jjfd) {
        if (VerifyUtil.isNull(pro_edit)) {
            pro_edit.setText("0.00");
        } else {
            Double number = Double.parseDouble(pro_edit.getText().toString().trim());
            if (isAdd) {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(number + jjfd)));
            } else {
                if (number < jjfd) {
                    pro_edit.setText("0.00");
                } else {
                    pro_edit.setText(TextUtils.formatDouble(Double.toString(number - jjfd)));
                }
            }
        }
    }

    /**
     * Called on every resume. It resets the title and share button, rereads KEYID, reloads the web
     * page and installs a fresh empty list and adapter.
     */
    private void initView() {
        title_tv.setText(getString(R.string.pro_title));
        share_topic.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        // String.valueOf turns a missing extra into the text "null". That text is then used in the
        // web URL and every request.
        keyid = String.valueOf(extras.getSerializable("KEYID"));
        initWebView();

        mListItems = new ArrayList<CoverRecord>();
        entrustAdpater = new CoverAdpater(mContext, mListItems);
        hlistview.setAdapter(entrustAdpater);
    }

    /**
     * JavaScript is enabled and UTF-8 is the default text encoding. onPageFinished does nothing,
     * so the page load does not affect the rest of the screen.
     */
    private void initWebView() {
        detwebview.getSettings().setJavaScriptEnabled(true);
        detwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        detwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            // 证书错误时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();

            }
        });
        // The URL is the server host, then murl, then keyid, so the page always matches the item
        // being bid on.
        detwebview.loadUrl("https://auction.example" + murl + keyid);
    }

    // 更新界面
    private void updataInterface(String temp) {
        // The body wraps an "object" string holding every section used below. A missing key or bad
        // JSON throws JSONException, which is only printed, and every step after the failing one
        // is skipped for this refresh.
        try {
            JSONObject jObject = new JSONObject(temp);
            JSONObject jsonObject = new JSONObject(jObject.getString("object"));

            Gson gson = new Gson();

            // project is replaced before anything reads it. The later price, style and deposit
            // steps all use this new instance.
            project = gson.fromJson(jsonObject.getString("detail"), Project.class);
            bzjItems.clear();
            List<Bzjxy> examineList = gson.fromJson(jsonObject.getString("bzjxy"), new TypeToken<List<Bzjxy>>() {
            }.getType());
            bzjItems.addAll(examineList);

            JSONObject myFocus = new JSONObject(jsonObject.getString("myFocusPrj"));
            JSONObject user = new JSONObject(jsonObject.getString("user"));
            JSONObject flfa = new JSONObject(jsonObject.getString("flfa"));

            isZGBJR = user.getBoolean("isZgbjr");
            isCYBJ = user.getBoolean("isCybj");
            isenableFK = jsonObject.getBoolean("enableFK");
            cjjlh = jsonObject.getString("cjjlh");

            bddl = project.getCLASS();

            JSONObject imgObject = new JSONObject(jsonObject.getString("bdwxx"));
            // F_XMTP_ARR arrives as JSON-array text. Quotes, brackets and backslashes are removed
            // and the rest is split on commas. So ["/a","/b"] becomes /a,/b and then two paths.
            String f_xmtp = imgObject.getString("F_XMTP_ARR").replace("\"", "").replace("[", "").replace("]", "").replace("\\", "");
            String[] img_address = f_xmtp.split(",");
            for (int i = 0; i < img_address.length; i++) {
                // Each path becomes host + path + "_" + img + ".jpg", and the whole array goes to
                // the header gallery in one call.
                img_address[i] = "https://auction.example" + img_address[i] + "_" + img + ".jpg";
            }
            head_img.addImageURL(img_address);
            // 当前价
            pro_dqj.setText("￥" + TextUtils.readMoney(project.getZXJG()));

            // 加价幅度
            det_jjfd.setText(getString(R.string.pro_jjfd) + "￥" + TextUtils.readMoney(project.getJJFD() + ""));
            // jjfd must be set before the quick-pick labels and the starting bid below, because
            // both multiply or add it.
            jjfd = project.getJJFD();
            // 保留价
            det_xsbjq.setText("保留价：" + project.getBLJ());
            det_zybjkssj.setText(project.getZYBJKSSJ());
            // 限时报价
            det_xsbjkssj.setText(project.getXSBJKSSJ());

            // The labels show one, two and three steps. With jjfd 50 they read 50, 100 and 150.
            pro_max1.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd)));
            pro_max2.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 2)));
            pro_max3.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 3)));

            share_num.setText(project.getSCRS() + "");
            double zxjg = Double.valueOf(project.getZXJG());
            double qpj = Double.valueOf(project.getQPJ());
            // If there is no current price yet (ZXJG 0) or it still equals QPJ, the box starts at
            // QPJ. Otherwise it starts one step above. With QPJ 1000, ZXJG 1200 and step 50, the
            // box shows 1250.
            if (Double.valueOf(project.getZXJG()) == 0 || zxjg == qpj) {
                pro_edit.setText(TextUtils.formatDouble(project.getQPJ()));
            } else {
                pro_edit.setText(TextUtils.formatDouble((Double.valueOf(project.getZXJG()) + jjfd) + ""));
            }

            // Keeps wtje equal to the box so the quick-pick buttons start from this starting bid.
            wtje = pro_edit.getText().toString().trim();

            // The text "null" stands for a missing zcxx section. det_phase keeps its previous text
            // in that case.
            if (!jsonObject.getString("zcxx").equals("null")) {
                JSONObject zcxxObject = new JSONObject(jsonObject.getString("zcxx"));
                det_phase.setText(zcxxObject.getString("ZCQH"));
            }

            // 项目名称
            det_title.setText(project.getXMMC());
            // 项目编号
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());
            // 是否关注
            if (myFocus.getInt("FOCUS") == 0) {
                // A FOCUS of 0 means not followed, and any other number means followed. isFOCUS
                // decides whether the next follow click calls generateFocus or generateNotFocus.
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }
            JSONObject jsonObject4 = new JSONObject(jsonObject.getString("bzjInfo"));
            isTJBZJ = jsonObject4.getBoolean("isSubmitBzj");


            // 用户或保证金状态变化时重新连接推送
            if (!StringUtil.isNull(lastUserid) && lastUserid.equals(Global.getInstance().getUser(mContext).getUSERID()) && isLastTjBzj == isTJBZJ) {

            } else {
                // Reached when no socket user has been recorded yet, or when the user id or
                // isTJBZJ differs from the current connection. When both still match, the empty
                // branch above keeps the existing socket.
                isLastTjBzj = isTJBZJ;
                lastUserid = Global.getInstance().getUser(mContext).getUSERID();
                // The query carries isTJBZJ and a tag of user id, "_" and the current time in
                // milliseconds, so each reconnect uses a new URL.
                wsUrl = "wss://auction.example/websocket/bidInfoServer/marketandroid/" + keyid + "?isSubmitBzj=" + isTJBZJ + "&tag=" + Global.getInstance().getUser(mContext).getUSERID() + "_" + (new Date()).getTime();
                SocketConnect();
            }

            // Starts or restarts the 10-second poll. Handler case 0 removes pending copies, so
            // repeated detail refreshes do not multiply the loop.
            handler.sendEmptyMessage(0);

            // bzjID changes only when tcid is non-empty. tcid is read again with getInt, so a
            // non-numeric value throws and skips the rest of this parse.
            if (!"".equals(jsonObject4.getString("tcid"))) {
                bzjID = String.valueOf(jsonObject4.getInt("tcid"));
            }

            jsonObject4 = new JSONObject(jsonObject.getString("bzjInfoPageResult"));
            // Only the first entry of bzjInfoPageResult.object is used. When the array text is
            // "[]", bzj becomes the placeholder string and bzjtcmc keeps its earlier value.
            if (!"[]".equals(jsonObject4.getString("object"))) {
                JSONArray jArray = new JSONArray(jsonObject4.getString("object"));
                jsonObject4 = jArray.getJSONObject(0);
                // bzjtcmc is wrapped in parentheses here, and the deposit dialogs and pro_tcmc
                // show it as-is.
                bzj = "" + jsonObject4.getString("BZJJE");
                bzjtcmc = "(" + jsonObject4.getString("TCMC") + ")";
            } else {
                bzj = getString(R.string.pro_nobzj);
            }
            style = project.getStyle();
            checkStyle(style);
            checkMySureList(isTJBZJ);

            getMbfl(flfa);
            // kyzj is read last. If any earlier step throws, it keeps the previous response's
            // value, which generateTJBJ then shows in the recharge dialog.
            kyzj = jsonObject.getString("kyzj");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills det_fwf from b_fllx and, for some types, b_zjsx and b_zjfl. Only the summary labels
     * for types 1, 3, 4, 5 and 6 become clickable red links to the fee page.
     */
    public void getMbfl(JSONObject jsonObject) {
        try {
            // An empty or missing-text b_fllx gives the no-scheme label. This branch does not
            // reset clickability.
            if (TextUtils.isNull(jsonObject.getString("b_fllx"))) {
                det_fwf.setText("无费率方案");
            } else {
                Double feeType = jsonObject.getDouble("b_fllx");
                // Reset to non-clickable first, so a previous refresh cannot leave the label
                // clickable when the new type does not need the page.
                det_fwf.setClickable(false);
                if (0 == feeType) {
                    det_fwf.setText(getString(R.string.pro_fwf) + "无");
                } else if (feeType == 1d) {
                    // For type 1, both b_zjsx and b_zjfl being non-zero gives the combined label.
                    // Only b_zjsx gives a fixed amount. Otherwise b_zjfl is shown as a percentage.
                    // A b_zjsx written as "0.00" or "0" counts as zero, as does a b_zjfl written
                    // as "0.000000000" or "0".
                    if (jsonObject.getString("b_zjsx") != null && !"0.00".equals(jsonObject.getString("b_zjsx")) && !"0".equals(jsonObject.getString("b_zjsx"))) {
                        if (jsonObject.getString("b_zjfl") != null && !"0.000000000".equals(jsonObject.getString("b_zjfl")) && !"0".equals(jsonObject.getString("b_zjfl"))) {
                            det_fwf.setText("全额比例+定额");
                            det_fwf.setClickable(true);
                            det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                        } else {
                            det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.readMoney(jsonObject.getDouble("b_zjsx")) + "元");
                        }
                    } else {
                        // The rate is multiplied by 100 before formatting, so 0.015 becomes 1.5
                        // followed by "%".
                        det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.formatDouble((jsonObject.getDouble("b_zjfl") * 100d) + "") + "%");
                    }
                } else if (feeType == 2) {
                    det_fwf.setText(getString(R.string.pro_fwf) + "￥" + TextUtils.readMoney(jsonObject.getDouble("b_zjsx")));
                } else if (feeType == 3) {
                    det_fwf.setText("定额+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (feeType == 4) {
                    det_fwf.setText("分档+比例");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (feeType == 5) {
                    det_fwf.setText("分档累加");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));
                } else if (feeType == 6) {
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

    private void checkMySureList(boolean isTjbzj) {
        if (isTjbzj) {
            hlistview.setVisibility(View.VISIBLE);
            det_qb.setClickable(true);

            // With a submitted deposit, det_qb opens the record screen and det_qb2 is hidden. Both
            // bid panels start hidden, and layout_visible appears only while the style is still
            // open for bidding.
            det_qb2.setVisibility(View.GONE);
            det_qb.setVisibility(View.VISIBLE);
            det_qb.setText(getString(R.string.pro_qu));
            layout_bzj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            // cj, lp, qt and wks hide layout_visible here. In the not-submitted branch below, only
            // cj, lp and qt get the login-dependent record view.
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "wks".equals(style)
                    ) {
                layout_visible.setVisibility(View.GONE);
            } else {
                layout_visible.setVisibility(View.VISIBLE);
            }
        } else {
            det_qb.setClickable(false);
            hlistview.setVisibility(View.GONE);
            det_qb.setVisibility(View.GONE);
            det_qb2.setVisibility(View.VISIBLE);
            // For these styles without a deposit, logged-in users still get the record strip
            // through det_qb. Logged-out users see det_qb2 relabelled as a login prompt.
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style)) {
                det_qb2.setClickable(false);
                layout_bzj.setVisibility(View.GONE);
                if (UtilSystem.checkIsLogin(getBaseContext())) {
                    det_qb.setClickable(true);
                    det_qb2.setVisibility(View.GONE);
                    det_qb.setVisibility(View.VISIBLE);
                    hlistview.setVisibility(View.VISIBLE);
                } else {
                    det_qb2.setClickable(true);
                    det_qb2.setText("登陆查看报价记录");
                }

            } else {
                // For other styles, det_qb2 becomes the deposit button and the deposit layout is
                // shown.
                det_qb2.setClickable(true);
                det_qb2.setText(getString(R.string.pro_ck));
                layout_visible.setVisibility(View.GONE);
                layout_bzj.setVisibility(View.VISIBLE);
            }

            // Runs after both sub-branches, so without a submitted deposit neither bid panel is
            // visible whatever the style is.
            layout_visible.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
        }
    }

    // 更改状态
    private void checkStyle(String style) {
        // Selects the status badge, info layouts and price labels by style. A style matching none
        // of the branches leaves all of them as they were. bzj and bzjtcmc must already be set by
        // updataInterface, because several branches show them.
        if ("wks".equals(style)) {
            pro_style.setText(R.string.pro_start);
            pro_style.setBackgroundResource(R.mipmap.pro_style_well);
            pro_content.setText(getString(R.string.pro_starttime) + UtilDate.formatDay(project.getJJKSRQ()) + "  " + project.getJJKSSJ());
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            // 不显示确认付款
            pro_qrfk.setVisibility(View.GONE);
            layout_visible.setVisibility(View.GONE);
            // In this branch the deposit amount is shown raw, while zbz, jpz and zt pass bzj
            // through readMoney.
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + bzj);
            pro_tcmc.setText(bzjtcmc);
        } else if ("zbz".equals(style)) {
            pro_style.setText(getString(R.string.pro_zbz));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            pro_tcmc.setText(bzjtcmc);

            layout_visible.setVisibility(View.GONE);
        } else if ("jpz".equals(style)) {
            // During bidding, the badge text comes from project.getJYZT_MC() followed by "期",
            // instead of a fixed string.
            pro_style.setText(project.getJYZT_MC() + "期");
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_tcmc.setText(bzjtcmc);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
        } else if ("cj".equals(style) || "qt".equals(style)) {
            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            // The end time is shown only when both SJJSSJ and SJJSRQ are present. Otherwise the
            // plain "over" text is used.
            if (StringUtil.isNotNull(project.getSJJSSJ()) && StringUtil.isNotNull(project.getSJJSRQ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);
            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // The result line depends on two flags. The top bidder gets highlighted text and a pay
            // button when isenableFK is true. Other participants and non-participants each get
            // their own label. All three cases show ZXJG as the final price.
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
            layout_bzj.setVisibility(View.GONE);
            layout_visible.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
        } else if ("dd".equals(style)) {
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
            if (isCYBJ) {
                if (isZGBJR) {
                    // Same three-way choice as the cj/qt branch, with the extra string resource
                    // appended to each status label.
                    pro_ztmc.setText(getString(R.string.pro_zgbjf) + getString(R.string.pro_dgzgbj));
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
                    pro_ztmc.setText(getString(R.string.pro_canyujinpaijiesu) + getString(R.string.pro_dgzgbj));
                    pro_jptitle.setText(getString(R.string.pro_zgbj));
                    pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                    pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
                }
            } else {
                pro_ztmc.setText(getString(R.string.pro_jinpaijiesu) + getString(R.string.pro_dgzgbj));
                pro_jptitle.setText(getString(R.string.pro_zgbj));
                pro_lpqsj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
                pro_lpqsj.setTextColor(getResources().getColor(R.color.tab_text));
            }
            layout_bzj.setVisibility(View.GONE);
            layout_visible.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
        } else if ("lp".equals(style)) {
            lp_layout.setVisibility(View.VISIBLE);
            jjkp_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            layout_bzj.setVisibility(View.GONE);
            layout_visible.setVisibility(View.GONE);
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
            // In this branch QPJ is shown without readMoney formatting.
            pro_lpqsj.setText("￥" + project.getQPJ());
        } else if ("zt".equals(project.getStyle())) {
            pro_style.setText(getString(R.string.pro_zt));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            pro_content.setText("");
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            layout_visible.setVisibility(View.GONE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
        }
    }

    // 生成消息
    private void generateMSG() {
        // Runs every 10 seconds through handler message 0, and once more right after a successful
        // bid. The tag in the URL combines keyid and the user id, and isTJBZJ is sent as well.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("cpdm", keyid);
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/bidInfo?tag="+keyid+"_" + Global.getInstance().getUser(mContext).getUSERID()+"&isSubmitBzj="+isTJBZJ,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(jObject.getString("object"));
                                    long time = jsonObject.getLong("STAMP");
                                    // A STAMP of 0 or more restarts the countdown, but only when
                                    // the polled style is jpz. onTextMessage restarts it for any
                                    // style.
                                    if (time >= 0) {
                                        String style = jsonObject.getString("style");
                                        if ("jpz".equals(style)) {
                                            TaskTime(time);
                                        }
                                    }

                                    // A ZGJ of 0 leaves the current price label as it is.
                                    if (jsonObject.getLong("ZGJ") != 0) {
                                        pro_dqj.setText("￥" + TextUtils.readMoney(jsonObject.getString("ZGJ")));
                                    }

                                    if (isfirst) {
                                        String zdwtj = jsonObject.getString("ZDWTJ").trim();
                                        double qpj = project.getQPJ() == null ? 0 : Double.valueOf(project.getQPJ());

                                        // On the first poll only, the box starts at the larger of
                                        // ZDWTJ and QPJ, where a null QPJ counts as 0. With ZDWTJ
                                        // 900 and QPJ 1000, the box shows 1000.
                                        if (Double.valueOf(zdwtj) < qpj) {
                                            pro_edit.setText(project.getQPJ());
                                        } else {
                                            pro_edit.setText(zdwtj);
                                        }
                                    }
                                    isfirst = false;
                                    BigDecimal b = new BigDecimal(project.getQPJ());
                                    BigDecimal b1 = new BigDecimal(jsonObject.getLong("ZGJ"));

                                    // The premium over QPJ as a fraction, not rounded. With QPJ
                                    // 1000 and ZGJ 1250 this is 0.25, shown as 25 with "%". A
                                    // value of zero or less shows "0.00%".
                                    double num = (b1.subtract(b)).doubleValue() / b.doubleValue();
                                    String s = TextUtils.formatDouble(String.valueOf(num * 100));
                                    if (num <= 0)
                                        pro_yjl.setText("0.00%");
                                    else
                                        pro_yjl.setText(s + "%");

                                    jyztsm = jsonObject.getString("JYZTSM");
                                    // style here is the activity field; the local style above
                                    // exists only inside the STAMP block. When the server's style
                                    // differs, the full detail is fetched again, so a status
                                    // change redraws the layout.
                                    if (!style.equals(jsonObject.getString("style"))) {
                                        generateDetail();
                                    }
                                    generateMySure();
                                } catch (Exception e) {
                                    // Any failure in this block, such as a missing key, number
                                    // parsing or a null QPJ, is only printed and skips the rest of
                                    // this tick. The next poll tries again.
                                    e.printStackTrace();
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

    // 生成详情
    private void generateDetail() {
        // Called from onResume, after following or unfollowing, when the countdown ends, and
        // whenever a poll or push reports a different style. Each call reparses everything through
        // updataInterface.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("id", keyid);
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/appDetail",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A body that does not contain the text "true" is dropped without a
                        // message. After that, the success field still decides between a toast and
                        // updataInterface.
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jObject = new JSONObject(responseInfo.result);
                                if (!jObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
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

    // 我的报价记录
    private void generateMySure() {
        // Fetches the user's bid records for keyid. It is called on resume for logged-in users,
        // after every poll and push, and after a successful bid.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("cpdm", keyid);

        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/mybj",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jObject = new JSONObject(responseInfo.result);
                                if (!jObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                                } else {
                                    try {
                                        // pageNo stays 1, so each response replaces the list
                                        // instead of adding to it.
                                        if (pageNo == 1) {
                                            mListItems.clear();
                                        }
                                        Gson gson = new Gson();
                                        List<CoverRecord> my_mListItems = gson.fromJson(jObject.getString("object"), new TypeToken<List<CoverRecord>>() {
                                        }.getType());
                                        List<CoverRecord> mListItem = my_mListItems;
                                        // At most three records are kept. Five returned records
                                        // show the first three. subList is a view of the parsed
                                        // list, and addAll copies its elements into mListItems.
                                        if (my_mListItems.size() > 3) {
                                            mListItem = my_mListItems.subList(0, 3);
                                        }
                                        mListItems.addAll(mListItem);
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

    private void generateFEE() {
        // Posts id and wtje and reads FID_QSFY from the response into sxf. The confirmation dialog
        // opened next shows that value.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/bidClearFee",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // The progress dialog is created in onStart and dismissed in both
                        // onSuccess and onFailure, so the user sees a progress indicator only
                        // while the request is running.
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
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
                                JSONObject jsonObject = new JSONObject(jObject.getString("object"));
                                sxf = jsonObject.getString("FID_QSFY");


                                // Picks the same BJSFYXBM split as the bid click. The "3" path
                                // needs fdkyzj, which generateYE has just stored.
                                if ("3".equals(project.getBJSFYXBM())) {
                                    onDialogFDBJ();
                                } else {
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

    private void generateYE() {
        // A check that runs before the fee query for BJSFYXBM "3". Only the first entry of the
        // returned array is read.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("cpdm", keyid);
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/psncenter/wdzc/app_checkBj",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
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
                                String FID_CODE = jsonArray.getJSONObject(0).getString("FID_CODE");
                                String FID_KYZJ = jsonArray.getJSONObject(0).getString("FID_KYZJ");
                                // Stored for onDialogFDBJ, which shows it beside the fee and the
                                // project's BZJ_BM amount.
                                fdkyzj = FID_KYZJ;
                                // One specific FID_CODE opens the recharge dialog with the
                                // returned balance and project.getBZJ_BM(). Every other code
                                // continues to generateFEE, which starts a second progress dialog
                                // of its own.
                                if ("-207424001".equals(FID_CODE)) {
                                    onDialogCz(FID_KYZJ, project.getBZJ_BM());
                                } else {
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

    private void generateTJBJ() {
        // Submits the bid with wtje sent under the name "wtjg". It is reached only from the
        // confirm button of onDialogBJ or onDialogFDBJ.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/submitWt",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (!jObject.getBoolean("success")) {
                                // Two specific error codes open the recharge dialog with kyzj from
                                // the last detail and FID_DJJE from the response. Any other
                                // failure shows the server's msg.
                                if ("-136008".equals(jObject.getString("code")) || "-136011".equals(jObject.getString("code"))) {
                                    JSONObject jsonObject = new JSONObject(jObject.getString("object"));
                                    onDialogCz(kyzj, jsonObject.getString("FID_DJJE"));
                                } else {
                                    SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                                }
                            } else {
                                // 竞价成功
                                layout_bid.setVisibility(View.GONE);
                                // After a successful bid, the summary panel replaces the bid
                                // panel. The price and the record list are then refreshed at once
                                // instead of waiting for the next 10-second poll.
                                layout_visible.setVisibility(View.VISIBLE);
                                SnackUtil.ShowToast(getBaseContext(), getString(R.string.pro_bjsucc));
                                // 更新消息列表
                                generateMSG();
                                // 更新报价记录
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

    // 关注
    private void generateFocus() {
        // Posts xmid to follow the item. The same "true" substring check as generateDetail comes
        // before the success field is read.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("xmid", keyid);

        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/focusPrj",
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
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jObject = new JSONObject(responseInfo.result);
                                if (!jObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(getBaseContext(), jObject.getString("msg"));
                                } else {
                                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
                                    isfocus.setText(getString(R.string.pro_focus));
                                    focus_img.setImageResource(R.mipmap.follow_img);
                                    // The local state flips at once so the next tap unfollows. The
                                    // detail fetch that follows sets it again from the server's
                                    // FOCUS value.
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

    // 取消关注
    private void generateNotFocus() {
        // Posts xmid to stop following the item. Bodies without "true" are dropped without a
        // message.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ProjectCoverActivity.this);
        params.addBodyParameter("xmid", keyid);

        httpUtil.send(
                HttpRequest.HttpMethod.POST,
                "https://auction.example/service/s/prj/cancelFocusPrj",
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
                        // Unlike generateFocus, the body is not parsed here. Any response
                        // containing "true" is treated as success and updates the label, icon and
                        // isFOCUS.
                        if (responseInfo.result.contains("true")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                            isfocus.setText(getString(R.string.pro_nofocus));
                            focus_img.setImageResource(R.mipmap.nofollow_img);
                            isFOCUS = false;
                            generateDetail();	//刷新详情
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    // 倒计时
    private void TaskTime(long time) {
        // Cancelling first keeps one timer, since polls and pushes can both call this many times
        // while the previous countdown is still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down STAMP milliseconds with one-second ticks. For example, 90000 gives about
        // ninety updates of the remaining-time text.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pro_content.setText(getString(R.string.pro_plustime) + UtilDate.formatDuring(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // At zero, the label shows the end date and time from the current project, and the
                // detail fetch then loads the finished state.
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
                // 刷新用户详情
                generateDetail();
            }
        }.start();
    }


    // 缴纳保证金
    public void onDialogBZJ() {
        // 创建构造器
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext, bzjItems, project.getKEYID(), project.getCLASS());
        // 设置参数
        builder.setTitle("￥" + TextUtils.readMoney(bzj));
        // Built from bzjItems and the project's KEYID and CLASS, with bzj formatted as the title.
        // Confirm opens PayBZJActivity with LAST "zf". Cancel only closes the dialog.
        builder.setContent(bzjtcmc);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), PayBZJActivity.class);
                intent.putExtra("LAST", "zf");
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });
        builder.create().show();
    }

    // 缴纳保证金
    public void onDialogBZJ2() {
        // 创建构造器
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(mContext, bzjItems, project.getKEYID(), project.getCLASS());
        // 设置参数
        builder.setContent(bzjtcmc);
        // The BJSFYXBM "3" variant. It sets no title and passes LAST "cz" to PayBZJActivity
        // instead of "zf".
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), PayBZJActivity.class);
                intent.putExtra("LAST", "cz");
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });
        builder.create().show();
    }

    // 确认报价
    public void onDialogBJ() {
        // Shows the bid amount from wtje and the fee from sxf. Only its confirm button sends the
        // bid through generateTJBJ.
        OfferDialog.Builder builder = new OfferDialog.Builder(mContext);
        builder.setTitle("￥" + TextUtils.readMoney(wtje));
        builder.setContent("￥" + TextUtils.readMoney(sxf));
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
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

    // 确认报价
    public void onDialogFDBJ() {
        // Besides wtje and sxf, it shows project.getBZJ_BM() and fdkyzj. It is reached only after
        // generateYE has set fdkyzj in the same bid attempt.
        OfferFDDialog.Builder builder = new OfferFDDialog.Builder(mContext);
        builder.setAmount("￥" + TextUtils.readMoney(wtje));
        builder.setTitle("￥" + TextUtils.readMoney(sxf));
        builder.setContent("￥" + TextUtils.readMoney(project.getBZJ_BM()));
        builder.setContent2("￥" + TextUtils.readMoney(fdkyzj));

        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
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

    public void onDialogCz(String kyzj, String bzj) {
        // The kyzj and bzj parameters hide the fields of the same names. Both values are shown
        // after "￥" without readMoney formatting. Confirm opens PayBZJActivity with LAST "cz".
        RechargeDialog.Builder builder = new RechargeDialog.Builder(mContext);
        builder.setTitle("￥" + kyzj);
        builder.setContent("￥" + bzj);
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the socket, stops the countdown and drops both repeating messages so no poll or
        // reconnect runs after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }

    }


    /**
     * Reuses one connection object: the first call creates it and later calls disconnect it, then
     * connect again to the current wsUrl. URI and socket errors are only logged, leaving the
     * screen on polling alone.
     */
    public void SocketConnect() {
        try {
            if (mConnection == null) {
                mConnection = new WebSocketConnection();
            } else {
                mConnection.disconnect();
            }
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            Log.e("", e.getLocalizedMessage());
        } catch (WebSocketException e) {
            Log.e("", e.getLocalizedMessage());
        }
    }

    /**
     * No caller in this class. It acts on whatever connection SocketConnect has created.
     */
    public void disconnect() {
        mConnection.disconnect();
    }


    /**
     * Answers a heartbeat when the socket is connected, then always pushes message 4 twenty
     * seconds out. SocketConnect therefore runs again only after 20 seconds without a "p" frame.
     */
    public void send() {
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage("a");

        }
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        handler.sendEmptyMessageDelayed(4, 20 * 1000);
    }


    /**
     * Opening and closing are not handled. The only recovery is handler message 4, which is first
     * posted when a "p" frame reaches send().
     */
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
    }


    @Override
    public void onTextMessage(String payload) {
        // "p" is the server heartbeat and is answered through send(). Every other payload is
        // parsed as the same success and object envelope that the poll uses.
        if ("p".equals(payload)) {
            socketNet = true;
            send();
        } else {
            try {
                JSONObject jObject = new JSONObject(payload);
                if (!jObject.getBoolean("success")) {
                    SnackUtil.ShowToast(mContext, jObject.getString("msg"));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jObject.getString("object"));
                        long time = jsonObject.getLong("STAMP");
                        // Unlike the poll, any STAMP of 0 or more restarts the countdown, whatever
                        // the pushed style is.
                        if (time >= 0) {
                            TaskTime(time);
                        }
                        String zgj = jsonObject.getString("ZGJ").trim();
                        // The box is set to the pushed price plus one step, using Double's text
                        // form. With ZGJ 1200 and step 50, it shows "1250.0" and wtje holds the
                        // same text.
                        wtje = Double.valueOf(zgj) + jjfd + "";

                        pro_edit.setText(wtje);
                        // When the style is unchanged and not jpz, only the zt badge text is
                        // updated. A changed style, or any jpz push, fetches the detail again and
                        // shows the badge and pro_content.
                        if (style.equals(jsonObject.getString("style")) && !"jpz".equals(jsonObject.getString("style"))) {
                            if ("zt".equals(jsonObject.getString("style"))) {
                                pro_style.setText(jyztsm + "期");
                                pro_content.setVisibility(View.GONE);
                            }
                        } else {
                            generateDetail();
                            pro_style.setText(jyztsm + "期");
                            pro_content.setVisibility(View.VISIBLE);
                        }
                        generateMySure();
                        pro_dqj.setText("￥" + TextUtils.readMoney(jsonObject.getString("ZGJ")));
                        // Skips the premium when the cached project has no QPJ, so a push arriving
                        // before the first detail parse does not compute against null.
                        if (project.getQPJ() != null) {
                            BigDecimal b = new BigDecimal(project.getQPJ());
                            BigDecimal b1 = new BigDecimal(jsonObject.getLong("ZGJ"));
                            // Unlike generateMSG's unrounded ratio, the difference is scaled to
                            // two decimals and divided with rounding mode 2, which is BigDecimal's
                            // ROUND_CEILING. With QPJ 3000 and ZGJ 3100, 100.00/3000 rounds up to
                            // 0.04, giving 4.
                            double num = (b1.subtract(b)).setScale(2, RoundingMode.HALF_UP).divide(b, 2).doubleValue();
                            if (num <= 0)
                                pro_yjl.setText("0.00%");
                            else
                                pro_yjl.setText(TextUtils.haftMoney(num * 100) + "%");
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

    /**
     * Raw text and binary frames are ignored. Only onTextMessage carries updates.
     */
    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share library receives the outcome of the share target it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
