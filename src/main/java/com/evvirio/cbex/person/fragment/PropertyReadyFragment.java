/*
 * Shows a paged list of MyProperty records from a second server list, with the same paging design
 * as the formal list. Showing the fragment or swiping resets to page one, and scrolling to the
 * last row while idle loads the next page. generateLastTrade posts its request from a worker
 * thread, and mHander turns message 200 or 500 into list updates or a toast. pageNo, pageCount and
 * loadState tie the scroll listener, the request and the handler together. In this version a
 * failed parse also steps the page back.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.PropertyReadyAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyProperty;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PropertyReadyFragment extends BaseFragment {
	/**
	 * Computed only from a non-empty first page. While it is 0, bottom scrolls do not page.
	 */
	private int pageCount;
	private List<MyProperty> mListItems;
	/**
	 * The 1-based page that the next request sends; it is read by the worker at send time.
	 */
	private int pageNo = 1;
	private int pageSize = 15;
	/**
	 * Paging lock: the scroll listener sets it to 1 after starting a page, and every handled
	 * message resets it to 0.
	 */
	private int loadState;
	private PropertyReadyAdapter propertyReadyAdapter;
	private Map<String, Object> addshareMap = new HashMap<String, Object>();
	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	@ViewInject(R.id.proready_listview)
	private ListView proready_listview;
	@ViewInject(R.id.proready_swipe)
	private SwipeRefreshLayout proready_swipe;

	private View view;
	private int dataCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_proready, container, false);
		// Fields must be injected before initView touches the list view and swipe layout.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 每次可见时从第一页重新加载
		if (isVisibleToUser == true) {
			pageNo = 1;
			generateLastTrade();
		}
	}

	public void initView() {
		mListItems = new ArrayList<MyProperty>();
		propertyReadyAdapter = new PropertyReadyAdapter(getActivity(), mListItems,addshareMap);
		proready_listview.setAdapter(propertyReadyAdapter);
		// 滚动到最后自动加载
		proready_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Scroll state 0 is idle, so a fling that passes the bottom triggers nothing until
				// it stops.
				if (scrollState == 0) {
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// 如果大于总页数不刷新数据
						if (pageNo >= pageCount)
							return;
						// 如果处于刷新状态则不继续刷新
						if (loadState == 0) {
							// Incremented before the request so the worker sends the following
							// page. With total 16, pageCount is 2, so only one extra page can be
							// requested.
							pageNo++;
							generateLastTrade();
							// 刷新过程中锁住防止重复刷新
							loadState = 1;
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// ========刷新数据======
		proready_swipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Refresh returns to page one without changing loadState; the response
						// will clear it.
						pageNo = 1;
						generateLastTrade();

					}
				});
	
	}
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Unlocks paging and stops the spinner for any outcome before the message is
			// inspected.
			loadState = 0;
			proready_swipe.setRefreshing(false);
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				if (result.isSuccess()) {
					try {
						// Here a no-data reply shows the empty label instead of a toast; the
						// item-count check below may hide it again.
						if (TextUtils.isNoData(result.getObject())) {
							nulldate.setVisibility(View.VISIBLE);
						}
						// Clearing happens only for page one, so later pages extend the existing
						// rows.
						if (pageNo == 1) {
							mListItems.clear();
							propertyReadyAdapter.notifyDataSetChanged();
						}

						JSONObject jsonObject = new JSONObject(
								result.getObject()).getJSONObject("result");
						Gson gson = new Gson();
						List<MyProperty> goodsList = gson.fromJson(
								jsonObject.getString("object"),
								new TypeToken<List<MyProperty>>() {
								}.getType());
						// Only a non-empty first page updates dataCount and pageCount.
						if (pageNo == 1 && goodsList.size() > 0) {
							dataCount = Integer.parseInt(jsonObject
									.getString("total"));
							// Rounded up: total 15 with pageSize 15 gives pageCount 1, and total
							// 16 gives 2.
							pageCount = (dataCount + pageSize - 1) / pageSize;
						}
						// Visibility follows this response alone: an empty page shows the label,
						// and any items hide it.
						if(goodsList.size()==0){
							nulldate.setVisibility(View.VISIBLE);
						}else {
							nulldate.setVisibility(View.GONE);
						}
						mListItems.addAll(goodsList);

						propertyReadyAdapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
						if (pageNo > 1) {
							pageNo--;
						}
					}

				} else {
					// A server-side rejection also steps pageNo back, but never below 1.
					if (pageNo > 1) {
						pageNo--;
					}
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
				}
				break;
			case 500:
				if (pageNo > 1) {
					pageNo--;
				}
				if (isAdded()) {
					SnackUtil.ShowToast(getActivity(),
							getString(R.string.get_fail));
				}
				break;
			}
		}
	};

	private void generateLastTrade() {
		// The request runs on a pooled worker. Results come back only through mHander messages 200
		// and 500.
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					// These two parameters are sent empty; the page number and size carry the
					// paging.
					NameValuePair xmmc = new BasicNameValuePair("xmmc", "");
					NameValuePair xmzt = new BasicNameValuePair("xmzt", "");
					NameValuePair pageNos = new BasicNameValuePair("pageNo",Integer.toString(pageNo));
					NameValuePair pageSizes = new BasicNameValuePair("pageSize",Integer.toString(pageSize));
					list.add(xmmc);
					list.add(xmzt);
					list.add(pageNos);
					list.add(pageSizes);
					UtilNetCookie unc = new UtilNetCookie("https://otc.trading.example/service/cgq/psncenter/wdjy/app_cqzr_ypl");
					unc.send(list, new NetCallBack() {
						@Override
						public void success(int httpCode, Result result) {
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

}
