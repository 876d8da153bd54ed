/*
 * Binds Entrust bids to rows of layout_entrustver_item with striped backgrounds, a leading or out
 * label by position, an accent background and icon for the current user's own bid, a price with an
 * auto-bid suffix, and a date-time line. Rows are recycled through a ViewHolder in the view tag.
 * Each call sets every styled property on every branch, so a recycled row carries nothing over
 * from its previous position.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class EntrustVerAdpater extends BaseAdapter{
	private Context mContext;
	private List<Entrust> listItems;
	
	public EntrustVerAdpater(Context context,List<Entrust> listItems){
		this.mContext=context;
		this.listItems=listItems;
	}
	@Override
	public int getCount() {
		return this.listItems.size();
	}

	@Override
	public Entrust getItem(int item) {
		return this.listItems.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null; 
		if (convertView == null) { 
			holder=new ViewHolder();
			// The inflated row has no parent passed, which the InflateParams suppression above
			// acknowledges.
			convertView=View.inflate(this.mContext, R.layout.layout_entrustver_item, null);
			
			holder.wt_zt=(TextView)convertView.findViewById(R.id.wt_zt);
			holder.wt_num=(TextView)convertView.findViewById(R.id.wt_num);
			holder.wt_price=(TextView)convertView.findViewById(R.id.wt_price);
			holder.wt_wtrq=(TextView)convertView.findViewById(R.id.wt_wtrq);
			holder.bg_view=(RelativeLayout)convertView.findViewById(R.id.bg_view);
			holder.wt_icon=(ImageView)convertView.findViewById(R.id.wt_icon);
			
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		Entrust entrust=this.listItems.get(position);
		// Even positions get white and odd ones transparent; this runs before the ownership check
		// so the accent below overrides it, e.g. an owned bid at position 3 ends up accent, not
		// transparent.
		if(position%2==0){
			holder.bg_view.setBackgroundResource(R.color.white);
		}else{
			holder.bg_view.setBackgroundResource(R.color.Transparent);
		}
		
		// Position 0 is the only leading row; the date text is coloured along with number and
		// price.
		if(position==0){
			holder.wt_zt.setText("领先");
			holder.wt_zt.setBackgroundResource(R.color.tab_text);
			holder.wt_num.setTextColor(this.mContext.getResources().getColor(R.color.tab_text));
			holder.wt_price.setTextColor(this.mContext.getResources().getColor(R.color.tab_text));
			holder.wt_wtrq.setTextColor(this.mContext.getResources().getColor(R.color.tab_text));
		}else{
			holder.wt_zt.setText("出局");
			holder.wt_zt.setBackgroundResource(R.color.text_gray);
			holder.wt_num.setTextColor(this.mContext.getResources().getColor(R.color.text_gray));
			holder.wt_price.setTextColor(this.mContext.getResources().getColor(R.color.text_gray));
			holder.wt_wtrq.setTextColor(this.mContext.getResources().getColor(R.color.text_gray));
		}
		
		// No background is set in the else branch because the stripe chosen above already resets
		// rows that were accent before recycling.
		if(entrust.getKHH_YXF().equals(Global.getInstance().getUser(this.mContext).getKhh())){
			holder.bg_view.setBackgroundResource(R.color.accent);
			holder.wt_icon.setVisibility(View.VISIBLE);
		}else{
			holder.wt_icon.setVisibility(View.GONE);
		}
		
		holder.wt_num.setText(""+entrust.getWTH());
		// FID_ZDXY equal to "1" appends the auto-bid marker; the literal-first compare treats a
		// null flag as not automatic.
		if("1".equals(entrust.getFID_ZDXY())){
			holder.wt_price.setText("￥"+TextUtils.readMoney(""+entrust.getWTJG()) + "(自动报价)");
		}else{
			holder.wt_price.setText("￥"+TextUtils.readMoney(""+entrust.getWTJG()));
		}
		
		// A time longer than 8 characters is cut to its first 8, e.g. "12:34:56.789" shows as
		// "12:34:56"; a null FID_WTSJ throws NullPointerException here.
		if(entrust.getFID_WTSJ().length()>8){
			holder.wt_wtrq.setText(entrust.getFID_WTRQ()+" "+entrust.getFID_WTSJ().substring(0, 8));
		}else{
			holder.wt_wtrq.setText(entrust.getFID_WTRQ()+" "+entrust.getFID_WTSJ());
		}
		
		return convertView;
	}
	/**
	 * Holds the row's views so findViewById runs only on first inflation.
	 */
	static class ViewHolder { 
		public TextView wt_zt;
		public TextView wt_num;
		public TextView wt_price;
		public TextView wt_wtrq;
		public RelativeLayout bg_view;
		public ImageView wt_icon;
	}

}
