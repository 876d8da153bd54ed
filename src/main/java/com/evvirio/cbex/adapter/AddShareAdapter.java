/*
 * Fills rows with AddShare items and their project details. The detail button sends the user to
 * one of two detail screens chosen by the item's GPLX, and both screens receive getID() under the
 * extra key "addShare".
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
import com.evvirio.cbex.bean.AddShare;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

public class AddShareAdapter extends BaseAdapter{
	private Context mContext;
	private List<AddShare> listItems;
	
	public AddShareAdapter(Context mContext, List<AddShare> listItems) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public AddShare getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Views are looked up only when a row is first inflated; recycled rows reuse the holder
		 // stored in the tag.
		 ViewHolder holder = null;
		 if(convertView ==null){
			 holder = new ViewHolder();
			 convertView = View.inflate(mContext, R.layout.layout_addshare_item,null);
			 holder.add_title=(TextView) convertView.findViewById(R.id.add_title);
			 holder.add_cgbl=(TextView) convertView.findViewById(R.id.add_cgbl);
			 holder.add_xmbh=(TextView) convertView.findViewById(R.id.add_xmbh);
			 holder.add_sshy=(TextView) convertView.findViewById(R.id.add_sshy);
			 holder.add_ssdq=(TextView) convertView.findViewById(R.id.add_ssdq);
			 holder.add_gpqzrq=(TextView) convertView.findViewById(R.id.add_gpqzrq);
			 holder.add_djs=(TextView) convertView.findViewById(R.id.add_djs);
			 holder.add_mjze=(TextView) convertView.findViewById(R.id.add_mjze);
			 holder.add_xq=(Button) convertView.findViewById(R.id.add_xq);
			 holder.title_bs=(TextView) convertView.findViewById(R.id.title_bs);
			 convertView.setTag(holder);
		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		final AddShare addShare = listItems.get(position);
		holder.add_title.setText(addShare.getXMMC());
		holder.add_xmbh.setText(addShare.getXMBH());
		holder.add_sshy.setText(addShare.getSSHY_MC());
		holder.add_ssdq.setText(addShare.getADDRESS());
		// The listing period is the start date, then 至, then the end date, with both dates
		// formatted through UtilDate.getformatDay.
		holder.add_gpqzrq.setText(UtilDate.getformatDay(addShare.getGPKSRQ())+"至"+UtilDate.getformatDay(addShare.getGPJSRQ()));
		// String.valueOf gives setText a CharSequence. An int passed straight to setText would be
		// read as a string resource id.
		holder.add_djs.setText(String.valueOf(addShare.getWGCS()));
		holder.add_mjze.setText(addShare.getZJZE());
		holder.add_cgbl.setText(addShare.getCGBL());
		// title_bs shows the GPLX_MC label, while the click handler below branches on the numeric
		// GPLX.
		holder.title_bs.setText(addShare.getGPLX_MC());
		// Replaced on each bind, so a recycled row's button acts on the current item.
		holder.add_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A GPLX of 1 opens AddFormalDetailActivity, and any other value, for example 0 or
				// 2, opens AddReadyDetailActivity.
				if(addShare.getGPLX()==1){
					Intent intent = new Intent(mContext, AddFormalDetailActivity.class);
					intent.putExtra("addShare", addShare.getID());
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, AddReadyDetailActivity.class);
					intent.putExtra("addShare", addShare.getID());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	
	static class ViewHolder{
		public  TextView add_title;
		public  TextView add_cgbl;
		public  TextView add_xmbh;
		public  TextView add_sshy;
		public  TextView add_ssdq;
		public  TextView add_gpqzrq;
		public  TextView add_djs;
		public  TextView add_mjze;
		public  Button add_xq;
		public  TextView title_bs;
		
	}
}
