/*
 * Binds Project items into a grid of square cells, three across, each showing a logo, a title, and
 * either a view count or a price with a bid count, depending on the item's CLASS. Logos load
 * through xUtils BitmapUtils from a URL built from the portal host, the item's logo path and a
 * size token.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 分类设备详情adapter
 */

public class JudicialDetailAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {
    private Context mContext;
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;
    /**
     * Base64 encoding of the text "200,200", appended to each logo URL as a size token.
     */
    private String img = new String(Base64.encodeBase64("200,200".getBytes()));
    /**
     * Cached after the first bind; 0 means ScreenUtil has not yet been initialised and read.
     */
    private int screenWidth = 0;

    public JudicialDetailAdapter(Context context, int layoutResId, @Nullable List<Project> data) {
        super(layoutResId, data);
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, Project item) {
        helper.getAdapterPosition();
        if (screenWidth == 0) {
            ScreenUtil.init(mContext);
            screenWidth = ScreenUtil.getScreenWidth();
        }
        // The cell side is the screen width less 24dp, split in three; e.g. a 1080px screen where
        // 24dp is 72px gives (1080 - 72) / 3 = 336px.
        setLayoutParam((RelativeLayout) helper.getView(R.id.judicial_icon_rl), (screenWidth - ScreenUtil.dip2px(24)) / 3);

        ImageView imageView = helper.getView(R.id.judicial_detail_img);

        if (item.getF_XMLOGO() != null) {
            String herder = "https://portal.example" + item.getF_XMLOGO();
            // "herder +=" also changes herder itself. The result is the host plus the logo, then
            // "_", then the size token, then ".jpg".
            String icon = herder += "_" + img + ".jpg";
            bitmapUtils.display(imageView, icon);
        } else {
            // Without a logo path, the failure image is shown directly and no request is made.
            imageView.setImageResource(R.mipmap.loading_failed_bd);
        }

        helper.setText(R.id.judicial_detail_title, item.getBDMC());

        // These four classes show a view count and leave the price blank; every other class shows
        // the price and the number of bids.
        if ("1C".equals(item.getCLASS()) || "GQ".equals(item.getCLASS()) || "1D".equals(item.getCLASS()) || "FC".equals(item.getCLASS())) {
            if (TextUtils.isNull(item.getZzxm_WGCS())) {
                helper.setText(R.id.judicial_detail_count, "围观" + 0 + "次");
            } else {
                helper.setText(R.id.judicial_detail_count, "围观" + item.getWGCS() + "次");
            }
            helper.setText(R.id.judicial_detail_price, "  ");
        } else {
            // A price that formats to "0.00" is left blank rather than shown as ¥0.00.
            if ("0.00".equals(TextUtils.readMoney(item.getZXJG()))) {
                helper.setText(R.id.judicial_detail_price, "  ");
            } else {
                helper.setText(R.id.judicial_detail_price, "￥" + TextUtils.readMoney(item.getZXJG()));
            }
            helper.setText(R.id.judicial_detail_count, "报价" + item.getCOUNT_JJCS() + "次");
        }
    }


    public interface onItemClick {
        void onMenuClick(Menu menu);
    }

    /**
     * Changes the view's existing LayoutParams, so the view must already have them from its
     * inflated layout.
     */
    private void setLayoutParam(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        view.setLayoutParams(layoutParams);
    }
}
