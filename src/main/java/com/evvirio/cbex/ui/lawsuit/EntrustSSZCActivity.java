/*
 * Lists entrust records for one project in a paged ListView fed by a network query. onCreate wires
 * up the list, the end-of-scroll listener and pull-to-refresh, then requests page 1.
 * generateMySure sends cpdm, pageNo and pageSize from a worker thread and posts the outcome to
 * mHander as message 300 or 500. The handler runs on the main thread: it clears the list for page
 * 1, appends the parsed items and records the page count. The fields pageNo, pageCount and
 * loadState are shared by the listeners and the handler, so scrolling does not stack load-more
 * requests.
 */
package com.evvirio.cbex.ui.lawsuit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

public class EntrustSSZCActivity extends BaseActivity {

	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.entrust_listview)
	private ListView entrust_listview;
	@ViewInject(R.id.entrust_swipe)
	private SwipeRefreshLayout entrust_swipe;
	// 适配器
	private EntrustVerSSZCAdpater entrustVerAdpater;
	private List<Entrust> mListItems; // ListView 数据列表
	/**
	 * 0 means idle and 1 means a scroll-triggered page is pending; the handler resets it to 0 on
	 * every reply, success or failure.
	 */
	private int loadState;
	/**
	 * Taken from the KEYID extra and sent as the cpdm parameter.
	 */
	private String keyid;
	private String type;
	private LinearLayout head_title;

	private int pageNo = 1;
	private int pageSize = 15;
	/**
	 * Set only from a first page that has items; until then it is 0, so the pageNo >= pageCount
	 * check blocks any load-more.
	 */
	private int pageCount;
	private int dataCount;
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
		keyid = getIntent().getStringExtra("KEYID");
		URL = "https://otc.exchange.example/service/sszc/sszc_prj/appsszcWtList";

		mListItems = new ArrayList<>();
		entrustVerAdpater = new EntrustVerSSZCAdpater(EntrustSSZCActivity.this
				.getBaseContext(), mListItems);
		entrust_listview.setAdapter(entrustVerAdpater);

		// 设置滚动事件
		entrust_listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load-more fires only when scrolling comes to rest with the final row visible.
				int lastIndex = view.getCount() - 1; // 最后一条索引=ListView Item
														// 数量 - 1
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() == lastIndex)) {
					if (pageNo >= pageCount) {
						return;
					}
					if (loadState == 0) {
						// pageNo is advanced before the request because the worker reads it when
						// it runs; a failure reply rolls it back.
						pageNo += 1;
						generateMySure(); // 加载更多数据
						loadState = 1; // 更新加载状态：加载中
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// 下拉刷新
		entrust_swipe
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						// Refresh does not check loadState; returning to page 1 makes the handler
						// replace the rows rather than append to them.
						pageNo = 1;
						generateMySure();
					}
				});
	}

	@OnClick({ R.id.back_img })
	public void onClick(View view) {

		this.finish();
	}

	/**
	 * Built on the main thread when the activity is constructed, so handleMessage can touch views;
	 * 300 carries a Result in obj, and 500 means failure.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadState = 0;
			entrust_swipe.setRefreshing(false);
			switch (msg.what) {
			case 300: {
				Result result = (Result) msg.obj;
				try {
					// The list is cleared only when the reply arrives, so old rows stay visible
					// during a refresh.
					if (pageNo == 1) {
						mListItems.clear(); // 清空数据列表
					}
					// Expects wtResult.object to be a JSON array string of Entrust, with
					// totalCount and KHH at the top level. A missing key jumps to the catch, and
					// nothing is appended, though a page-1 clear has already happened.
					JSONObject json = new JSONObject(result.getObject());
					JSONObject object = json.getJSONObject("wtResult");
					int totalCount = json.getInt("totalCount");
					String KHH = json.getString("KHH");
					Gson gson = new Gson();
					List<Entrust> rsms = gson.fromJson(object.getString("object"),new TypeToken<List<Entrust>>() {}.getType());
					
					if(pageNo == 1 && rsms.size()>0){
						dataCount = json.getInt("totalCount");
						// Integer division plus one; for example 30 records at 15 per page gives
						// 3, and 31 records also gives 3.
						pageCount = (dataCount / pageSize + 1);
					}
					mListItems.addAll(rsms);
					entrustVerAdpater.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case 500:
				// Undoes the scroll increment so the same page is requested again next time; page
				// 1 is never decremented.
				if (pageNo > 1) {
					pageNo -= 1;
				}
				SnackUtil.ShowToast(EntrustSSZCActivity.this.getBaseContext(),
						getString(R.string.get_fail));
				break;
			}
		}
	};

	private void generateMySure() {
		// Runs on a worker thread, and the callbacks only post messages, leaving all view updates
		// to mHander.
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					BasicNameValuePair pageNoPair = new BasicNameValuePair(
							"pageNo", Integer.toString(pageNo));
					BasicNameValuePair pageSizePair = new BasicNameValuePair(
							"pageSize", Integer.toString(pageSize));
					BasicNameValuePair projectPair = new BasicNameValuePair(
							"cpdm", keyid);
					pairs.add(projectPair);
					pairs.add(pageNoPair);
					pairs.add(pageSizePair);

					UtilNetCookie utilNet = new UtilNetCookie(URL);
					utilNet.send(pairs, new NetCallBack() {

						@Override
						public void success(int code, Result result) {
							Message message = new Message();
							message.what = 300;
							message.obj = result;
							mHander.sendMessage(message);
						}

						@Override
						public void failed(Exception obj) {
							mHander.sendEmptyMessage(500);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
