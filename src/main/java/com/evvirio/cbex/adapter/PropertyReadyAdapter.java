/*
 * Shows MyProperty items in rows of layout_propertyready_item, each with its YPL start and end
 * days, YPLGGQ and XMZT_ZW. A detail button opens ProReadyDetailActivity with the item's XMID
 * under the "property" extra. Rows are reused through a ViewHolder kept in the view's tag, and
 * every field is reset on each bind.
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
import com.evvirio.cbex.bean.MyProperty;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

public class PropertyReadyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so the caller's changes show only after notifyDataSetChanged.
	 */
	private List<MyProperty> listItems;
	Map<String, Object> proshareMap;
	public PropertyReadyAdapter(Context ctx, List<MyProperty> listItems,Map<String, Object> proshareMap) {
		this.mContext = ctx;
		this.listItems = listItems;
		this.proshareMap = proshareMap;
	}

	@Override
	public int getCount() {
		return this.listItems.size();
	}

	@Override
	public MyProperty getItem(int position) {
		return this.listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		// On a row's first use it is inflated without a parent, hence the suppressed lint, and its
		// child views are cached in the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_propertyready_item, null);
			
			viewHolder.pro_title = (TextView) view.findViewById(R.id.pro_title);
			viewHolder.pro_xmbh = (TextView) view.findViewById(R.id.pro_xmbh);
			viewHolder.pro_kssj = (TextView) view.findViewById(R.id.pro_kssj);
			viewHolder.pro_yplq = (TextView) view.findViewById(R.id.pro_yplq);
			viewHolder.pro_xmzt = (TextView) view.findViewById(R.id.pro_xmzt);
			viewHolder.pro_jssj = (TextView) view.findViewById(R.id.pro_jssj);
			viewHolder.pro_xq = (Button) view.findViewById(R.id.pro_xq);
			
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Final so that the click listener can capture this row's item.
		final MyProperty proShare = listItems.get(position);
		viewHolder.pro_title.setText(proShare.getXMMC());
		viewHolder.pro_xmbh.setText(proShare.getXMBH());
		// Both the start and end days go through UtilDate.getformatDay, while YPLGGQ is shown as
		// stored.
		viewHolder.pro_kssj.setText(UtilDate.getformatDay(proShare.getYPLKSRQ()));
		viewHolder.pro_jssj.setText(UtilDate.getformatDay(proShare.getYPLJSRQ()));
		viewHolder.pro_yplq.setText(proShare.getYPLGGQ());
		viewHolder.pro_xmzt.setText(proShare.getXMZT_ZW());
		// Replaced on each bind, so a recycled row opens the detail of the item it now shows.
		viewHolder.pro_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,ProReadyDetailActivity.class);
				mIntent.putExtra("property", proShare.getXMID());
				mContext.startActivity(mIntent);
			}
		});

		return view;
	}
	/**
	 * Holds one inflated row's child views so that rebinding skips findViewById.
	 */
	static class ViewHolder{
		public TextView pro_title;
		public TextView pro_xmbh;
		public TextView pro_kssj;
		public TextView pro_jssj;
		public TextView pro_yplq;
		public TextView pro_xmzt;
		public Button pro_xq;
	}
	

}
