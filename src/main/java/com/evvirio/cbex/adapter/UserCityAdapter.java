/*
 * Shows City entries in a list, one layout_province_item row per entry with XZQYMC in its single
 * TextView. A new row is inflated and its TextView cached in a ViewHolder tag only when
 * convertView is null; otherwise the cached view is reused.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.City;

import java.util.List;

public class UserCityAdapter extends BaseAdapter {
	private List<City> listItems;
	private Context context;

	public UserCityAdapter(Context context, List<City> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		// Throws if the list given to the constructor was null.
		return this.listItems.size();
	}

	@Override
	public City getItem(int position) {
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

		// The text is set on every call, so a recycled row always shows the current City.
		City item = this.listItems.get(position);
		holder.XZQYMC.setText(item.getXZQYMC());
		return convertView;
	}

	/**
	 * Caches the row's TextView so it is looked up once per inflated row.
	 */
	static class ViewHolder {
		private TextView XZQYMC;
	}
}
