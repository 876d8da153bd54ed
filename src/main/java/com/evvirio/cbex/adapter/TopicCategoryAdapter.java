/*
 * Renders Filter entries as category labels through BaseQuickAdapter, which calls convert for each
 * bound row. The row's position sets its outer padding, and the entry's flag sets its text color.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description: 专区分类
 */

public class TopicCategoryAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

    /**
     * Callback receiving a Menu through onMenuClick, assigned with setOnItemClick.
     */
    public onItemClick mOnItemClick;

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    private Context mContext;
    /**
     * Same list handed to the base class; convert reads its size to detect the last row.
     */
    private List<Filter> list;

    public TopicCategoryAdapter(Context context, int layoutResId, @Nullable List<Filter> data) {
        super(layoutResId, data);
        mContext = context;
        list = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Filter item) {
        final int pos = helper.getAdapterPosition();
        TextView content = (TextView) helper.getView(R.id.tv_category);
        content.setText(item.getName());
        // first and last items get a wider outer padding
        if(pos == 0){
            content.setPadding(ScreenUtil.dip2px(20),ScreenUtil.dip2px(10),ScreenUtil.dip2px(10),ScreenUtil.dip2px(10));
        }else if(list != null && pos == list.size()-1){
            content.setPadding(ScreenUtil.dip2px(10),ScreenUtil.dip2px(10),ScreenUtil.dip2px(20),ScreenUtil.dip2px(10));
        }else{
            content.setPadding(ScreenUtil.dip2px(10),ScreenUtil.dip2px(10),ScreenUtil.dip2px(10),ScreenUtil.dip2px(10));
        }

        // Flagged entries use button_bg and others text_press; both branches set a color, so a
        // recycled row never keeps the previous color.
        if(item.isFlag()){
            helper.setTextColor(R.id.tv_category,mContext.getResources().getColor(R.color.button_bg));
        }else {
            helper.setTextColor(R.id.tv_category,mContext.getResources().getColor(R.color.text_press));
        }
    }

    /**
     * Callback type a host implements to receive a chosen Menu.
     */
    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
