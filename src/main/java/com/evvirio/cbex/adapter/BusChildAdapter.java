/*
 * Feeds a grid of child filter names and highlights the entries whose flag is set. The adapter
 * owns its list and fills it only through notifyDataSetChanged(boolean, List), which keeps either
 * the first two entries or all of them, depending on the expanded state. getView draws flagged
 * entries with a red background and white text, and the rest with the dialog background and gray
 * text.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;
import java.util.List;

public class BusChildAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * This field is reassigned on every getView call, so it only ever refers to the row being
	 * bound.
	 */
	private ViewHolder holder;

    private static final int GET_SUCC = 400;//获取信息成功
	private static final int CHECK_FAILED = 200;//验证失败

	/**
	 * The list starts empty, so the grid shows nothing until the two-argument notifyDataSetChanged
	 * supplies data. Only the list itself is owned here; the Filter objects in it are shared with
	 * the caller.
	 */
	private List<Filter> listItems = new ArrayList<Filter>();
	/**
	 * 构造方法
	 * @param mContext
	 */
	public BusChildAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return listItems==null? 0 : listItems.size();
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
	public View getView(int position,  View convertView, ViewGroup viewGroup) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.bus_item_filter_child, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		Filter filter = listItems.get(position);
		if (filter.isFlag()) {
			holder.tv_name.setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.tv_name.setBackgroundColor(mContext.getResources().getColor(R.color.dialogbg));
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_grag));
		}

		holder.tv_name.setText(filter.getNAME());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(boolean expanded, List<Filter> filterList) {
		// A null or empty list returns early and leaves the previous entries on screen.
		if (filterList == null || filterList.size() == 0) {
			return;
		}

		listItems.clear();
		// When collapsed with two or more filters, only the first two are kept, so five filters
		// show two. When expanded, all five show. A single filter is shown whole either way.
		if (!expanded && filterList.size() >= 2) {
			listItems.add(filterList.get(0));
			listItems.add(filterList.get(1));
		} else {
			listItems.addAll(filterList);
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		private TextView tv_name;
	}
}
