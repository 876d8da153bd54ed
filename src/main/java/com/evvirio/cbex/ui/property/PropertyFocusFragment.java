/*
 * Shows the user's followed projects as a paged list with search, pull-to-refresh and load-more on
 * scroll. generateTopic sends pageNo, pageSize and search through UtilThread and UtilNetCookie.
 * The network callback posts the Result to mHander, which on the main thread resets loadState,
 * stops the spinner, and replaces or appends rows in mListItems, the list the adapter shows.
 * Tapping a row opens a detail screen chosen by the row's GPFS code. The search box opens
 * SearchActivity, whose result sets search, goes back to page 1 and reloads; pull-to-refresh
 * clears the search.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.PropertyFocusAdpater;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 我关注的产权项目
 */

public class PropertyFocusFragment extends Fragment {

	@ViewInject(R.id.focus_listview)
	private ListView focus_listview;
	@ViewInject(R.id.focus_swipe)
	private SwipeRefreshLayout focus_swipe;
	@ViewInject(R.id.search_focus)
	private TextView search_focus;
	private List<Property> mListItems;
	private Context mContext;
	private PropertyFocusAdpater addFocusAdpater;
	/**
	 * 0 allows a load-more request; the scroll listener sets 1 after starting one, and mHander
	 * sets 0 on each reply, success or failure.
	 */
	private int loadState;
	private int pageCount;
	/**
	 * Page sent with the next request; mHander clears the list when it is 1 and appends otherwise.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private int dataCount;
	/**
	 * Search text sent with each request; null until a search result or a refresh sets it, and ""
	 * after pull-to-refresh.
	 */
	private String search;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_focus, container,false);
		mContext = getActivity();
		ViewUtils.inject(this, view);
		initView();
		// The first page is requested once when the view is created; later requests come from the
		// listeners and onActivityResult.
		generateTopic();
		return view;
	}
	@OnClick({R.id.search_focus})
	private void onClick(View view) {
		int id = view.getId();
		if (id == R.id.search_focus) {
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra(SearchActivity.LAST, SearchActivity.PROPERTY);
			// onActivityResult does not check this request code 1000; it acts on the result code
			// only.
			startActivityForResult(intent, 1000);
		}
	}
	/**
	 * 初始化
	 */
	public void initView() {
		mListItems = new ArrayList<Property>();
		addFocusAdpater = new PropertyFocusAdpater(mContext, mListItems);// 适配器
		focus_listview.setAdapter(addFocusAdpater);
		focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Property item = addFocusAdpater.getItem(position);
				// getGPFS must not be null here or equals throws; both branches pass the project's
				// XMID as the "property" extra.
				if (item.getGPFS().equals("1")) { // 预披露
					Intent intent = new Intent(mContext,ProReadyDetailActivity.class);
					intent.putExtra("property", item.getXMID());
					mContext.startActivity(intent);
				} else { // 正式披露
					Intent intent = new Intent(mContext,ProFormalDetailActivity.class);
					intent.putExtra("property", item.getXMID());
					mContext.startActivity(intent);
				}
			}
		});
		focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only an idle scroll with the last row visible loads more; e.g. with 20 rows
				// shown, position 19 must be the last visible row, and pageNo then goes from 2 to
				// 3.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (loadState == 0) {
						pageNo = pageNo + 1;
						generateTopic();
						// mHander runs on the same main thread as this listener, so it cannot
						// reset loadState before this line has run.
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}
		});
		focus_swipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						pageNo = 1;
						// Refresh drops the current search and shows the hint again, so page 1 is
						// reloaded with an empty search.
						search="";
						search_focus.setText(getString(R.string.msg_search));
						generateTopic();
					}
				});
	}

	private void generateTopic() {
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					BasicNameValuePair pageNo_par = new BasicNameValuePair("pageNo",Integer.toString(pageNo));
					BasicNameValuePair pageSize_par = new BasicNameValuePair("pageSize",Integer.toString(pageSize));
					// pageNo and search are read when the task runs, so the values sent are those
					// held by the fields at that moment.
					BasicNameValuePair search_par = new BasicNameValuePair("search",search);
					params.add(pageNo_par);
					params.add(pageSize_par);
					params.add(search_par);
					UtilNetCookie net = new UtilNetCookie(
							"https://trade.example/service/cgq/psncenter/wdgz/app_cqzr");
					net.send(params, new NetCallBack() {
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
	 * 处理关注列表的返回结果
	 */
	private Handler mHander = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Done before the switch so both success and failure reopen load-more and stop the
			// spinner.
			loadState = 0;
			focus_swipe.setRefreshing(false);
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				if (!result.isSuccess()) {
					SnackUtil.ShowToast(mContext, result.getMsg());
				} else {
					try {
						// isAdded guards getString, which throws when the fragment is not
						// attached; the toast only warns, and parsing still continues below.
						if (TextUtils.isNoData(result.getObject()) && isAdded()) {
							SnackUtil.ShowToast(mContext, getString(R.string.get_not_more_data));
						}
						// Page 1 replaces the rows, e.g. after a refresh or a new search; later
						// pages add to the end.
						if (pageNo == 1) {
							mListItems.clear();
						}
						JSONObject jsonObject = new JSONObject(result.getObject());
						// The rows sit two levels down: the object text holds myFocusCqzrList,
						// whose own "object" field is the JSON array that Gson parses.
						JSONObject object = new JSONObject(jsonObject.getString("myFocusCqzrList"));
						Gson gson = new Gson();
						List<Property> list = gson.fromJson(object.getString("object"), new TypeToken<List<Property>>() {}.getType());
						mListItems.addAll(list);
						addFocusAdpater.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 500:
				// Shown only while the fragment is attached, for the same getString reason as
				// above.
				if (isAdded()) {
					SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
				}
				break;
			}
		}
	};
	@Override 
    public void onActivityResult(int requestCode, int resultType,Intent data) {
		super.onActivityResult(requestCode, resultType, data);
        if (data != null) {
        	// PROPERTYINT brings a search string in the "result" extra; the list is cleared at
        	// once, so old rows disappear before page 1 of the search arrives.
        	if(resultType==SearchActivity.PROPERTYINT){
        		search=data.getExtras().getString("result");
        		search_focus.setText(search);
        		pageNo=1;
        		mListItems.clear();
        		addFocusAdpater.notifyDataSetChanged();
	        	generateTopic();		
        	}else if(resultType==SearchActivity.NOTNULL){
        		search_focus.setText("");
        	}
        }
    }
}
