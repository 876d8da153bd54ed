/*
 * Shows the user's running bids as a paged list, keeps their prices and remaining seconds live,
 * and drives the offer flow. Pages come from a background request whose outcome is posted to
 * mHander as message 200 or 500. That handler merges the page into mListItems and starts a
 * repeating message 3, which counts down each trade's SYSJ and Jgbh once per second. Live updates
 * arrive through WebSocket pushes in onTextMessage and through generatesnsy, which polls the batch
 * URL held in keyids; either can force a reload from page 1. Tapping an item's offer button runs
 * generateYE (when BJSFYXBM is "3") or generateFEE, then a confirmation dialog, then one of two
 * submit requests; onResume opens the socket and onPause closes it.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.NowTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Snsy;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.ui.avtivity.PayBZJActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 当前交易
 */
public class NowTradeFragment extends BaseFragment implements WebSocket.WebSocketConnectionObserver {

    /**
     * Trades shown by the adapter. The same list object is handed to NowTradeAdpater in initView,
     * so it is changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<Trade> mListItems;

    @ViewInject(R.id.now_listview)
    private ListView now_listview;
    @ViewInject(R.id.now_swipe)
    private SwipeRefreshLayout now_swipe;

    private NowTradeAdpater nowTradeAdpater;

    private View view;

    /**
     * Paging guard set to 1 after a scroll-triggered page request starts and reset to 0 by every
     * handler message, so the scroll listener does not queue a second load before a message
     * arrives.
     */
    private int loadState;

    public static String wsUrl;

    /**
     * Number of pages, computed only from page-1 responses that contain items; the scroll listener
     * loads more only while pageNo is below it.
     */
    private int pageCount;
    private int pageNo = 1;
    private int pageSize = 6;
    private int dataCount;

    private ColaProgress cp = null;
    /**
     * Offer state for the item whose offer button was tapped last. The listener fills it, the fee
     * and balance responses add sxf and fdkyzj, and the dialogs and submit requests read it.
     */
    private String keyid;
    private String djzj;
    private String wtje;
    private String sxf;
    private String CLASS;
    private String BJSFYXBM;
    private String fdkyzj;
    private Context mContext;

    private CountDownTimer countDownTimer;
    private List<Snsy> sListItems;
    /**
     * Batch status URL rebuilt from the listed XMIDs on every successful page result; generatesnsy
     * posts to it.
     */
    private String keyids;

