/*
 * Shows Sec items in a RecyclerView as layout_sec_item rows carrying each item's XZQYMC as plain
 * text. One adapter instance listens for clicks on every row. The position stored in the row tag
 * during binding is what onClick forwards to the KSBJListenerInterface given to setClickListener,
 * which has to be set before any row is clicked.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SelectSecAdapter extends RecyclerView.Adapter<SelectSecAdapter.BidViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Sec> items;
    private final LayoutInflater mLayoutInflater;
    KSBJListenerInterface clickListenerInterface;

    public SelectSecAdapter(Context context, List<Sec> items) {
        this.mContext = context;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_sec_item, null, false);
        // The same listener serves all rows. Which row was hit is known only from the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return new BidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BidViewHolder viewHolder, int position) {
        Sec sec = items.get(position);
        viewHolder.XZQYMC.setText(sec.getXZQYMC());
        // The tag is rewritten on every bind because a recycled view may now stand for a different
        // index.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BidViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.XZQYMC)
        TextView XZQYMC;

        public BidViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    @Override
    public void onClick(View view) {
        // The Integer tag is unboxed to int and passed as the item index in items.
        clickListenerInterface.ksbjListener((int) view.getTag());
    }

}
