/*
 * Binds project market entries to ListView rows, showing title, number, tag, location, industry,
 * trade type, date, watch count, price and an optional image. Rows are recycled through a
 * ViewHolder kept as the view tag. Each optional view is therefore set visible or gone on every
 * bind rather than left as the last item set it. Images load through a BitmapUtils created once in
 * the constructor, from a fixed host joined with the item's relative logo or picture path.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.ProMarket;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 项目工场
 */
public class ProMarketAdapter extends BaseAdapter {

	/**
	 * One instance per adapter, shared by all rows.
	 */
	private BitmapUtils bitmapUtils;
	private Context mContext;
	private List<ProMarket> listItems;

	public ProMarketAdapter(Context context, List<ProMarket> list) {
		mContext = context;
		this.listItems = list;
		bitmapUtils = new BitmapUtils(context);
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}
	
	@Override
	public ProMarket getItem(int position) {
		return listItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_promarket_item, null);
			holder.pro_loan = (TextView) convertView
					.findViewById(R.id.pro_loan);
			holder.pro_title = (TextView) convertView
					.findViewById(R.id.pro_title);
			holder.pro_xmbh = (TextView) convertView
					.findViewById(R.id.pro_xmbh);
			holder.pro_jylx = (TextView) convertView
					.findViewById(R.id.pro_jylx);
			holder.pro_sshy = (TextView) convertView
					.findViewById(R.id.pro_sshy);
			holder.ll_rdbq = (LinearLayout) convertView
					.findViewById(R.id.ll_rdbq);
			holder.pro_rdbq = (TextView) convertView
					.findViewById(R.id.pro_rdbq);
			holder.pro_szdq = (TextView) convertView
					.findViewById(R.id.pro_szdq);
			holder.pro_img = (ImageView) convertView
					.findViewById(R.id.pro_img);
			holder.pro_price = (TextView) convertView
					.findViewById(R.id.pro_price);
			holder.pro_rq = (TextView) convertView
					.findViewById(R.id.pro_rq);
			holder.pro_gz = (TextView) convertView
					.findViewById(R.id.pro_gz);
			holder.title_bs = (TextView) convertView
					.findViewById(R.id.title_bs);
			holder.pro_wy = (TextView) convertView
					.findViewById(R.id.pro_wy);
			convertView.setTag(holder);
		} else { // 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}
		ProMarket market = listItems.get(position);
		// isIfShow alone decides whether pro_loan appears.
		if(market.isIfShow()){
			holder.pro_loan.setVisibility(View.VISIBLE);
		}else{
			holder.pro_loan.setVisibility(View.GONE);
		}
		holder.title_bs.setText(market.getPLLXMC());
		holder.pro_title.setText(market.getXMMC());
		holder.pro_xmbh.setText(market.getXMBH());
		// The tag row is hidden when TextUtils.isNull reports no RDBQMC.
		if (!TextUtils.isNull(market.getRDBQMC())) {
			holder.ll_rdbq.setVisibility(View.VISIBLE);
			holder.pro_rdbq.setText(market.getRDBQMC());
		} else {
			holder.ll_rdbq.setVisibility(View.GONE);
		}
		// Location prefers GJMC; only when it is absent does SZSFMC show, and with neither the
		// label is hidden.
		if (TextUtils.isNull(market.getGJMC())) {
			if (!TextUtils.isNull(market.getSZSFMC())) {
				holder.pro_szdq.setVisibility(View.VISIBLE);
				holder.pro_szdq.setText(market.getSZSFMC());
			} else {
				holder.pro_szdq.setVisibility(View.GONE);
			}
		} else {
			holder.pro_szdq.setVisibility(View.VISIBLE);
			holder.pro_szdq.setText(market.getGJMC());
		}
		if (!TextUtils.isNull(market.getSSHYMC())) {
			holder.pro_sshy.setVisibility(View.VISIBLE);
			holder.pro_sshy.setText(market.getSSHYMC());
		} else {
			holder.pro_sshy.setVisibility(View.GONE);
		}
		if (!TextUtils.isNull(market.getJYPLMC())) {
			holder.pro_jylx.setVisibility(View.VISIBLE);
			holder.pro_jylx.setText(market.getJYPLMC());
		} else {
			holder.pro_jylx.setVisibility(View.GONE);
		}
		holder.pro_rq.setText(UtilDate.getformatDay(market.getPLKSRQ()));
		holder.pro_gz.setText(market.getWGCS());
        // For two specific XMID values, the price is a fixed amount passed through readWanMoney
        // with a 万欧元 suffix; every other item shows JGSM as it is.
        if("144729".equals(market.getXMID())||"181747".equals(market.getXMID())){
        	holder.pro_price.setText(TextUtils.readWanMoney("20178")+"万欧元");
        }else{
        	holder.pro_price.setText(market.getJGSM());
        }
		// pro_wy is hidden on every bind. pro_img is made visible first, so a recycled row that
		// was hidden for an imageless item can show an image again.
		holder.pro_wy.setVisibility(View.GONE);
		holder.pro_img.setVisibility(View.VISIBLE);
		// The logo takes priority over the project picture; an item with both shows only the logo,
		// and one with neither hides the image.
		if (market.isHasLogo()) {
			String url = "https://market.example"+market.getXmlogoURL();
			bitmapUtils.display(holder.pro_img, url);
		} else if (market.isHasXmtp()) {
			String url = "https://market.example"+market.getXmtpURL();
			bitmapUtils.display(holder.pro_img, url);
		} else {
			holder.pro_img.setVisibility(View.GONE);
		}
		// On every bind, each of these five labels is passed to ScreenUtil.addDesc with its own
		// icon resource.
		ScreenUtil.addDesc(mContext, holder.pro_jylx, R.mipmap.icon_xmjs_category);
		ScreenUtil.addDesc(mContext, holder.pro_szdq, R.mipmap.icon_xmjs_add);
		ScreenUtil.addDesc(mContext, holder.pro_sshy, R.mipmap.icon_xmjs_industry);
		ScreenUtil.addDesc(mContext, holder.pro_rq, R.mipmap.icon_xmjs_time);
		ScreenUtil.addDesc(mContext, holder.pro_gz, R.mipmap.icon_xmjs_watch);
		return convertView;
	}
	
	static class ViewHolder {
		public TextView pro_loan;
		public TextView pro_title;
		public TextView pro_xmbh;
		public LinearLayout ll_rdbq;
		public TextView pro_rdbq;
		public TextView pro_szdq;	
		public TextView pro_jylx;
		public TextView pro_sshy;
		public TagFlowLayout left_tag_fl;
		public ImageView pro_img;
		public TextView pro_price;
		public TextView pro_rq;
		public TextView pro_gz;
		public TextView title_bs;	
		public TextView pro_wy;
	}
	
}
