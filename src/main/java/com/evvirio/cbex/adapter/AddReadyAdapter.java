/*
 * Fills rows with items showing name, number, a working-day count, start and end times and status.
 * Each row's detail button opens AddReadyDetailActivity with the item's PTXMID under the extra key
 * "addShare".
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
import com.evvirio.cbex.bean.MyAddShare;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;

import java.util.List;

public class AddReadyAdapter extends BaseAdapter{
	private Context mContext;
	private List<MyAddShare> listItems;
	
	public AddReadyAdapter(Context mContext, List<MyAddShare> listItems) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MyAddShare getItem(int position) {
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
			 convertView = View.inflate(mContext, R.layout.layout_addshareready_item,null);
			 holder.add_title=(TextView) convertView.findViewById(R.id.add_title);
			 holder.add_xmbh=(TextView) convertView.findViewById(R.id.add_xmbh);
			 holder.add_yplq=(TextView) convertView.findViewById(R.id.add_yplq);
			 holder.add_kssj=(TextView) convertView.findViewById(R.id.add_kssj);
			 holder.add_jssj=(TextView) convertView.findViewById(R.id.add_jssj);
			 holder.add_xmzt=(TextView) convertView.findViewById(R.id.add_xmzt);
			 holder.add_xq=(Button) convertView.findViewById(R.id.add_xq);
			 convertView.setTag(holder);
		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		final MyAddShare addShare = listItems.get(position);
		holder.add_title.setText(addShare.getXMMC());
		holder.add_xmbh.setText(addShare.getXMBH());
		// The count is shown with 个工作日 appended, so a YPLQ of 5 reads "5个工作日".
		holder.add_yplq.setText(addShare.getYPLQ()+"个工作日");
		holder.add_kssj.setText(addShare.getKSSJ());
		holder.add_jssj.setText(addShare.getJSSJ());
		holder.add_xmzt.setText(addShare.getZT_ZW());
		// A new listener is set on every bind, so a recycled row's button opens the item now at
		// this position, not the one it was first bound to.
		holder.add_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddReadyDetailActivity.class);
				// PTXMID is passed here, while AddShareAdapter passes the item's ID under the same
				// key to this screen.
				intent.putExtra("addShare", addShare.getPTXMID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	
	static class ViewHolder{
		public  TextView add_title;
		public  TextView add_xmbh;
		public  TextView add_yplq;
		public  TextView add_kssj;
		public  TextView add_jssj;
		public  TextView add_xmzt;
		public  TextView add_bmzt;
		public  Button add_xq;
		
	}
}
