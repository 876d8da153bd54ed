/*
 * Shows the user's followed projects as a paged list and lets them bid on one from its row.
 * generateTopic fetches a page on a worker thread and hands the reply to mHander on the main
 * thread. mHander appends the rows to mListItems, which the adapter shares, and builds the keyids
 * price URL. It also starts a one-second tick that counts down each row. Live prices arrive over
 * the WebSocket, which is opened in onResume and closed in onPause. A bid runs in stages that
 * share the fields keyid, wtje, djzj, CLASS and BJSFYXBM: the row's quick-bid listener sets them,
 * generateYE (balance check) and generateFEE (fee) follow, then a confirm dialog and a submit
 * call, and on success generatesnsy refreshes the prices.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.QuickFocusAdpater;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Snsy;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.PayBZJActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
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
import com.evvirio.cbex.view.dialog.DisConfirmDialog;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.evvirio.cbex.view.dialog.OfferFDDialog;
import com.evvirio.cbex.view.dialog.QuickOfferDialog;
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
 * Implements the WebSocket observer so that socketConnect can pass this fragment to connect;
 * onTextMessage is the only callback that does anything.
 */
public class QuickFouseFragment extends Fragment implements WebSocket.WebSocketConnectionObserver {
    private Context mContext;
    /**
     * One-based page number sent to the server. Refreshes reset it to 1, a scroll to the bottom
     * adds one, and a failed load of a later page takes it back by one.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Latch for paging: 0 while idle, 1 after a scroll has asked for the next page. mHander sets
     * it back to 0 on every message except the tick, so another scroll cannot request a page
     * before the reply arrives.
     */
    private int loadState;
    /**
     * The same list object is handed to the adapter, so changing it here and then calling
     * notifyDataSetChanged redraws the rows. The handler, the socket callback and generatesnsy all
     * change it.
     */
    private List<Project> mListItems;
    private QuickFocusAdpater myFocusAdpater;
    private int pageCount;
    private int dataCount;
    /**
     * Sent as the "search" parameter. It is null until a search or a swipe refresh sets it, and a
     * swipe refresh sets it to an empty string.
     */
    private String search;
    /**
     * Price-refresh URL built after each successful list load from the KEYIDs of all loaded rows.
     * generatesnsy posts to it, and it stays null until a load returns at least one row.
     */
    private String keyids;
    private CountDownTimer countDownTimer;
    /**
     * From here down to fdkyzj, these fields hold the state of the bid in progress. The quick-bid
     * listener sets the row's values, generateFEE fills sxf and generateYE fills fdkyzj. The
     * dialogs and submit calls read them later, so a second bid started before the first ends
     * overwrites them.
     */
    private String CLASS;
    private String BJSFYXBM;
    private String keyid;
    private String wtje;
    private String djzj;
    private String sxf;
    private String fdkyzj;
    /**
     * Price snapshot from the latest generatesnsy reply. It is cleared and refilled each time.
     */
    private List<Snsy> sListItems;
    /**
     * Row currently being bid on. The confirm button of the submit-error dialog reads its jylx and
     * KEYID.
     */
    Project project;
    /**
     * Only onDialogBJ assigns this, so that generateTJBJ can close the quick-offer dialog after a
     * successful submit.
     */
    QuickOfferDialog quickOfferDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_fouse, container, false);
        // Injection fills the @ViewInject fields and binds @OnClick before initView uses
        // focus_listview and focus_swipe.
        ViewUtils.inject(this, view);
        // mContext must be set before initView, because the adapter and the dialogs are built with
        // it.
        this.mContext = getActivity();
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible, this starts a fresh load of page 1.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //fragment可见，重新刷新列表装载服务器数据
            pageNo = 1;
            generateTopic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and reopens the socket. socketConnect disconnects an
        // existing connection before connecting again.
        pageNo = 1;
        generateTopic();
        socketConnect("wss://trade.example/websocket/bidInfoServer/marketandroid/all");
    }

    public void initView() {
        // Both lists are created once here, and the adapter keeps its reference to mListItems for
        // the fragment's life.
        mListItems = new ArrayList<>();
        sListItems = new ArrayList<>();
        myFocusAdpater = new QuickFocusAdpater(mContext, mListItems);
        focus_listview.setAdapter(myFocusAdpater);
        focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing is checked in order: CLASS "1F" first, then jylx "pm", then "sszc", and
                // otherwise the general detail page. Each page gets the row's KEYID.
                Project project = myFocusAdpater.getItem(position);
                if ("1F".equals(project.getCLASS())){
                    Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                } else if ("pm".equals(project.getJylx())) {
                    Intent intent = new Intent(getActivity(), ProjectNoticeActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                } else if ("sszc".equals(project.getJylx())) {
                    Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                }
                // This check stands apart from the chain above, so a "JP" row opens two screens.
                // For example, a "JP" row with jylx "pm" starts ProjectNoticeActivity and then
                // BusBidDetailActivity.
                if ("JP".equals(project.getCLASS())) {
                    BusBidDetailActivity.start(getActivity(),project.getKEYID(),project.getXMMC());
                }
            }
        });

        //报价
        myFocusAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // Captures the row's values for the bid stages that follow, because the network
                // callbacks and dialogs read these fields and not the row.
                project = mListItems.get(position);
                keyid = project.getKEYID();
                djzj = project.getBZJ_BM();
                // The bid amount is the current price plus JJFD. For example, ZXJG "1000" and JJFD
                // 50 give 1050.0, stored as "1050.0". A ZXJG that is not numeric, or null, throws
                // here before any request is sent.
                double zjyj = Double.valueOf(project.getZXJG()) + project.getJJFD();
                wtje = zjyj + "";
                CLASS = project.getCLASS();
                BJSFYXBM = project.getBJSFYXBM();
                // When BJSFYXBM is "3", the balance check in generateYE runs first and goes on to
                // generateFEE only if the result code allows it. Any other value goes straight to
                // the fee request.
                if ("3".equals(project.getBJSFYXBM())) {
                    generateYE();
                } else {
                    generateFEE();
                }
            }
        });

        //listview onscroll
        focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row in view. The latch check stops
                // a second page request while one is pending.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (loadState == 0) {
                        pageNo = pageNo + 1;
                        generateTopic();
                        // The latch can be set after the request has started because the reply
                        // reaches mHander through the main thread's queue, so it cannot be handled
                        // before this line runs.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //swiperefresh
        focus_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh drops any search filter, puts back the search prompt and
                // reloads page 1. mHander stops the spinner when the 200 or 500 reply arrives.
                pageNo = 1;
                search = "";
                search_focus.setText(getString(R.string.msg_search));
                generateTopic();
            }
        });
    }

    /**
     * Runs on the main thread. Message 200 carries a list response. Message 500 (network failure)
     * clears the latch and the refresh spinner above and steps a failed next page back. Message 3
     * is the one-second countdown tick.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 3) {
                loadState = 0;
                focus_swipe.setRefreshing(false);
            }
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            String object = result.getObject();
                            TextUtils.isNoData(object);
                            // On page 1 the old rows are cleared before parsing. If parsing then
                            // throws, the list stays empty and the exception is only printed.
                            if (pageNo == 1) {
                                mListItems.clear();
                                myFocusAdpater.notifyDataSetChanged();
                            }
                            List<Project> list = new Gson().fromJson(object, new TypeToken<List<Project>>() {
                            }.getType());
                            // Later pages are appended, so mListItems holds every page loaded so
                            // far.
                            mListItems.addAll(list);
                            String str = "";
                            // For example, rows with KEYIDs 11 and 12 give "11,12,". The substring
                            // drops the trailing comma, so the URL ends "cpdms=11,12".
                            for (int i = 0; i < mListItems.size(); i++) {
                                str = str + mListItems.get(i).getKEYID() + ",";
                            }
                            if(!str.equals("")) {
                                keyids = "https://trade.example/service/s/prj/bidInfoList?cpdms=" + str.substring(0, str.length() - 1);
                            }
                            for (int i = 0; i < mListItems.size(); i++) {
                                Project m = mListItems.get(i);
                                // isClose is true only when djs is a number greater than 0. For
                                // example, "5" gives true, while "0" and "-3" give false. Only
                                // rows marked this way make the tick reload the list when their
                                // countdown runs out.
                                if (!m.getDjs().equals("0") && StringUtil.isNotNull(m.getDjs()) && Long.valueOf(m.getDjs()) >= 0) {
                                    m.setIsClose(true);
                                } else {
                                    m.setIsClose(false);
                                }
                            }
                            // Starts the countdown loop for the rows just loaded. The first tick
                            // runs as soon as this message is handled.
                            mHander.sendEmptyMessage(3);
                            myFocusAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The server reported a failure, so the page number steps back and the
                        // next scroll asks for the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    }
                    break;
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    break;
                case 3:
                    boolean flag = false;
                    // Each tick lowers djs, the seconds left, by one while it is above 1, and flag
                    // keeps the loop running. For example, "3" shows 3, then 2, then 1. On the
                    // next tick a row with isClose set clears the list and reloads page 1, and
                    // other rows are pinned to "0".
                    for (int index = 0; index < mListItems.size(); index++) {
                        Project project = mListItems.get(index);
                        long djs = Long.parseLong(project.getDjs());
                        long jgbh = Long.parseLong(project.getJgbh());
                        if (djs > 1) {
                            djs = djs - 1;
                            flag = true;
                            project.setDjs(String.valueOf(djs));
                        } else if (project.getIsClose()) {
                            mListItems.clear();
                            pageNo = 1;
                            generateTopic();
                            // Clearing isClose makes the expiry reload happen once for a row, not
                            // on every tick.
                            project.setIsClose(false);
                        } else {
                            project.setDjs("0");
                        }
                        // jgbh drops by 1000 on each tick until it reaches "0". The socket sets it
                        // to "8000", which then goes 7000, 6000 and so on to 1000, and then 0,
                        // which is eight ticks. It only moves while some row's djs is still above
                        // 1, because otherwise the loop stops.
                        if (jgbh > 1000) {
                            jgbh = jgbh - 1000;
                            project.setJgbh(String.valueOf(jgbh));
                        } else {
                            project.setJgbh("0");
                        }
                    }
                    myFocusAdpater.notifyDataSetChanged();
                    if (flag) {
                        // The 200 reply also posts message 3, so pending ticks are removed first,
                        // leaving at most one queued tick and keeping the countdown at one step
                        // per second.
                        mHander.removeMessages(3);
                        mHander.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };
    @ViewInject(R.id.search_focus)
    private TextView search_focus;

    @OnClick({R.id.search_focus})
    private void onClick(View view) {
        if (view.getId() == R.id.search_focus) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra(SearchActivity.LAST, SearchActivity.FOCUSLIST);
            // The result is handled in onActivityResult by resultCode; the request code 1000 is
            // not checked there.
            startActivityForResult(intent, 1000);
        }
    }

    @ViewInject(R.id.focus_listview)
    private ListView focus_listview;
    @ViewInject(R.id.focus_swipe)
    private SwipeRefreshLayout focus_swipe;

    private void generateTopic() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                // The request runs on a UtilThread worker, and the callbacks only post messages,
                // so all list and view changes happen in mHander on the main thread.
                try {
                    List<NameValuePair> list = new ArrayList<>();
                    // The local variables share the field names, so the fields are read through
                    // QuickFouseFragment.this. They are read when the task runs, not when
                    // generateTopic is called.
                    NameValuePair pageNo = new BasicNameValuePair("pageNo", Integer.toString(QuickFouseFragment.this.pageNo));
                    NameValuePair pageSize = new BasicNameValuePair("pageSize", Integer.toString(QuickFouseFragment.this.pageSize));
                    NameValuePair search = new BasicNameValuePair("search", QuickFouseFragment.this.search);
                    list.add(pageNo);
                    list.add(pageSize);
                    list.add(search);
                    // The cookie helper posts pageNo, pageSize and search. success carries the
                    // Result as message 200, and failed sends an empty message 500.
                    UtilNetCookie cookie = new UtilNetCookie("https://trade.example/service/psncenter/ksbj/app_wdgz");
                    cookie.send(list, new NetCallBack() {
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

    private void generateFEE() {
        // Fee request for the pending bid, sent with the row id and the bid amount wtje.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtje", wtje);
        utils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/prj/bidClearFee", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                // The progress dialog created in onStart is dismissed in both onSuccess and
                // onFailure.
                colaProgress = ColaProgress.showCP(mContext, "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // Stores the fee in sxf for the dialog. BJSFYXBM "3" leads to the dialog
                        // that also shows the deposit and balance, and any other value to the
                        // plain quick-offer dialog.
                        sxf = object.getString("FID_QSFY");
                        if ("3".equals(BJSFYXBM)) {
                            onDialogFDBJ();
                        } else {
                            onDialogBJ();
                        }
                    } else {
                        // If the reply is not valid JSON, it is only printed, with no toast, and
                        // no dialog opens.
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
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

    private void generateYE() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // Balance check for the row, sent as cpdm. It is reached only when BJSFYXBM is "3".
        params.addBodyParameter("cpdm", keyid);
        utils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/psncenter/wdzc/app_checkBj", params, new RequestCallBack<String>() {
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
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray array = new JSONArray(jsonObject.getString("object"));
                        // Only the first element of the object array is read. An empty array
                        // throws a JSONException here, which is printed, and the bid stops with no
                        // message.
                        String fid_code = array.getJSONObject(0).getString("FID_CODE");
                        String fid_kyzj = array.getJSONObject(0).getString("FID_KYZJ");
                        // Kept for onDialogFDBJ, which shows this balance.
                        fdkyzj = fid_kyzj;
                        // A FID_CODE equal to this value stops the bid and opens the recharge
                        // dialog with the balance and the deposit. Any other code goes on to the
                        // fee request.
                        if ("-207424001".equals(fid_code)) {
                            onDialogCz(fid_kyzj, djzj);
                        } else {
                            generateFEE();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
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

    private void generateTJBJ() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // Submits the bid amount as wtjg for the row's id. generateXZSWTJBJ does the same for
        // CLASS "1F" rows against another endpoint.
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        utils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/prj/submitWt", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(getActivity(), "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On success this closes the quick-offer dialog, shows a toast only while the
                    // fragment is attached (getActivity can be null after detach), and refreshes
                    // prices for the listed rows.
                    if (jsonObject.getBoolean("success")) {
                        if (quickOfferDialog != null) {
                            quickOfferDialog.dismiss();
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), getActivity().getString(R.string.pro_bjsucc));
                        }
                        generatesnsy();
                    } else {
                        // For code "-940006" a dialog is shown whose confirm button opens the
                        // row's detail page. It routes on jylx the same way a row tap does, but
                        // without the "1F" branch.
                        if ("-940006".equals(jsonObject.getString("code"))) {
                            DisConfirmDialog.Builder builder = new DisConfirmDialog.Builder(mContext);
                            builder.setTitle("温馨提示");
                            builder.setContent(jsonObject.getString("msg"));
                            builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
                                @Override
                                public void onClick(View view) {
                                    if (quickOfferDialog != null) {
                                        quickOfferDialog.dismiss();
                                    }
                                    if ("pm".equals(project.getJylx())) {
                                        Intent intent = new Intent(getActivity(), ProjectNoticeActivity.class);
                                        intent.putExtra("KEYID", project.getKEYID());
                                        startActivity(intent);
                                    } else if ("sszc".equals(project.getJylx())) {
                                        Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
                                        intent.putExtra("KEYID", project.getKEYID());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                                        intent.putExtra("KEYID", project.getKEYID());
                                        startActivity(intent);
                                    }
                                }
                            });

                            builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            builder.create().show();
                        } else {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast is skipped once the fragment is detached, but the progress dialog is
                // still dismissed.
                if (isAdded()) {
                    SnackUtil.ShowToast(getActivity(), s);
                }
                colaProgress.dismiss();
            }
        });
    }

    private void generateXZSWTJBJ() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("wtjg", wtje);
        // Submit for CLASS "1F" rows. Its code "-940006" dialog always opens
        // XzswProjectDetaActivity for the pending row.
        utils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/xzsw_prj/submitWt", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(getActivity(), "报价中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getBoolean("success")) {
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), getActivity().getString(R.string.pro_bjsucc));
                        }
                        generatesnsy();
                    } else {
                        if ("-940006".equals(jsonObject.getString("code"))) {
                            DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
                            builder.setTitle("温馨提示");
                            builder.setContent(jsonObject.getString("msg"));
                            builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
                                @Override
                                public void onClick(View view) {
                                    if (quickOfferDialog != null) {
                                        quickOfferDialog.dismiss();
                                    }
                                    Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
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
                        } else {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) {
                    SnackUtil.ShowToast(getActivity(), s);
                }
                colaProgress.dismiss();
            }
        });
    }

    //第一次对话框
    public void onDialogBJ() {
        QuickOfferDialog.Builder builder = new QuickOfferDialog.Builder(mContext);
        // Shows the bid amount and fee formatted by readMoney. Confirm picks the submit endpoint
        // by CLASS.
        builder.setTitle("￥" + TextUtils.readMoney(wtje));
        builder.setContent("￥" + TextUtils.readMoney(sxf));
        //确定按钮
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if ("1F".equals(CLASS)) {
                    generateXZSWTJBJ();
                } else {
                    generateTJBJ();
                }
            }
        });
        //取消按钮
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });
        // The dialog is kept so generateTJBJ can close it after a successful submit.
        quickOfferDialog = builder.create();
        quickOfferDialog.show();
    }

    //第一次对话框
    public void onDialogFDBJ() {
        // Reached only through generateYE and then generateFEE, because BJSFYXBM is "3". So fdkyzj
        // already holds the balance from this bid's check when the amount, fee, deposit and
        // balance are shown.
        OfferFDDialog.Builder builder = new OfferFDDialog.Builder(mContext);
        builder.setAmount("￥" + TextUtils.readMoney(wtje));
        builder.setTitle("￥" + TextUtils.readMoney(sxf));
        builder.setContent("￥" + TextUtils.readMoney(djzj));
        builder.setContent2("￥" + TextUtils.readMoney(fdkyzj));
        //确定按钮
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                if ("1F".equals(CLASS)) {
                    generateXZSWTJBJ();
                }else {
                    generateTJBJ();
                }
            }
        });
        //取消按钮
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }

    //底部弹窗
    public void onDialogCz(String fdkyzj, String djzj) {
        // The parameters have the same names as the fields. The caller passes the balance and
        // deposit from generateYE, and both are shown as they are, without readMoney.
        RechargeDialog.Builder builder = new RechargeDialog.Builder(mContext);
        builder.setTitle("￥" + fdkyzj);
        builder.setContent("￥" + djzj);
        //确定按钮
        builder.setSingleButton("交纳保证金", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Opens the deposit payment screen with LAST "cz" and the pending row's keyid.
                Intent intent = new Intent(mContext, PayBZJActivity.class);
                intent.putExtra("LAST", "cz");
                intent.putExtra("KEYID", keyid);
                startActivity(intent);
            }
        });
        //取消按钮
        builder.setCancelButton("关闭", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }

    private void generatesnsy() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Posts to the keyids URL built from every loaded row, so one reply can update all rows.
        utils.send(HttpRequest.HttpMethod.POST, keyids, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsing only starts if the body contains the text "true"; any other body is
                // ignored without a message.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            try {
                                sListItems.clear();
                                List<Snsy> list = new Gson().fromJson(jsonObject.getString("object"), new TypeToken<List<Snsy>>() {
                                }.getType());
                                sListItems.addAll(list);
                                boolean changed = false;
                                // Each row is matched against every snapshot entry by cpdm, which
                                // is n times m comparisons.
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project project = mListItems.get(i);
                                    String s = project.getKEYID() + "";
                                    for (int k = 0; k < sListItems.size(); k++) {
                                        Snsy s0 = sListItems.get(k);
                                        if (s.equals(s0.getCpdm())) {
                                            // A ZGJ of 0 makes the row show QPJ as its price;
                                            // otherwise ZGJ is shown.
                                            if (Double.valueOf(s0.getZGJ()) == 0) {
                                                project.setZXJG(project.getQPJ());
                                            } else {
                                                project.setZXJG(s0.getZGJ());
                                            }
                                            // The countdown is the difference in milliseconds
                                            // divided down to whole seconds. For example, STAMP
                                            // 95000 and fixTakeTime 5000 give 90000 ms, which sets
                                            // djs to "90". Integer division drops any remainder.
                                            long takeTime = s0.getSTAMP() - s0.getFixTakeTime();
                                            project.setDjs(String.valueOf(takeTime / 1000));
                                            if (!project.getJYZT().equals(s0.getJYZT())) {
                                                changed = true;
                                            }
                                        }
                                    }
                                }
                                // If any matched row's JYZT differs from the snapshot, page 1 is
                                // reloaded once after the loop, not once per row.
                                if (changed) {
                                    pageNo = 1;
                                    generateTopic();
                                }
                                myFocusAdpater.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private WebSocketConnection mConnection;
    private URI mServerURI;
    public static String wsUrl;

    public void socketConnect(String wsUrl) {
        try {
            // One connection object is reused. An open connection is disconnected before
            // connecting to the new URI.
            if (mConnection == null) {
                mConnection = new WebSocketConnection();
            } else {
                mConnection.disconnect();
            }
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException | WebSocketException e) {

        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {

    }

    @Override
    public void onTextMessage(String payload) {
        try {
            // The payload wraps a JSON string under "object" that carries cpdm, style, ZGJ, STAMP
            // and fixTakeTime for one project.
            JSONObject jsonObject = new JSONObject(payload);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                try {
                    JSONObject object = new JSONObject(jsonObject.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project project = mListItems.get(i);
                        String s = project.getKEYID() + "";
                        String cpdm = object.getString("cpdm");
                        if (s.equals(cpdm)) {
                            project.setStyle(object.getString("style"));
                            // Style "cj" or "lp" clears the list and reloads page 1. The cleared
                            // list has size 0, so the loop ends after this row.
                            if ("cj".equals(project.getStyle()) || "lp".equals(project.getStyle())) {
                                mListItems.clear();
                                pageNo = 1;
                                generateTopic();
                            }
                            // When the pushed price differs from the shown price, jgbh is set to
                            // "8000" for the tick to count down, and BJZCS is set to "1".
                            if ((object.getDouble("ZGJ") != Double.valueOf(project.getZXJG()))) {
                                project.setJgbh("8000");
                                project.setBJZCS("1");
                            }
                            // ZGJ is stored as double text, so 1050 becomes "1050.0".
                            project.setZXJG(object.getDouble("ZGJ") + "");
                            long takeTime = object.getLong("STAMP") - object.getInt("fixTakeTime");
                            // Same seconds calculation as in generatesnsy. The adapter is not
                            // notified here, so rows show these values at the next
                            // notifyDataSetChanged, such as the one-second tick.
                            project.setDjs(String.valueOf(takeTime / 1000));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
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
        // Closing the socket while paused stops pushed updates to the list. onResume reconnects.
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A FOCUS result carries the search text under "result". The rows are cleared and a
            // load is sent with that text and the current pageNo.
            if (resultCode == SearchActivity.FOCUS) {
                Bundle extras = data.getExtras();
                search = extras.getString("result");
                search_focus.setText(search);
                mListItems.clear();
                myFocusAdpater.notifyDataSetChanged();
                generateTopic();
            } else if (resultCode == SearchActivity.NOTNULL) {
                // A NOTNULL result only blanks the label. The search field is left unchanged, so
                // later loads still send the previous query.
                search_focus.setText("");
            }
        }
    }
}
