/*
 * Shows one wallet entry, handed in through the "wallet" intent extra, above a paged list of
 * Refund rows loaded from the server for that entry's cpdm. onResume and pull-to-refresh reset
 * pageNo to 1 and call generateMySure. Stopping the scroll on the last row asks for the next page.
 * Each successful reply rebuilds ddlxMap and ddztMap, then either replaces the list (page 1) or
 * appends to it, and the adapter is told to redraw.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.WalletRefundAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Refund;
import com.evvirio.cbex.bean.Wallets;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.MapTools;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletListActivity extends BaseActivity{

	private Context mContext;
	private int loadState;
	private int pageCount;
	private int dataCount;
	private int pageNo = 1;
	private int pageSize = 10;
	private List<Refund> mListItems;
	private Wallets wallet;
	private WalletRefundAdpater walletRefundAdpater;
	private Map<String, Object> ddztMap = new HashMap<String, Object>();
	private Map<String, Object> ddlxMap = new HashMap<String, Object>();
	@ViewInject(R.id.refund_swipe)
	private SwipeRefreshLayout refund_swipe;
	@ViewInject(R.id.refund_listview)
	private ListView refund_listview;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.wallet_time)
	private TextView wallet_time;
	@ViewInject(R.id.wallet_price)
	private TextView wallet_price;
	@ViewInject(R.id.wallet_title)
	private TextView wallet_title;
	@ViewInject(R.id.wallet_zye)
	private TextView wallet_zye;
	private String cpdm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_refund);
		ViewUtils.inject(this);
		this.mContext = this;
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading from page 1 on every resume makes the success handler clear the list, so
		// returning to the screen shows fresh rows rather than repeated ones.
		pageNo = 1;
		generateMySure();
	}

	@OnClick({ R.id.back_img})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}
	
	public void initView() {
		title_tv.setText("退保证金");
		// The launching intent must carry a "wallet" extra: getExtras() returns null when the
		// intent has no extras at all, and the cast fails if the value is not a Wallets.
		wallet = (Wallets)(this.getIntent().getExtras().get("wallet"));
		cpdm = wallet.getFID_CPDM();
		wallet_time.setText("付款时间："+UtilDate.getformatDay(wallet.getFID_CJRQ())+" "+wallet.getFID_CJSJ());
		// Names longer than 12 characters are cut, so a 15-character name shows its first 12;
		// shorter ones appear whole.
		if(wallet.getFID_CPMC().length() > 12){
			wallet_title.setText(wallet.getFID_CPMC().substring(0, 12));
		}else{
			wallet_title.setText(wallet.getFID_CPMC());
		}
		wallet_price.setText("￥"+TextUtils.readMoney(wallet.getFID_KYZJ()));
		wallet_zye.setText("￥"+TextUtils.readMoney(wallet.getFID_FSJE()));
		mListItems = new ArrayList<Refund>();
		walletRefundAdpater = new WalletRefundAdpater(mContext, mListItems, ddlxMap, ddztMap);
		refund_listview.setAdapter(walletRefundAdpater);
		refund_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Asks for the next page only when scrolling stops on the last row and no page
				// load is pending. loadState is set to 1 here and cleared when the request
				// succeeds or fails.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1
						&& loadState == 0) {
					// pageNo is raised before the call because generateMySure reads it when
					// building the request; with page 2 shown, this asks for page 3.
					pageNo += 1;
					generateMySure();
					loadState = 1;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		refund_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the reply replace the list rather than append to it.
				pageNo = 1;
				generateMySure();
			}
		});
	}
	
	/**
	 * Posts pageNo, pageSize (10) and cpdm on top of the shared GlobalUtil parameters; the reply
	 * arrives later in the callbacks, which update the rows, the maps and the loading state.
	 */
	private void generateMySure() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams param = GlobalUtil.getParams(this);
		param.addBodyParameter("pageNo",Integer.toString(pageNo));
		param.addBodyParameter("pageSize",Integer.toString(pageSize));
		param.addBodyParameter("cpdm",cpdm);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.trade.example/service/psncenter/wdzc/app_bzjqbtk",param,new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							// The spinner and loadState are cleared before parsing, so a
							// success:false reply or a JSON error still lets the next page be
							// requested.
							refund_swipe.setRefreshing(false);
							loadState = 0;
							JSONObject json = new JSONObject(info.result);
							if(!json.getBoolean("success")){
								SnackUtil.ShowToast(mContext, json.getString("msg"));
							}else{
								ddlxMap.clear();
								ddztMap.clear();
								// The "object" value is itself a JSON string, parsed again here
								// for the ddlx and ddzt maps and below for orderPageResult.
								ddlxMap = MapTools.getMapForJson(new JSONObject(json.getString("object")).getString("ddlx"), ddlxMap);
								ddztMap = MapTools.getMapForJson(new JSONObject(json.getString("object")).getString("ddzt"), ddztMap);
								// xmid is added after the maps are rebuilt, so it survives the
								// clear above.
								ddlxMap.put("xmid", cpdm);
								// Page 1 replaces the rows and later pages append, so after pages
								// 1 and 2 of size 10 the list holds up to 20 rows.
								if (pageNo == 1) {
									mListItems.clear();
								}
								JSONObject obj = new JSONObject(new JSONObject(
								      json.getString("object")).getString("orderPageResult"));
						        List<Refund>  jlist = new Gson().fromJson(obj.getString("object"),new TypeToken<List<Refund>>() {}.getType());
						        mListItems.addAll(jlist);
						        walletRefundAdpater.notifyDataSetChanged();
							}
						} catch (JSONException e) { // json解析错误
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						refund_swipe.setRefreshing(false);
						loadState = 0;
						// Undoing the increment lets the same page be asked for again: a failed
						// request for page 3 leaves pageNo at 2, and the next scroll to the bottom
						// asks for 3 again. Page 1 is never lowered.
						if (pageNo > 1) {
							pageNo--;
						}
						SnackUtil.ShowToast(mContext, arg1);
					}
				});
	}
	
}
