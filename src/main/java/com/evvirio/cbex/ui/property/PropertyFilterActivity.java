/*
 * Lets the user select values in five filter groups and returns the chosen codes to the caller
 * under result code FILTER. The groups live in property, a list of five lists in the same order as
 * the titles built in initView: disclosure method, base price, transfer ratio, industry and
 * region. They come from GlobalContants.property when it is cached. Otherwise getDate builds the
 * fixed first three groups and leaves industry and region empty. generateProClass then requests
 * industry and region through UtilThread, and the reply goes to mHander, which fills those two
 * lists, caches property in GlobalContants.property and refreshes the adapter.
 */
package com.evvirio.cbex.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.PropertyFilterAdapter;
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

/**
 * 筛选
 */

public class PropertyFilterActivity extends BaseSingleActivity {
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;
	@ViewInject(R.id.expandableListView)
	private ExpandableListView expandableListView;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.cancel_tv)
	private TextView cancel_tv;
	@ViewInject(R.id.finish_tv)
	private TextView finish_tv;
	@ViewInject(R.id.btn_clear)
	private Button btn_clear;
	/**
	 * Five groups indexed 0 to 4 in the order of the adapter titles; setResult reads them by these
	 * indexes, so the order must stay the same.
	 */
	private ArrayList<ArrayList<Filter>> property;
	private ArrayList<Filter> gpfsList; // 信息披露方式
	private ArrayList<Filter> hyList; // 所属行业
	private ArrayList<Filter> sfList; // 所在地区，省份的列表
	private ArrayList<Filter> zrdj; // 转让底价
	private ArrayList<Filter> zrbl; // 拟转让比例
	private PropertyFilterAdapter propertyFilterAdapter;
	/**
	 * Values returned to the caller, one per group; each keeps its last value (null at first, ""
	 * after clear) when no item in its group is selected.
	 */
	private String xxplfs;
	private String zrdjs;
	private String nzrbl;
	private String hy;
	private String szdq;

	/**
	 * Result code passed to setResult when the user confirms.
	 */
	public static int FILTER = 250; // 筛选

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		ViewUtils.inject(this);
		initView();
	}

	protected void initView() {
		title_tv.setText(getString(R.string.title_sx));
		// The cache counts as valid when the first group has a first item; the industry and region
		// groups are not checked.
		if (GlobalContants.property != null
				&& GlobalContants.property.get(0) != null
				&& GlobalContants.property.get(0).get(0) != null) {

			property = GlobalContants.property;
		} else {
			getDate(); // 获取数据
		}
		// Called in both branches, so industry and region are requested every time the screen is
		// created.
		generateProClass();
		String[] array = new String[] { 
				"信息披露方式",
				"转让底价", "拟转让比例",
				"所属行业", "所在地区" };
		// Titles are matched to property by index, so both must list the groups in the same order.
		propertyFilterAdapter = new PropertyFilterAdapter(this, property, array);// 创建适配器
		expandableListView.setAdapter(propertyFilterAdapter);
		openAll();
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Toggles the group here and returns true so the list treats the click as handled.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});
	}

	@OnClick({ 
		R.id.btn_clear, R.id.btn_ok, R.id.cancel_tv,R.id.view, R.id.finish_tv })
	private void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_ok: // 确定
		case R.id.finish_tv:
			// setResult runs before finish so the extras are set when the activity closes.
			setResult();
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		case R.id.cancel_tv:
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		case R.id.btn_clear: // 清空
			// Resets every selection flag and, below, all five values to "", so confirming
			// afterwards sends empty strings unless new items are selected.
			clear();
			propertyFilterAdapter.notifyDataSetChanged();
			xxplfs = "";
			zrdjs = "";
			nzrbl = "";
			hy = "";
			szdq = "";
			szdq = "";
			break;
		case R.id.view: // 回退
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		}
	}

	/**
	 * 清空
	 */
	private void clear() {
		for (ArrayList<Filter> list : property) {
			for (Filter key : list) {
				key.setFlag(false);
			}
		}
	}

	/**
	 * 设置结果返回值
	 */
	private void setResult() {
		Intent intent = new Intent();
		// Each loop takes the value of the first selected Filter in its group; e.g. if 500-1000万
		// is selected in group 1, zrdjs becomes "3".
		for (Filter key : property.get(0)) {
			if (key.isFlag()) {
				xxplfs = key.getValue();
				break;
			}
		}
		for (Filter key : property.get(1)) {
			if (key.isFlag()) {
				zrdjs = key.getValue();
				break;
			}
		}
		for (Filter key : property.get(2)) {
			if (key.isFlag()) {
				nzrbl = key.getValue();
				break;
			}
		}
		for (Filter key : property.get(3)) {
			if (key.isFlag()) {
				hy = key.getValue();
				break;
			}
		}
		for (Filter key : property.get(4)) {
			if (key.isFlag()) {
				szdq = key.getValue();
				break;
			}
		}
		// The 全部 entry of the first group sends "", while the 全部 entries for price and ratio send
		// "0".
		intent.putExtra("xxplfs", xxplfs);
		intent.putExtra("zrdjs", zrdjs);
		intent.putExtra("nzrbl", nzrbl);
		intent.putExtra("hy", hy);
		intent.putExtra("szdq", szdq);
		setResult(FILTER, intent);
	}

	/**
	 * 打开全部
	 */
	private void openAll() {
		// Called right after setAdapter, while every group is still collapsed, so the flat item
		// count read here equals the number of groups.
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * 生成筛选条件列表
	 */
	private void getDate() {
		// Builds the fixed lists; hyList and sfList stay empty here and are filled by mHander once
		// the server answers.
		this.property = new ArrayList<ArrayList<Filter>>();
		gpfsList = new ArrayList<Filter>();
		zrdj = new ArrayList<Filter>();
		zrbl = new ArrayList<Filter>();
		hyList = new ArrayList<Filter>();
		sfList = new ArrayList<Filter>();

		gpfsList.add(new Filter("全部", ""));
		gpfsList.add(new Filter("预披露", "1"));
		gpfsList.add(new Filter("正式披露", "2"));
		// Price and ratio codes are the position in the list as text, with 0 for 全部; the
		// disclosure group uses "" for 全部 and then 1 or 2.
		zrdj.add(new Filter("全部", "0"));
		zrdj.add(new Filter("100万以下", "1"));
		zrdj.add(new Filter("100-500万", "2"));
		zrdj.add(new Filter("500-1000万", "3"));
		zrdj.add(new Filter("1000-5000万", "4"));
		zrdj.add(new Filter("5000-10000万", "5"));
		zrdj.add(new Filter("1亿以上", "6"));
		zrbl = new ArrayList<Filter>();
		zrbl.add(new Filter("全部", "0"));
		zrbl.add(new Filter("10%以下", "1"));
		zrbl.add(new Filter("10%-33%", "2"));
		zrbl.add(new Filter("33%-49%", "3"));
		zrbl.add(new Filter("49%-100%", "4"));
		property.add(gpfsList);
		property.add(zrdj);
		property.add(zrbl);
		property.add(hyList);
		property.add(sfList);
	}

	/**
	 * 获取行业及地区列表
	 */
	private void generateProClass() {
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					// No parameters are sent; the handler reads both the industry and the region
					// list from the one reply.
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					UtilNetCookie net = new UtilNetCookie(
							"https://trade.example/service/cgq/search/app_cgq");
					net.send(params, new NetCallBack() {
						@Override
						public void success(int code, Result result) {
							// Replies go through mHander so the lists and the adapter are changed
							// on that Handler's thread; 200 marks success and 500 failure.
							Message msg = new Message();
							msg.what = 200;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception e) {
							mHander.sendEmptyMessage(500);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 处理行业及地区列表的返回结果
	 */
	private Handler mHander = new Handler() {
		// The Handler is created with the activity, so its Looper is the main thread's and these
		// cases run there after a network callback posts a message.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result.getObject());
					// An empty array is detected by comparing its text to "[]"; then only a toast
					// is shown and that list stays empty.
					boolean xx_hy = jsonObject.getString("hyList").equals("[]");
					if (xx_hy) {
						SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data));
					} else {
						JSONArray hy2 = new JSONArray(jsonObject.getString("hyList"));
						// A 全部 entry with value "" goes first, so picking it sends an empty
						// industry filter; each server entry gives its NAME as label and VALUE as
						// code.
						hyList.add(new Filter("全部", ""));
						for (int i = 0; i < hy2.length(); i++) {
							JSONObject value = hy2.getJSONObject(i);
							hyList.add(new Filter(value.getString("NAME"),value.getString("VALUE")));
						}
					}
					boolean xx_sf = jsonObject.getString("sfList").equals("[]");
					if (xx_sf) {
						SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data));
					} else {
						JSONArray sf2 = new JSONArray(jsonObject.getString("sfList"));
						sfList.add(new Filter("全部", ""));
						for (int i = 0; i < sf2.length(); i++) {
							JSONObject value = sf2.getJSONObject(i);
							sfList.add(new Filter(value.getString("NAME"),value.getString("VALUE")));
						}
					}
					// The lists are cached for the next visit even when either server list was
					// empty; a JSON error before this line skips the cache and only prints the
					// trace.
					GlobalContants.property = property;
					propertyFilterAdapter.notifyDataSetChanged();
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
	public void onBackPressed() {
		super.onBackPressed();
		setResult(-2);
		finish();
		// Uses the same exit animation as the other ways of leaving the screen.
		overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
	}
}
