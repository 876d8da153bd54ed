/*
 * Shows MyProperty items in rows of layout_propertyformal_item. Each row has three buttons that
 * open the detail, order or bidding screen for the item's XMID. getView fills the text fields and
 * maps DZFDDS to a 否 or 是 label. It enables the order and bidding buttons, with a matching
 * background, only when Zfzt or Jjzt is positive. Rows are reused through a ViewHolder kept in the
 * view's tag.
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
import com.evvirio.cbex.ui.property.BidingOfficeActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProOrderActivity;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

public class PropertyFormalAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Stored by reference; getCount and getItem read it live, so the caller's changes appear after
	 * notifyDataSetChanged.
	 */
	private List<MyProperty> listItems;
	Map<String, Object> proshareMap;
	
	public PropertyFormalAdapter(Context ctx, List<MyProperty> listItems,Map<String, Object> proshareMap) {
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		View view;
		// For a new row, the view is inflated without a parent and all ten child views are cached
		// in the holder; a recycled row takes its holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_propertyformal_item, null);

			viewHolder.pro_title = (TextView) view.findViewById(R.id.pro_title);
			viewHolder.pro_xmbh = (TextView) view.findViewById(R.id.pro_xmbh);
			viewHolder.pro_kssj = (TextView) view.findViewById(R.id.pro_kssj);
			viewHolder.pro_yplq = (TextView) view.findViewById(R.id.pro_yplq);
			viewHolder.pro_xmzt = (TextView) view.findViewById(R.id.pro_xmzt);
			viewHolder.pro_bmzt = (TextView) view.findViewById(R.id.pro_bmzt);
			viewHolder.pro_dzfdd = (TextView) view.findViewById(R.id.pro_dzfdd);
			
			viewHolder.pro_ckxx = (Button) view.findViewById(R.id.pro_ckxx);
			viewHolder.pro_zf = (Button) view.findViewById(R.id.pro_zf);
			viewHolder.pro_jj = (Button) view.findViewById(R.id.pro_jj);
			
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Final so that the three click listeners below can capture this row's item.
		final MyProperty proShare = listItems.get(position);
		viewHolder.pro_title.setText(proShare.getXMMC());
		viewHolder.pro_xmbh.setText(proShare.getXMBH());
		viewHolder.pro_kssj.setText(UtilDate.getformatDay(proShare.getPLKSRQ()));
		viewHolder.pro_yplq.setText(proShare.getPLGGQ());
		viewHolder.pro_xmzt.setText(proShare.getXMZT_ZW());
		viewHolder.pro_bmzt.setText(proShare.getZT_ZW());
		// Only the exact string "0" shows 否. Any other value, including null or empty, shows 是.
		if("0".equals(proShare.getDZFDDS())){
			viewHolder.pro_dzfdd.setText("否");
		}else {
			viewHolder.pro_dzfdd.setText("是");
		}
		// A positive Zfzt enables the order button with shape_login_btn, and zero or below
		// disables it with shape_gray_btn. Both branches set both properties, so a recycled row
		// never keeps the previous item's state.
		if (proShare.getZfzt() > 0) {
			viewHolder.pro_zf.setEnabled(true);
			viewHolder.pro_zf.setBackgroundResource(R.drawable.shape_login_btn);
		} else {
			viewHolder.pro_zf.setEnabled(false);
			viewHolder.pro_zf.setBackgroundResource(R.drawable.shape_gray_btn);
		}
		// The bidding button follows the same rule, driven by Jjzt.
		if (proShare.getJjzt() > 0) {
			viewHolder.pro_jj.setEnabled(true);
			viewHolder.pro_jj.setBackgroundResource(R.drawable.shape_login_btn);
		} else {
			viewHolder.pro_jj.setEnabled(false);
			viewHolder.pro_jj.setBackgroundResource(R.drawable.shape_gray_btn);

		}
		
		// Listeners are replaced on every bind, so each button acts on the item now shown in the
		// row.
		viewHolder.pro_ckxx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,ProFormalDetailActivity.class);
				mIntent.putExtra("property", proShare.getXMID());
				mContext.startActivity(mIntent);
			}
		});
		// The listener is set even on a disabled button, but a disabled button delivers no click,
		// so this fires only when Zfzt is positive.
		viewHolder.pro_zf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,ProOrderActivity.class);
				mIntent.putExtra("property", proShare.getXMID());
				mContext.startActivity(mIntent);
			}
		});
		viewHolder.pro_jj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,BidingOfficeActivity.class);
				// BidingOfficeActivity receives the id under "KEYID", unlike the "property" key
				// used by the other two screens.
				mIntent.putExtra("KEYID", proShare.getXMID());
				mContext.startActivity(mIntent);
			}
		});

		return view;
	}

	static class ViewHolder {
		public TextView pro_title;
		public TextView pro_xmbh;
		public TextView pro_kssj;
		public TextView pro_yplq;
		public TextView pro_xmzt;
		public TextView pro_bmzt;
		public TextView pro_dzfdd;
		public Button pro_ckxx;
		public Button pro_zf;
		public Button pro_jj;
	}

}
