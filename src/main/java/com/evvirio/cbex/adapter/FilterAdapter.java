package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;

/**
 * The filter screens' expandable list: the same groups and one-grid-per-group rows as the bus
 * filter, with the grid cells handled by FilterChildAdapter, which refreshes this adapter when a
 * choice changes the other groups.
 */
public class FilterAdapter extends BusMiniFilterAdapter {

	private Context mContext;
	private ArrayList<ArrayList<Filter>> filters;

	public FilterAdapter(Context context, ArrayList<ArrayList<Filter>> filters, String[] group) {
		super(context, filters, group);
		this.mContext = context;
		// Kept by reference and indexed by group position; each inner list feeds one group's grid.
		this.filters = filters;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a new row is inflated; no holder is tagged, so the grid is looked up on every
			// bind.
			convertView = View.inflate(mContext, R.layout.main_item_filter, null);
		}
		GridView gv_filter = (GridView) convertView.findViewById(R.id.gv_filter);
		// A new grid adapter is built on every bind, so a recycled row always shows the current
		// group's filters.
		gv_filter.setAdapter(new FilterChildAdapter(mContext, filters.get(groupPosition), this));
		return convertView;
	}
}
