/*
 * Binds help topics into cells about a third of the screen wide, each showing a fixed local icon
 * and the topic's title. The icon is chosen by the row's adapter position, not by anything in the
 * item, so icons follow list order.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialIndex;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 司法拍卖-中间专题助力，包括拍卖基本须知、成交指南等
 */

public class JudicialHelpAdapter extends BaseQuickAdapter<JudicialIndex.ObjectBean.BzzxListBean, BaseViewHolder> {
    private Context mContext;
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;
    private String img = "/LbFiles/appIndexMenuLogo/";
    private int screenWidth = 0;

    public JudicialHelpAdapter(Context context, int layoutResId, @Nullable List<JudicialIndex.ObjectBean.BzzxListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, JudicialIndex.ObjectBean.BzzxListBean item) {
        // If the holder has no adapter position, RecyclerView returns NO_POSITION (-1), and the
        // final else branch applies.
        int layoutPosition = helper.getAdapterPosition();
        if (screenWidth == 0) {
            ScreenUtil.init(mContext);
            screenWidth = ScreenUtil.getScreenWidth();
        }

        // Positions 0 to 4 each get their own icon; position 5 and every later one share the cjwt
        // icon.
        if (layoutPosition == 0) {
            helper.setBackgroundRes(R.id.judicial_help_icon, R.mipmap.sfpm_icon_help_jbxe);
        } else if (layoutPosition == 1) {
            helper.setBackgroundRes(R.id.judicial_help_icon, R.mipmap.sfpm_icon_help_cjgz);
        } else if (layoutPosition == 2) {
            helper.setBackgroundRes(R.id.judicial_help_icon, R.mipmap.sfpm_icon_help_thbzj);
        } else if (layoutPosition == 3) {
            helper.setBackgroundRes(R.id.judicial_help_icon, R.mipmap.sfpm_icon_help_shjg);
        } else if (layoutPosition == 4) {
            helper.setBackgroundRes(R.id.judicial_help_icon, R.mipmap.sfpm_icon_help_rhgh);
        }else {
            helper.setBackgroundRes(R.id.judicial_help_icon, R.mipmap.sfpm_icon_help_cjwt);
        }

        // Width is the screen width less 60dp, split in three, with the height wrapping its
        // content; e.g. a 1080px screen where 60dp is 180px gives (1080 - 180) / 3 = 300px.
        setLayoutParam((RelativeLayout) helper.getView(R.id.judicial_help_rl), (screenWidth - ScreenUtil.dip2px(60)) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

        helper.setText(R.id.judicial_help_tv, item.getTitle());
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }

    /**
     * Sets both dimensions on the view's existing LayoutParams, so the inflated layout must supply
     * them.
     */
    private void setLayoutParam(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
