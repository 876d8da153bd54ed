/*
 * Loads a paged list of UDzsw records into a ListView, with pull-to-refresh, loading at the end of
 * the list and a label for an empty result. Loading starts from page 1 whenever the fragment
 * becomes visible, through onCreateView or setUserVisibleHint. The success handler sets pageCount
 * from the total reported with page 1, and the scroll listener stops asking for pages once pageNo
 * reaches it. loadState marks a page request as pending, and the failure handler uses it to roll
 * pageNo back.
 */
package com.evvirio.cbex.ui.stapleproducts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.StapleFormalAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.UDzsw;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StapleFormalFragment extends BaseFragment {

	@ViewInject(R.id.stapleformal_swipe)
	private SwipeRefreshLayout stapleformal_swipe;
	@ViewInject(R.id.stapleformal_listview)
	private ListView stapleformal_listview;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	private List<UDzsw> mListItems;

	private StapleFormalAdapter proformalAdapter;
	private int pageNo = 1;
	/**
	 * Rows per page; also the divisor in the pageCount calculation.
	 */
	private int pageSize = 15;
	/**
	 * Stays 0 until a first page with rows arrives, and while it is 0 the scroll listener never
	 * requests page 2.
	 */
	private int pageCount;// 总页数
	private int dataCount;// 总条数
	private int loadState;
	private View view;
	Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_stapleformal, container,
				false);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		initView();
		// If the hint was already true, setUserVisibleHint skipped the load because view was null,
		// so the load is started here.
		if (getUserVisibleHint()) {
			pageNo = 1;
			generateData();
		}
		return view;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can fire before onCreateView. In that case, loading is left to
		// onCreateView, since the views and the list are still null.
		if(isVisibleToUser && view != null){
			pageNo = 1;
			generateData();
		}
	}

	public void initView() {
		mListItems = new ArrayList<UDzsw>();
		proformalAdapter = new StapleFormalAdapter(getActivity(), mListItems);
		stapleformal_listview.setAdapter(proformalAdapter);
		stapleformal_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// Example: with a total of 20, pageCount is 20/15+1 = 2, so page 2 is
						// requested once, and a later scroll at pageNo 2 returns here.
						if (pageNo >= pageCount) {
							return;
						}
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
		stapleformal_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNo = 1;
				generateData();
			}
		});

	}

	private void generateData() {
		final HttpUtils utils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		// xmmc, xmzt and bmzt are always sent as empty strings; only pageNo and pageSize change
		// between calls.
		params.addBodyParameter("xmmc", "");
		params.addBodyParameter("xmzt", "");
		params.addBodyParameter("bmzt", "");
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		utils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange.example/service/dzsw/psncenter/wdjy/app_dzsw_zspl", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							stapleformal_swipe.setRefreshing(false);
							// Reset before parsing, so the next scroll can load even if this body
							// fails to parse.
							loadState = 0;
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getBoolean("success") == false) {
								SnackUtil.ShowToast(getActivity(),
										jsonObject.getString("msg"));
							} else {
								try {
									if (pageNo == 1) {
										mListItems.clear();
									}
									JSONObject myObject = new JSONObject(
											jsonObject.getString("object"));
									JSONObject myObject1 = myObject
											.getJSONObject("result");
									Gson gson = new Gson();
									List<UDzsw> list = gson.fromJson(
											myObject1.getString("object"),
											new TypeToken<List<UDzsw>>() {
											}.getType());
									// Set only from page 1 and only when it has rows, using
									// integer division plus one: a total of 7 gives 7/15+1 = 1, so
									// page 2 is never requested. An empty page 1 leaves the
									// earlier pageCount in place.
									if (pageNo == 1) {
										if (list.size() > 0) {
											dataCount = Integer
													.parseInt(myObject1
															.getString("total"));

											pageCount = dataCount / pageSize + 1;
										}
									}
									// The label shows only when no rows were listed before this
									// response and it brought none; on page 1 the list was just
									// cleared, so an empty first page shows it.
									if(mListItems.size()==0 && list.size()==0){
										nulldate.setVisibility(View.VISIBLE);
									}else{
										nulldate.setVisibility(View.GONE);
									}
									mListItems.addAll(list);
									proformalAdapter.notifyDataSetChanged();
								} catch (Exception ex) {
									ex.printStackTrace();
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
						stapleformal_swipe.setRefreshing(false);
						// For a next-page request (loadState 1), pageNo goes back so the same page
						// is asked for on the next scroll; a failed refresh leaves pageNo at 1.
						if (loadState == 1) {
							pageNo--;
						}
						loadState = 0;
					}

				});
	}

}
