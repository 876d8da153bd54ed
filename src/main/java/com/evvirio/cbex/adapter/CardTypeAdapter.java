/*
 * Lists Filter entries by getName in single-text rows of layout_card_item, and recycles row views
 * through a ViewHolder tag.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.List;

public class CardTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<Filter> listItems;

	/**
	 * The caller's list is kept by reference, so the rows follow it whenever the caller calls
	 * notifyDataSetChanged.
	 */
	public CardTypeAdapter(Context context, List<Filter> list) {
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_card_item, null);
			holder.XZQYMC = (TextView) view.findViewById(R.id.XZQYMC);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Row ids are simply positions, and the item at position fills the only text field on
		// every bind.
		Filter mItem = listItems.get(position);

		holder.XZQYMC.setText(mItem.getName());

		return view;
	}

	static class ViewHolder {
		private TextView XZQYMC;
	}
}
