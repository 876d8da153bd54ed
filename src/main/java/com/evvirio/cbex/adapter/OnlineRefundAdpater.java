/*
 * Binds online refund orders to ListView rows, each showing the order's time, number, amount and
 * status above a nested HotListView of its detail items. getView reuses rows through a ViewHolder
 * kept as the view tag. On every bind it builds a fresh OrderListAdpater over a new list filled
 * from getOrderXQList. That nested adapter gets showHeader false and an empty status flag, so
 * inner rows hide their header and status line. Because setType is never called on it, taps on
 * inner rows match no type branch and open nothing.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.OnlineRefund;
import com.evvirio.cbex.bean.OrderList;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.HotListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线退款订单适配器
 */
public class OnlineRefundAdpater extends BaseAdapter {
	private List<OnlineRefund> listItems;
	private Context mContext;
	
	public OnlineRefundAdpater(Context context, List<OnlineRefund> list) {
		mContext = context;
		this.listItems = list;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}
	
	@Override
	public OnlineRefund getItem(int position) {
		return listItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id no longer points at the same order once the
		// list changes.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineRefund online = listItems.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_online_item, null);
			holder.order_sysj = (TextView) convertView
					.findViewById(R.id.order_sysj);
			holder.order_ddbh = (TextView) convertView
					.findViewById(R.id.order_ddbh);
			holder.order_yfje = (TextView) convertView
					.findViewById(R.id.order_yfje);
			holder.order_zt = (TextView) convertView
					.findViewById(R.id.order_zt);
			holder.orderlistview = (HotListView) convertView
					.findViewById(R.id.orderlistview);
			// Caching the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else { // 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}
		// The date and time values are joined with a single space.
		holder.order_sysj.setText(online.getFID_CJRQ() + " "
				+ online.getFID_CJSJ());
		holder.order_ddbh.setText(online.getFID_ORDERS());
		holder.order_yfje.setText("￥" + TextUtils.readMoney(online.getFID_FSJE()));
		holder.order_zt.setText(online.getFID_ZT_ZH());
		// A new list and adapter are made on every bind, so a recycled row never keeps the
		// previous order's details.
		List<OrderList> detailList = new ArrayList<>();
	    OrderListAdpater orderListAdpater = new OrderListAdpater(mContext,detailList,false,"","");
	    holder.orderlistview.setAdapter(orderListAdpater);
	    detailList.addAll(online.getOrderXQList());
	    orderListAdpater.notifyDataSetChanged();
		return convertView;
	}
	
	static class ViewHolder {
		public TextView order_sysj;
		public TextView order_ddbh;
		public HotListView orderlistview;
		public TextView order_yfje;
		public TextView order_zt;
	}
	
}
