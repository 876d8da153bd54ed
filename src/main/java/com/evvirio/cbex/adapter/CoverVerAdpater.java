/*
 * Vertical variant of the bid list, where CoverRecord rows reuse a tag-stored ViewHolder and
 * alternate white and transparent backgrounds by position. Only position 0 shows the first status
 * label, and every later row is gray. Unlike the other cover list, it has no highlight for the
 * user's own bid. It passes the price through TextUtils.readMoney before adding the currency sign.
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
import com.evvirio.cbex.bean.CoverRecord;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class CoverVerAdpater extends BaseAdapter {

	private Context mContext;
	private List<CoverRecord> listItems;

	public CoverVerAdpater(Context context, List<CoverRecord> mList) {
		this.mContext = context;
		this.listItems = mList;
	}
	public int getCount() {
		return listItems.size();
	}
	public CoverRecord getItem(int position) {
		return listItems.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_coverver_item, null);
			holder.wt_zt = (TextView) convertView.findViewById(R.id.wt_zt);
			holder.wt_num = (TextView) convertView.findViewById(R.id.wt_num);
			holder.wt_price = (TextView) convertView.findViewById(R.id.wt_price);
			holder.bg_view = (LinearLayout) convertView.findViewById(R.id.bg_view);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CoverRecord item = listItems.get(position);
		// Even positions are white and odd ones transparent, so rows 0, 2 and 4 are white and rows
		// 1 and 3 are clear. Both branches set a value, so a recycled row always takes the right
		// stripe.
		if (position%2==0) {
		
			holder.bg_view.setBackgroundResource(R.color.white);
		} else {
		
			holder.bg_view.setBackgroundResource(R.color.Transparent);

		}
		if(position == 0){
			holder.wt_zt.setText("有效");
			holder.wt_zt.setBackgroundResource(R.color.tab_text);
			holder.wt_num.setTextColor(mContext.getResources().getColor(R.color.tab_text));
			holder.wt_price.setTextColor(mContext.getResources().getColor(R.color.tab_text));
		}else{

			holder.wt_zt.setText("无效");
			holder.wt_zt.setBackgroundResource(R.color.text_gray);
			holder.wt_num.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			holder.wt_price.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			
		}

		holder.wt_num.setText(item.getWTH()+"");
		// The price is turned into a String before it reaches readMoney. The WTH number above is
		// converted the same way, so setText gets text rather than a resource id.
		holder.wt_price.setText("￥"+TextUtils.readMoney(item.getWTJG()+""));
		
		return convertView;
	}

	static class ViewHolder {
		public TextView wt_zt;
		public LinearLayout bg_view;
		public TextView wt_num;
		public TextView wt_price;
	}

}
