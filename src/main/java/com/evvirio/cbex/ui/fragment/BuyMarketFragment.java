/*
 * Lists buy-side market entries in a pull-to-refresh ListView and runs a once-a-second countdown
 * on them. generateBuy posts to the buy-market service. On success it refills valueMap from two
 * dictionaries, replaces or extends mListItems depending on pageNo, and marks each item closable
 * when its FID_XZSJ is positive. Message 3 on mHander then counts every positive FID_XZSJ down by
 * 1000 per second and reloads when a closable item runs out. Loads start on resume, on becoming
 * visible and on swipe refresh.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MarketAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Market;
import com.evvirio.cbex.ui.avtivity.MarketDetailActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.MapTools;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilSystem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyMarketFragment extends BaseFragment {
	@ViewInject(R.id.buylistview)
	private ListView buylistview;
	@ViewInject(R.id.buyswipe)
	private SwipeRefreshLayout buyswipe;
	private MarketAdpater marketAdpater;
	private List<Market> mListItems;
	/**
	 * 0 means idle, 1 means a scroll-started request is pending; only onSuccess sets it back to 0.
	 */
	private int loadState;
	private Context mContext;
	private View view;
	// 字典项
	private Map<String, Object> valueMap = new HashMap<String, Object>();
	/**
	 * When 1, a successful response replaces the list instead of appending; swipe refresh and
	 * becoming visible reset it.
	 */
	private int pageNo = 1;
	private int pageSize = 6;
	private int dataCount;
	private int pageCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_buymarket, container, false);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		initView();

		return view;
	}

	/**
	 * Reloads on every resume without resetting pageNo.
	 */
	public void onResume() {
		super.onResume();
		generateBuy();
	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			pageNo = 1;
			generateBuy();
		}
	}

	public void initView() {
		mListItems = new ArrayList<Market>();
		marketAdpater = new MarketAdpater(getActivity(), mListItems, valueMap);
		buylistview.setAdapter(marketAdpater);
		buylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Detail opens only when checkLogin passes; it receives the tapped Market as "pro"
				// and "buy" as "mmlx".
				if (UtilSystem.checkLogin(mContext)) {
					Market pro = marketAdpater.getItem(position);
					Intent intent = new Intent(getActivity(), MarketDetailActivity.class);
					intent.putExtra("pro", pro);
					intent.putExtra("mmlx", "buy");
					startActivity(intent);
				}
			}
		});
		buylistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Acts only when scrolling has stopped with the last row on screen.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (pageNo >= pageCount)
						return;
					if (loadState == 0) {
						pageNo++;
						generateBuy();
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		buyswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNo = 1;
				generateBuy();

			}
		});
	}

	/**
	 * 请求数据
	 */
	private void generateBuy() {
		// The request carries only GlobalUtil's common parameters.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/" + "service/ce/market/buyMarket", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The loading flag and refresh spinner are reset before parsing, so they clear
				// even if the JSON is bad.
				loadState = 0;
				buyswipe.setRefreshing(false);
				try {
					JSONObject object = new JSONObject(info.result);
					// "object" and "market" are JSON strings nested inside JSON, so each is parsed
					// again.
					JSONObject jsonObject = new JSONObject(object.getString("object"));
					JSONObject market = new JSONObject(jsonObject.getString("market"));
					valueMap.clear();
					valueMap = MapTools.getMapForJson(jsonObject.getString("SZQ_DIC"), valueMap);
					valueMap = MapTools.getMapForJson(jsonObject.getString("WTLB_DIC"), valueMap);
					// If market "success" is false the list is left as it was, but the adapter is
					// still notified and the countdown still starts.
					if (market.getBoolean("success")) {
						if (pageNo == 1)
							mListItems.clear();

						List<Market> pros = new Gson().fromJson(market.getString("object"), new TypeToken<List<Market>>() {
						}.getType());
						mListItems.addAll(pros);
					}
					marketAdpater.notifyDataSetChanged();
					for (int i = 0; i < mListItems.size(); i++) {
						Market m = mListItems.get(i);
						// Example: "5000" gives close true; an empty value, "0" or "-3" gives
						// close false.
						if (!StringUtil.isNotNull(m.getFID_XZSJ()) || m.getFID_XZSJ().equals("0")
								|| Long.parseLong(m.getFID_XZSJ()) < 0) {

							m.setClose(false);
							continue;
						}
						m.setClose(true);
					}
					// Starts the countdown with an immediate first tick.
					mHander.sendEmptyMessage(3);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				buyswipe.setRefreshing(false);
				Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Trace for "2500" on a closable item: the first tick makes it "1500", the next makes it
	 * "500", and on the next 500 is not above 1000, so the list is reloaded. A non-closable item
	 * is set to "0" instead.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				boolean isReflash = false;
				for (int i = 0; i < mListItems.size(); i++) {
					Market m = mListItems.get(i);
					// An empty value counts as 0, which falls through to the else branch.
					long time = StringUtil.isNotNull(m.getFID_XZSJ()) ? Long.parseLong(m.getFID_XZSJ()) : 0;
					if (time > 1000) {
						m.setFID_XZSJ(""+(time - 1000));
						isReflash = true;
					} else {
						if (m.getClose()) {
							// Clearing drops the size to 0, so the loop stops after this item, and
							// generateBuy refills the list.
							mListItems.clear();
							generateBuy();
							m.setClose(false);
						} else {
							m.setFID_XZSJ("0");
						}

					}
				}
				marketAdpater.notifyDataSetChanged();
				// A new tick is queued only while some value is still above 1000. removeMessages
				// drops any pending tick first, so at most one delayed tick waits from here.
				if (isReflash) {
					mHander.removeMessages(3);
					mHander.sendEmptyMessageDelayed(3, 1000);
				}
				break;
			}
		};
	};

}
