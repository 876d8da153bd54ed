/*
 * RecyclerView adapter that shows each Bzjxy as one row with its name and reports taps to a
 * KSBJListenerInterface as the row position. The adapter is itself the click listener for every
 * row. It stores each row's position in the row view's tag when binding and reads it back in
 * onClick.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BidAgreeAdpater extends RecyclerView.Adapter<BidAgreeAdpater.BidOfficeViewHolder> implements View.OnClickListener {
    KSBJListenerInterface clickListenerInterface;

    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private List<Bzjxy> listItems;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public BidAgreeAdpater(Context context, List<Bzjxy> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.listItems = list;

    }

    @Override
    public BidAgreeAdpater.BidOfficeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row shares this adapter as its listener; it is set once, when the holder is
        // created.
        View view = mLayoutInflater.inflate(R.layout.layout_agree_item, null);
        view.setOnClickListener(this);
        return new BidAgreeAdpater.BidOfficeViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The tag was set in onBindViewHolder; the listener is read at tap time, so
        // setClickListener has to run before a row is tapped.
        clickListenerInterface.ksbjListener((Integer) v.getTag());
    }

    @Override
    public void onBindViewHolder(BidAgreeAdpater.BidOfficeViewHolder viewHolder, int i) {
        Bzjxy items = listItems.get(i);
        viewHolder.bid_xy.setText(items.getName());
        // Re-tagged on every bind because recycled row views are reused for other positions.
        viewHolder.itemView.setTag(i);

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class BidOfficeViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.bid_xy)
        TextView bid_xy;


        public BidOfficeViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
