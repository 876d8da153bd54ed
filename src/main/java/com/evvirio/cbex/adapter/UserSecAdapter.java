/*
 * Shows Sec entries in a list, using the same layout_province_item row and XZQYMC TextView as the
 * province and city lists. A row is inflated and its TextView cached in a ViewHolder tag only when
 * no recycled view is given.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Sec;

import java.util.List;

public class UserSecAdapter extends BaseAdapter {
	private List<Sec> listItems;
	private Context context;

	public UserSecAdapter(Context context, List<Sec> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		// Throws if the list given to the constructor was null.
		return this.listItems.size();
	}

	@Override
	public Sec getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_province_item,
					null);
			holder.XZQYMC = (TextView) convertView.findViewById(R.id.XZQYMC);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The text is set on each call, so recycled rows show the current Sec.
		Sec item = this.listItems.get(position);
		holder.XZQYMC.setText(item.getXZQYMC());
		return convertView;
	}

	/**
	 * Caches the row's TextView for reuse.
	 */
	static class ViewHolder {
		private TextView XZQYMC;
	}
}
