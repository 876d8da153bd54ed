/*
 * Binds a list of Order beans to order rows and decides, row by row, which of a status label, a
 * tip icon and an action button appear and what that button does. getView sorts each order into
 * one of two branches: "JP" orders with a nonzero FID_YWPH, and all others. The click handler
 * repeats the same test, so the button's label and its action stay in step. Each row nests a
 * HotListView fed by a fresh OrderListAdpater that holds the order's detail list. Taps either go
 * out through the LawListener and SFListener callbacks the owner sets, or open payment screens and
 * dialogs here.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Order;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.PayOrderActivity;
import com.evvirio.cbex.ui.lawsuit.PayBZJLawActivity;
import com.evvirio.cbex.ui.minibus.PayPCDActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.FYMDialog;
import com.evvirio.cbex.view.dialog.PayConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdpater extends BaseAdapter {

	private Context mContext;
	private List<Order> listItems;
	/**
	 * Receives the order when a tap on the button in a non-JP row matches none of the payment
	 * rules in the click handler.
	 */
	private LawListener lawListener;
	/**
	 * Receives the type string reported by taps inside the nested OrderListAdpater rows.
	 */
	private SFListener sfpmListener;
	private KSBJListenerInterface ksbjListener;

	public interface LawListener {
		public void onLawTap(Order order);
	}

	public interface SFListener {
		public void onSFTap(String type);
	}

	public void setSfpmListener(SFListener sfpmListener) {
		this.sfpmListener = sfpmListener;
	}

	public void setLawListener(LawListener lawListener) {
		this.lawListener = lawListener;
	}

	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	/**
	 * Keeps the caller's list itself, so the owner changes that list and calls
	 * notifyDataSetChanged to refresh.
	 */
	public MyOrderAdpater(Context mContext, List<Order> listItems,
			ListView orderlistview) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Order getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		View view;
		// Child views are looked up only when a row view is first inflated; recycled views reuse
		// the ViewHolder stored as their tag. Each branch below therefore sets visibilities
		// explicitly, or a recycled row would keep the previous order's state.
		if (convertView == null) {
			vh = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_myorder_item, null);
			vh.order_sysj = (TextView) view.findViewById(R.id.order_sysj);
			vh.order_ddbh = (TextView) view.findViewById(R.id.order_ddbh);
			vh.order_yfje = (TextView) view.findViewById(R.id.order_yfje);
			vh.order_zt = (TextView) view.findViewById(R.id.order_zt);
			vh.order_ze = (TextView) view.findViewById(R.id.order_ze);
			vh.order_fym = (ImageView) view.findViewById(R.id.order_fym);
			vh.order_zf = (Button) view.findViewById(R.id.order_zf);
			vh.orderlistview = (HotListView) view
					.findViewById(R.id.orderlistview);
			vh.rel_tit = (RelativeLayout) view.findViewById(R.id.rel_tit);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}
		final Order order = listItems.get(position);
		// Marks the JP branch and is passed to the nested OrderListAdpater.
		boolean isLJCZ = false;
		// JP orders with a nonzero FID_YWPH show TotalMoney and hide the title bar; every other
		// order shows FID_FSJE with the title bar visible.
		if ("JP".equals(order.getFID_CLASS()) && !(order.getFID_YWPH() == 0)) {
			isLJCZ = true;
			vh.order_yfje.setText("￥"
					+ TextUtils.readMoney(order.getTotalMoney()));
			vh.rel_tit.setVisibility(View.GONE);
			if ("true".equals(order.getFID_QRZFFLAG())) {
				vh.order_fym.setVisibility(View.GONE);
				vh.order_zt.setVisibility(View.GONE);
				vh.order_ze.setVisibility(View.GONE);
				vh.order_zf.setVisibility(View.VISIBLE);
				vh.order_zf.setText("确认付款");
			} else {
				vh.order_ze.setVisibility(View.GONE);
				vh.order_fym.setVisibility(View.GONE);
				vh.order_zf.setVisibility(View.GONE);
				vh.order_zt.setVisibility(View.VISIBLE);
				vh.order_zt.setText(order.getFID_ZT_ZH());

				// With no confirm flag, the same button becomes a details button when
				// PcdDetailButton is "show"; the click handler checks this flag to open the detail
				// URL instead of the payment screen.
				if ("show".equals(order.getPcdDetailButton())) {
					vh.order_zf.setText("查看详情");
					vh.order_zf.setVisibility(View.VISIBLE);
				}
				// The tip icon shows only when ButtonDontCheckTips holds a message; tapping it
				// shows that message through failureBM.
				if(!TextUtils.isNull(order.getButtonDontCheckTips())){
					vh.order_fym.setVisibility(View.VISIBLE);
				}else{
					vh.order_fym.setVisibility(View.GONE);
				}
			}
		} else {
			vh.order_yfje.setText("￥"
					+ TextUtils.readMoney(order.getFID_FSJE()));
			vh.rel_tit.setVisibility(View.VISIBLE);
			vh.order_ze.setVisibility(View.GONE);
			// Outside the JP branch, the confirm-payment button needs FID_QRZFFLAG "true" and a
			// class other than "1D"; a flagged "1D" order falls through to the class and status
			// test below.
			if ("true".equals(order.getFID_QRZFFLAG())
					&& !"1D".equals(order.getFID_CLASS())) {
				vh.order_fym.setVisibility(View.GONE);
				vh.order_zt.setVisibility(View.GONE);
				vh.order_zf.setVisibility(View.VISIBLE);
				vh.order_zf.setText("确认付款");
			} else {
				// Classes "1E", "PC", "FY" and "QT" still get the payment button when FID_ZT is
				// "1" or "3". For example, class "PC" with status "3" shows the button, while
				// status "2" shows the FID_ZT_ZH label instead.
				if (("1E".equals(order.getFID_CLASS()) || "PC"
						.equals(order.getFID_CLASS())
						|| "FY".equals(order.getFID_CLASS()) || "QT"
							.equals(order.getFID_CLASS()))
						&& ("3".equals(order.getFID_ZT()) || "1".equals(order
								.getFID_ZT()))) {
					vh.order_fym.setVisibility(View.GONE);
					vh.order_zt.setVisibility(View.GONE);
					vh.order_zf.setVisibility(View.VISIBLE);
					vh.order_zf.setText("确认付款");
				} else {
					vh.order_zf.setVisibility(View.GONE);
					vh.order_zt.setVisibility(View.VISIBLE);
					vh.order_zt.setText(order.getFID_ZT_ZH());

					if(!TextUtils.isNull(order.getButtonDontCheckTips())){
						vh.order_fym.setVisibility(View.VISIBLE);
					}else{
						vh.order_fym.setVisibility(View.GONE);
					}
					
				}
			}
		}
		vh.order_sysj.setText(order.getCJRQGS()+" "+order.getFID_CJSJ());
		vh.order_ddbh.setText(order.getFID_ORDERS());
		// A new detail list and adapter are built on every bind, so nested rows never carry items
		// over from a recycled row. The list is filled after setAdapter, and notifyDataSetChanged
		// makes the nested view pick those items up.
		List myXQList = new ArrayList();
		final OrderListAdpater orderListAdpater = new OrderListAdpater(mContext, myXQList, isLJCZ,order.getCJRQGS()+" "+order.getFID_CJSJ(),order.getBmfztInfo());
		orderListAdpater.setSfpmListener(new com.evvirio.cbex.adapter.OrderListAdpater.SFListener() {
			@Override
			public void onTap(String type) {
				sfpmListener.onSFTap(type);
			}
		});
		orderListAdpater.setType(order.getFID_CLASS());

		vh.orderlistview.setAdapter(orderListAdpater);
		myXQList.addAll(order.getMyXQList());
		orderListAdpater.notifyDataSetChanged();

		vh.order_fym.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				failureBM(order.getButtonDontCheckTips(),mContext);
			}
		});

		vh.order_zf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs only when GlobalUtil.isDoubleClick returns true.
				if (GlobalUtil.isDoubleClick()) {
					// Same JP test as in binding. A details-labelled button opens BaseWebActivity
					// with PcdDetailButtonUrl; otherwise PayPCDActivity gets FID_YWPH as a string
					// and an empty second argument.
					if ("JP".equals(order.getFID_CLASS())
							&& !(order.getFID_YWPH() == 0)) {
						if ("show".equals(order.getPcdDetailButton())) {
							BaseWebActivity.start(mContext, "详情",
									order.getPcdDetailButtonUrl());
						} else {
							PayPCDActivity.start(mContext, order.getFID_YWPH() + "", "");
						}
					} else {
						// When the user's FID_JGBZ passes this check, payment goes through the
						// onDialogPay confirmation. Otherwise the "1E" rule opens
						// PayBZJLawActivity directly, and every remaining order goes to
						// lawListener.
						if ("1".endsWith(Global.getInstance().getUser()
								.getFID_JGBZ())) {
							onDialogPay(order);
						} else if ("1E".equals(order.getFID_CLASS()) && ("3".equals(order.getFID_ZT()) || "1".equals(order.getFID_ZT())) && "4".equals(order.getMyXQList().get(0).getFID_YWLX())) {
							PayBZJLawActivity.start(mContext, order.getMyXQList().get(0).getFID_CPDM(), order.getMyXQList().get(0).getFID_YWLX());
						} else {
							lawListener.onLawTap(order);
						}
					}
				}
			}
		});

		return view;
	}
	
	/** 弹出温馨提示 */
	public void failureBM(String msg,Context mContext){
		// Builds a dialog with one button and the given message; that button's handler is empty.
		FYMDialog.Builder builder = new FYMDialog.Builder(mContext);
		builder.setTitle("温馨提示");
		builder.setContent(msg);
		builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		builder.create().show();
	}

	/**
	 * Shows a confirm/cancel dialog before paying. On confirm it applies the same "1E" rule as the
	 * row click and otherwise starts PayOrderActivity with the whole Order as the "order" extra,
	 * which requires Order to be storable in an Intent. Cancel does nothing.
	 */
	public void onDialogPay(final Order order) {
		PayConfirmDialog.Builder builder = new PayConfirmDialog.Builder(
				mContext);
		builder.setSingleButton("确定",
				new CustomDialogInterface.OnClickListenter() {
					@Override
					public void onClick(View v) {
						if (GlobalUtil.isDoubleClick()) {
						if ("1E".equals(order.getFID_CLASS()) && ("3".equals(order.getFID_ZT()) || "1".equals(order.getFID_ZT())) && "4".equals(order.getMyXQList().get(0).getFID_YWLX())) {
							PayBZJLawActivity.start(mContext, order.getMyXQList().get(0).getFID_CPDM(), order.getMyXQList().get(0).getFID_YWLX());
						} else {
							Intent intent = new Intent(mContext,
									PayOrderActivity.class);
							intent.putExtra("order", order);
							mContext.startActivity(intent);
						}

					}
				}});
		builder.setCancelButton("取消",
				new CustomDialogInterface.OnClickListenter() {
					@Override
					public void onClick(View v) {
					}
				});
		builder.create().show();
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		public TextView order_sysj;
		public TextView order_ddbh;
		public TextView order_yfje;
		public TextView order_zt;
		public TextView order_ze;
		public ImageView order_fym;
		public Button order_zf;
		public HotListView orderlistview;
		public RelativeLayout rel_tit;
	}

}
