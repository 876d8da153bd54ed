/*
 * Binds FundList records to rows of time, amount, status and summary, and reuses recycled rows
 * through a ViewHolder tag.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.FundList;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

/**
 * 交易记录
 * 
 */
public class FundlistAdpater extends BaseAdapter {

	private Context mContext;
	private List<FundList> listItems;

	public FundlistAdpater(Context mContext, List<FundList> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public FundList getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		final ViewHolder holder;

		// Inflation and view lookup happen only for a new row; a recycled row reads its holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_fundlist_item, null);
			holder.fund_time = (TextView) view.findViewById(R.id.fund_time);
			holder.fund_je = (TextView) view.findViewById(R.id.fund_je);
			holder.fund_lx = (TextView) view.findViewById(R.id.fund_lx);
			holder.fund_con = (TextView) view.findViewById(R.id.fund_con);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		FundList fundList = listItems.get(position);
		// CJSJ is shown as it comes, with no date formatting.
		holder.fund_time.setText(fundList.getCJSJ());
		// The amount goes through TextUtils.readMoney and is prefixed by the yuan sign and a
		// space.
		holder.fund_je.setText("￥ "
				+ TextUtils.readMoney(fundList.getFSJE()));
		// The status text is fixed, so every row shows the same status whatever the record holds.
		holder.fund_lx.setText("交易成功");
		holder.fund_con.setText(fundList.getZY());
		return view;
	}

	/**
	 * Caches the four text views of each inflated row.
	 */
	static class ViewHolder {
		public TextView fund_time;
		public TextView fund_je;
		public TextView fund_lx;
		public TextView fund_con;

	}

}
