/*
 * Binds Freeze records to rows showing name, code, amount, time and a category label, and reuses
 * recycled rows through a ViewHolder tag.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Freeze;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

/**
 * 返款列表适配
 * 
 */
public class FreezeRefundAdpater extends BaseAdapter {

	private Context mContext;
	private List<Freeze> listItems;
	private Map<String, Object> ddlxMap;
	private Map<String, Object> ddztMap;
	public FreezeRefundAdpater(Context mContext, List<Freeze> listItems,
			Map<String, Object> ddlxMap, Map<String, Object> ddztMap) {
		this.mContext = mContext;
		this.listItems = listItems;
		this.ddlxMap = ddlxMap;
		this.ddztMap = ddztMap;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Freeze getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id matches the same record only while the list
		// order holds.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		final ViewHolder holder;

		// The five text views are looked up only for a newly inflated row; a recycled row supplies
		// its holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View
					.inflate(mContext, R.layout.layout_walletfreeze_item, null);
			holder.freeze_title = (TextView) view
					.findViewById(R.id.freeze_title);
			holder.freeze_xmbh = (TextView) view.findViewById(R.id.freeze_xmbh);
			holder.freeze_je = (TextView) view.findViewById(R.id.freeze_je);
			holder.freeze_sj = (TextView) view.findViewById(R.id.freeze_sj);
			holder.freeze_zt = (TextView) view.findViewById(R.id.freeze_zt);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Freeze freeze = listItems.get(position);
		holder.freeze_title.setText(freeze.getFID_XMMC());
		holder.freeze_xmbh.setText(freeze.getFID_CPDM());
		// The date from UtilDate.strDStr3 and the FID_FSSJ time are stacked on two lines.
		holder.freeze_sj.setText(UtilDate.strDStr3(freeze.getFID_RQ())+ "\n"+freeze.getFID_FSSJ());
		// The amount is formatted by TextUtils.formatMoney and prefixed with the yuan sign and no
		// space, unlike the fund list, which puts a space after the sign.
		holder.freeze_je.setText("￥" + TextUtils.formatMoney(freeze.getFID_FSJE()));
		// Shows the FID_DJLB_CH label as it comes, with no lookup.
		holder.freeze_zt.setText(freeze.getFID_DJLB_CH());
		return view;
	}

	static class ViewHolder {
		public TextView freeze_title;
		public TextView freeze_xmbh;
		public TextView freeze_je;
		public TextView freeze_sj;
		public TextView freeze_zt;

	}

}
