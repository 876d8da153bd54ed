/*
 * Shows filter options as tappable labels with single selection. Tapping one clears the flag on
 * every Filter in the list, sets it on the tapped one and redraws. The isExpanded flag given to
 * the constructor limits how many options appear.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.List;

/**
 * 筛选类
 */
public class ProMarketChildAdapter extends BaseAdapter {
	private final static int GET_SUCC = 400;
	private final static int CHECK_FAILED = 200;
	private List<Filter> listItems;
	private Context mContext;
	private Boolean isExpanded;

	public ProMarketChildAdapter(Context context, List<Filter> list, Boolean flag) {
		mContext = context;
		this.listItems = list;
		this.isExpanded = flag;
	}

	@Override
	public int getCount() {
		// While collapsed, at most three options show: with five filters getCount returns 3, and
		// with two it returns 2. Expanded, it returns the full size.
		if (!isExpanded) {
			if (listItems.size() > 3) {
				return 3;
			} else {
				return listItems.size();
			}
		} else {
			return listItems.size();
		}
	}

	@Override
	public Filter getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder field is shared and reassigned on each getView call; the click listener captures
	 * the filter, not the holder.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.main_item_filter_child, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setVisibility(View.VISIBLE);
		final Filter filter = listItems.get(position);
		// A selected filter gets a red background with white text, and the others a light grey
		// background with grey text. Both branches set colours because rows are recycled.
		if (filter.isFlag()) {
			holder.tv_name.setBackgroundResource(R.color.type_red);
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.tv_name.setBackgroundColor(Color.parseColor("#f5f5f5"));
			holder.tv_name.setTextColor(Color.parseColor("#888888"));
		}
		holder.tv_name.setText(filter.getName());
		// Names longer than twelve characters drop to text size 10.
		if (filter.getName().length() > 12) {
			holder.tv_name.setTextSize(10);
		}
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clearState runs over the whole list, including options hidden while collapsed,
				// so exactly one option stays flagged after a tap.
				clearState();
				filter.setFlag(true);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private void clearState() {
		for (Filter filter : listItems) {
			filter.setFlag(false);
		}
	}

	static class ViewHolder {
		private TextView tv_name;
	}
}
