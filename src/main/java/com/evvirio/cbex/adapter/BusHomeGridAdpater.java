/*
 * Fills a grid with CzznBean items, each cell showing an icon and the bean's name. The icon comes
 * from the cell's position, not from the bean, so the icons stay in a fixed order whatever the
 * list holds.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.CzznBean;

import java.util.List;

public class BusHomeGridAdpater extends BaseAdapter {
	private Context mContext;
	/**
	 * This is the caller's list, held by reference; a null list fails in getCount.
	 */
	private List<CzznBean> listItems;
	public BusHomeGridAdpater(Context mContext, List<CzznBean> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public CzznBean getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		// Rows are inflated once and their two children cached in a ViewHolder on the tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_gridbus_item, null);
			holder.cz_img = (ImageView) convertView.findViewById(R.id.cz_img);
			holder.cz_text = (TextView) convertView.findViewById(R.id.cz_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CzznBean filter = listItems.get(position);

		// Positions 0 to 5 pick jp_icon_help_1 to jp_icon_help_6, so position 2 gets
		// jp_icon_help_3. A cell at position 6 or more sets no icon here.
		switch (position) {
			case 0:{
				holder.cz_img.setImageResource(R.mipmap.jp_icon_help_1);
			}
			break;
			case 1:{
				holder.cz_img.setImageResource(R.mipmap.jp_icon_help_2);
			}
			break;
			case 2:{
				holder.cz_img.setImageResource(R.mipmap.jp_icon_help_3);
			}
			break;
			case 3:{
				holder.cz_img.setImageResource(R.mipmap.jp_icon_help_4);
			}
			break;
			case 4:{
				holder.cz_img.setImageResource(R.mipmap.jp_icon_help_5);
			}
			break;
			case 5:{
				holder.cz_img.setImageResource(R.mipmap.jp_icon_help_6);
			}
			break;
		}
		// The name is the only value read from the bean.
		holder.cz_text.setText(filter.getName());

		return convertView;
	}

	static class ViewHolder {
		public ImageView cz_img;
		public TextView cz_text;
	}
}
