/*
 * Shows a paged list of share offerings fetched by POST, with keyword search, a filter screen,
 * column sorting, pull-to-refresh and load-more on scroll. Every fetch goes through generateShare,
 * which sends the current page, keyword, filter strings and sortTag. Its success callback clears
 * the list when pageNo is 1 and appends otherwise, so each action that must replace the list sets
 * pageNo to 1 first. Clicks are forwarded as numbered messages to a Handler that changes sortTag
 * and the tab labels, with clearAll resetting labels, sortTag and pageNo beforehand. Search and
 * filter results come back through onActivityResult and are told apart by result code.
 */
package com.evvirio.cbex.ui.additional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.AddShareAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.AddShare;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增发股权列表界面
 */
public class AddShareActivity extends BaseActivity {
	@ViewInject(R.id.back_add)
    private ImageView back_add;
	@ViewInject(R.id.search_add)
	private TextView search_add;
	@ViewInject(R.id.var_mr)
	private ImageView var_mr;
	@ViewInject(R.id.var_js)
	private ImageView var_js;
	@ViewInject(R.id.var_djs)
	private ImageView var_djs;
	@ViewInject(R.id.var_qs)
	private ImageView var_qs;
	@ViewInject(R.id.view)
	private View view;
	@ViewInject(R.id.tab_mr)
	private TextView tab_mr;
	@ViewInject(R.id.tab_cgbl)
	private TextView tab_cgbl;
	@ViewInject(R.id.tab_mjze)
	private TextView tab_mjze;
	@ViewInject(R.id.tab_sx)
	private TextView tab_sx;
	@ViewInject(R.id.tab_mrpx)
	private TextView tab_mrpx;
	@ViewInject(R.id.tab_qssj)
	private TextView tab_qssj;
	@ViewInject(R.id.tab_jssj)
	private TextView tab_jssj;
	@ViewInject(R.id.tab_djs)
	private TextView tab_djs;
	@ViewInject(R.id.var1)
	private LinearLayout sortLayout;
	@ViewInject(R.id.btn_mr)
	private RelativeLayout btn_mr;
	@ViewInject(R.id.btn_js)
	private RelativeLayout btn_js;
	@ViewInject(R.id.btn_dj)
	private RelativeLayout btn_dj;
	@ViewInject(R.id.btn_qs)
	private RelativeLayout btn_qs;
	
	private Context mContext;
	// 增发股权列表
	@ViewInject(R.id.addsharelist)
	private ListView addsharelist;

	private List<AddShare> mListItems;// 数据集合
	private AddShareAdapter addShareAdapter;// 适配器

	@ViewInject(R.id.addshareswipe)
	private SwipeRefreshLayout addshareswipe;

