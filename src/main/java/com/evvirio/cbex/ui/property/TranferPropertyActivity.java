/*
 * Shows a paged, sortable list of transfer-type Property items fetched by POST from a remote
 * search service, and collects every page into one list that backs a PropertyAdapter. Scrolling to
 * the bottom, pull-to-refresh, the sort tabs, the search screen and the filter screen each change
 * the shared request state (pageNo, keyword, filter fields, sortTag) and then call generateShare.
 * Sort taps go through a Handler message, and each case first resets the tabs via clearAll, then
 * highlights one tab and picks a sortTag. A response for page 1 replaces the list, and later pages
 * are appended to it.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.PropertyAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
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
 * 转让类项目列表界面
 * 
 */
public class TranferPropertyActivity extends BaseActivity {

	@ViewInject(R.id.back_img)
	private ImageView back_img;

	@ViewInject(R.id.tab_sx)
	private TextView tab_sx;

	@ViewInject(R.id.tab_plqssj)
	private TextView tab_plqssj;

	@ViewInject(R.id.btn_dj)
	private RelativeLayout btn_dj;

	@ViewInject(R.id.tab_djs)
	private TextView tab_djs;

	@ViewInject(R.id.tab_zrdj)
	private TextView tab_zrdj;

	@ViewInject(R.id.btn_mr)
	private RelativeLayout btn_mr;
	@ViewInject(R.id.tab_mrpx)
	private TextView tab_mrpx;
	@ViewInject(R.id.tab_mr)
	private TextView tab_mr;

	@ViewInject(R.id.tab_pljzsj)
	private TextView tab_pljzsj;

	@ViewInject(R.id.var_view)
	private LinearLayout var_view;

	@ViewInject(R.id.btn_zrdj)
	private RelativeLayout btn_zrdj;

	@ViewInject(R.id.var_djs)
	private ImageView var_djs;

	@ViewInject(R.id.var_mr)
	private ImageView var_mr;

	@ViewInject(R.id.var_zrdj)
	private ImageView var_zrdj;

	@ViewInject(R.id.view)
	private View view;

	@ViewInject(R.id.search_layout)
	private RelativeLayout search_layout;

	@ViewInject(R.id.propertyswipe)
	private SwipeRefreshLayout propertyswipe;

	@ViewInject(R.id.propertylist)
	private ListView propertylist;

	@ViewInject(R.id.search_add)
	private TextView search_add;

	@ViewInject(R.id.datanull)
	private TextView datanull;

	/**
	 * Paging guard: 0 means the scroll listener may ask for the next page, and 1 means it has
	 * already asked and must wait until onSuccess or onFailure sets it back to 0.
	 */
	private int loadState;
	/**
	 * pageNo is 1-based and is sent as the request's page number. Refresh, search, filter and
	 * every sort change reset it to 1, so the reply replaces the list instead of being appended to
	 * it.
	 */
	private int pageNo = 1, pageSize = 10;
	/**
	 * Keyword and filter values sent as body parameters. The filter fields stay unset until
	 * PropertyFilterActivity returns, and search is set to an empty string on refresh.
	 */
	private String search, xxplfs, zrdjs, nzrbl, hy, szdq;
	/**
	 * Sort code sent with each request: "0" default, "1"/"2" disclosure start time, "3"/"4"
	 * disclosure end time, "5"/"6" lowest price, "7"/"8" countdown, as set by the handler.
	 */
	private String sortTag = "0";

	private PropertyAdapter propertyAdapter;
	private List<Property> mListItems;
	private Context mContext;

