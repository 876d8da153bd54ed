/*
 * Shows a paged list of the user's followed realty items, fetched by POST, with pull-to-refresh,
 * load-more on scroll and a search filter that SearchActivity returns. onCreateView injects the
 * views, binds the adapter to a shared list and loads page one. Each load sends search, pageNo and
 * pageSize, and the callback empties the list only when pageNo is 1 before appending. The fields
 * pageNo, search and loadState are shared by the listeners, the search result handler and the HTTP
 * callback.
 */
package com.evvirio.cbex.ui.Realty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evvirio.cbex.adapter.RealtyFocusAdpater;
import com.evvirio.cbex.bean.MyStapleProducts;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地产-关注-(Fragment)
 */

public class RealtyFocusFragment extends Fragment {
	@ViewInject(R.id.search_focus)
	private TextView search_focus;
	@ViewInject(R.id.focus_listview)
	private ListView focus_listview;
	@ViewInject(R.id.focus_swipe)
	private SwipeRefreshLayout focus_swipe;
	private String search;
	/**
	 * One-based page index; while it is 1, the next successful response replaces the list instead
	 * of appending to it.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Gate for load-more: a scroll can request another page only while this is 0; it becomes 1
	 * after a page request and returns to 0 in onSuccess.
	 */
	private int loadState;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<MyStapleProducts> mListItems;
	private Context mContext;
	private RealtyFocusAdpater stapleFocusAdpater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View realtyView = inflater.inflate(R.layout.fragment_realty_focus,
				container, false);
		mContext = getActivity();
		// Injection has to run before initView, which uses the injected views.
		ViewUtils.inject(this, realtyView);
		initView();
		generateData();
		return realtyView;
	}

	public void initView() {
		mListItems = new ArrayList<MyStapleProducts>();
		stapleFocusAdpater = new RealtyFocusAdpater(mContext, mListItems);
		focus_listview.setAdapter(stapleFocusAdpater);
		focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				MyStapleProducts products = stapleFocusAdpater.getItem(position);
				// A GPFS value of "1" opens RealtyReaDetailActivity and any other value opens
				// RealtyForDetailActivity; both receive the item's XMID under "RealtyProducts".
				if (products.getGPFS().equals("1")) {
					Intent intent = new Intent(mContext, RealtyReaDetailActivity.class);
					intent.putExtra("RealtyProducts", products.getXMID());
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, RealtyForDetailActivity.class);
					intent.putExtra("RealtyProducts", products.getXMID());
					mContext.startActivity(intent);
				}

			}
		});
		focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops on the final row, e.g. 10 rows with last visible
				// position 9 equals count minus 1, so page 2 is requested.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& loadState == 0) {
					pageNo++;
					generateData();
					loadState = 1;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
		focus_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to page 1 and drops the search term, restoring the hint text, so the
				// response replaces the list with unfiltered items.
				pageNo = 1;
				search = "";
				search_focus.setText(getString(R.string.msg_search));
				generateData();
			}
		});
	}

	@OnClick({ R.id.search_focus})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.search_focus:
				Intent intent = new Intent(mContext, SearchActivity.class);
				intent.putExtra(SearchActivity.LAST, SearchActivity.STAPLE);
				// onActivityResult below acts on the result code only, not on this request code.
				startActivityForResult(intent, 1000);
				break;

			default:
				break;
		}
	}

	// 网络接口
	private void generateData() {
		HttpUtils httpUtils = new HttpUtils();
		// Shared base parameters come from GlobalUtil; the three paging and search fields are
		// added on top.
		RequestParams params = GlobalUtil.getParams(getActivity());
		params.addBodyParameter("search", search);
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"https://otc.exchange.example/service/dzsw/psncenter/wdgz/app_wdgz_fdc",
				params, new RequestCallBack<String>() {
					private ColaProgress colaProgress;
					@Override
					public void onStart() {
						// The dialog is created here and dismissed in both onSuccess and
						// onFailure.
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						focus_swipe.setRefreshing(false);
						loadState = 0;
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							boolean success = jsonObject.getBoolean("success");
							if (success) {
								try {
									// Page 1 replaces the list; higher pages append to it.
									if (pageNo == 1) {
										//加载数据列表前清理数据列表
										mListItems.clear();
									}
									// The item array sits three levels deep: object, then
									// myFocusList, then object. Each level is read as a string and
									// parsed again.
									JSONObject object = new JSONObject(jsonObject.getString("object"));
									JSONObject myFocusList = new JSONObject(object.getString("myFocusList"));
									// Gson maps the array onto MyStapleProducts through a
									// TypeToken, because a generic List type cannot be passed as a
									// plain class.
									List<MyStapleProducts> packList = new Gson().fromJson(myFocusList.getString("object"),new TypeToken<List<MyStapleProducts>>(){}.getType());
									mListItems.addAll(packList);
									stapleFocusAdpater.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
						focus_swipe.setRefreshing(false);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// A new search term resets to page 1 and clears the list at once, so the old rows
			// vanish before the filtered response arrives.
			if (resultCode == SearchActivity.INTSTAPLE) {
				search = data.getExtras().getString("result");
				search_focus.setText(search);
				pageNo = 1;
				mListItems.clear();
				stapleFocusAdpater.notifyDataSetChanged();
				generateData();
			} else if (resultCode == SearchActivity.NOTNULL) {
				search_focus.setText("");
			}
		}
	}
}
