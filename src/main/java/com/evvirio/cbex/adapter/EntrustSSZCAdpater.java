/*
 * Binds Entrust bids to rows of layout_entrustsszc_item, recycling rows through a ViewHolder
 * stored in the view tag. Position 0 is labelled leading and every other position out, the current
 * user's own bid gets the accent background and wt_icon, and yx_icon shows when FID_LEVEL is "1".
 * Unlike the WTH-based rows, the number column shows FID_CSDM.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.evvirio.cbex.view.HandyTextView;

import java.util.List;

public class EntrustSSZCAdpater extends BaseAdapter{
	private Context mContext;
	private List<Entrust> listItems;
	
	public EntrustSSZCAdpater(Context context,List<Entrust> listItems){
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
			convertView=View.inflate(this.mContext, R.layout.layout_entrustsszc_item, null);
			
			holder.wt_zt=(TextView)convertView.findViewById(R.id.wt_zt);
			holder.wt_num=(TextView)convertView.findViewById(R.id.wt_num);
			holder.wt_price=(HandyTextView)convertView.findViewById(R.id.wt_price);
			holder.wt_icon=(ImageView)convertView.findViewById(R.id.wt_icon);
			holder.wt_lay=(RelativeLayout)convertView.findViewById(R.id.wt_lay);
			// Saved once per inflated row so non-owned rows can be reset to the layout's default
			// after recycling.
			holder.wt_lay_bg=holder.wt_lay.getBackground();
			holder.yx_icon=(ImageView)convertView.findViewById(R.id.yx_icon);
			
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		Entrust entrust=this.listItems.get(position);
		// Leading versus out depends only on index 0, e.g. the entry at position 2 is always gray
		// and labelled out.
		if(position==0){
			holder.wt_zt.setText("领先");
			holder.wt_zt.setBackgroundResource(R.color.tab_text);
			holder.wt_num.setTextColor(this.mContext.getResources().getColor(R.color.tab_text));
			holder.wt_price.setTextColor(this.mContext.getResources().getColor(R.color.tab_text));
		}else{
			holder.wt_zt.setText("出局");
			holder.wt_zt.setBackgroundResource(R.color.text_gray);
			holder.wt_num.setTextColor(this.mContext.getResources().getColor(R.color.text_gray));
			holder.wt_price.setTextColor(this.mContext.getResources().getColor(R.color.text_gray));
		}
		
		// A null KHH_YXF on the bid throws here. The accent background set for the user's own bid
		// is restored to the layout's default for other rows.
		if(entrust.getKHH_YXF().equals(Global.getInstance().getUser(this.mContext).getKhh())){
			holder.wt_lay.setBackgroundResource(R.color.accent);
			holder.wt_icon.setVisibility(View.VISIBLE);
		}else{
			holder.wt_lay.setBackgroundDrawable(holder.wt_lay_bg);
			holder.wt_icon.setVisibility(View.GONE);
			holder.yx_icon.setVisibility(View.GONE);
		}
		
		// This check runs for every row after the ownership branch, so FID_LEVEL alone ends up
		// deciding yx_icon; putting the literal first makes a null level hide the icon instead of
		// throwing.
		if("1".equals(entrust.getFID_LEVEL())){
			holder.yx_icon.setVisibility(View.VISIBLE);
		}else{
			holder.yx_icon.setVisibility(View.GONE);
		}
		
		// FID_CSDM is shown here rather than WTH; a null value would appear as the text "null".
		holder.wt_num.setText(""+entrust.getFID_CSDM());
		holder.wt_price.setText("￥"+TextUtils.readMoney(entrust.getWTJG()));
		
		return convertView;
	}
	/**
	 * Caches child views, the default background and the yx_icon so a recycled row is rebound
	 * without lookups.
	 */
	static class ViewHolder { 
		public TextView wt_zt;
		public TextView wt_num;
		public HandyTextView wt_price;
		public ImageView wt_icon;
		public RelativeLayout wt_lay;
		public Drawable wt_lay_bg;
		public ImageView yx_icon;
	}

}
