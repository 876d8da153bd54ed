/*
 * Shows the history-market list from a fixed endpoint in a pull-to-refresh ListView. onCreate
 * wires the adapter and listeners in initView, then calls generatehis. generatehis posts the
 * parameters built by GlobalUtil.getParams and, on success, replaces all of mListItems with the
 * rows it parses. The scroll listener and the refresh listener both call generatehis, and
 * loadState, which the success callback shares, keeps a scroll-triggered load from starting twice.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.HistoryMarketAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.HisMarket;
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

public class HistoryDealActivity extends BaseActivity {
	
	@ViewInject(R.id.his_swipe)
	private SwipeRefreshLayout his_swipe;
	
	@ViewInject(R.id.hislistview)
	private ListView hislistview;
	
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	
	private HistoryMarketAdpater historyMarketAdpater;
	private List<HisMarket> mListItems;
	
	private int loadState;
	private int pageCount, dataCount;
	private int pageNo = 1;
	private int pageSize = 15;
	
	private Context mContext;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historydeal);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		generatehis();
	}

	private void initView() {
		mtitle.setText("历史成交记录");
		
		getIntent();
		
		mListItems = new ArrayList<HisMarket>();
		historyMarketAdpater = new HistoryMarketAdpater(mContext,mListItems);
		hislistview.setAdapter(historyMarketAdpater);
		
		hislistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时  
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
                    //判断是否滚动到底部  
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {  
                    	// 刷新数据
                    	if(pageNo >= pageCount){
                    		return ;
                    	}
                    	if (loadState == 0) {// 是否在加载
        					pageNo++;
        					generatehis();
        					// Reset to 0 in onSuccess after a response has been parsed.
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
     	his_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { 
			public void onRefresh() {
				// pageNo goes back to 1; the list itself is replaced when the response is parsed.
				pageNo = 1;
				generatehis();
			}
   	});
	}
	
	@OnClick (R.id.back_img)
	public void onClick(View view) {
		//返回
		finish();
	}

	private void generatehis(){
		HttpUtils httpUtils = new HttpUtils();
		// The request body comes entirely from GlobalUtil.getParams for this activity.
		RequestParams params = GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trading.example/service/ce/market/historyMarket", params, new RequestCallBack<String>() {
			public void onStart() {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			
				try {
		    		// The spinner stops before parsing, so it stops even if the parsing below
		    		// throws.
		    		his_swipe.setRefreshing(false);
			    	JSONObject object = new JSONObject(responseInfo.result);
			    	JSONObject object2 = new JSONObject(object.getString("object"));
			    	// Rows sit three levels deep: the object string, then market inside it, then
			    	// market's object array; object and market are both JSON strings that are
			    	// parsed again.
			    	JSONObject object3 = new JSONObject(object2.getString("market"));
		    	// The success flag is read from market, while the message shown on failure comes
		    	// from the outer object.
		    	if (object3.getBoolean("success")==false) {
		    		
                    SnackUtil.ShowToast(mContext,object2.getString("msg"));
					
				}else {
				   // Each successful response replaces the list instead of appending to it, so the
				   // screen shows only the rows of the latest response.
				   mListItems.clear();
			       Gson gson = new Gson();
			       @SuppressWarnings("serial")
			       List<HisMarket> list = gson.fromJson(object3.getString("object"), new TypeToken<List<HisMarket>>() {}.getType());
		    	   mListItems.addAll(list);
				}
		    	// Runs for both branches, so when success is false the existing rows are redrawn
		    	// unchanged.
		    	historyMarketAdpater.notifyDataSetChanged();
			
		    	// Reached only when parsing succeeds; a JSONException leaves loadState as it was.
		    	loadState = 0;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			   // Shows a toast only, and the list keeps its current rows.
			   SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));	
			}
		});
	}
}
