/*
 * Renders CommonSelect options as rows of a name plus an image: a selected option gets the
 * tab_text colour and a visible image, and any other option gets black text with the image removed
 * from the layout.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.CommonSelect;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JudicialPopDefaultAdapter extends BaseQuickAdapter<CommonSelect, BaseViewHolder> {

    private Context mContext;
    private String img = "/LbFiles/GGXX_logo640/";
    private BitmapUtils bitmapUtils;

    public JudicialPopDefaultAdapter(Context context, int layoutResId, @Nullable List<CommonSelect> data) {
        super(layoutResId, data);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonSelect item) {
        holder.getAdapterPosition();

        holder.setText(R.id.pop_def_name, item.getName());

        if (item.isSelect()) {
            holder.setTextColor(R.id.pop_def_name, mContext.getResources().getColor(R.color.tab_text));
            // In this library setGone(id, true) makes the view VISIBLE and false makes it GONE, so
            // the image shows only for the selected option and takes no space otherwise.
            holder.setGone(R.id.pop_def_img, true);
        } else {
            holder.setTextColor(R.id.pop_def_name, mContext.getResources().getColor(R.color.text_black));
            holder.setGone(R.id.pop_def_img, false);
        }
    }
}
