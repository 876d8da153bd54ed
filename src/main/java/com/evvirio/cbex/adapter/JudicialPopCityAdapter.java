/*
 * Binds each city entry of a JudicialProvince response into a row of the given layout, showing its
 * NAME and VALUE and colouring both red when the entry's check flag is set and black otherwise.
 * The adapter only reads the flag, so whoever toggles it must refresh the list for the colours to
 * change.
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

public class JudicialPopCityAdapter extends BaseQuickAdapter<JudicialProvince.ObjectBean.BdwszdListBean.CitysBean, BaseViewHolder> {

    private Context mContext;
    private String img = "/LbFiles/GGXX_logo640/";
    private BitmapUtils bitmapUtils;

    public JudicialPopCityAdapter(Context context, int layoutResId, @Nullable List<JudicialProvince.ObjectBean.BdwszdListBean.CitysBean> data) {
        super(layoutResId, data);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, JudicialProvince.ObjectBean.BdwszdListBean.CitysBean item) {
        holder.getAdapterPosition();

        holder.setText(R.id.pop_city_name, item.getNAME());
        holder.setText(R.id.pop_city_value, item.getVALUE());

        // Both branches set both colours because rows are recycled; a branch that left one text
        // view untouched would keep the colour of whatever entry used that row before.
        if (item.isCheck()) {
            holder.setTextColor(R.id.pop_city_name, mContext.getResources().getColor(R.color.text_red));
            holder.setTextColor(R.id.pop_city_value, mContext.getResources().getColor(R.color.text_red));
        } else {
            holder.setTextColor(R.id.pop_city_name, mContext.getResources().getColor(R.color.text_black));
            holder.setTextColor(R.id.pop_city_value, mContext.getResources().getColor(R.color.text_black));
        }
    }
}
