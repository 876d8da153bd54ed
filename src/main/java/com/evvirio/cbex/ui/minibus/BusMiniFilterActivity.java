/*
 * Filter screen that lists five option groups and returns the chosen values to its caller.
 * initView takes the groups from the GlobalContants.busminifilter cache, or builds them in getDate
 * from a JSON string saved in shared preferences. It hands that same list to BusFilterAdapter, so
 * selections are flags on the shared list objects. onClick handles clearing, confirming and the
 * close actions. Confirming reads the flagged option of each group in setResult and sends the
 * values back under result code FILTER.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusFilterAdapter;
import com.evvirio.cbex.base.BaseSingleActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFilter;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * BusMiniFilterActivity.java
 * 
 * 类描述:指标调控（小客车）筛选页面
 * 
 * 
 */
public class BusMiniFilterActivity extends BaseSingleActivity {

	/**
	 * Result code sent with the chosen values; the back key sends -2 instead.
	 */
	public static int FILTER = 250;
	// ============================view==============================
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.expandableListView)
	private ListView expandableListView;

	// ============================hide==============================
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;

	@ViewInject(R.id.btn_clear)
	private Button btn_clear;

	@ViewInject(R.id.finish_tv)
	private TextView finish_tv;

	@ViewInject(R.id.cancel_tv)
	private TextView cancel_tv;
	/**
	 * Group headings, in the order getDate adds the groups and setResult reads them back by index
	 * 0 to 4.
	 */
	String[] group = { "处置法院", "状态", "保证金", "起始价","最高限价" };

	private BusFilterAdapter propertyFilterAdapter;

	private ArrayList<MarketFilter> busfilter; // 适配器数据
	private ArrayList<Filter> czfyList, zgxjList;
	private ArrayList<Filter> ztList, bzjList, qsjList;
	private String czfy, zt, bzj, qsj, zgxj;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busmini_filter);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	protected void initView() {
		title_tv.setText(getString(R.string.title_sx));
		// Because the cached list object is reused, flags changed on this screen stay set the next
		// time it opens, until clear resets them.
		if (GlobalContants.busminifilter != null) {// 全局筛选不为空时直接使用
			busfilter = GlobalContants.busminifilter;
		} else {// 从本地缓存加载全部筛选数据
			getDate();
		}
		propertyFilterAdapter = new BusFilterAdapter(this, busfilter);
		expandableListView.setAdapter(propertyFilterAdapter);
	}

	@OnClick({ R.id.view, R.id.btn_clear, R.id.btn_ok, R.id.finish_tv,
			R.id.cancel_tv })
	private void onClick(View v) {
		switch (v.getId()) {
		// Resets every group to its first, all-inclusive option and redraws the list. The stored
		// strings are blanked too, so a later setResult that finds no flag in a group returns an
		// empty string rather than an older value.
		case R.id.btn_clear:
			clear();
			propertyFilterAdapter.notifyDataSetChanged();
			czfy = "";
			zt = "";
			bzj = "";
			qsj = "";
			zgxj = "";
			break;
		case R.id.btn_ok:
		case R.id.finish_tv:
			// With an empty busfilter no result is set, so the caller receives the default
			// cancelled result.
			if (!busfilter.isEmpty())
				setResult();
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		case R.id.view:
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;
		case R.id.cancel_tv:
			finish();
			overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Assumes each group list is non-empty with the all option at index 0, as getDate builds it.
	 * After clearing, each group has exactly one flag, on that option.
	 */
	private void clear() {
		for (MarketFilter item : busfilter) {
			for (Filter child : item.getFilterList()) {
				child.setFlag(false);
			}
			item.getFilterList().get(0).setFlag(true);
		}
	}

	/**
	 * Each loop takes the first flagged option of its group. If nothing is flagged, that field
	 * keeps its previous value, which is null before any clear. For example, with only the all
	 * option flagged in the first group, czfy becomes that option's blank VALUE.
	 */
	private void setResult() {
		Intent intent = new Intent();

		// busfilter.get(0) to get(4) assume exactly five groups. An empty busfilter, left by a
		// failed getDate, is not passed here: onClick skips the call.
		for (Filter child : busfilter.get(0).getFilterList()) {
			if (child.isFlag()) {
				czfy = child.getVALUE();
				break;
			}
		}

		for (Filter child : busfilter.get(1).getFilterList()) {
			if (child.isFlag()) {
				zt = child.getVALUE();
				break;
			}
		}

		for (Filter child : busfilter.get(2).getFilterList()) {
			if (child.isFlag()) {
				bzj = child.getVALUE();
				break;
			}
		}

		for (Filter child : busfilter.get(3).getFilterList()) {
			if (child.isFlag()) {
				qsj = child.getVALUE();
				break;
			}
		}

		for (Filter child : busfilter.get(4).getFilterList()) {
			if (child.isFlag()) {
				zgxj = child.getVALUE();
				break;
			}
		}

		// The extra keys match the field names, one per group, so the caller reads czfy, zt, bzj,
		// qsj and zgxj.
		intent.putExtra("czfy", czfy);
		intent.putExtra("zt", zt);
		intent.putExtra("bzj", bzj);
		intent.putExtra("qsj", qsj);
		intent.putExtra("zgxj", zgxj);
		setResult(FILTER, intent);
	}

	// 加载筛选条件
	private void getDate() {
		// Starts a fresh list so a failed load leaves it empty rather than null. The five groups
		// are appended only after every parse succeeds, so busfilter ends up either complete or
		// empty.
		busfilter = new ArrayList<MarketFilter>();
		try {
			String remmenber_filter = SharePrefsUtil.getInstance(mContext)
					.getString("remmenber_filter", "");
			// An absent preference yields an empty string, which JSONObject rejects with an
			// exception caught below.
			JSONObject jsonObject = new JSONObject(remmenber_filter);

			Gson gson = new Gson();
			// Each group's options are stored as a nested JSON array string under its own key. A
			// missing key throws and aborts the whole load.
			String czfyCode = jsonObject.getString("czfyList");
			String ztCode = jsonObject.getString("ztList");
			String bzjCode = jsonObject.getString("bzjList");
			String qsjCode = jsonObject.getString("qsjList");
			String zgxjCode = jsonObject.getString("zgxjList");

			List<Filter> czfyfilter = gson.fromJson(czfyCode,
					new TypeToken<List<Filter>>() {
					}.getType());
			List<Filter> ztfilter = gson.fromJson(ztCode,
					new TypeToken<List<Filter>>() {
					}.getType());
			List<Filter> bzjfilter = gson.fromJson(bzjCode,
					new TypeToken<List<Filter>>() {
					}.getType());
			List<Filter> qsjfilter = gson.fromJson(qsjCode,
					new TypeToken<List<Filter>>() {
					}.getType());
			List<Filter> zgxljfilter = gson.fromJson(zgxjCode,
					new TypeToken<List<Filter>>() {
					}.getType());
			czfyList = new ArrayList<Filter>();
			// Every group gets a leading all option with a blank value, flagged as selected, so
			// each group starts out unrestricted.
			czfyList.add(new Filter("全部", "", true, 0));
			czfyList.addAll(czfyfilter);
			
			ztList = new ArrayList<Filter>();
			ztList.add(new Filter("全部", "", true, 0));
			ztList.addAll(ztfilter);
			
			bzjList = new ArrayList<Filter>();
			bzjList.add(new Filter("全部", "", true, 0));
			bzjList.addAll(bzjfilter);
			
			qsjList = new ArrayList<Filter>();
			qsjList.add(new Filter("全部", "", true, 0));
			qsjList.addAll(qsjfilter);
			
			zgxjList = new ArrayList<Filter>();
			zgxjList.add(new Filter("全部", "", true, 0));
			zgxjList.addAll(zgxljfilter);

			busfilter.add(new MarketFilter(group[0], false, czfyList));
			busfilter.add(new MarketFilter(group[1], false, ztList));
			busfilter.add(new MarketFilter(group[2], false, bzjList));
			busfilter.add(new MarketFilter(group[3], false, qsjList));
			busfilter.add(new MarketFilter(group[4], false, zgxjList));
			// The cache is filled only on success, so after a failure the next visit retries the
			// load.
			GlobalContants.busminifilter = busfilter;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports result code -2 on back, which differs from FILTER, so it cannot be mistaken for a
	 * confirmed selection.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(-2);
		finish();
		overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
	}

}
