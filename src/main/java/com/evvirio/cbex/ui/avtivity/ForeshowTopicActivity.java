/*
 * Shows a paged list of Topic items from a fixed endpoint, six per page, and opens
 * TopicListActivity for a tapped item. initView wires the adapter and the tap, scroll and
 * pull-to-refresh listeners, then makes the first request. generateProject posts pageNo and
 * pageSize through HttpUtils, and its callbacks stop the spinner, clear loadState and append the
 * parsed items to mListItems. Scrolling to the bottom and pulling to refresh both reuse
 * generateProject; they differ only in how they set pageNo and in whether the list is cleared
 * first.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ForeshowTopicAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Topic;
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

public class ForeshowTopicActivity extends BaseActivity {

	@ViewInject(R.id.topic_swipe)
	private SwipeRefreshLayout topic_swipe;
	@ViewInject(R.id.topiclistview)
	private ListView topiclistview;
	@ViewInject(R.id.title_tv)
	private TextView tv_title;
	@ViewInject(R.id.back_img)
	private ImageView    back_img;

	private ForeshowTopicAdpater topicAdpater;
	private List<Topic> mListItems;
	private Context mContext;
	private int pageNo = 1;
	/**
	 * Six items per request; pageNo counts from 1.
	 */
	private int pageSize = 6;
	/**
	 * 0 when idle and 1 while a scroll-triggered load is in flight; both callbacks reset it.
	 */
	private int loadState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foreshow_topic);
		ViewUtils.inject(this);
		mContext = this;
		initView();

	}

	 public void initView(){
		 tv_title.setText("精彩预告");
         back_img.setVisibility(View.VISIBLE);
         mListItems = new ArrayList<Topic>();
         topicAdpater = new ForeshowTopicAdpater(mContext, mListItems);
         topiclistview.setAdapter(topicAdpater);
         //点击进入专场列表
         topiclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item at this position supplies the ID and zcbs extras for the
				// topic list screen.
				Topic item = topicAdpater.getItem(position);
					
            	Intent intent = new Intent(mContext,TopicListActivity.class);
            	intent.putExtra("ID",item.getID());
            	intent.putExtra("zcbs",item.getZcbz());
            	startActivity(intent);
         			
			}
         });
         //滑动到底部加载更多数据
          topiclistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时  
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
                    //判断是否滚动到底部  
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {  
                        // 刷新数据
                    	if (loadState == 0) {// 是否在加载
        					// No page limit is kept here, so each idle stop at the bottom asks for
        					// the next page; an empty page appends nothing.
        					pageNo++;
        					generateProject();
        					// loadState is set back to 0 when the request finishes, so the
        					// next scroll to the bottom can load again.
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
          topic_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { 
				public void onRefresh() {
					pageNo = 1;
					// Unlike the scroll path, refresh empties the list before the request, so the
					// screen stays blank until the response arrives.
					mListItems.clear();
					generateProject();
				}
    	});
          generateProject();
	 }

	 private void generateProject(){
			// A new HttpUtils is built for every request, and the body carries only pageNo and
			// pageSize.
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("pageNo", Integer.toString(pageNo));
			params.addBodyParameter("pageSize", Integer.toString(pageSize));
			http.send(HttpRequest.HttpMethod.POST, "https://otc.trading.example/service/s/zc_list/appJcyg",
					params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					topic_swipe.setRefreshing(false);
					loadState = 0;
					String respon = responseInfo.result;
					// Substring check on the raw text before any parsing: a body with no "true"
					// anywhere is ignored once the spinner and loadState have been reset.
					if(respon.contains("true")){
						// 先解析返回的json串
						JSONObject rObject;
						try {
							rObject = new JSONObject(respon);

							// The object field holds JSON as a string, so it is parsed a second
							// time; a missing field throws and ends in the outer catch.
							JSONObject arObject = new JSONObject(rObject.getString("object"));
							// A false success flag shows the server's msg and leaves the list
							// untouched.
							if(rObject.getBoolean("success") == false){
								 SnackUtil.ShowToast(getBaseContext(), rObject.getString("msg"));
							}else{
								try {
									// Path to the rows: object, then zcPageResult, then its object
									// array, with each level held as a string and parsed again.
									JSONObject zcObject = new JSONObject(arObject.getString("zcPageResult"));
									Gson gson = new Gson();
									@SuppressWarnings("serial")
									List<Topic> list = gson.fromJson(zcObject.getString("object"), new TypeToken<List<Topic>>() {}.getType());
									// Rows are always appended here; page 1 starts from an empty
									// list only because refresh or the initial state left it
									// empty.
									mListItems.addAll(list);
									topicAdpater.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
							
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					topic_swipe.setRefreshing(false);
					loadState = 0;
					// A failed request shows a toast, and the rows already loaded stay.
					SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				}
			});
		}

	 @OnClick(R.id.back_img)
		private void OnGotopic(View view) {
		 // The annotation binds only back_img to this handler.
		 switch (view.getId()) {
		 case R.id.back_img:
			 finish();
			 break;
		 default:
			 break;
		 }
		 
	 }
	
}
