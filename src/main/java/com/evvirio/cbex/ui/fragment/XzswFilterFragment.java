/*
 * Shows five expandable filter groups and hands the chosen values back to the hosting activity as
 * intent extras. The group lists come from the shared cache in GlobalContants when one exists;
 * otherwise getDate builds them, leaving the first three empty and filling the price and status
 * groups with fixed entries. generateProClass then asks the server for the first three groups on a
 * background task and posts the outcome to mHander. mHander refills those same list objects,
 * caches the whole structure and refreshes the adapter. OK turns the flagged entries into extras;
 * clear resets the flags and closes.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.FilterAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class XzswFilterFragment extends BaseFragment{
	
	/**
	 * Written by setResult: xmlb, szdq and zt take the chosen values, and jgfwdown and jgfwup take
	 * the lower and upper price bounds.
	 */
	private String xmlb;
	private String czfs;
	private String szdq;
	private String jgfwup;
	private String jgfwdown;
	private String zt;

	/**
	 * Result code passed to Activity.setResult when OK is pressed.
	 */
	public static int FILTERXZSW = 550;

	@ViewInject(R.id.xzswListView)
	private ExpandableListView xzswListView;
	@ViewInject(R.id.headimg)
	private View headimg;

	private View view;
	private Context mContext;
	private FilterAdapter mFilterAdapter;

	/**
	 * getDate adds these lists to filteres in the order of the group labels, so filteres index i
	 * belongs to group[i].
	 */
	private ArrayList<Filter> jyfs;
	private ArrayList<Filter> xmlbList;
	private ArrayList<Filter> szdqList;
	private ArrayList<Filter> jes;
	private ArrayList<Filter> jjzt;

	private ArrayList<ArrayList<Filter>> filteres;
	
	/**
	 * The order must match filteres and the fixed indexes 0 to 4 that setResult reads.
	 */
	public String group[] = { "处置方式", "项目类别", "所在地区",  "起始价","竞价状态" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_xzsw_filter, container, false);
		mContext = getActivity();
		ViewUtils.inject(this, view);
		initView();

		return view;
	}

	protected void initView() {
		// A cached structure from an earlier response is reused, but generateProClass below still
		// runs in both cases.
		if (GlobalContants.xzswfilteres != null) {
			filteres = GlobalContants.xzswfilteres;
		}else {
			getDate();
		}
		generateProClass();
		mFilterAdapter = new FilterAdapter(mContext, filteres, group);
		xzswListView.setAdapter(mFilterAdapter);
		// Runs after setAdapter, because the list has no groups to expand until the adapter is
		// attached.
		openAll();

		xzswListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click so the list's own toggle does not also run;
				// expansion is switched here by hand.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});
	}

	@OnClick({ R.id.btn_clear,R.id.btn_ok })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_clear:
			clear();
			mFilterAdapter.notifyDataSetChanged();
			// Finishes without calling setResult, so this path sends no filter extras. The reset
			// flags stay in the shared lists, which may be the cached GlobalContants structure.
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_fixed,
					R.anim.push_right_out);
			break;
		case R.id.btn_ok:
			setResult();
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_fixed,
					R.anim.push_right_out);
			break;
		}
	}

	private void clear() {
		// Every group's first entry is the "全部" item added with flag true, so clearing resets each
		// group to "all". An empty group is left as it is.
		for (ArrayList<Filter> arrayList : filteres) {
			for (Filter p : arrayList) {
				p.setFlag(false);
			}
			if (!arrayList.isEmpty()) {
				arrayList.get(0).setFlag(true);
			}
		}
	}

	private void setResult() {
		Intent intent = new Intent();
		String jyfsValue = "";
		// Each group takes the value of its first flagged entry. When no entry is flagged the
		// extra is an empty string, the same as the value of the 全部 entry.
		for (Filter filter : filteres.get(0)) {//处置方式
			if (filter.isFlag()) {
				jyfsValue = filter.getValue();
				break;
			}
		}
		intent.putExtra("jyfs", jyfsValue);
		xmlb = "";
		for (Filter filter : filteres.get(1)) {//项目类别
			if (filter.isFlag()) {
				xmlb = filter.getValue();
				break;
			} else {
				xmlb = "";
			}
		}
		intent.putExtra("xmlb", xmlb);
		szdq = "";
		for (Filter filter : filteres.get(2)) {//所在地区
			if (filter.isFlag()) {
				szdq = filter.getValue();
				break;
			} else {
				szdq = "";
			}
		}
		intent.putExtra("szdq", szdq);
		jgfwdown = "";
		jgfwup = "";
		// Price values are "lower-upper" pairs. For example, "10000-30000" gives jgfwdown "10000"
		// and jgfwup "30000", while 全部 with "" leaves both empty.
		for (Filter filter : filteres.get(3)) {//起始价
			if (filter.isFlag()) {
				String je = filter.getValue();
				if (!je.equals("")) {
					String[] split = je.split("-");
					jgfwdown = split[0];
					jgfwup = split[1];
					// The open top band "50000-以上" splits into "50000" and "以上". The upper part is
					// dropped so that no upper limit is sent.
					if (jgfwdown.equals("50000")) {
						jgfwup = "";
					}
				}else{
					jgfwdown = "";
					jgfwup = "";
				}
				break;
			} else {
				jgfwdown = "";
				jgfwup = "";
			}
		}
		intent.putExtra("jgfwdown", jgfwdown);
		intent.putExtra("jgfwup", jgfwup);
		zt = "";
		for (Filter filter : filteres.get(4)) {//竞价状态
			if (filter.isFlag()) {
				zt = filter.getValue();
				break;
			} else {
				zt = "";
			}
		}
		intent.putExtra("jjzt", zt);
		getActivity().setResult(FILTERXZSW, intent);
	}

	/**
	 * 二级列表全展开
	 */
	private void openAll() {
		// The count is read once before anything is expanded, while every group is collapsed and
		// the flat item count equals the group count.
		int groupCount = xzswListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			xzswListView.expandGroup(i);
		}
	}

	private void getDate() {
		// Builds a fresh structure. The first three lists stay empty until mHander fills them from
		// the server response.
		filteres = new ArrayList<ArrayList<Filter>>();
		jyfs = new ArrayList<Filter>();
		
		xmlbList = new ArrayList<Filter>();
		
		szdqList = new ArrayList<Filter>();
		
		jes = new ArrayList<Filter>();
		// The first entry of each fixed group starts flagged, so 全部 is the default selection.
		jes.add(new Filter("全部", "", true));
		jes.add(new Filter("￥0-   5000", "0-5000"));
		jes.add(new Filter("￥5000-10000", "5000-10000"));
		jes.add(new Filter("￥10000-30000", "10000-30000"));
		jes.add(new Filter("￥30000-50000", "30000-50000"));
		jes.add(new Filter("￥50000以上", "50000-以上"));
		{
		jjzt = new ArrayList<Filter>();
		jjzt.add(new Filter("全部", "", true));
		jjzt.add(new Filter("即将开始", "djj"));
		jjzt.add(new Filter("报价中", "jjz"));
		jjzt.add(new Filter("已结束", "yjs"));
		}

		filteres.add(jyfs);
		filteres.add(xmlbList);
		filteres.add(szdqList);
		filteres.add(jes);
		filteres.add(jjzt);

	}
	
	private void generateProClass() { 
			// The request goes through UtilThread.executeMore so that the network call stays off
			// the calling thread. Results come back only through mHander.
			UtilThread.executeMore(new Runnable() {
				public void run() { 
					try {
						ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.exchange.example/service/s/search_xzsw/app_index");
						utilNetCookie.send(nameValuePairs, new NetCallBack() {

									@Override
									public void success(int statusCode, Result object) {
										// Code 200 carries the Result object to the handler.
										Message msg = new Message();
										msg.what = 200;
										msg.obj = object;
										mHander.sendMessage(msg);
									}

									@Override
									public void failed(Exception e) {
										// The handler has no case for 500, so a failed request
										// leaves the lists as they were.
										mHander.sendEmptyMessage(500);
									}
								});

					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

	}
	
	/**
	 * Created with the no-argument constructor, so messages are handled on the looper of the
	 * thread that builds the fragment.
	 */
	private Handler mHander = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				Result result = (Result) msg.obj;
				try {
					JSONObject json = new JSONObject(result.getObject());
					// Clearing and refilling keeps the same list objects that filteres and the
					// adapter already hold, so notifyDataSetChanged alone shows the new entries.
					jyfs.clear();
					// An empty array arrives as the string "[]". That case leaves only the flagged
					// 全部 entry, and any other value is parsed as NAME/VALUE objects after the same
					// 全部 entry.
					if (json.getString("jyfsList").equals("[]")) {
						jyfs.add(new Filter("全部", "", true));
					}else {
						JSONArray jyfsList = new JSONArray(json.getString("jyfsList"));
						jyfs.add(new Filter("全部", "", true));
						for (int i = 0; i < jyfsList.length(); i++) {
							JSONObject object = jyfsList.getJSONObject(i);
							jyfs.add(new Filter(object.getString("NAME"), object.getString("VALUE")));
						}
					}
		
					xmlbList.clear();
					if (json.getString("xmlbList").equals("[]")) {
						xmlbList.add(new Filter("全部", "", true));
					}else{
						JSONArray xmlbLists = new JSONArray(json.getString("xmlbList"));
						xmlbList.add(new Filter("全部", "", true));
						for (int i = 0; i < xmlbLists.length(); i++) {
							JSONObject object1 = xmlbLists.getJSONObject(i);
							xmlbList.add(new Filter(object1.getString("NAME"), object1.getString("VALUE")));
						}
					}
				
					szdqList.clear();
					if (json.getString("szdqList").equals("[]")) {
						szdqList.add(new Filter("全部", "", true));
					}else{
						JSONArray szdqLists = new JSONArray(json.getString("szdqList"));
						szdqList.add(new Filter("全部", "", true));
						for (int i = 0; i < szdqLists.length(); i++) {
							JSONObject object3 = szdqLists.getJSONObject(i);
							szdqList.add(new Filter(object3.getString("NAME"), object3.getString("VALUE")));
						}
					}

					// Caches the filled structure so that a later instance skips getDate.
					GlobalContants.xzswfilteres = filteres;		
					mFilterAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					// A parse error stops the refill at that point, so a list cleared above may be
					// left with fewer entries.
					e.printStackTrace();
				} 
				break;
			}
		};
	};
	@Override
	public void onDestroy() {
		// Only defers to the base class.
		super.onDestroy();
	}
}
