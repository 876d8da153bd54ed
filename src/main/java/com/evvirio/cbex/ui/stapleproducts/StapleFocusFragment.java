/*
 * Shows the followed staple products returned under the server's myFocusList as a paged list, with
 * pull-to-refresh, keyword search and a tap-through to a detail screen. generateData posts the
 * keyword and paging fields; on success it replaces the list when pageNo is 1 and otherwise
 * appends to it. The scroll listener advances pageNo when the last row is visible, while a swipe
 * refresh or a search result resets it to 1. loadState keeps a second scroll from starting another
 * page while one is pending. Search runs in SearchActivity, whose result comes back through
 * onActivityResult.
 */
package com.evvirio.cbex.ui.stapleproducts;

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
import com.evvirio.cbex.adapter.StapleFocusAdpater;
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

public class StapleFocusFragment extends Fragment {
	@ViewInject(R.id.focus_listview)
	private ListView focus_listview;
	@ViewInject(R.id.focus_swipe)
	private SwipeRefreshLayout focus_swipe;
	@ViewInject(R.id.search_focus)
	private TextView search_focus; // 标的搜索框
	private List<MyStapleProducts> mListItems;

	private StapleFocusAdpater stapleFocusAdpater;
	private Context mContext;
	
	/**
	 * Page being requested; generateData sends it, and the success handler clears mListItems only
	 * when it is 1.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Keyword sent as the search parameter; it stays null until a search result or a refresh sets
	 * it.
	 */
	private String search;// 关键字查询
	private int pageCount;// 总页数
	private int dataCount;// 总条数
	/**
	 * 0 when a scroll may load the next page, 1 after one has been requested; only the success
	 * callback sets it back to 0.
	 */
	private int loadState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_staple_focus, container,
				false);
		mContext = getActivity();
		ViewUtils.inject(this, view);
		initView();
		// The first load runs as soon as the view is created, with pageNo 1 and search still null.
		generateData();
		return view;
	}

	public void initView() {
		mListItems = new ArrayList<MyStapleProducts>();
		stapleFocusAdpater = new StapleFocusAdpater(mContext, mListItems);
		focus_listview.setAdapter(stapleFocusAdpater);
		focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				MyStapleProducts myFavorites = stapleFocusAdpater
						.getItem(position);
				// GPFS "1" opens StapleReaDetailActivity and any other value opens
				// StapleForDetailActivity; both receive the item's XMID under "stapleProducts".
				if (myFavorites.getGPFS().equals("1")) {
	
					Intent intent = new Intent(mContext, StapleReaDetailActivity.class);
					intent.putExtra("stapleProducts", myFavorites.getXMID());
					mContext.startActivity(intent);

				} else {
					
					Intent intent = new Intent(mContext, StapleForDetailActivity.class);
					intent.putExtra("stapleProducts", myFavorites.getXMID());
					mContext.startActivity(intent);
				}
			}
		});

		focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						
						// Example: with 10 rows loaded and row 9 visible when scrolling stops,
						// pageNo goes from 1 to 2, and loadState blocks further pages until that
						// response succeeds.
						if (loadState == 0) {
							pageNo++;
							generateData();
							loadState = 1;
						}
						
					}
					break;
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
				// Refresh drops any keyword and restores the hint text before loading page 1
				// again.
				pageNo = 1;
				search = "";
				search_focus.setText(getString(R.string.msg_search));
				generateData();
			}
		});
	}

	@OnClick({ R.id.search_focus })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_focus:
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra(SearchActivity.LAST, SearchActivity.STAPLE);
			// Request code 1000 is not checked in onActivityResult; only the result code decides
			// what happens.
			startActivityForResult(intent, 1000);
			break;
		}
	}

	private void generateData() {
		final HttpUtils utils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		params.addBodyParameter("search", search);
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		utils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange.example/service/dzsw/psncenter/wdgz/app_wdgz", params,
				new RequestCallBack<String>() {
					// Each request builds its own callback, so each one shows and dismisses its
					// own progress dialog.
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						focus_swipe.setRefreshing(false);
						// Reset before parsing, so a malformed response still lets the next scroll
						// request another page.
						loadState = 0;
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getBoolean("success") == false) {
								SnackUtil.ShowToast(getActivity(),
										jsonObject.getString("msg"));
							} else {
								try {
									// Page 1 replaces the rows, as after a refresh or a new
									// search; later pages append.
									if (pageNo == 1) {
										mListItems.clear();
									}
									JSONObject myObject = new JSONObject(
											jsonObject.getString("object"));
									// 我的关注
									Gson gson = new Gson();
									// The rows sit two levels down, object then myFocusList then
									// object, and the last is a JSON array string that Gson turns
									// into MyStapleProducts.
									JSONObject saveObject = new JSONObject(
											myObject.getString("myFocusList"));
									List<MyStapleProducts> list = gson
											.fromJson(saveObject.getString("object"),
													new TypeToken<List<MyStapleProducts>>() {
													}.getType());

									mListItems.addAll(list);
									stapleFocusAdpater.notifyDataSetChanged();
								} catch (Exception ex) {
									ex.printStackTrace();
									stapleFocusAdpater.notifyDataSetChanged();
									SnackUtil.ShowToast(mContext,
											mContext.getString(R.string.error_invalid_faile));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SnackUtil.ShowToast(mContext,
								mContext.getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
						focus_swipe.setRefreshing(false);

					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// INTSTAPLE starts a new search from page 1 with the returned "result" keyword, clearing
		// the rows at once so old ones do not show while loading; NOTNULL only empties the search
		// box text.
		if (data != null) {
			if (resultCode == SearchActivity.INTSTAPLE) {
				Bundle mBundle = data.getExtras();
				search = mBundle.getString("result");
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
