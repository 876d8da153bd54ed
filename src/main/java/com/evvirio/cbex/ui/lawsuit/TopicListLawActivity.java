/*
 * Shows one special session's list of items, loaded page by page from a server with optional sort
 * parameters, and keeps each row's figures current. onResume and every tab press reset to page 1
 * and call generateProject, whose background request posts a 200 or 500 message to mHander. A
 * successful page fills mListItems, builds the static wsUrl and keyids from its KEYIDs, starts the
 * per-second countdown on handler (message 3), opens the WebSocket and starts a 10-second poll.
 * Socket pushes and poll results both update ZXJG and djs in place and reload the list when JYZT
 * changes; onStop closes the socket and stops the poll.
 */
package com.evvirio.cbex.ui.lawsuit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProjectAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Snsy;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the list's refresh and load-more gestures and as the observer of the
 * socket connection, so those callbacks arrive on this activity.
 */
public class TopicListLawActivity extends BaseActivity implements XListView.IXListViewListener, WebSocket.WebSocketConnectionObserver {
    private Context mContext;

    //自动刷新
    CountDownTimer countDownTimer;

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.head_img)
    private ImageView head_img;
    @ViewInject(R.id.head_data)
    private TextView head_data;
    @ViewInject(R.id.head_title)
    private TextView head_title;
    @ViewInject(R.id.head_phase)
    private TextView head_phase;
    @ViewInject(R.id.head_number)
    private TextView head_number;
    @ViewInject(R.id.head_watch)
    private TextView head_watch;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.share_topic)
    private TextView share_topic;

    @ViewInject(R.id.tab_mr)
    private TextView tab_mr;
    @ViewInject(R.id.tab_bj)
    private TextView tab_bj;
    @ViewInject(R.id.tab_bjcs)
    private TextView tab_bjcs;
    @ViewInject(R.id.tab_jg)
    private TextView tab_jg;


    @ViewInject(R.id.treasurelist)
    private XListView treasurelist;

    /**
     * Rows shown by the adapter; every successful page response clears it and refills it with only
     * that page, while the countdown, socket and poll code edit its Project objects in place.
     */
    private List<Project> mListItems;
    private ProjectAdpater projectAdpater;
    private int dataCount;

    /**
     * Holds only the latest poll results; it is cleared before each refill.
     */
    private List<Snsy> sListItems;

    /**
     * Page numbers start at 1; onLoadMore raises it before its request and onLoadFailed lowers it
     * again, while clearAll and onResume set it back to 1.
     */
    private int pageNo = 1;
    /**
     * Also drives the end-of-list check in the 200 branch of mHander.
     */
    private int pageSize = 6;
    /**
     * Set to 1 while a load-more request is outstanding, else 0; mHander reads and resets it on
     * every message, so whichever response arrives first consumes the flag.
     */
    private int loadState;
    private int pageCount;


    /**
     * Sort parameters sent with every list request: "0" after clearAll, then "1" or "2" as set by
     * the tab handlers.
     */
    private String jjcs = "0";
    private String price = "0";
    private String endTime = "0";
    /**
     * Toggle flags deciding whether the next press of a tab sends "1" or "2"; clearAll does not
     * reset them, so a tab continues its alternation even after another tab was used.
     */
    private Boolean JJCS = true;
    private Boolean PRICE = true;
    private Boolean ENDTIME = true;

    //专场id
    private String keyid;

    //head
    private String total;
    private String imageId;
    private String title;
    private String content;
    private BitmapUtils bitmapUtils;
    /**
     * Path placed between the host and imageId plus ".jpg" to form the share thumbnail address.
     */
    private String URL = "/LbFiles/zclogo_app/";
    /**
     * The share link is this prefix followed by keyid.
     */
    private String SHAREURL = "https://market.example/page/s/share/zc_prjs?button=1&mobId=123&id=";


    /***************************************************websocket*******************************************************/
    public static String wsUrl;
    /**
     * Static, so shared by every instance of the activity: wsUrl is the socket address and keyids
     * the poll address, both rebuilt from the current page's KEYIDs on each successful load.
     */
    public static String keyids;
    /**
     * Message code for the header response, kept apart from the 200 and 500 codes that mHander
     * uses for list results.
     */
    public static final int GET_HEAD = 600;

    private String ZCBS;
    /**
     * Created once and reused; SocketConnect disconnects it before each reconnect, and onStop
     * disconnects and drops it.
     */
    private WebSocketConnection mConnection;
    private URI mServerURI;

    /***************************************************websocket*******************************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before any view field is used, and keyid is read before generateHead
        // because the header request sends it; initView creates mListItems and the adapter, which
        // onResume clears right after.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_listlaw);
        ViewUtils.inject(this);
        mContext = this;
        bitmapUtils = new BitmapUtils(mContext);

        keyid = getIntent().getStringExtra("ID");

        generateHead();

        initView();


    }


    @Override
    public void onResume() {
        super.onResume();

        // Every return to the screen reloads page 1 with the current sort parameters; because
        // onStop closed the socket and cancelled the poll, the reload's success path reopens both.
        mListItems.clear();
        projectAdpater.notifyDataSetChanged();
        pageNo = 1;
        generateProject();

    }

    private void initView() {

        title_tv.setText("专场标的列表");
        share_topic.setVisibility(View.VISIBLE);


        mListItems = new ArrayList<>();
        sListItems = new ArrayList<>();

        // The adapter holds the same list object, so edits to mListItems followed by
        // notifyDataSetChanged are what redraw the rows.
        projectAdpater = new ProjectAdpater(getBaseContext(), mListItems);
        treasurelist.setEmptyView(null);
        treasurelist.setAdapter(projectAdpater);
        treasurelist.setXListViewListener(this);

        treasurelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list row position is one more than the adapter index, so row 1 opens item 0.
                Project mProject = projectAdpater.getItem(position - 1);
                Intent intent = new Intent(mContext, ProjectLawActivity.class);
                intent.putExtra("KEYID", mProject.getKEYID());
                startActivity(intent);

            }
        });

    }

    @OnClick({R.id.back_img, R.id.tab_mr, R.id.tab_bj, R.id.tab_bjcs, R.id.tab_jg, R.id.share_topic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.share_topic:
                //分享Activity代码。
                UMImage image = new UMImage(mContext, "https://market.example" + URL + imageId + ".jpg");
                UMWeb web = new UMWeb(SHAREURL + keyid);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            // Tab presses go through handler instead of acting here; the price tab posts 4 because
            // code 3 is the countdown tick.
            case R.id.tab_mr:
                handler.sendEmptyMessage(0);
                break;
            case R.id.tab_bj:
                handler.sendEmptyMessage(1);
                break;
            case R.id.tab_bjcs:
                handler.sendEmptyMessage(2);
                break;
            case R.id.tab_jg:
                handler.sendEmptyMessage(4);
                break;
        }
    }

    /**
     * Every callback is empty, so share success, failure or cancel changes nothing on this screen.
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


    private void generateProject() {
        // Runs on a worker thread; the request fields are read when the task runs, not when it is
        // queued, so a later tab press can change them first.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    // These local names shadow the fields, which is why the values are read
                    // through TopicListLawActivity.this.
                    NameValuePair pageNo = new BasicNameValuePair(
                            "pageNo", Integer.toString(TopicListLawActivity.this.pageNo));
                    NameValuePair pageSize = new BasicNameValuePair(
                            "pageSize", Integer.toString(TopicListLawActivity.this.pageSize));
                    NameValuePair id = new BasicNameValuePair(
                            "id", keyid);
                    NameValuePair endTime = new BasicNameValuePair(
                            "endTime", TopicListLawActivity.this.endTime);
                    NameValuePair price = new BasicNameValuePair(
                            "price", TopicListLawActivity.this.price);
                    NameValuePair jjcs = new BasicNameValuePair(
                            "jjcs", TopicListLawActivity.this.jjcs);

                    params.add(pageNo);
                    params.add(pageSize);
                    params.add(id);
                    params.add(endTime);
                    params.add(price);
                    params.add(jjcs);

                    UtilNetCookie net = new UtilNetCookie("https://market.example/service/sszc/sszc_prj/app_sszcgg");
                    // Both outcomes reach mHander as messages (200 with the Result, 500 on
                    // failure), so the UI is updated on the handler's thread rather than on the
                    // worker.
                    net.send(params, new NetCallBack() {
                        @Override
                        public void success(int what, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            TopicListLawActivity.this.mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            TopicListLawActivity.this.mHander.sendEmptyMessage(500);
                        }

                    });
                } catch (Exception e) {
                    // An exception before sending only prints a trace, and no message is posted in
                    // that case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends the pull-to-refresh state and stamps the current time as the last refresh.
     */
    private void onLoad() {
        treasurelist.stopRefresh();
        treasurelist.setRefreshTime(UtilDate.getFromatDateTime());
    }

    /**
     * Only a failed load-more steps pageNo back, and never below 1; for example, if a load-more
     * from page 2 to 3 fails, pageNo returns to 2 and the next load-more asks for 3 again.
     */
    private void onLoadFailed(boolean loadingMore) {
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        treasurelist.stopLoadMore();
        onLoad();
    }

    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The load-more flag is captured and cleared before dispatch, so the header response
            // (GET_HEAD) clears it as well.
            boolean loadingMore = TopicListLawActivity.this.loadState == 1;
            TopicListLawActivity.this.loadState = 0;
            switch (msg.what) {
                case 200:
                    Result result100 = (Result) msg.obj;

                    if (!result100.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result100.getMsg());
                        onLoadFailed(loadingMore);
                    } else {
                        try {
                            // The list is cleared before parsing, so each successful response
                            // shows one page, not an accumulation of pages.
                            mListItems.clear();
                            JSONObject jsonAll = new JSONObject(
                                    result100.getObject());

                            JSONObject jsonObject = jsonAll.getJSONObject("prjList");

                            // An empty array or a total of "0" leaves the list empty and turns
                            // load-more off.
                            if (jsonObject.getString("object").equals("[]") || jsonObject.getString("total").equals("0")) {
                                projectAdpater.notifyDataSetChanged();
                                treasurelist.stopLoadOver();
                                treasurelist.setPullLoadEnable(false);

                            } else {
                                int total = Integer.parseInt(jsonObject.getString("total"));
                                Gson gson = new Gson();
                                List<Project> mProjects = gson.fromJson(
                                        jsonObject.getString("object"),
                                        new TypeToken<List<Project>>() {
                                        }.getType());
                                mListItems.addAll(mProjects);

                                // Builds a comma-separated ID list, and the final substring drops
                                // the trailing comma: KEYIDs 41 and 42 give "41,42," and then
                                // "41,42". This local shadows the static keyids, hence the
                                // class-qualified assignment below.
                                String keyids = "";

                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project project = mListItems.get(i);
                                    keyids += project.getKEYID() + ",";
                                }

                                if (!keyids.equals("")) {
                                    wsUrl = "wss://market.example/websocket/bidInfoServer/marketandroid/more?ids=" + keyids.substring(0, keyids.length() - 1);
                                    TopicListLawActivity.keyids = "https://market.example/service/s/prj/bidInfoList?cpdms=" + keyids.substring(0, keyids.length() - 1);
                                }

                                // isClose is true only for a djs that parses to a positive number;
                                // an absent, "0" or negative djs gives false, and a non-numeric
                                // djs throws and ends this branch in the catch below.
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project project = mListItems.get(i);
                                    String djs = project.getDjs();
                                    if (!StringUtil.isNotNull(project.getDjs()) || djs.equals("0") || Long.parseLong(project.getDjs()) < 0) {
                                        project.setIsClose(false);
                                    } else {
                                        project.setIsClose(true);
                                    }

                                }
                                // Starts the per-second countdown for the new rows; the socket and
                                // the 10-second poll are then restarted for the new ID list.
                                handler.sendEmptyMessage(3);

                                SocketConnect();
                                TaskTime();
                                projectAdpater.notifyDataSetChanged();
                                treasurelist.setSelection(0);
                                treasurelist.setPullLoadEnable(true);
                                // End-of-list check with pageSize 6: a page of fewer than 6 rows,
                                // or a total of exactly 6, ends loading; total 12 on page 2 gives
                                // 12 % 6 == 0 and 12 / 6 == 2, so loading ends, while total 13 on
                                // page 2 keeps load-more on.
                                if (mListItems.size() >= pageSize && total != pageSize) {
                                    if (total % pageSize == 0 && total / pageSize == pageNo) {
                                        treasurelist.stopLoadOver();
                                        treasurelist.setPullLoadEnable(false);
                                    } else {
                                        treasurelist.stopLoadMore();
                                    }
                                } else {
                                    treasurelist.stopLoadOver();
                                    treasurelist.setPullLoadEnable(false);
                                }
                            }
                            // Runs for both the empty and non-empty cases, but is skipped when
                            // parsing throws.
                            onLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 500:
                    // Also reached when the header request fails, because generateHead posts 500
                    // too.
                    SnackUtil.ShowToast(mContext,
                            getString(R.string.get_fail));
                    onLoadFailed(loadingMore);
                    break;

                case GET_HEAD:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        try {
                            // The toast does not stop processing; parsing still goes ahead and any
                            // error lands in the catch.
                            if (TextUtils.isNoData(result.getObject())) {
                                SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                            }
                            JSONObject jsonObject = new JSONObject(result.getObject());

                            JSONObject zcResult = jsonObject.getJSONObject("zcResult");
                            head_title.setText(zcResult.getString("ZCMC"));
                            head_phase.setText("拍卖公告");
                            head_data.setText(UtilDate.strDStr(zcResult.getString("KSRQ")));
                            head_number.setText(zcResult.getString("COUNT_BDS"));
                            head_watch.setText(zcResult.getString("WGCS"));

                            // Title and content are stored for the share dialog; content joins the
                            // session name, the formatted date and the item count.
                            title = head_title.getText().toString();
                            String head_a = head_data.getText().toString();
                            String head_b = head_number.getText().toString();
                            content = title + head_a + " 共" + head_b + "件标的";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    };


    /**
     * Runs on the main thread and handles tab presses (0, 1, 2, 4) and the countdown tick (3).
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // For the default order, clearAll sets every sort parameter to "0" and pageNo
                    // to 1 before the reload, and then this tab is highlighted.
                    clearAll();
                    mListItems.clear();
                    generateProject();
                    tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                    break;
                case 1:
                    clearAll();
                    tab_bj.setTextColor(getResources().getColor(R.color.button_bg));
                    // The first press sends "1" and shows the xtitle label, and the next press
                    // sends "2" and shows the title label, alternating from then on.
                    if (ENDTIME) {
                        endTime = "1";
                        mListItems.clear();
                        generateProject();
                        tab_bj.setText(getString(R.string.xtitle_bj));
                        ENDTIME = false;
                    } else {
                        endTime = "2";
                        mListItems.clear();
                        generateProject();
                        tab_bj.setText(getString(R.string.title_bj));
                        ENDTIME = true;
                    }
                    break;
                case 2:
                    clearAll();
                    tab_bjcs.setTextColor(getResources().getColor(R.color.button_bg));
                    // Same alternation as the end-time tab, applied to jjcs and its label.
                    if (JJCS) {
                        jjcs = "1";
                        mListItems.clear();
                        generateProject();
                        tab_bjcs.setText(getString(R.string.xtitle_jjcs));
                        JJCS = false;
                    } else {
                        jjcs = "2";
                        mListItems.clear();
                        generateProject();
                        tab_bjcs.setText(getString(R.string.title_jjcs));
                        JJCS = true;
                    }
                    break;
                case 3:
                    // Set when any row still has time left, which decides whether another tick is
                    // scheduled.
                    boolean isCurrentPrj = false;
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project project = mListItems.get(i);
                        // An empty djs counts as 0; a non-numeric djs still throws here.
                        long djs = StringUtil.isNotNull(project.getDjs()) ? Long.parseLong(project.getDjs()) : 0;
                        // Each tick lowers djs by one for every row above 1, so "3" becomes "2". A
                        // row at 1 or below triggers a list reload if isClose is set; otherwise it
                        // is pinned at "0".
                        if (djs > 1) {
                            project.setDjs(String.valueOf(djs - 1));
                            isCurrentPrj = true;
                        } else {
                            if (project.getIsClose()) {
                                // Clearing the list while iterating ends the loop early because
                                // size() is now 0, and the reload then refills it.
                                mListItems.clear();
                                generateProject();
                                project.setIsClose(false);
                            } else {
                                project.setDjs("0");
                            }
                        }
                    }
                    projectAdpater.notifyDataSetChanged();
                    // When no row has time left, the tick chain stops until the next successful
                    // load sends 3 again.
                    if (isCurrentPrj) {
                        // 先移除已排队的倒计时消息，避免重复计时
                        handler.removeMessages(3);
                        handler.sendEmptyMessageDelayed(3, 1000);
                    }

                    break;
                case 4:
                    clearAll();
                    tab_jg.setTextColor(getResources().getColor(R.color.button_bg));
                    // Same alternation as the end-time tab, applied to price and its label.
                    if (PRICE) {
                        price = "1";
                        mListItems.clear();
                        generateProject();
                        tab_jg.setText(getString(R.string.xtitle_jg));
                        PRICE = false;
                    } else {
                        price = "2";
                        mListItems.clear();
                        generateProject();
                        tab_jg.setText(getString(R.string.title_jg));
                        PRICE = true;
                    }
                    break;

            }
        }
    };


    @Override
    public void onRefresh() {
        // Pull-to-refresh steps back one page rather than resetting to 1: from page 3 it reloads
        // page 2, and from page 1 it reloads page 1.
        if (pageNo != 1) {
            pageNo--;
        }
        generateProject();
    }

    /**
     * Called by the list when the user pulls past the last row.
     */
    @Override
    public void onLoadMore() {
        // pageNo is raised before the request; a failed load steps it back.
        loadState = 1;
        pageNo++;
        generateProject();
    }

    private void generateHead() {
        // Fetches the header data once, from onCreate; its result arrives at mHander as GET_HEAD
        // or, on failure, as 500.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    NameValuePair id = new BasicNameValuePair(
                            "id", keyid);

                    params.add(id);

                    UtilNetCookie net = new UtilNetCookie("https://market.example/service/s/zc_prjs/app_index");
                    net.send(params, new NetCallBack() {
                        @Override
                        public void success(int what, Result result) {
                            Message msg = new Message();
                            msg.what = GET_HEAD;
                            msg.obj = result;
                            TopicListLawActivity.this.mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            TopicListLawActivity.this.mHander.sendEmptyMessage(500);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void clearAll() {
        // Returns all four tabs to the unselected colour and their xtitle labels and zeroes the
        // sort parameters. Callers then highlight one tab, and the toggle flags stay as they were.
        tab_mr.setTextColor(getResources().getColor(R.color.text_press));
        tab_jg.setTextColor(getResources().getColor(R.color.text_press));
        tab_bjcs.setTextColor(getResources().getColor(R.color.text_press));
        tab_bj.setTextColor(getResources().getColor(R.color.text_press));
        tab_jg.setText(getString(R.string.xtitle_jg));
        tab_bjcs.setText(getString(R.string.xtitle_jjcs));
        tab_bj.setText(getString(R.string.xtitle_bj));
        price = "0";
        endTime = "0";
        jjcs = "0";
        // Resetting pageNo means every tab press requests page 1.
        pageNo = 1;
    }



    /***************************************************websocket*******************************************************/
    public void SocketConnect() {
        // Reuses the connection object and disconnects an earlier session first, so only one
        // socket follows the current ID list.
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        } else {
            mConnection.disconnect();
        }
        try {
            // wsUrl is the static value set by the last successful page; a bad URI or a connect
            // error is swallowed, leaving the rows updated only by the poll.
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            e.getLocalizedMessage();
        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {

    }

    /**
     * Each push is a JSON object with success, msg and an object string; the row whose KEYID
     * equals its cpdm is updated in place.
     */
    @Override
    public void onTextMessage(String payload) {

        try {
            JSONObject object = new JSONObject(payload);
            if (!object.getBoolean("success")) {
                SnackUtil.ShowToast(mContext, object.getString("msg"));
            } else {
                try {
                    JSONObject objec = new JSONObject(object.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project project = mListItems.get(i);
                        String cpdm = project.getKEYID() + "";
                        if (cpdm.equals(objec.getString("cpdm"))) {
                            // A pushed ZGJ that differs from the row's ZXJG counts as a new bid
                            // and raises BJZCS by one; an equal value leaves BJZCS alone.
                            Boolean samePrice = Double.valueOf(objec.getString("ZGJ")).doubleValue() == Double.valueOf(project.getZXJG()).doubleValue();

                            if (!samePrice) {
                                mListItems.get(i).setBJZCS((Integer.parseInt(mListItems.get(i).getBJZCS()) + 1) + "");
                            }
                            // ZXJG is stored as the double's text, so 1500 becomes "1500.0".
                            mListItems.get(i).setZXJG(objec.getDouble("ZGJ") + "");

                            // djs is STAMP minus fixTakeTime, divided by 1000 with integer
                            // division: 65500 - 500 = 65000 gives "65".
                            long dje = objec.getLong("STAMP") - objec.getInt("fixTakeTime");
                            mListItems.get(i).setDjs(String.valueOf(dje / 1000));

                            // A changed JYZT reloads the whole list from the server with the
                            // current page and sort.
                            if (!project.getJYZT().equals(objec.getString("JYZT"))) {
                                generateProject();
                            }
                        }
                    }
                    projectAdpater.notifyDataSetChanged();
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
     * Cancels any earlier timer so only one poll runs. At 10000 ms per tick, 999990000 ms allows
     * 99999 ticks, so in practice it polls every 10 seconds until onStop cancels it.
     */
    private void TaskTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(999990000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick posts a request to the static keyids address.
                generatesnsy();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * 获取时间延迟
     */
    private void generatesnsy() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();


        http.send(HttpRequest.HttpMethod.POST, TopicListLawActivity.keyids, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed only if it contains "true"; otherwise the response is ignored
                // without any message.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        if (!object.getBoolean("success")) {
                            SnackUtil.ShowToast(mContext, object.getString("msg"));
                        } else {
                            try {
                                // The previous poll results are dropped so that only this response
                                // is matched.
                                sListItems.clear();
                                Gson gson = new Gson();
                                List<Snsy> NewList = gson.fromJson(object.getString("object"), new TypeToken<List<Snsy>>() {
                                }.getType());
                                sListItems.addAll(NewList);

                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project project = mListItems.get(i);
                                    String cpdm = project.getKEYID() + "";
                                    for (int j = 0; j < sListItems.size(); j++) {
                                        Snsy snsy = sListItems.get(j);
                                        if (cpdm.equals(snsy.getCpdm())) {
                                            // A ZGJ of 0 falls back to QPJ, so a row with no bids
                                            // shows QPJ as its ZXJG.
                                            if (Double.valueOf(snsy.getZGJ()).doubleValue() == 0) {
                                                mListItems.get(i).setZXJG(project.getQPJ());
                                            } else {
                                                mListItems.get(i).setZXJG(snsy.getZGJ());
                                            }

                                            // Uses the same djs rule as the socket path.
                                            long djs = snsy.getSTAMP() - snsy.getFixTakeTime();
                                            mListItems.get(i).setDjs(String.valueOf(djs / 1000));

                                            // Matching is a nested loop over rows and results, and
                                            // a JYZT change triggers a full reload.
                                            if (!project.getJYZT().equals(snsy.getJYZT())) {
                                                generateProject();
                                            }
                                        }
                                    }

                                }

                                projectAdpater.notifyDataSetChanged();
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
                // A failed poll only shows a toast, and the timer keeps ticking.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });


    }


    @Override
    public void onStop() {
        super.onStop();
        // Nulling the connection makes the next SocketConnect create a new one; onResume reloads
        // the list and so restarts both the socket and the poll.
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
    /***************************************************websocket*******************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish share flows that returned
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
