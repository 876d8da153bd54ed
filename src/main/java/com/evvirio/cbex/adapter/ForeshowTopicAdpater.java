/*
 * Binds Topic items to rows inflated from layout_home_item, each showing an image, a name, a date
 * range and two count fields, and reuses recycled rows through a ViewHolder tag.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Topic;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 话题适配
 *
 */
public class ForeshowTopicAdpater extends BaseAdapter{
	/**
	 * Path segment placed between the fixed host and the topic ID, so a topic with ID 42 loads the
	 * file 42.jpg from this directory.
	 */
	private String  img_url="/LbFiles/zclogo_app/";
	
	private Context mContext;
	private List<Topic> listItems;
	private BitmapUtils bitmapUtils;
	public ForeshowTopicAdpater(Context mContext, List<Topic> newList) {
		this.mContext = mContext;
		listItems = newList;
		this.bitmapUtils = new BitmapUtils(mContext);
		
	}
	
	@Override
	public int getCount() {		
		return listItems.size();
	}

	@Override
	public Topic getItem(int position) {		
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext,R.layout.layout_home_item, null);
			holder.ZCMC = (TextView) view.findViewById(R.id.sp_name);
			holder.DATA = (TextView) view.findViewById(R.id.sp_data);
			holder.COUNT_BDS = (TextView) view.findViewById(R.id.sp_number);
			holder.WGCS = (TextView) view.findViewById(R.id.sp_watch);
			holder.TPZS = (ImageView) view.findViewById(R.id.sp_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}		
		Topic topic = listItems.get(i);
		// TPZS only decides whether a load happens; the image address is built from ID. When TPZS
		// is null the default drawable is set explicitly, because a recycled ImageView would
		// otherwise keep the previous row's picture.
		if(topic.getTPZS()!=null){
			bitmapUtils.display(holder.TPZS, "https://assets.trade.example"+img_url+topic.getID()+".jpg");
		}else{
			holder.TPZS.setImageResource(R.mipmap.zc_default);
		}
		holder.ZCMC.setText(topic.getZCMC());
		// The start and end dates are each formatted by UtilDate.formatDay and joined with a dash
		// into one range.
		holder.DATA.setText(UtilDate.formatDay(topic.getKSRQ())+"—"+UtilDate.formatDay(topic.getJSRQ()));
		holder.COUNT_BDS.setText(topic.getCOUNT_BDS());
		holder.WGCS.setText(topic.getWGCS());
		return view;
	}

	/**
	 * Caches the row's child views so the lookups happen only when a row is first inflated.
	 */
	static class ViewHolder {
		public ImageView TPZS;
		public TextView ZCMC;
		public TextView DATA;
		public TextView COUNT_BDS;
		public TextView WGCS;
	}

}
