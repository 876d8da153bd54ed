/*
 * Runs the page for a simulated bidding round. It loads a project snapshot, lays the screen out
 * according to the snapshot's style, lets the user step or quick-add a price and submit it after a
 * confirm dialog, and keeps the figures current. onResume calls generateDetail, whose result goes
 * to upDataView. upDataView records keyid, jjcc and bidInfo, then starts the bid-record request,
 * the 10-second poll (generateMSG) and the websocket (onTextMessage). The poll and the socket
 * apply the same partial update to bidInfo, wtjg and the price views, and both fall back to
 * generateDetail when the status or style changes. onPause drops the socket, and onDestroy stops
 * the poll and the countdown.
 */
package com.evvirio.cbex.ui.simulate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidOfficeAdpater;
import com.evvirio.cbex.adapter.CShowItemAdpater;
import com.evvirio.cbex.adapter.TabListViewAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.BidMoni;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.SocketProject;
import com.evvirio.cbex.bean.TabList;
import com.evvirio.cbex.ui.avtivity.AgreementActivity;
import com.evvirio.cbex.ui.avtivity.BidWebQYActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.dialog.BidSubmitDialog;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BidSimulateActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver{

    public static String wsUrl;
    /**
     * Never changed from 1, so generateMySure always asks for the first page and clears EListItems
     * first; each refresh therefore replaces the shown records instead of appending to them.
     */
    private int pageNo = 1;
    /**
     * Only three records are fetched for the inline list; the full list is shown by
     * BidSimEntrustActivity, which is opened from biddet_bjjl.
     */
    private int pageSize = 3;
    /**
     * Many refresh paths overwrite this, but the value that reaches onDialogBJ is always the one
     * read from pro_edit in onClick just before the dialog opens.
     */
    private String wtjg;//委托价格-字符串
    private BidOfficeAdpater bidOfficeAdpater;
    private CShowItemAdpater cShowItemAdpater;
    private TabListViewAdpater cListViewAdpater;
    /**
     * The adapters keep a reference to these three lists. Refreshes therefore clear and addAll in
     * place; assigning a new list object would leave an adapter showing the old one.
     */
    private List<Entrust> EListItems;//挂单
    private List<Filter> sListItems;//左边项目
    private List<TabList> fListItems;//右边文章
    private Context mContext;
    /**
     * True while the price entry panel layout_bid is open. While it is true, poll and push updates
     * leave pro_edit alone so they do not overwrite a price the user is adjusting.
     */
    private boolean isInput = false;
    private boolean isSity = true;
    private boolean isOne = true;
    /**
     * Set in upDataView when JG_XS_DW equals "1". It is passed to every TextUtils format and parse
     * call, to the submit dialog and to BidSimEntrustActivity, so display and parsing use the same
     * unit.
     */
    private boolean isWan;//以万元为单位？
    /**
     * TaskTime keeps at most one countdown running by cancelling this one before it builds a new
     * one; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.title_view)
    private LinearLayout title_view;
    @ViewInject(R.id.layout_dis)
    private LinearLayout layout_dis;//屏蔽
    @ViewInject(R.id.layout_bid)
    private View layout_bid;//界面加载
    @ViewInject(R.id.layout_mr)
    private LinearLayout layout_mr;//默认点击event

    @ViewInject(R.id.biddet_xmmc)
    private TextView biddet_xmmc;//项目标题
    @ViewInject(R.id.biddet_zt)
    private TextView biddet_zt;//项目状态
    @ViewInject(R.id.biddet_sysj)
    private TextView biddet_sysj;//剩余时间
    @ViewInject(R.id.biddet_djs)
    private TextView biddet_djs;//倒计时剩余分钟
    @ViewInject(R.id.detvarb)
    private RelativeLayout detvarb;//设置倒计时不可见
    @ViewInject(R.id.tip_phone)//提示电话
    private TextView tip_phone;

    @ViewInject(R.id.bid_title)
    private TextView bid_title;
    @ViewInject(R.id.bid_num)
    private TextView bid_num;//报价记录数量

    @ViewInject(R.id.biddet_qsj)
    private TextView biddet_qsj;//起始价
    @ViewInject(R.id.biddet_yuan)
    private TextView biddet_yuan;//起始价元
    @ViewInject(R.id.bidcj_js)
    private LinearLayout bidcj_js;//成交价
    @ViewInject(R.id.biddet_cjj)
    private TextView biddet_cjj;//成交价
    @ViewInject(R.id.biddet_cjyuan)
    private TextView biddet_cjyuan;//成交价元
    @ViewInject(R.id.biddet_dqj)
    private TextView biddet_dqj;//当前价
    @ViewInject(R.id.biddet_yjl)
    private TextView biddet_yjl;//溢价率
    @ViewInject(R.id.biddet_bjjl)
    private RelativeLayout biddet_bjjl;//报价记录

    @ViewInject(R.id.lin_dqj)
    private LinearLayout lin_dqj;

    @ViewInject(R.id.bidlistview)
    private HotListView bidlsitview;//报价记录
    @ViewInject(R.id.jjgglistview)
    private HotListView jjgglistview;//竞价公告listview
    @ViewInject(R.id.showitem)
    private HotListView showitem;//筛选项展示

    @ViewInject(R.id.bidlin_yjl)
    private LinearLayout bidlin_yjl;//溢价率
    @ViewInject(R.id.bid_yuan)
    private TextView bid_yuan;
    @ViewInject(R.id.bidstyle_js)
    private LinearLayout bidstyle_js;//界面显示切换
    @ViewInject(R.id.bidstyle_jp)
    private LinearLayout bidstyle_jp;//界面显示切换
    @ViewInject(R.id.bid_tipMsg)
    private TextView bid_tipMsg;//提示信息
    @ViewInject(R.id.bid_text)
    private TextView bid_text;
    @ViewInject(R.id.bid_xmmc)
    private TextView bid_xmmc;
    @ViewInject(R.id.bidlin_jjfd)
    private LinearLayout bidlin_jjfd;//加价幅度铺满屏幕

    @ViewInject(R.id.pro_min)
    private Button pro_min;//减
    @ViewInject(R.id.pro_max)
    private Button pro_max;//加
    @ViewInject(R.id.bid_button)
    private Button bid_button;
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;//委托价格
    @ViewInject(R.id.pro_yuan)
    private TextView pro_yuan;//控制万元
    @ViewInject(R.id.pro_max1)
    private TextView pro_max1;//最大加价
    @ViewInject(R.id.pro_max2)
    private TextView pro_max2;//最大加价
    @ViewInject(R.id.pro_max3)
    private TextView pro_max3;//最大加价
    @ViewInject(R.id.bid_toolbar)
    private View bid_toolbar;//委托价格

    /**
     * Taken from the snapshot's XMID; sent as id, cpdm and in the websocket path, and passed on as
     * KEYID.
     */
    private String keyid;//项目ID
    /**
     * Taken from bidInfo.getJJCC(); sent with every list, poll and submit request and passed on as
     * JJCC.
     */
    private String jjcc;//竞价场次
    /**
     * Snapshot from the last upDataView call. Poll and push updates then change its ZGJ and ZDWTJ
     * in place. It is null until the first detail load completes, and bid_button, pro_max1 to
     * pro_max3 and changeNumber all read it.
     */
    private BidMoni.BidInfoBean bidInfo;
    /**
     * Parsed from JJFD in upDataView. It is the step used by the plus and minus buttons and the
     * multiplier base for the three quick-add buttons.
     */
    private double jjfd;//加价幅度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidsim_detail);
        // Must run before initView, which calls methods on the @ViewInject list views.
        ViewUtils.inject(this);
        mContext = this;
        initView();
        getPhone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the page and reopens the websocket that onPause
        // closed, so returning from another screen always shows fresh data.
        generateDetail();
    }

    /**
     * Reads the CompanyPhone property and appends it to the help line in tip_phone. A false
     * success flag shows the server's msg, and a network failure shows a fixed toast.
     */
    private void getPhone(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addBodyParameter("keys", "CompanyPhone");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://market.example/UIConfig/readProps",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONObject object = new JSONObject(jsonObject.getString("object"));
                                String phone = object.getString("CompanyPhone");
                                tip_phone.setText("2.如需帮助，请致电示例平台服务热线：" + phone);
                            } else {
                                SnackUtil.ShowToast(mContext,
                                        jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext,"获取电话号码失败");
                    }
                });
    }

    /**
     * Binds the filter items and the tab articles to their adapters once, with empty lists that
     * upDataView fills later.
     */
    private void initView() {

        showitem.setFocusable(false);
        bidlsitview.setFocusable(false);
        jjgglistview.setFocusable(false);

        EListItems = new ArrayList<Entrust>();
        sListItems = new ArrayList<Filter>();
        cShowItemAdpater = new CShowItemAdpater(getBaseContext(), sListItems);
        showitem.setAdapter(cShowItemAdpater);

        fListItems = new ArrayList<TabList>();
        cListViewAdpater = new TabListViewAdpater(getBaseContext(), fListItems);
        jjgglistview.setAdapter(cListViewAdpater);
        // A tapped tab article opens AgreementActivity with that entry's URL and name, tagged with
        // "last" = "bid".
        jjgglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TabList tabList = fListItems.get(position);
                Intent it = new Intent(mContext, AgreementActivity.class);
                it.putExtra("last", "bid");
                it.putExtra("url", tabList.getURL());
                it.putExtra("name", tabList.getTAB_NAME());
                startActivity(it);
            }
        });
    }

    /**
     * Central click handler wired by xUtils for every id listed in the annotation.
     */
    @OnClick({R.id.back_img,
            R.id.pro_min, R.id.pro_max, R.id.bid_button,
            R.id.pro_max2, R.id.pro_max3, R.id.pro_max1,
            R.id.biddet_bjjl,R.id.layout_mr,R.id.layout_dis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.bid_button:
                // The first tap only opens the entry panel and prefills it with ZDWTJ formatted
                // for the unit; a second tap while the panel is open validates the field and opens
                // the confirm dialog.
                if (!isInput) {
                    layout_bid.setVisibility(View.VISIBLE);
                    layout_mr.setVisibility(View.GONE);
                    isInput = true;
                    pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZDWTJ()));
                } else {
                    wtjg = TextUtils.getEdit(isWan, pro_edit);
                    // TextUtils.getPosition decides whether the entered price is acceptable; only
                    // then does the dialog open, and otherwise a toast asks for re-entry.
                    if (TextUtils.getPosition(isWan, pro_edit)) {
                        onDialogBJ(wtjg);
                    } else {
                        wtjg = TextUtils.getEdit(isWan, pro_edit);
                        SnackUtil.ShowToast(mContext, "您输入的价格非法，请重新输入！");
                    }
                }
                break;
            // Tapping outside the panel closes it and clears isInput, so later refreshes may
            // rewrite pro_edit again.
            case R.id.layout_dis:
                //关闭报价输入界面
                layout_bid.setVisibility(View.GONE);
                layout_mr.setVisibility(View.VISIBLE);
                isInput = false;
                break;
            // Opening the panel this way keeps whatever is already in pro_edit, unlike the first
            // tap on bid_button, which prefills it.
            case R.id.layout_mr:
                layout_bid.setVisibility(View.VISIBLE);
                layout_mr.setVisibility(View.GONE);
                isInput = true;
                break;
            case R.id.pro_min:
                changeNumber(false, jjfd);
                break;

            case R.id.pro_max:
                changeNumber(true, jjfd);
                break;

            case R.id.biddet_bjjl:
                Intent it = new Intent(mContext, BidSimEntrustActivity.class);
                it.putExtra("KEYID", keyid);
                it.putExtra("JJCC", jjcc);
                it.putExtra("ISWAN", isWan);
                startActivity(it);
                break;

            // Quick-add sets the field to ZGJ plus n steps. For example, with ZGJ 100 and jjfd 5,
            // pro_max1 gives 105 and pro_max3 gives 115, each formatted by formatEdit for the
            // current unit.
            case R.id.pro_max1:
                pro_edit.setText(TextUtils.formatEdit(isWan, "" + (Double.valueOf(bidInfo.getZGJ()) + jjfd * 1)));
                break;
            case R.id.pro_max2:
                pro_edit.setText(TextUtils.formatEdit(isWan, "" + (Double.valueOf(bidInfo.getZGJ()) + jjfd * 2)));
                break;
            case R.id.pro_max3:
                pro_edit.setText(TextUtils.formatEdit(isWan, "" + (Double.valueOf(bidInfo.getZGJ()) + jjfd * 3)));
                break;
        }
    }

    /**
     * Rebuilds the whole page from a detail snapshot. It runs after every generateDetail, so each
     * style branch below must set the visibility and enabled state it relies on.
     */
    public void upDataView(BidMoni bidmoni) {
        // The message is only queued, so generateMSG runs after this method returns, by which time
        // keyid, jjcc and bidInfo below are assigned. The handler then repeats it every 10
        // seconds.
        handler.sendEmptyMessage(0);
        bidInfo = bidmoni.getBidInfo();
        BidMoni.BzjInfoBean bzjInfo = bidmoni.getBzjInfo();
        keyid = bidmoni.getXMID();
        jjcc = bidmoni.getBidInfo().getJJCC();
        //加载报价记录
        generateMySure();
        //建立长连接
        String wsUrl = "wss://market.example/websocket/bidInfoServer/marketandroid/" + keyid;
        // The socket URL ends with keyid, so keyid must be assigned before this call. Each detail
        // load reconnects.
        socketConnect(wsUrl);
        //禁止输入框获得焦点
        pro_edit.setCursorVisible(false);
        // With focus and cursor off, the field cannot be typed into; its value changes only
        // through the step and quick-add buttons and the refresh paths.
        pro_edit.setFocusable(false);
        pro_edit.setFocusableInTouchMode(false);

        // Shown in bid_tipMsg or bid_text by several of the style branches below.
        String miao_MSG = bidmoni.getTipMsg();
        //判断是元或万元
        isWan = "1".equals(bidInfo.getJG_XS_DW()) ? true : false;
        //加价幅度
        jjfd = Double.valueOf(bidInfo.getJJFD());
        //初始化报价记录适配器
        bidOfficeAdpater = new BidOfficeAdpater(getBaseContext(), EListItems, isWan);
        // Recreated on every load so that it receives the current isWan. It is ready before the
        // generateMySure callback above delivers records, because that request completes
        // asynchronously.
        bidlsitview.setAdapter(bidOfficeAdpater);

        //设置标题
        bid_title.setText("报价记录");
        mtitle.setText("竞价体验");
        biddet_xmmc.setText(bidInfo.getXMMC());

        // The three quick-add labels show one, two and three steps; for example, jjfd 0.5 in the
        // wan unit gives labels for 0.5, 1 and 1.5.
        if (isWan) {
            //万元
            pro_yuan.setText("万元");
            pro_max1.setText("+" + TextUtils.formatStyle(true, String.valueOf(jjfd)) + "万元");
            pro_max2.setText("+" + TextUtils.formatStyle(true, String.valueOf(jjfd * 2)) + "万元");
            pro_max3.setText("+" + TextUtils.formatStyle(true, String.valueOf(jjfd * 3)) + "万元");

        } else {
            //元
            pro_yuan.setText("元");
            pro_max1.setText("+" + TextUtils.formatStyle(false, String.valueOf(jjfd)) + "元");
            pro_max2.setText("+" + TextUtils.formatStyle(false, String.valueOf(jjfd * 2)) + "元");
            pro_max3.setText("+" + TextUtils.formatStyle(false, String.valueOf(jjfd * 3)) + "元");
        }

        //展示标的基本情况
        sListItems.clear();
        // 获取动态列表内容
        List<Filter> shw = bidmoni.getShowItemList();
        // 动态列表数据
        sListItems.addAll(shw);
        // The filter list is refilled in place from the snapshot's show items.
        cShowItemAdpater.notifyDataSetChanged();

        //界面下方-动态展示
        fListItems.clear();
        //获取TAB内容
        List<TabList> tab = bidmoni.getTabList();
        fListItems.addAll(tab);
        // The tab articles are refilled in place; initView's click listener reads this same list
        // by position.
        cListViewAdpater.notifyDataSetChanged();

        //设置项目状态
        biddet_zt.setText(bidInfo.getXmztz());
        biddet_qsj.setText(bidInfo.getQPJ());

        //重置相应控件
        bidstyle_jp.setVisibility(View.VISIBLE);
        bidstyle_js.setVisibility(View.GONE);
        bid_tipMsg.setVisibility(View.GONE);
        bidlin_yjl.setVisibility(View.VISIBLE);

        // A null or zero ZGJ is replaced by QPJ, so the quick-add arithmetic and the premium
        // calculation always have a number to start from.
        if (TextUtils.isNullZreo(bidInfo.getZGJ())) {
            bidInfo.setZGJ(bidInfo.getQPJ());
        }
        // Overwrites the QPJ text set above on biddet_qsj with ZDBJ, formatted for the unit
        // together with bid_yuan.
        TextUtils.formatStyle(isWan, bidInfo.getZDBJ(), biddet_qsj,bid_yuan);

        // In the "wks" style the toolbar, current price and premium are hidden; the start date and
        // time and the tip message are shown instead.
        if ("wks".equals(bidInfo.getStyle())) {
            bid_toolbar.setVisibility(View.GONE);
            lin_dqj.setVisibility(View.GONE);
            bidlin_yjl.setVisibility(View.GONE);
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.tismsg));
            biddet_zt.setText("即将开始");
            biddet_sysj.setText("开始时间：" + UtilDate.upDay(bidInfo.getJJKSRQ()) + " " + bidInfo.getJJKSSJ());
            bid_tipMsg.setText(miao_MSG);
            bid_tipMsg.setVisibility(View.VISIBLE);
        } else if ("zbz".equals(bidInfo.getStyle())) {
            // In the "zbz" style, like "wks", there is no toolbar or current price, but a
            // countdown may run.
            biddet_zt.setText(bidInfo.getXmztz());
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.tismsg));
            bid_toolbar.setVisibility(View.GONE);
            lin_dqj.setVisibility(View.GONE);
            bidlin_yjl.setVisibility(View.GONE);
            //时间设置
            if (bidInfo.getDjs() > 0) {
                long millisInFuture = bidInfo.getDjs() * 1000;
                TaskTime(millisInFuture);
            }
            bid_tipMsg.setText(miao_MSG);
            bid_tipMsg.setVisibility(View.VISIBLE);
        } else if ("jpz".equals(bidInfo.getStyle())) {
            // Only the "jpz" style enables the step buttons, the field and the bid button, giving
            // the full bidding layout.
            pro_min.setBackground(getResources().getDrawable(R.drawable.shape_bid_view));
            pro_max.setBackground(getResources().getDrawable(R.drawable.shape_bid_view));
            pro_min.setClickable(true);
            pro_max.setClickable(true);
            pro_edit.setEnabled(true);

            biddet_zt.setText(bidInfo.getXmztz());
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
            biddet_sysj.setVisibility(View.VISIBLE);
            bid_button.setText("报 价");
            bid_button.setBackgroundResource(R.drawable.shape_login_btn);
            bid_button.setClickable(true);
            // Seeds wtjg with the minimum entry price; onClick replaces it with the field value
            // before any submit.
            wtjg = bidInfo.getZDWTJ();
            bid_toolbar.setVisibility(View.VISIBLE);
            // The premium here is measured against ZDBJ, while the "zt" branch and both refresh
            // paths measure it against QPJ.
            snsyYJL(bidInfo.getZDBJ(), bidInfo.getZGJ());
            lin_dqj.setVisibility(View.VISIBLE);

            // ZGJ was already replaced by QPJ above when it was null or zero, so both arms format
            // the same value in that case.
            if (TextUtils.isNullZreo(bidInfo.getZGJ())) {
                TextUtils.formatStyle(isWan, bidInfo.getQPJ(), biddet_dqj,biddet_yuan);
            } else {
                TextUtils.formatStyle(isWan, bidInfo.getZGJ(), biddet_dqj,biddet_yuan);
            }

            bidlin_jjfd.setVisibility(View.VISIBLE);
            pro_min.setVisibility(View.VISIBLE);
            pro_max.setVisibility(View.VISIBLE);
            pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZDWTJ()));
        } else if ("zt".equals(bidInfo.getStyle())) {
            // In the "zt" style, the current price and premium are shown; whether the toolbar
            // stays depends on the deposit state below.
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.button_bg));
            bid_toolbar.setVisibility(View.VISIBLE);
            //隐藏剩余时间
            biddet_sysj.setVisibility(View.GONE);
            bidlin_yjl.setVisibility(View.VISIBLE);
            lin_dqj.setVisibility(View.VISIBLE);

            if (TextUtils.isNullZreo(bidInfo.getZGJ())) {
                TextUtils.formatStyle(isWan, bidInfo.getQPJ(), biddet_dqj,biddet_yuan);
            } else {
                TextUtils.formatStyle(isWan, bidInfo.getZGJ(), biddet_dqj,biddet_yuan);
            }
            snsyYJL(bidInfo.getQPJ(), bidInfo.getZGJ());
            // Without a submitted deposit the toolbar is hidden and the tip message is shown. With
            // one, the toolbar stays but every control is greyed out and made unclickable.
            if (!bzjInfo.isIsSubmitBzj()) {
                bid_tipMsg.setText(miao_MSG);
                bid_tipMsg.setVisibility(View.VISIBLE);
                bid_toolbar.setVisibility(View.GONE);
                isSity = false;
            } else {
                isSity = true;
                bid_toolbar.setVisibility(View.VISIBLE);
                //限制控件消失
                bidlin_jjfd.setVisibility(View.GONE);
                pro_min.setVisibility(View.VISIBLE);
                pro_max.setVisibility(View.VISIBLE);

                //设置为灰色
                bid_button.setBackgroundResource(R.drawable.shape_cancel_btn);
                pro_min.setBackgroundColor(getResources().getColor(R.color.text_gray));
                pro_max.setBackgroundColor(getResources().getColor(R.color.text_gray));
                bid_button.setClickable(false);
                pro_min.setClickable(false);
                pro_max.setClickable(false);
                pro_edit.setEnabled(false);
                pro_edit.setText(TextUtils.formatEdit(isWan, bidInfo.getZDWTJ()));
            }
        } else if ("dd".equals(bidInfo.getStyle()) || "cj".equals(bidInfo.getStyle())) {

            //设置为已结束
            bid_toolbar.setVisibility(View.GONE);//去掉底部工具栏

            // The "dd" and "cj" styles switch to the finished panel and show ZGJ as the final
            // price.
            bidstyle_jp.setVisibility(View.GONE);
            bidstyle_js.setVisibility(View.VISIBLE);
            biddet_zt.setText("已结束");
            biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
            TextUtils.formatStyle(isWan, bidInfo.getZGJ(), biddet_cjj,biddet_cjyuan);

            bid_xmmc.setText(bidInfo.getXMMC());

            // 提示信息
            bid_text.setText(miao_MSG);
            // The tip colour depends on whether the user's IsZgbjr flag is set.
            if (bidmoni.getUser().isIsZgbjr()) {
                bid_text.setTextColor(getResources().getColor(R.color.tab_text));
            } else {
                bid_text.setTextColor(getResources().getColor(R.color.text_press));
            }
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
        } else if ("lp".equals(bidInfo.getStyle())) {
            // The "lp" style uses the finished panel without the final price row.
            bid_xmmc.setText(bidInfo.getXMMC());
            bid_toolbar.setVisibility(View.GONE);//去掉底部工具栏

            bidstyle_jp.setVisibility(View.GONE);
            bidstyle_js.setVisibility(View.VISIBLE);
            biddet_zt.setText("已结束");
            biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
            bid_text.setTextColor(getResources().getColor(R.color.text_press));
            bid_text.setText(miao_MSG);
            bidcj_js.setVisibility(View.GONE);
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
        } else if ("zz".equals(bidInfo.getStyle())) {
            //设置为已结束
            bid_xmmc.setText(bidInfo.getXMMC());
            // The "zz" style uses the finished panel with a fixed halted message and no final
            // price row.
            bid_toolbar.setVisibility(View.GONE);//去掉底部工具栏

            bidstyle_jp.setVisibility(View.GONE);
            bidstyle_js.setVisibility(View.VISIBLE);
            biddet_zt.setText("已结束");
            biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
            bid_text.setText("该标的已中止！");
            bid_text.setTextColor(getResources().getColor(R.color.text_press));
            bidcj_js.setVisibility(View.GONE);
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
        } else if ("ch".equals(bidInfo.getStyle())) {
            //设置为已结束
            bid_xmmc.setText(bidInfo.getXMMC());
            // The "ch" style is the same finished layout, with a fixed withdrawn message.
            bid_toolbar.setVisibility(View.GONE);//去掉底部工具栏

            bidstyle_jp.setVisibility(View.GONE);
            bidstyle_js.setVisibility(View.VISIBLE);
            biddet_zt.setText("已结束");
            biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
            bid_text.setText("该标的已撤回！");
            bid_text.setTextColor(getResources().getColor(R.color.text_press));
            bidcj_js.setVisibility(View.GONE);
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
        } else if ("zh".equals(bidInfo.getStyle())) {
            //设置为已结束
            bid_xmmc.setText(bidInfo.getXMMC());
            // The "zh" style is the same finished layout, with a fixed deferred message; unlike
            // its siblings, it leaves bid_text's colour unchanged.
            bid_toolbar.setVisibility(View.GONE);//去掉底部工具栏

            bidstyle_jp.setVisibility(View.GONE);
            bidstyle_js.setVisibility(View.VISIBLE);
            biddet_zt.setText("已结束");
            biddet_sysj.setText("结束时间：" + UtilDate.upDay(bidInfo.getSJJSRQ()) + " " + bidInfo.getSJJSSJ());
            bid_text.setText("该标的已暂缓！");
            bidcj_js.setVisibility(View.GONE);
            title_view.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Starts a countdown that rewrites biddet_sysj every second and, when it ends, reloads the
     * detail, so the page refreshes on its own once the period runs out.
     */
    private void TaskTime(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                biddet_sysj.setText(getString(R.string.pro_plustime) + UtilDate.formatDuring(millisUntilFinished));
                //倒计时控制
                if ("350".equals(bidInfo.getJYZT()) || "340".equals(bidInfo.getJYZT()) || "330".equals(bidInfo.getJYZT()) || "320".equals(bidInfo.getJYZT())) {
                    if (60 * 1000 >= millisUntilFinished) {
                        detvarb.setVisibility(View.VISIBLE);
                        biddet_djs.setText(UtilDate.formatMin(millisUntilFinished));
                    } else {
                        detvarb.setVisibility(View.GONE);
                    }
                } else {
                    detvarb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // The reload goes through upDataView, which may start a new countdown in the "zbz"
                // style or through a later push.
                generateDetail();
                detvarb.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Computes the premium of the highest price over the base: (zGJ − zDBJ) / zDBJ. For example, a
     * base of 100 and a highest of 120 give 20%.
     */
    private void snsyYJL(String zDBJ, String zGJ) {
        // A null or non-numeric argument makes the BigDecimal constructor throw, so callers need
        // numeric price strings.
        BigDecimal zdbjDecimal = new BigDecimal(zDBJ);
        BigDecimal zgjDecimal = new BigDecimal(zGJ);
        //起始价与最高价得溢价率
        BigDecimal yjl = zgjDecimal.subtract(zdbjDecimal);
        // Only the difference is kept in BigDecimal; the ratio is a double, so a zero base gives
        // an infinite or NaN result that the check below turns into "--".
        double ycl = yjl.doubleValue() / zdbjDecimal.doubleValue();
        String ycl_zfc = TextUtils.formatDouble(String.valueOf(100 * ycl));
        // A zero or negative premium also shows "--"; for example, a base of 200 with a highest of
        // 200 gives 0 and prints "--", not "0%".
        if (ycl <= 0 || "NaN".equals(ycl_zfc) || zdbjDecimal.doubleValue() <= 0) {
            biddet_yjl.setText("--");
        } else {
            biddet_yjl.setText(ycl_zfc + "%");
        }
    }

    /**
     * 加减改变价格
     */
    private void changeNumber(boolean isJiaJian, double number) {
        // An empty field is only reset to 0.00, and the step is not applied on that tap.
        if (VerifyUtil.isNull(pro_edit)) {
            pro_edit.setText("0.00");
            return;
        }
        String zdwtj = bidInfo.getZDWTJ();
        Double form = Double.parseDouble(TextUtils.getEdit(isWan, pro_edit));
        if (isJiaJian) {
            pro_edit.setText(TextUtils.formatEdit(isWan, Double.toString(form + number)));
        } else {
            // A minus tap at or below ZDWTJ snaps the field to ZDWTJ. For example, with ZDWTJ 100
            // and a step of 5, a field of 100 stays 100 and a field of 110 becomes 105.
            if (form <= Double.valueOf(zdwtj)) {
                pro_edit.setText(TextUtils.formatEdit(isWan, zdwtj));
            } else {
                pro_edit.setText(TextUtils.formatEdit(isWan, Double.toString(form - number)));
            }
        }
    }

    /**
     * 加载详情页数据
     */
    private void generateDetail() {
        // Fetches the full simulated snapshot and passes it to upDataView. onResume, the countdown
        // end, a successful submit and any status or style change seen by the poll or socket all
        // call this.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(mContext);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://market.example/service/mnjx/app_mnjx",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Gson gson = new Gson();
                                BidMoni bidMoni = gson.fromJson(
                                        jsonObject.getString("object"),
                                        BidMoni.class);
                                // Everything the page shows is rebuilt from this object; bidInfo
                                // and keyid are replaced here.
                                upDataView(bidMoni);
                            } else {
                                String msg = jsonObject.getString("msg");
                                SnackUtil.ShowToast(getBaseContext(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(getBaseContext(), s);
                    }
                });
    }

    // 加载报价记录
    private void generateMySure() {
        // Loads the first page of bid records for keyid and jjcc, so it must run only after
        // upDataView has assigned them. The total count goes to bid_num as "(n)".
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addBodyParameter("pageNo", Integer.toString(pageNo));
        requestParams.addBodyParameter("pageSize", Integer.toString(pageSize));
        requestParams.addBodyParameter("cpdm", keyid);
        requestParams.addBodyParameter("jjcc", jjcc);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://market.example/service/mnjx/app_wtList",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                try {
                                    JSONObject sbean = new JSONObject(jsonObject.getString("object"));
                                    JSONObject jsonoject = sbean.getJSONObject("wtResult");
                                    int totalCount = sbean.getInt("totalCount");
                                    bid_num.setText("(" + String.valueOf(totalCount) + ")");
                                    // With pageNo fixed at 1 the list is always cleared, so a
                                    // refresh replaces the records instead of duplicating them.
                                    if (pageNo == 1) {
                                        EListItems.clear();
                                    }
                                    Gson gson1 = new Gson();
                                    List<Entrust> entrust = gson1.fromJson(
                                            jsonoject.getString("object"),
                                            new TypeToken<List<Entrust>>() {
                                            }.getType());
                                    EListItems.addAll(entrust);
                                    bidOfficeAdpater.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                SnackUtil.ShowToast(getBaseContext(), msg);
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
     * 执行报价逻辑
     *
     * @param priceStr
     */
    private void generateSubmit(String priceStr) {
        // Sends the confirmed price for keyid and jjcc. priceStr is the string TextUtils.getEdit
        // produced from the field.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addBodyParameter("id", keyid);
        requestParams.addBodyParameter("jjcc", jjcc);
        requestParams.addBodyParameter("wtjg", priceStr);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://market.example/service/mnjx/submitWt",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                SnackUtil.ShowToast(getBaseContext(), getString(R.string.pro_bjsucc));
                                //刷新界面
                                layout_bid.setVisibility(View.GONE);
                                layout_mr.setVisibility(View.VISIBLE);
                                isInput = false;
                                //加载数据
                                generateDetail();
                                generateMySure();
                            } else {
                                String msg = jsonObject.getString("msg");
                                SnackUtil.ShowToast(getBaseContext(), msg);
                                // On a rejected submit only layout_mr is hidden, so the entry
                                // panel and the typed price remain for another try.
                                layout_mr.setVisibility(View.GONE);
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
     * 报价提交弹出
     */
    public void onDialogBJ(final String price) {
        // Shows the confirm dialog with the price as its title, using the same unit flag. Only the
        // confirm button leads to generateSubmit.
        BidSubmitDialog.Builder builder = new BidSubmitDialog.Builder(mContext);
        builder.setTitle(price);
        builder.setIswan(isWan);
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {
                    @Override
                    public void onClick(View v) {
                        //报价
                        generateSubmit(price);
                    }
                });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                //不做任何
            }
        });
        builder.create().show();
    }

    /**
     * Created on the first connect and reused afterwards; onPause disconnects it and the next
     * detail load reconnects it.
     */
    WebSocketConnection mConnection;

    /**
     * 开启长连接
     *
     * @param wsurl
     */
    public void socketConnect(String wsurl) {
        try {
            if (mConnection == null)
                mConnection = new WebSocketConnection();
            else {
                // An existing connection is dropped before the same object connects to the new
                // URI, so one page keeps at most one socket. URI or connect errors are caught
                // here, and the 10-second poll still refreshes the page.
                mConnection.disconnect();
            }
            mServerURI = new URI(wsurl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {

        } catch (WebSocketException e) {

        }

    }

    /**
     * Holds the URI of the most recent connect attempt.
     */
    private URI mServerURI;

    //10秒刷新
    private Handler handler = new Handler() {
        // Removing any pending message 0 before scheduling the next one keeps a single poll chain,
        // even when upDataView queues an extra immediate message on each reload.
        public void handleMessage(Message msg) {
            generateMSG();
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 10000);
        }
    };

    //刷新项目信息
    private void generateMSG() {
        // Polls the current bid state every 10 seconds. It applies the same update as
        // onTextMessage, so the page stays current when no socket message arrives.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addBodyParameter("cpdm", keyid);
        requestParams.addBodyParameter("jjcc", jjcc);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://market.example/service/mnjx/bidInfo",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                try {
                                    Gson gson = new Gson();
                                    SocketProject sp = gson
                                            .fromJson(
                                                    jsonObject
                                                            .getString("object"),
                                                    new TypeToken<SocketProject>() {
                                                    }.getType());
                                    // A change in status or style needs a different layout, so the
                                    // full detail is reloaded through upDataView; the price fields
                                    // are still updated below in the meantime.
                                    if (!bidInfo.getJJZT().equals(sp.getJYZT()) || !bidInfo.getStyle().equals(sp.getStyle())) {
                                        generateDetail();
                                    }
                                    // 刷新页面数据;
                                    if (TextUtils.isNullZreo(sp.getZGJ())) {
                                        // With no highest price yet, the current price shows ZDBJ
                                        // and bidInfo's ZGJ falls back to QPJ, so quick-add steps
                                        // start from QPJ.
                                        TextUtils.formatStyle(isWan,sp.getZDBJ(), biddet_dqj, biddet_yuan);
                                        wtjg = sp.getZDWTJ();
                                        bidInfo.setZDWTJ(sp.getZDWTJ());
                                        bidInfo.setZGJ(bidInfo.getQPJ());
                                    } else {
                                        TextUtils.formatStyle(isWan,sp.getZGJ(), biddet_dqj, biddet_yuan);
                                        wtjg =  sp.getZDWTJ()+"";
                                        bidInfo.setZDWTJ( sp.getZDWTJ());
                                        bidInfo.setZGJ(sp.getZGJ());
                                    }
                                    // Long.parseLong throws on a non-numeric STAMP while in "jpz";
                                    // the surrounding catch then skips the remaining updates.
                                    if ((sp.getStyle().equals("jpz") && sp.getSTAMP() != null && !sp.getSTAMP().isEmpty())||!TextUtils.isNullZreo(sp.getSTAMP())) {
                                        TaskTime(Long.parseLong(sp.getSTAMP()));
                                    }
                                    // The minimum entry price from the poll overwrites the field
                                    // only while the entry panel is closed.
                                    if(!isInput){
                                        pro_edit.setText(TextUtils.formatEdit(isWan,sp.getZDWTJ()));
                                    }
                                    // The record list is refreshed on every poll so that new bids
                                    // appear even without a socket push.
                                    generateMySure();
                                    // This passes the raw ZGJ from the poll; a zero ZGJ against a
                                    // QPJ of 100 gives -1 and shows "--".
                                    snsyYJL(bidInfo.getQPJ(), sp.getZGJ());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                SnackUtil.ShowToast(getBaseContext(), msg);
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
     * 接收长连接没有作用
     */
    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {

    }

    @Override
    public void onTextMessage(String payload) {
        // Handles a pushed bid update. It mirrors the poll's update but reads the premium from
        // bidInfo after the ZGJ fallback, and only JSON errors are caught.
        try {
            JSONObject jsonObject = new JSONObject(payload);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                SocketProject sp = gson.fromJson(
                        jsonObject.getString("object"),
                        new TypeToken<SocketProject>() {
                        }.getType());
                // Same status and style check as the poll; a mismatch reloads the full detail.
                if (!bidInfo.getJJZT().equals(sp.getJYZT()) || !bidInfo.getStyle().equals(sp.getStyle())) {
                    generateDetail();
                }
                // 刷新页面数据;
                if (TextUtils.isNullZreo(sp.getZGJ())) {
                    TextUtils.formatStyle(isWan,sp.getZDBJ(), biddet_dqj, biddet_yuan);
                    wtjg = sp.getZDWTJ();
                    bidInfo.setZDWTJ(sp.getZDWTJ());
                    bidInfo.setZGJ(bidInfo.getQPJ());
                } else {
                    TextUtils.formatStyle(isWan,sp.getZGJ(), biddet_dqj, biddet_yuan);
                    wtjg =  sp.getZDWTJ()+"";
                    bidInfo.setZDWTJ( sp.getZDWTJ());
                    bidInfo.setZGJ(sp.getZGJ());
                }
                // Here the record list refresh comes before the countdown restart, while the poll
                // does it after.
                generateMySure();
                if ((sp.getStyle().equals("jpz") && sp.getSTAMP() != null && !sp.getSTAMP().isEmpty())||!TextUtils.isNullZreo(sp.getSTAMP())) {
                    TaskTime(Long.parseLong(sp.getSTAMP()));
                }
                if(!isInput){
                    pro_edit.setText(TextUtils.formatEdit(isWan,sp.getZDWTJ()));
                }
                // After the fallback above, a missing ZGJ equals QPJ, so the premium is 0 and
                // shows "--".
                snsyYJL(bidInfo.getQPJ(), bidInfo.getZGJ());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRawTextMessage(byte[] binaryMessage) {

    }

    @Override
    public void onBinaryMessage(byte[] binaryMessage) {

    }

    /**
     * 页面暂停时断开长连接
     */
    @Override
    public void onPause() {
        // Closing the socket here pairs with the reconnect done by the detail reload in onResume.
        super.onPause();
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 10-second poll chain and the countdown so neither touches views after the
        // activity is gone.
        handler.removeMessages(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored; NOTNULL and CANNEL close this page, while AGREE
        // reloads it through onResume.
        if (data != null) {
            if (resultCode == BidWebQYActivity.NOTNULL) {
                finish();
            } else if (resultCode == BidWebQYActivity.CANNEL) {
                finish();
            } else if (resultCode == BidWebQYActivity.AGREE) {
                onResume();
            }
        }
    }

}
