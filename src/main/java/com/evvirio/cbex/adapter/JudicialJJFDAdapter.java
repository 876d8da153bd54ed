/*
 * Lists bid increment options as tappable rows. The adapter itself is the click listener for every
 * row: each bind stores the row's position as the view tag, and onClick hands that position to the
 * KSBJListenerInterface.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 竞价加价幅度选项
 */

public class JudicialJJFDAdapter extends RecyclerView.Adapter<JudicialJJFDAdapter.BidViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Filter> items;
    private final LayoutInflater mLayoutInflater;
    KSBJListenerInterface clickListenerInterface;
    /**
     * While true, row 0 shows its name as is and all other rows show a ¥-prefixed amount; hideZGXJ
     * turns this off for later binds.
     */
    private boolean isShowZGXJ = true;
    public JudicialJJFDAdapter(Context mContext, List<Filter> items) {
        this.mContext = mContext;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 隐藏最高现价
     */
    public void hideZGXJ(){
        isShowZGXJ = false;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_bidjjfd_main, null, false);
        view.setOnClickListener(this);
        return new BidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BidViewHolder holder, int position) {
        Filter type = items.get(position);
        // With the flag off, row 0 is also formatted as money.
        if(isShowZGXJ && position==0){
            holder.bid_jjfd.setText(type.getName());
        }else {
            holder.bid_jjfd.setText("¥"+ TextUtils.formatMoney(type.getName()));
        }

        // Reset on every bind, so a recycled row reports its current position rather than the one
        // it was first bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // setClickListener must be called before any tap, because the listener is used without a
        // null check.
        clickListenerInterface.ksbjListener((int) v.getTag());
    }


    class BidViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.bid_jjfd)
        TextView bid_jjfd;

        public BidViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
