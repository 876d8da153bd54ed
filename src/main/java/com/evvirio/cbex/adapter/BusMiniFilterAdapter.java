/*
 * Drives a two-level ExpandableListView for a filter panel. Each entry of group is one header row,
 * and each header owns exactly one child row holding a GridView that lists every Filter of that
 * group. The outer list filters must line up with group index by index, because getGroupCount
 * counts group while getChildView reads filters at the same position. Group and child rows reuse
 * their views through the ViewChild tag, and the arrow icon follows the expanded state the list
 * passes in.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusMiniFilterAdapter extends BaseExpandableListAdapter {

	// 上下文对象
	Context context;
	// 第一级条目的名称，用来保存下拉的标签名称
	public String[] group;
	// 第二级条目数据
	private ArrayList<ArrayList<Filter>> filters;
	/**
	 * Holds the row being bound; getGroupView and getChildView reassign it on every call, so it is
	 * only valid within one call.
	 */
	ViewChild mViewChild;

	/**
	 * One holder type serves both layouts: group rows fill textView and imageView, and child rows
	 * fill only gv_filter.
	 */
	static class ViewChild {
		TextView textView;
		ImageView imageView;
		GridView gv_filter;
	}

	public BusMiniFilterAdapter(Context context,
			ArrayList<ArrayList<Filter>> filters, String[] group) {
		this.context = context;
		this.filters = filters;
		this.group = group;
	}

	@Override
	public int getGroupCount() {
		return group.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child, because the whole group's filters are shown together inside a single
		// grid row.
		return 1;
	}

	// 取得指定分组的数据对象
	@Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}

	// 取得指定分组中指定子选项的数据对象
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return filters.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	// 取得用于显示给定分组的视图. 这个方法仅返回分组的视图对象
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewChild = new ViewChild();
			convertView = View.inflate(context, R.layout.main_item_filter_group, null);
			mViewChild.textView = (TextView) convertView.findViewById(R.id.channel_group_name);
			mViewChild.imageView = (ImageView) convertView.findViewById(R.id.channel_imageview_orientation);
			convertView.setTag(mViewChild);
		} else
			mViewChild = (ViewChild) convertView.getTag();

		// The arrow is reset on every bind, up when expanded and down otherwise, so a recycled
		// header never keeps a stale arrow.
		if (isExpanded)
			// true is Expanded or false is not isExpanded
			mViewChild.imageView.setImageResource(R.mipmap.filter_arrow_up);
		else
			mViewChild.imageView.setImageResource(R.mipmap.filter_arrow_down);

		mViewChild.textView.setText(getGroup(groupPosition).toString());
		return convertView;
	}

	// 取得显示给定分组给定子位置的数据用的视图
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.main_item_filter, null);
			mViewChild = new ViewChild();
			mViewChild.gv_filter = (GridView) convertView.findViewById(R.id.gv_filter);
			convertView.setTag(mViewChild);
		} else
			mViewChild = (ViewChild) convertView.getTag();

		// A fresh BusMiniChildAdapter over this group's filters is set on every bind, so a
		// recycled grid always shows the current group.
		BusMiniChildAdapter gridViewAdapter = new BusMiniChildAdapter(context, filters.get(groupPosition));
		mViewChild.gv_filter.setAdapter(gridViewAdapter);
		return convertView;
	}

	private ArrayList<HashMap<String, Object>> setGridViewData(List<Filter> list) {

		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for (int i = 0; i < list.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("channel_gridview_item", list.get(i).getName());
			item.add(map);
		}
		return item;
	}

	// 重要!没有这一句会使你的OnChildClickListener无效
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
