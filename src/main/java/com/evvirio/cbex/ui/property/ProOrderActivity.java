/*
 * Shows a paged list of orders for the id passed in the "property" extra, ten rows per page,
 * loaded from the order service. initView builds the list, the adapter and the listeners once.
 * onResume and pull-to-refresh restart at page 1, and scrolling to the last row asks for the next
 * page. generateOrder posts the current pageNo, pageSize and id, and its callback replaces the
 * rows on page 1 or appends them on later pages. pageNo and loadState are shared between the
 * listeners and the callback, so pageNo must be set before generateOrder is called.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MyOrderAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Order;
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
 * 我的订单
 */
public class ProOrderActivity extends BaseActivity {

	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.order_listview)
	private ListView order_listview;
	@ViewInject(R.id.order_swipe)
	private SwipeRefreshLayout order_swipe;
	@ViewInject(R.id.pay_zfje)
	private TextView pay_zfje;
	@ViewInject(R.id.lay_hb)
	private RelativeLayout lay_hb;
	@ViewInject(R.id.btn_hbfk)
	private Button btn_hbfk;
	private List<Order> mListItems;
	private Context mContext;
	private MyOrderAdpater myOrderAdpater;
	/**
	 * 0 lets the scroll listener ask for another page; 1 is set once a next-page request is sent,
	 * and onSuccess puts it back to 0, so idle scrolls at the bottom send no second request while
	 * one is pending.
	 */
	private int loadState;
	private int pageCount;
	/**
	 * Page sent with the next request; a value of 1 makes onSuccess clear the list before adding
	 * rows, and any higher value appends.
	 */
	private int pageNo=1;
	private int pageSize=10;
	private int dataCount;
	/**
	 * Sent as the "id" parameter; initView replaces this default with the "property" extra of the
	 * starting intent.
	 */
	private String id="";
	private double zfje;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_order);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list reloads each time the screen comes back to the front,
		// starting again from page 1 so the list is cleared before rows are added.
		pageNo = 1;
		generateOrder();
	}

	@OnClick({R.id.back_img})
	private void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_img) {
			finish();
		}
	}

	/**
	 * 初始化
	 */
	public void initView() {
		mtitle.setText(getString(R.string.person_order));
		Intent intent= getIntent();
		// getStringExtra returns null when the extra is absent, and whatever is read here is added
		// unchanged to each request generateOrder sends.
		id= intent.getStringExtra("property");
		mListItems = new ArrayList<Order>();
		// The adapter shares mListItems, so onSuccess changes the rows by editing this list and
		// then calling notifyDataSetChanged.
		myOrderAdpater = new MyOrderAdpater(mContext, mListItems,order_listview);
		order_listview.setAdapter(myOrderAdpater);
		order_listview.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
			}
		});
		order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row visible; e.g. with 10 rows
				// loaded, position 9 must be the last visible one, and then page 2 is requested.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (loadState == 0) {
						pageNo = pageNo + 1;
						generateOrder();
						// http.send returns before the response arrives, so this is set before
						// onSuccess can reset it to 0.
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		order_swipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Going back to page 1 makes the response replace the list instead of
						// adding to it.
						pageNo = 1;
						generateOrder();
					}
				});
	}

	/**
	 * 我的订单
	 */
	private void generateOrder() {
		HttpUtils http = new HttpUtils();
		// Starts from the base parameters built by GlobalUtil.getParams and adds the paging fields
		// and id as body fields.
		RequestParams requestParams = GlobalUtil.getParams(this);
		requestParams.addBodyParameter("pageNo", Integer.toString(pageNo));
		requestParams.addBodyParameter("pageSize",Integer.toString(pageSize));
		requestParams.addBodyParameter("id",id);
		http.send(HttpRequest.HttpMethod.POST,
				"https://trade.example/service/psncenter/wddd/app_wddd",
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The spinner is stopped and loadState reopened before the body is
						// checked, so even an unusable response allows the next scroll request.
						order_swipe.setRefreshing(false);
						loadState = 0;
						// Parsing runs only when the raw body contains the text "true" anywhere;
						// otherwise the response is dropped with no message.
						if (responseInfo.result.contains("true")) {
							try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								// "object" is parsed before success is checked, so a reply without
								// it goes to the JSONException handler and no msg toast is shown.
								JSONObject object = new JSONObject(jsonObject.getString("object"));
								boolean success = jsonObject.getBoolean("success");
								if (!success) {
									String msg = jsonObject.getString("msg");
									SnackUtil.ShowToast(getBaseContext(), msg);
								} else {
									try {
										// Page 1 replaces the rows; a later page, e.g. page 2,
										// adds its rows after those already shown.
										if (pageNo==1) {
											mListItems.clear();
										}
										Gson gson = new Gson();
										// Gson turns the "orderList" JSON text into Order beans;
										// if this throws, the list stays as it was after the
										// page-1 clear.
										List<Order> list = gson.fromJson(object.getString("orderList"),new TypeToken<List<Order>>() {}.getType());
										mListItems.addAll(list);
										myOrderAdpater.notifyDataSetChanged();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A failed request stops the spinner and shows a generic error, and
						// mListItems is left unchanged, so the rows already shown stay.
						order_swipe.setRefreshing(false);
						SnackUtil.ShowToast(mContext,getString(R.string.error_invalid_faile));
					}
				});
	}

}
