/*
 * Binds MySale records to sale rows showing the item name, status texts, open time, bidder type
 * and bid number. A button appears only while BIDDING_STATUS is "0" or "1". getView wires three
 * tap targets to three KSBJListenerInterface callbacks, and each receives the row position rather
 * than the record, so the owner looks the item up in its own list. All three callbacks are invoked
 * directly, so the owner sets them before rows can be tapped.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MySale;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.StringUtil;

import java.util.List;

public class MySaleAdapter extends BaseAdapter {

	private Context mContext;
	private List<MySale> listItems;
	/**
	 * Called with the position when the bidder-type tip icon is tapped.
	 */
	private KSBJListenerInterface tipListener;
	/**
	 * Called with the position when the row container is tapped.
	 */
	private KSBJListenerInterface itemListener;
	/**
	 * Called with the position when the row button is tapped.
	 */
	private KSBJListenerInterface cksqListener;

	/**
	 * Keeps the caller's list itself; the owner updates it and calls notifyDataSetChanged.
	 */
	public MySaleAdapter(Context context, List<MySale> list) {
		this.mContext = context;
		this.listItems = list;
	}

	public void setTipListener(KSBJListenerInterface tipListener) {
		this.tipListener = tipListener;
	}

	public void setItemListener(KSBJListenerInterface itemListener) {
		this.itemListener = itemListener;
	}

	public void setCksqListener(KSBJListenerInterface cksqListener) {
		this.cksqListener = cksqListener;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MySale getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		View view;
		// Recycled rows reuse their ViewHolder. Every text is overwritten on each bind, and button
		// visibility is set in both branches, so no state leaks from a previous record.
		if (convertView == null) {
			vh = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_sale_item, null);
			vh.sale_title = (TextView) view.findViewById(R.id.sale_title);
			vh.sale_style = (TextView) view.findViewById(R.id.sale_style);
			vh.sale_kssj = (TextView) view.findViewById(R.id.sale_kssj);
			vh.sale_zt = (TextView) view.findViewById(R.id.sale_zt);
			vh.judicial_type_value = (TextView) view
					.findViewById(R.id.judicial_type_value);
			vh.judicial_num_detail = (TextView) view
					.findViewById(R.id.judicial_num_detail);
			vh.judicial_type_tip = (ImageView) view
					.findViewById(R.id.judicial_type_tip);
			vh.sale_btn = (Button) view.findViewById(R.id.sale_btn);
			vh.sale_lin = (LinearLayout) view.findViewById(R.id.sale_lin);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}

		MySale mySale = listItems.get(position);
		vh.sale_title.setText(mySale.getITEM_NAME());
		vh.sale_style.setText(mySale.getBDZT_MC());
		vh.sale_kssj.setText(mySale.getOPENTIME());
		vh.sale_zt.setText(mySale.getWDZT_MC());
		// Listeners are recreated on every bind and capture the current position, so a recycled
		// row reports its new position, not the one it was inflated for.
		vh.judicial_type_tip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipListener.ksbjListener(position);
			}
		});
		vh.judicial_type_value.setText(mySale.getBIDDER_TYPE_MC());
		vh.judicial_num_detail.setText(mySale.getBID_NUMBER());
		// The button shows for BIDDING_STATUS "0" or "1"; a value such as "2", or a null status,
		// hides it.
		if (StringUtil.isNotNull(mySale.getBIDDING_STATUS())
				&& ("0".equals(mySale.getBIDDING_STATUS()) || ("1".equals(mySale
						.getBIDDING_STATUS())))) {
			vh.sale_btn.setVisibility(View.VISIBLE);
			// SFBM "1" applies shape_topic_canncl and disables the button, so cksqListener is
			// never reached for that row; any other value applies shape_topic_bm and enables it.
			if ("1".equals(mySale.getSFBM())) {
				vh.sale_btn.setBackgroundResource(R.drawable.shape_topic_canncl);
				vh.sale_btn.setEnabled(false);
			} else {
				vh.sale_btn.setBackgroundResource(R.drawable.shape_topic_bm);
				vh.sale_btn.setEnabled(true);
			}
		} else {
			vh.sale_btn.setVisibility(View.GONE);
		}
		// The listener is attached even when the button is GONE, but a GONE view receives no taps.
		vh.sale_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cksqListener.ksbjListener(position);
			}
		});
		vh.sale_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.ksbjListener(position);
			}
		});

		return view;
	}

	/**
	 * Caches a sale row's child views so lookups happen once per inflated row.
	 */
	static class ViewHolder {
		public TextView sale_title;
		public TextView sale_style;
		public TextView sale_kssj;
		public TextView sale_zt;
		public TextView judicial_type_value;
		public TextView judicial_num_detail;
		public ImageView judicial_type_tip;
		public Button sale_btn;
		public LinearLayout sale_lin;
	}

}
