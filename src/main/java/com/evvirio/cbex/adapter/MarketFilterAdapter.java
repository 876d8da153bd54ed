/*
 * Binds a list of MarketFilter groups: each row shows the group name, an arrow icon and a
 * CustomGridView of that group's Filter options, backed by a new MarketChildAdapter. The expanded
 * flag is stored on each MarketFilter. Tapping a header flips that flag and refreshes this whole
 * adapter, which rebinds every visible row from the flags. Tapping an option makes it the only
 * flagged Filter in its group. For one named group, it also reports through onGridItemClicker
 * whether the chosen value is "999999".
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFilter;
import com.evvirio.cbex.view.CustomGridView;

import java.util.ArrayList;

public class MarketFilterAdapter extends BaseAdapter {

	private Context mContext;
	private String lType;
	private ArrayList<MarketFilter> filters;
	/**
	 * Optional callback. A null value is allowed because the option-click handler checks for null
	 * before calling it.
	 */
	onGridItemClicker onGridItemClicker;

	public MarketFilterAdapter(Context mContext, ArrayList<MarketFilter> filters) {
		this.mContext = mContext;
		this.filters = filters;
	}

	public void setType(String type) {
		this.lType = type;
	}

	public void setOnGridItemClicker(onGridItemClicker clicker) {
		onGridItemClicker = clicker;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public MarketFilter getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The list recycles rows. Only a new row inflates the layout and stores its child views in
		// a ViewHolder tag, and a reused row reads them back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.market_item_filter, null);
			holder.channel_group_name = (TextView) convertView.findViewById(R.id.channel_name);// 分组名
			holder.channel_imageview = (ImageView) convertView.findViewById(R.id.channel_imageview);
			holder.gv_gridview = (CustomGridView) convertView.findViewById(R.id.gv_gridview);
			holder.channel_rel = (RelativeLayout) convertView.findViewById(R.id.channel_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MarketFilter data = filters.get(position);
		holder.channel_group_name.setText(data.getNAME());
		// A new child adapter is built on every bind, so the grid's contents come only from the
		// Filter list and its flags.
		final MarketChildAdapter adapter = new MarketChildAdapter(mContext);
		holder.gv_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去点击效果
		holder.gv_gridview.setAdapter(adapter);

		// The arrow and the boolean passed to the child adapter follow the stored expanded flag.
		// When the group is not expanded, the group named below gets the one-argument call
		// instead.
		if (data.getExpanded()) {
			holder.channel_imageview.setImageResource(R.mipmap.filter_arrow_up);
			adapter.notifyDataSetChanged(true, data.getFilterList());
		} else {
			holder.channel_imageview.setImageResource(R.mipmap.filter_arrow_down);
			if("境外地区".equals(data.getNAME())){
				adapter.notifyDataSetChanged(data.getFilterList());
			}else{
				adapter.notifyDataSetChanged(false, data.getFilterList());
			}
		}
		final ViewHolder clickHolder = holder;
		holder.channel_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.getExpanded()) {
					clickHolder.channel_imageview.setImageResource(R.mipmap.filter_arrow_up);
					data.setExpanded(false);
					adapter.notifyDataSetChanged(true, data.getFilterList());
				} else {
					clickHolder.channel_imageview.setImageResource(R.mipmap.filter_arrow_down);
					data.setExpanded(true);
					if ("境外地区".equals(data.getNAME())) {
						adapter.notifyDataSetChanged(data.getFilterList());
					} else {
						adapter.notifyDataSetChanged(false, data.getFilterList());
					}
				}
				// Refreshing the outer adapter makes getView run again for the visible rows, which
				// sets the icon and the child contents from the flag just changed.
				MarketFilterAdapter.this.notifyDataSetChanged();
			}
		});

		holder.gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
				// Every flag is cleared before the tapped one is set, so at most one Filter per
				// group stays flagged.
				for (Filter f : data.getFilterList()) {
					f.setFlag(false);
				}
				data.getFilterList().get(index).setFlag(true);
				adapter.notifyDataSetChanged();
				if ("所在地区".equals(data.getNAME())) {
					String value = data.getFilterList().get(index).getValue();
					if (onGridItemClicker != null) {
						// Only the group named in the check above reports. The callback gets true
						// when the tapped Filter's value equals "999999", and false for any other
						// value, including null.
						onGridItemClicker.onItemClick("999999".equals(value) ? true : false);
					}
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public TextView channel_group_name;
		public ImageView channel_imageview;
		public RelativeLayout channel_rel;
		public CustomGridView gv_gridview;
	}

	public interface onGridItemClicker {
		void onItemClick(boolean isother);
	}
}
