/*
 * Lets the user pick one value in each of four filter groups for staple products, then sends the
 * picks back to the calling screen. initView either reuses the group lists cached in
 * GlobalContants.staplefilter or creates four empty ones, then in both cases starts a request
 * whose response mHander parses into those lists and caches again. The adapter shows the groups
 * under the four titles in initView, in the same index order 0 to 3 that setResult reads.
 * Confirming puts each group's flagged value into an Intent under result code FILTER; cancelling
 * or tapping R.id.view closes without calling setResult(int, Intent).
 */
package com.evvirio.cbex.ui.stapleproducts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.AddShareFilterAdapter;
import com.evvirio.cbex.base.BaseSingleActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class StapleFilterActivity extends BaseSingleActivity {
	/**
	 * Result code used when the user confirms, so the caller can tell a confirmed filter from a
	 * back press, which reports -2.
	 */
	public static int FILTER = 250;
	@ViewInject(R.id.expandableListView)
	private ExpandableListView expandableListView;
	/**
	 * Four groups in fixed order: disclosure method, reserve price, asset class and region. The
	 * adapter and setResult both index by this order, and this same list object is stored in
	 * GlobalContants.staplefilter.
	 */
	private ArrayList<ArrayList<Filter>> addsharefilter;
	private ArrayList<Filter> xxplfsList;
	private ArrayList<Filter> zrdjList;
	private ArrayList<Filter> zclbList;
	private ArrayList<Filter> szdqList;
	private AddShareFilterAdapter addShareFilterAdapter;

	/**
	 * Values returned to the caller; each stays null until setResult finds a flagged entry or the
	 * clear button sets it to an empty string.
	 */
	private String xxplfs; // 信息披露方式
	private String zrdj; // 转让底价
	private String zclb; // 资产类别
	private String szdq; // 所在地区

	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.finish_tv)
	private TextView finish_tv;
	@ViewInject(R.id.cancel_tv)
	private TextView cancel_tv;
	@ViewInject(R.id.btn_clear)
	private Button btn_clear;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;

	/**
	 * Created on the main thread, so handleMessage runs there and may touch the adapter; the
	 * request in generateProClass posts 200 with the Result on success and 500 on failure.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				JSONObject jsonObject;
				try {
					// The body is read as a JSON object with four array fields: plfsList,
					// zrdjList, zclbList and sfList, which fill groups 0 to 3 in that order.
					jsonObject = new JSONObject(result.getObject());
					// An array whose string form is exactly "[]" only shows a toast and leaves
					// that group unchanged; otherwise a leading "全部" (all) entry with an empty
					// value is added, so choosing it sends an empty string for that field.
					if (jsonObject.getString("plfsList").equals("[]")) {
						SnackUtil.ShowToast(getBaseContext(),
								getString(R.string.get_more_not_data));
					} else {
						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("plfsList"));
						xxplfsList.add(new Filter("全部", ""));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject filterJsonObject = jsonArray
									.getJSONObject(i);
							xxplfsList.add(new Filter(filterJsonObject
									.getString("NAME"), filterJsonObject
									.getString("VALUE")));
						}
					}
					if (jsonObject.getString("zrdjList").equals("[]")) {
						SnackUtil.ShowToast(getBaseContext(),
								getString(R.string.get_more_not_data));
					} else {
						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("zrdjList"));
						zrdjList.add(new Filter("全部", ""));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject filterJsonObject = jsonArray
									.getJSONObject(i);
							zrdjList.add(new Filter(filterJsonObject
									.getString("NAME"), filterJsonObject
									.getString("VALUE")));
						}
					}

					if (jsonObject.getString("zclbList").equals("[]")) {
						SnackUtil.ShowToast(getBaseContext(),
								getString(R.string.get_more_not_data));
					} else {
						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("zclbList"));
						zclbList.add(new Filter("全部", ""));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject filterJsonObject = jsonArray
									.getJSONObject(i);
							// 跳过 VALUE 为 1 和 2 的类别
							if ("1".equals(filterJsonObject.getString("VALUE"))
									|| "2".equals(filterJsonObject
											.getString("VALUE"))) {

							} else {
								zclbList.add(new Filter(filterJsonObject
										.getString("NAME"), filterJsonObject
										.getString("VALUE")));
							}
						}
					}

					if (jsonObject.getString("sfList").equals("[]")) {
						SnackUtil.ShowToast(getBaseContext(),
								getString(R.string.get_more_not_data));
					} else {
						JSONArray jsonArray = new JSONArray(jsonObject
								.getString("sfList"));
						szdqList.add(new Filter("全部", ""));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject filterJsonObject = jsonArray
									.getJSONObject(i);
							szdqList.add(new Filter(filterJsonObject
									.getString("NAME"), filterJsonObject
									.getString("VALUE")));
						}
					}
					// Caches the filled lists, so a later visit whose first group has an entry
					// reuses them in initView; notifyDataSetChanged then redraws the groups.
					GlobalContants.staplefilter = addsharefilter;
					addShareFilterAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 500:
				SnackUtil.ShowToast(getBaseContext(),
						getString(R.string.get_fail));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		ViewUtils.inject(this);
		initView();
	}

	protected void initView() {
		title_tv.setText(getString(R.string.title_sx));
		// A cached filter is reused only when its first group has a first entry. If that group is
		// empty, the data is loaded again.
		if (GlobalContants.staplefilter != null
				&& null != GlobalContants.staplefilter.get(0)
				&& !GlobalContants.staplefilter.get(0).isEmpty()
				&& null != GlobalContants.staplefilter.get(0).get(0)) {
			addsharefilter = GlobalContants.staplefilter;
		} else {
			// Creates four empty group lists; the fetch itself is started by generateProClass
			// below, which runs in both branches.
			getDate();
		}

		// Runs asynchronously, so the adapter built next starts with the cached or empty lists and
		// is refreshed when the handler gets the response.
		generateProClass();
		String[] strings = { "信息披露方式", "转让底价", "资产类别", "所在地区" };
		// 为每组成员指定内容
		addShareFilterAdapter = new AddShareFilterAdapter(this, addsharefilter,
				strings);
		expandableListView.setAdapter(addShareFilterAdapter);
		// Called right after setAdapter while every group is still collapsed, so the item count
		// that openAll reads once is taken as the number of groups.
		openAll();
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Toggles the group by hand and returns true to consume the click, so the list's
				// own expand/collapse handling does not also run.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});

	}

	@OnClick({ R.id.cancel_tv, R.id.btn_ok, R.id.btn_clear, R.id.finish_tv,
			R.id.view })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		case R.id.btn_ok:
		case R.id.finish_tv:
			setResult();
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		// Unflags every entry and resets the four values to empty strings, so a confirm right
		// after clearing sends "" for any group still unflagged.
		case R.id.btn_clear:
			clear();
			addShareFilterAdapter.notifyDataSetChanged();
			xxplfs = "";
			zrdj = ""; // 转让底价
			zclb = ""; // 资产类别
			szdq = ""; // 所在地区
			break;
		case R.id.view:
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		}
	}

	/**
	 * Works on the shared lists, so the cleared flags also show in the cached
	 * GlobalContants.staplefilter.
	 */
	private void clear() {
		for (List<Filter> filterList : addsharefilter) {
			for (Filter filter : filterList) {
				filter.setFlag(false);
			}
		}
	}

	/**
	 * For each group, takes the value of the first flagged entry; if none is flagged, the field
	 * keeps its earlier value. Example: with "全部" flagged in group 0, xxplfs becomes ""; with
	 * nothing flagged in group 3, szdq stays null unless clear ran before.
	 */
	private void setResult() {
		Intent intent = new Intent();

		for (Filter filter : addsharefilter.get(0)) {
			if (filter.isFlag()) {
				xxplfs = filter.getValue();
				break;
			}
		}

		for (Filter filter : addsharefilter.get(1)) {
			if (filter.isFlag()) {
				zrdj = filter.getValue();
				break;
			}
		}

		for (Filter filter : addsharefilter.get(2)) {
			if (filter.isFlag()) {
				zclb = filter.getValue();
				break;
			}
		}

		for (Filter filter : addsharefilter.get(3)) {
			if (filter.isFlag()) {
				szdq = filter.getValue();
				break;
			}
		}

		intent.putExtra("xxplfs", xxplfs);
		intent.putExtra("zrdj", zrdj);
		intent.putExtra("zclb", zclb);
		intent.putExtra("szdq", szdq);
		setResult(FILTER, intent);
	}

	private void openAll() {
		int count = expandableListView.getCount();
		for (int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}
	}

	private void getDate() {
		addsharefilter = new ArrayList<ArrayList<Filter>>();

		xxplfsList = new ArrayList<Filter>();
		zrdjList = new ArrayList<Filter>();
		zclbList = new ArrayList<Filter>();
		szdqList = new ArrayList<Filter>();

		addsharefilter.add(xxplfsList);
		addsharefilter.add(zrdjList);
		addsharefilter.add(zclbList);
		addsharefilter.add(szdqList);
	}

	private void generateProClass() {

		// The request is run through UtilThread.executeMore; its callbacks only post messages, so
		// all list and view work happens in mHander.
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {

				try {
					ArrayList<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
					// No parameters are sent; valuePairs stays empty.
					UtilNetCookie utilNet = new UtilNetCookie(
							"https://otc.exchange.example/service/dzsw/search/app_dzsw");
					utilNet.send(valuePairs, new NetCallBack() {

						@Override
						public void success(int state, Result result) {
							Message msg = new Message();
							msg.what = 200;
							msg.obj = result;
							mHander.sendMessage(msg);

						}

						@Override
						public void failed(Exception ex) {
							mHander.sendEmptyMessage(500);

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Result code -2 marks leaving by the back key rather than confirming.
		setResult(-2);
		finish();
		overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
	}
}
