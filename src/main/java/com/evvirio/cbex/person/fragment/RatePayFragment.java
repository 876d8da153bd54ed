/*
 * Shows a list of RarePay records that is reloaded from the server on every resume and on every
 * swipe refresh. generateMySure sends an empty parameter list from a worker thread and posts the
 * result or failure to mHander. The handler replaces the rows from the jkzfPageResult object or
 * shows a toast. No shown code changes pageNo from 1, so each response replaces the list instead
 * of appending to it.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RatePayAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.RarePay;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RatePayFragment extends BaseFragment {
	@ViewInject(R.id.sure_swipe)
	private SwipeRefreshLayout last_swipe;
	@ViewInject(R.id.sure_listview)
	private ListView last_listview;
	private int pageCount;
	private List<RarePay> mListItems;
	private int pageNo = 1;
	/**
	 * Used only to compute pageCount; it is not sent with the request.
	 */
	private int pageSize = 6;
	private int loadState;
	private RatePayAdpater ratePayAdpater;
	private View view;
	private int dataCount;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mysure, container, false);
		// Injection must precede initView, which uses the injected list view and swipe layout.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming always restarts from page one before reloading.
		pageNo =1;
		generateMySure();
	}

	public void initView() {
		mListItems = new ArrayList<RarePay>();
		ratePayAdpater = new RatePayAdpater(getActivity(), mListItems);
		last_listview.setAdapter(ratePayAdpater);
		// ========刷新数据======
		last_swipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh reloads without resetting pageNo, which stays 1 because nothing
						// else changes it.
						generateMySure();
					}
				});
	}

	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The spinner is stopped for both success and failure messages.
			loadState = 0;
			last_swipe.setRefreshing(false);
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				if (result.isSuccess()) {
					try {
						// Because pageNo is 1 here, old rows are always cleared before the new
						// rows are added.
						if (pageNo == 1) {
							mListItems.clear();
							ratePayAdpater.notifyDataSetChanged();
						}
						// The rows sit under jkzfPageResult, unlike the result key used by the
						// property lists.
						JSONObject jsonObject = new JSONObject(result.getObject()).getJSONObject("jkzfPageResult");
						Gson gson = new Gson();
						List<RarePay> goodsList = gson.fromJson(jsonObject.getString("object"),new TypeToken<List<RarePay>>() {}.getType());
						if (pageNo == 1 && goodsList.size() > 0) {
							dataCount = Integer.parseInt(jsonObject.getString("total"));
							// Integer division plus one: a total of 12 gives 3, and a total of 11
							// gives 2.
							pageCount = dataCount / pageSize + 1;
						}
						mListItems.addAll(goodsList);
						ratePayAdpater.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
				}
				break;
			case 500:
				if (isAdded()) {
					SnackUtil.ShowToast(getActivity(),
							getString(R.string.get_fail));
				}
				break;
			}
		}
	};

	private void generateMySure() {
		// The worker only sends the request; all list changes happen when mHander handles the
		// reply.
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
					UtilNetCookie unc = new UtilNetCookie("https://otc.trading.example/service/psncenter/wdjy/app_jkzf");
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
