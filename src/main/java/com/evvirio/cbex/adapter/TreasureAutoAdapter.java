/*
 * Shows Filter entries as money amounts in a RecyclerView and reports taps by position. The
 * adapter is the click listener for every row: binding stores the row's position in its tag, and
 * onClick reads it back and passes it to the KSBJListenerInterface given through setClickListener.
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

public class TreasureAutoAdapter extends RecyclerView.Adapter<TreasureAutoAdapter.BidViewHolder> implements View.OnClickListener {

    private List<Filter> items;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    public TreasureAutoAdapter(Context context, List<Filter> items) {
        this.items = items;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Must be set before the first tap, since onClick calls it without a null check.
     */
    KSBJListenerInterface clickListenerInterface;
    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the XML root are not applied to
        // the row.
        final View itemView = mLayoutInflater.inflate(R.layout.item_bidjjfd_main, null, false);
        itemView.setOnClickListener(this);
        return new BidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BidViewHolder holder, int position) {
        Filter item = items.get(position);
        // The entry's name goes through formatMoney and is prefixed with the yuan sign.
        holder.bid_jjfd.setText("¥" + TextUtils.formatMoney(item.getName()));
        // position is read back in onClick
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Integer position stored in onBindViewHolder; it is unboxed and
        // forwarded.
        clickListenerInterface.ksbjListener((Integer) view.getTag());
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
