/*
 * Shows a paged list of Entrust records for the product code passed in the KEYID extra, fetched
 * from a fixed endpoint. generateMySure posts cpdm, pageNo and pageSize from a worker thread
 * through UtilNetCookie, and its callback forwards either the Result or a failure code to mHander.
 * mHander parses the JSON and updates mListItems, the list behind the adapter. pageNo, pageCount
 * and loadState are shared by the scroll listener, the pull-to-refresh listener and the handler:
 * the first page sets pageCount, scrolling to the bottom fetches the next page while loadState is
 * 0, and every handler message clears loadState and the refresh spinner.
 */
package com.evvirio.cbex.ui.avtivity;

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
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.EntrustVerSSZCAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EntrustSSZCActivity extends BaseActivity{

	@ViewInject(R.id.entrust_swipe)
	private SwipeRefreshLayout entrust_swipe;
	@ViewInject(R.id.entrust_listview)
	private ListView entrust_listview;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	private EntrustVerSSZCAdpater entrustVerAdpater;
	private List<Entrust> mListItems;
	
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	private LinearLayout head_title;
	
    /**
     * pageNo is 1-based and is sent as-is; a value of 1 tells the handler to replace the list
     * rather than append to it.
     */
    private int pageNo = 1;
	private int pageSize = 15;
	/**
	 * 0 when idle and 1 while a scroll-triggered page request is in flight; only the handler sets
	 * it back to 0.
	 */
	private int loadState;
	private String keyid;

	/**
	 * pageCount stays 0 until a non-empty page 1 response is parsed, so until then scrolling to
	 * the bottom fetches nothing more.
	 */
	private int pageCount, dataCount;
	
	private String URL;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sszcentrust);
		ViewUtils.inject(this);
	    initView();
	    generateMySure();
	}

	private void initView() {
		mtitle.setText(getString(R.string.pro_cjjl));
		
		Intent it = getIntent();
		keyid = it.getStringExtra("KEYID");
		 
		URL = "https://otc.trading.example/service/sszc/sszc_prj/appsszcWtList";
		
     	mListItems = new ArrayList<Entrust>();
		entrustVerAdpater = new EntrustVerSSZCAdpater(getBaseContext(), mListItems);
		entrust_listview.setAdapter(entrustVerAdpater);
		
		entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时  
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
                    //判断是否滚动到底部  
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {  
                    	// 刷新数据
                    	if(pageNo >= pageCount){
                    		// Stops at the last page; because pageCount is still 0 before the
                    		// first page is parsed, this also blocks paging until then.
                    		return ;
                    	}
                    	if (loadState == 0) {// 是否在加载
        					pageNo++;
        					generateMySure();
        					// The request runs on another thread and reports back through mHander,
        					// which resets this flag.
        					loadState = 1;
                        }
                    }  
                }  
	             
            }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
     	//支持下拉刷新
     	entrust_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { 
			public void onRefresh() {
				// Refresh leaves the old rows on screen; the handler clears them only when the
				// page 1 response arrives, and a failed refresh keeps them.
				pageNo = 1;
				generateMySure();
			}
     	});
	}

	@OnClick (R.id.back_img)
	public void onClick(View view) {
		//返回
		finish();
	}
	
  	private void generateMySure() {
		
		// Network work runs off the main thread; pageNo and keyid are read when the Runnable runs,
		// not when it is queued.
		UtilThread.executeMore(new Runnable() {
			public void run() {
			
				try {
					List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
					BasicNameValuePair page = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
					BasicNameValuePair pageSize = new BasicNameValuePair("pageSize", Integer.toString(EntrustSSZCActivity.this.pageSize));
					// keyid comes from the KEYID extra and is sent under the name cpdm.
					BasicNameValuePair cpdm = new BasicNameValuePair("cpdm", keyid);
					
					valuePairs.add(cpdm);
					valuePairs.add(page);
					valuePairs.add(pageSize);
					
					
					UtilNetCookie netcookie = new UtilNetCookie(EntrustSSZCActivity.this.URL);
					netcookie.send(valuePairs, new NetCallBack() {
						
						@Override
						public void success(int statusCode, final Result result) {
						
							Message msg = new Message();
							
						
							// 300 and 500 are the two codes handleMessage switches on.
							msg.what = 300;
							msg.obj = result;
	
							mHander.sendMessage(msg);
						}
						
						@Override
						public void failed(Exception exc) {
							mHander.sendEmptyMessage(500);
						}
					});
					
				} catch (Exception exc) {
					// An exception thrown while building or sending the request lands here and
					// posts no message, so the spinner and loadState stay as they are.
					exc.printStackTrace();
				}
			}
		});
	}
	
	// 300: 请求成功, 500: 请求失败
	private Handler mHander = new Handler(){
	
		public void handleMessage(Message msg) {
		    loadState = 0;
			entrust_swipe.setRefreshing(false);
			switch (msg.what) {
			case 300:
				Result ret = (Result) msg.obj;
				try {
					if(pageNo == 1){
						mListItems.clear();
					}
					JSONObject json = new JSONObject(ret.getObject());
					JSONObject wtResult = json.getJSONObject("wtResult");
					// Both results are discarded, but each call still throws if its key is
					// missing, which skips the rest of this case.
					json.getInt("totalCount");
					json.getString("KHH");
					
					Gson gson = new Gson();
					@SuppressWarnings("serial")
					List<Entrust> listFromGson = gson.fromJson(wtResult.getString("object"), new TypeToken<List<Entrust>>() {}.getType());

					if(pageNo == 1 && listFromGson.size() > 0){
						dataCount = json.getInt("totalCount");
						// Example: totalCount 40 with pageSize 15 gives 40/15 = 2, plus 1, so
						// pageCount is 3.
						pageCount = dataCount/pageSize+1;
					}
					mListItems.addAll(listFromGson);
				
					entrustVerAdpater.notifyDataSetChanged();
				
				} catch (Exception exc) {
					exc.printStackTrace();
				}
				break;
			case 500:
				// Rolls back the scroll listener's increment so the next scroll to the bottom asks
				// for the same page again; page 1 stays at 1.
				if (pageNo > 1) {
					pageNo -= 1;
				}
				SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_fail));
				break;
			}
		}
	};

}
