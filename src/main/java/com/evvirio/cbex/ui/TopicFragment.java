/*
 * Shows a paged, pull-to-refresh list of topics fetched from a remote list service, filtered by
 * one of three category tabs and an optional search string. generateTopic posts the request on a
 * worker thread, and its callback hands the Result to mHander, which parses the page on the thread
 * that created the fragment and adds it to mListItems behind the adapter. pageNo, loadState, zclx
 * and search are shared between the UI code and the worker. Each trigger (resume, refresh, tab
 * tap, search result) sets them first and then calls generateTopic. Scrolling to the last row asks
 * for the next page until pageCount is reached.
 */
package com.evvirio.cbex.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.TopicAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Topic;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.avtivity.TopicListYzActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.util.version.UpdateUtil;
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

public class TopicFragment extends BaseFragment {

	@ViewInject(R.id.topiclistview)
	private ListView topiclistview;
	@ViewInject(R.id.topicswipe)
	private SwipeRefreshLayout topicswipe;
	@ViewInject(R.id.search_topic)
	private TextView search_topic;
	@ViewInject(R.id.scp_tv)
	private TextView scp_tv;
	@ViewInject(R.id.jdc_tv)
	private TextView jdc_tv;
	@ViewInject(R.id.dzsw_tv)
	private TextView dzsw_tv;


