/*
 * Paged list of entrust records for one product, opened with the product code and other values
 * passed as Intent extras. generateMySure posts the current pageNo and pageSize and, on success,
 * replaces the list for page 1 or appends to it for later pages, then refreshes the adapter.
 * Scrolling to the last row while idle loads the next page, and pull-to-refresh resets to page 1.
 * The fields pageNo, pageCount and loadState are shared between those listeners and the request
 * callbacks.
 */
package com.evvirio.cbex.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidOfficeAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Entrust;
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

public class BidEntrustActivity extends BaseActivity  {
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	private String URL;
	@ViewInject(R.id.bidentrust_listview)
	private ListView entrust_listview;
	@ViewInject(R.id.bidentrust_swipe)
	private SwipeRefreshLayout entrust_swipe;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	/**
	 * Sent as the isSubmitBzj query parameter, as "true" or "false".
	 */
	private boolean isSubmitBzj;
	private List<Entrust> mListItems;
	private BidOfficeAdpater bidOfficeAdpater;
	private int pageNo =1 ;
	/**
	 * Set to 1 after a scroll-triggered request starts and back to 0 when any request succeeds or
	 * fails, so further scrolls to the bottom start no second next-page request while one is
	 * pending.
	 */
	private int loadState;// 当前加载状态， 0为加载完成， 1为正在加载
	private int dataCount;// 数据总数
	/**
	 * Stays 0 until a first page returns rows, so scroll paging cannot start before that.
	 */
	private int pageCount;// 页数总数
	private int pageSize = 15;// 每页条数
	private String keyid;
	private String jjcc;
	ColaProgress cp;
	private String ZW;
	private boolean isWan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bidentrust);
		ViewUtils.inject(this); // 注入view和事件
		initView();
		generateMySure();
	}

	/**
	 * 初始化数据
	 * 
	 * */
	private void initView() {

		mtitle.setText(getString(R.string.pro_cjjl));
		Intent mIntent = getIntent();
		isSubmitBzj = mIntent.getBooleanExtra("isSubmit", false);
		keyid=mIntent.getStringExtra("KEYID");
		jjcc=mIntent.getStringExtra("JJCC");
		ZW=mIntent.getStringExtra("ZW");
		isWan = mIntent.getBooleanExtra("ISWAN", false);
		URL="https://otc.service.example/service/jjs/app_wtList";
		
		mListItems = new ArrayList<Entrust>();
		bidOfficeAdpater = new BidOfficeAdpater(getBaseContext(), mListItems,isWan);
		bidOfficeAdpater.setZW(ZW);
		entrust_listview.setAdapter(bidOfficeAdpater);
		
		// 滚屏监听
		entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Checked only when scrolling stops, and only when the last adapter row is
				// visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {

						// Example: with pageCount 3, pages 2 and 3 load on successive scrolls to
						// the bottom, and once pageNo reaches 3 no further request is made.
						if (pageNo >= pageCount) {
							return;
						}
						if (loadState == 0) {
							pageNo++;
							generateMySure();
							// Marks the request just started as pending until one of its callbacks
							// resets the flag to 0.
							loadState = 1;
							return;

						}
					}
					return;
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
				// Resets paging; the success callback then clears the old rows because pageNo is
				// 1.
				pageNo =1;
				generateMySure();				
			}
		});
	}

	@OnClick({ R.id.back_img })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}

	}



	/**
	 * 公共查询方法 查询记录
	 */
	private void generateMySure() {
		// A new progress dialog is stored in cp on every call, and both callbacks dismiss
		// whichever dialog cp holds at that time.
		cp=ColaProgress.showCP(BidEntrustActivity.this, "加载中", true, true, null);
		cp.show();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams Params = GlobalUtil.getParams(BidEntrustActivity.this);
		Params.addBodyParameter("pageNo", Integer.toString(pageNo));
		Params.addBodyParameter("pageSize", Integer.toString(pageSize));
		Params.addBodyParameter("cpdm",keyid);
		Params.addBodyParameter("jjcc",jjcc);
		// The flag goes in the query string, while page, size, product code and jjcc go in the
		// POST body together with the common parameters from GlobalUtil.
		String urls=URL+"?isSubmitBzj="+isSubmitBzj;
		httpUtils.send(HttpRequest.HttpMethod.POST,urls, Params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						cp.dismiss();
						if (entrust_swipe.isRefreshing()) {  
							entrust_swipe.setRefreshing(false);  
			            }
						loadState = 0;
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// Expected shape: a boolean "success" and a string "object" holding
							// JSON with "totalCount" and a "wtResult" object, whose own "object"
							// string is the JSON array of Entrust rows.
							if (json.getBoolean("success")) {
								try {
									
									
									JSONObject objectJson = new JSONObject(json.getString("object"));
									JSONObject wtResultJson = objectJson.getJSONObject("wtResult");
									int totalCount = objectJson.getInt("totalCount");
									// Page 1 replaces the list, which covers both the first load
									// and a pull-to-refresh; later pages are appended below the
									// existing rows.
									if(pageNo == 1){
										mListItems.clear();
									}
									Gson gson = new Gson();
									List<Entrust> resultList = gson.fromJson(wtResultJson.getString("object"), new TypeToken<List<Entrust>>(){}.getType());
									if(pageNo == 1 && resultList.size() > 0){
										dataCount = objectJson.getInt("totalCount");
										// Integer division plus one: 40 records at 15 per page
										// give 40 / 15 = 2, plus 1 = 3 pages; only a non-empty
										// first page updates these counts.
										pageCount = dataCount / pageSize + 1;
									}
									// The empty label reflects only the page just received, not
									// the whole list.
									if(resultList.size() == 0){
										nulldate.setVisibility(View.VISIBLE);
									}else{
										nulldate.setVisibility(View.GONE);
									}
									mListItems.addAll(resultList);
									bidOfficeAdpater.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								
							} else {
								// getString throws if "msg" is missing; the outer catch then only
								// prints the exception.
								SnackUtil.ShowToast(getBaseContext(),json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (entrust_swipe.isRefreshing()) {  
							entrust_swipe.setRefreshing(false);  
			            }
						loadState = 0;
						// Steps back from the page the failed request had advanced to, so the next
						// scroll to the bottom asks for it again; page 1 stays as is.
						if (pageNo > 1) {
							pageNo--;
						}
						SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
						cp.dismiss();
					}
		});
	}


}
