/*
 * Binds a list of RarePay records to payment rows. Each row shows the time as FSRQ and FSSJ, the
 * key id, a fixed payment-type label, and the amount. When CLJG is true, a confirm button opens
 * PayJKZFActivity for that record. Otherwise the row shows the JGSM result text in place of the
 * button.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.RarePay;
import com.evvirio.cbex.ui.avtivity.PayJKZFActivity;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

/**
 * 价款支付
 * 
 */
public class RatePayAdpater extends BaseAdapter {
	private Context mContext;
	private List<RarePay> listItems;

	public RatePayAdpater(Context mContext, List<RarePay> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public RarePay getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_mypay_item, null);
			holder.pay_bh = (TextView) view.findViewById(R.id.pay_bh);
			holder.pay_zflx = (TextView) view.findViewById(R.id.pay_zflx);
			holder.pay_je = (TextView) view.findViewById(R.id.pay_je);
			holder.pay_apply = (Button) view.findViewById(R.id.pay_apply);
			holder.pay_time = (TextView) view.findViewById(R.id.pay_time);
			holder.pay_jgsm = (TextView) view.findViewById(R.id.pay_jgsm);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RarePay pay = listItems.get(position);

		// Date and time are joined with one space.
		holder.pay_time.setText(pay.getFSRQ()+" "+pay.getFSSJ());
		holder.pay_bh.setText(pay.getKEYID());
		holder.pay_zflx.setText("价款支付");
		holder.pay_je.setText("￥" + TextUtils.readMoney(pay.getDDJE()));
		
		//处理结果
		if (pay.getCLJG()) {
			holder.pay_apply.setVisibility(View.VISIBLE);
			holder.pay_jgsm.setVisibility(View.GONE);
			holder.pay_apply.setText("确认付款");
			holder.pay_apply.setTextColor(Color.parseColor("#ffffff"));
			holder.pay_apply.setBackgroundResource(R.drawable.shape_login_btn);
			// The click listener is attached only in this branch, so hidden buttons on other rows
			// keep whatever listener they had before.
			holder.pay_apply.setOnClickListener(new DisFocusListener(position));
		} else {
			holder.pay_jgsm.setVisibility(View.VISIBLE);
			holder.pay_apply.setVisibility(View.GONE);
			holder.pay_jgsm.setText(pay.getJGSM());
		}
		return view;
	}

	static class ViewHolder {
		public TextView pay_time;
		public TextView pay_bh;
		public TextView pay_zflx;
		public TextView pay_je;
		public Button pay_apply;
		public TextView pay_jgsm;
	}
	
	/**
	 * 支付
	 */
	class DisFocusListener implements View.OnClickListener {
		private int position;
		private String keyid;
		private String ddmx;

		public DisFocusListener(int position) {
			this.position = position;
			RarePay pay = listItems.get(this.position);
			keyid = pay.getKEYID();
			ddmx = pay.getDDMX();
		}

		/**
		 * 价款支付
		 */
		@Override
		public void onClick(View v) {
			// Both values go to the payment screen as String extras named "keyid" and "ddmx".
			Intent intent = new Intent(mContext, PayJKZFActivity.class);
			intent.putExtra("keyid", keyid);
			intent.putExtra("ddmx", ddmx);
			mContext.startActivity(intent);
		}
	}
}
