/*
 * Shows one page at a time of bid rows requested with zt=3, counts each row's STAMP and Jgbh down
 * once a second, and keeps the rows current through a websocket subscribed to the codes on the
 * page. onResume, pull-to-refresh and load-more all call generateTopic, which posts the request on
 * a worker thread. Its callbacks hand the result to mHander as message 200 or 500, so all list and
 * view changes run on the handler's thread. A 200 result replaces the list, rebuilds wsUrl, starts
 * the countdown (message 3) and reconnects the socket. onTextMessage patches matching rows, and
 * onPause stops both the countdown and the socket.
 */
package com.evvirio.cbex.person.fragment;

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
import org.json.JSONException;
import org.json.JSONObject;

public class BidEndListFragment extends BaseFragment implements WebSocket.WebSocketConnectionObserver,
		XListView.IXListViewListener {

	private Context mContext;
	private int loadState;
	private int pageNo = 1;
	private int pageSize = 10;
	private BidCqzrAdpater bidCqzrAdpater;
	private List<BidList> mListItems;
	/**
	 * Static, so every instance shares it; the 200 branch writes it and SocketConnect reads it.
	 */
	public static String wsUrl;

	@ViewInject(R.id.bid_listview)
	private XListView bid_listview;

	private String id;
	private String search;
	private WebSocketConnection mConnection;
	private URI mServerURI;
	private String keyid;
	private String sxf;
	private String wtje;
	private String keyids;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_bid_other, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		initView();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen starts again from page 1, whatever page was showing before.
		pageNo = 1;
		generateTopic();
	}

	public void initView() {
		mListItems = new ArrayList<>();
		bid_listview.setEmptyView(null);
		bid_listview.setPullLoadEnable(false);
		bidCqzrAdpater = new BidCqzrAdpater(mContext, mListItems);
		bid_listview.setAdapter(bidCqzrAdpater);
		bid_listview.setXListViewListener(this);

		bidCqzrAdpater.setKsbjListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int position) {
				// The position indexes mListItems directly, because the adapter was built on this
				// same list object.
				BidList mBidList = mListItems.get(position);
				Intent intent = new Intent(getActivity(), BidDetailActivity.class);
				intent.putExtra("KEYID", mBidList.getCPDM());
				intent.putExtra("JJCC", mBidList.getCC());
				startActivity(intent);
			}
		});
	}

	private void generateTopic() {
		// The network call runs off the UI thread, and its results reach the views only through
		// mHander.
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					BasicNameValuePair parm_pageNo = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
					BasicNameValuePair parm_pagesize = new BasicNameValuePair("pageSize",
							Integer.toString(pageSize));
					BasicNameValuePair parm_keyword = new BasicNameValuePair("keyword", search);
					BasicNameValuePair param_zt = new BasicNameValuePair("zt", "3");
					params.add(parm_pageNo);
					params.add(parm_pagesize);
					params.add(parm_keyword);
					params.add(param_zt);
					UtilNetCookie utilNet = new UtilNetCookie("https://otc.auction.example/service/jjs/app_jjs");
					utilNet.send(params, new NetCallBack() {

						@Override
						public void success(int what, Result result) {
							Message message = new Message();
							message.what = 200;
							message.obj = result;
							mHander.sendMessage(message);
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
	 * Created with no Looper argument, so it runs on the looper of the thread that constructs the
	 * fragment. Message 200 carries a page result, 3 is a countdown tick, and 500 is a failed
	 * request.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				if (result.isSuccess()) {
					try {
						JSONObject obj = new JSONObject(result.getObject());
						JSONObject obj1 = new JSONObject(obj.getString("pageBean"));
						// An empty page leaves the current rows in place and turns off load-more.
						if (obj1.getString("object").equals("[]") || obj1.getInt("total") == 0) {
							bidCqzrAdpater.notifyDataSetChanged();
							bid_listview.stopLoadOver();
							bid_listview.setPullLoadEnable(false);
						} else {
							// Each page replaces the list rather than appending, so load-more
							// shows the next page on its own.
							mListItems.clear();
							bidCqzrAdpater.notifyDataSetChanged();
							int total = Integer.parseInt(obj1.getString("total"));
							Gson gson = new Gson();
							List<BidList> BidList = gson.fromJson(obj1.getString("object"),
									new TypeToken<List<BidList>>() {
									}.getType());
							mListItems.addAll(BidList);
							// Joins the row codes with commas; codes A1 and B2 give "A1,B2,", and
							// the substring below drops the last comma to give "A1,B2".
							String cpdm = "";
							for (int i = 0; i < mListItems.size(); i++) {
								cpdm += mListItems.get(i).getCPDM() + ",";
							}
							if (!cpdm.equals("")) {
								wsUrl = "wss://otc.auction.example/websocket/bidInfoServer/marketandroid/more?ids="
										+ cpdm.substring(0, cpdm.length() - 1);
								keyids = "https://otc.auction.example/service/s/prj/bidInfoList?cpdms="
										+ cpdm.substring(0, cpdm.length() - 1);
							}

							// Rows with a positive STAMP are marked isClose=true; when one of them
							// counts down, the tick handler reloads the page.
							for (int i = 0; i < mListItems.size(); i++) {
								BidList mBidList = mListItems.get(i);
								// The null check runs before equals, so a row without STAMP is
								// treated as closed and counted from "0".
								if (!StringUtil.isNotNull(mBidList.getSTAMP()) || mBidList.getSTAMP().equals("0")
										|| Long.valueOf(mBidList.getSTAMP()) < 0) {
									if (!StringUtil.isNotNull(mBidList.getSTAMP())) {
										mBidList.setSTAMP("0");
									}
									mBidList.setIsClose(false);
								} else {
									mBidList.setIsClose(true);
								}
							}
							// The first tick is sent at once; later ticks reschedule themselves in
							// the case 3 branch.
							mHander.sendEmptyMessage(3);
							SocketConnect();
							bidCqzrAdpater.notifyDataSetChanged();
							bid_listview.setSelection(0);
							bid_listview.setPullLoadEnable(true);
							// Paging end with pageSize 10: total 25 on page 3 returns 5 rows,
							// which is below 10, so it stops. Total 20 on page 2 passes the second
							// test (20 % 10 == 0 and 20 / 10 == 2), so it stops. Otherwise
							// load-more stays on.
							if (mListItems.size() < pageSize || total == pageSize) {
								bid_listview.stopLoadOver();
								bid_listview.setPullLoadEnable(false);
							} else if (total % pageSize == 0 && total / pageSize == pageNo) {
								bid_listview.stopLoadOver();
								bid_listview.setPullLoadEnable(false);
							} else {
								bid_listview.stopLoadMore();
							}
						}
						onLoad();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					SnackUtil.ShowToast(mContext, result.getMsg());
				}
				break;
			case 3:
				// once-a-second countdown of STAMP and Jgbh
				boolean isRepetorClose = false;
				// A STAMP of "2500" becomes "1500" and then "500"; at "500" the row either
				// triggers a reload (isClose) or is pinned to "0". Jgbh goes down the same way and
				// stops at "0".
				for (int i = 0; i < mListItems.size(); i++) {
					BidList mBidList = mListItems.get(i);
					long stamp = Long.parseLong(mBidList.getSTAMP());
					long jgbh = Long.parseLong(mBidList.getJgbh());
					if (stamp > 1000) {
						mBidList.setSTAMP(String.valueOf(stamp - 1000));
						isRepetorClose = true;
					} else if (mBidList.getIsClose()) {
						// After the clear, the size check ends the loop at once, and generateTopic
						// refetches the page.
						mListItems.clear();
						generateTopic();
						mBidList.setIsClose(false);
					} else {
						mBidList.setSTAMP("0");
					}
					if (jgbh > 1000) {
						mBidList.setJgbh(String.valueOf(jgbh - 1000));
					} else {
						mBidList.setJgbh("0");
					}
				}
				bidCqzrAdpater.notifyDataSetChanged();
				// Rescheduling happens only while some row still has more than a second left.
				// removeMessages keeps a new page load from starting a second tick chain alongside
				// one already running.
				if (isRepetorClose) {
					mHander.removeMessages(3);
					mHander.sendEmptyMessageDelayed(3, 1000);
				}
				break;
			case 500:
				onLoad();
				bid_listview.stopLoadMore();
				SnackUtil.ShowToast(mContext, "网络请求失败");
				break;
			}
		}
	};

	/**
	 * Ends the pull-to-refresh animation and shows the current time as the refresh time.
	 */
	private void onLoad() {
		bid_listview.stopRefresh();
		bid_listview.setRefreshTime(UtilDate.getFromatDateTime());
	}

	@Override
	public void onRefresh() {
		// Refresh goes back one page instead of resetting: from page 3 it loads page 2, and on
		// page 1 it reloads page 1.
		if (pageNo != 1) {
			pageNo--;
		}
		generateTopic();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		generateTopic();
	}

	/**
	 * Called only from the 200 branch, after wsUrl has been built from the current page's codes.
	 */
	public void SocketConnect() {
		// A new connection is made on every page load. The previous one is disconnected first, and
		// the newest one is kept for onPause to disconnect.
		if (mConnection != null) {
			mConnection.disconnect();
		}
		mConnection = new WebSocketConnection();
		try {
			mServerURI = new URI(wsUrl);
			// A bad URI or a failed connect is caught here without being reported, and the list
			// then runs on the countdown alone.
			mConnection.connect(mServerURI, this);
		} catch (URISyntaxException e) {
			e.getLocalizedMessage();
		} catch (WebSocketException e) {
			e.getLocalizedMessage();
		}
	}

	/**
	 * Only text messages change state; the open, close, raw and binary callbacks do nothing.
	 */
	@Override
	public void onOpen() {

	}

	@Override
	public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
	}

	/**
	 * Expects {success, object:{cpdm, style, KHH, ZGJ, STAMP, fixTakeTime, JYZT}}, or msg when
	 * success is false, and updates each row whose CPDM equals cpdm.
	 */
	@Override
	public void onTextMessage(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.getBoolean("success")) {
				try {
					JSONObject object = new JSONObject(obj.getString("object"));
					for (int j = 0; j < mListItems.size(); j++) {
						BidList bidList = mListItems.get(j);
						if (("" + bidList.getCPDM()).equals(object.getString("cpdm"))) {
							bidList.setStyle(object.getString("style"));
							bidList.setKHH(object.getString("KHH"));
							if (object.getDouble("ZGJ") != Double.valueOf(bidList.getZGJ())) {
								// A price change sets Jgbh to 6000, which the countdown reduces by
								// 1000 per tick until it reaches "0".
								bidList.setJgbh("6000");
							}
							bidList.setZGJ("" + object.getDouble("ZGJ"));
							// The stored time is STAMP minus fixTakeTime; for example, 60000 and
							// 2000 give "58000".
							bidList.setSTAMP(
									String.valueOf(object.getLong("STAMP") - object.getInt("fixTakeTime")));
							if (!bidList.getJYZT().equals(object.getString("JYZT"))) {
								// A change of JYZT reloads the whole page rather than patching the
								// row.
								generateTopic();
							}
						}
					}
					bidCqzrAdpater.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				SnackUtil.ShowToast(getActivity(), obj.getString("msg"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the tick chain and the socket here pairs with onResume, which reloads the page
		// and reconnects.
		mHander.removeMessages(3);
		if (mConnection != null) {
			mConnection.disconnect();
		}
	}

	@Override
	public void onRawTextMessage(byte[] payload) {
	}

	@Override
	public void onBinaryMessage(byte[] payload) {
	}
}
