/*
 * Shows a paged list of ProMarket entries fetched by POST and lets the user sort, search, filter,
 * refresh and scroll to load more. Every trigger first updates the shared fields (pageNo, sortTag,
 * search and the filter strings) and then calls generateData, which posts them all and either
 * replaces or extends mListItems, the list the adapter displays. Sort-tab clicks are not handled
 * directly but go through handler messages 0, 1 and 2. Search and filter results come back through
 * onActivityResult and are told apart by resultCode. loadState keeps a scroll-triggered page load
 * from being requested again before the previous one succeeds.
 */
package com.evvirio.cbex.ui.hire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProMarketAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ProMarket;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.proMarket.ProMarketDetailActivity;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HireListActivity extends BaseActivity {
	
	/**
	 * Set to this activity in onCreate; used by the adapter, intents and toasts.
	 */
	private Context mContext;
	
	private ProMarketAdapter proMarketAdapter;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	private String search = "";
	@ViewInject(R.id.search_layout)
	private RelativeLayout search_layout;
	@ViewInject(R.id.search_add)
	private TextView search_add;
	@ViewInject(R.id.propertyswipe)
	private SwipeRefreshLayout propertyswipe;
	@ViewInject(R.id.propertylist)
	private ListView propertylist;
	/**
	 * 0 lets the next scroll to the bottom request another page; 1 is set after such a request and
	 * cleared in onSuccess.
	 */
	private int loadState;
	/**
	 * 1 means the response replaces the list; any higher page is appended to it.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	@ViewInject(R.id.tab_mr)
	private TextView tab_mr;
	@ViewInject(R.id.tab_pljzsj)
	private TextView tab_pljzsj;
	@ViewInject(R.id.tab_plqssj)
	private TextView tab_plqssj;
	@ViewInject(R.id.tab_sx)
	private TextView tab_sx;
	@ViewInject(R.id.datanull)
	private TextView datanull;
	//排序 0默认、1/2批量起始时间、3/4批量截至时间
	private String sortTag = "0";
	/**
	 * Each tab flag flips on every click of its tab and picks which sortTag that click sends.
	 */
	private Boolean MR = true;
	private Boolean PLQSSJ = true;
	private Boolean PLJSSJ = true;
	/**
	 * Shared by reference with proMarketAdapter and changed in place, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<ProMarket> mListItems;
	
	/**
	 * Filled from HireFilterActivity extras; until a filter result arrives they are null and are
	 * still added to the request.
	 */
	private String szdq, xmgb, rdbq, sshy, zjfs,xxplfs,jgqj1,jgqj2;
	private String pljzsj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hire_list);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		// First load: page 1, sortTag "0", empty keyword.
		generateData();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, HireListActivity.class);
		context.startActivity(intent);
	}

	@SuppressLint("InlinedApi")
	public void initView() {
		mListItems = new ArrayList<ProMarket>();
		proMarketAdapter = new ProMarketAdapter(mContext, mListItems);
		propertylist.setAdapter(proMarketAdapter);
		// Routing by source field: "5" opens HireRtWebActivity with the ID; "2" with JYPL "ZP" or
		// "1G" opens a web page built from XMID; otherwise JWXM "1" or SJLY "1", "3" or "4" opens
		// ProMarketDetailActivity. Any other combination does nothing on click.
		propertylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProMarket data = proMarketAdapter.getItem(position);
				if("5".equals(data.getSJLY())) {
					Intent intent = new Intent(mContext, HireRtWebActivity.class);
					intent.putExtra("proMarket", data.getID());
					startActivity(intent);
				}else if("2".equals(data.getSJLY())&&("ZP".equals(data.getJYPL())||"1G".equals(data.getJYPL()))) {
					HireWebActivity.start(mContext, "项目详情", "https://portal.example/fwcz/prj/detail/"+data.getXMID()+".html");
				}else if("1".equals(data.getJWXM())||"1".equals(data.getSJLY())||"3".equals(data.getSJLY())||"4".equals(data.getSJLY())){
					Intent intent = new Intent(mContext, ProMarketDetailActivity.class);
					intent.putExtra("proMarket", data.getID());
					startActivity(intent);
				}

			}
		});
		propertylist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row visible, e.g. 10 rows loaded
				// and last visible position 9 equals count 10 minus 1.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (loadState == 0) {
						pageNo = pageNo + 1;
						generateData();
						// The flag is raised after the request is sent and lowered in onSuccess,
						// so further idle scrolls are ignored until then.
						loadState = 1;
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});
		propertyswipe.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page 1 without the keyword but keeps the current sort
				// and filter values.
				pageNo = 1;
				search = "";
				search_add.setText(getString(R.string.msg_search));
				generateData();
			}
		});
	}

	@OnClick({ R.id.back_img, R.id.tab_sx, R.id.search_layout, R.id.tab_mr, R.id.tab_pljzsj, R.id.tab_plqssj })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			// Clears the shared market filter state so a later list starts unfiltered.
			GlobalContants.marketfilter=null;
			GlobalContants.jyplshow="";
			this.finish();
			break;
		case R.id.search_layout:
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra(SearchActivity.LAST, SearchActivity.PROMARKETS);
			// The reply is recognised by its resultCode in onActivityResult, not by this request
			// code.
			startActivityForResult(intent, 1000);
			break;
		case R.id.tab_mr:
			handler.sendEmptyMessage(0);
			break;
		case R.id.tab_pljzsj:
			handler.sendEmptyMessage(2);
			break;
		case R.id.tab_plqssj:
			 handler.sendEmptyMessage(1);
			break;
		case R.id.tab_sx:
			Intent filterIntent = new Intent(mContext,HireFilterActivity.class);
			this.startActivityForResult(filterIntent, 100);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
	/**
	 * Messages 0, 1 and 2 belong to the default, start-time and end-time tabs. Each case calls
	 * clearAll first, which resets sortTag to "0" and pageNo to 1, then sets its own tag and
	 * reloads from page 1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				clearAll();
				// Both branches end with sortTag "0", because clearAll already set it; only the
				// tab colour and the flag differ.
				if (MR) {
					sortTag = "0";
					tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
					MR = false;
				} else {
					tab_mr.setTextColor(getResources().getColor(R.color.text_press));
					MR = true;
				}
				generateData();
				break;
			case 1:
				clearAll();
				tab_plqssj.setTextColor(getResources().getColor(R.color.button_bg));
				// Alternates between sorts: the first click sends "2", the next "1", then "2"
				// again, with the label switched to match.
				if (PLQSSJ) {
					tab_plqssj.setText(getString(R.string.xtitle_xxjsqssj));
					PLQSSJ = false;
					sortTag = "2";
				} else {
					tab_plqssj.setText(getString(R.string.title_xxjsqssj));
					PLQSSJ = true;
					sortTag = "1";
			}
				generateData();
				break;
			case 2:
				clearAll();
				tab_pljzsj.setTextColor(getResources().getColor(R.color.button_bg));
				// Same alternation for the end-time tab: "4" on the first click, then "3".
				if (PLJSSJ) {
					tab_pljzsj.setText(getString(R.string.xtitle_xxjsjzsj));
					PLJSSJ = false;
					sortTag = "4";
				} else {
					tab_pljzsj.setText(getString(R.string.title_xxjsjzsj));
					PLJSSJ = true;
					sortTag = "3";
				}
				generateData();
				break;

			default:
				break;
			}
		}

	};
	

	/**
	 * 变更列表
	 */
	private void generateData() {
		// Builds a new HttpUtils per call, so each trigger sends its own request.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Page numbers are sent as strings, e.g. pageNo 3 with pageSize 10 asks for the third
		// block of ten.
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		params.addBodyParameter("sortTag", sortTag);// 排序
		params.addBodyParameter("keyword", search);// 搜索
		params.addBodyParameter("szdq", szdq);// 省市县
		params.addBodyParameter("sshy", sshy);// 所属行业
		params.addBodyParameter("pllx", xxplfs);// 批量类型
		params.addBodyParameter("pljzsj", pljzsj);// 批量截至时间
		params.addBodyParameter("zjfs", zjfs);// 资金范围
		params.addBodyParameter("xmgb", xmgb);// 项目规模
		params.addBodyParameter("rdbq", rdbq);// 热点标签
		params.addBodyParameter("jgqj1", jgqj1);// 价格区间
		params.addBodyParameter("jgqj2", jgqj2);// 价格区间
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/fwcz/search/app_list_li", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Cleared only when an HTTP response arrives, whatever the success flag in its
				// body says.
				loadState = 0;
				propertyswipe.setRefreshing(false);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					boolean success = json.getBoolean("success");
					if (success) {
						try {
							// Page 1 clears the old rows before adding, so refresh, sort, search
							// and filter replace the list; later pages only append.
							if (pageNo == 1) {
								mListItems.clear();
								proMarketAdapter.notifyDataSetChanged();
							}
							Gson gson = new Gson();
							Type type = new TypeToken<List<ProMarket>>() {
							}.getType();
							// The rows are read from the "object" field as a JSON string and
							// mapped to ProMarket by Gson.
							List<ProMarket> list = gson.fromJson(json.getString("object"), type);

							mListItems.addAll(list);
							// The empty-data view is shown only when the whole list, not just this
							// page, has no rows.
							if (mListItems.size()==0) {
								datanull.setVisibility(View.VISIBLE);
							}else {
								datanull.setVisibility(View.GONE);
							}
							proMarketAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				propertyswipe.setRefreshing(false);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A closed screen that returns no Intent is ignored.
		if (data != null) {
			if (resultCode == SearchActivity.PROMARKETINT) {
				search = data.getExtras().getString("result");
				search_add.setText(search);
				// A new keyword restarts from page 1 with an empty list, keeping the current sort
				// and filter.
				mListItems.clear();
				proMarketAdapter.notifyDataSetChanged();
				pageNo = 1;
				generateData();

			} else if (resultCode == HireFilterActivity.FILTER) {
				szdq = zjfs = xmgb = rdbq = sshy = xxplfs =jgqj1=jgqj2=pljzsj = "";
				mListItems.clear();
				pageNo = 1;
				proMarketAdapter.notifyDataSetChanged();
				// Each filter value comes from a fixed extra key; a missing key gives null.
				xxplfs = data.getExtras().getString("plfs");
				zjfs = data.getExtras().getString("zjfs");
				sshy = data.getExtras().getString("sshy");
				szdq = data.getExtras().getString("szdq");
				pljzsj = data.getExtras().getString("pljzsj");
				xmgb = data.getExtras().getString("xmgb");
				rdbq = data.getExtras().getString("rdbq");
				jgqj1=data.getExtras().getString("jgqj1");
				jgqj2=data.getExtras().getString("jgqj2");
				generateData();
			}
		}
	}
	
	/**
	 * Resets both time tabs to their default label and colour, sortTag to "0" and pageNo to 1; it
	 * does not fetch, so callers must call generateData afterwards.
	 */
	public void clearAll() {
		tab_mr.setTextColor(getResources().getColor(R.color.text_press));
		tab_plqssj.setTextColor(getResources().getColor(R.color.text_press));
		tab_plqssj.setText(getString(R.string.xtitle_xxjsqssj));
		tab_pljzsj.setTextColor(getResources().getColor(R.color.text_press));
		tab_pljzsj.setText(getString(R.string.xtitle_xxjsjzsj));
		sortTag = "0";
		pageNo = 1;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GlobalContants.fwczfilter=null;
		GlobalContants.isShowLabel=GlobalContants.isShowCounty=false;
		GlobalContants.gjdmList=null;
		GlobalContants.marketfilter=null;
		GlobalContants.jyplshow="";
	}
	
	
}
