/*
 * Lists the user's trades (jylx=1) in a ListView with swipe-to-refresh and paging. Scrolling to
 * the bottom appends the next page. onResume and swipe reset to page 1, and a scroll at the bottom
 * asks for pageNo+1. Both go through generateOrder, whose callback clears the list only for page
 * 1. loadState lets only one scroll-triggered request run at a time. A row tap opens the detail
 * screen, and the second row listener opens a dialog for that trade.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MyBusOrderAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyBusTrade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.minibus.JKMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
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

public class BusNowFragment extends BaseFragment {

	@ViewInject(R.id.bus_now_list)
	private ListView order_listview;
	@ViewInject(R.id.bus_now_swipe)
	private SwipeRefreshLayout order_swipe;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;

	private ColaProgress colaProgress;
	private MyBusOrderAdpater myOrderAdpater;
	private List<MyBusTrade> mListItems;
	/**
	 * 0 means scroll paging may start a request, and 1 means a scroll-triggered request is
	 * running; only onSuccess sets it back to 0.
	 */
	private int loadState;
	private int pageNo = 1;
	private int pageSize =10;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	private View view;
	/**
	 * The loading dialog is shown only for the first request this fragment instance makes.
	 */
	private boolean isFir = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bus_now, container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		pageNo=1;
		generateOrder();
	}

	public void initView() {
		mListItems = new ArrayList<>();
		myOrderAdpater = new MyBusOrderAdpater(getActivity(), mListItems);
		order_listview.setAdapter(myOrderAdpater);
		order_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		myOrderAdpater.setKsbjListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int position) {
				// The position indexes mListItems, the same list object the adapter was built on.
				MyBusTrade myBusTrade = mListItems.get(position);
				BusBidDetailActivity.start(getActivity(),myBusTrade.getKEYID(),myBusTrade.getBDWMC());
			}
		});

		myOrderAdpater.setJkckListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int position) {
				MyBusTrade myBusTrade = mListItems.get(position);
				showBzjSumbit(myBusTrade);
			}

		});

		order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last row visible; for example, with 10 rows
				// loaded, the last visible position 9 equals count - 1.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (loadState == 0) {
						pageNo++;
						generateOrder();
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		order_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Rows are not cleared here; the old rows stay until the page 1 response clears
				// and refills the list.
				pageNo = 1;
				generateOrder();
			}
		});
	}
	
	private void generateOrder() {
		final HttpUtils httpU = new HttpUtils();
		RequestParams params = GlobalUtil.getJpParams(getActivity());
		params.addBodyParameter("jylx", "1");
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		httpU.send(HttpRequest.HttpMethod.POST, "https://mini.auction.example/service/jpxkc/psncenter/wdjy/app_list",
				params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// getActivity can be null while the fragment is detached, so the dialog is skipped
				// in that case.
				if (isFir && getActivity() != null) {
					isFir = false;
					colaProgress = ColaProgress.showCP(getActivity(), "加载中", true, true, null);
					colaProgress.show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				colaProgress.dismiss();
				order_swipe.setRefreshing(false);
				loadState = 0;
				try {
					JSONObject obj_all = new JSONObject(result.result);
					if (obj_all.getBoolean("success")) {
						LogUtil.json(TAG, result.result);
						try {
							// Page 1 replaces the list and later pages append; page 2 adds its
							// rows after the first 10.
							if (pageNo == 1) {
								mListItems.clear();
								myOrderAdpater.notifyDataSetChanged();
							}
							JSONObject object = new JSONObject(obj_all.getString("object"));
							JSONObject object1 = new JSONObject(object.getString("listPage"));
							Gson gson = new Gson();
							List<MyBusTrade> MyOrderList = gson.fromJson(object1.getString("object"),
									new TypeToken<List<MyBusTrade>>() {
									}.getType());
							mListItems.addAll(MyOrderList);
							// The empty text appears only when the combined list is empty, not
							// when a later page returns no rows.
							if (mListItems.size() == 0) {
								nulldate.setText("无相应数据");
								nulldate.setVisibility(View.VISIBLE);
							} else {
								nulldate.setVisibility(View.GONE);
							}
							myOrderAdpater.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// When the server reports failure, pageNo steps back so that the next
						// scroll asks for the same page again.
						if (pageNo > 1) {
							pageNo--;
						}
						nulldate.setVisibility(View.VISIBLE);
						nulldate.setText(obj_all.getString("msg"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				colaProgress.dismiss();
				order_swipe.setRefreshing(false);
				// getString needs an attached fragment, so the toast is shown only while the
				// fragment is added.
				if (isAdded()) {
					SnackUtil.ShowToast(getActivity(), getString(R.string.error_invalid_faile));
				}
			}
		});
	}


	/**
	 * The dialog is hosted by the child fragment manager, and its background is set after
	 * showDialog.
	 */
	public void showBzjSumbit(MyBusTrade myBusTrade) {
		JKMsgDialog dialog = new JKMsgDialog(myBusTrade);
		dialog.showDialog(getChildFragmentManager());
		dialog.setBackGroundId(R.color.translate);
	}

}
