/*
 * Shows a paged list of bids fetched from the portal service on a worker thread; the network
 * callbacks hand results to mHander as message 200 and failures as 500. After a page loads, the
 * product codes (CPDM) of its rows are joined into a WebSocket address, and pushed messages update
 * price, style, KHH and STAMP on the matching rows. Message 3 runs a one-second countdown over
 * each row's STAMP and Jgbh, and refetches when an open row's countdown ends. A search keyword
 * arrives as an EventBus event with what 11. onPause closes the socket and stops the countdown,
 * and onResume refetches page 1, which reconnects and restarts it.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidCqzrAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.BidList;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.person.BidDetailActivity;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 竞价列表
 */
public class ProListFragment extends BaseFragment implements WebSocket.WebSocketConnectionObserver, XListView.IXListViewListener {

    @ViewInject(R.id.bid_listview)
    private XListView bid_listview;

    /**
     * Wraps the same mListItems instance, so clearing or filling that list and then calling
     * notifyDataSetChanged updates the display.
     */
    private BidCqzrAdpater bidCqzrAdpater;
    private Context mContext;
    private List<BidList> mListItems;

    /**
     * Read from the host activity's KEYID extra in initView and sent as the id parameter.
     */
    private String id;//竞价公告id
    /**
     * Set only by a search event; it is null until then and is sent as the keyword parameter
     * either way.
     */
    private String search;
    private String wtje;//委托金额
    private String sxf;//手续费
    private int loadState;

    /**
     * Static, so it is shared by every instance of this fragment; the handler rebuilds it before
     * each SocketConnect.
     */
    public static String wsUrl;
    private String keyids;
    private String keyid;

    //分页
    private int pageNo = 1;
    private int pageSize = 10;
    private int loadedPageNo = 1;

