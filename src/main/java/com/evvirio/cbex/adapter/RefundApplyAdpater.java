/*
 * Lists DzswOrder refund entries in layout_refund_item rows, showing the refund amount, order id,
 * status name, date and time, with a checkbox icon and an expand arrow. Each row reflects two
 * flags on its order: isFlag for the checkbox and isShow for the expandable section. The adapter
 * never changes these flags itself. Taps on the select area and the show area go to the two
 * KSBJListenerInterface callbacks with the row position, leaving any change of state to those
 * callbacks.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.DzswOrder;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

public class RefundApplyAdpater extends BaseAdapter {
	/**
	 * Called with the row position when the select area is tapped. It must be set through
	 * setKsbjListener before any such tap, since the click handler calls it without a null check.
	 */
	private KSBJListenerInterface ksbjListener;
	/**
	 * Same callback type, called with the row position when the show area is tapped; set through
	 * setShowListener before that tap.
	 */
	private KSBJListenerInterface showListener;
	private Context mContext;
	private List<DzswOrder> listItems;
	
	public RefundApplyAdpater(Context mContext,
			List<DzswOrder> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}
	public void setKsbjListener(KSBJListenerInterface ksbjListener){
		this.ksbjListener = ksbjListener;
	}
	public void setShowListener(KSBJListenerInterface showListener){
		this.showListener = showListener;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public DzswOrder getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated and its ten views looked up only when convertView is null. Otherwise
		// the holder saved in the tag is reused.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_refund_item, null);
			holder.re_selectimg = (ImageView) convertView.findViewById(R.id.re_selectimg);
			holder.re_showimg = (ImageView) convertView.findViewById(R.id.re_showimg);
			holder.re_je = (TextView) convertView.findViewById(R.id.re_je);
			holder.re_bh = (TextView) convertView.findViewById(R.id.re_bh);
			holder.re_zt = (TextView) convertView.findViewById(R.id.re_zt);
			holder.re_rq = (TextView) convertView.findViewById(R.id.re_rq);
			holder.re_sj = (TextView) convertView.findViewById(R.id.re_sj);
			holder.re_select = (LinearLayout) convertView.findViewById(R.id.re_select);
			holder.re_show= (LinearLayout) convertView.findViewById(R.id.re_show);
			holder.re_hide= (LinearLayout) convertView.findViewById(R.id.re_hide);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		DzswOrder order = listItems.get(position);
		
		holder.re_je.setText(TextUtils.readMoney(order.getTkje()));
		holder.re_bh.setText(order.getOrderid());
		holder.re_zt.setText(order.getZt_mc());
		holder.re_rq.setText(UtilDate.upDay(order.getBdrq()));
		holder.re_sj.setText(order.getBdsj());
		// isShow true shows the down arrow and makes re_hide visible. False shows the up arrow and
		// collapses re_hide with GONE, so it takes no space.
		if(order.isShow()){
			holder.re_showimg.setImageResource(R.mipmap.pcd_icon_arrow_down);
			holder.re_hide.setVisibility(LinearLayout.VISIBLE);;
		}else{
			holder.re_showimg.setImageResource(R.mipmap.pcd_icon_arrow_up);
			holder.re_hide.setVisibility(LinearLayout.GONE);;
		}
		// isFlag true shows the focused checkbox image and false shows agreement_cannel. Both
		// branches set an image, so a recycled row does not keep the previous row's icon.
		if(order.isFlag()){
			holder.re_selectimg.setImageResource(R.mipmap.material_icon_checkbox_focus);
		}else{
			holder.re_selectimg.setImageResource(R.mipmap.agreement_cannel);
		}

		// Listeners are recreated on every bind, so a recycled row reports its current position
		// rather than the one it had before.
		holder.re_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);
			}
		});
		holder.re_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showListener.ksbjListener(position);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the two images, five texts and three clickable or collapsible layouts of one row.
	 */
	static class ViewHolder {
		public ImageView re_selectimg;
		public ImageView re_showimg;
		public TextView re_je ;
		public TextView re_bh ;
		public TextView re_zt ;
		public TextView re_rq;
		public TextView re_sj;
		public LinearLayout re_select ;
		public LinearLayout re_show;
		public LinearLayout re_hide;
	}
}
