/*
 * Binds a list of Trade records to rows of layout_lasttrade_item, one row per element in list
 * order. getView reuses rows through a ViewHolder kept in the view's tag. It fills the logo, end
 * time, title, number, and the price and fee formatted by TextUtils.readMoney, and maps the
 * numeric CJZT status to a label. The selection image appears only for status 1 items whose check
 * result is "true". Clicks on lay_intent are forwarded by position to the listener from
 * setKsbjListener, which must be set before any row is clicked.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**产权最后交易适配器
 */
public class LastTradeAdpater extends BaseAdapter {

	private Context mContext;
	private List<Trade> listItems;
	private BitmapUtils bitmapUtils;
	private KSBJListenerInterface ksbjListener;
	private ListView listView;
	/**
	 * Base64 text of the literal "200,200", computed once per adapter and appended after an
	 * underscore to every logo URL.
	 */
	private String img = new String(Base64.encodeBase64("200,200".getBytes()));
	
	
	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	/**
	 * listItems is held by reference, not copied, so later changes to it appear after
	 * notifyDataSetChanged; the ListView is only read back for its checked state.
	 */
	public LastTradeAdpater(Context mContext, List<Trade> listItems, ListView listView) {
		this.mContext = mContext;
		this.listItems = listItems;
		this.listView = listView;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Trade getItem(int position) {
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
			convertView = View.inflate(mContext, R.layout.layout_lasttrade_item, null);
			holder.last_sysj = (TextView) convertView.findViewById(R.id.last_sysj);
			holder.last_lx = (TextView) convertView.findViewById(R.id.last_lx);
			holder.last_title = (TextView) convertView.findViewById(R.id.last_title);
			holder.last_bh = (TextView) convertView.findViewById(R.id.last_bh);
			holder.last_price = (TextView) convertView.findViewById(R.id.last_price);
			holder.last_fwf = (TextView) convertView.findViewById(R.id.last_fwf);
			holder.last_img = (ImageView) convertView.findViewById(R.id.last_img);
			holder.last_select = (ImageView) convertView.findViewById(R.id.last_select);
			holder.lay_intent = (LinearLayout) convertView.findViewById(R.id.lay_intent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Trade trade = listItems.get(position);
		// Reset to GONE so each row starts hidden; only status 1 with check result "true" makes it
		// visible again below.
		holder.last_select.setVisibility(View.GONE);
		// Only an exactly empty logo string gets the placeholder; any other value is joined into
		// the URL as host + logo + "_" + img + ".jpg".
		if("".equals(trade.getF_XMLOGO())){
			holder.last_img.setImageResource(R.mipmap.loading_failed_bd);
		}else{
			bitmapUtils.display(holder.last_img, "https://images.example"+trade.getF_XMLOGO()+"_"+img+".jpg");
		}
		holder.last_sysj.setText( "结束时间："+ trade.getJSSJ());
		holder.last_title.setText(trade.getBDWMC());
		holder.last_bh.setText(trade.getXMBH());
		holder.last_price.setText("￥"+ TextUtils.readMoney(trade.getCJJE()));
		holder.last_fwf.setText("(服务费：￥"+ TextUtils.readMoney(trade.getSXF()) +")");
		// A focusable child inside a ListView row stops the row itself from receiving item clicks,
		// so this clickable area is kept non-focusable.
		holder.lay_intent.setFocusable(false);
		// A new listener is attached on every bind, so a recycled row reports its current
		// position, not the one it was created for.
		holder.lay_intent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ksbjListener.ksbjListener(position);

			}
		});

		// CJZT must be a decimal integer string, or parseInt throws NumberFormatException. Status
		// 1 also checks CLASS "0A" to choose between two waiting-for-payment texts.
		switch (Integer.parseInt(trade.getCJZT())) {
		case 1:
			if ("0A".equals(trade.getCLASS())) {
				holder.last_lx.setText("待专场所有标的竞拍结束后付款");
			} else {
				holder.last_lx.setText("等待付款");
			}
			if (trade.getCheckResult().equals("true")) {
				holder.last_select.setVisibility(View.VISIBLE);
			} else {
				holder.last_select.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.last_lx.setText("成交确认");
			break;
		case 3:
			holder.last_lx.setText("超时违约");
			break;
		case 4:
			holder.last_lx.setText("价款支付成功");
			break;
		case 5:
			holder.last_lx.setText("已交割");
			break;
		case 6:
			holder.last_lx.setText("受让方违约");
			break;
		case 7:
			holder.last_lx.setText("转让方违约");
			break;
		}

		// The pressed or unpressed image follows the ListView's own checked state for this
		// position, not a field of Trade.
		if (listView.isItemChecked(position)) {
			holder.last_select.setImageResource(R.mipmap.pay_press);
		} else {
			holder.last_select.setImageResource(R.mipmap.pay_unpress);
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView last_sysj;
		public TextView last_lx;
		public TextView last_title;
		public TextView last_bh;
		public TextView last_price;
		public TextView last_fwf;
		public ImageView last_img;
		public ImageView last_select;
		public LinearLayout lay_intent;
	}
}
