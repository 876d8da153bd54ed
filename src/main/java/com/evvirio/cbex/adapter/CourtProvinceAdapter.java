/*
 * Shows the province level of the nested Court data, above the city and court adapters. A checked
 * province gets red text, the lighter background and a visible flag view. Other provinces get
 * black text, a darker gray background and a hidden flag, so every bind resets all three. Names
 * are shortened by filterCity before they are shown.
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

public class CourtProvinceAdapter extends BaseQuickAdapter<Court.ObjectBean.FyListBean , BaseViewHolder> {
    private Context mContext;
    public CourtProvinceAdapter(Context context , int layoutResId, @Nullable List<Court.ObjectBean.FyListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Court.ObjectBean.FyListBean item) {
        helper.getAdapterPosition();
        helper.setText(R.id.court_item_name,filterCity(item.getXZQYMC()));
        if(item.isCheck()){
            helper.setTextColor(R.id.court_item_name,mContext.getResources().getColor(R.color.text_red));
            helper.setBackgroundColor(R.id.court_item_ll, Color.parseColor("#eeeeee"));
            helper.setVisible(R.id.court_flag,true);
        }else{
            helper.setTextColor(R.id.court_item_name,mContext.getResources().getColor(R.color.text_black));
            helper.setBackgroundColor(R.id.court_item_ll, Color.parseColor("#e5e5e5"));
            helper.setVisible(R.id.court_flag,false);
        }

    }

    // Three-character province names keep three characters, the rest keep two
    private String filterCity(String city){
        // For example, a name containing 黑龙江 keeps its first three characters, while 广东省 becomes
        // 广东. substring throws if the name is shorter than the length kept, and a null name throws
        // as well.
        if(city.contains("内蒙古") || city.contains("黑龙江")){
            return city.substring(0,3);
        }else{
            return city.substring(0,2);
        }
    }
}
