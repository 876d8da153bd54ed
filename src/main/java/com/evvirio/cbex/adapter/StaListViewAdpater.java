package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.List;

/**
 * Tab rows of the project detail pages, one per filter, showing its name; a tap opens that tab's page.
 */
public class StaListViewAdpater extends BaseAdapter {

	private Context mContext;
	private List<Filter> listItems;

	public StaListViewAdpater(Context context, List<Filter> list) {
		mContext = context;
		// Held by reference: after changing the caller's list, call notifyDataSetChanged.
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
		// A recycled row reuses its tagged holder; only the text is reset.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_tablist_item, null);
			holder.tab_name = (TextView) view.findViewById(R.id.tab_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The text comes from label(), so a subclass changes only the text and keeps the layout
		// and the recycling.
		holder.tab_name.setText(label(listItems.get(position)));
		return view;
	}

	/** The text a row shows for its filter. */
	protected String label(Filter filter) {
		return filter.getName();
	}

	static class ViewHolder {
		public TextView tab_name;
	}
}
