/*
 * Binds BusProject items into rows showing a logo, title, number, prices, a counter badge and a
 * time line. The choice of captions depends first on switchType, which is set through
 * notifyDataSetChanged(String) and applies to every row. When switchType is not "2", the item's
 * style string picks the branch. Because rows are recycled, the branches set the visibility of
 * bus_time, bus_zt and bus_titlezxj explicitly so a previous row's state does not carry over.
 * Logos load through one shared BitmapUtils, and each ImageView's tag remembers the last address
 * requested for it.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BusProjectAdpater extends BaseAdapter {

	private Context mContext;
	private List<BusProject> listItems;
	/**
	 * Base64 of the text "200,200", added after an underscore to every logo address built in
	 * getView.
	 */
	private String img = new String(Base64.encodeBase64("200,200".getBytes()));
	/**
	 * Stays null until notifyDataSetChanged(String) is called, so rows start on the style-driven
	 * branch.
	 */
	private String switchType;

	public BusProjectAdpater(Context context, List<BusProject> list) {
		mContext = context;
		listItems = list;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public BusProject getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_busproject_item, null);
			holder.bus_proimg = (ImageView) view.findViewById(R.id.bus_proimg);
			holder.bus_time = (TextView) view.findViewById(R.id.bus_time);
			holder.bus_zt = (TextView) view.findViewById(R.id.bus_zt);
			holder.bus_cs = (TextView) view.findViewById(R.id.bus_cs);
			holder.bus_cp = (TextView) view.findViewById(R.id.bus_cp);

			holder.bus_title = (TextView) view.findViewById(R.id.bus_title);
			holder.bus_bh = (TextView) view.findViewById(R.id.bus_bh);
			holder.bus_jg = (TextView) view.findViewById(R.id.bus_jg);

			holder.bus_price = (TextView) view.findViewById(R.id.bus_price);
			holder.bus_type = (TextView) view.findViewById(R.id.bus_type);
			holder.bus_titlezxj= (TextView) view.findViewById(R.id.bus_titlezxj);

			holder.bus_count = (LinearLayout) view.findViewById(R.id.bus_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		BusProject mItem = listItems.get(position);

		if (!TextUtils.isNull(mItem.getLOGO())) {
			String imgPath = "https://assets.example" + mItem.getLOGO() + "_" + img+ ".jpg";
			// Loading is skipped when the recycled ImageView already carries this address as its
			// tag, so the same logo is not requested again on every scroll.
			if (!imgPath.equals(holder.bus_proimg.getTag())) {
				bitmapUtils.display(holder.bus_proimg, imgPath);
				holder.bus_proimg.setTag(imgPath);
			}
		} else {
			// Without a logo the placeholder is set and the old URL tag is cleared.
			holder.bus_proimg.setImageResource(R.mipmap.loading_failed_bd);
			holder.bus_proimg.setTag(null);
		}

		holder.bus_title.setText(mItem.getBDWMC());
		holder.bus_bh.setText(mItem.getBDWBH());
		holder.bus_zt.setText(mItem.getBDWZT_ZW());
		holder.bus_cp.setText(mItem.getPZH());

		// Both prices go through setRMB, which draws the leading currency sign smaller than the
		// amount.
		setRMB(holder.bus_price, "¥ " +TextUtils.formatMoney(mItem.getZGXJ()));
		// Made visible here because several style branches below hide it, and a recycled view may
		// arrive hidden from an earlier row.
		holder.bus_time.setVisibility(View.VISIBLE);
		// Mode "2" ignores style. It shows the starting price QSJ, the bidding start time and the
		// view count, and it hides the status text.
		if ("2".equals(switchType)) {
			setRMB(holder.bus_jg, "¥ " + TextUtils.formatMoney(mItem.getQSJ()));
			holder.bus_titlezxj.setVisibility(View.VISIBLE);

			// A formatWGCS result of "0" is shown as "--"; any other result is shown as it is.
			holder.bus_cs.setText("0".equals(TextUtils.formatWGCS(mItem.getWGCS())) ? "--"
					: TextUtils.formatWGCS(mItem.getWGCS()));
			
			holder.bus_time.setText("竞价开始时间：" + mItem.getJJKSSJ());
			holder.bus_count.setBackgroundResource(R.drawable.shape_bus_yellow);
			holder.bus_type.setText("次围观");
			holder.bus_zt.setVisibility(View.GONE);
		} else {
			// The current price ZXJG is shown unless the style is "zz" or TextUtils.isNullZreo
			// reports true for ZXJG; in those cases the starting price QSJ is used.
			if ("zz".equals(mItem.getStyle()) || TextUtils.isNullZreo(mItem.getZXJG())) {
				setRMB(holder.bus_jg, "¥ " + TextUtils.formatMoney(mItem.getQSJ()));
			} else {
				setRMB(holder.bus_jg, "¥ " + TextUtils.formatMoney(mItem.getZXJG()));
			}
			holder.bus_titlezxj.setVisibility(View.GONE);
			holder.bus_zt.setVisibility(View.VISIBLE);
			// A style that matches none of these branches leaves bus_cs, bus_type and the badge
			// background as the recycled view last had them.
			if ("wks".equals(mItem.getStyle())) {

				holder.bus_cs.setText("0".equals(TextUtils.formatWGCS(mItem.getWGCS())) ? "--"
						: TextUtils.formatWGCS(mItem.getWGCS()));
				
				holder.bus_time.setText("报名截止时间：" + mItem.getBMJZSJ());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_yellow);
				holder.bus_type.setText("次围观");
			} else if ("zbz".equals(mItem.getStyle())) {
				
				holder.bus_cs.setText("0".equals(TextUtils.formatWGCS(mItem.getWGCS())) ? "--"
								: TextUtils.formatWGCS(mItem.getWGCS()));
				
				holder.bus_time.setText("竞价开始时间：" + mItem.getJJKSSJ());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_yellow);
				holder.bus_type.setText("次围观");
			} else if ("jpz".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT());
				// A countdown at or below zero is written back into the item as 0, so the row
				// shows a zero duration. The value is multiplied by 1000 before
				// UtilDate.formatDuring.
				if (mItem.getDjs() <= 0) {
					mItem.setDjs(0);
				}
				holder.bus_time.setText("剩余时间：" + UtilDate.formatDuring(mItem.getDjs() * 1000));
				holder.bus_count.setBackgroundResource(R.drawable.shape_login_btn);
				holder.bus_type.setText("次报价");
			} else if ("cj".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT()); 
				holder.bus_time.setText("结束时间："+mItem.getSJJSRQ()+" "+mItem.getSJJSSJ());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_gray);
				holder.bus_type.setText("次报价");
			}else if ("lp".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT()); 
				holder.bus_time.setText("结束时间："+mItem.getSJJSRQ()+" "+mItem.getSJJSSJ());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_gray);
				holder.bus_type.setText("次报价");
			}else if ("zt".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT());
				holder.bus_count.setBackgroundResource(R.drawable.shape_login_btn); 
				holder.bus_time.setVisibility(View.GONE);
				holder.bus_type.setText("次报价");
			}else if ("zh".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT()); 
				holder.bus_count.setBackgroundResource(R.drawable.shape_login_btn); 
				holder.bus_time.setVisibility(View.GONE);
				holder.bus_type.setText("次报价");
			}else if ("ch".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_gray);
				holder.bus_type.setText("次报价");
				holder.bus_time.setVisibility(View.GONE);
			}else if ("zz".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_gray);
				holder.bus_type.setText("次报价");
				holder.bus_time.setVisibility(View.GONE);
			}else if ("rgjs".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_gray);
				holder.bus_type.setText("次报价");
				holder.bus_time.setVisibility(View.GONE);
			}else if ("qt".equals(mItem.getStyle())) {
				holder.bus_cs.setText(mItem.getCOUNT());
				holder.bus_count.setBackgroundResource(R.drawable.shape_bus_gray);
				holder.bus_type.setText("次报价");
				holder.bus_time.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Shrinks only the first character of money, the "¥" sign in this adapter's calls, to 10 dp
	 * through AbsoluteSizeSpan. The rest of the text keeps the TextView's own size.
	 */
	public void setRMB(TextView tv, String money) {
		Spannable span = new SpannableString(money);
		span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv.setText(span);
	}

	/**
	 * The mode is stored before the list is asked to rebind, so every visible row is redrawn under
	 * the new switchType.
	 */
	public void notifyDataSetChanged(String switchType) {
		this.switchType=switchType;
		this.notifyDataSetChanged();
	}

	/**
	 * Created in the constructor and shared by all rows for loading logos.
	 */
	private BitmapUtils bitmapUtils;

	static class ViewHolder {
		public TextView bus_cp;
		public TextView bus_bh;
		public TextView bus_title;
		public TextView bus_zt;
		public TextView bus_time;
		public TextView bus_type;
		public TextView bus_titlezxj;

		public TextView bus_jg;
		public TextView bus_cs;
		public TextView bus_price;
		public ImageView bus_proimg;
		public LinearLayout bus_count;
	}
}
