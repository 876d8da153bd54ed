/*
 * Binds a list of Property records to rows of layout_property_item for a list view, reusing each
 * inflated row through a ViewHolder kept in the view's tag. getView uses GPFS to choose which
 * disclosure date to show and whether the amount fields appear, then formats the other fields
 * through TextUtils and UtilDate. It also wires the row's button to open ProFormalDetailActivity
 * when GPFS is "2" and ProReadyDetailActivity otherwise, passing XMID under the "property" extra.
 * The list is stored by reference, so after the caller changes it, notifyDataSetChanged must run
 * before the view shows the change.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

public class PropertyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Stored as given; getCount and getItem read it directly, so it must not be null.
	 */
	private List<Property> listItems;

	public PropertyAdapter(Context ctx, List<Property> listItems) {
		this.mContext = ctx;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return this.listItems.size();
	}

	@Override
	public Property getItem(int position) {
		return this.listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		// A null convertView means there is no recycled row, so the row is inflated and its child
		// views are looked up once, and the holder goes into the tag so that reuse skips
		// findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, which is why the InflateParams lint warning is suppressed
			// on this method.
			view = View.inflate(mContext, R.layout.layout_property_item, null);
			viewHolder.pro_title = (TextView) view
					.findViewById(R.id.pro_title);
			viewHolder.pro_zrbl = (TextView) view
					.findViewById(R.id.pro_zrbl);
			viewHolder.pro_xmbh = (TextView) view
					.findViewById(R.id.pro_xmbh);
			viewHolder.pro_sshy = (TextView) view
					.findViewById(R.id.pro_sshy);
			viewHolder.pro_ssdq = (TextView) view
					.findViewById(R.id.pro_ssdq);
			viewHolder.pro_plqsrq = (TextView) view
					.findViewById(R.id.pro_plqsrq);
			viewHolder.pro_pljzrq = (TextView) view
					.findViewById(R.id.pro_pljzrq);
			viewHolder.pro_djs = (TextView) view.findViewById(R.id.pro_djs);
			viewHolder.pro_mjze = (TextView) view
					.findViewById(R.id.pro_mjze);
			viewHolder.pro_xq = (Button) view.findViewById(R.id.pro_xq);
			viewHolder.title_pl = (TextView) view
					.findViewById(R.id.title_pl);
			viewHolder.pro_mjze_label = (TextView) view.findViewById(R.id.pro_mjze_label);
			viewHolder.pro_type5 = (TextView) view
					.findViewById(R.id.pro_type5);

			view.setTag(viewHolder);
		}else{
			view = convertView;
			// A recycled row keeps the holder from its first inflation. Every view below is set on
			// each call in every branch, so no value from the previous item survives; a new branch
			// must keep that up.
			viewHolder = (ViewHolder)view.getTag();
		}

		final Property proShare = listItems.get(position);

		// When GPFS is "1" the amount label and value are hidden. The else branch makes them
		// visible again, which a recycled row needs after showing a GPFS "1" item.
		if (proShare.getGPFS().equals("1")) {
			viewHolder.pro_mjze_label.setVisibility(View.GONE);
			viewHolder.pro_mjze.setVisibility(View.GONE);
			// 挂牌方式为1时判断预披露公告期
			if ("2".equals(proShare.getYPLGGQXX())) {

				viewHolder.pro_type5.setText("预披露公告期：");
				viewHolder.pro_pljzrq.setText(proShare.getYPLGGQ());

			} else {
				viewHolder.pro_type5.setText("信息披露截止时间：");
				// When TextUtils.isNullZreo accepts YPLJSRQ, the row shows "--" instead of a
				// formatted day.
				if (TextUtils.isNullZreo(proShare.getYPLJSRQ())) {
					viewHolder.pro_pljzrq.setText("--");
				} else {
					viewHolder.pro_pljzrq.setText(UtilDate.getformatDay(proShare.getYPLJSRQ()));
				}

			}
		} else {

			viewHolder.pro_type5.setText("信息披露截止时间：");
			// Outside GPFS "1", YPLJSRQ is formatted without the isNullZreo check.
			viewHolder.pro_pljzrq.setText(UtilDate
					.getformatDay(proShare.getYPLJSRQ()));

			viewHolder.pro_mjze_label.setVisibility(View.VISIBLE);
			viewHolder.pro_mjze.setVisibility(View.VISIBLE);

		}

		viewHolder.title_pl.setText(proShare.getTYPE_MC());
		viewHolder.pro_title.setText(proShare.getXMMC());
		viewHolder.pro_xmbh.setText(proShare.getXMBH());
		viewHolder.pro_sshy.setText(TextUtils.isSetNull(proShare.getSSHY_MC()));
		viewHolder.pro_ssdq.setText(TextUtils
				.isSetNull(proShare.getADDRESS_MC()));
		viewHolder.pro_plqsrq.setText(UtilDate.getformatDay(proShare
				.getYPLKSRQ()));
		// The "".equals test accepts a null argument, so this order of checks cannot throw. Both
		// an empty and a null WGCS show "0".
		if ("".equals(proShare.getWGCS())|| proShare.getWGCS() == null) {
			viewHolder.pro_djs.setText("0");
		}else{
			viewHolder.pro_djs.setText(proShare.getWGCS());
		}
		// NZRBL goes through TextUtils.formatDouble, and a percent sign is appended.
		viewHolder.pro_zrbl.setText(TextUtils.formatDouble(proShare.getNZRBL())
				+ "%");
		// Only a ZRDJ of exactly "0" shows "--". Any other value goes through readWanMoney and
		// gets the 万元 suffix, and it is set even while the field is hidden.
		if (proShare.getZRDJ().equals("0")) {
			viewHolder.pro_mjze.setText("--");
		} else {
			viewHolder.pro_mjze.setText(TextUtils.readWanMoney(proShare
					.getZRDJ())
					+ "万元");
		}
		// Each bind sets a new listener, so a recycled row's button opens the item it now shows.
		// proShare is final so that this anonymous class can capture it.
		viewHolder.pro_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GPFS "2" opens the formal detail screen. Every other value, "1" included, opens
				// the ready detail screen, and both screens get XMID under the same "property"
				// key.
				if (proShare.getGPFS().equals("2")) {
					Intent mIntent = new Intent(mContext,
							ProFormalDetailActivity.class);
					mIntent.putExtra("property", proShare.getXMID());
					mContext.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(mContext,
							ProReadyDetailActivity.class);
					mIntent.putExtra("property", proShare.getXMID());
					mContext.startActivity(mIntent);
				}

			}
		});

		return view;
	}

	/**
	 * Caches one inflated row's child views so that binding a recycled row needs no findViewById.
	 */
	static class ViewHolder {
		public TextView pro_title;
		public TextView pro_zrbl;
		public TextView pro_xmbh;
		public TextView pro_sshy;
		public TextView pro_ssdq;
		public TextView pro_plqsrq;
		public TextView pro_pljzrq;
		public TextView pro_djs;
		public TextView pro_mjze;
		public Button pro_xq;
		public TextView title_pl;
		public TextView pro_mjze_label;
		public TextView pro_type5;//信息披露截止时间
	}

}
