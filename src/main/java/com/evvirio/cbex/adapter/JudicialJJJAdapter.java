/*
 * Binds each KjtdList entry into the given row layout by setting its NAME as the row's text.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialJJJ;
import com.evvirio.cbex.bean.Menu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JudicialJJJAdapter extends BaseQuickAdapter<JudicialJJJ.KjtdList, BaseViewHolder> {
    private Context mContext;
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;
    private String img = "/LbFiles/appIndexMenuLogo/";

    /**
     * The row layout must contain a view with the id judicial_name, since convert writes that view
     * for every item.
     */
    public JudicialJJJAdapter(Context context, int layoutResId, @Nullable List<JudicialJJJ.KjtdList> data) {
        super(layoutResId, data);
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, JudicialJJJ.KjtdList it) {
        helper.getAdapterPosition();
        helper.setText(R.id.judicial_name, it.getNAME());
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
