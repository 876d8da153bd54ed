/*
 * Lists CoverRecord bids, using a ViewHolder cached in each row's tag so views are looked up only
 * when a row is first inflated. The row at position 0 gets the first status label in the tab_text
 * color, and every other row gets the second label in gray. The list order passed in therefore
 * decides which row carries the first label. A row whose KHH_YXF equals getKhh() of the user
 * returned by Global is highlighted with the accent background and an icon.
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
import com.evvirio.cbex.bean.CoverRecord;
import com.evvirio.cbex.globle.Global;

import java.util.List;

public class CoverAdpater extends BaseAdapter {

	private Context mContext;
	private List<CoverRecord> listItems;

	public CoverAdpater(Context context, List<CoverRecord> mList) {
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
			convertView = View.inflate(mContext, R.layout.layout_cover_item, null);
			holder.wt_zt = (TextView) convertView.findViewById(R.id.wt_zt);
			holder.wt_num = (TextView) convertView.findViewById(R.id.wt_num);
			holder.wt_price = (TextView) convertView.findViewById(R.id.wt_price);
			holder.wt_icon = (ImageView) convertView.findViewById(R.id.wt_icon);
			holder.wt_lay = (RelativeLayout) convertView.findViewById(R.id.wt_lay);
			// Captured once, at inflation, while the row still has the background its layout
			// defines, so later binds can put it back.
			holder.wt_lay_bg = holder.wt_lay.getBackground();
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CoverRecord item = listItems.get(position);
		if(position == 0){
			holder.wt_zt.setText("领先");
			holder.wt_zt.setBackgroundResource(R.color.tab_text);
			holder.wt_num.setTextColor(mContext.getResources().getColor(R.color.tab_text));
			holder.wt_price.setTextColor(mContext.getResources().getColor(R.color.tab_text));
		}else{
			holder.wt_zt.setText("出局");
			holder.wt_zt.setBackgroundResource(R.color.text_gray);
			holder.wt_num.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			holder.wt_price.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			
		}
		// The item's value is the receiver here, so a null KHH_YXF throws. The current user is
		// looked up again on every bind.
		if(item.getKHH_YXF().equals(Global.getInstance().getUser(mContext).getKhh())){
			// The else branch restores the original background, so a recycled row does not
			// keep the highlight.
			holder.wt_lay.setBackgroundResource(R.color.accent);
			holder.wt_icon.setVisibility(View.VISIBLE);
		}else{
			holder.wt_lay.setBackgroundDrawable(holder.wt_lay_bg);
			holder.wt_icon.setVisibility(View.GONE);
		}
		holder.wt_num.setText(item.getWTH()+"");
		// The price gets a currency sign and is shown as getWTJG returns it, unlike the vertical
		// list, which formats it with TextUtils.readMoney.
		holder.wt_price.setText("￥"+item.getWTJG());
		
		return convertView;
	}

	static class ViewHolder {
		public TextView wt_zt;
		public ImageView wt_icon;
		public TextView wt_num;
		public TextView wt_price;
		public RelativeLayout wt_lay;
		public Drawable wt_lay_bg;
	}

}
