/*
 * Shows the city level of the nested Court data in a BaseQuickAdapter list, giving each row the
 * city's XZQYMC name on a fixed light gray background. The name is red or black according to the
 * item's isCheck flag, so changing the highlighted city means updating that flag and refreshing
 * the list.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Court;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourtCityAdapter  extends BaseQuickAdapter<Court.ObjectBean.FyListBean.CitysBean , BaseViewHolder> {
    private Context mContext;
    public CourtCityAdapter(Context context , int layoutResId, @Nullable List<Court.ObjectBean.FyListBean.CitysBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Court.ObjectBean.FyListBean.CitysBean item) {
        helper.getAdapterPosition();
        helper.setText(R.id.court_item_name,item.getXZQYMC());
        helper.setBackgroundColor(R.id.court_item_ll, Color.parseColor("#eeeeee"));
        // Both branches set a color, so a recycled row never keeps the red from an earlier bind.
        if(item.isCheck()){
            helper.setTextColor(R.id.court_item_name,mContext.getResources().getColor(R.color.text_red));
        }else{
            helper.setTextColor(R.id.court_item_name,mContext.getResources().getColor(R.color.text_black));
        }

    }
}
