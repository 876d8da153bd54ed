/*
 * Lists Filter entries as bank names in layout_banklist_item rows, reading getNAME rather than
 * getName, and recycles row views through a ViewHolder tag.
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

public class ComBankAdapter extends BaseAdapter {

	private Context mContext;
	private List<Filter> listItems;

	public ComBankAdapter(Context context, List<Filter> list) {
		mContext = context;
		// The caller's list is kept by reference, so the count and rows follow that list whenever
		// the caller notifies a change.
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
			view = View.inflate(mContext, R.layout.layout_banklist_item, null);
			holder.bank = (TextView) view.findViewById(R.id.tv_bank);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Filter mItem = listItems.get(position);

		// The bank text is overwritten on every bind, so a recycled row never shows the previous
		// bank.
		holder.bank.setText(mItem.getNAME());

		return view;
	}

	static class ViewHolder {
		private TextView bank;
	}
}
