/*
 * Binds a list of BidList records to ListView rows. Row views are reused, and their child views
 * are cached in a ViewHolder stored as the view's tag. getView fills each row with title, number,
 * status, product name, a coloured price and a remaining-time line. It also switches badges and
 * the button's look from the record's fields and the logged-in user. A tap on the row button is
 * forwarded with the row position to the KSBJListenerInterface given to setKsbjListener, so that
 * listener must be set before rows are tapped.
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
import com.evvirio.cbex.bean.BidList;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BidCqzrAdpater extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so getCount and getView see later changes to this list once the adapter
	 * is notified.
	 */
	private List<BidList> listItems = null;
	private KSBJListenerInterface ksbjListener;

	public BidCqzrAdpater(Context mContext, List<BidList> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public BidList getItem(int position) {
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

		// A null convertView means no row is available for reuse: inflate one and look up its
		// children once. Recycled rows reuse the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_bidqczr_item,
					null);
			holder.bid_lx = (TextView) convertView
					.findViewById(R.id.bid_lx);
			holder.bid_bt = (TextView) convertView
					.findViewById(R.id.bid_bt);
			holder.bid_zt = (TextView) convertView
					.findViewById(R.id.bid_zt);
			holder.bid_xmmc = (TextView) convertView
					.findViewById(R.id.bid_xmmc);
			holder.bid_jg = (TextView) convertView
					.findViewById(R.id.bid_jg);
			holder.bid_me = (TextView) convertView
					.findViewById(R.id.bid_me);
			holder.bid_bh = (TextView) convertView
					.findViewById(R.id.bid_bh);
			holder.bid_sysj = (TextView) convertView
					.findViewById(R.id.bid_sysj);
			holder.bid_btn = (Button) convertView
					.findViewById(R.id.bid_btn);
			holder.bid_enroll = (TextView) convertView
					.findViewById(R.id.bid_enroll);
			holder.bid_correlation = (TextView) convertView
					.findViewById(R.id.bid_correlation);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BidList list = listItems.get(position);

		// Both branches set visibility because a recycled row keeps whatever state its previous
		// record left.
		if ("mnjj".equals(list.getJjms())) {
			holder.bid_lx.setVisibility(View.VISIBLE);
		} else {
			holder.bid_lx.setVisibility(View.GONE);
		}

		holder.bid_bt.setText(list.getJJMC());
		holder.bid_bh.setText(list.getBH());

		// A non-empty JYZT must be a parseable integer, or parseInt throws NumberFormatException.
		// For example, "400" shows 已结束, while "200", or a null or empty JYZT, shows the JYZTSM
		// text.
		if (!TextUtils.isNull(list.getJYZT())) {
			if (Integer.parseInt(list.getJYZT()) >= 390) {
				holder.bid_zt.setText("已结束");
			} else {
				holder.bid_zt.setText(list.getJYZTSM());
			}
		} else {
			holder.bid_zt.setText(list.getJYZTSM());
		}

		// Only a record with style "jpz" and BMZT "1" gets the 我要报价 button, and then both badges
		// are hidden. Any other record gets 查看详情, and BSC picks the badge: "0" shows enroll, "1"
		// shows correlation, anything else shows neither.
		if (("jpz".equals(list.getStyle()) && "1".equals(list.getBMZT()))) {
			holder.bid_btn.setText("我要报价");
			holder.bid_btn.setTextColor(mContext.getResources().getColor(
					R.color.quick_r));
			holder.bid_btn.setBackgroundResource(R.drawable.shape_login_edit2);

			holder.bid_correlation.setVisibility(View.GONE);
			holder.bid_enroll.setVisibility(View.GONE);

		} else {
			holder.bid_btn.setText("查看详情");
			holder.bid_btn.setTextColor(mContext.getResources().getColor(
					R.color.tab_nom));
			holder.bid_btn
					.setBackgroundResource(R.drawable.shape_tuikuan_gray);
			if ("0".equals(list.getBSC())) {
				holder.bid_enroll.setVisibility(View.VISIBLE);
				holder.bid_correlation.setVisibility(View.GONE);
			} else if ("1".equals(list.getBSC())) {
				holder.bid_correlation.setVisibility(View.VISIBLE);
				holder.bid_enroll.setVisibility(View.GONE);
			} else {
				holder.bid_correlation.setVisibility(View.GONE);
				holder.bid_enroll.setVisibility(View.GONE);
			}

		}

		holder.bid_xmmc.setText(list.getCPMC());

		// The bid_me badge marks records whose KHH equals the logged-in user's khh. getKhh() must
		// not return null here.
		if (Global.getInstance().getUser(mContext).getKhh().equals(list.getKHH())) {
			holder.bid_me.setVisibility(View.VISIBLE);
		} else {
			holder.bid_me.setVisibility(View.GONE);
		}

		// Jgbh must be a numeric string; null or non-numeric text throws before the row is
		// finished.
		long jgbh = Long.parseLong(list.getJgbh());

		// Green when COUNT is "0" or ZGJ is null or zero by isNullZreo. Otherwise the sign of jgbh
		// decides: for example, COUNT "3", ZGJ "100" and jgbh -5 give quick_r, and jgbh 2 gives
		// quick_y.
		if ("0".equals(list.getCOUNT()) || TextUtils.isNullZreo(list.getZGJ())) {
			holder.bid_jg.setTextColor(mContext.getResources().getColor(
					R.color.quick_g));
		} else {
			if (jgbh <= 0) {
				holder.bid_jg.setTextColor(mContext.getResources().getColor(
						R.color.quick_r));
			} else {
				holder.bid_jg.setTextColor(mContext.getResources().getColor(
						R.color.quick_y));
			}
		}

		// The price shown is ZGJ, or ZDBJ when ZGJ is null or zero. A non-empty ZW switches to
		// formatZWCQJG with ZW. XSBQ "1" passes true to either formatter.
		if (TextUtils.isNullZreo(list.getZGJ())) {
			if (StringUtil.isNull(list.getZW())) {
				holder.bid_jg.setText(TextUtils.formatCQJG(
						"1".equals(list.getXSBQ()), list.getZDBJ()));
			} else {
				holder.bid_jg.setText(TextUtils.formatZWCQJG(list.getZW(),
						"1".equals(list.getXSBQ()), list.getZDBJ()));
			}
		} else {
			if (StringUtil.isNull(list.getZW())) {
				holder.bid_jg.setText(TextUtils.formatCQJG(
						"1".equals(list.getXSBQ()), list.getZGJ()));
			} else {
				holder.bid_jg.setText(TextUtils.formatZWCQJG(list.getZW(),
						"1".equals(list.getXSBQ()), list.getZGJ()));
			}
		}

		// STAMP must also be numeric. The text is only kept for a positive stamp; 0 or negative
		// clears the line.
		long stamp = Long.parseLong(list.getSTAMP());
		holder.bid_sysj.setText("剩余时间:" + UtilDate.formatDuring(stamp));

		if (stamp <= 0) {
			holder.bid_sysj.setText("");
		} else {
			holder.bid_sysj.setText("剩余时间:" + UtilDate.formatDuring(stamp));
		}

		// A focusable button inside a ListView row would take focus and stop the row's own item
		// clicks.
		holder.bid_btn.setFocusable(false);

		// A new listener is attached on every bind, so a recycled view reports its current
		// position rather than the one it was first created for.
		holder.bid_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ksbjListener.ksbjListener(position);

			}
		});

		return convertView;
	}

	private void generateDetail(String dp_id, String jjcc) {

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("id", dp_id);
		params.addBodyParameter("jjcc", jjcc);

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/jjs/app_detail",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						try {
							JSONObject obj = new JSONObject(response.result);

							if (!obj.getBoolean("success")
									&& !"YZP".equals(obj.getString("code"))) {
								if ("WQ".equals(obj.getString("code"))) {

									JSONObject objh = new JSONObject(
											obj.getString("object"));

									JSONObject bidInfo = new JSONObject(
											objh.getString("bidInfo"));

									if ("1D".equals(bidInfo.getString("CLASS"))) {

									}

								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * One instance per inflated row, kept as that row view's tag.
	 */
	static class ViewHolder {
		public TextView bid_bt;
		public TextView bid_zt;
		public TextView bid_xmmc;
		public TextView bid_jg;
		public TextView bid_me;
		public TextView bid_lx;
		public TextView bid_bh;
		public TextView bid_sysj;
		public Button bid_btn;
		public TextView bid_enroll;
		public TextView bid_correlation;
	}
}
