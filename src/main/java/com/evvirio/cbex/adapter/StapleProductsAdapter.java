/*
 * Binds StapleProducts records to rows of layout_products_item and makes each row's detail button
 * open one of two detail screens. Dates pass through UtilDate.getformatDay and some optional text
 * through TextUtils.isSetNull before display. The detail screen receives only the record's getXMID
 * value under the extra key "stapleProducts".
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
import com.evvirio.cbex.bean.StapleProducts;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

/**
 * 
 * @ClassName: StapleProductsAdapter.java
 * @Package com.evvirio.cbex.adapter
 */
public class StapleProductsAdapter extends BaseAdapter {

	private Context mContext;// 上下文
	/**
	 * Kept by reference rather than copied; it must be non-null because getCount calls size on it.
	 */
	private List<StapleProducts> listItems;// 数据集合

	// 初始化
	public StapleProductsAdapter(Context context, List<StapleProducts> listItems) {
		super();
		this.mContext = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public StapleProducts getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	/**
	 * Inflates a row only when no reused view is offered, then sets every displayed field again
	 * from the record at this position, since a reused row still holds the previous record's text.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_products_item, null);
			holder.pro_title = (TextView) convertView.findViewById(R.id.pro_title);// 项目标题
			holder.pro_zrbl = (TextView) convertView.findViewById(R.id.pro_zrbl);// 转让比例
			holder.pro_xmbh = (TextView) convertView.findViewById(R.id.pro_xmbh);// 项目编号
			holder.pro_jyfs = (TextView) convertView.findViewById(R.id.pro_jyfs);// 交易方式
			holder.pro_ssdq = (TextView) convertView.findViewById(R.id.pro_ssdq);// 所属地区
			holder.pro_plqsrq = (TextView) convertView.findViewById(R.id.pro_plqsrq);// 披露起始日期
			holder.pro_pljzrq = (TextView) convertView.findViewById(R.id.pro_pljzrq);// 披露截止日期
			holder.pro_djs = (TextView) convertView.findViewById(R.id.pro_djs);
			holder.pro_mjze = (TextView) convertView.findViewById(R.id.pro_mjze);
			holder.pro_xq = (Button) convertView.findViewById(R.id.pro_xq);// 详情
			holder.title_pl = (TextView) convertView.findViewById(R.id.title_pl);
			holder.pro_extra = (TextView) convertView.findViewById(R.id.pro_extra);
			holder.pro_type5 = (TextView) convertView.findViewById(R.id.pro_type5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click handler below can read it when the button is tapped later.
		final StapleProducts prod = listItems.get(position);

		holder.title_pl.setText(prod.getTYPE_MC());
		
		holder.pro_title.setText(prod.getXMMC());
		holder.pro_xmbh.setText(prod.getXMBH());
		holder.pro_jyfs.setText(TextUtils.isSetNull(prod.getZRFSXS()));// 交易方式
		holder.pro_ssdq.setText(TextUtils.isSetNull(prod.getADDRESS_MC()));// 所属地区
		holder.pro_plqsrq.setText(UtilDate.getformatDay(prod.getYPLKSRQ()));// 披露起始日期
		holder.pro_pljzrq.setText(UtilDate.getformatDay(prod.getYPLJSRQ()));// 披露截止日期
		// An empty or null count is shown as "0", and any other string is shown unchanged; equals
		// accepts null, so checking it first cannot throw.
		if ("".equals(prod.getWGCS()) || prod.getWGCS() == null) {
			holder.pro_djs.setText("0");
		} else {
			holder.pro_djs.setText(prod.getWGCS());
		}
		holder.pro_mjze.setText(TextUtils.isSetNull(prod.getZRDJXS()));

		holder.pro_xq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only GPFS exactly "2" opens StapleForDetailActivity; any other value, null
				// included, opens StapleReaDetailActivity. Both are started from mContext, the
				// context passed to the constructor.
				if ("2".equals(prod.getGPFS())) {
					Intent mIntent = new Intent(mContext,
							StapleForDetailActivity.class); // "正式" 公告
					mIntent.putExtra("stapleProducts", prod.getXMID());
					mContext.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(mContext,
							StapleReaDetailActivity.class);// "预披露" 公告
					mIntent.putExtra("stapleProducts", prod.getXMID());
					mContext.startActivity(mIntent);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public TextView pro_title;
		public TextView pro_zrbl;
		public TextView pro_xmbh;
		public TextView pro_jyfs;
		public TextView pro_ssdq;
		public TextView pro_plqsrq;
		public TextView pro_pljzrq;
		public TextView pro_djs;
		public TextView pro_mjze;
		public Button pro_xq;

		public TextView title_pl;
		public TextView pro_extra;
		public TextView pro_type5;

	}
}
