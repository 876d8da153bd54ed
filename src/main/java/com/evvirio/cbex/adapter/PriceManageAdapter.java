/*
 * Fills each price management row from an AutoPriceBean through BaseQuickAdapter's convert
 * callback, using the row layout whose resId is passed to the constructor. The detail and cancel
 * buttons capture the bound item and hand it to the onItemClick set through setOnItemClick. That
 * callback must therefore be set before either button is tapped.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.AutoPriceBean;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.DoubleDesItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：挂牌价格管理
 */
public class PriceManageAdapter extends BaseQuickAdapter<AutoPriceBean, BaseViewHolder> {
	
	private Context mContext;
	
	public PriceManageAdapter(Context context,int resId, @Nullable List<AutoPriceBean> list) {
		super(resId,list);
		mContext =context;
	}
	
	@Override
	protected void convert(final BaseViewHolder holder, final AutoPriceBean item) {
		holder.getAdapterPosition();
		holder.setText(R.id.auto_price_title, item.getXMMC());
		// The first DoubleDesItem pairs the project number with the trading status, both in black.
		DoubleDesItem ddFir = holder.getView(R.id.ddi_fir);
		ddFir.setFirDes(item.getXMBH());
		ddFir.setFirDesColor(mContext.getResources().getColor(R.color.black));
		ddFir.setSecDes(item.getJYZT_MC());
		ddFir.setSecDesColor(mContext.getResources().getColor(R.color.black));
		DoubleDesItem ddSec = holder.getView(R.id.ddi_sec);
		ddSec.setFirDes("￥" + TextUtils.readMoney(item.getZXJG()));
		holder.setText(R.id.auto_cur_price,
				StringUtil.isNull(item.getFID_SGJG()) ? "--" : "￥" + TextUtils.readMoney(item.getFID_SGJG()));
		holder.setText(R.id.auto_wt_price, "￥" + TextUtils.readMoney(item.getFID_WTJG()));
		// Date and time are reformatted separately and joined by a space; for example, a time of
		// 13:05:09:250 in HH:mm:ss:SSS becomes 13:05:09.
		holder.setText(R.id.auto_price_time,
				UtilDate.parsePattern(item.getFID_WTRQ(), "yyyyMMdd", "yyyy-MM-dd") + " "
						+ UtilDate.parsePattern(item.getFID_WTSJ(), "HH:mm:ss:SSS", "HH:mm:ss"));
		final TextView tvDetail = holder.getView(R.id.tv_price_detail);
		tvDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClick.onDetailClick(item);
			}
		});
		final TextView tvCancel = holder.getView(R.id.tv_cancel_price);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClick.onCancelClick(item);
			}
		});
		
	}
	
	/**
	 * Public, and null until setOnItemClick is called.
	 */
	public onItemClick mOnItemClick;
	
	public void setOnItemClick(onItemClick onItemClick) {
		mOnItemClick=onItemClick;
	}
	
	public interface onItemClick {
		void onDetailClick(AutoPriceBean bean);
		void onCancelClick(AutoPriceBean bean);
	}
}
