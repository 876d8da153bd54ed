/*
 * Binds Property rows showing a type name, project title, number, transfer ratio and price, plus a
 * panel whose visibility follows GPFS. The price text has three cases. ZRDJ equal to "0" shows
 * "--". Two fixed XMID values show a fixed amount with a 万欧元 suffix. Any other item shows ZRDJ
 * through readWanMoney with a 万元 suffix.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class CQhomeAdpater extends BaseAdapter {

	private Context mContext;
	private List<Property> listItems;

	public CQhomeAdpater(Context context, List<Property> list) {
		mContext = context;
		listItems = list;

	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Property getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_cqzr_item, null);
			holder.gp_lx = (TextView) view.findViewById(R.id.gp_lx);
			holder.gp_bt = (TextView) view.findViewById(R.id.gp_bt);
			holder.gp_bh = (TextView) view.findViewById(R.id.gp_bh);
			holder.gp_jg = (TextView) view.findViewById(R.id.gp_jg);
			holder.gp_cgbl = (TextView) view.findViewById(R.id.gp_cgbl);
			holder.linypl = (LinearLayout) view.findViewById(R.id.linypl);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Property mItem = listItems.get(position);

		holder.gp_bt.setText(mItem.getXMMC());
		holder.gp_bh.setText(mItem.getXMBH());
		holder.gp_lx.setText(mItem.getTYPE_MC());
		holder.gp_cgbl.setText(TextUtils.formatDouble(mItem.getNZRBL()) + "%");
		// ZRDJ and GPFS are called on directly with equals, so every Property must carry non-null
		// values for both.
		if (mItem.getZRDJ().equals("0")) {
			holder.gp_jg.setText("--");
		} else {
			// For these two XMID values, the fixed string "20178" replaces ZRDJ as the amount, and
			// the suffix changes to 万欧元.
			if ("144729".equals(mItem.getXMID())
					|| "181747".equals(mItem.getXMID())) {
				holder.gp_jg.setText(TextUtils.readWanMoney("20178")+"万欧元");
			} else {
				holder.gp_jg.setText(TextUtils.readWanMoney(mItem.getZRDJ())+"万元");
			}
		}
		// GPFS "1" hides linypl and any other value shows it. Both states are set because views
		// are recycled.
		if (mItem.getGPFS().equals("1")) {
			holder.linypl.setVisibility(View.GONE);
		} else {
			holder.linypl.setVisibility(View.VISIBLE);
		}
		return view;
	}

	static class ViewHolder {
		public TextView gp_lx;
		public TextView gp_bt;
		public TextView gp_bh;
		public TextView gp_jg;
		public TextView gp_cgbl;
		public LinearLayout linypl;
	}
}