	/**
	 * 0 means a load-more may start. The scroll listener sets it to 1, and only a success response
	 * whose body contains "true" sets it back to 0, so the listener requests no further page until
	 * then.
	 */
	private int loadState;// 加载标志
	private int pageNo = 1;// 当前页
	private int pageCount;// 数据总页数
	private int dataCount;// 数据总数
	private int pageSize = 10;// 页大小
	/**
	 * Filter values from the filter screen, posted as body parameters under their own names; they
	 * stay null until the first filter result arrives.
	 */
	private String cgbldown,cgblup,nmjzjzedown,nmjzjzeup,gpfs,hy,szdq,cgbldata,nmjzjzedata;
	private String search;
	/**
	 * Sort code sent to the server: 0 default, 1/2 from the start-time tab, 3/4 end-time, 5/6 the
	 * mjze tab, 7/8 the cgbl tab, 9/10 the djs tab.
	 */
	private String sortTag = "0";
	/**
	 * Per-tab direction toggles: true means the next press picks the first code of its pair, so
	 * QSSJ true gives 1. clearAll does not reset them, so each tab keeps its direction while
	 * another tab is chosen.
	 */
	private Boolean MR = true,MRPX = true,MJZE = true,CGBL = true,QSSJ = true,JSSJ = true,DJS = true;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // First load: page 1, sortTag 0, and a null keyword and filters.
        generateShare();
    }
    
	/**
	 * 初始化控件信息
	 */
	public void initView() {
		// 初始化List和Adapter
		mListItems = new ArrayList<AddShare>();
		addShareAdapter = new AddShareAdapter(mContext, mListItems);
		addsharelist.setAdapter(addShareAdapter);
				
		addsharelist.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// scrollState有三种状态，分别是SCROLL_STATE_TOUCH_SCROLL(手指拖着ListView滚动)，
						// SCROLL_STATE_IDLE(ListView不滚动) ，SCROLL_STATE_FLING(手指抛动ListView后ListView滚动,)
						switch (scrollState) {
						// 当不滚动时
						case OnScrollListener.SCROLL_STATE_IDLE:
							// 判断滚动到底部
							if (view.getLastVisiblePosition() == view.getCount() - 1) {
								// The bottom has been reached and no load-more is pending; with 10
								// rows, last visible position 9 equals count 10 minus 1.
								if (loadState == 0) {
									pageNo += 1;
									// 需要调用加载更多方法
									generateShare();
									// The request runs asynchronously, so the flag is set here
									// before its callback can reset it.
									loadState = 1;
								}
							}

							break;

						case OnScrollListener.SCROLL_STATE_FLING:
							break;
						case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							break;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});

		// 下拉刷新
		addshareswipe.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh() {// 执行加载数据
						// pageNo 1 makes onSuccess clear the list before adding, so the old rows
						// stay visible until the response arrives. The keyword is dropped, but the
						// filters and sortTag are kept.
						pageNo = 1;
						search = "";
						search_add.setText(getString(R.string.msg_search));
						generateShare();
					}
				});
	}
	
	@OnClick({ R.id.back_add, R.id.search_add, R.id.tab_mr, R.id.tab_cgbl,
			R.id.tab_mjze, R.id.tab_sx, R.id.btn_mr, R.id.btn_js, R.id.btn_dj, R.id.btn_qs, R.id.view})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_add:
			// Clears the shared filter state held in GlobalContants before leaving.
			GlobalContants.addsharefilter = null;
			finish();
			break;
		case R.id.search_add :
			Intent addintent1 = new Intent(mContext, SearchActivity.class);
			addintent1.putExtra(SearchActivity.LAST,SearchActivity.ADDFOCUSNAME);
			// The request code is not checked on return; onActivityResult dispatches on the result
			// code instead.
			startActivityForResult(addintent1,1000);
			sortLayout.setVisibility(View.GONE);
			break;
		case R.id.tab_mr:
			// Clicks only post message codes; the Handler below maps each code to a sort change.
			handler.sendEmptyMessage(0);
			break;
		case R.id.tab_cgbl:
			handler.sendEmptyMessage(2);
			break;
		case R.id.tab_mjze:
			handler.sendEmptyMessage(1);
			break;
		case R.id.tab_sx:
			// The filter screen's values come back as extras with result code
			// AddShareFilterActivity.FILTER.
			Intent addintent2 = new Intent(mContext, AddShareFilterActivity.class);						
			startActivityForResult(addintent2, 100);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);	
			sortLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_mr:
			handler.sendEmptyMessage(3);
			break;
		case R.id.btn_js:
			handler.sendEmptyMessage(5);
			break;
		case R.id.btn_dj:
			handler.sendEmptyMessage(6);
			break;
		case R.id.btn_qs:
			handler.sendEmptyMessage(4);
			break;
		// Tapping the overlay view hides the sort panel without changing the sort order.
		case R.id.view:
			sortLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void generateShare() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Every call sends the full current state; a keyword or filter that is still null is
		// passed as it is.
		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		params.addBodyParameter("keyWord", search);
		params.addBodyParameter("nmjzjzedown", nmjzjzedown);
		params.addBodyParameter("nmjzjzeup", nmjzjzeup);
		params.addBodyParameter("cgbldown", cgbldown);
		params.addBodyParameter("cgblup", cgblup);
		params.addBodyParameter("nmjzjzedata", nmjzjzedata);
		params.addBodyParameter("cgbldata", cgbldata);
		params.addBodyParameter("gpfs", gpfs);
		params.addBodyParameter("hy", hy);
		params.addBodyParameter("szdq", szdq);
		params.addBodyParameter("sortTag", sortTag);
		httpUtils.send(
				HttpMethod.POST,
				"https://otc.equity.example/service/zzkg/search/app_zzkg",
				params, new RequestCallBack<String>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A plain substring test gates the parse. A body without "true" anywhere
						// is skipped, leaving loadState and the refresh spinner unchanged.
						if (responseInfo.result.contains("true")) {
							loadState = 0;
							addshareswipe.setRefreshing(false);
							JSONObject realResult;
							try {
								realResult = new JSONObject(
										responseInfo.result);
								if (realResult.getBoolean("success")) {
									JSONObject prjlist;
									try {
										// The object field holds JSON text, which is parsed a
										// second time to reach prjList.
										prjlist = new JSONObject(realResult.getString("object")).getJSONObject("prjList");
										// The total is read but not used; if it is missing or not
										// a number, getInt throws and the catch below skips the
										// whole append.
										prjlist.getInt("total");
										// Page 1 replaces the list and later pages append, so page
										// 3 adds rows 21 to 30 after the 20 already shown.
										if(pageNo == 1) {
											mListItems.clear();
											addShareAdapter.notifyDataSetChanged();
										}
										Gson gson = new Gson();
										// Gson maps the inner object array to AddShare items; the
										// TypeToken keeps the List element type.
										List<AddShare> listPhrase = gson.fromJson(prjlist.getString("object"), new TypeToken<List<AddShare>>() {}.getType());
										mListItems.addAll(listPhrase);
										addShareAdapter.notifyDataSetChanged();
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									// When success is false, the server's msg text is shown as a
									// toast and the list is left as it was.
									SnackUtil.ShowToast(getBaseContext(),
											realResult.getString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// A network failure stops the spinner and shows a generic error text.
						addshareswipe.setRefreshing(false);
						SnackUtil
								.ShowToast(mContext,
										getString(R.string.error_invalid_faile));
					}

					@Override
					public void onStart() {

					}

				});
	}

	/**
	 * 启动其他activity后回掉方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result returned with no Intent changes nothing.
		if (data != null) {
			if(resultCode == SearchActivity.ADDFOCUS){
				// Keyword search keeps the current filters and sortTag; only the keyword and page
				// change.
				search = data.getExtras().getString("result");
				search_add.setText(search);
				mListItems.clear();
				addShareAdapter.notifyDataSetChanged();
				pageNo = 1;
				generateShare();
			} else if(resultCode == AddShareFilterActivity.FILTER) {
				// Every filter is blanked first, then overwritten with the returned extras. Any
				// key the filter screen omits ends up null, not "". The keyword is dropped
				// along with the search box's text.
				nmjzjzedown = "";
				nmjzjzeup ="";
				cgbldown = "";
				cgblup = "";
				gpfs ="";
				hy = "";
				szdq = "";
				nmjzjzedata = "";
				cgbldata = "";
				search = "";
				search_add.setText("");
				// The list is cleared here and pageNo is reset to 1.
				mListItems.clear();
				addShareAdapter.notifyDataSetChanged();
				pageNo = 1;
				gpfs = data.getExtras().getString("gpfs");
				nmjzjzedown = data.getExtras().getString("nmjzjzedown");
				nmjzjzeup = data.getExtras().getString("nmjzjzeup");
				nmjzjzedata = data.getExtras().getString("nmjzjzedata");
				cgbldown = data.getExtras().getString("cgbldown");
				cgblup = data.getExtras().getString("cgblup");
				cgbldata = data.getExtras().getString("cgbldata");
				hy = data.getExtras().getString("hy");
				szdq = data.getExtras().getString("szdq");
				// sortTag is not reset, so the filtered results keep the current sort order.
				generateShare();
			} else if(resultCode == SearchActivity.NOTNULL) {
				// Only the search box text is cleared; the search field and the list stay as they
				// were.
				search_add.setText("");
			}
		}
	}
	
	/***
	 * 处理消息事件
	 */
	private Handler handler = new Handler() {
		// Codes 1, 2 and 4 to 6 each toggle one tab between its two sort codes and reload from
		// page 1. Code 3 selects the default sort, and code 0 only opens or closes the sort panel.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0 :
				// clearAll also resets sortTag and pageNo, so they are saved here and restored
				// afterwards; opening the panel must not change the current sort or page.
				String keepTag = sortTag;
				int keepPage = pageNo;
				clearAll();
				sortTag = keepTag;
				pageNo = keepPage;
				sortLayout.setVisibility(View.GONE);
				// MR true means the panel is closed, so this press opens it with the default-sort
				// label highlighted; the next press closes it.
				if(MR) {
					tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
					sortLayout.setVisibility(View.VISIBLE);
					tab_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
					var_mr.setVisibility(TextView.VISIBLE);
					MR = false;
				} else {
					tab_mr.setTextColor(getResources().getColor(R.color.text_press));
					sortLayout.setVisibility(View.GONE);
					MR = true;
				}
				break;
			case 1 :
				clearAll();
				sortLayout.setVisibility(View.GONE);
				tab_mjze.setTextColor(getResources().getColor(R.color.button_bg));
				// First press with MJZE true sends sortTag 5 and shows title_mjzj; the next press
				// sends 6 with xtitle_mjzj, and a third goes back to 5.
				if(MJZE) {
					tab_mjze.setText(getString(R.string.title_mjzj));
					MJZE = false;
					sortTag = "5";
				} else {
					tab_mjze.setText(getString(R.string.xtitle_mjzj));
					MJZE = true;
					sortTag = "6";
				}
				generateShare();
				break;
			case 2 :
				clearAll();
				sortLayout.setVisibility(View.GONE);
				tab_cgbl.setTextColor(getResources().getColor(R.color.button_bg));
				if(CGBL) {
					tab_cgbl.setText(getString(R.string.title_xzbl));
					CGBL = false;
					sortTag = "7";
				} else {
					tab_cgbl.setText(getString(R.string.xtitle_xzbl));
					CGBL = true;
					sortTag = "8";
				}
				generateShare();
				break;
			// Default order is code 0 with the default-sort label and arrow highlighted; this
			// option has no toggle.
			case 3 :
				clearAll();
				sortTag = "0";
				tab_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
				var_mr.setVisibility(TextView.VISIBLE);
				generateShare();
				break;
			case 4 :
				clearAll();
				tab_qssj.setTextColor(getResources().getColor(R.color.button_bg));
				var_qs.setVisibility(TextView.VISIBLE);
				// Pressing start time (QSSJ true) gives 1, then end time gives 3, then start time
				// again gives 2, because QSSJ kept its false state.
				if(QSSJ) {
					tab_qssj.setText(getString(R.string.title_qssj));
					QSSJ = false;
					sortTag = "1";
				} else {
					tab_qssj.setText(getString(R.string.xtitle_qssj));
					QSSJ = true;
					sortTag = "2";
				}
				generateShare();
				break;
			case 5 :
				clearAll();
				tab_jssj.setTextColor(getResources().getColor(R.color.button_bg));
				var_js.setVisibility(TextView.VISIBLE);
				if(JSSJ) {
					tab_jssj.setText(getString(R.string.title_jssj));
					JSSJ = false;
					sortTag = "3";
				} else {
					tab_jssj.setText(getString(R.string.xtitle_jssj));
					JSSJ = true;
					sortTag = "4";
				}
				generateShare();
				break;
			case 6 :
				clearAll();
				tab_djs.setTextColor(getResources().getColor(R.color.button_bg));
				var_djs.setVisibility(TextView.VISIBLE);
				if(DJS) {
					tab_djs.setText(getString(R.string.title_djs));
					DJS = false;
					sortTag = "9";
				} else {
					tab_djs.setText(getString(R.string.xtitle_djs));
					DJS = true;
					sortTag = "10";
				}
				generateShare();
				break;
			}
		}
	};
	
	/**
	 * 重置排序标签、排序方式和页码
	 */
	public void clearAll(){
		// Restores every tab label's colour and first-direction text and hides all four arrow
		// icons before the caller highlights one.
		tab_mr.setTextColor(getResources().getColor(R.color.text_press));
		tab_cgbl.setTextColor(getResources().getColor(R.color.text_press));
		tab_cgbl.setText(getString(R.string.title_xzbl));
		tab_mjze.setTextColor(getResources().getColor(R.color.text_press));
		tab_mjze.setText(getString(R.string.title_mjzj));
		tab_mrpx.setTextColor(getResources().getColor(R.color.text_press));
		tab_qssj.setTextColor(getResources().getColor(R.color.text_press));
		tab_qssj.setText(getString(R.string.title_qssj));
		tab_jssj.setTextColor(getResources().getColor(R.color.text_press));
		tab_jssj.setText(getString(R.string.title_jssj));
		tab_djs.setTextColor(getResources().getColor(R.color.text_press));
		tab_djs.setText(getString(R.string.title_djs));
		var_js.setVisibility(TextView.GONE);
		var_qs.setVisibility(TextView.GONE);
		var_mr.setVisibility(TextView.GONE);
		var_djs.setVisibility(TextView.GONE);
		// Resets to the default sort and page 1; callers that fetch next rely on pageNo 1 so that
		// onSuccess clears the old rows.
		sortTag = "0";
		pageNo = 1;
	}
}
