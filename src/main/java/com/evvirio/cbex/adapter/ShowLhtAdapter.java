/*
 * Shows DzswApply entries in a RecyclerView as layout_showlht_item rows. Each row gets a type
 * badge, an ID number, a name and an address. The CYLX code decides which ID field and badge style
 * are used. The province name decides whether the city is part of the address. Clicks travel
 * through the adapter itself: the row position stored in the view tag goes to the
 * KSBJListenerInterface set by setClickListener, which must be set before a click.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ShowLhtAdapter extends RecyclerView.Adapter<ShowLhtAdapter.BidViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<DzswApply> items;
    private final LayoutInflater mLayoutInflater;
    KSBJListenerInterface clickListenerInterface;

    public ShowLhtAdapter(Context context, List<DzswApply> items) {
        this.mContext = context;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_showlht_item, null, false);
        itemView.setOnClickListener(this);
        return new BidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BidViewHolder viewHolder, int position) {
        DzswApply dzswApply = items.get(position);
        viewHolder.lht_lx.setText(dzswApply.getCYLXMC());
        // The badge text is white in both branches. Only its background drawable changes below.
        viewHolder.lht_lx.setTextColor(mContext.getResources().getColor(R.color.white));
        // Only the exact code A11002 takes this branch, with ZJHM and the shape_apply_zrr badge.
        // Any other code goes to the else branch, and so does null, since equals is called on the
        // constant.
        if ("A11002".equals(dzswApply.getCYLX())) {
            viewHolder.lht_zjhm.setText(dzswApply.getZJHM());
            viewHolder.lht_lx.setBackgroundResource(R.drawable.shape_apply_zrr);
        } else {
            //企业
            viewHolder.lht_zjhm.setText(dzswApply.getTYSHXYDM());
            viewHolder.lht_lx.setBackgroundResource(R.drawable.shape_gray_btn);
        }
        viewHolder.lht_mc.setText(dzswApply.getCYMC());
        // If PROVINCE_MC contains any of 北京, 上海, 天津 or 重庆, CITY_MC is left out. For example, "北京市"
        // and "东城区" give "北京市 东城区", while other provinces show province, city and district.
        // PROVINCE_MC must not be null, because contains is called on it.
        if (dzswApply.getPROVINCE_MC().contains("北京") || dzswApply.getPROVINCE_MC().contains("上海") || dzswApply.getPROVINCE_MC().contains("天津") || dzswApply.getPROVINCE_MC().contains("重庆")) {
            viewHolder.lht_dz.setText(dzswApply.getPROVINCE_MC() + " " + dzswApply.getQX_MC());
        } else {
            viewHolder.lht_dz.setText(dzswApply.getPROVINCE_MC() + " " + dzswApply.getCITY_MC() + " " + dzswApply.getQX_MC());
        }
        // The tag is reset on each bind so a recycled row reports its current index.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BidViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.lht_lx)
        TextView lht_lx;
        @ViewInject(R.id.lht_zjhm)
        TextView lht_zjhm;
        @ViewInject(R.id.lht_mc)
        TextView lht_mc;
        @ViewInject(R.id.lht_dz)
        TextView lht_dz;

        public BidViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed to the int position of the clicked entry in items.
        clickListenerInterface.ksbjListener((int) view.getTag());
    }

}
