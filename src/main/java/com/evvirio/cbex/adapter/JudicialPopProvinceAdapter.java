/*
 * Shows JudicialProvince province entries as rows whose text is the NAME and whose look follows
 * the entry's check flag: checked rows get red text on a white background, unchecked ones black
 * text on the bg_item_gray background.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialProvince;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JudicialPopProvinceAdapter extends BaseQuickAdapter<JudicialProvince.ObjectBean.ProvinceListBean, BaseViewHolder> {

    private Context mContext;
    private String img = "/LbFiles/GGXX_logo640/";
    private BitmapUtils bitmapUtils;

    public JudicialPopProvinceAdapter(Context context, int layoutResId, @Nullable List<JudicialProvince.ObjectBean.ProvinceListBean> data) {
        super(layoutResId, data);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, JudicialProvince.ObjectBean.ProvinceListBean item) {
        holder.getAdapterPosition();

        holder.setText(R.id.pop_province_tv, item.getNAME());

        // Text colour and the background of the pop_province_rl container are both set in each
        // branch, so a recycled row never keeps the highlighted state of the entry it showed
        // before.
        if (item.isCheck()) {
            holder.setTextColor(R.id.pop_province_tv, mContext.getResources().getColor(R.color.text_red));
            holder.setBackgroundColor(R.id.pop_province_rl, mContext.getResources().getColor(R.color.white));
        } else {
            holder.setTextColor(R.id.pop_province_tv, mContext.getResources().getColor(R.color.text_black));
            holder.setBackgroundColor(R.id.pop_province_rl, mContext.getResources().getColor(R.color.bg_item_gray));
        }
    }
}
