/*
 * Binds Entrust bids to rows of layout_entrustversszc_item, recycling rows through a ViewHolder in
 * the view tag. Each row gets a white or transparent stripe by index parity, a leading label at
 * position 0 and out elsewhere, an accent background plus wt_icon when KHH_YXF matches the current
 * user's Khh, and yx_icon when FID_LEVEL is "1". The number column shows FID_CSDM, the price is
 * formatted by readMoney, and the date line joins FID_WTRQ with at most 8 characters of FID_WTSJ.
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

public class EntrustVerSSZCAdpater extends BaseAdapter{
	private Context mContext;
	private List<Entrust> listItems;
	
	public EntrustVerSSZCAdpater(Context context,List<Entrust> listItems){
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
			convertView=View.inflate(this.mContext, R.layout.layout_entrustversszc_item, null);
			
			holder.wt_zt=(TextView)convertView.findViewById(R.id.wt_zt);
			holder.wt_num=(TextView)convertView.findViewById(R.id.wt_num);
			holder.wt_price=(TextView)convertView.findViewById(R.id.wt_price);
			holder.wt_wtrq=(TextView)convertView.findViewById(R.id.wt_wtrq);
			holder.bg_view=(RelativeLayout)convertView.findViewById(R.id.bg_view);
			holder.wt_icon=(ImageView)convertView.findViewById(R.id.wt_icon);
			holder.yx_icon=(ImageView)convertView.findViewById(R.id.yx_icon);
			
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		Entrust entrust=this.listItems.get(position);
		// Stripe is applied before the ownership check so the user's own row can replace it with
		// the accent colour.
		if(position%2==0){
			holder.bg_view.setBackgroundResource(R.color.white);
		}else{
			holder.bg_view.setBackgroundResource(R.color.Transparent);
		}
		
		// Only index 0 is leading; every later index is styled gray as out regardless of the bid's
		// contents.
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
		
		// A null KHH_YXF throws here; the background of non-owned rows keeps the stripe set above.
		if(entrust.getKHH_YXF().equals(Global.getInstance().getUser(this.mContext).getKhh())){
			holder.bg_view.setBackgroundResource(R.color.accent);
			holder.wt_icon.setVisibility(View.VISIBLE);
		}else{
			holder.wt_icon.setVisibility(View.GONE);
			holder.yx_icon.setVisibility(View.GONE);
		}
		
		// Runs for every row after the ownership branch, so FID_LEVEL alone settles yx_icon
		// visibility; a null level hides it.
		if("1".equals(entrust.getFID_LEVEL())){
			holder.yx_icon.setVisibility(View.VISIBLE);
		}else{
			holder.yx_icon.setVisibility(View.GONE);
		}
		
		// FID_CSDM fills the number column; a null value prints as the text "null".
		holder.wt_num.setText(""+entrust.getFID_CSDM());
		holder.wt_price.setText("￥"+TextUtils.readMoney(""+entrust.getWTJG()));
		
		// Times longer than 8 characters keep only their first 8, e.g. "12:34:56.789" becomes
		// "12:34:56"; a null FID_WTSJ throws.
		if(entrust.getFID_WTSJ().length()>8){
			holder.wt_wtrq.setText(entrust.getFID_WTRQ()+" "+entrust.getFID_WTSJ().substring(0, 8));
		}else{
			holder.wt_wtrq.setText(entrust.getFID_WTRQ()+" "+entrust.getFID_WTSJ());
		}
		
		return convertView;
	}
	/**
	 * Caches child views including yx_icon so recycled rows skip the lookups.
	 */
	static class ViewHolder { 
		public TextView wt_zt;
		public TextView wt_num;
		public TextView wt_price;
		public TextView wt_wtrq;
		public RelativeLayout bg_view;
		public ImageView wt_icon;
		public ImageView yx_icon;
	}

}
