/*
 * Shows a paged list of litigation asset notices with type tabs, keyword search and
 * pull-to-refresh. A tab switch, a search result, a refresh or reaching the list end each set
 * type, search or pageNo and then call generateData. generateData shows a progress dialog and
 * queries from a worker thread with type, pageNo, pageSize and keyword. Replies reach mHander as
 * GET_SUCC or CHECK_FAILED. The handler dismisses the dialog, resets loadState and, on success,
 * clears the list for page 1 before appending the parsed Lawsuit items. Tapping a row opens
 * TopicListLawActivity with that item's ZCID.
 */
package com.evvirio.cbex.ui.lawsuit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.LitigationAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Lawsuit;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LitigationActivity extends BaseActivity {
	/**
	 * The message codes that the worker callbacks post to mHander.
	 */
	private static final int CHECK_FAILED = 200;
	private static final int GET_SUCC = 400;
	@ViewInject(R.id.search_law)
	private TextView search_law;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.lawswipe)
	private SwipeRefreshLayout lawswipe;
	@ViewInject(R.id.tablayout)
	private TabLayout tabLayout;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.law_listview)
	private ListView law_listview;

	private List<Lawsuit> mListItems; // ListView 数据列表
	private LitigationAdpater litigationAdpater;

	/**
	 * 0 means idle and 1 means an end-of-scroll page is in flight; the handler resets it on every
	 * reply.
	 */
	private int loadState;
	/**
	 * Null until a tab is selected; the tabs set it to "", "0", "8" or "5", and it is sent as the
	 * type parameter.
	 */
	private String type;
	private Context mContext;
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Null until a refresh sets it to "" or a search result supplies a keyword.
	 */
	private String search;
	
	/**
	 * At most one dialog is kept; generateData dismisses the previous one before creating the
	 * next.
	 */
	private ColaProgress cp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		super.setContentView(R.layout.layout_activity_litigation);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		generateData();	
	}

	@OnClick({ R.id.back_img, R.id.search_law })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		case R.id.search_law:
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra(SearchActivity.LAST, SearchActivity.LAW);
			this.startActivityForResult(intent, 1000);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread; loadState and the dialog are reset for both message codes,
			// so later scroll loads are not blocked after a failure.
			lawswipe.setRefreshing(false);
			loadState = 0;
			cp.dismiss();
			switch (msg.what) {
			case GET_SUCC: {
				Result result = (Result) msg.obj;
				// When the server marks the result as failed, its message is shown and the list is
				// left untouched.
				if (!result.isSuccess()) {
					SnackUtil.ShowToast(mContext, result.getMsg());
				} else {
					try {
						// An empty or "[]" object only removes the empty view; parsing still runs.
						// For "", new JSONObject throws, the catch refreshes the adapter, and a
						// page-1 clear therefore shows up as an empty list.
						if (result.getObject().equals("")
								|| result.getObject().equals("[]")) {
							law_listview.setEmptyView(null);
						}
						if (pageNo == 1) {
							mListItems.clear(); // 清空数据列表
						}
						JSONObject json = new JSONObject(result.getObject());
						// sszcgg holds JSON as a string, so it is parsed a second time, and its
						// object field is the array of Lawsuit.
						JSONObject object = new JSONObject(json.getString("sszcgg"));
						Gson gson = new Gson();
						List<Lawsuit> rsms = gson.fromJson(
						object.getString("object"),new TypeToken<List<Lawsuit>>() {}.getType());
						mListItems.addAll(rsms);
						litigationAdpater.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						// The adapter is also notified on failure so that a clear made before the
						// exception is displayed.
						litigationAdpater.notifyDataSetChanged();
					}
				}
				break;
			}
			case CHECK_FAILED:
				SnackUtil.ShowToast(mContext, "请求失败,请检查网络是否可用");
				break;
			}
		};
	};

	protected void initView() {
		mtitle.setText("诉讼资产");
		back_img.setVisibility(View.VISIBLE);
		mListItems = new ArrayList<>();
		litigationAdpater = new LitigationAdpater(this, mListItems);
		law_listview.setAdapter(litigationAdpater);
		// The tabs are added before the listener is attached, so selecting the first tab here
		// fires no callback; the initial load comes from onCreate.
		tabLayout.addTab(tabLayout.newTab().setText("全部"), true);
		tabLayout.addTab(tabLayout.newTab().setText("拍卖公告"), false);
		tabLayout.addTab(tabLayout.newTab().setText("变卖公告"), false);
		tabLayout.addTab(tabLayout.newTab().setText("其他公告"), false);
		tabLayout.setOnTabSelectedListener(new OnTabSelectedListener() {
			@Override
			public void onTabSelected(Tab tab) {
				// Tabs are matched by label text, so a label changed in addTab must be changed
				// here too. Each branch resets pageNo to 1 and empties the list before fetching,
				// and reselecting the current tab does nothing.
				if ("全部".equals(tab.getText().toString())) {
					type = "";
					pageNo = 1;
					mListItems.clear(); // 清空数据列表
					litigationAdpater.notifyDataSetChanged();
					generateData();
				} else if ("拍卖公告".equals(tab.getText().toString())) {
					type = "0";
					pageNo = 1;
					mListItems.clear(); // 清空数据列表
					litigationAdpater.notifyDataSetChanged();
					generateData();
				} else if ("变卖公告".equals(tab.getText().toString())) {
					type = "8";
					pageNo = 1;
					mListItems.clear(); // 清空数据列表
					litigationAdpater.notifyDataSetChanged();
					generateData();
				} else if ("其他公告".equals(tab.getText().toString())) {
					type = "5";
					mListItems.clear(); // 清空数据列表
					litigationAdpater.notifyDataSetChanged();
					pageNo = 1;
					generateData();
				}

			}

			@Override
			public void onTabReselected(Tab tab) {
			}

			@Override
			public void onTabUnselected(Tab tab) {
			}
		});

		law_listview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Lawsuit entiy = litigationAdpater.getItem(position);
				Intent intent = new Intent(mContext,
						TopicListLawActivity.class);
				intent.putExtra("ID", entiy.getZCID());
				startActivity(intent);
			}
		});

		law_listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int lastIndex = view.getCount() - 1;
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() == lastIndex)) {
					// No page bound is checked here; each idle stop on the last row while
					// loadState is 0 requests the next page.
					if (loadState == 0) {
						pageNo += 1;
						generateData(); // 加载更多数据
						loadState = 1; // 更新加载状态：加载中
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		lawswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// Keeps the current tab's type and clears the keyword for the request, but leaves
				// search_law's shown text as it was.
				pageNo = 1;
				search = "";
				generateData();
			}
		});
	}

	protected void generateData() {
		if (cp != null) {
			cp.dismiss();
		}
		cp = ColaProgress.showCP(mContext, "加载中", true ,true, null);
		cp.show();
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					UtilNetCookie utilNet;
					
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					BasicNameValuePair pageNoPair = new BasicNameValuePair(
							"pageNo", Integer.toString(pageNo));
					BasicNameValuePair pageSizePair = new BasicNameValuePair(
							"pageSize", Integer.toString(pageSize));
					// pageNo, search and type are read when the runnable runs, so the values set
					// just before generateData are the ones sent.
					BasicNameValuePair searchPair = new BasicNameValuePair(
							"keyword", search);
					BasicNameValuePair ZLPair = new BasicNameValuePair("type",
							type);
					pairs.add(ZLPair);
					pairs.add(pageNoPair);
					pairs.add(pageSizePair);
					pairs.add(searchPair);
					
					utilNet = new UtilNetCookie(
							"https://otc.exchange.example/service/sszc/sszc_list/app_sszcgg");
					utilNet.send(pairs, new NetCallBack() {
						@Override
						public void success(int code, Result result) {
							Message message = new Message();
							message.what = GET_SUCC;
							message.obj = result;
							mHander.sendMessage(message);
						}

						@Override
						public void failed(Exception e) {
							mHander.sendEmptyMessage(CHECK_FAILED);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent ends handling early. ADDFOCUS applies the new keyword and restarts
		// from page 1. NOTNULL only clears the shown text, so search keeps its previous value for
		// later requests.
		if (data == null) {
			return;
		}
		if (resultCode == SearchActivity.ADDFOCUS) {
			search = data.getExtras().getString("result");
			search_law.setText(search);
			pageNo = 1;
			mListItems.clear(); // 清空数据列表
			litigationAdpater.notifyDataSetChanged();
			generateData();
		} else if (resultCode == SearchActivity.NOTNULL) {
			search_law.setText("");
		}
	}

}