	/**
	 * Toggle flags for the sort tabs, where true means the next tap picks the first variant. For
	 * example, PLQSSJ true gives sortTag "2" and flips to false, so the next tap gives "1".
	 */
	private Boolean MR = true;
	private Boolean ZRZDJ = true;
	private Boolean PLQSSJ = true;
	private Boolean PLJSSJ = true;
	private Boolean DJS = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tranfer_property);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		// First load: page 1 in default order "0" with no keyword.
		generateShare();
	}

	public void initView() {
		mListItems = new ArrayList<Property>();
		propertyAdapter = new PropertyAdapter(mContext, mListItems);
		propertylist.setAdapter(propertyAdapter);
		propertylist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑到底部且空闲时加载下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)
						&& loadState == 0) {
					// loadState is set to 1 after the request is sent, so later idle-at-bottom
					// events are ignored until the callback clears it.
					pageNo++;
					generateShare();
					loadState = 1;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
		propertyswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh drops the keyword and restarts at page 1, but keeps the filter
				// fields and sortTag.
				pageNo = 1;
				search = "";
				search_add.setText(getString(R.string.msg_search));
				generateShare();
			}
		});

	}

	/**
	 * Applies sort changes. Each case calls clearAll first, which resets the tab colours, texts
	 * and arrows and sets sortTag to "0" and pageNo to 1. So only the chosen tab stays highlighted
	 * and the reply replaces the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 默认排序
				clearAll();
				var_view.setVisibility(View.GONE);
				// MR toggles the dropdown var_view: the first tap shows it and highlights the
				// default tab, and the next tap hides it. Either way sortTag stays "0" from
				// clearAll, so the list reloads in default order.
				if (MR) {
					tab_mr.setTextColor(getResources().getColor(
							R.color.button_bg));
					var_view.setVisibility(View.VISIBLE);
					tab_mrpx.setTextColor(getResources().getColor(
							R.color.button_bg));
					var_mr.setVisibility(View.VISIBLE);
					MR = false;
				} else {
					tab_mr.setTextColor(getResources().getColor(
							R.color.text_press));
					var_view.setVisibility(View.GONE);
					MR = true;
				}
				generateShare();
				break;
			case 1:
				// 信息披露起始时间
				clearAll();
				var_view.setVisibility(View.GONE);
				tab_plqssj.setTextColor(getResources().getColor(
						R.color.button_bg));
				// Example: the first tap shows the alternate title with sortTag "2", and the
				// second tap shows the plain title with "1".
				if (PLQSSJ) {
					tab_plqssj.setText(getString(R.string.xtitle_xxplqssj));
					PLQSSJ = false;
					sortTag = "2";
				} else {
					tab_plqssj.setText(getString(R.string.title_xxplqssj));
					PLQSSJ = true;
					sortTag = "1";
				}
				generateShare();
				break;
			case 2:
				// 信息披露结束时间
				clearAll();
				var_view.setVisibility(View.GONE);
				tab_pljzsj.setTextColor(getResources().getColor(
						R.color.button_bg));
				if (PLJSSJ) {
					tab_pljzsj.setText(getString(R.string.xtitle_xxpljzsj));
					PLJSSJ = false;
					sortTag = "4";
				} else {
					tab_pljzsj.setText(getString(R.string.title_xxpljzsj));
					PLJSSJ = true;
					sortTag = "3";
				}
				generateShare();
				break;
			case 3:
				// 默认排序
				clearAll();
				sortTag = "0";
				// Picked from the dropdown, so this highlights the default entry and its arrow
				// while var_view stays as it was.
				tab_mrpx.setTextColor(getResources().getColor(
						R.color.button_bg));
				var_mr.setVisibility(View.VISIBLE);
				generateShare();
				break;
			case 4:
				// 转让最低价
				clearAll();
				tab_zrdj.setTextColor(getResources()
						.getColor(R.color.button_bg));
				var_zrdj.setVisibility(View.VISIBLE);
				// Lowest-price tab: the first tap sends "5", the second "6", and it keeps
				// alternating. The var_zrdj arrow stays visible in both states.
				if (ZRZDJ) {
					tab_zrdj.setText(getString(R.string.title_zrdj));
					ZRZDJ = false;
					sortTag = "5";
				} else {
					tab_zrdj.setText(getString(R.string.xtitle_zrdj));
					ZRZDJ = true;
					sortTag = "6";
				}
				generateShare();
				break;
			case 5:
				// 倒计时
				clearAll();
				tab_djs.setTextColor(getResources().getColor(
						R.color.button_bg));
				var_djs.setVisibility(View.VISIBLE);
				if (DJS) {
					tab_djs.setText(getString(R.string.title_djs));
					DJS = false;
					sortTag = "7";
				} else {
					tab_djs.setText(getString(R.string.xtitle_djs));
					DJS = true;
					sortTag = "8";
				}
				generateShare();
				break;
			}

		}
	};

	@OnClick({ R.id.back_img, R.id.btn_mr, R.id.btn_zrdj,
			R.id.search_layout, R.id.tab_mr, R.id.tab_pljzsj,
			R.id.tab_plqssj, R.id.tab_sx, R.id.view, R.id.btn_dj, 2131296573 })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			// Clears the shared GlobalContants.property before leaving.
			GlobalContants.property = null;
			finish();
			break;
		case R.id.btn_mr:
			// 默认排序
			handler.sendEmptyMessage(3);
			break;
		case R.id.btn_zrdj:
			// 转让最低价
			handler.sendEmptyMessage(4);
			break;
		case R.id.search_layout:
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra(SearchActivity.LAST, SearchActivity.PROPERTY);
			// The reply is handled in onActivityResult, which matches resultCode
			// SearchActivity.PROPERTYINT rather than this request code.
			startActivityForResult(intent, 1000);
			break;
		case R.id.tab_mr:
			//默认排序
			handler.sendEmptyMessage(0);
			break;
		case R.id.tab_pljzsj:
			//披露结束时间
			handler.sendEmptyMessage(2);
			break;
		case R.id.tab_plqssj:
			//披露开始时间
			handler.sendEmptyMessage(1);
			break;
		case R.id.tab_sx:
			//筛选
			startActivityForResult(new Intent(mContext, PropertyFilterActivity.class),100);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			var_view.setVisibility(View.GONE);
			break;
		case R.id.view:
			var_view.setVisibility(View.GONE);
			break;
		case R.id.btn_dj:
			//倒计时
			handler.sendEmptyMessage(5);
			break;
		}
	}

	/**
	 * Sends one POST built from the fields as they are at call time, so callers must set pageNo,
	 * sortTag and the filters before calling.
	 */
	private void generateShare() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		params.addBodyParameter("keyWord", search);
		params.addBodyParameter("xxplfs", xxplfs);
		params.addBodyParameter("zrdj", zrdjs);
		params.addBodyParameter("nzrbl", nzrbl);
		params.addBodyParameter("hy", hy);
		params.addBodyParameter("szdq", szdq);
		params.addBodyParameter("sortTag", sortTag);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/cgq/search/app_cgq", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Setting loadState back to 0 is what lets the scroll listener ask for the
						// next page. This success path and onFailure both clear it.
						loadState = 0;
						propertyswipe.setRefreshing(false);
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							// Errors come back inside the reply: when success is false, its msg is
							// shown as a toast and the list is left unchanged.
							if (!json.getBoolean("success")) {
								SnackUtil.ShowToast(getBaseContext(),
										json.getString("msg"));
							} else {
								try {
									// The page data is nested: "object" is a JSON string holding
									// prjList, whose own "object" field is the property array that
									// Gson parses.
									JSONObject content = new JSONObject(
											json.getString("object"));
									content = content.getJSONObject("prjList");

									content.getInt("total");

									// Page 1 clears the old rows before appending, so a new query
									// replaces the list. For example, pageNo 3 just appends up to
									// 10 rows after the 20 already shown.
									if (pageNo == 1) {
										mListItems.clear();
										propertyAdapter.notifyDataSetChanged();
									}
									Gson gson = new Gson();
									List<Property> groupList = gson
											.fromJson(
													content.getString("object"),
													new TypeToken<List<Property>>() {
													}.getType());

									mListItems.addAll(groupList);

									// The empty-data message depends on the whole list, not just
									// this page, so an empty later page keeps it hidden.
									if (mListItems.size() == 0) {
										datanull.setVisibility(View.VISIBLE);
									} else {
										datanull.setVisibility(View.GONE);
									}

									propertyAdapter.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadState = 0;
						// Undoes the scroll listener's increment so the same page is requested on
						// the next bottom scroll. Page 1 is never decremented.
						if (pageNo > 1) {
							pageNo--;
						}
						propertyswipe.setRefreshing(false);
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results without an Intent are ignored and leave the list unchanged.
		if (data != null) {
			if (resultCode == SearchActivity.PROPERTYINT) {
				// A new keyword clears the list and restarts at page 1, keeping the filters and
				// sortTag.
				search = data.getExtras().getString("result");
				search_add.setText(search);
				mListItems.clear();
				propertyAdapter.notifyDataSetChanged();
				pageNo = 1;
				generateShare();
			} else if (resultCode == PropertyFilterActivity.FILTER) {
				// A filter result replaces all five filter fields with the returned extras, then
				// reloads from page 1.
				xxplfs = "";
				zrdjs = "";
				nzrbl = "";
				hy = "";
				szdq ="";
				mListItems.clear();
				propertyAdapter.notifyDataSetChanged();

				xxplfs = data.getExtras().getString("xxplfs");
				zrdjs = data.getExtras().getString("zrdjs");
				nzrbl = data.getExtras().getString("nzrbl");
				hy = data.getExtras().getString("hy");
				szdq = data.getExtras().getString("szdq");

				pageNo = 1;
				generateShare();
			}
		}

	}

	/**
	 * 恢复默认状态
	 */
	public void clearAll() {
		tab_mr.setTextColor(getResources().getColor(
				R.color.text_press));
		tab_plqssj.setTextColor(getResources().getColor(
				R.color.text_press));
		tab_plqssj.setText(getString(R.string.xtitle_xxplqssj));
		tab_pljzsj.setTextColor(getResources().getColor(
				R.color.text_press));
		tab_pljzsj.setText(getString(R.string.xtitle_xxpljzsj));
		tab_mrpx.setTextColor(getResources().getColor(
				R.color.text_press));
		tab_zrdj.setTextColor(getResources().getColor(
				R.color.text_press));
		tab_zrdj.setText(getString(R.string.title_zrdj));
		tab_djs.setTextColor(getResources().getColor(
				R.color.text_press));
		tab_djs.setText(getString(R.string.title_djs));
		var_zrdj.setVisibility(View.GONE);
		var_mr.setVisibility(View.GONE);
		var_djs.setVisibility(View.GONE);
		// Resetting sortTag and pageNo here means every handler case starts from default order on
		// page 1 unless it sets its own sortTag afterwards.
		sortTag = "0";
		pageNo = 1;
	}
}
