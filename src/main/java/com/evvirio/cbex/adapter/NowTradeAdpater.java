/*
 * Binds live Trade records to layout_nowtrade_item rows: logo and title, current and own price,
 * the increment button, item number and remaining time. The image source and the title field
 * depend on getJylx(). A URL kept as the ImageView tag avoids restarting a load for a view that
 * already shows it. A click on the increment button reports the row position to the
 * KSBJListenerInterface given to setKsbjListener, which must be set before any click because
 * onClick calls it directly.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 正在交易适配器
 */
public class NowTradeAdpater extends BaseAdapter {
	private Context mContext;
	private List<Trade> listItems;
	private CountDownTimer countDownTimer;
	private BitmapUtils bitmapUtils;
	private KSBJListenerInterface ksbjListener;
	/**
	 * Base64 of the literal "200,200", used as the suffix for F_XMLOGO URLs.
	 */
	private String img = new String(Base64.encodeBase64("200,200".getBytes()));
	/**
	 * Path prefix used only for "sszc" items, whose logo file is named by SSBDID.
	 */
	private String logoPath = "/LbFiles/bdtp_logo_app/";

	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	public NowTradeAdpater(Context mContext, List<Trade> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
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
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View view = null;

		if (convertView == null) {
			vh = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_nowtrade_item, null);
			vh.trd_title = (TextView) view.findViewById(R.id.trd_title);
			vh.trd_sysj = (TextView) view.findViewById(R.id.trd_sysj);
			vh.trd_price = (TextView) view.findViewById(R.id.trd_price);
			vh.trd_jjfd = (Button) view.findViewById(R.id.trd_jjfd);
			vh.trd_wdjj = (TextView) view.findViewById(R.id.trd_wdjj);
			vh.trd_xmbh = (TextView) view.findViewById(R.id.trd_xmbh);
			vh.trd_img=(ImageView) view.findViewById(R.id.trd_img);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		Trade trade = listItems.get(position);

		/**
		 * 标的名称、标的图片
		 */
		if("sszc".equals(trade.getJylx())){
			// For "sszc" the URL is host, logoPath, SSBDID and ".jpg", and the title is XMMC.
			// Other types use F_XMLOGO with the encoded suffix and the BDWMC title.
			String url= "https://otc.exchange.example"+logoPath + trade.getSSBDID() + ".jpg";
			// Comparing with the tag skips display when a recycled view already holds this URL, so
			// scrolling back does not reload it.
			if(!url.equals(vh.trd_img.getTag())){
				bitmapUtils.display(vh.trd_img, url);
				vh.trd_img.setTag(url);
			}
			vh.trd_title.setText(trade.getXMMC());
		}else{
			if (trade.getF_XMLOGO() != null) {
				String url= "https://otc.exchange.example" + trade.getF_XMLOGO() + "_" + img + ".jpg";
				if(!url.equals(vh.trd_img.getTag())){
					bitmapUtils.display(vh.trd_img, url);
					vh.trd_img.setTag(url);
				}
			}else{
				vh.trd_img.setImageResource(R.mipmap.loading_failed_bd);
			}
			vh.trd_title.setText(trade.getBDWMC());
		}



		/**
		 * 实时价格
		 */

		vh.trd_price.setText("￥" + TextUtils.readMoney(trade.getWTJE()));
		// Jgbh is parsed as a long: zero or less colours the price quick_r, and anything above
		// zero colours it quick_y. A non-numeric value throws NumberFormatException.
		if (Long.parseLong(trade.getJgbh()) <= 0) {
			vh.trd_price.setTextColor(mContext.getResources().getColor(
					R.color.quick_r));
		} else {
			vh.trd_price.setTextColor(mContext.getResources().getColor(
					R.color.quick_y));
		}

		/**
		 * 我的价格
		 */
		vh.trd_wdjj.setText("￥" + TextUtils.readMoney(trade.getWTJE1()));

		/**
		 * 加价幅度
		 */
		DecimalFormat decimalFormat = new DecimalFormat("####.####");
		// The pattern keeps up to four decimals and drops trailing zeros, so 50.0 prints "+50" and
		// 0.125 prints "+0.125".
		vh.trd_jjfd.setText("+" + decimalFormat.format(trade.getJJFD()));

		/**
		 * 标的编号
		 */
		if (TextUtils.isNull(trade.getXMBH())) {
			vh.trd_xmbh.setText("");
		} else {
			vh.trd_xmbh.setText("(" + trade.getXMBH() + ")");
		}

		/**
		 * 剩余时间
		 */
		long t = Long.parseLong(trade.getSYSJ()) * 1000L;
		// SYSJ is in seconds and is scaled to milliseconds for formatDuring; for example, "90"
		// becomes 90000. The countdown appears only for style jpz, zt shows the pause text, and
		// any other style shows the end text.
		if ("jpz".equals(trade.getStyle())) {// 竞拍中
			vh.trd_sysj.setText("剩余时间：" + UtilDate.formatDuring(t));
		}else if("zt".equals(trade.getStyle())){
			vh.trd_sysj.setText("暂停");
		}else {
			vh.trd_sysj.setText("结束");
		}

		/**
		 * 加价
		 */
		vh.trd_jjfd.setFocusable(false);
		// A new listener is attached on every bind so a recycled button always reports the current
		// position.
		vh.trd_jjfd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				ksbjListener.ksbjListener(position);
			}
		});

		return view;
	}

	static class ViewHolder {
		public TextView trd_title, trd_xmbh, trd_wdjj, trd_sysj, trd_price;
		public Button trd_jjfd;
		public ImageView trd_img;
	}

}
