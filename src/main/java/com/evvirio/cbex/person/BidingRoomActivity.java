/*
 * Shows a paged, tabbed list of bidding items, kept current by HTTP fetches and a WebSocket feed.
 * generateTopic posts the paging, keyword and tab status on a worker thread. Its results reach
 * mHander as message 200 or 500, which replaces mListItems with the current page, sets the
 * pull-to-load state and starts a one-second tick (message 3) that counts each row's STAMP and
 * Jgbh down. onTextMessage patches matching rows from the socket and refetches when a row's JYZT
 * changes. onResume fetches and connects, onPause disconnects, and tab, search and paging events
 * reset pageNo or search before refetching.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidCqzrAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.BidList;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BidingRoomActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver, XListView.IXListViewListener {

    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;

    @ViewInject(R.id.search_img)
    private ImageView search_img;

    @ViewInject(R.id.bid_listview)
    private XListView bid_listview;
    /**
     * The adapter and mListItems share one list object, so changes to mListItems show after
     * notifyDataSetChanged.
     */
    private BidCqzrAdpater bidCqzrAdpater;
    /**
     * Holds only the page last fetched, because each successful response clears it before adding
     * the new rows.
     */
    private List<BidList> mListItems;
    private Context mContext;

    private TabLayout tabLayout;
    /**
     * Sent as zt with every fetch; the tab listener sets it to 0, 2, 1 or 3 depending on the
     * selected tab's label.
     */
    private String zt = "0";
    private String zclx = "GQ,1D,ZP,MN";
    //分页
    private int pageNo = 1;
    /**
     * Rows per page; it also drives the end-of-list checks in the 200 handler.
     */
    private int pageSize = 10;
    private String keyids;
    /**
     * Keyword sent with each fetch; it is set from the search screen's result and cleared on every
     * tab change.
     */
    private String search;

    /**
     * A new connection is made on each onResume and disconnected in onPause.
     */
    private WebSocketConnection mConnection;
    private URI mServerURI;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biding_room);
        ViewUtils.inject(this);
        mContext = this;
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the first, which is why onCreate does not fetch by
        // itself.
        generateTopic();
        // Connects to the fixed endpoint whose pushes are applied to the list by onTextMessage.
        SocketConnect("wss://otc.trading.example/websocket/bidInfoServer/marketandroid/all");
    }

    public void initView() {
        mtitle.setText(getString(R.string.pro_bidingoffice));
        search_img.setVisibility(View.VISIBLE);
        mListItems = new ArrayList<>();
        bid_listview.setEmptyView(null);
        // Loading more stays off until a non-empty page arrives and the 200 handler decides
        // whether more pages exist.
        bid_listview.setPullLoadEnable(false);
        bidCqzrAdpater = new BidCqzrAdpater(mContext, mListItems);
        bid_listview.setAdapter(bidCqzrAdpater);
        bid_listview.setXListViewListener(this);
        // A quick-bid click opens the detail screen for the tapped row, passing its CPDM as KEYID
        // and its CC as JJCC.
        bidCqzrAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                BidList mBidList = mListItems.get(position);
                Intent mIntent = new Intent(mContext, BidDetailActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("KEYID", mBidList.getCPDM());
                mIntent.putExtra("JJCC", mBidList.getCC());
                startActivity(mIntent);
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_bid);
        // Tabs are matched by their label text in onTabSelected, so a label changed here must also
        // be changed there.
        tabLayout.addTab(tabLayout.newTab().setText("全部"), true);
        tabLayout.addTab(tabLayout.newTab().setText("等待报价"), false);
        tabLayout.addTab(tabLayout.newTab().setText("报价中"), false);
        tabLayout.addTab(tabLayout.newTab().setText("已结束"), false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab change clears the list and the keyword and returns to page 1 before
                // fetching with that tab's zt.
                mListItems.clear();
                bidCqzrAdpater.notifyDataSetChanged();
                search = "";
                pageNo = 1;
                zt = "0";
                if ("全部".equals(tab.getText().toString())) {
                    zt = "0";
                    zclx = "GQ,1D,ZP,MN";
                    generateTopic();
                } else if ("等待报价".equals(tab.getText().toString())) {
                    zt = "2";
                    zclx = "";
                    generateTopic();
                } else if ("报价中".equals(tab.getText().toString())) {
                    zt = "1";
                    zclx = "";
                    generateTopic();
                } else if ("已结束".equals(tab.getText().toString())) {
                    zt = "3";
                    zclx = "";
                    generateTopic();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @OnClick({R.id.back_img, R.id.search_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_img:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST, SearchActivity.BIDLIST);
                // Request code 1000; onActivityResult checks only the result code
                // SearchActivity.BID, not this code.
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    private void generateTopic() {
        // The request runs off the UI thread and reads the fields when the worker runs, so it
        // sends the latest pageNo, search and zt.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    BasicNameValuePair pageNoPair = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    BasicNameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    BasicNameValuePair keywordPair = new BasicNameValuePair("keyword", search);
                    BasicNameValuePair ztPair = new BasicNameValuePair("zt", zt);
                    BasicNameValuePair zclxPair = new BasicNameValuePair("zclx", "GQ,1D,ZP,MN,1G");
                    nameValuePairs.add(pageNoPair);
                    nameValuePairs.add(pageSizePair);
                    nameValuePairs.add(keywordPair);
                    nameValuePairs.add(ztPair);
                    nameValuePairs.add(zclxPair);
                    new UtilNetCookie("https://otc.trading.example/service/jjs/app_jjs").send(nameValuePairs, new NetCallBack() {
                        @Override
                        public void success(int stateCode, Result result) {
                            // Both callbacks hand the outcome to mHander, which was built with the
                            // activity on the main thread, so list and view updates run there: 200
                            // carries the Result and 500 carries nothing.
                            Message message = new Message();
                            message.what = 200;
                            message.obj = result;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception causeException) {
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
     * Handles three codes: 200 for a fetched page, 500 for a failed request, and 3 for the
     * one-second countdown tick that reschedules itself.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        try {
                            JSONObject jsonobject = new JSONObject(result.getObject());
                            JSONObject pageBean = new JSONObject(jsonobject.getString("pageBean"));
                            // An empty array or a zero total takes the else branch, which clears
                            // the list and turns off loading more.
                            if (!"[]".equals(pageBean.getString("object")) && 0 != pageBean.getInt("total")) {
                                mListItems.clear();
                                int total = Integer.parseInt(pageBean.getString("total"));
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<BidList>>() {
                                }.getType();
                                List<BidList> beans = gson.fromJson(pageBean.getString("object"), type);
                                mListItems.addAll(beans);
                                String keyidString = "";
                                for (int i = 0; i < mListItems.size(); i++) {
                                    BidList mBidList = mListItems.get(i);
                                    String keyid = mBidList.getCPDM();
                                    String cc = mBidList.getCC();
                                    keyidString += keyid + "-" + cc + ",";
                                }
                                if (!keyidString.equals("")) {
                                    keyids = "https://otc.trading.example/service/s/prj/bidInfoList?cpdms=" + keyidString.substring(0, keyidString.length() - 1);
                                }

                                for (int i = 0; i < mListItems.size(); i++) {
                                    BidList mBidList = mListItems.get(i);
                                    // A row counts as closing only if STAMP is set, not "0" and
                                    // not negative. The tick uses the flag to refetch when the
                                    // countdown ends. A missing STAMP counts as "0".
                                    if (StringUtil.isNotNull(mBidList.getSTAMP()) && !mBidList.getSTAMP().equals("0") && Long.valueOf(mBidList.getSTAMP()) >= 0) {
                                        mBidList.setIsClose(true);
                                    } else {
                                        mBidList.setIsClose(false);
                                        if (StringUtil.isNull(mBidList.getSTAMP())) {
                                            mBidList.setSTAMP("0");
                                        }
                                    }
                                }

                                // The tick is started only after the closing flags and STAMP
                                // defaults are set, because the tick parses every row's STAMP.
                                mHander.sendEmptyMessage(3);
                                bidCqzrAdpater.notifyDataSetChanged();
                                bid_listview.setSelection(0);
                                bid_listview.setPullLoadEnable(true);

                                // Paging ends when the page is short or the whole result fits on
                                // one page. For example, total 25 with pageSize 10 gives 5 rows on
                                // page 3, so loading more is turned off.
                                if (mListItems.size() < pageSize || total == pageSize) {
                                    bid_listview.stopLoadOver();
                                    bid_listview.setPullLoadEnable(false);
                                } else {
                                    // A full page can still be the last one: total 20 at pageNo 2
                                    // gives 20 % 10 == 0 and 20 / 10 == 2, so loading stops.
                                    // Otherwise the footer is reset for another load.
                                    if (total % pageSize == 0 && (total / pageSize) == pageNo) {
                                        bid_listview.stopLoadOver();
                                        bid_listview.setPullLoadEnable(false);
                                    } else {
                                        bid_listview.stopLoadMore();
                                    }
                                }
                            } else {
                                bid_listview.stopLoadOver();
                                bid_listview.setPullLoadEnable(false);
                                mListItems.clear();
                                bidCqzrAdpater.notifyDataSetChanged();

                            }
                            onLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    onLoad();
                    bid_listview.stopLoadMore();
                    // A failed request rolls pageNo back from the increment in onLoadMore, so the
                    // next pull asks for the same page again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    SnackUtil.ShowToast(mContext, "网络请求失败");
                    break;
                case 3:
                    // isrun records whether any row still has more than 1000 left on STAMP; the
                    // next tick is queued only when it does.
                    boolean isrun = false;
                    for (int i = 0; i < mListItems.size(); i++) {
                        BidList mBidList = mListItems.get(i);
                        long stamp = Long.parseLong(mBidList.getSTAMP());
                        long jgbh = Long.parseLong(mBidList.getJgbh());
                        // Subtracts 1000 on ticks scheduled 1000 ms apart, so STAMP counts down as
                        // milliseconds. For example, 2500 becomes 1500, then 500, and the next
                        // tick takes the else branch.
                        if (stamp > 1000) {
                            mBidList.setSTAMP(stamp - 1000 + "");
                            isrun = true;
                        } else {
                            // A closing row whose time has run out triggers a fresh fetch to pick
                            // up its new state; other rows just settle at 0.
                            if (mBidList.getIsClose()) {
                                mListItems.clear();
                                generateTopic();
                                mBidList.setIsClose(false);
                            } else {
                                mBidList.setSTAMP("0");
                            }

                        }
                        // Jgbh counts down the same way but never keeps the tick running on its
                        // own; onTextMessage sets it to 6000 when the top price changes.
                        if (jgbh > 1000) {
                            mBidList.setJgbh(jgbh - 1000 + "");
                        } else {
                            mBidList.setJgbh("0");
                        }

                    }
                    bidCqzrAdpater.notifyDataSetChanged();
                    if (isrun) {
                        // Pending ticks are removed first, so only one one-second chain runs even
                        // if another tick was already queued.
                        mHander.removeMessages(3);
                        mHander.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Ends the pull-to-refresh header and stamps it with the current time; it is called after
     * successful pages and after failures.
     */
    private void onLoad() {
        bid_listview.stopRefresh();
        bid_listview.setRefreshTime(UtilDate.getFromatDateTime());
    }

    @Override
    public void onRefresh() {
        // Refresh steps back one page, never below 1, and refetches, since the list holds only one
        // page at a time.
        if (pageNo != 1) {
            pageNo = pageNo - 1;
        }
        generateTopic();
    }

    @Override
    public void onLoadMore() {
        // The 500 handler undoes this increment if the request fails.
        pageNo++;
        generateTopic();
    }

    /**
     * A bad URI or a failed connect is caught and ignored, so no live updates arrive but HTTP
     * fetching still works.
     */
    public void SocketConnect(String url) {
        mConnection = new WebSocketConnection();

        try {
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            e.getLocalizedMessage();
        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Only rows whose CPDM and CC match the pushed cpdm and JJCC are updated; an unmatched push
     * adds nothing.
     */
    @Override
    public void onTextMessage(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            if (!json.getBoolean("success"))
                SnackUtil.ShowToast(mContext, json.getString("msg"));
            else {
                try {
                    JSONObject jsonbid = new JSONObject(
                            json.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        BidList mBidList = mListItems.get(i);
                        String keyid = mBidList.getCPDM();
                        String cc = mBidList.getCC();
                        if ((keyid + "").equals(jsonbid.getString("cpdm"))
                                && cc.equals(jsonbid.getString("JJCC"))) {
                            mBidList.setStyle(jsonbid.getString("style"));
                            mBidList.setKHH(jsonbid.getString("KHH"));
                            // A changed top price restarts the Jgbh countdown at 6000, which the
                            // tick brings to 0 over about six seconds.
                            if (jsonbid.getDouble("ZGJ") != Double.valueOf(mBidList.getZGJ())){
                                mBidList.setJgbh("6000");
                            }

                            mBidList.setZGJ(jsonbid.getDouble("ZGJ") + "");

                            // The stored remaining time is the pushed STAMP minus fixTakeTime; for
                            // example, 60000 and 2000 store 58000.
                            mBidList.setSTAMP((jsonbid.getLong("STAMP") - jsonbid.getInt("fixTakeTime") + ""));

                            // A differing JYZT is not patched in place; the page is refetched
                            // instead.
                            if (!mBidList.getJYZT().equals(jsonbid.getString("JYZT"))) {
                                generateTopic();
                            }
                        }
                    }
                    bidCqzrAdpater.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {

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
        // Closes the socket while the screen is hidden; onResume opens a new one.
        if (mConnection != null)
            mConnection.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result tagged SearchActivity.BID that carries data is applied: its keyword
        // replaces search and the list restarts at page 1.
        if (data != null && resultCode == SearchActivity.BID) {
            Bundle bundle = data.getExtras();
            search = bundle.getString("result");
            pageNo = 1;
            mListItems.clear();
            bidCqzrAdpater.notifyDataSetChanged();
            generateTopic();
        }
    }
}
