/*
 * Binds court notice items into rows showing the notice name, the issuing court, a reformatted
 * start time and an image loaded with Glide. The image comes from one of three sources, checked in
 * order: the notice's own picture, a category picture chosen by ggId, or a local default.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialNotice;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 司法拍卖-最新公告
 */

public class JudicialNoticeAdapter extends BaseQuickAdapter<JudicialNotice.ObjectBeanX.GgListBean.ObjectBean, BaseViewHolder> {
    private Context mContext;
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;
    private String img = "/LbFiles/GGXX_logo640/";
    private String ggImg = "/LbFiles/CLASS_XSTP/";
/**
 * -1 means no category is set; setGgId must be called before rows bind for the category image to
 * be used.
 */
private int ggId = -1;
    public JudicialNoticeAdapter(Context context, int layoutResId, @Nullable List<JudicialNotice.ObjectBeanX.GgListBean.ObjectBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setGgId(int ggId) {
        this.ggId = ggId;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, JudicialNotice.ObjectBeanX.GgListBean.ObjectBean item) {
        helper.getAdapterPosition();

        helper.setText(R.id.judicial_notice_name, item.getNotice_name());
        helper.setText(R.id.judicial_notice_courtName, "来自: " + item.getCourtName());

        // start_time is expected in the yyyyMMddHHmmss form and is shown only down to the minute,
        // so the seconds are dropped.
        String start_time = String.valueOf(item.getStart_time());
        LogUtil.e("UJudicialNoticeActivity", "start_time:" + start_time);
        helper.setText(R.id.judicial_notice_time, UtilDate.parsePattern(start_time, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));


        ImageView imageView = helper.getView(R.id.judicial_notice_img);
        // A non-empty logo only decides this branch; the URL itself is built from the notice code,
        // e.g. code N1 gives the host followed by "/LbFiles/GGXX_logo640/N1.jpg".
        if(!TextUtils.isNull(item.getLogo())){
            String url = "https://portal.example" + img + item.getNotice_code() + ".jpg";
            Glide.with(mContext).load(url).error(R.mipmap.loading_failed_bd).into(imageView);
        }else {
            // With no logo, a set ggId picks the category image, e.g. 5 gives the host followed by
            // "/LbFiles/CLASS_XSTP/5.jpg"; a failed load in either network branch shows the
            // failure image.
            if(ggId != -1){
                String url = "https://portal.example" + ggImg + ggId + ".jpg";
                Glide.with(mContext).load(url).error(R.mipmap.loading_failed_bd).into(imageView);
            }else {
                Glide.with(mContext).load(R.mipmap.sfpm_notice_default).into(imageView);
            }
        }
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
