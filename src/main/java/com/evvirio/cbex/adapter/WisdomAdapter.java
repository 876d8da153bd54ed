/*
 * Binds institution entries into rows of a BaseQuickAdapter list, showing the name, two ratio
 * texts and a logo loaded by Glide, with a placeholder image if loading fails. Taps on the loan
 * text are forwarded to an optional onLoanClick callback set through setOnLoanClick.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.WisdomList;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WisdomAdapter extends BaseQuickAdapter<WisdomList.ObjectBean.ListBean.InstitutionInfosBean, BaseViewHolder> {

    /**
     * Null until setOnLoanClick is called, and taps are ignored while it is null.
     */
    public onLoanClick mOnLoanClick;

    private Context mContext;

    public WisdomAdapter(Context mContext, int layoutResId, @Nullable List<WisdomList.ObjectBean.ListBean.InstitutionInfosBean> list) {
        super(layoutResId, list);
        this.mContext = mContext;
    }

    public void setOnLoanClick(WisdomAdapter.onLoanClick onLoanClick) {
        this.mOnLoanClick = onLoanClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, final WisdomList.ObjectBean.ListBean.InstitutionInfosBean item) {
        holder.getAdapterPosition();
        holder.setText(R.id.wisdom_title, item.getSsfcInstitutionName());
        holder.setText(R.id.wisdom_cjj, item.getSsfcMaximumLoanableRatio());
        holder.setText(R.id.wisdom_base, item.getSsfcLoanRatio());
        ImageView bank = ((ImageView) holder.getView(R.id.wisdom_bank));
        Glide.with(mContext).load(item.getSsfcInstitutionLogo())
                .error(R.mipmap.loading_failed_bd).into(bank);

        TextView loan = ((TextView) holder.getView(R.id.wisdom_loan));
        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnLoanClick) {
                    mOnLoanClick.toLoan(item);
                }
            }
        });

    }

    /**
     * Callback that receives the institution entry whose loan text was tapped.
     */
    public interface onLoanClick {

        void toLoan(WisdomList.ObjectBean.ListBean.InstitutionInfosBean item);
    }

}
