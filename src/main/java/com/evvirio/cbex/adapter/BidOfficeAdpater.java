/*
 * Renders Entrust bid entries as ListView rows, reusing row views through a ViewHolder kept in the
 * view tag. Each row is coloured by its ZT: "2" shows 领先 in tab_text, and any other value shows 出局
 * in bidtext. Badges appear when KHH_YXF matches the logged-in user's khh and when FID_LEVEL is
 * "1". Price, serial number and time are printed on every row. Price formatting uses the isWan
 * flag given at construction and the optional ZW from setZW. ZW is read on every getView, so it
 * must be set before the rows are refreshed for it to apply.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

public class BidOfficeAdpater extends BaseAdapter {

	private Context mContext;
	private List<Entrust> listItems;
	private boolean isWan;
	/**
	 * Null until setZW is called. While it is null or empty, prices use formatCQJG instead of
	 * formatZWCQJG.
	 */
	private String ZW;

	public BidOfficeAdpater(Context mContext, List<Entrust> listItems,
			boolean isWan) {
		this.mContext = mContext;
		this.listItems = listItems;
		this.isWan = isWan;
	}

	public void setZW(String ZW) {
		this.ZW = ZW;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Entrust getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_bidoffice_item,
					null);
			holder.bj_zt = (TextView) convertView.findViewById(R.id.bj_zt);
			holder.bj_wo = (TextView) convertView.findViewById(R.id.bj_wo);
			holder.bj_you = (TextView) convertView.findViewById(R.id.bj_you);
			holder.bj_jg = (TextView) convertView.findViewById(R.id.bj_jg);
			holder.bj_lsh = (TextView) convertView.findViewById(R.id.bj_lsh);
			holder.bj_sj = (TextView) convertView.findViewById(R.id.bj_sj);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Entrust order = listItems.get(position);

		// The bj_wo style is reset on every bind whatever the entry's state, so recycled rows
		// always start with the same badge look.
		holder.bj_wo.setTextColor(mContext.getResources().getColor(
				R.color.tab_text));
		holder.bj_wo.setBackgroundResource(R.drawable.shape_detail_shape2);
		// Every coloured view is set in both branches, including bj_you's background. Otherwise a
		// recycled row could keep the other state's colours; for example, a 出局 row reused for a ZT
		// "2" entry is fully recoloured to tab_text.
		if ("2".equals(order.getZT())) {
			holder.bj_zt.setText("状态：领先");
			holder.bj_zt.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_you.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_jg.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_lsh.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_sj.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));

			holder.bj_you
					.setBackgroundResource(R.drawable.shape_detail_shape2);
		} else {
			holder.bj_zt.setText("状态：出局");
			holder.bj_zt.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_you.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_jg.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_lsh.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_sj.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));

			holder.bj_you.setBackgroundResource(R.drawable.shape_detail_shape);
		}

		// getKhh() must not be null; an entry whose KHH_YXF is null simply hides the badge.
		if (Global.getInstance().getUser(mContext).getKhh().equals(order.getKHH_YXF())) {
			holder.bj_wo.setVisibility(View.VISIBLE);
		} else {
			holder.bj_wo.setVisibility(View.GONE);
		}

		// Both branches set visibility so a recycled row never shows a stale bj_you badge.
		if ("1".equals(order.getFID_LEVEL())) {
			holder.bj_you.setVisibility(View.VISIBLE);
		} else {
			holder.bj_you.setVisibility(View.GONE);
		}

		// For example, with ZW unset the text is "价格：" plus formatCQJG(isWan, WTJG). With ZW set,
		// ZW is passed through to formatZWCQJG.
		if (StringUtil.isNull(ZW)) {
			holder.bj_jg.setText("价格：" + TextUtils.formatCQJG(isWan, order.getWTJG()));
		} else {
			holder.bj_jg.setText("价格："
					+ TextUtils.formatZWCQJG(ZW, isWan, order.getWTJG()));
		}

		holder.bj_lsh.setText("流水号：" + order.getWTH());
		// The date part goes through UtilDate.formatDay, while FID_WTSJ is appended unchanged
		// after a space.
		holder.bj_sj.setText("时间：" + UtilDate.formatDay(order.getFID_WTRQ())
				+ " " + order.getFID_WTSJ());

		return convertView;
	}

	static class ViewHolder {
		public TextView bj_zt;
		public TextView bj_wo;
		public TextView bj_you;
		public TextView bj_jg;
		public TextView bj_lsh;
		public TextView bj_sj;
	}
}
