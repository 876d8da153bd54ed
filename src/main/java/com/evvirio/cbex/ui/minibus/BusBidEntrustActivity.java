/*
 * Lists bid records in pages, with "all" and "my" tabs, pull-to-refresh and loading on scroll.
 * initView reads the KEYID, JJCC and ISWAN extras and wires the adapter and listeners, and
 * onCreate then makes the first request. generateMySure posts pageNo, pageSize, cpdm, jjcc and
 * type, and its callback fills mListItems. The tab listener, scroll listener, refresh listener and
 * callback all share pageNo, loadState, pageCount and mListItems. Page 1 replaces the list and
 * later pages append to it; pageCount, taken from the first non-empty page, caps scroll loading,
 * and a failed scroll load moves pageNo back.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusBidOfficeAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Entrust;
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

public class BusBidEntrustActivity extends BaseActivity {


	@ViewInject(R.id.bidentrust_swipe)
	private SwipeRefreshLayout entrust_swipe;
	@ViewInject(R.id.bidentrust_listview)
	private ListView entrust_listview;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	
	@ViewInject(R.id.tab_busbid)
	private TabLayout tab_busbid;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;	
	

	/**
	 * The adapter holds the same mListItems instance, so it only sees changes to the list after a
	 * notify call.
	 */
	private BusBidOfficeAdpater bidOfficeAdpater;
	private List<Entrust> mListItems;

	/**
	 * Pages are 1-based and sent as-is in the pageNo parameter.
	 */
	private int pageNo = 1;
	private int pageSize = 15;
	/**
	 * 0 means no scroll-triggered page request is in flight and 1 means one is. A response or a
	 * failed request resets it to 0.
	 */
	private int loadState;
	/**
	 * pageCount stays 0 until a non-empty first page arrives, and at 0 the check pageNo >=
	 * pageCount disables scroll loading.
	 */
	private int pageCount;
	/**
	 * dataCount is set only from a non-empty first page, while total is updated on every
	 * successful reply.
	 */
	private int dataCount;
	
	/**
	 * type "" asks for all records and "my" for the user's own, and it is changed only by the tab
	 * listener.
	 */
	private String keyid,jjcc,type = "";
	
	private boolean isWan;
	private int total;
	
	/** Start Activity **/
	public static void start(Context context,String keyid,String jjcc,boolean isWan) {
		Intent starter = new Intent(context, BusBidEntrustActivity.class);
		starter.putExtra("KEYID", keyid);
		starter.putExtra("JJCC", jjcc);
		starter.putExtra("ISWAN", isWan);
		context.startActivity(starter);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_bidentrust);
		ViewUtils.inject(this);
		initView();
		// The first load uses page 1 and type "" before any tab is selected.
		generateMySure();
	}
	private void initView() {
		mtitle.setText("竞价记录");
		
		Intent intent = getIntent();
		this.keyid = intent.getStringExtra("KEYID");
		this.jjcc = intent.getStringExtra("JJCC");
		this.isWan = intent.getBooleanExtra("ISWAN", false);
		
		mListItems = new ArrayList<>();
		bidOfficeAdpater = new BusBidOfficeAdpater(getBaseContext(), mListItems);
		entrust_listview.setAdapter(bidOfficeAdpater);
		
		// The tabs are tagged "1" and "2", and only "2" is tested for in the listener.
		tab_busbid.addTab(tab_busbid.newTab().setText("全部").setTag("1"));
		tab_busbid.addTab(tab_busbid.newTab().setText("我的").setTag("2"));
		
		tab_busbid.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Switching tabs resets to page 1 and clears the list at once, so rows from the
				// old tab do not stay on screen while the request runs.
				pageNo = 1;
				mListItems.clear();
				bidOfficeAdpater.notifyDataSetChanged();
				if("2".equals(tab.getTag().toString())){
					type = "my";
					generateMySure();
				}else{
					type = "";
					generateMySure();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
			
		});
		entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading fires only when scrolling stops with the last row visible. With
				// pageCount 2 and pageNo 1 it loads page 2; at pageNo 2 it returns.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					if (pageNo >= pageCount) {
						return;
					}
					// loadState blocks a second page request while one is pending. It is set after
					// the send call returns, and the response or failure later sets it back to 0.
					if (loadState == 0) {
						pageNo++;
						generateMySure();
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
		entrust_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh does not clear the list itself; the reply clears it because pageNo is 1.
				pageNo = 1;
				generateMySure();
			}
		});

	}

	@OnClick({R.id.back_img})
	public void onClick(View view) {
		finish();
	}


	/***
	 * 获取竞价记录
	 */
	private void generateMySure() {
		HttpUtils http = new HttpUtils();
		// Common parameters come from GlobalUtil.getJpParams, and the paging and filter fields are
		// added on top.
		RequestParams params = GlobalUtil.getJpParams(BusBidEntrustActivity.this);

		params.addBodyParameter("pageNo", Integer.toString(pageNo));
		params.addBodyParameter("pageSize", Integer.toString(pageSize));
		
		params.addBodyParameter("cpdm", keyid);
		params.addBodyParameter("jjcc", jjcc);
		params.addBodyParameter("type", type);	
		http.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/prj/appWtList",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The spinner stops and the guard is released first, so a
							// success=false reply or a parse error still allows the next scroll
							// load.
							entrust_swipe.setRefreshing(false);
							loadState =0;				
							JSONObject jsonObjectB = new JSONObject(responseInfo.result);
							boolean isSuccess = jsonObjectB.getBoolean("success");
							if(!isSuccess) {
								// On success=false the empty notice appears only when nothing is
								// listed yet.
								if(mListItems.size()==0) {
									nulldate.setVisibility(View.VISIBLE);
								}else {
									nulldate.setVisibility(View.GONE);
								}
							}else {
							// object is JSON text that is parsed again, and wtResult.object inside
							// it holds the record array as text.
							JSONObject jsonObject = new JSONObject(jsonObjectB.getString("object"));							
							JSONObject wtResult = jsonObject.getJSONObject("wtResult");
							// total is taken from every reply and passed to the adapter.
							total  = jsonObject.getInt("totalCount");
							// Page 1 replaces the rows instead of appending to them, which covers
							// both refresh and tab switches.
							if(pageNo==1) {
								mListItems.clear();
							}
							
							String gsons=wtResult.getString("object");
							
							Gson gson = new Gson();
							
							List<Entrust> list = gson.fromJson(gsons,new TypeToken<List<Entrust>>(){}.getType());
							
							// The page count is taken only from a non-empty first page. For
							// example, 20 records at pageSize 15 give (20 + 14) / 15 = 2.
							if (pageNo == 1 && list.size()>0) {// 只能第一页设置
								dataCount  = jsonObject.getInt("totalCount");
								pageCount = (dataCount + pageSize - 1) / pageSize;
							}
							// The empty notice follows the size of this page, not of the whole
							// list.
							if(list.size()==0) {
								nulldate.setVisibility(View.VISIBLE);
							}else {
								nulldate.setVisibility(View.GONE);
							}
							mListItems.addAll(list);
							// This is the adapter's own overload, which receives the total count
							// along with the change.
							bidOfficeAdpater.notifyDataSetChanged(total);
						}
						} catch (JSONException e) {
							// A parse error is only logged, and the empty notice then depends on
							// whether any rows are already listed.
							e.printStackTrace();
							if(mListItems.size()==0) {
								nulldate.setVisibility(View.VISIBLE);
							}else {
								nulldate.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						entrust_swipe.setRefreshing(false);
						// This rolls back the page the scroll listener advanced, so the next
						// scroll asks for it again. For example, a failed page 3 sets pageNo back
						// to 2 and the next scroll requests 3.
						if (loadState == 1 && pageNo > 1) {
							pageNo--;
						}
						loadState = 0;
						// The toast shows the failure message the library passes in.
						SnackUtil.ShowToast(getBaseContext(), arg1);	
					}

				});
	}
}
