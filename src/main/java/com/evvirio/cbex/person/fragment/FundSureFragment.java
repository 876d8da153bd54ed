/*
 * Lists MySure records from the app_wdbzj service page by page, drawn by MySureAdpater. A swipe
 * refresh or onResume resets pageNo to 1 and calls generateMySure. Reaching the end of the list
 * while it is idle advances pageNo and fetches the next page, if pageCount allows it and no scroll
 * load is pending. The request runs through UtilThread and ends in mHander as message 200 carrying
 * the Result, or as 500. Only mHander changes mListItems, pageCount and the views.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MySureAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MySure;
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FundSureFragment extends BaseFragment {

	private View view;
	private int pageNo = 1;
	private int pageSize = 6;
	/**
	 * Stays 0 until page 1 returns items, so until then scrolling never requests another page.
	 */
	private int pageCount;

	/**
	 * Set to 1 by the scroll listener after it starts a load and reset to 0 by mHander on any
	 * reply, so further scroll loads wait for an answer.
	 */
	private int loadState;

	private List<MySure> mListItems;
	private MySureAdpater mySureAdpater;

	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	@ViewInject(R.id.sure_listview)
	private ListView last_listview;
	@ViewInject(R.id.sure_swipe)
	private SwipeRefreshLayout last_swipe;
	private int dataCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mysure, container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		pageNo = 1;// 恢复第一页
		generateMySure();
	}

	public void initView() {

		mListItems = new ArrayList<MySure>();
		mySureAdpater = new MySureAdpater(getActivity(), mListItems);
		last_listview.setAdapter(mySureAdpater);
		last_listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Both checks are needed: idle alone is reported after any scroll, and the
				// last-row check ties the load to reaching the end.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (pageNo >= pageCount) {
						return;
					}
					if (loadState == 0) {
						pageNo++;
						generateMySure();
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		//刷新接口
		last_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;//恢复第一页
				generateMySure();
			}
		});

	}

	private void generateMySure() {
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					// The value sent is whatever pageNo holds when the background task runs.
					NameValuePair pageNoPair = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
					NameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString(pageSize));

					params.add(pageNoPair);
					params.add(pageSizePair);

					UtilNetCookie mUtilNetCookie = new UtilNetCookie("https://otc.exchange.example/service/psncenter/wdzc/app_wdbzj");
					mUtilNetCookie.send(params, new NetCallBack() {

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

	/**
	 * Bound to the looper of the thread that constructs the fragment, which is where every reply
	 * is applied to the list.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			loadState = 0;// 回收加载随状态量
			last_swipe.setRefreshing(false);//刷新标识
			switch (msg.what) {
			case 200: {
				Result result = (Result) msg.obj;
				// A Result that reports failure undoes the page advance and shows the server
				// message, only while the fragment is attached.
				if (!result.isSuccess()) {
					if (pageNo > 1) {
						pageNo--;
					}
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
				} else {
					try {
						// Page 1 replaces the list, so the list is cleared and the adapter
						// notified before the new items are parsed.
						if (pageNo == 1) {
							mListItems.clear();
							mySureAdpater.notifyDataSetChanged();
						}
						JSONObject JO = new JSONObject(result.getObject()).getJSONObject("wdbzjPageResult");
						Gson g = new Gson();
						List<MySure> list = g.fromJson(JO.getString("object"), new TypeToken<List<MySure>>() {
						}.getType());
						if (pageNo == 1) {
							if (list.size() > 0) {
								dataCount = Integer.parseInt(JO.getString("total"));
								// For example, a total of 20 with pageSize 6 gives 20/6+1 = 4.
								pageCount = (dataCount / pageSize) + 1;
							}
						}
						// The empty hint follows the server's total string rather than the list
						// size, so only the exact text 0 shows it.
						if ("0".equals(JO.getString("total"))) {
							nulldate.setVisibility(View.VISIBLE);
						} else {
							nulldate.setVisibility(View.GONE);
						}
						mListItems.addAll(list);
						mySureAdpater.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
				break;
			case 500: {
				// On a failed call the scroll listener's pageNo++ is undone, so the next scroll
				// requests the same page again.
				if (pageNo > 1) {
					pageNo--;
				}
				if (isAdded()) {
					SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
				}
			}
				break;
			}
		}
	};

}
