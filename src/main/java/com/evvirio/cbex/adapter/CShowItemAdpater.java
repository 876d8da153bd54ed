/*
 * Shows a list of Filter entries as label and value pairs, one row each, and reuses row views
 * through the ViewHolder tag.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.List;

public class CShowItemAdpater extends BaseAdapter {

	private Context mContext;
	private List<Filter> listItems;

	/**
	 * The constructor keeps the caller's list reference, so the count and rows follow that list
	 * after the caller notifies a change.
	 */
	public CShowItemAdpater(Context context, List<Filter> list) {
		mContext = context;
		listItems = list;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Filter getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_show_item, null);
			holder.pro_xmmc = (TextView) view.findViewById(R.id.pro_xmmc);
			holder.pro_value = (TextView) view.findViewById(R.id.pro_value);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every bind overwrites both texts from the item at position, so a recycled row never
		// keeps a previous pair.
		Filter mItem = listItems.get(position);
		 
		holder.pro_xmmc.setText(mItem.getLabel());
		holder.pro_value.setText(mItem.getValue()); 
		return view;
	}

	static class ViewHolder {
		public TextView pro_xmmc;
		public TextView pro_value;
	}
}
