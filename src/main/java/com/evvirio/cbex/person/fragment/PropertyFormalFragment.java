/*
 * Shows a paged list of MyProperty records fetched from the server. Page one is loaded whenever
 * the fragment becomes visible or the user swipes to refresh, and the next page is loaded when the
 * list stops scrolling on its last row. generateLastTrade sends the request from a worker thread
 * and forwards the outcome to mHander as message 200 or 500. The handler then updates the list,
 * the empty-state label and the paging counters. pageNo, pageCount and loadState are shared by the
 * scroll listener, the refresh paths, the request and the handler.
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
import com.evvirio.cbex.adapter.PropertyFormalAdapter;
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

public class PropertyFormalFragment extends BaseFragment {

	private View view;
	@ViewInject(R.id.proformal_swipe)
	private SwipeRefreshLayout proformal_swipe;
	@ViewInject(R.id.proformal_listview)
	private ListView proformal_listview;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;

	private PropertyFormalAdapter proformalAdapter;
	/**
	 * The 1-based page to request next. The scroll listener raises it, refresh and visibility
	 * reset it to 1, and a failed later page steps it back.
	 */
	private int pageNo = 1;
	/**
	 * Set only from a non-empty first page. Until then it stays 0, so the scroll listener's pageNo
	 * >= pageCount test blocks paging.
	 */
	private int pageCount;
	private int pageSize = 15;
	/**
	 * 1 while a scroll-triggered page is loading, otherwise 0. The handler clears it on every
	 * response.
	 */
	private int loadState;
	private int dataCount;
	/**
	 * The adapter holds this same map instance, so clearing it in the handler also affects what
	 * the adapter sees.
	 */
	private Map<String, Object> addshareMap = new HashMap<String, Object>();

	private List<MyProperty> mListItems;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_proformal, container, false);
		// Injection must happen before initView, which uses the injected list view and swipe
		// layout.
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
		proformalAdapter = new PropertyFormalAdapter(getActivity(), mListItems,addshareMap);
		proformal_listview.setAdapter(proformalAdapter);

		// 滚动到最后自动加载
		proformal_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// 0 is the idle scroll state, so the paging checks run only after the list comes
				// to rest.
				if (scrollState == 0) {
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// 如果大于总页数不刷新数据
						if (pageNo >= pageCount)
							return;
						// 如果处于刷新状态则不继续刷新
						if (loadState == 0) {
							// pageNo is advanced before the request so that the worker sends the
							// next page. With pageCount 3 and pageNo 2, one bottom scroll asks for
							// page 3, and the next bottom scroll returns early.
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
		proformal_swipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Refresh leaves loadState unchanged; the handler resets it when the
						// response arrives.
						pageNo = 1;
						generateLastTrade();

					}
				});
	}

	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message, whether success or failure, first unlocks paging and stops the
			// refresh spinner.
			loadState = 0;
			proformal_swipe.setRefreshing(false);
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				if (result.isSuccess()) {
					try {
						// The toast is guarded by isAdded because getActivity and getString need
						// an attached host.
						if (TextUtils.isNoData(result.getObject())) {
							if (isAdded()) {
								SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
							}
						}
						// Page one replaces the rows, so old items are cleared before new ones are
						// appended; later pages only append.
						if (pageNo == 1) {
							mListItems.clear();
							proformalAdapter.notifyDataSetChanged();
						}

						JSONObject jsonObject = new JSONObject(
								result.getObject()).getJSONObject("result");
						addshareMap.clear();
						Gson gson = new Gson();
						List<MyProperty> goodsList = gson.fromJson(
								jsonObject.getString("object"),
								new TypeToken<List<MyProperty>>() {
								}.getType());
						// The total is read only from a non-empty first page, so an empty first
						// page keeps the previous pageCount.
						if (pageNo == 1&& goodsList.size() > 0) {
							dataCount = Integer.parseInt(jsonObject
									.getString("total"));
							// Rounded up, so an exact multiple gets no spare page: total 30 with
							// pageSize 15 gives pageCount 2, and total 31 gives 3.
							pageCount = (dataCount + pageSize - 1) / pageSize;
						}
						// The label reflects only this response's item count, not the size of the
						// whole list.
						if(goodsList.size()==0){
							nulldate.setVisibility(View.VISIBLE);
						}else {
							nulldate.setVisibility(View.GONE);
						}
						mListItems.addAll(goodsList);

						proformalAdapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// A rejected later page is stepped back so the next bottom scroll asks for it
					// again. Page 1 never goes below 1.
					if (pageNo > 1) {
						pageNo--;
					}
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
				}
				break;
			case 500:
				// The failed page was not loaded, so the next scroll asks for it again.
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
		// pageNo is read when the runnable runs, not when generateLastTrade is called.
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					// These three parameters are always sent empty, together with the page number
					// and page size.
					NameValuePair xmmc = new BasicNameValuePair("xmmc", "");
					NameValuePair xmzt = new BasicNameValuePair("xmzt", "");
					NameValuePair bmzt = new BasicNameValuePair("bmzt", "");
					NameValuePair pageSizes = new BasicNameValuePair("pageSize",Integer.toString(pageSize));
					list.add(new BasicNameValuePair("pageNo",Integer.toString(pageNo)));
					list.add(xmmc);
					list.add(xmzt);
					list.add(bmzt);
					list.add(pageSizes);
					UtilNetCookie unc = new UtilNetCookie("https://otc.trading.example/service/cgq/psncenter/wdjy/app_cqzr_zspl");
					// Both callbacks only post messages to mHander, so list and view changes are
					// made on the handler's thread.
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
