/*
 * Lists order line items, both on their own and nested inside OnlineRefundAdpater rows. The
 * constructor fixes whether each row shows a header with the order number and one shared time
 * string, and whether a status line appears. setType and setSfpmListener decide what a tap does: a
 * row whose getIsdxm is "true" is routed on the type code to one of several detail screens or to
 * the listener. A separate icon opens a tip dialog through failureBM when the item carries tip
 * text.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.OrderList;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.uilaw.LawJsWebActivity;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.FYMDialog;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdpater extends BaseAdapter {
	private List<OrderList> listItems;
	private Context mContext;
	/**
	 * When true, every row shows the rel_tit header block.
	 */
	private boolean showHeader;
	private String TIME;
	/**
	 * Only the exact string "show" turns on the status line; any other value, including an empty
	 * string, hides it.
	 */
	private String bmfztInfo;
	/**
	 * Must be set before a type FP row with isdxm "true" is tapped, since onTap is called on it
	 * directly.
	 */
	private SFListener sfpmListener;
	/**
	 * Stays null until setType is called; with null or any unmatched code, a tap opens nothing.
	 */
	private String type;
	
	public OrderListAdpater(Context context, List<OrderList> list, boolean flag, String time, String bmfzt) {
		mContext = context;
		this.listItems = list;
		this.showHeader = flag;
		this.TIME = time;
		this.bmfztInfo = bmfzt;
	}
	
	public void setSfpmListener(SFListener sfpmListener) {
		this.sfpmListener = sfpmListener;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}
	
	@Override
	public OrderList getItem(int position) {
		return listItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_myorderlist_item, null);
			holder.no_time = (TextView) convertView
					.findViewById(R.id.no_time);
			holder.no_title = (TextView) convertView
					.findViewById(R.id.no_title);
			holder.no_cjzj = (TextView) convertView
					.findViewById(R.id.no_cjzj);
			holder.no_zgbj = (TextView) convertView
					.findViewById(R.id.no_zgbj);
			holder.bus_ddbh = (TextView) convertView
					.findViewById(R.id.bus_ddbh);
			holder.bus_sysj = (TextView) convertView
					.findViewById(R.id.bus_sysj);
			holder.no_zt = (TextView) convertView
							.findViewById(R.id.no_zt);
			holder.no_fym = (ImageView) convertView
					.findViewById(R.id.no_fym);
			holder.rel_tit = (RelativeLayout) convertView
					.findViewById(R.id.rel_tit);
			convertView.setTag(holder);
		} else { // 有直接获得ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture the item; both listeners are set again on
		// every bind, so a recycled row acts on its current item.
		final OrderList special = listItems.get(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Comparing from the literal side means a null getIsdxm simply opens nothing.
				if("true".equals(special.getIsdxm())){
					// Each branch passes getFID_CPDM as the key; for example, type "1E" opens
					// ProjectLawActivity with KEYID set to that code.
					if ("0A".equals(type)||"1B".equals(type)) {
						Intent intent = new Intent(mContext, ProjectDetaActivity.class);
						intent.putExtra("KEYID", special.getFID_CPDM());
						mContext.startActivity(intent);
					} else if ("1E".equals(type)) {
						Intent intent = new Intent(mContext, ProjectLawActivity.class);
						intent.putExtra("KEYID", special.getFID_CPDM());
						mContext.startActivity(intent);
					} else if ("QT".equals(type)||"PC".equals(type)||"FY".equals(type)) {
						// These three type codes open LawJsWebActivity in "detail" mode on a fixed
						// page address.
						LawJsWebActivity.start(mContext, special.getFID_CPDM(),"detail"
								, "http://203.0.113.75:8080/#/pages/sszc/sszcHome/sszcHome");
					} else if ("1F".equals(type)) {
						Intent intent = new Intent(mContext, XzswProjectDetaActivity.class);
						intent.putExtra("KEYID", special.getFID_CPDM());
						mContext.startActivity(intent);
					} else if ("JP".equals(type)) {
						// The bus bidding detail also receives the item name from getFID_CPMC.
						BusBidDetailActivity.start(mContext, special.getFID_CPDM(),special.getFID_CPMC());
					} else if ("FP".equals(type)) {
						sfpmListener.onTap(special.getFID_CPDM());
					}
				}

			}
		});
		holder.no_title.setText(special.getFID_CPMC());
		holder.no_cjzj.setText(special.getFID_DDLXCH());
		holder.no_zgbj.setText(TextUtils.readMoney(special.getFID_FSJE()));
		if(showHeader){
			holder.rel_tit.setVisibility(View.VISIBLE);
			holder.bus_ddbh.setText(special.getFID_ORDERS());
			// Every row shows the same TIME value that was given to the constructor.
			holder.bus_sysj.setText(TIME);
		}else{
			holder.rel_tit.setVisibility(View.GONE);
		}
		if ("show".equals(bmfztInfo)) {
			holder.no_zt.setVisibility(View.VISIBLE);
			holder.no_zt.setText("状态："+special.getFID_ZT_ZH());
		}else{
			holder.no_fym.setVisibility(View.GONE);
			holder.no_zt.setVisibility(View.GONE);
		}
       // This runs after the status block, so it decides no_fym's final visibility: the icon shows
       // only when TextUtils.isNull says tip text is present.
       if(!TextUtils.isNull(special.getButtonDontCheckTips())){
    	   holder.no_fym.setVisibility(View.VISIBLE);
       }else{
    	   holder.no_fym.setVisibility(View.GONE);
       }
       holder.no_fym.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
             // Reads the tip from the captured item at tap time.
             failureBM(special.getButtonDontCheckTips(), mContext);
		}
	   });
	  return convertView;
	}
	
	static class ViewHolder {
		public TextView no_time;
		public TextView no_title;
		public TextView no_cjzj;
		public TextView no_zgbj;
		public TextView bus_ddbh;
		public TextView bus_sysj;
		public TextView no_zt;
		public ImageView no_fym;
		public RelativeLayout rel_tit;
	}
	   /**
	   * 展示公告--不符合要求提示
	   */
	  public void failureBM(String Tip, Context mContext) {
			// The Context parameter shadows the field, so the dialog is built on whatever context
			// the caller passes. The single button's handler does nothing itself.
			FYMDialog.Builder builder = new FYMDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setContent(Tip);
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
				@Override
				public void onClick(View view) {
				}
			});

			builder.create().show();
		}
		/**
		 * Callback for FP items; it receives the item's getFID_CPDM value.
		 */
		public interface SFListener{
			void onTap(String ish);
		}
}
