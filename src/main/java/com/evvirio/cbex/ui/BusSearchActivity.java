/*
 * Shows a paged, sortable and filterable list of project rows for a search keyword, and keeps each
 * row's bid state current. onCreate requests filter options and page 1 together. Every later load
 * sets pageNo, sortTag or the filter fields and then calls generateProject again: pull-to-refresh,
 * load-more, a sort click, a filter result and a search result all work this way. That call
 * replaces the list on page 1 and appends on later pages. After each non-empty load, generatesnsy
 * patches bid info into all loaded rows, and pushes from the WebSocket opened in initView make
 * getBidItem refetch single rows.
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusProjectAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.bean.SocketProject;
import com.evvirio.cbex.cinterface.SortBarClickListener;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.minibus.BusMiniFilterActivity;
import com.evvirio.cbex.ui.minibus.SortTopicListBar;
import com.evvirio.cbex.ui.property.PropertyFilterActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces, so this one activity is the WebSocket observer, the sort
 * bar listener and the refresh delegate. Most of those callbacks end in a field change plus a
 * reload.
 */
public class BusSearchActivity extends BaseActivity implements
        WebSocket.WebSocketConnectionObserver, SortBarClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * 搜索
     */
    @ViewInject(R.id.search_add)
    TextView search_add;
    @ViewInject(R.id.mlistview)
    ListView mlistview;
    /**
     * 总共多少页
     */
    private int totalPageNum;

    /**
     * 当前页序
     */
    private int pageNo = 1;

    /**
     * 页大小
     */
    private int pageSize = 10;
    /**
     * 总共多少条
     */
    private int total;
    /**
     * 搜索名字
     */
    private String search;
    /**
     * Rows shown by the list view. The adapter is built on this exact instance in initView, so the
     * list must be mutated rather than reassigned, and each change needs notifyDataSetChanged to
     * reach the screen.
     */
    private List<BusProject> mListItems;
    private BusProjectAdpater projectAdpater;
    //排序
    @ViewInject(R.id.bussortbar)
    SortTopicListBar sortbar;
    /**
     * Sent as sortTag with each page request. It stays empty until the sort bar is used, and then
     * holds one of "0" to "4" as set by the three sort callbacks. A new search or filter result
     * keeps the current value.
     */
    private String sortTag = "";
    //筛选
    private String czfy, zt, bzj, qsj, zgxj;

    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout mRefreshLayout;
    /**
     * Placeholder made visible in place of the list whenever a load leaves mListItems empty.
     */
    @ViewInject(R.id.rl_null)
    private RelativeLayout rl_null;
    /**
     * 服务器URI
     */
    private URI mServerURI;
    /**
     * WebSocket连接
     */
    private WebSocketConnection mConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search);
        // Fills the @ViewInject fields. initView dereferences them, so injection has to come
        // first.
        ViewUtils.inject(this);
        initView();
        // Filter options and page 1 are requested at the same time, and neither callback waits for
        // or reads the other's result.
        generateFilter();
        generateProject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the push connection opened through SocketConnect in initView when the screen is
        // destroyed.
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    /**
     * Entry point for other screens. The keyword travels as the "search" extra, which initView
     * reads into search and generateProject sends as keyWord.
     */
    public static void start(Context context, String search) {
        Intent intent = new Intent(context, BusSearchActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    private void initView() {
        search = getIntent().getStringExtra("search");
        // Registers this activity as the bar's listener, so its clicks arrive in onDefaultClick,
        // onLeftClick and onRightClick below.
        sortbar.setData("默认", "竞价开始时间", "最高限价", this);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mActivity, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mListItems = new ArrayList<>();
        // The adapter shares mListItems, which is why later code only clears, adds to or sets
        // elements of that list.
        projectAdpater = new BusProjectAdpater(mActivity, mListItems);
        mlistview.setAdapter(projectAdpater);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusProject busProject = mListItems.get(position);
                // The detail screen receives the row's KEYID and BDWMC as they are at click time;
                // the row may later be replaced by getBidItem.
                BusBidDetailActivity.start(mActivity, busProject.getKEYID(), busProject.getBDWMC());
            }
        });
        // Opened once per screen. Pushes arrive in onTextMessage, which matches them against
        // whatever rows are loaded at that moment.
        SocketConnect("wss://auction.example/websocket/bidInfoServer/jpxkczclistandroid/all");
    }

    /**
     * Fetches filter options once and stores the raw object string in shared preferences under
     * "remmenber_filter"; nothing on this screen reads that key back. A reply with success false
     * shows its msg, and a transport failure shows a generic toast.
     */
    private void generateFilter() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(BusSearchActivity.this);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/jpxkc/search/app_index", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject fileObject = new JSONObject(arg0.result);
                    if (!fileObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mActivity, fileObject.getString("msg"));
                    } else {
                        SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_filter", fileObject.getString("object"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts one page request built from the current pageNo, pageSize, sortTag, the five filter
     * fields and the keyword, so callers change those fields first and then call this. cpdm is
     * always sent empty here, whereas getBidItem fills it to ask for a single project.
     */
    private void generateProject() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(BusSearchActivity.this);

        requestParams.addBodyParameter("pageNo", Integer.toString(pageNo));
        requestParams.addBodyParameter("pageSize", Integer.toString(pageSize));
        requestParams.addBodyParameter("sortTag", sortTag);
        //筛选
        requestParams.addBodyParameter("cpdm", "");
        requestParams.addBodyParameter("czfy", czfy);
        requestParams.addBodyParameter("zt", zt);
        requestParams.addBodyParameter("bzj", bzj);
        requestParams.addBodyParameter("qsj", qsj);
        requestParams.addBodyParameter("zgxj", zgxj);

        requestParams.addBodyParameter("keyWord", search);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/jpxkc/search/app_prj_li", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Undoes the pageNo++ made by load-more, so the next attempt asks for the same
                // page again. Page 1 is never lowered to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject fileObject = new JSONObject(arg0.result);
                    if (!fileObject.getBoolean("success")) {
                        // Same rollback as in onFailure, for a reply that arrives but reports
                        // success false.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mActivity, fileObject.getString("msg"));
                    } else {
                        // Clearing only when the reply arrives keeps the old rows visible during a
                        // refresh or a sort. Page 1 always replaces the list; later pages append
                        // to it.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        JSONObject jsonObject = fileObject.getJSONObject("object");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("prjList");
                        Gson gson = new Gson();
                        // The page sits at object.prjList.object as a JSON array and is decoded
                        // straight into BusProject rows.
                        List<BusProject> projects = gson.fromJson(jsonObject1.getString("object"), new TypeToken<List<BusProject>>() {
                        }.getType());
                        mListItems.addAll(projects);
                        /** 总共多少条 */
                        total = Integer.parseInt(jsonObject1.getString("total"));
                        // Ceiling division. For example, total 23 with pageSize 10 gives (23 + 9)
                        // / 10 = 3 pages, and total 0 gives 0 pages.
                        totalPageNum = (total + pageSize - 1) / pageSize;
                        projectAdpater.notifyDataSetChanged();
                        // Checks the whole list rather than this page, so an empty later page
                        // still leaves the earlier rows on screen.
                        if (mListItems.size() == 0) {
                            rl_null.setVisibility(View.VISIBLE);
                            mlistview.setVisibility(View.GONE);
                        } else {
                            rl_null.setVisibility(View.GONE);
                            mlistview.setVisibility(View.VISIBLE);
                            // Every non-empty load re-requests bid info for all loaded rows,
                            // including the rows from earlier pages.
                            generatesnsy();
                        }
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Comma-joined KEYIDs of the rows sent in the last bid info request. Being public and static,
     * the value is shared across instances and stays after this activity ends.
     */
    public static String keyids;

    /**
     * Sends every loaded KEYID in one request and merges two lists from the reply into the rows by
     * key. wgcsList supplies WGCS, matched on XMID. bidInfoList supplies BDWZT_ZW, ZGJ (stored as
     * ZXJG), COUNT and STAMP, matched on cpdm.
     */
    private void generatesnsy() {
        keyids = "";
        for (BusProject busProject : mListItems) {
            keyids = keyids + busProject.getKEYID() + ",";
        }
        if (!TextUtils.isNull(keyids)) {
            // For KEYIDs A and B the loop builds "A,B,", and this substring drops the final comma
            // to leave "A,B".
            keyids = keyids.substring(0, keyids.length() - 1);
        }
        HttpUtils httpUtils = new HttpUtils();
        // A bare RequestParams is used here instead of GlobalUtil.getParams, so cpdms is the only
        // parameter this request adds.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("cpdms", keyids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/jpxkc/prj/bidInfoList", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject fileObject = new JSONObject(arg0.result);
                    if (!fileObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mActivity, fileObject.getString("msg"));
                    } else {
                        // Reading object with getString and parsing it again accepts it either as
                        // a nested object or as an embedded JSON string.
                        JSONObject jsonObject = new JSONObject(fileObject.getString("object"));
                        List<BusProject> busBids = new Gson().fromJson(jsonObject.getString("wgcsList"), new TypeToken<List<BusProject>>() {
                        }.getType());

                        List<SocketProject> statusList = new Gson().fromJson(jsonObject.getString("bidInfoList"), new TypeToken<List<SocketProject>>() {
                        }.getType());
                        // The nested scans compare every reply entry with every row, so all rows
                        // that share a key are updated. Rows with no matching entry keep their old
                        // values.
                        for (int i = 0; i < busBids.size(); i++) {
                            for (int j = 0; j < mListItems.size(); j++) {
                                if (busBids.get(i).getXMID().equals(mListItems.get(j).getKEYID())) {
                                    mListItems.get(j).setWGCS(busBids.get(i).getWGCS());
                                }
                            }
                        }
                        for (int i = 0; i < statusList.size(); i++) {
                            for (int j = 0; j < mListItems.size(); j++) {
                                if (statusList.get(i).getCpdm().equals(mListItems.get(j).getKEYID())) {
                                    // A row is patched in place only when its style matches the
                                    // pushed style. On a mismatch the whole row is re-fetched
                                    // through getBidItem and replaced when that request returns, if
                                    // the row is still in its place.
                                    if (statusList.get(i).getStyle().equals(mListItems.get(j).getStyle())) {
                                        mListItems.get(j).setBDWZT_ZW(statusList.get(i).getBDWZT_ZW());
                                        mListItems.get(j).setZXJG(statusList.get(i).getZGJ());
                                        mListItems.get(j).setCOUNT(statusList.get(i).getCOUNT());
                                        // STAMP is parsed as a millisecond count and stored in
                                        // seconds: 90500 becomes 90. A missing or empty STAMP
                                        // leaves the countdown as it was.
                                        if (!TextUtils.isNull(statusList.get(i).getSTAMP())) {
                                            long diff = Long.parseLong(statusList.get(i).getSTAMP());
                                            mListItems.get(j).setDjs(diff / 1000);
                                        }
                                    } else {
                                        getBidItem(j, mListItems.get(j).getKEYID());
                                    }
                                }
                            }
                        }
                        // One notify covers both merges. Rows handed to getBidItem are redrawn
                        // again when that request returns.
                        projectAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求单个项目
     */
    public void getBidItem(final int postion, final String cpdm) {
        // Asks the list endpoint for one project by cpdm alone and takes the first element of
        // object.prjList.object as the new row. When wgcsCount is present, its WGCS is copied onto
        // that row. A transport failure is ignored and leaves the row as it was.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("cpdm", cpdm);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://auction.example/service/jpxkc/search/app_prj_li", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject fileObject = new JSONObject(arg0.result);
                    if (fileObject.getBoolean("success")) {
                        JSONObject jsonObject = fileObject.getJSONObject("object");
                        JSONObject listInfoPriceObject = new JSONObject(jsonObject.getString("prjList"));
                        // An empty array makes get(0) throw JSONException, which is caught below,
                        // so the row stays unchanged.
                        JSONArray jsonObjectf = new JSONArray(listInfoPriceObject.getString("object"));
                        /** 设置项目信息 */
                        Gson gson = new Gson();
                        BusProject project = gson.fromJson(jsonObjectf.get(0).toString(), new TypeToken<BusProject>() {
                        }.getType());

                        if (jsonObject.has("wgcsCount")) {
                            BusProject busBid = new Gson().fromJson(jsonObject.getString("wgcsCount"), new TypeToken<BusProject>() {
                            }.getType());
                            if (busBid != null) {
                                project.setWGCS(busBid.getWGCS());
                            }
                        }
                        // A refresh, sort, filter or search may have cleared or reloaded the list
                        // while this request was out, so the row is replaced only while the same
                        // project is still at its index.
                        if (postion < mListItems.size() && cpdm.equals(mListItems.get(postion).getKEYID())) {
                            mListItems.set(postion, project);
                        }
                        // Runs whether or not the row was replaced; it only redraws the list.
                        projectAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The fourth id is a raw resource value with no case in the switch below, so clicking it does
     * nothing.
     */
    @OnClick({R.id.back_img, R.id.search_layout, R.id.bus_filter, 2131298179})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                GlobalContants.busminifilter =null;
                finish();
                break;
            case R.id.bus_filter:
                Intent intent = new Intent(mActivity,BusMiniFilterActivity.class);
                // Results come back to onActivityResult, which tells them apart by resultCode, not
                // by the request codes 100 and 1000.
                startActivityForResult(intent,100);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.search_layout:
                Intent intent1 = new Intent(mActivity, SearchActivity.class);
                // Tells the search screen where it was opened from, by putting TOPICBUSIN under
                // the LAST extra.
                intent1.putExtra(SearchActivity.LAST, SearchActivity.TOPICBUSIN);
                startActivityForResult(intent1, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled; a screen closed with no data changes
        // nothing here.
        if (data != null) {
            // A new keyword clears all five filters, shows the keyword in the search bar, empties
            // the list at once and reloads page 1 with the current sortTag.
            if (resultCode == SearchActivity.PROPERTYINT) {
                czfy = "";
                zt = "";
                bzj = "";
                qsj = "";
                zgxj = "";
                search = data.getExtras().getString("result");
                search_add.setText(search);
                mListItems.clear();
                projectAdpater.notifyDataSetChanged();
                pageNo = 1;
                generateProject();
            } else if (resultCode == PropertyFilterActivity.FILTER) {
                czfy = "";
                zt = "";
                bzj = "";
                qsj = "";
                zgxj = "";
                mListItems.clear();
                projectAdpater.notifyDataSetChanged();
                czfy = data.getExtras().getString("czfy");
                zt = data.getExtras().getString("zt");
                bzj = data.getExtras().getString("bzj");
                qsj = data.getExtras().getString("qsj");
                zgxj = data.getExtras().getString("zgxj");
                pageNo = 1;
                generateProject();
            }
        }
    }

    @Override
    public void onDefaultClick() {
        // A sort change restarts at page 1 without clearing the list; the old rows stay until the
        // reply clears them.
        sortTag = "0";
        pageNo = 1;
        generateProject();
//刷新数据
    }

    @Override
    public void onLeftClick(boolean isChecked) {
        // The checked state picks the tag: "2" when checked, "1" otherwise. onRightClick follows
        // the same scheme with "4" and "3".
        if (isChecked) {
            sortTag = "2";
        } else
            sortTag = "1";
        pageNo = 1;
        generateProject();

    }

    @Override
    public void onRightClick(boolean isChecked) {
        if (isChecked) {
            sortTag = "4";
        } else
            sortTag = "3";
        pageNo = 1;
        generateProject();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current keyword, sort and filters.
        pageNo = 1;
        generateProject();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, with totalPageNum 3 and pageNo 3, pageNo becomes 4, is put back to 3, and
        // no request is sent. Both branches return false. When a request is sent, the loading
        // state ends through endLoadingMore in generateProject's callbacks.
        pageNo++;
        if (pageNo > totalPageNum) {
            pageNo = totalPageNum;
            return false;
        } else {
            generateProject();
            return false;
        }
    }

    @Override
    public void onOpen() {

    }

    /**
     * Open and close events are not acted on, and this screen does not reconnect after a close.
     */
    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification webSocketCloseNotification, String s) {

    }

    @Override
    public void onTextMessage(String s) {
        try {
            // A push names one project in object.cpdm. Each loaded row with that KEYID is
            // refetched through getBidItem instead of being patched from the message itself.
            JSONObject fileObject = new JSONObject(s);
            if (fileObject.getBoolean("success")) {
                // The inner catch takes any Exception, so a push without cpdm or with an
                // unexpected shape is dropped quietly.
                try {
                    JSONObject jsonObject = new JSONObject(fileObject.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        // Prefixing "" turns a null KEYID into the text "null" instead of
                        // throwing.
                        if (("" + mListItems.get(i).getKEYID()).equals(jsonObject.getString("cpdm"))) {
                            getBidItem(i, mListItems.get(i).getKEYID());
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
    public void onRawTextMessage(byte[] bytes) {

    }

    @Override
    public void onBinaryMessage(byte[] bytes) {

    }

    /**
     * 连接
     */
    public void SocketConnect(String url) {
        // Reuses an existing connection object after disconnecting it, so a second call replaces
        // the earlier link instead of opening another one.
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        } else {
            mConnection.disconnect();
        }
        try {
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            // With a bad URI or a connect error, no push updates arrive and the list changes only
            // through HTTP loads.
            e.getLocalizedMessage();
        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }
    }
}
