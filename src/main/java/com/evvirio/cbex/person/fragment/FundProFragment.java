/*
 * Shows a paged list of MySure records from the app_xmbzj service. Page 1 loads on resume or
 * pull-to-refresh, and later pages are appended when the list is scrolled to its end.
 * generateMySure sends the current pageNo and pageSize through UtilThread, and its callback passes
 * the outcome to mHander as message 200 (carrying the Result) or 500. The handler clears loadState
 * and the spinner, then merges the items or rolls pageNo back. pageNo, pageCount and loadState are
 * shared by the scroll listener, the request and the handler.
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
import com.evvirio.cbex.adapter.MySureProAdpater;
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

public class FundProFragment extends BaseFragment {

	private View view;
	private int pageNo = 1;
	private int pageSize = 6;
	/**
	 * Number of pages, set only from the total of a non-empty page 1; while it is 0 the scroll
	 * listener never asks for page 2.
	 */
	private int pageCount;

	/**
	 * 0 when the scroll listener may start a load and 1 after it has started one; mHander resets
	 * it on every reply, success or failure.
	 */
	private int loadState;

	private List<MySure> mListItems;
	private MySureProAdpater mySureAdpater;

	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	@ViewInject(R.id.sure_listview)
	private ListView last_listview;
	@ViewInject(R.id.sure_swipe)
	private SwipeRefreshLayout last_swipe;
	private int dataCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mypro, container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		pageNo = 1;// 恢复第一页
		// Every resume reloads page 1, which mHander then uses to replace the list.
		generateMySure();
	}

	public void initView() {

		mListItems = new ArrayList<MySure>();
		mySureAdpater = new MySureProAdpater(getActivity(), mListItems);
		last_listview.setAdapter(mySureAdpater);

		last_listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row on screen; with 6 rows loaded,
				// getLastVisiblePosition() must be 5.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (pageNo >= pageCount) {
						return;
					}
					if (loadState == 0) {
						// pageNo is advanced before the request because the task sends the value
						// pageNo has when it runs; loadState = 1 holds off further scroll loads
						// until mHander answers.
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

					NameValuePair pageNoPair = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
					NameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString(pageSize));

					params.add(pageNoPair);
					params.add(pageSizePair);

					UtilNetCookie mUtilNetCookie = new UtilNetCookie("https://otc.exchange.example/service/psncenter/wdzc/app_xmbzj");
					mUtilNetCookie.send(params, new NetCallBack() {

						@Override
						public void success(int code, Result result) {
							// The callback only packs the outcome into a message; all list and
							// view changes happen in mHander.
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
	 * Created in a field initializer without a Looper, so it is bound to the looper of the thread
	 * that constructs the fragment, and handleMessage runs there.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			loadState = 0;// 回收加载随状态量
			last_swipe.setRefreshing(false);//刷新标识
			switch (msg.what) {
			case 200: {
				Result result = (Result) msg.obj;
				if (!result.isSuccess()) {
					// The page was not loaded, so the next scroll asks for it again.
					if (pageNo > 1) {
						pageNo--;
					}
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
				} else {
					try {
						// Clearing before parsing means a parse failure on page 1 leaves the list
						// empty, so the adapter is told of the clear at once.
						if (pageNo == 1) {
							mListItems.clear();
							mySureAdpater.notifyDataSetChanged();
						}
						// The page sits under wdbzjPageResult: its object field holds the JSON
						// array of items and total holds the overall item count as a string.
						JSONObject JO = new JSONObject(result.getObject()).getJSONObject("wdbzjPageResult");
						Gson g = new Gson();
						List<MySure> list = g.fromJson(JO.getString("object"), new TypeToken<List<MySure>>() {
						}.getType());
						if (pageNo == 1) {
							if (list.size() > 0) {
								dataCount = Integer.parseInt(JO.getString("total"));
								// Integer division plus one: a total of 13 with pageSize 6 gives
								// 13/6+1 = 3 pages.
								pageCount = (dataCount / pageSize) + 1;
							}
						}
						mListItems.addAll(list);
						// The empty hint follows the whole list after appending, so it shows only
						// when no loaded page has produced an item.
						if (mListItems.size() == 0) {
							nulldate.setVisibility(View.VISIBLE);
						} else {
							nulldate.setVisibility(View.GONE);
						}
						mySureAdpater.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
				break;
			case 500: {
				// A transport failure also undoes the scroll listener's advance, so the next
				// scroll asks for the same page; page 1 is never decremented.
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
