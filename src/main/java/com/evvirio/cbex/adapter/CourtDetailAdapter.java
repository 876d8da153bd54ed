/*
 * Shows the court level of the nested Court data, giving each row the court name and its
 * getBdcount number. The name is red when isSelect is true and black otherwise, so the selected
 * court changes by updating the item's flag and refreshing the list.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Court;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourtDetailAdapter extends BaseQuickAdapter<Court.ObjectBean.FyListBean.CitysBean.FysBean , BaseViewHolder> {
    private Context mContext;
    public CourtDetailAdapter(Context context , int layoutResId, @Nullable List<Court.ObjectBean.FyListBean.CitysBean.FysBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Court.ObjectBean.FyListBean.CitysBean.FysBean item) {
        helper.getAdapterPosition();
        helper.setText(R.id.court_item_name,item.getCourt_name());
        // Appending an empty string passes text, so the text overload is chosen rather than the
        // one that takes a string resource id.
        helper.setText(R.id.court_item_num,item.getBdcount()+"");

        if(item.isSelect()){
            helper.setTextColor(R.id.court_item_name,mContext.getResources().getColor(R.color.text_red));
        }else{
            helper.setTextColor(R.id.court_item_name,mContext.getResources().getColor(R.color.text_black));
        }

    }
}
