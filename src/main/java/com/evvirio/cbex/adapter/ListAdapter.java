/*
 * Binds Filter items to rows of the staple item layout, showing each filter's name and, from its
 * flag, either a visible tick with the highlight colour or a hidden tick with the normal colour.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.List;

/**
 * Category list of the focus page: one row per filter showing its name, with the tick and the
 * highlight colour on a flagged (chosen) filter, as in the staple products menu.
 */
public class ListAdapter extends BaseAdapter {

	private Context context;
	private List<Filter> list;

	public ListAdapter(Context context, List<Filter> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Filter getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.main_item_staple, null);
			holder.staple_title = (TextView) view.findViewById(R.id.staple_title);
			holder.staple_img = (ImageView) view.findViewById(R.id.staple_img);
			view.setTag(holder);
		} else {
			// Reused rows keep their holder in the tag, so findViewById runs only once per
			// inflated row.
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Filter item = list.get(position);
		holder.staple_title.setText(item.getName());
		// Both branches set visibility and colour, since a recycled row may still show the state
		// of the filter it held before; setting only the flagged case would leave stale ticks and
		// colours.
		if (item.isFlag()) {
			holder.staple_img.setVisibility(View.VISIBLE);
			holder.staple_title.setTextColor(context.getResources().getColor(R.color.button_bg));
		} else {
			holder.staple_img.setVisibility(View.GONE);
			holder.staple_title.setTextColor(context.getResources().getColor(R.color.text_press));
		}
		return view;
	}

	static class ViewHolder {
		TextView staple_title;
		ImageView staple_img;
	}
}
