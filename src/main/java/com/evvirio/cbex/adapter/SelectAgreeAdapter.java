/*
 * Shows a list of Sec items in a RecyclerView, one layout_file_item row per item, with the item's
 * NAME underlined. Every row view uses this adapter as its click listener. Binding stores the
 * row's position in the view tag, and onClick reads that tag back and hands the position to the
 * KSBJListenerInterface from setClickListener. That listener must be set before the first click.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class SelectAgreeAdapter extends RecyclerView.Adapter<SelectAgreeAdapter.BidViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Sec> items;
    private final LayoutInflater mLayoutInflater;
    KSBJListenerInterface clickListenerInterface;

    public SelectAgreeAdapter(Context context, List<Sec> items) {
        this.mContext = context;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_file_item, null, false);
        itemView.setOnClickListener(this);
        return new BidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BidViewHolder viewHolder, int position) {
        Sec sec = items.get(position);
        // The name is wrapped in <u> tags and parsed by Html.fromHtml, so it shows underlined. A
        // null name becomes the text "null" through string concatenation.
        viewHolder.XZQYMC.setText(Html.fromHtml("<u>" + sec.getNAME() + "</u>"));
        // The tag has to be rewritten on every bind because row views are recycled. onClick
        // unboxes it back to an int.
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
        clickListenerInterface.ksbjListener((int) view.getTag());
    }

}
