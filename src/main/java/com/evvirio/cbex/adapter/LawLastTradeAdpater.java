/*
 * Binds Trade records to layout_lasttrade_item rows, reusing row views through a ViewHolder stored
 * in each view's tag. The title comes from XMMC, and CJJE and SXF are shown as raw strings without
 * money formatting. The status text is the supplied CJZTMC name rather than a mapped code. For
 * every item, the check result decides whether the selection image is visible. Clicks on
 * lay_intent are forwarded by position to the listener from setKsbjListener.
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
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**诉讼，担保，查封最后交易适配器
 */
public class LawLastTradeAdpater extends BaseAdapter {

	private Context mContext;
	private List<Trade> listItems;
	private BitmapUtils bitmapUtils;
	private KSBJListenerInterface ksbjListener;
	private ListView listView;
	/**
	 * Base64 of the literal "200,200", placed after an underscore in each logo URL.
	 */
	private String img = new String(Base64.encodeBase64("200,200".getBytes()));
	
	
	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	public LawLastTradeAdpater(Context mContext, List<Trade> listItems, ListView listView) {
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
		holder.last_select.setVisibility(View.GONE);
		// Only an exactly empty logo gets the placeholder; any other value, null included, is
		// concatenated into the image URL as text.
		if("".equals(trade.getF_XMLOGO())){
			holder.last_img.setImageResource(R.mipmap.loading_failed_bd);
		}else{
			bitmapUtils.display(holder.last_img, "https://images.example"+trade.getF_XMLOGO()+"_"+img+".jpg");
		}
		holder.last_sysj.setText( "结束时间"+ trade.getJSSJ());
		holder.last_title.setText(trade.getXMMC());
		holder.last_bh.setText(trade.getXMBH());
		// Amounts are shown as received, with only the currency sign and the fee wrapper added.
		holder.last_price.setText("￥"+ trade.getCJJE());
		holder.last_fwf.setText("(服务费：￥"+ trade.getSXF() +")");
		// A focusable child in a ListView row blocks the row's own item clicks, so this area stays
		// non-focusable.
		holder.lay_intent.setFocusable(false);
		holder.lay_intent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Requires setKsbjListener to have been called first; the position is the one
				// captured at this bind, which is refreshed on every getView.
				ksbjListener.ksbjListener(position);

			}
		});
		holder.last_lx.setText(trade.getCJZTMC());
		// getCheckResult() must not be null; only the exact text "true" shows the selection image.
		if (trade.getCheckResult().equals("true")) {
			holder.last_select.setVisibility(View.VISIBLE);
		} else {
			holder.last_select.setVisibility(View.GONE);
		}
		// The pressed or unpressed image depends on the ListView's checked state at this position.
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
