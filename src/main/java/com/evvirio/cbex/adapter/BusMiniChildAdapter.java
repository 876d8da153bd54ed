/*
 * Shows the caller's Filter names and lets the user pick one. Tapping an entry clears the flag on
 * every Filter in the list, flags the tapped one and redraws, so after a tap exactly one entry is
 * highlighted. The flags are written to the shared Filter objects, so the caller learns the choice
 * by reading them.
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

public class BusMiniChildAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * This field is reassigned on each getView, so it only refers to the row being bound.
	 */
	private ViewHolder holder;
    private List<Filter> listItems;

    private static final int GET_SUCC = 400;//获取信息成功
	private static final int CHECK_FAILED = 200;//验证失败
	/**
	 * 构造方法
	 * @param mContext
	 */
	public BusMiniChildAdapter(Context mContext, List<Filter> filters) {
		this.mContext = mContext;
		this.listItems = filters;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Filter getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup viewGroup) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.main_item_filter_child, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The item is final so the click listener below can flag this exact item.
		final Filter filter = listItems.get(position);
		// Both branches set the background and the text color, because a recycled view may still
		// carry the selected style.
		if (filter.isFlag()) {
			holder.tv_name.setBackgroundResource(R.color.type_red);
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.tv_name.setBackgroundColor(Color.parseColor("#f5f5f5"));
			holder.tv_name.setTextColor(Color.parseColor("#888888"));
		}

		holder.tv_name.setText(filter.getNAME());

		// The listener is set on the text view and replaced on every bind, so it always targets
		// the item currently shown.
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearState();
				filter.setFlag(true);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	/**
	 * Clears the flag on every item in the list, not only on the visible ones.
	 */
	private void clearState() {
		for (Filter filter : listItems) {
			filter.setFlag(false);
		}
	}

	static class ViewHolder {
		private TextView tv_name;
	}
}
