/*
 * Read-only list adapter that shows each AddShare record in a row of five text views, filled from
 * the XMMC, XMBH, GPLX_MC, ZJZE and CGBL getters. Rows are recycled through a ViewHolder kept as
 * the view's tag, and no click handlers are attached.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.AddShare;

import java.util.List;

public class ZZhomeAdpater extends BaseAdapter {
	private Context mContext;
	private List<AddShare> listItems;

	public ZZhomeAdpater(Context context, List<AddShare> listItems) {

		this.mContext = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public AddShare getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the item id.
		return i;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;

		// The row is inflated and its views cached only when no recycled view is given; otherwise
		// the cached holder is reused.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_zzhome_item, null);
			holder.gp_lx = (TextView) view.findViewById(R.id.gp_lx);
			holder.gp_bt = (TextView) view.findViewById(R.id.gp_bt);
			holder.gp_bh = (TextView) view.findViewById(R.id.gp_bh);
			holder.gp_jg = (TextView) view.findViewById(R.id.gp_jg);
			holder.gp_cgbl = (TextView) view.findViewById(R.id.gp_cgbl);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// All five fields are set on every bind, so a recycled row never keeps the previous
		// record's text.
		AddShare share = listItems.get(position);
		holder.gp_bt.setText(share.getXMMC());
		holder.gp_bh.setText(share.getXMBH());
		holder.gp_lx.setText(share.getGPLX_MC());
		holder.gp_jg.setText(share.getZJZE());
		holder.gp_cgbl.setText(share.getCGBL());

		return view;
	}

	/**
	 * Holds the five text views of one row so that binding avoids repeated lookups.
	 */
	static class ViewHolder {
		public TextView gp_lx;
		public TextView gp_bt;
		public TextView gp_jg;
		public TextView gp_bh;
		public TextView gp_cgbl;

	}
}
