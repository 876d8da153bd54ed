/*
 * Lists paid deposits and lets the user start a refund for rows whose EnableTK is "true". getView
 * labels the row button from EnableTK and BZJSQBZ, and attaches a DisFocusListener only to
 * refundable rows. A tap sends the deposit id and serial number to a server check. The JSON reply
 * chooses between the normal RefundActivity and an overdue path, in which onDialogBJ explains the
 * extra requirement and then opens OvertimeRefundActivity with the returned orderId.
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
import com.evvirio.cbex.bean.MySure;
import com.evvirio.cbex.person.assets.OvertimeRefundActivity;
import com.evvirio.cbex.person.assets.RefundActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.RefundDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySureAdpater extends BaseAdapter {

	private Context mContext;
	private List<MySure> listItems;

	/**
	 * Keeps the caller's list itself; the owner updates it and calls notifyDataSetChanged.
	 */
	public MySureAdpater(Context mContext, List<MySure> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MySure getItem(int position) {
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
		if (convertView == null) {
			vh = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_mysure_item, null);
			vh.sure_time = (TextView) view.findViewById(R.id.sure_time);
			vh.sure_title = (TextView) view.findViewById(R.id.sure_title);
			vh.sure_zflx = (TextView) view.findViewById(R.id.sure_zflx);
			vh.sure_price = (TextView) view.findViewById(R.id.sure_price);
			vh.sure_num = (TextView) view.findViewById(R.id.sure_num);
			vh.sure_apply = (Button) view.findViewById(R.id.sure_apply);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}

		MySure mySure = listItems.get(position);
		vh.sure_time.setText("付款时间：" + mySure.getFKSJ());
		vh.sure_title.setText(mySure.getTCMC());
		vh.sure_zflx.setText(mySure.getZFLX());
		vh.sure_price.setText("￥"
				+ TextUtils.formatMoney(mySure.getBZJ_YXF()));
		vh.sure_num.setText(mySure.getBDS());
		// Keeping the button unfocusable lets the ListView still deliver item clicks for the row
		// itself.
		vh.sure_apply.setFocusable(false);
		// EnableTK "true" makes the button clickable, with black text and a refund listener.
		// Otherwise the text is grey and the label comes from BZJSQBZ: "3" shows refunded, "5"
		// shows refund in progress, and any other value keeps the refund label.
		if (mySure.getEnableTK().equals("true")) {
			vh.sure_apply.setClickable(true);
			vh.sure_apply.setText("退保证金");
			vh.sure_apply.setTextColor(Color.parseColor("#000000"));
			vh.sure_apply.setOnClickListener(new DisFocusListener(position));
		} else {
			vh.sure_apply.setClickable(false);
			if (mySure.getBZJSQBZ().equals("3")) {
				vh.sure_apply.setTextColor(Color.parseColor("#b9b9b9"));
				vh.sure_apply.setText("已退款");
			} else if (mySure.getBZJSQBZ().equals("5")) {
				vh.sure_apply.setTextColor(Color.parseColor("#b9b9b9"));
				vh.sure_apply.setText("退款中");
			} else {
				vh.sure_apply.setTextColor(Color.parseColor("#b9b9b9"));
				vh.sure_apply.setText("退保证金");
			}
		}

		return view;
	}

	static class ViewHolder {
		public TextView sure_time;
		public TextView sure_title;
		public TextView sure_zflx;
		public TextView sure_price;
		public TextView sure_num;
		public Button sure_apply;
	}

	/**
	 * Computes the refund request fields once, at bind time, from the record at that position.
	 * When TCID is non-empty or XMID is empty, bzjbz is "1" and id is TCID; only with TCID empty
	 * and XMID non-empty are they "0" and XMID. For example, TCID "" and XMID "X1" give "0" and
	 * "X1".
	 */
	class DisFocusListener implements View.OnClickListener {
		private int position;
		MySure mySure;
		private String bzjbz;
		private String id;
		private String zflx;
		private String ywlsh;

		public DisFocusListener(int position) {
			this.position = position;
			mySure = listItems.get(this.position);
			zflx = mySure.getZFLX();
			ywlsh = mySure.getFID_LSH_ZR();
			if (!mySure.getTCID().equals("") || mySure.getXMID().equals("")) {
				bzjbz = "1";
				id = mySure.getTCID();
			} else {
				bzjbz = "0";
				id = mySure.getXMID();
			}
		}

		@Override
		public void onClick(View v) {
			// Adds the BZJ_YXF amount to the fields fixed in the constructor.
			generateSure(bzjbz, id, zflx, ywlsh, mySure.getBZJ_YXF());
		}
	}

	private void generateSure(final String bzjbz, final String id,
			final String zflx, final String ywlsh, final String bzj) {
		// Posts id, plus ywlsh as saveMoneySqh, together with the common parameters from
		// GlobalUtil.getParams to the overdue-check service, then routes on the reply.
		HttpUtils hu = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("id", id);
		params.addBodyParameter("saveMoneySqh", ywlsh);
		hu.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/outMoney/isOverdueBySqh", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(arg0.result);
							String msg;
							// A true "success" means the "object" field is parsed again as a JSON
							// string and its isOverdue flag picks the path. Otherwise the reply's
							// msg is shown as a toast. Parse errors are printed, and no screen
							// opens.
							if (obj.getBoolean("success")) {
								try {
									JSONObject object = new JSONObject(
											obj.getString("object"));
									if (object.getBoolean("isOverdue")) {
										onDialogBJ(object.getString("orderId"),
												bzj);
									} else {
										// Non-overdue refunds carry bzjbz, id, zflx and ywlsh to
										// RefundActivity; the amount is not passed on this path.
										Intent intent = new Intent(mContext,
												RefundActivity.class);
										intent.putExtra("bzjbz", bzjbz);
										intent.putExtra("id", id);
										intent.putExtra("zflx", zflx);
										intent.putExtra("ywlsh", ywlsh);
										mContext.startActivity(intent);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								msg = obj.getString("msg");
								SnackUtil.ShowToast(mContext, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * The deposit amount is forwarded to OvertimeRefundActivity as is.
	 */
	public void onDialogBJ(final String orderId, final String price) {
		// The dialog states that payment was more than 90 days ago and more information is needed.
		// Confirming opens OvertimeRefundActivity with the server's orderId; cancel does nothing.
		RefundDialog.Builder builder = new RefundDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setContent("该笔保证金距支付时间已超过90天，需要提供更多的信息才可退款");
		builder.setSingleButton("确定",
				new CustomDialogInterface.OnClickListenter() {
					@Override
					public void onClick(View v) {
						OvertimeRefundActivity
								.start(mContext, orderId, price);
					}
				});
		builder.setCancelButton("取消",
				new CustomDialogInterface.OnClickListenter() {
					@Override
					public void onClick(View v) {
					}
				});
		builder.create().show();
	}
}
