/*
 * Binds menu entries into a grid, each showing its ANMC text as a label and an icon fetched with
 * xUtils BitmapUtils. The icon URL is built from the portal host, the img folder and the entry's
 * ID.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialIndex;
import com.evvirio.cbex.bean.Menu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 司法拍卖-首页之查信用，找资产
 */

public class JudicialGridAdapter extends BaseQuickAdapter<JudicialIndex.ObjectBean.menuBean, BaseViewHolder> {
    private Context mContext;
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;
    private String img = "/LbFiles/appIndexMenuLogo/";

    public JudicialGridAdapter(Context context, int layoutResId, @Nullable List<JudicialIndex.ObjectBean.menuBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, JudicialIndex.ObjectBean.menuBean item) {
        helper.getAdapterPosition();
        helper.setText(R.id.judicial_name, item.getANMC());
        ImageView imageView = helper.getView(R.id.judicial_image);

        // E.g. an entry with ID 12 loads the host followed by "/LbFiles/appIndexMenuLogo/12.jpg".
        bitmapUtils.display(imageView, "https://portal.example" + img + item.getID() + ".jpg");
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
