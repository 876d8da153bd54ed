/*
 * Binds MyStapleProducts records to rows of layout_stapleready_item and gives each row a button
 * that opens StapleReaDetailActivity for that record. The start and end dates go through
 * UtilDate.getformatDay, and the other fields are shown as returned. The detail screen receives
 * the record's getXMID value under the extra key "stapleProducts", the same key that
 * StapleProductsAdapter uses.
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
import com.evvirio.cbex.bean.MyStapleProducts;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

public class StapleReadyAdapter extends BaseAdapter{

    private Context mContext;// 运行上下文
	/**
	 * The caller's list, not a copy; it must be non-null for getCount.
	 */
	private List<MyStapleProducts> listItems;// 数据集合
	Map<String, Object> proshareMap;
	
	// 初始化
	public StapleReadyAdapter(Context mContext,List<MyStapleProducts> listItems,Map<String, Object> map) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
		this.proshareMap=map;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MyStapleProducts getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are inflated only when no view is offered for reuse; otherwise the ViewHolder kept in
	 * the tag supplies the child views. Every field is set again so a reused row shows this
	 * record.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_stapleready_item, null);
			holder.pro_title = (TextView) convertView
					.findViewById(R.id.pro_title);
			holder.pro_xmbh = (TextView) convertView
					.findViewById(R.id.pro_xmbh);
			holder.pro_kssj = (TextView) convertView
					.findViewById(R.id.pro_kssj);
			holder.pro_yplq = (TextView) convertView
					.findViewById(R.id.pro_yplq);
			holder.pro_xmzt = (TextView) convertView
					.findViewById(R.id.pro_xmzt);
			holder.pro_jssj = (TextView) convertView
					.findViewById(R.id.pro_jssj);
			holder.pro_xq = (Button) convertView
					.findViewById(R.id.pro_xq);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final because the button's click handler captures it; each bind attaches a new handler,
		// so a reused row opens the record it now shows.
		final MyStapleProducts proShare = listItems.get(position);
		
		holder.pro_title.setText(proShare.getXMMC());
		holder.pro_xmbh.setText(proShare.getXMBH());
		holder.pro_kssj.setText(UtilDate.getformatDay(proShare.getYPLKSRQ()));
		holder.pro_jssj.setText(UtilDate.getformatDay(proShare.getYPLJSRQ()));
		holder.pro_yplq.setText(proShare.getYPLGGQ());
		holder.pro_xmzt.setText(proShare.getXMZT_ZW());
		
		holder.pro_xq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Started through mContext, the context given to the constructor.
				Intent mIntent = new Intent(mContext, StapleReaDetailActivity.class);
				mIntent.putExtra("stapleProducts", proShare.getXMID());
				mContext.startActivity(mIntent);
			}
		});

		return convertView;
	}

	
	static class ViewHolder {
		public TextView pro_title;
		public TextView pro_xmbh;
		public TextView pro_kssj;
		public TextView pro_yplq;
		public TextView pro_xmzt;
		public TextView pro_jssj;
		public Button pro_xq;
	}
}
