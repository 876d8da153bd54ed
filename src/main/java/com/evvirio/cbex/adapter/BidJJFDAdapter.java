/*
 * Shows a list of Filter entries in a RecyclerView as single-text rows and reports taps by
 * position. onCreateViewHolder registers this adapter as every row's click listener.
 * onBindViewHolder stores the bound position as the row view's tag, and onClick reads it back and
 * passes it to the KSBJListenerInterface set through setClickListener. The entry at position 0
 * shows its name unchanged; every later entry is shown as a ¥ amount.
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

public class BidJJFDAdapter extends RecyclerView.Adapter<BidJJFDAdapter.BidViewHolder> implements View.OnClickListener  {
    private Context mContext;
    private List<Filter> items;
    private final LayoutInflater mLayoutInflater;
    /**
     * Stays null until setClickListener is called; onClick calls it without a check, so it must be
     * set before any row is tapped.
     */
    KSBJListenerInterface clickListenerInterface;

    public BidJJFDAdapter(Context mContext, List<Filter> items ) {
        this.mContext = mContext;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setClickListener(KSBJListenerInterface clickListener) {
        this.clickListenerInterface =clickListener;
    }


    @Override
    public BidJJFDAdapter.BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without a parent; the adapter itself is the click listener for
        // every row, and onClick tells rows apart by tag.
        View itemView = mLayoutInflater.inflate(R.layout.item_bidjjfd_main,null,false);
        itemView.setOnClickListener(this);
        return  new BidJJFDAdapter.BidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BidJJFDAdapter.BidViewHolder holder, int position) {
        Filter item = items.get(position);

        // For example, an entry at position 2 named "5000" shows "¥" followed by
        // TextUtils.formatMoney("5000"), while position 0 shows its name as is.
        if(position ==0){
            holder.bid_jjfd.setText(item.getName());
        }else {
            holder.bid_jjfd.setText("¥" + TextUtils.formatMoney(item.getName()));
        }

        // The tag is rewritten on each bind, so a recycled row reports the position it now shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tag set in onBindViewHolder.
        clickListenerInterface.ksbjListener((Integer) v.getTag());

    }

    class BidViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ViewUtils.inject in the constructor from the bid_jjfd view in the row layout.
         */
        @ViewInject(R.id.bid_jjfd)
        TextView bid_jjfd;
        public BidViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this,itemView);
        }
    }
}