    /**
     * List changes driven by network results all happen in this handler, so the background
     * callbacks in generateNowTrade only post messages to it.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Whatever the message, including the per-second tick, the paging guard is cleared and
            // the swipe spinner stops.
            loadState = 0;
            now_swipe.setRefreshing(false);
            switch (msg.what) {
                // One-second tick: each trade's SYSJ drops by one while it is above 1. When a
                // trade reaches 1 and is marked isClose, page 1 is reloaded; otherwise SYSJ is
                // pinned at "0". Example: "3" becomes "2", then "1", and the next tick triggers
                // the reload.
                case 3:
                    boolean isCall = false;
                    for (int j = 0; j < mListItems.size(); j++) {
                        Trade trade = mListItems.get(j);
                        long SYSJ = Long.parseLong(trade.getSYSJ());
                        long JGBH = Long.parseLong(trade.getJgbh());
                        if (SYSJ > 1) {
                            trade.setSYSJ(String.valueOf((SYSJ - 1L)));
                            isCall = true;
                        } else {
                            if (trade.getIsClose()) {
                                // Clearing the list ends this loop pass, because size() becomes 0.
                                // isClose is reset on the trade object so that object cannot
                                // trigger again.
                                mListItems.clear();
                                pageNo = 1;
                                generateNowTrade();//当某条当前交易结束后，在请求下其他的数据
                                trade.setIsClose(false);
                            } else {
                                trade.setSYSJ("0");
                            }
                        }
                        // Jgbh counts down by 1000 per tick and floors at "0". A push that sets it
                        // to "8000" therefore reaches zero after eight ticks, and "5000" after
                        // five.
                        if (JGBH > 1000L) {
                            trade.setJgbh(String.valueOf(JGBH - 1000L));
                        } else {
                            trade.setJgbh("0");
                        }
                    }
                    nowTradeAdpater.notifyDataSetChanged();
                    // The tick reschedules itself only while some trade still had more than one
                    // second left. Removing pending 3s first leaves a single chain when case 200
                    // also posts a tick.
                    if (isCall) {
                        mHander.removeMessages(3);
                        mHander.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                // Page result. On failure the page number steps back so the next scroll asks for
                // the same page again: if loading page 3 from page 2 fails, pageNo returns to 2.
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                    } else {
                        try {
                            if (TextUtils.isNoData(result.getObject())) {
                                if (isAdded()) {
                                    SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
                                }
                            }

                            // A page-1 result replaces the list. This covers pull-to-refresh,
                            // onResume, and the reloads triggered by ticks, pushes and polling.
                            if (pageNo == 1) {
                                mListItems.clear();
                                nowTradeAdpater.notifyDataSetChanged();
                            }
                            JSONObject jsonobject = new JSONObject(result.getObject()).getJSONObject("bjzPageResult");
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<List<Trade>>() {
                            }.getType();
                            List<Trade> lists = gson.fromJson(jsonobject.getString("object"), type);
                            // Total and page count are read only from page-1 responses with items.
                            // Example: a total of 13 with pageSize 6 gives 13 / 6 + 1 = 3 pages.
                            if (pageNo == 1 && lists.size() > 0) {
                                dataCount = Integer.parseInt(jsonobject.getString("total"));
                                pageCount = dataCount / pageSize + 1;
                            }
                            mListItems.addAll(lists);
                            // Joins every listed XMID with commas, not only this page's, then
                            // drops the trailing comma: ids 11 and 12 give "11,12". With an empty
                            // list, keyids keeps its previous value.
                            String XMIDS = "";
                            for (int i = 0; i < mListItems.size(); i++) {
                                XMIDS += mListItems.get(i).getXMID() + ",";
                            }
                            if (!XMIDS.equals("")) {
                                keyids = "https://trade.example/service/s/prj/bidInfoList?cpdms=" + XMIDS.substring(0, XMIDS.length() - 1);
                            }
                            // isClose marks trades whose SYSJ is non-"0", non-null and parses as
                            // >= 0, so the tick knows to reload when they run out. Trades already
                            // at "0" are marked false.
                            for (int i = 0; i < mListItems.size(); i++) {
                                Trade trade = mListItems.get(i);
                                if (!trade.getSYSJ().equals("0") && StringUtil.isNotNull(trade.getSYSJ()) && Long.valueOf(trade.getSYSJ()) >= 0) {
                                    trade.setIsClose(true);
                                } else {
                                    trade.setIsClose(false);
                                }
                            }
                            // Starts the per-second tick after every successful page.
                            mHander.sendEmptyMessage(3);
                            nowTradeAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Transport failure: same page rollback as an unsuccessful result, with a generic
                // message.
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
                    }
                    break;
            }
        }

        ;
    };
    private WebSocketConnection mConnection;
    private URI mServerURI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nowtrade, container, false);
        ViewUtils.inject(this, view);

        mContext = getActivity();

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示时从第一页刷新，并重新连接推送
        pageNo = 1;
        generateNowTrade();
        // SocketConnect disconnects any previous connection before connecting, so repeated resumes
        // reuse one WebSocketConnection.
        SocketConnect("wss://trade.example/websocket/bidInfoServer/marketandroid/all");
    }

    public void initView() {
        mListItems = new ArrayList<Trade>();
        sListItems = new ArrayList<Snsy>();
        nowTradeAdpater = new NowTradeAdpater(getActivity(), mListItems);
        now_listview.setAdapter(nowTradeAdpater);
        now_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one of four detail screens opens, checked in order: CLASS "1F", then
                // Jylx "sszc", then "pm", else the general screen. Each receives XMID as KEYID.
                Trade trade = nowTradeAdpater.getItem(position);
                if ("1F".equals(trade.getCLASS())) {
                    //跳转到新增项目详情界面
                    Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
                    intent.putExtra("KEYID", trade.getXMID());
                    startActivity(intent);
                } else if ("sszc".equals(trade.getJylx())) {
                    //跳转到诉讼资产详情界面
                    Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
                    intent.putExtra("KEYID", trade.getXMID());
                    startActivity(intent);
                } else if ("pm".equals(trade.getJylx())) {
                    //跳转到项目公告界面
                    Intent intent = new Intent(getActivity(), ProjectNoticeActivity.class);
                    intent.putExtra("KEYID", trade.getXMID());
                    startActivity(intent);
                } else {
                    //跳转到普通资产详情界面
                    Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                    intent.putExtra("KEYID", trade.getXMID());
                    startActivity(intent);
                }
                // Checked separately from the chain above, so a "JP" trade opens the bus bid
                // screen in addition to the detail screen already started.
                if ("JP".equals(trade.getCLASS())) {
                    BusBidDetailActivity.start(getActivity(), trade.getKEYID(), trade.getXMMC());
                }
            }
        });
        nowTradeAdpater.setKsbjListener(new KSBJListenerInterface() {

            @Override
            public void ksbjListener(int position) {
                //初始化报价参数
                final Trade trade = mListItems.get(position);
                // Copies the tapped trade's fields into the shared offer state before any request,
                // because generateYE, generateFEE, the dialogs and the submit calls read these
                // fields rather than the trade. The amount offered is the current price plus one
                // increment.
                keyid = trade.getXMID() + "";
                djzj = trade.getBZJ_BM();
                // The amount offered is the current price plus one increment. Example: 1000.0 +
                // 50.0 gives "1050.0".
                wtje = (trade.getWTJE() + trade.getJJFD()) + "";
                CLASS = trade.getCLASS();
                BJSFYXBM = trade.getBJSFYXBM();

                // BJSFYXBM "3" first checks available funds, which also fills fdkyzj for the
                // floating dialog. Other modes go straight to the fee query.
                if ("3".equals(trade.getBJSFYXBM())) {
                    //判断余额够不够
                    generateYE();
                } else {
                    generateFEE();

                }
            }
        });
        now_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动停止并在最底部的时候再加载
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {

                    // The next page is requested only when scrolling stops with the last row
                    // visible, pageNo is below pageCount and no load is pending. pageNo is
                    // advanced before the call because generateNowTrade reads it when its runnable
                    // runs.
                    if (pageNo < pageCount) {
                        if (loadState == 0) {
                            pageNo = pageNo + 1;
                            generateNowTrade();
                            loadState = 1;
                        }
                    } else {
                        return;
                    }


                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        now_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1; the handler stops the spinner when any message
                // arrives.
                pageNo = 1;
                generateNowTrade();
            }
        });
    }

    private void generateNowTrade() {
        // Runs the page request on a worker from UtilThread. It posts message 200 with the Result,
        // or 500 on failure, so only the handler touches the list. pageNo and pageSize are read
        // when the runnable runs, not when it is queued.
        UtilThread.executeMore(new Runnable() {

            @Override
            public void run() {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    NameValuePair pair1 = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair pair2 = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    pairs.add(pair1);
                    pairs.add(pair2);
                    UtilNetCookie net = new UtilNetCookie("https://trade.example/service/psncenter/wdjy/app_bjz");
                    net.send(pairs, new NetCallBack() {

                        @Override
                        public void success(int code, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 查询报价手续费
     */
    private void generateFEE() {
        // Posts the item id and the offered amount and stores the returned FID_QSFY as the fee. It
        // then opens the floating or fixed confirmation dialog, depending on BJSFYXBM. A false
        // success flag shows the server message and stops the flow.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://trade.example/service/s/prj/bidClearFee", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // The progress dialog created here is dismissed on both the success and
                        // failure paths.
                        colaProgress = ColaProgress.showCP(mContext, "报价中",
                                true, true, null);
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
                                JSONObject jsonObj = new JSONObject(jsonObject.getString("object"));
                                sxf = jsonObj.getString("FID_QSFY");
                                //判断是否为浮动报价
                                if ("3".equals(BJSFYXBM)) {
                                    onDialogFDBJ();
                                } else {

                                    onDialogBJ();
                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isAdded()) {
                            SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        }
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 查询可用资金
     */
    private void generateYE() {
        // Posts the item id as cpdm and reads FID_CODE and FID_KYZJ from the first array entry.
        // The available funds are kept in fdkyzj for onDialogFDBJ.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("cpdm", keyid);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://trade.example/service/psncenter/wdzc/app_checkBj", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "报价中",
                                true, true, null);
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
                                String FID_CODE = jsonArray.getJSONObject(0).getString("FID_CODE");
                                String FID_KYZJ = jsonArray.getJSONObject(0).getString("FID_KYZJ");
                                fdkyzj = FID_KYZJ;
                                // One specific FID_CODE value diverts to the recharge dialog,
                                // which shows the funds and the deposit djzj. Any other code
                                // continues to the fee query.
                                if ("-207424001".equals(FID_CODE)) {
                                    onDialogCz(FID_KYZJ, djzj);
                                } else {
                                    generateFEE();
                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isAdded()) {
                            SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        }
                        colaProgress.dismiss();
                    }
                });
    }


    private void generateTJBJ() {
        // Submits the offer for trades whose CLASS is not "1F", sending the amount as wtjg. On
        // success it refreshes prices through generatesnsy instead of reloading the page.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://trade.example/service/s/prj/submitWt", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(getActivity(), "报价中",
                                true, true, null);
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
                                SnackUtil.ShowToast(mContext, mContext.getString(R.string.pro_bjsucc));
                                generatesnsy();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), msg);
                        }
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * 新增商务项目提交报价
     */
    private void generateXZSWTJBJ() {
        // Same submit flow as generateTJBJ, used for "1F" trades and posted to the xzsw_prj path.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://trade.example/service/s/xzsw_prj/submitWt", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(getActivity(), "报价中",
                                true, true, null);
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
                                SnackUtil.ShowToast(mContext, mContext.getString(R.string.pro_bjsucc));
                                generatesnsy();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), msg);
                        }
                        colaProgress.dismiss();
                    }
                });
    }


    public void onDialogBJ() {
        // Fixed-price confirmation showing the amount and the fee. Confirm picks the submit
        // request by CLASS; cancel does nothing. It is opened only from generateFEE, after sxf is
        // set.
        OfferDialog.Builder dialog = new OfferDialog.Builder(mContext);
        dialog.setTitle("￥" + TextUtils.readMoney(wtje));
        dialog.setContent("￥" + TextUtils.readMoney(sxf));
        dialog.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        //判断是否为起点
                        if ("1F".equals(CLASS)) {
                            generateXZSWTJBJ();
                        } else {
                            generateTJBJ();
                        }
                    }
                });
        dialog.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.create().show();
    }

    public void onDialogFDBJ() {
        // Floating-price confirmation that also shows the deposit and the available funds. fdkyzj
        // is set only by generateYE, which the offer listener runs first for BJSFYXBM "3".
        OfferFDDialog.Builder dialog = new OfferFDDialog.Builder(mContext);
        dialog.setAmount("￥" + TextUtils.readMoney(wtje));
        dialog.setTitle("￥" + TextUtils.readMoney(sxf));
        dialog.setContent("￥" + TextUtils.readMoney(djzj));
        dialog.setContent2("￥" + TextUtils.readMoney(fdkyzj));
        dialog.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        //判断是否为起点
                        if ("1F".equals(CLASS)) {
                            generateXZSWTJBJ();
                        } else {
                            generateTJBJ();
                        }
                    }
                });
        dialog.setCancelButton("取消",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.create().show();
    }

    public void onDialogCz(String ye, String bzj) {

        // Shown when the funds check diverts. Confirm opens PayBZJActivity with LAST "cz" and the
        // current keyid.
        RechargeDialog.Builder dialog = new RechargeDialog.Builder(mContext);
        dialog.setTitle("￥" + ye);
        dialog.setContent("￥" + bzj);
        dialog.setSingleButton("交纳保证金",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PayBZJActivity.class);
                        intent.putExtra("LAST", "cz");
                        intent.putExtra("KEYID", keyid);
                        startActivity(intent);
                    }
                });
        dialog.setCancelButton("关闭",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.create().show();
    }


    public void SocketConnect(String wsuri) {
        // Creates the connection once and, on later calls, disconnects before connecting again.
        // This fragment is the observer, so pushes arrive in onTextMessage. URI and WebSocket
        // errors are only logged.
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        } else {
            mConnection.disconnect();
        }
        try {
            mServerURI = new URI(wsuri);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            Log.e("", e.getLocalizedMessage());
        } catch (WebSocketException e) {
            Log.e("", e.getLocalizedMessage());
        }

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
        JSONObject jsonObject;
        try {
            // Applies a pushed update to each trade whose XMID matches cpdm. This method does not
            // notify the adapter itself.
            jsonObject = new JSONObject(payload);
            if (!jsonObject.getBoolean("success")) {
                SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
            } else {
                try {
                    JSONObject jsonobj = new JSONObject(jsonObject.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        Trade trade = mListItems.get(i);
                        if (("" + trade.getXMID()).equals(jsonobj.getString("cpdm"))) {
                            trade.setStyle(jsonobj.getString("style"));
                            // Style "cj" or "lp" reloads page 1. The rest of this pass still
                            // updates the trade object, and the loop then ends because the list is
                            // empty.
                            if ("cj".equals(trade.getStyle()) || "lp".equals(trade.getStyle())) {
                                mListItems.clear();
                                pageNo = 1;
                                generateNowTrade();//当某条当前交易结束后，在请求下其他的数据
                            }
                            // The comparison runs before setWTJE overwrites the price, so a
                            // changed price sets Jgbh to 8000. A bid from the current user's KHH
                            // then overrides it with 5000 and records WTJE1.
                            if (jsonobj.getDouble("ZGJ") != Double.valueOf(trade.getWTJE())) {
                                trade.setJgbh("8000");
                            }
                            trade.setWTJE(jsonobj.getDouble("ZGJ"));
                            // 当前用户的出价
                            if (jsonobj.getString("KHH").equals(Global.getInstance().getUser(mContext).getKhh())) {
                                trade.setWTJE1(jsonobj.getDouble("ZGJ"));
                                trade.setJgbh("5000");
                            }

                            // Remaining seconds = (STAMP - fixTakeTime) / 1000; for example,
                            // 125000 and 5000 give "120".
                            trade.setSYSJ(String.valueOf((jsonobj.getLong("STAMP") - jsonobj.getInt("fixTakeTime")) / 1000L));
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

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the socket while the fragment is paused; onResume opens it again.
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    private void TaskTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(999990000, 10000) {

            @Override
            public void onTick(long l) {
                generatesnsy();
            }

            @Override
            public void onFinish() {

            }

        };
        countDownTimer.start();
    }


    private void generatesnsy() {
        // Polls the batch URL in keyids with empty parameters. The body is parsed only when it
        // contains the text "true". Each Snsy is matched to trades by cpdm, updating the price and
        // remaining seconds, and WTJE1 when its KHH is the current user's.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                keyids, params, new RequestCallBack<String>() {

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
                                        sListItems.clear();
                                        Gson gson = new Gson();
                                        java.lang.reflect.Type type = new TypeToken<List<Snsy>>() {
                                        }.getType();
                                        List<Snsy> lists = gson.fromJson(jsonObject.getString("object"), type);
                                        sListItems.addAll(lists);
                                        boolean reload = false;
                                        for (int i = 0; i < mListItems.size(); i++) {
                                            Trade trade = mListItems.get(i);
                                            String CPDM = trade.getXMID() + "";
                                            for (int j = 0; j < sListItems.size(); j++) {
                                                Snsy snsy = sListItems.get(j);
                                                if (CPDM.equals(snsy.getCpdm())) {
                                                    trade.setWTJE(Double.valueOf(snsy.getZGJ()));
                                                    trade.setSYSJ(String.valueOf((snsy.getSTAMP() - snsy.getFixTakeTime()) / 1000L));
                                                    if (snsy.getKHH().equals(Global.getInstance().getUser(mContext).getKhh())) {
                                                        trade.setWTJE1(Double.valueOf(snsy.getZGJ()));
                                                    }
                                                    // A JYZT that differs from the listed trade's value
                                                    // triggers a reload of page 1 after the loop. The
                                                    // price updates are still redrawn by the notify
                                                    // below.
                                                    if(!trade.getJYZT().equals(snsy.getJYZT())){
                                                        reload = true;
                                                    }
                                                }
                                            }
                                        }
                                        if (reload) {
                                            pageNo = 1;
                                            generateNowTrade();
                                        }
                                        nowTradeAdpater.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isAdded()) {
                            SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        }
                    }
                });
    }

}
