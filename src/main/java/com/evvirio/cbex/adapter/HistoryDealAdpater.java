/*
 * Binds a list of Market trade records to rows of three text fields and recycles the rows through
 * a ViewHolder kept in the view tag. Rows whose FID_JYZH equals the string saved under the
 * "remmenber_msg" preference are drawn in red, and all others in the dialogcontext colour.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Market;
import com.evvirio.cbex.util.SharePrefsUtil;

import java.util.List;

public class HistoryDealAdpater extends BaseAdapter {
    private Context mContext;
    private List<Market> listItems;

    public HistoryDealAdpater(Context mContext, List<Market> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Market getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Child views are looked up only on first inflation; later binds reach them through the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_hismarketdeal_item, null);
            holder.his_rq = (TextView) view.findViewById(R.id.his_rq);
            holder.his_sl = (TextView) view.findViewById(R.id.his_sl);
            holder.his_jg = (TextView) view.findViewById(R.id.his_jg);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        Market market = listItems.get(position);

        // The preference is read through SharePrefsUtil on every bind, with an empty string as its
        // default. FID_JYZH must be non-null, since equals is called on it.
        if (market.getFID_JYZH().equals(SharePrefsUtil.getInstance(mContext).getString("remmenber_msg", ""))) {
            holder.his_rq.setTextColor(mContext.getResources().getColor(R.color.text_red));
            holder.his_sl.setTextColor(mContext.getResources().getColor(R.color.text_red));
            holder.his_jg.setTextColor(mContext.getResources().getColor(R.color.text_red));
        } else {
            // The colour is set in both branches because a recycled row would otherwise keep the
            // red from the item it last showed.
            holder.his_rq.setTextColor(mContext.getResources().getColor(R.color.dialogcontext));
            holder.his_sl.setTextColor(mContext.getResources().getColor(R.color.dialogcontext));
            holder.his_jg.setTextColor(mContext.getResources().getColor(R.color.dialogcontext));
        }
        // The time, quantity and price go to the views exactly as the record returns them, with no
        // formatting.
        holder.his_rq.setText(market.getFID_WTSJ());
        holder.his_sl.setText(market.getFID_WTSL());
        holder.his_jg.setText(market.getFID_WTJG());

        return view;
    }

    static class ViewHolder {
        public TextView his_rq;
        public TextView his_sl;
        public TextView his_jg;
    }
}
