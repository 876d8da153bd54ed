/*
 * Renders Entrust bid records as ListView rows showing bid round, amount, bid number, bid time and
 * a 摇号申请编码 value. Row views are reused, and their children are cached in a ViewHolder stored as
 * the view tag. Highlighting depends only on list position: the row at position 0 is drawn in
 * tab_text and every other row in bidtext, whatever the entry contains. A badge marks entries
 * whose KHH_YXF equals the logged-in user's khh.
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
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

public class BusBidOfficeAdpater extends BaseAdapter {

	private Context mContext;
	private List<Entrust> listItems;
	private int total;

	public BusBidOfficeAdpater(Context mContext, List<Entrust> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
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

		// A null convertView means a fresh row must be inflated and its children looked up once.
		// Otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_busbidoffice_item, null);
			holder.bj_zt = (TextView) convertView.findViewById(R.id.bj_zt);
			holder.bj_wo = (TextView) convertView.findViewById(R.id.bj_wo);
			holder.bj_you = (TextView) convertView
					.findViewById(R.id.bj_you);
			holder.bj_jg = (TextView) convertView.findViewById(R.id.bj_jg);
			holder.bj_lsh = (TextView) convertView
					.findViewById(R.id.bj_lsh);
			holder.bj_sj = (TextView) convertView.findViewById(R.id.bj_sj);
			holder.bj_yhbh = (TextView) convertView
					.findViewById(R.id.bj_yhbh);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Entrust order = listItems.get(position);

		// The bj_wo badge style is reset on every bind, as in the other bid adapters, so reused
		// rows look the same.
		holder.bj_wo.setTextColor(mContext.getResources().getColor(
				R.color.tab_text));
		holder.bj_wo.setBackgroundResource(R.drawable.shape_detail_shape2);
		holder.bj_zt.setText("报价轮次：" + order.getFID_XSXH());
		// Colour is chosen by position, not by data. After the list is reordered, whichever entry
		// lands first is highlighted. Both branches set every coloured view so recycled rows lose
		// their old colour.
		if(position == 0){
			holder.bj_zt.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_jg.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_lsh.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_sj.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
			holder.bj_yhbh.setTextColor(mContext.getResources().getColor(
					R.color.tab_text));
		}else{
			holder.bj_zt.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			
			holder.bj_jg.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_lsh.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_sj.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
			holder.bj_yhbh.setTextColor(mContext.getResources().getColor(
					R.color.bidtext));
		}

		// Shows bj_wo only for the user's own entries. getKhh() must not be null.
		if (Global.getInstance().getUser(mContext).getKhh().equals(order.getKHH_YXF())) {
			holder.bj_wo.setVisibility(View.VISIBLE);
		} else {
			holder.bj_wo.setVisibility(View.GONE);
		}

		// The formatter always gets false here, unlike the adapter whose flag comes from its
		// constructor.
		holder.bj_jg.setText("报价金额：" + TextUtils.formatCQJG(false, order.getWTJG()));
		holder.bj_lsh.setText("竞价编号：" + TextUtils.isSetNull(order.getJJBH()));
		// The date goes through UtilDate.formatDay, and FID_WTSJ is appended as is after a space.
		holder.bj_sj.setText("报价时间：" + UtilDate.formatDay(order.getFID_WTRQ())
				+ " " + order.getFID_WTSJ());
		holder.bj_yhbh.setText("摇号申请编码：" + TextUtils.isSetNull(order.getYHBH()));

		return convertView;
	}
	
	/**
	 * Records the given total, then runs the normal BaseAdapter refresh so every visible row is
	 * rebound.
	 */
	public void notifyDataSetChanged(int total) {
		this.total = total;
		super.notifyDataSetChanged();
	}

	/**
	 * One instance per inflated row, stored as that row view's tag.
	 */
	static class ViewHolder {
		public TextView bj_zt;
		public TextView bj_wo;
		public TextView bj_you;
		public TextView bj_jg;
		public TextView bj_lsh;
		public TextView bj_sj;
		public TextView bj_yhbh;
	}

}