    //websocket
    private WebSocketConnection mConnection;
    private URI mServerURI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_bid_list, container, false);
        ViewUtils.inject(this, mContentView);
        mContext = getActivity();
        initView();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page.
        pageNo = 1;
        generateTopic();
    }

    public void initView() {
        // Registered each time the view is built; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        id=getActivity().getIntent().getStringExtra("KEYID");
        mListItems = new ArrayList<BidList>();
        bid_listview.setEmptyView(null);
        // Loading more stays off until a page arrives and the handler decides whether more pages
        // exist.
        bid_listview.setPullLoadEnable(false);
        bidCqzrAdpater = new BidCqzrAdpater(mContext, mListItems);
        bid_listview.setAdapter(bidCqzrAdpater);
        bid_listview.setXListViewListener(this);

        // The adapter reports the tapped row's position; its CPDM and CC are passed to the detail
        // screen.
        bidCqzrAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                BidList item = mListItems.get(position);
                Intent intent = new Intent(getActivity(), BidDetailActivity.class);
                intent.putExtra("KEYID", item.getCPDM());
                intent.putExtra("JJCC", item.getCC());
                startActivity(intent);
            }
        });
    }

    //异步获取网络数据
    private void generateTopic() {
        // pageNo and search are read when the worker runs, not when generateTopic is called.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    BasicNameValuePair pageNoParam = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    BasicNameValuePair pageSizeParam = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    BasicNameValuePair keywordParam = new BasicNameValuePair("keyword", search);
                    BasicNameValuePair idParam = new BasicNameValuePair("id", id);
                    params.add(pageNoParam);
                    params.add(pageSizeParam);
                    params.add(keywordParam);
                    params.add(idParam);

                    // Both callbacks only post to mHander, so list and view changes run on the
                    // looper that mHander was created on.
                    new UtilNetCookie("https://portal.example/service/jjs/app_jjs").send(params, new NetCallBack() {
                        @Override
                        public void success(int method, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception ex) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    // An exception here is only printed and no message is posted.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 停止刷新数据
     */
    private void onLoad() {
        bid_listview.stopRefresh();
        bid_listview.setRefreshTime(UtilDate.getFromatDateTime());
    }

    @Override
    public void onRefresh() {
        // Refresh steps back one page instead of resetting: pageNo 3 becomes 2, while 1 stays 1.
        // Since each loaded page replaces the list, this shows the previous page.
        if (pageNo != 1) {
            pageNo -= 1;
        }
        generateTopic();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failed request sets it back to the last page
        // loaded.
        pageNo++;
        generateTopic();
    }

    /**
     * 启动WebSocket连接
     */
    public void SocketConnect() {
        // Closing the previous connection first keeps one open socket per fragment.
        if (null != mConnection)
            mConnection.disconnect();
        mConnection = new WebSocketConnection();
        try {
            // A bad address or a failed connect is caught and not retried, so no updates arrive
            // until the next successful load.
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            String err = e.getLocalizedMessage();
        } catch (WebSocketException e) {
            String err = e.getLocalizedMessage();
        }
    }

    /**
     * WebSocket接收
     */
    @Override
    public void onTextMessage(String payload) {
        try {
            // Expects success and msg; on success, object is a JSON string carrying cpdm, style,
            // KHH, ZGJ, STAMP, fixTakeTime and JYZT.
            JSONObject result = new JSONObject(payload);
            boolean success = result.getBoolean("success");
            if (!success) {
                SnackUtil.ShowToast(getActivity(), result.getString("msg"));
            } else {
                try {
                    JSONObject object = new JSONObject(result.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        BidList item = mListItems.get(i);
                        // Appending an empty string turns the code into text, so a null CPDM
                        // becomes "null" and matches no pushed code.
                        String cpdm = item.getCPDM() + "";
                        String socketCpdm = object.getString("cpdm");
                        if (cpdm.equals(socketCpdm)) {
                            item.setStyle(object.getString("style"));
                            item.setKHH(object.getString("KHH"));
                            //socket更新价格之前与返回价格进行比较
                            double hjj = object.getDouble("ZGJ");//返回询价
                            double zgj = Double.valueOf(item.getZGJ());
                            // A changed price sets Jgbh to 6000, which message 3 lowers by 1000 a
                            // tick: 6000, 5000, 4000, 3000, 2000, 1000, then 0.
                            if (hjj != zgj) {
                                item.setJgbh("6000");
                            }
                            item.setZGJ(object.getDouble("ZGJ") + "");
                            // Example: STAMP 65000 and fixTakeTime 200 give a remaining 64800.
                            item.setSTAMP((object.getLong("STAMP") - object.getInt("fixTakeTime")) + "");
                            String jyzt = item.getJYZT();
                            // The row's JYZT is not updated here; a changed trading state triggers
                            // a full refetch instead.
                            if (!jyzt.equals(object.getString("JYZT"))) {
                                generateTopic();
                            }
                        }
                    }
                    // One refresh after all matching rows are updated.
                    bidCqzrAdpater.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only text frames are acted on; binary, raw, open and close events do nothing.
     */
    @Override
    public void onBinaryMessage(byte[] payload) {

    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {

    }

    //处理列表数据与倒计时
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if(!result.isSuccess()){
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    }else{
                        try {
                            JSONObject json = new JSONObject(result.getObject());
                            JSONObject pageBean = new JSONObject(json.getString("pageBean"));
                            // An empty page leaves current rows in place and turns off loading
                            // more; a search event has already cleared the list before its fetch.
                            if (pageBean.getString("object").equals("[]") || pageBean.getInt("total") == 0) {
                                bidCqzrAdpater.notifyDataSetChanged();
                                bid_listview.stopLoadOver();
                                bid_listview.setPullLoadEnable(false);
                            } else {
                                // Each successful page replaces the rows; pages are not appended.
                                mListItems.clear();
                                int total = Integer.parseInt(pageBean.getString("total"));
                                List<BidList> data = new Gson().fromJson(pageBean.getString("object"), new TypeToken<List<BidList>>() {
                                }.getType());
                                mListItems.addAll(data);
                                // Recorded so that a later failure (message 500) can restore
                                // pageNo.
                                loadedPageNo = pageNo;
                                String cpdms = "";
                                for (int i = 0; i < mListItems.size(); i++) {
                                    cpdms += mListItems.get(i).getCPDM() + ",";
                                }
                                if (!cpdms.equals("")) {
                                    // The trailing comma is dropped: codes A and B give "A,B," and
                                    // then "A,B".
                                    wsUrl = "wss://portal.example/websocket/bidInfoServer/marketandroid/more?ids=" + cpdms.substring(0, cpdms.length() - 1);
                                    keyids = "https://portal.example/service/s/prj/bidInfoList?cpdms=" + cpdms.substring(0, cpdms.length() - 1);
                                }
                                for (int i = 0; i < mListItems.size(); i++) {
                                    BidList item = mListItems.get(i);
                                    // A row counts as open when STAMP is present, not "0" and not
                                    // negative: "5000" is open; "0" and "-3" are closed, and a
                                    // missing stamp is set to "0" and closed. A non-numeric stamp
                                    // throws and ends at the catch below.
                                    if (StringUtil.isNotNull(item.getSTAMP()) && !item.getSTAMP().equals("0") && Long.valueOf(item.getSTAMP()) >= 0) {
                                        item.setIsClose(true);
                                    } else {
                                        if (StringUtil.isNull(item.getSTAMP())) {
                                            item.setSTAMP("0");
                                        }
                                        item.setIsClose(false);
                                    }
                                }
                                // Starts the countdown right away; later ticks re-post themselves.
                                mHander.sendEmptyMessage(3);
                                // Connects using the wsUrl just built from this page's codes.
                                SocketConnect();
                                bidCqzrAdpater.notifyDataSetChanged();
                                bid_listview.setSelection(0);
                                bid_listview.setPullLoadEnable(true);
                                // With pageSize 10 and total 25, pages 1 and 2 keep loading more,
                                // and page 3 with 5 rows stops it; with total 30, page 3 stops
                                // through the check below, since 30 % 10 is 0 and 30 / 10 equals
                                // pageNo 3.
                                if (mListItems.size() < pageSize || total == pageSize) {
                                    bid_listview.stopLoadOver();
                                    bid_listview.setPullLoadEnable(false);
                                } else {
                                    if (total % pageSize == 0 && total / pageSize == pageNo) {
                                        bid_listview.stopLoadOver();
                                        bid_listview.setPullLoadEnable(false);
                                    } else {
                                        bid_listview.stopLoadMore();
                                    }
                                }
                            }
                            onLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    // Stays false unless some row's STAMP is still above 1000, which ends the
                    // ticking.
                    boolean isNext = false;
                    for (int index = 0; index < mListItems.size(); index++) {
                        BidList item = mListItems.get(index);
                        long stamp = Long.parseLong(item.getSTAMP());
                        long fixStamp = Long.parseLong(item.getJgbh());
                        // Each tick takes 1000 ms: 3500 goes to 2500, then 1500, then 500, and the
                        // next tick takes the else branch.
                        if (stamp > 1000) {
                            stamp -= 1000;
                            item.setSTAMP(stamp + "");
                            isNext = true;
                        } else {
                            if (item.getIsClose()) {
                                // Clearing the list ends this loop because its size drops to zero,
                                // and the refetch replaces the rows.
                                mListItems.clear();
                                generateTopic();
                                item.setIsClose(false);
                            } else {
                                item.setSTAMP("0");
                            }
                        }


                        if (fixStamp > 1000) {
                            fixStamp -= 1000;
                            item.setJgbh(fixStamp + "");
                        } else {
                            item.setJgbh("0");
                        }
                    }
                    bidCqzrAdpater.notifyDataSetChanged();
                    if (isNext) {
                        // Removing queued ticks first keeps just one pending tick, even when a new
                        // load has posted its own.
                        mHander.removeMessages(3);
                        mHander.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                case 500:
                    // A failed load-more goes back to the last page loaded: 2 moved to 3 by
                    // onLoadMore returns to 2.
                    pageNo = loadedPageNo;
                    onLoad();
                    bid_listview.stopLoadMore();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Socket and countdown stop while hidden; onResume refetches, which reconnects and
        // restarts the ticks.
        if (null != mConnection)
            mConnection.disconnect();//断开socket
        mHander.removeMessages(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each built view registers once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Event 11 carries a new search keyword; the list restarts at page 1 and is cleared before
        // the fetch.
        if (event.what == 11) {
            pageNo = 1;
            mListItems.clear();
            bidCqzrAdpater.notifyDataSetChanged();
            search = event.getMsg();
            generateTopic();
        }
    }
}