	private List<Topic> mListItems;
	private TopicAdpater topoicAdpater;
	/**
	 * Holds 0 when no page request is in flight and 1 after the scroll listener starts one.
	 * mHander resets it to 0 on any reply, so the next bottom-of-list scroll can load again.
	 */
	private int loadState;
	private Toast toast;
	private int pageNo = 1;
	/**
	 * Rows per page, sent with each request and also used as the divisor for pageCount.
	 */
	private int pageSize = 6;
	private int dataCount;       //回调数据总数
	private int pageCount;       //回调页总数
	private String search;    //回调搜索内容
	/**
	 * Category code sent as the zclx form field; initView and each tab case set it to match the
	 * tab they highlight.
	 */
	private String zclx;      //上拍类型，拍卖
	private View view;        //布局View
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.topic_fragment_layout,
				container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any reply, success or failure, ends the loading state and stops the refresh spinner.
			loadState = 0;
			topicswipe.setRefreshing(false);
			switch (msg.what) {
				case 200:
					Result result = (Result) msg.obj;
					if (result.isSuccess()) {
						try {
							// A first-page reply replaces the list rather than adding to it, which
							// is how a refresh, tab switch or resume drops stale rows.
							if (pageNo == 1) {
								mListItems.clear();
								topoicAdpater.notifyDataSetChanged();
							}
							JSONObject obj = new JSONObject(result.getObject()).getJSONObject("zcPageResult");
							// An empty JSON array string means no rows, so the list is left as it
							// is and only redrawn.
							if (!obj.getString("object").equals("[]")) {
								List<Topic> mList = new Gson().fromJson(obj.getString("object"), new TypeToken<List<Topic>>() {}.getType());
								if (pageNo == 1) {
									if (mList.size() > 0) {
										dataCount = Integer.parseInt(obj.getString("total"));
										// Computed only from the first page. Example: total 13
										// with pageSize 6 gives 13 / 6 = 2, plus 1 = 3, so the
										// scroll listener stops asking once pageNo reaches 3.
										pageCount = dataCount / pageSize + 1;
									}
								}
								mListItems.addAll(mList);
							}
							topoicAdpater.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
					break;
				case 500:
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
					}
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the fragment reloads from the first page.
		pageNo = 1;
		generateTopic();
	}

	public void initView() {
		scp_tv.setTextColor(getResources().getColor(R.color.tab_text));
		zclx = "0A";
		mListItems = new ArrayList<Topic>();
		topoicAdpater = new TopicAdpater(getActivity(),
				mListItems);
		topiclistview.setAdapter(topoicAdpater);
		topiclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Topic tobic = topoicAdpater.getItem(arg2);
				// Topics whose ZCSX is "2" open TopicListYzActivity and all others open
				// TopicListActivity; both get the topic ID and the current total as TOTAL.
				if("2".equals(tobic.getZCSX())) {
					Intent it = new Intent(getActivity(),TopicListYzActivity.class);
					it.putExtra("ID", tobic.getID());
					it.putExtra("TOTAL",dataCount);
					startActivity(it);
				}
				else{
					Intent it = new Intent(getActivity(),TopicListActivity.class);
					it.putExtra("ID", tobic.getID());
					it.putExtra("TOTAL",dataCount);
					startActivity(it);
				}

			}
		});
		topiclistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (pageNo >= pageCount) {
						return;
					}
					if (loadState == 0) {
						pageNo++;
						generateTopic();
						// Set after the call; the request runs on a worker thread, so it is still
						// pending at this point.
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		topicswipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						pageNo = 1;
						// A pull-to-refresh drops any search term and restores the search hint
						// text.
						search = "";
						search_topic.setText(getString(R.string.topic_search));
						generateTopic();
					}
				});

	}

	@OnClick({ R.id.scp_tv, R.id.jdc_tv,
			R.id.dzsw_tv,R.id.search_topic })
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		// Each tab case resets all tab colors, highlights itself, sets its zclx code, empties the
		// list and reloads page one.
		case R.id.jdc_tv:
			clearSelection();
			jdc_tv.setTextColor(getResources().getColor(R.color.tab_text));
			zclx = "1B";
			mListItems.clear();
			topoicAdpater.notifyDataSetChanged();
			pageNo = 1;
			generateTopic();
			break;
		case R.id.scp_tv:
			clearSelection();
			scp_tv.setTextColor(getResources().getColor(R.color.tab_text));
			zclx = "0A"; 
			mListItems.clear();
			topoicAdpater.notifyDataSetChanged();
			pageNo = 1;
			generateTopic();
			break;
		case R.id.dzsw_tv:
			clearSelection();
			dzsw_tv.setTextColor(getResources().getColor(R.color.tab_text));
			zclx = "1F"; 
			mListItems.clear();
			topoicAdpater.notifyDataSetChanged();
			pageNo = 1;
			generateTopic();
			break;
		case R.id.search_topic:
			it = new Intent(getActivity(), SearchActivity.class);
			it.putExtra(SearchActivity.LAST, SearchActivity.TOPICLAST);
			// The chosen search term comes back through onActivityResult.
			startActivityForResult(it, 100);
			break;
		default:
			break;
		}
	}
	/**
	 * 获取拍卖列表
	 */
	private void generateTopic() {
		// With no network, nothing is sent and mHander is never called.
		if(!UpdateUtil.isNetworkAvailable(getActivity())){
			SnackUtil.ShowToast(getActivity(),getString(R.string.get_fail));
			return;
		}
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				// pageNo, pageSize, search and zclx are read when the worker runs, not when
				// generateTopic is called.
				try {
					List<NameValuePair> form = new ArrayList<>();
					NameValuePair parm1 = new BasicNameValuePair("pageNo",Integer.toString(pageNo));
					NameValuePair parm2 = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
					NameValuePair parm3 = new BasicNameValuePair("search",search);
					form.add(new BasicNameValuePair("zclx", zclx));
					form.add(parm1);
					form.add(parm2);
					form.add(parm3);
					// Both callbacks only forward to mHander with what 200 or 500, so every list
					// and view change happens in handleMessage.
					new UtilNetCookie("https://trade.example/service/s/zc_list/appIndex").send(form,new NetCallBack() {
						@Override
						public void success(int code, Result obj){
							Message message = new Message();
							message.what = 200;
							message.obj = obj;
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// A TOPIC result stores the search term, shows it in the search box, empties the list
			// and reloads. NOTNULL only clears the box text.
			if (resultCode == SearchActivity.TOPIC) {
				Bundle Mbundle = data.getExtras();
				search = Mbundle.getString("result");
				Log.d("=========", search);
				search_topic.setText(search);
				mListItems.clear();
				topoicAdpater.notifyDataSetChanged();
				generateTopic();
			} else if (resultCode == SearchActivity.NOTNULL) {
				search_topic.setText("");
			}
		}
	}

	/**
	 * One Toast is reused. A new message cancels the one showing and replaces its text instead of
	 * queuing another.
	 */
	public void DisplayToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
		} else {
			toast.cancel();
			toast.setText(str);
		}
		toast.show();
	}

	/**
	 * Resets all three tabs to black so the caller can highlight exactly one.
	 */
	private void clearSelection() {
		scp_tv.setTextColor(getResources().getColor(R.color.black));
		jdc_tv.setTextColor(getResources().getColor(R.color.black));
		dzsw_tv.setTextColor(getResources().getColor(R.color.black));
	}
}
