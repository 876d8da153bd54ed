/*
 * Binds Market quote records to layout_market_item rows, reusing row views through a ViewHolder in
 * each view's tag. Most fields are shown as given. The QX and WTLB codes are translated to labels
 * through the shared SZQMap. XZSJ is parsed as a long and formatted by UtilDate.formatDuring.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Market;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

/** 我的--行情--挂牌状态适配器
 */
public class MarketAdpater extends BaseAdapter {

	private Context mContext;
	private List<Market> listItems;
	/**
	 * Lookup from code to display text, used for both FID_QX and FID_WTLB; the adapter only reads
	 * it and keeps the caller's instance.
	 */
	private Map<String, Object> SZQMap;
	
	
	public MarketAdpater(Context mContext, List<Market> listItems, Map<String, Object> SZQMap) {
		this.mContext = mContext;
		this.listItems = listItems;
		this.SZQMap = SZQMap;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Market getItem(int position) {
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
			convertView = View.inflate(mContext, R.layout.layout_market_item, null);
			holder.tv_bh = (TextView) convertView.findViewById(R.id.tv_bh);
			holder.tv_jg = (TextView) convertView.findViewById(R.id.tv_jg);
			holder.tv_szq = (TextView) convertView.findViewById(R.id.tv_szq);
			holder.tv_zybj = (TextView) convertView.findViewById(R.id.tv_zybj);
			holder.tv_fs = (TextView) convertView.findViewById(R.id.tv_fs);
			holder.tv_sl = (TextView) convertView.findViewById(R.id.tv_sl);
			holder.tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Market market = listItems.get(position);
		
		holder.tv_bh.setText(market.getFID_SBWTH());
		holder.tv_jg.setText(market.getFID_WTJG());
		// A "-" or null QX is shown directly instead of being looked up. Any other code goes
		// through SZQMap, and a code missing from the map shows as the text "null" because of the
		// string concatenation.
		if("-".equals(market.getFID_QX()) || market.getFID_QX() == null){
			holder.tv_szq.setText(market.getFID_QX());
		}else{
			holder.tv_szq.setText(SZQMap.get(market.getFID_QX())+"");
		}
		holder.tv_zybj.setText(market.getFID_ZXJ());
		// WTLB is always looked up, and a code absent from SZQMap likewise shows as "null".
		holder.tv_fs.setText(SZQMap.get(market.getFID_WTLB())+"");
		holder.tv_sl.setText(market.getFID_WTSL());
		// An empty or missing FID_XZSJ shows as 0; other text must be a decimal long string.
		long mill = StringUtil.isNotNull(market.getFID_XZSJ()) ? Long.parseLong(market.getFID_XZSJ()) : 0;
		String time_xz = UtilDate.formatDuring(mill);
		holder.tv_sj.setText(time_xz);
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_bh;
		public TextView tv_jg;
		public TextView tv_szq;
		public TextView tv_zybj;
		public TextView tv_fs;
		public TextView tv_sl;
		public TextView tv_sj;
	}
}
