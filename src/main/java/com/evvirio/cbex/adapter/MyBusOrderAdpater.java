/*
 * Binds MyBusTrade records to list rows that show the number, status, name, bidding time and two
 * status texts. Each row's two buttons report the tapped position through two
 * KSBJListenerInterface callbacks. Both use the same interface method, so the host tells them
 * apart only by which setter registered each one. The main button's style and text, and whether
 * the second button shows, depend on the trade's BDWZT, Iszgxj and ZZMSR values.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MyBusTrade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;

import java.util.List;

public class MyBusOrderAdpater extends BaseAdapter {
	/**
	 * Receives clicks from bus_btn. It is called without a null check, so it must be set before
	 * that button can be tapped.
	 */
	private KSBJListenerInterface ksbjListener;
	/**
	 * Receives clicks from bus_ck through the same interface method. It too must be set before
	 * that button can be tapped.
	 */
	private KSBJListenerInterface jkckListener;

	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	public void setJkckListener(KSBJListenerInterface jkckListener) {
		this.jkckListener = jkckListener;
	}

	private Context mContext;
	private List<MyBusTrade> listItems;

	public MyBusOrderAdpater(Context mContext, List<MyBusTrade> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MyBusTrade getItem(int position) {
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

		// A new row inflates layout_mybus_item and caches its eight child views in the tag.
		// Recycled rows skip these lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_mybus_item, null);
			holder.bus_bdbh = (TextView) convertView.findViewById(R.id.bus_bdbh);// 标的编号
			holder.bus_zt = (TextView) convertView.findViewById(R.id.bus_zt);// 标的状态
			holder.bus_name = (TextView) convertView.findViewById(R.id.bus_name);// 标的名字
			holder.bus_data = (TextView) convertView.findViewById(R.id.bus_data);// 竞价时间
			holder.bus_btn = (Button) convertView.findViewById(R.id.bus_btn);// 报价 查看详情
			holder.bus_wdzt = (TextView) convertView.findViewById(R.id.bus_wdzt);// 摸底状态
			holder.bus_bjzt = (TextView) convertView.findViewById(R.id.bus_bjzt);// 报价状态
			holder.bus_ck = (Button) convertView.findViewById(R.id.bus_ck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyBusTrade item = listItems.get(position);

		holder.bus_data.setText(item.getJJKSSJ());
		holder.bus_bdbh.setText("标的编号：" + item.getBDWBH());
		holder.bus_zt.setText(item.getBDWZT_ZW());
		holder.bus_name.setText(item.getBDWMC());
		// Both listeners are replaced on every bind, so a recycled row reports its current
		// position, not the one it was first built for.
		holder.bus_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);
			}
		});
		holder.bus_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jkckListener.ksbjListener(position);
			}
		});
		// The shape_topic_bm style with white text, and a hidden bus_ck, apply only when BDWZT is
		// "11" and Iszgxj is exactly "false". A null or any other value, such as BDWZT "12", takes
		// the shape_home_lx style.
		if ("11".equals(item.getBDWZT()) && "false".equals(item.getIszgxj())) {
			holder.bus_btn.setBackgroundResource(R.drawable.shape_topic_bm);
			holder.bus_btn.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.bus_btn.setText("我要报价");
			holder.bus_ck.setVisibility(View.GONE);
		} else {
			holder.bus_btn.setBackgroundResource(R.drawable.shape_home_lx);
			holder.bus_btn.setTextColor(mContext.getResources().getColor(R.color.tab_text));
			holder.bus_btn.setText("查看详情");
			// bus_ck is shown in the details branch only when ZZMSR is "1"; the quote branch
			// always hides it.
			if("1".equals(item.getZZMSR())){
				holder.bus_ck.setVisibility(View.VISIBLE);
			}else{
				holder.bus_ck.setVisibility(View.GONE);
			}
		}
		holder.bus_wdzt.setText(item.getJMRZTMC());
		holder.bus_bjzt.setText(item.getWDBJ());
		return convertView;
	}

	static class ViewHolder {
		public TextView bus_bdbh;// 标的编号
		public TextView bus_zt;// 状态
		public TextView bus_name;// 名字
		public TextView bus_data;// 时间
		public Button bus_btn;// 报价
		public TextView bus_wdzt;// 摸底状态
		public TextView bus_bjzt;// 报价状态
		public Button bus_ck; // 查看
	}
}
