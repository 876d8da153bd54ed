package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.EntrustAdpater;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.MyTradeActivity;
import com.evvirio.cbex.ui.avtivity.AgreementActivity;
import com.evvirio.cbex.ui.avtivity.BzjxyActivity;
import com.evvirio.cbex.ui.avtivity.EntrustActivity;
import com.evvirio.cbex.ui.avtivity.PayBZJActivity;
import com.evvirio.cbex.ui.avtivity.ProDetailActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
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

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own websocket observer, so connection callbacks arrive here; of those, only
 * onTextMessage does any work.
 */
public class ProDetailFragment extends Fragment implements WebSocket.WebSocketConnectionObserver {
    /**
     * Bundle key under which newInstance stores the project id; onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Created and replaced only by TaskTime; at most one runs at a time because TaskTime cancels
     * the previous one before starting a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Repeating poll built in initView; its onFinish starts it again, so it keeps ticking until
     * onStop cancels it.
     */
    private CountDownTimer refurbishDownTimer;
    @ViewInject(R.id.det_title)
    private TextView det_title;
    @ViewInject(R.id.det_number)
    private TextView det_number;
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    @ViewInject(R.id.pro_yjl)
    private TextView pro_yjl;
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;
    @ViewInject(R.id.pro_dqj)
    private TextView pro_dqj;
    @ViewInject(R.id.pro_bzj)
    private TextView pro_bzj;
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    @ViewInject(R.id.pro_max)
    private Button pro_max;
    @ViewInject(R.id.pro_min)
    private Button pro_min;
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
    @ViewInject(R.id.cjqsj)
    private TextView cjqsj;
    @ViewInject(R.id.pro_qrfk)
    private Button pro_qrfk;
    @ViewInject(R.id.det_jjfd)
    private TextView det_jjfd;
    @ViewInject(R.id.det_xsbjq)
    private TextView det_xsbjq;
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.pro_tcmc)
    private TextView pro_tcmc;

    @ViewInject(R.id.det_qb)
    private Button det_qb;
    @ViewInject(R.id.det_qb2)
    private Button det_qb2;

    @ViewInject(R.id.horlistview)
    private HorizontalListView horlistview;

    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;
    @ViewInject(R.id.layout_visible)
    private LinearLayout layout_visible;
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    @ViewInject(R.id.visible_button)
    private Button visible_button;
    @ViewInject(R.id.layout_bid)
    private LinearLayout layout_bid;
    @ViewInject(R.id.sure_button)
    private Button sure_button;
    @ViewInject(R.id.lp_layout)
    private LinearLayout lp_layout;
    @ViewInject(R.id.jjkp_layout)
    private LinearLayout jjkp_layout;
    @ViewInject(R.id.dqj_layout)
    private LinearLayout dqj_layout;
    @ViewInject(R.id.yjl_layout)
    private LinearLayout yjl_layout;
    @ViewInject(R.id.detwebview)
    private WebView detwebview;
    @ViewInject(R.id.layout_bzj)
    private LinearLayout layout_bzj;
    @ViewInject(R.id.head_img)
    private ProShowView head_img;

    private EntrustAdpater entrustAdpater;
    private List<Entrust> mListItems;
    private int dataCount;
    /**
     * generateMySure sends these two values. pageNo is never changed in this class, so each call
     * asks for the first 3 offers and replaces the list.
     */
    private int pageNo = 1;
    private int pageSize = 3;
    private int pageCount;
    /**
     * Set by updataInterface (true when ZXJG is zero or equals QPJ) and cleared by onTextMessage.
     * changeNumber uses it to choose the floor for the minus button. It is null until the first
     * detail load.
     */
    private Boolean isFIRST;
    private ColaProgress cp = null;
    private Boolean isZGBJR;
    private Boolean isCYBJ;
    private Boolean isTJBZJ;
    private Boolean isFOCUS;
    private String mParam1;
    private String keyid;
    private String bzjID;
    private String bzj;
    private String bzjtcmc;
    /**
     * One-shot flag for generateMSG: only the first poll that gets past the QPJ read fills
     * pro_edit from ZDWTJ or QPJ. It is never set back to true, so later resumes of the same
     * instance skip that fill.
     */
    private boolean isfirst = true;
    /**
     * Price step taken from the project detail. It is zero until updataInterface runs, so amounts
     * computed before then get no step added.
     */
    private double jjfd;
    private double fwf;
    private int loadState;
    private Project project;
    /**
     * Offer amount string shared by several paths. updataInterface, generateMSG and onTextMessage
     * set it to the current price plus one jjfd, and the bid button overwrites it with the typed
     * text. generateFEE and generateTJBJ post it, and the quick-add buttons build on it.
     */
    private String wtje;
    private String jyztsm;
    /**
     * Style code from the last detail load; generateMSG compares the polled style against it to
     * decide whether to reload.
     */
    private String style;
    private WebSocketConnection mConnection;
    private URI mServerURI;
    /**
     * Static, so every instance shares it; initView rewrites it with the current keyid before
     * onResume connects.
     */
    public static String wsUrl;
    /**
     * Taken from the detail's kyzj field; onDialogCz shows it when generateTJBJ gets code -136008
     * or -136011.
     */
    private String kyzj;
    /**
     * Agreement entries from the detail's bzjxy array. Both deposit dialogs open entries 0 and 1,
     * so they expect at least two entries.
     */
    private List<Bzjxy> bzjItems = new ArrayList<>();
    private Context mContext;
    /**
     * Path placed between the host and keyid in initWebView.
     */
    private String murl = "/page/s/prj/appBdwDetail?id=";
    /**
     * Base64 of the text "400,400"; updataInterface appends it to each gallery image path.
     */
    private String img=new String(Base64.encodeBase64("400,400".getBytes()));
    /**
     * Toggle flags for the two deposit dialogs (isBtn for onDialogBZJ, isBtnt for onDialogBZJ2).
     * Confirm only proceeds while the flag is true, and every other button resets it.
     */
    private boolean isBtn=false;
    private boolean isBtnt=false;
    private Bzjxy bzjxy;
    private String cjjlh;
    private Boolean isenableFK;
    /**
     * FID_KYZJ from the last generateYE reply; onDialogFDBJ shows it.
     */
    private String bddl;
    /**
     * FID_QSFY from the last generateFEE reply; the confirm dialogs show it, and onDialogBJ adds
     * it to wtje for the total.
     */
    private String sxf;
    private String fdkyzj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so layout params from the container are not applied. Every
        // @ViewInject field stays null until the inject call below, so no view may be touched
        // before it.
        View rootView = inflater.inflate(R.layout.fragment_project_detatil, null);
        // mContext is the hosting activity and is used for every toast, dialog, intent and login
        // check in this class.
        mContext = this.getActivity();
        ViewUtils.inject(this, rootView);// 注入view和事件
        return rootView;
    }

    /**
     * The id passed here becomes mParam1 in onCreate and keyid in onResume; every request, URL and
     * share link in this class uses it.
     */
    public static ProDetailFragment newInstance(String param1) {
        ProDetailFragment fragment = new ProDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ProDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and so does keyid after the next resume.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        keyid = mParam1;
        initView();
        generateDetail();
        if (UtilSystem.checkIsLogin(mContext)) {
            generateMySure();
        }else{
            horlistview.setVisibility(View.GONE);
        }
        // The socket is created when none is open. SocketConnect replaces mConnection again,
        // and onStop disconnects and clears it.
        if (mConnection == null){
            mConnection = new WebSocketConnection();
            SocketConnect();
        }
    }

    /**
     * Must run before SocketConnect because it sets wsUrl from keyid. It also swaps in a new empty
     * list and adapter, so rows from before the resume disappear until generateMySure refills
     * them.
     */
    private void initView() {
        wsUrl = "wss://bid.example/websocket/bidInfoServer/" + keyid;
        mListItems = new ArrayList<>();
        entrustAdpater = new EntrustAdpater(mContext, mListItems);
        horlistview.setAdapter(entrustAdpater);

        // DJS_CODE is parsed as a number and multiplied by 1000, so it gives the tick period in
        // seconds: a value of 10 would poll every 10 000 ms. The total span is 5 × 60 × 60 × 1000
        // = 18 000 000 ms. Android's CountDownTimer fires onTick right after start and then once
        // per period, so the first poll runs alongside the first detail request.
        long mins = Long.valueOf(GlobalContants.DJS_CODE);
        refurbishDownTimer = new CountDownTimer(5 * 60 * 60 * 1000, 1000 * mins) {
            @Override
            public void onTick(long millisUntilFinished) {
                generateMSG();
            }

            @Override
            public void onFinish() {
                // Restarting from onFinish makes the poll keep going past the 5-hour span.
                refurbishDownTimer.start();
            }
        }.start();

    }

    /**
     * Turns on JavaScript and loads the project's web page. The URL is the host, then murl, then
     * keyid; for example, keyid 42 ends in appBdwDetail?id=42.
     */
    private void initWebView() {
        WebSettings settings=detwebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        detwebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // 证书无效时不加载网页
                handler.cancel();
            }
        });
        detwebview.loadUrl("https://bid.example"+murl + keyid);
    }

    @OnClick({R.id.layout_follow, R.id.layout_visible, R.id.visible_button, R.id.layout_share, R.id.layout_dis, R.id.pro_min, R.id.pro_max, R.id.bid_button, R.id.pro_max1,
            R.id.pro_max2, R.id.pro_max3, R.id.pro_qrfk, R.id.det_qb, R.id.det_qb2, R.id.sure_button, R.id.det_fwf, R.id.pro_detail
    })
    public void onClick(View view) {
        // Most branches read project, wtje or isFOCUS, so they need updataInterface to have run at
        // least once; before that, those fields are null.
        switch (view.getId()){
            case R.id.layout_follow:
                // checkLogin is used here, as for other actions that need an account. isFOCUS
                // picks follow or unfollow, and the request callbacks flip it after success.
                if (UtilSystem.checkLogin(mContext)) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case  R.id.layout_share:
                // Shares the project name, the logo image from the host plus F_XMLOGO and a share
                // link ending in KEYID through the share panel with four targets; outcomes go to
                // umShareListener.
                UMImage image = new UMImage(mContext,"https://bid.example"+project.getF_XMLOGO());//网络图片
                String sharejc = "https://bid.example/page/s/share/detail?id=";
                String name = project.getXMMC();
                String thumbpath = "https://bid.example"+project.getF_XMLOGO();
                String sharejings = sharejc + project.getKEYID();
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE )
                        .withText(project.getXMMC())
                        .withMedia(image).withTargetUrl(sharejc + project.getKEYID())
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.layout_dis:
                // layout_dis and visible_button swap the bid panel and the visible panel, so only
                // one of the two shows at a time.
                layout_bid.setVisibility(View.GONE);
                layout_visible.setVisibility(View.VISIBLE);
                break;
            case R.id.pro_max1:
                // These add 0, 1 and 2 steps to wtje. After a poll, wtje is already ZGJ plus one
                // step, so with ZGJ 1000 and jjfd 50 the three buttons fill 1050, 1100 and 1150.
                // That matches their labels of 50, 100 and 150 over ZGJ. After a bid, wtje is the
                // typed amount instead.
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje))));
                break;
            case R.id.pro_max2:
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 1)));
                break;
            case R.id.pro_max3:
                pro_edit.setText(TextUtils.formatDouble(String.valueOf(Double.valueOf(wtje) + jjfd * 2)));
                break;
            case R.id.pro_min:
                // Minus and plus both step by jjfd; see changeNumber for the floor.
                changeNumber(false,jjfd);
                break;
            case R.id.pro_max:
                changeNumber(true,jjfd);
                break;
            case R.id.bid_button:
                // The typed text replaces wtje, so the fee and submit requests and later quick-add
                // presses use this amount. BJSFYXBM "3" goes through the balance check first;
                // every other value goes straight to the fee request.
                wtje = pro_edit.getText().toString().trim();
                if (!wtje.equals("")) {
                    if ("3".equals(project.getBJSFYXBM())) {
                        generateYE();
                    } else {
                        generateFEE();
                    }
                } else {
                    SnackUtil.ShowToast(mContext, "请输入报价金额");
                }
                break;
            case R.id.pro_qrfk:
                // Opens the trade screen with extra "pro" set to "pro"; pro_qrfk is only visible
                // in the finished styles when enableFK was true.
                Intent pay = new Intent(mContext, MyTradeActivity.class);
                pay.putExtra("pro", "pro");
                startActivity(pay);
                break;
            case R.id.det_fwf:
                // Reachable only when getMbfl left det_fwf clickable, which happens for b_fllx
                // above 2 and up to 5.
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("last", "fwf");
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
                break;
            case R.id.det_qb:
                // Opens the full offer list for this project with type "xb".
                Intent entrustIntent = new Intent(mContext, EntrustActivity.class);
                entrustIntent.putExtra("type", "xb");
                entrustIntent.putExtra("KEYID", project.getKEYID());
                startActivity(entrustIntent);
                break;
            case R.id.det_qb2:
                // det_qb2 and sure_button share the same gate. The user must be logged in and the
                // stored remmenber_cert flag must be true. Then BJSFYXBM "3" picks onDialogBZJ2,
                // and any other value picks onDialogBZJ. Without that flag, the user is sent to
                // authentication.
                if (UtilSystem.checkLogin(mContext)) {
                    if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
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
            case R.id.sure_button:
                if (UtilSystem.checkLogin(mContext)) {
                    if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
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
            case R.id.visible_button:
                layout_visible.setVisibility(View.GONE);
                layout_bid.setVisibility(View.VISIBLE);
                break;
            case R.id.pro_detail:
                // This case has no break, so control falls into default, which only breaks.
                Intent pro=new Intent(mContext,ProDetailActivity.class);
                pro.putExtra("keyid",keyid);
                startActivity(pro);

            default:
                break;
        }
    }

    /**
     * Moves pro_edit by one step. Plus has no upper limit. Minus stops at a floor: ZXJG while
     * isFIRST is true, otherwise wtje. The floor check uses the value before subtracting, so the
     * result can go one step below the floor when the field sits less than a step above it.
     */
    private void changeNumber(boolean isPlus, double jjfd) {
        String jzj;
        // An empty field is reset to 0.00 and the direction is ignored.
        if (VerifyUtil.isNull(pro_edit)) {
            pro_edit.setText("0.00");
        } else {
            if (isFIRST) {
                jzj = project.getZXJG();
            } else {
                jzj = wtje;
            }
            Double num = Double.parseDouble(pro_edit.getText().toString().trim());
            if (isPlus) {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(num + jjfd)));
            } else {
                // Example with isFIRST true, ZXJG 1000 and jjfd 50: a field of 1000 stays 1000,
                // and a field of 1100 becomes 1050.
                if (num <= Double.valueOf(jzj)) {
                    pro_edit.setText(TextUtils.formatDouble(jzj));
                } else {
                    pro_edit.setText(TextUtils.formatDouble(Double.toString(num - jjfd)));
                }
            }
        }
    }

    /**
     * Parses the appDetail reply. It reads object.detail into project and object.bzjxy into
     * bzjItems, then several nested JSON strings for user, focus, fee and deposit state, and
     * redraws each section. Any missing key throws a JSONException that is caught at the end, so
     * the views after the failing key keep their old values.
     */
    private void updataInterface(String detail) {
        try {
            JSONObject jsonObject = new JSONObject(detail);
            JSONObject object = new JSONObject(jsonObject.getString("object"));

            project = new Gson().fromJson(object.getString("detail"), Project.class);
            // Cleared before the refill so repeated loads do not duplicate entries.
            bzjItems.clear();
            List<Bzjxy> bzjxys = new Gson().fromJson(object.getString("bzjxy"), new TypeToken<List<Bzjxy>>() {
            }.getType());
            bzjItems.addAll(bzjxys);

            // These nested values arrive as JSON text, so each is parsed a second time.
            JSONObject j1 = new JSONObject(object.getString("myFocusPrj"));
            JSONObject j2 = new JSONObject(object.getString("user"));
            JSONObject f1fa=new JSONObject(object.getString("flfa"));
            isZGBJR = j2.getBoolean("isZgbjr");
            isCYBJ = j2.getBoolean("isCybj");
            isenableFK = object.getBoolean("enableFK");
            cjjlh = object.getString("cjjlh");
            bddl=project.getCLASS();

            JSONObject bdw = new JSONObject(object.getString("bdwxx"));
            // F_XMTP_ARR holds an array as text. Stripping quotes, brackets and backslashes turns
            // ["/a","/b"] into /a,/b. Each path then becomes host + path + "_" + img + ".jpg".
            String imgs = bdw.getString("F_XMTP_ARR").replace("\"","").replace("[","").replace("]","").replace("\\","");
            String imgss[]=imgs.split(",");
            for (int i = 0; i < imgss.length; i++) {
                imgss[i]="https://bid.example"+imgss[i]+"_"+img+".jpg";
            }
            head_img.addImageURL(imgss);

            pro_dqj.setText("￥" + TextUtils.readMoney(project.getZXJG()));
            det_jjfd.setText(getString(R.string.pro_jjfd) + "￥" + TextUtils.readMoney(project.getJJFD()+""));
            jjfd = project.getJJFD();
            det_xsbjq.setText(getString(R.string.pro_xsbjq)+ project.getYSBJSC() + "秒");
            det_zybjkssj.setText(project.getZYBJKSSJ());
            det_xsbjkssj.setText(project.getXSBJKSSJ());
            // The labels show one, two and three steps, which are the amounts pro_max1 to pro_max3
            // end up above ZGJ when wtje is ZGJ plus one step.
            pro_max1.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd)));
            pro_max2.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 2)));
            pro_max3.setText("￥" + TextUtils.readMoney(String.valueOf(jjfd * 3)));

            // Example with QPJ 1000 and jjfd 50: ZXJG 1200 fills 1250, sets wtje to that text and
            // clears isFIRST. ZXJG 0 or 1000 fills 1000, sets wtje to 1050 and sets isFIRST.
            double zxjgValue = Double.valueOf(project.getZXJG());
            double qpjValue = Double.valueOf(project.getQPJ());
            if (!(Double.valueOf(project.getZXJG()) == 0) && !(zxjgValue == qpjValue)) {
                pro_edit.setText(TextUtils.formatDouble(Double.valueOf(project.getZXJG()) + jjfd + ""));
                wtje = pro_edit.getText().toString().trim();
                isFIRST = false;
            } else {
                pro_edit.setText(TextUtils.formatDouble(project.getQPJ()));
                wtje = TextUtils.formatDouble(Double.toString(Double.valueOf(Double.parseDouble(project.getQPJ())) + jjfd));
                isFIRST = true;
            }
            // zcxx can be JSON null, read back as the text "null"; in that case det_phase keeps
            // its previous text.
            if (!object.getString("zcxx").equals("null")) {
                JSONObject gg = new JSONObject(object.getString("zcxx"));
                det_phase.setText(gg.getString("ZCQH"));
            }
            det_title.setText(project.getXMMC());
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());
            // FOCUS 0 means not followed; any other value counts as followed and sets isFOCUS,
            // which the follow button reads.
            if (j1.getInt("FOCUS") == 0) {
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }
            JSONObject bzjinfo2 = new JSONObject(object.getString("bzjInfo"));
            isTJBZJ = bzjinfo2.getBoolean("isSubmitBzj");
            // tcid is read as an int only when its text is non-empty; otherwise bzjID keeps its
            // previous value.
            if (!"".equals(bzjinfo2.getString("tcid"))) {
                bzjID = String.valueOf(bzjinfo2.getInt("tcid"));
            }

            JSONObject bzjinfo = new JSONObject(object.getString("bzjInfoPageResult"));
            // Only the first deposit entry is used. An empty "[]" shows the pro_nobzj text
            // instead, and bzjtcmc keeps its previous value, which is null on the first load.
            if (!"[]".equals(bzjinfo.getString("object"))) {
                JSONArray bzjinarray = new JSONArray(bzjinfo.getString("object"));
                JSONObject bzjtc = bzjinarray.getJSONObject(0);
                bzj = bzjtc.getString("BZJJE") + "";
                bzjtcmc = "(" + bzjtc.getString("TCMC") + ")";
            } else {
                bzj = getString(R.string.pro_nobzj);
            }
            style = project.getStyle();
            checkStyle(style);
            checkMySureList(isTJBZJ);
            getMbfl(f1fa);
            kyzj=object.getString("kyzj");
            generateMSG();
        }catch(JSONException e1){
            e1.printStackTrace();
        }
    }
    /**
     * Shows the fee-rate text from flfa according to b_fllx. A value of 0 shows the no-fee text. A
     * value of 1 shows b_zjfl and 2 shows b_zjsx, each multiplied by 100 as a percent (0.05
     * becomes 5%). Values above 2 up to 5 show a red clickable label. Any other number leaves the
     * old text but unclickable. A JSON null shows the no-plan text, and a missing key is caught
     * and changes nothing.
     */
    public void getMbfl(JSONObject f1fa){
        try {
            if(f1fa.getString("b_fllx")!=null&&!"null".equals(f1fa.getString("b_fllx"))) {
                Double fllx = f1fa.getDouble("b_fllx");
                det_fwf.setClickable(false);
                if (0 == fllx) {
                    det_fwf.setText(getString(R.string.pro_fwf) + "无");

                } else if (fllx == 1) {
                    det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.formatDouble(f1fa.getDouble("b_zjfl") * 100 + "") + "%");

                } else if (fllx == 2) {
                    det_fwf.setText(getString(R.string.pro_fwf) + TextUtils.formatDouble(f1fa.getDouble("b_zjsx") * 100 + "") + "%");

                } else if (fllx > 2 && fllx <= 5) {
                    det_fwf.setText("分档累加");
                    det_fwf.setClickable(true);
                    det_fwf.setTextColor(getResources().getColor(R.color.text_red));

                }
            }else{
                det_fwf.setText("无费率方案");

            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * With a deposit submitted (isTJBZJ true), it shows the offer list and det_qb and hides the
     * deposit block and the bid panel. In that case the visible panel appears only for styles
     * other than cj, lp, qt, wks and zt.
     */
    private void checkMySureList(boolean isTJBZJ) {
        if (isTJBZJ) {
            horlistview.setVisibility(View.VISIBLE);
            det_qb.setClickable(true);
            det_qb2.setVisibility(View.GONE);
            det_qb.setVisibility(View.VISIBLE);
            det_qb.setText(getString(R.string.pro_qu));
            layout_bzj.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style) || "wks".equals(style) || "zt".equals(style)) {
                layout_visible.setVisibility(View.GONE);
            } else {
                layout_visible.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a deposit, cj, lp and qt show the offer list to logged-in users and a login
            // prompt on det_qb2 to others. Every other style shows the deposit block with det_qb2
            // instead.
            det_qb.setClickable(false);
            horlistview.setVisibility(View.GONE);
            det_qb.setVisibility(View.GONE);
            det_qb2.setVisibility(View.VISIBLE);

            if ("cj".equals(style) || "lp".equals(style) || "qt".equals(style)) {
                det_qb2.setClickable(false);
                layout_bzj.setVisibility(View.GONE);
                if (UtilSystem.checkIsLogin(mContext)) {
                    det_qb.setClickable(true);
                    det_qb2.setVisibility(View.GONE);
                    det_qb.setVisibility(View.VISIBLE);
                    horlistview.setVisibility(View.VISIBLE);
                } else {
                    det_qb2.setClickable(true);
                    det_qb2.setText("登陆可查看报价记录");
                }
            } else {
                det_qb2.setClickable(true);
                det_qb2.setText(getString(R.string.pro_ck));
                layout_visible.setVisibility(View.GONE);
                layout_bzj.setVisibility(View.VISIBLE);
            }
            // In every no-deposit case both panels end hidden, whatever the branches above set.
            layout_visible.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
        }
    }

    /**
     * Each style code sets the status badge, which price block is visible (jjkp, dqj and yjl, or
     * lp) and which panels show. An unknown code leaves all of these unchanged.
     */
    private void checkStyle(String style) {
        if ("wks".equals(style)) { //未开始

            pro_style.setText(R.string.pro_start);
            pro_style.setBackgroundResource(R.mipmap.pro_style_well);
            pro_content.setText(getString(R.string.pro_starttime) + UtilDate.formatDay(project.getJJKSRQ()) + "  " + project.getJJKSSJ());
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.GONE);
            yjl_layout.setVisibility(View.GONE);
            pro_qrfk.setVisibility(View.GONE);
            layout_visible.setVisibility(View.GONE);
            // In this branch bzj is shown as received, while the other styles pass it through
            // readMoney.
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
            layout_visible.setVisibility(View.GONE);

        } else if ("jpz".equals(style)) {   //竞拍中

            pro_content.setVisibility(View.VISIBLE);
            pro_style.setText(project.getJYZT_MC() + "期");
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            pro_tcmc.setText(bzjtcmc);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));

        } else if ("cj".equals(style) || "qt".equals(style)) {

            pro_style.setText(getString(R.string.pro_over));
            pro_style.setBackgroundResource(R.mipmap.pro_style_over);
            // The end date and time are shown only when both are present; otherwise the badge text
            // is reused.
            if (StringUtil.isNotNull(project.getSJJSSJ()) && StringUtil.isNotNull(project.getSJJSRQ())) {
                pro_content.setText(getString(R.string.pro_overtime) + UtilDate.formatDay(project.getSJJSRQ()) + " " + project.getSJJSSJ());
            } else {
                pro_content.setText(getString(R.string.pro_over));
            }
            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
            pro_qrfk.setVisibility(View.GONE);

            cjqsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // The result text depends on isCYBJ, then isZGBJR. Only the case where both are true
            // can show pro_qrfk, and only when enableFK was true.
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

            jjkp_layout.setVisibility(View.GONE);
            lp_layout.setVisibility(View.VISIBLE);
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
            // QPJ is shown here as received, without readMoney.
            pro_lpqsj.setText("￥" + project.getQPJ());

        } else if ("zt".equals(project.getStyle())) {
            pro_style.setText(getString(R.string.pro_zt));
            pro_style.setBackgroundResource(R.mipmap.pro_style_now);
            pro_content.setVisibility(View.GONE);
            lp_layout.setVisibility(View.GONE);
            jjkp_layout.setVisibility(View.VISIBLE);
            dqj_layout.setVisibility(View.VISIBLE);
            yjl_layout.setVisibility(View.VISIBLE);
            layout_visible.setVisibility(View.GONE);
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            pro_bzj.setText("￥" + TextUtils.readMoney(bzj));
            layout_bzj.setVisibility(View.GONE);
            layout_visible.setVisibility(View.GONE);
            layout_bid.setVisibility(View.GONE);
        }
    }

    /**
     * Polls bidInfo for the live state of this project. It is called by the timer, after each
     * detail load and after a successful offer. It needs project and style from updataInterface.
     * Until then project is null, the QPJ read throws, the exception is caught, and isfirst stays
     * true so the first fill is retried on a later tick.
     */
    private void generateMSG() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cpdm", keyid);
        // Each request in this class sends the session id from Global as a JSESSIONID cookie.
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/bidInfo",
                params,new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                try {
                                    JSONObject object = new JSONObject(jsonObject.getString("object"));
                                    // atime is STAMP minus fixTakeTime. For example, 90 000 − 30
                                    // 000 = 60 000 ms starts a one-minute countdown. A negative
                                    // value or a style other than jpz leaves the running countdown
                                    // alone.
                                    long stamp = object.getLong("STAMP");
                                    long taketime = object.getInt("fixTakeTime");
                                    long atime = stamp - taketime;
                                    if (atime >= 0) {
                                        if("jpz".equals(object.getString("style"))){
                                            TaskTime(atime);
                                        }
                                    }
                                    jyztsm = object.getString("JYZTSM");
                                    // A ZGJ of 0 leaves the price label and wtje as they were.
                                    // Otherwise wtje becomes ZGJ plus one step, so 1000 with jjfd
                                    // 50 gives "1050.0".
                                    if (!(object.getLong("ZGJ") == 0)) {
                                        pro_dqj.setText("￥" + TextUtils.readMoney(object.getString("ZGJ")));
                                        wtje = String.valueOf(Double.valueOf(object.getString("ZGJ")) + jjfd);
                                    }

                                    // The field gets the larger of ZDWTJ and QPJ; ZDWTJ 900 with
                                    // QPJ 1000 gives 1000. A null QPJ counts as 0 for the
                                    // comparison.
                                    if (isfirst) {
                                        String ZDWTJ = object.getString("ZDWTJ").trim();
                                        double qpjValue;
                                        if (project.getQPJ()==null){
                                            qpjValue = 0;
                                        }else{
                                            qpjValue = Double.valueOf(project.getQPJ());
                                        }
                                        double zdwtjValue = Double.valueOf(ZDWTJ);
                                        if (zdwtjValue < qpjValue) {
                                            pro_edit.setText(TextUtils.formatDouble(project.getQPJ()));
                                        } else {
                                            pro_edit.setText(TextUtils.formatDouble(ZDWTJ));
                                        }
                                    }
                                    isfirst = false;
                                    // The rate is (ZGJ − QPJ) / QPJ as a percent; ZGJ 1150 with
                                    // QPJ 1000 gives 15%. A zero or negative rate shows 0.00%.
                                    BigDecimal qpj = new BigDecimal(project.getQPJ());
                                    BigDecimal zgj = new BigDecimal(object.getString("ZGJ"));
                                    BigDecimal fz = zgj.subtract(qpj);
                                    double yjl = (fz.doubleValue()) / qpj.doubleValue();
                                    String abc = TextUtils.formatDouble(String.valueOf(yjl * 100));
                                    if (yjl <= 0) {
                                        pro_yjl.setText("0.00%");
                                    } else {
                                        pro_yjl.setText(abc + "%");
                                    }
                                    // A changed style means the layout is stale, so the full
                                    // detail is reloaded; that reload calls generateMSG again once
                                    // it is parsed.
                                    if (!style.equals(object.getString("style"))) {
                                        generateDetail();
                                    }
                                    generateMySure();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are silent; the next tick simply asks again.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * Loads appDetail and passes the raw reply to updataInterface. The reply must contain the text
     * "true" somewhere before it is parsed; otherwise it is dropped without a message. It is
     * called on resume, when the countdown ends and when a style change is seen.
     */
    private void generateDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", keyid);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/appDetail",
                params,new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                if (!object.getBoolean("success")) {
                                    SnackUtil.ShowToast(mContext, object.getString("msg"));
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
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                    }
                });
    }

    /**
     * Fetches page pageNo of this project's offers, pageSize rows at a time, into mListItems.
     * Because pageNo is 1, each success clears the rows first. A reply without the text "true" is
     * ignored.
     */
    private void generateMySure() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/appWtList", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                if (!jsonObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                                } else {
                                    try {
                                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                                        JSONObject obj2 = object.getJSONObject("wtResult");
                                        object.getInt("totalCount");
                                        if (pageNo == 1) {
                                            mListItems.clear();
                                        }
                                        // The rows sit under object.wtResult.object as JSON text.
                                        // A parse failure is caught after the clear, so the list
                                        // can end up empty.
                                        List<Entrust> entrusts = new Gson().fromJson(obj2.getString("object"), new TypeToken<List<Entrust>>() {
                                        }.getType());
                                        mListItems.addAll(entrusts);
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

                });
    }

    /**
     * Asks bidClearFee for the fee on wtje. On success it stores FID_QSFY in sxf and opens the
     * confirm dialog that matches BJSFYXBM. Nothing is submitted until the user confirms in that
     * dialog.
     */
    private void generateFEE() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/bidClearFee", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // The spinner is created in onStart and dismissed in both onSuccess and
                        // onFailure, so each outcome closes it.
                        colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                JSONObject json = new JSONObject(jsonObject.getString("object"));
                                sxf = json.getString("FID_QSFY");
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
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * Runs only for BJSFYXBM "3", before the fee step. It asks app_checkBj about this project and
     * reads FID_CODE and FID_KYZJ from the first entry of the reply. It then either opens the
     * recharge dialog or continues to generateFEE.
     */
    private void generateYE() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cpdm", keyid);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/psncenter/wdzc/app_checkBj", params,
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
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("object"));
                                String newcode = jsonArray.getJSONObject(0).getString("FID_CODE");
                                String newkyzj = jsonArray.getJSONObject(0).getString("FID_KYZJ");
                                // Stored whichever way the branch goes, so onDialogFDBJ can show
                                // it after generateFEE.
                                fdkyzj=newkyzj;
                                // FID_CODE is compared as text with this one value; any other
                                // code, including a missing match, proceeds to the fee request.
                                if ("-207424001".equals(newcode)) {
                                    onDialogCz(newkyzj, project.getBZJ_BM());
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

    /**
     * Final step of an offer, reached only from the two confirm dialogs: it posts wtje as wtjg for
     * this project.
     */
    private void generateTJBJ() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/submitWt", params,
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
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (!jsonObject.getBoolean("success")) {
                                // For codes -136008 and -136011 the reply's object carries
                                // FID_DJJE, shown with kyzj in the recharge dialog; any other
                                // failure shows msg.
                                if ("-136008".equals(jsonObject.getString("code")) || "-136011".equals(jsonObject.getString("code"))) {
                                    JSONObject json = new JSONObject(jsonObject.getString("object"));
                                    onDialogCz(kyzj, json.getString("FID_DJJE"));
                                } else {
                                    SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                                }
                            } else {
                                // On success the bid panel is swapped for the visible panel, and
                                // the live state and offer list are refreshed at once rather than
                                // on the next tick.
                                layout_bid.setVisibility(View.GONE);
                                layout_visible.setVisibility(View.VISIBLE);
                                SnackUtil.ShowToast(mContext, getString(R.string.pro_bjsucc));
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

    //关注
    private void generateFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmid", keyid);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/focusPrj", params,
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
                        // The reply must contain "true" and also report success before the label,
                        // icon and isFOCUS change.
                        if (responseInfo.result.contains("true")) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                if (!jsonObject.getBoolean("success")) {
                                    SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                                } else {
                                    SnackUtil.ShowToast(mContext, getString(R.string.focus));
                                    isfocus.setText(getString(R.string.pro_focus));
                                    focus_img.setImageResource(R.mipmap.follow_img);
                                    isFOCUS=true;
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

    //取消关注
    private void generateNotFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmid", keyid);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/s/prj/cancelFocusPrj", params,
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
                        // Here only the substring test gates the change; success is not parsed, so
                        // isFOCUS becomes false whenever the reply text contains "true".
                        if (responseInfo.result.contains("true")) {
                            SnackUtil.ShowToast(mContext, getString(R.string.cancelfocus));
                            isfocus.setText(getString(R.string.pro_nofocus));
                            focus_img.setImageResource(R.mipmap.nofollow_img);
                            isFOCUS=false;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The polling timer and websocket are stopped here. The countdown timer is left
        // running and may still touch views after the fragment stops.
        if (refurbishDownTimer != null) {
            refurbishDownTimer.cancel();
        }
        if (mConnection != null) {
            disconnect();
            mConnection = null;
        }
    }

    /**
     * Replaces any running countdown with one lasting time ms and ticking every second. The label
     * shows the remaining time, and at zero the detail is reloaded so the style and layout follow
     * the new state. generateMSG and onTextMessage both call it, so each update restarts the
     * countdown from the server's value.
     */
    private void TaskTime(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                pro_content.setText("剩余时间：" + UtilDate.formatDuring(millisUntilFinished));
            }

            public void onFinish() {
                generateDetail();
            }
        }.start();
    }

    /**
     * Deposit dialog for BJSFYXBM values other than "3". The title shows bzj and the content shows
     * bzjtcmc, and the two link buttons open agreement entries 0 and 1. Confirm opens the pay
     * screen with LAST "zf" only while isBtn is true. Every button except the toggle resets isBtn,
     * so each confirm needs a fresh toggle.
     */
    public void onDialogBZJ() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext,bzjItems);
        builder.setTitle("￥" + TextUtils.readMoney(bzj));
        builder.setContent(bzjtcmc);

        builder.setCnhButton(new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BzjxyActivity.class);
                intent.putExtra("last",(Serializable) bzjItems.get(0));
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
                isBtn=false;
            }
        });

        builder.setAgreeButton(new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BzjxyActivity.class);
                intent.putExtra("last", (Serializable) bzjItems.get(1));
                intent.putExtra("KEYID",project.getKEYID());
                startActivity(intent);
                isBtn=false;

            }
        });
        builder.setTwoButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Each press flips the flag, so an odd number of presses since the last reset
                // allows confirm.
                if (isBtn) {
                    isBtn = false;
                }else{
                    isBtn=true;
                }
            }
        });
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if (isBtn) {
                    Intent intent = new Intent(mContext, PayBZJActivity.class);
                    intent.putExtra("LAST", "zf");
                    intent.putExtra("KEYID",project.getKEYID());
                    startActivity(intent);
                } else {
                    SnackUtil.ShowToast(mContext, "请阅读并同意保证金协议");
                }
                isBtn = false;

            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                isBtn = false;
            }
        });
        ConfirmDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same flow as onDialogBZJ but for BJSFYXBM "3": it uses ConfirmDialog2 and isBtnt, sets no
     * title, and confirm opens the pay screen with LAST "cz".
     */
    public void onDialogBZJ2() {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(mContext,bzjItems);
        builder.setContent(bzjtcmc);

        builder.setCnhButton(new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BzjxyActivity.class);
                intent.putExtra("last",(Serializable) bzjItems.get(0));
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
                isBtn=false;
            }
        });

        builder.setAgreeButton(new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BzjxyActivity.class);
                intent.putExtra("last", (Serializable) bzjItems.get(1));
                intent.putExtra("KEYID",project.getKEYID());
                startActivity(intent);
                isBtn=false;

            }
        });
        builder.setOneButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if (isBtnt) {
                    isBtnt = false;
                }else{
                    isBtnt=true;
                }
            }
        });
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if (isBtnt) {
                    Intent intent = new Intent(mContext, PayBZJActivity.class);
                    intent.putExtra("LAST", "cz");
                    intent.putExtra("KEYID",project.getKEYID());
                    startActivity(intent);
                } else {
                    SnackUtil.ShowToast(mContext, "请阅读并同意保证金协议");
                }
                isBtnt = false;

            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                isBtnt = false;
            }
        });
        ConfirmDialog2 dialog = builder.create();
        dialog.show();
    }

    /**
     * Confirm dialog for the plain path. It shows wtje, the fee and their sum, and its confirm
     * button calls generateTJBJ.
     */
    public void onDialogBJ() {
        OfferDialog.Builder builder = new OfferDialog.Builder(mContext);
        builder.setTitle("￥" + TextUtils.readMoney(wtje));
        builder.setContent("￥" + TextUtils.readMoney(sxf));
        // This default only affects the total below; the content line above already used sxf as
        // received.
        if ("".equals(sxf) || sxf == null) {
            sxf = "0";
        }
        // Example: wtje 1050 and sxf 10.5 give a total of 1060.5.
        double totalAmount = Double.valueOf(wtje) + Double.valueOf(sxf);
        builder.setContent1("总金额为：");
        builder.setContent2("￥" + TextUtils.readMoney(totalAmount));

        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                generateTJBJ();
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        OfferDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Confirm dialog for BJSFYXBM "3". It shows wtje, the fee, the project's BZJ_BM and fdkyzj
     * from generateYE, and its confirm button calls generateTJBJ.
     */
    public void onDialogFDBJ() {
        OfferFDDialog.Builder builder = new OfferFDDialog.Builder(mContext);
        builder.setvar1("￥" + TextUtils.readMoney(wtje));
        builder.setTitle("￥" + TextUtils.readMoney(sxf));
        builder.setContent("￥" + TextUtils.readMoney(project.getBZJ_BM()));
        builder.setContent2("￥" + TextUtils.readMoney(fdkyzj));
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                generateTJBJ();
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        OfferFDDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows both amounts as given, without readMoney formatting. Its pay button opens the deposit
     * screen with LAST "cz". generateYE and generateTJBJ both use it.
     */
    public void onDialogCz(String kyzj, String djje) {
        RechargeDialog.Builder builder = new RechargeDialog.Builder(mContext);
        builder.setTitle("￥" + kyzj);
        builder.setContent("￥" + djje);
        builder.setSingleButton("交纳保证金", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayBZJActivity.class);
                intent.putExtra("LAST", "cz");
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
            }
        });
        builder.setCancelButton("关闭", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {
            }
        });
        RechargeDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Connects to wsUrl with this fragment as the observer, so initView must already have set
     * wsUrl. A bad URI or a failed connect is only logged. mConnection then stays non-null, so
     * onResume does not retry until onStop has cleared it.
     */
    public void SocketConnect(){
        mConnection = new WebSocketConnection();
        try {
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI,this);
        } catch (URISyntaxException e) {
            String message = e.getLocalizedMessage();
            Log.e("", message);
        } catch (WebSocketException e) {
            String message = e.getLocalizedMessage();
            Log.e("", message);
        }
    }

    /**
     * Needs mConnection to be non-null; onStop checks that before calling.
     */
    public void disconnect() {
        mConnection.disconnect();
    }

    @Override
    public void onOpen() {
    }

    /**
     * Sends a fixed text frame on the current connection and needs mConnection to be non-null.
     */
    public void send() {
        mConnection.sendTextMessage("安卓订阅");
    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            if (!jsonObject.getBoolean("success")) {
                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
            } else {
                try {
                    JSONObject object = new JSONObject(jsonObject.getString("object"));
                    long stamp = object.getLong("STAMP");
                    long taketime = object.getInt("fixTakeTime");
                    long atime = stamp - taketime;
                    if (atime >= 0) {
                        TaskTime(atime);
                    }
                    jyztsm = object.getString("JYZTSM");
                    if ("jpz".equals(object.getString("style"))) {
                        pro_style.setText(jyztsm + "期");
                        pro_content.setVisibility(View.VISIBLE);
                    } else if("zt".equals(object.getString("style"))){
                        pro_style.setText(jyztsm + "期");
                        pro_content.setVisibility(View.GONE);
                    }else{
                        generateDetail();
                    }
                    String zgbj = object.getString("ZGJ").trim();
                    // ZGJ "1000" with jjfd 50 gives wtje "1050.0".
                    wtje = String.valueOf(Double.valueOf(zgbj) + jjfd);
                    generateMySure();
                    pro_dqj.setText("￥" + TextUtils.readMoney(object.getString("ZGJ")));
                    // Skipped when QPJ is null, which leaves the previous rate on screen.
                    if (!(project.getQPJ() == null)) {
                        BigDecimal qpj = new BigDecimal(project.getQPJ());
                        BigDecimal zgj = new BigDecimal(object.getLong("ZGJ"));
                        // ZGJ is read as a long here, so any fraction is dropped, unlike
                        // generateMSG, which parses the text. The difference is rounded half-up to
                        // 2 places and divided at scale 2 with rounding mode 2 (ceiling). ZGJ 1150
                        // with QPJ 1000 gives 0.15, or 15%; ZGJ 1001 gives 0.001, rounded up to
                        // 0.01, or 1%.
                        double yjl = (zgj.subtract(qpj).setScale(2, RoundingMode.HALF_UP)).divide(qpj, 2).doubleValue();
                        if (yjl <= 0) {
                            pro_yjl.setText("0.00%");
                        } else {
                            pro_yjl.setText(TextUtils.haftMoney(yjl * 100) + "%");
                        }
                    }
                    // After any push, changeNumber floors the minus button at wtje instead of
                    // ZXJG.
                    isFIRST = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }

    /**
     * Results are forwarded to the share SDK so share flows that come back through an activity
     * result can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to every share action. All three callbacks are empty, so results, errors and cancels
     * are not shown to the user.
     */
    private UMShareListener umShareListener = new UMShareListener() {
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
}
