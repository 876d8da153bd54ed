/*
 * Fills rows with a user's items, and each row's detail button opens AddFormalDetailActivity with
 * the item's XMID under the extra key "addShare". The status text is not read from the item
 * directly: the item's ZT is looked up in the map passed to the constructor.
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
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;

import java.util.List;
import java.util.Map;

public class AddFormalAdapter extends BaseAdapter{
	private Context mContext;
	private List<MyAddShare> listItems;
	/**
	 * Maps an item's ZT to the status text shown in add_bmzt. The caller supplies it, and this
	 * adapter only reads it.
	 */
	Map<String, Object> addshareMap;
	
	public AddFormalAdapter(Context mContext, List<MyAddShare> listItems,Map<String, Object> addshareMap) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
		this.addshareMap=addshareMap;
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
			 convertView = View.inflate(mContext, R.layout.layout_addshareformal_item,null);
			 holder.add_title=(TextView) convertView.findViewById(R.id.add_title);
			 holder.add_xmbh=(TextView) convertView.findViewById(R.id.add_xmbh);
			 holder.add_kssj=(TextView) convertView.findViewById(R.id.add_kssj);
			 holder.add_yplq=(TextView) convertView.findViewById(R.id.add_yplq);
			 holder.add_xmzt=(TextView) convertView.findViewById(R.id.add_xmzt);
			 holder.add_bmzt=(TextView) convertView.findViewById(R.id.add_bmzt);
			 holder.add_dzfdd=(TextView) convertView.findViewById(R.id.add_dzfdd);
			 holder.add_yzfdds=(TextView) convertView.findViewById(R.id.add_yzfdds);
			 holder.add_xq=(Button) convertView.findViewById(R.id.add_xq);
			 convertView.setTag(holder);
		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		// Final so the click listener below can capture it. The listener is replaced on every
		// bind, so a recycled button opens the item shown now.
		final MyAddShare addShare = listItems.get(position);
		holder.add_title.setText(addShare.getXMMC());
		holder.add_xmbh.setText(addShare.getXMBH());
		holder.add_kssj.setText(addShare.getGPKSRQ());
		holder.add_yplq.setText(addShare.getXXFBQD());
		holder.add_xmzt.setText(addShare.getSTATUS_ZW());
		// String.valueOf turns a missing key or a null value into the text "null". That case, like
		// a stored "null" string, shows "--", and any other mapped value is shown in its string
		// form.
		if(String.valueOf(addshareMap.get(addShare.getZT()))!=null&&!"null".equals(String.valueOf(addshareMap.get(addShare.getZT())))){
			holder.add_bmzt.setText(String.valueOf(addshareMap.get(addShare.getZT())));
		}else{
			holder.add_bmzt.setText("--");
		}
		holder.add_dzfdd.setText(addShare.getDZFDDS());
		holder.add_yzfdds.setText(addShare.getYZFDDS());
		holder.add_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddFormalDetailActivity.class);
				intent.putExtra("addShare", addShare.getXMID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	
	static class ViewHolder{
		public  TextView add_title;
		public  TextView add_xmbh;
		public  TextView add_kssj;
		public  TextView add_yplq;
		public  TextView add_xmzt;
		public  TextView add_bmzt;
		public  TextView add_dzfdd;
		public  TextView add_yzfdds;
		public  Button add_xq;
		
	}
}
