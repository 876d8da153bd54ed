/*
 * Lists judicial steps in two row kinds registered in the constructor: title rows use
 * item_judicial_steps_title and step rows use item_judicial_steps. Only items whose item type is
 * one of the two registered codes have a layout. convert binds data only for step rows, so title
 * rows show whatever their layout already holds.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.multiple.JudiciaStepsItem;
import com.evvirio.cbex.bean.Menu;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JudicialStepsAdapter extends BaseMultiItemQuickAdapter<JudiciaStepsItem, BaseViewHolder> {

    private Context mContext;
    private String img = "/LbFiles/appIndexMenuLogo/";
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;

    public JudicialStepsAdapter(Context context, List data) {
        super(data);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        // 65281: title rows, 65282: step rows
        addItemType(65281, R.layout.item_judicial_steps_title);
        addItemType(65282, R.layout.item_judicial_steps);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, JudiciaStepsItem item) {
        holder.getAdapterPosition();

        switch (holder.getItemViewType()) {
            case 65282:
                // A step row takes its name, description and icon from the item's bean, and getRes
                // is used as a drawable resource id for setBackgroundRes.
                holder.setText(R.id.judicial_steps_name, item.getBean().getName());
                holder.setText(R.id.judicial_steps_des, item.getBean().getValue());
                holder.setBackgroundRes(R.id.judicial_steps_icon, item.getBean().getRes());

                break;
        }
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
