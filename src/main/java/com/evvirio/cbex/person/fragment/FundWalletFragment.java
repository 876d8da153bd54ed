/*
 * Shows a paged list of Wallets from the app_bzjqb service. pageNo and pageSize are sent as POST
 * body fields, added to the base parameters from GlobalUtil.getParams. onResume and
 * pull-to-refresh load page 1, and the scroll listener appends the next page when the list is idle
 * at its last row. The xUtils callback parses the reply straight into mListItems and derives
 * pageCount from how full the page was; the scroll listener then reads that value.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.WalletSureAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Wallets;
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

public class FundWalletFragment extends BaseFragment {

	private View view;
	private int pageNo = 1;
	private int pageSize = 6;
	/**
	 * Derived from each reply: it is the current page if that page came back short, otherwise the
	 * current page plus one.
	 */
	private int pageCount;

	/**
	 * 1 while a next page is loading; a successful reply sets it back to 0.
	 */
	private int loadState;

	private List<Wallets> mListItems;
	private WalletSureAdpater walletSureAdpater;

	@ViewInject(R.id.wallet_listview)
	private ListView wallet_listview;
	@ViewInject(R.id.wallet_swipe)
	private SwipeRefreshLayout wallet_swipe;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	private int dataCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bank, container, false);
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

		mListItems = new ArrayList<Wallets>();
		walletSureAdpater = new WalletSureAdpater(getActivity(), mListItems);
		wallet_listview.setAdapter(walletSureAdpater);

		wallet_listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// pageCount is set from the size of the last page received; a short page
					// means there is nothing further to load.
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
		wallet_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;//恢复第一页
				generateMySure();
			}
		});
	}

	private void generateMySure() {

		HttpUtils http = new HttpUtils();
		// Each request uses a new HttpUtils and GlobalUtil's base parameters, then adds the page
		// fields.
		RequestParams params = GlobalUtil.getParams(getActivity());

		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/wdzc/app_bzjqb", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject json;
				try {
					// The spinner and loadState are reset before parsing, so a reply that fails to
					// parse still lets the user refresh and scroll again.
					wallet_swipe.setRefreshing(false);//刷新标识
					loadState = 0;

					json = new JSONObject(responseInfo.result);
					// A reply with success false undoes the page advance and shows its msg,
					// returning before the list is touched.
					if (!json.getBoolean("success")) {
						if (pageNo > 1) {
							pageNo--;
						}
						if (isAdded()) {
							SnackUtil.ShowToast(getActivity(), json.getString("msg"));
						}
						return;
					}
					try {
						Gson g = new Gson();
						List<Wallets> list = g.fromJson(json.getString("object"), new TypeToken<List<Wallets>>() {
						}.getType());
						// Page 1 replaces the list; later pages are appended.
						if (pageNo == 1) {
							mListItems.clear();
						}
						// The empty hint is decided from this reply's items alone.
						if (list.size() == 0) {
							nulldate.setVisibility(View.VISIBLE);
						} else {
							nulldate.setVisibility(View.GONE);
						}
						mListItems.addAll(list);
						// With pageSize 6, a page 2 of 6 items sets pageCount to 3, which allows
						// another scroll load; 4 items set it to 2, so the scroll listener stops
						// there.
						pageCount = list.size() < pageSize ? pageNo : pageNo + 1;
						walletSureAdpater.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Only the refresh spinner is stopped on a transport failure.
				wallet_swipe.setRefreshing(false);//刷新标识

			}
		});
	}
}
