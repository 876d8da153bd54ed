/*
 * Binds JudicialSale items into auction list rows. convert first reads the item's type code
 * ("wks", "jpz", "cj", "lp" or anything else) and picks the time line, the bid-count badge style
 * and the price label with its colour. It then sets the restriction and loan tags, the title, the
 * status name, the price, a Glide-loaded cover image and the bid count. Each branch sets
 * visibility, label and colours itself, so a recycled row takes on the look of its new item.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialSale;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JudicialSaleAdapter extends BaseQuickAdapter<JudicialSale.ObjectBean, BaseViewHolder> {

    private Context mContext;
    private String img = "/LbFiles/BDXX_logo640/";
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;

    public JudicialSaleAdapter(Context context, int layoutResId, @Nullable List<JudicialSale.ObjectBean> data) {
        super(layoutResId, data);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, JudicialSale.ObjectBean item) {
        holder.getAdapterPosition();

        String type = item.getType();

        // "wks" shows the expected start time, hides the bid-count badge and labels the price
        // "起拍价" in gray.
        if ("wks".equals(type)) {
            holder.setGone(R.id.judicial_sale_time, true);
            // The time text is written only when opentime passes StringUtil.isNotNull. The value
            // goes through String.valueOf and UtilDate.strDStr4 and is placed between "预计" and
            // "开始".
            if (StringUtil.isNotNull(item.getOpentime())){
                holder.setText(R.id.judicial_sale_time, "预计" + UtilDate.strDStr4(String.valueOf(item.getOpentime())) + "开始");
            }

            holder.setGone(R.id.judicial_sale_count, false);
            holder.setText(R.id.judicial_sale_pricestate,"起拍价:  ¥");
            holder.setTextColor(R.id.judicial_sale_pricestate, mContext.getResources().getColor(R.color.text_gray));
            holder.setTextColor(R.id.judicial_sale_price, mContext.getResources().getColor(R.color.text_gray));
        } else if ("jpz".equals(type)) {
            holder.setGone(R.id.judicial_sale_time, true);
            if (StringUtil.isNotNull(item.getEndtime())) {
                holder.setText(R.id.judicial_sale_time, "预计" + UtilDate.strDStr4(String.valueOf(item.getEndtime())) + "结束");
            }

            holder.setGone(R.id.judicial_sale_count, true);
            holder.setBackgroundRes(R.id.judicial_sale_count, R.drawable.shape_login_btn);
            holder.setText(R.id.judicial_sale_pricestate,"当前价:  ¥");
            holder.setTextColor(R.id.judicial_sale_pricestate, mContext.getResources().getColor(R.color.home_red));
            holder.setTextColor(R.id.judicial_sale_price, mContext.getResources().getColor(R.color.home_red));
        } else if ("cj".equals(type)) {
            holder.setGone(R.id.judicial_sale_time, true);
            if (StringUtil.isNotNull(item.getEndtime())) {
                holder.setText(R.id.judicial_sale_time, "结束时间" + UtilDate.strDStr4(String.valueOf(item.getEndtime())));
            }

            holder.setGone(R.id.judicial_sale_count, true);
            holder.setBackgroundRes(R.id.judicial_sale_count, R.drawable.shape_btn_captch_press);
            holder.setText(R.id.judicial_sale_pricestate, "成交价:  ¥");
            holder.setTextColor(R.id.judicial_sale_pricestate, mContext.getResources().getColor(R.color.text_gray));
            holder.setTextColor(R.id.judicial_sale_price, mContext.getResources().getColor(R.color.text_gray));
        } else if ("lp".equals(type)) {
            holder.setGone(R.id.judicial_sale_time, true);
            if (StringUtil.isNotNull(item.getEndtime())) {
                holder.setText(R.id.judicial_sale_time, "结束时间" + UtilDate.strDStr4(String.valueOf(item.getEndtime())));
            }

            holder.setGone(R.id.judicial_sale_count, true);
            holder.setBackgroundRes(R.id.judicial_sale_count, R.drawable.shape_btn_captch_press);
            holder.setText(R.id.judicial_sale_pricestate,"起拍价:  ¥");
            holder.setTextColor(R.id.judicial_sale_pricestate, mContext.getResources().getColor(R.color.text_gray));
            holder.setTextColor(R.id.judicial_sale_price, mContext.getResources().getColor(R.color.text_gray));
        } else {
            holder.setGone(R.id.judicial_sale_time, false);
            holder.setGone(R.id.judicial_sale_count, true);
            holder.setBackgroundRes(R.id.judicial_sale_count, R.drawable.shape_btn_captch_press);
            holder.setText(R.id.judicial_sale_pricestate, "当前价:  ¥");
            holder.setTextColor(R.id.judicial_sale_pricestate, mContext.getResources().getColor(R.color.text_gray));
            holder.setTextColor(R.id.judicial_sale_price, mContext.getResources().getColor(R.color.text_gray));
        }

        // judicial_noLimit_buy is shown only when Is_restrict is "2".
        if("2".equals(item.getIs_restrict())) {
            holder.setGone(R.id.judicial_noLimit_buy, true);
        } else {
            holder.setGone(R.id.judicial_noLimit_buy, false);
        }

        // The loan tag is decided in order: an Is_support_loans of "1" shows "可贷款"; otherwise the
        // ifShow flag shows "一键贷款"; otherwise the tag is hidden and its text reset to "可贷款".
        if ("1".equals(item.getIs_support_loans())) {
            holder.setText(R.id.judicial_can_loan, "可贷款");
            holder.setGone(R.id.judicial_can_loan, true);
        } else if(item.isIfShow()){
            holder.setText(R.id.judicial_can_loan, "一键贷款");
            holder.setGone(R.id.judicial_can_loan, true);
        } else {
            holder.setText(R.id.judicial_can_loan, "可贷款");
            holder.setGone(R.id.judicial_can_loan, false);
        }
        holder.setText(R.id.judicial_state, item.getStateName());
        holder.setText(R.id.judicial_sale_title, item.getItem_name());
        holder.setText(R.id.judicial_sale_price, TextUtils.formatWYCS(String.valueOf(item.getCurentPrice())));

        ImageView judicial_sale_icon = holder.getView(R.id.judicial_sale_icon);
        // The logo field only decides whether a remote image is loaded; the file name comes from
        // the item number, as img plus itemno plus ".jpg" after the media host. If that load fails
        // Glide shows loading_failed_bd, and items without a logo get the local sfpm_default
        // image.
        if (!com.evvirio.cbex.util.TextUtils.isNull(item.getLogo())) {
            String iconUrl = "https://media.example" + img + item.getItemno() + ".jpg";
            Glide.with(mContext).load(iconUrl).error(R.mipmap.loading_failed_bd).into(judicial_sale_icon);
        } else {
            Glide.with(mContext).load(R.mipmap.sfpm_default).into(judicial_sale_icon);
        }
        // The newline puts the formatted bid count above "次出价" inside the badge. The text is set
        // for every type, even though "wks" rows hide the badge.
        holder.setText(R.id.judicial_sale_count, TextUtils.formatWGCS(String.valueOf(item.getBidCount())) + "\n次出价");
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
