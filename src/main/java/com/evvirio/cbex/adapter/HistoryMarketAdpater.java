/*
 * Binds a list of HisMarket records to rows of four text fields and reuses the rows through a
 * ViewHolder stored in the view tag. Each bind overwrites all four fields, so a recycled row keeps
 * nothing from its previous item.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.HisMarket;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

public class HistoryMarketAdpater extends BaseAdapter {
    private Context mContext;
    private List<HisMarket> listItems;

    public HistoryMarketAdpater(Context mContext, List<HisMarket> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public HisMarket getItem(int position) {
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
        // Child views are looked up only when a row is first inflated; later binds go through the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_hismarket_item, null);
            holder.his_rq = (TextView) view.findViewById(R.id.his_rq);
            holder.his_cjl = (TextView) view.findViewById(R.id.his_cjl);
            holder.his_cjjj = (TextView) view.findViewById(R.id.his_cjjj);
            holder.his_cje = (TextView) view.findViewById(R.id.his_cje);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        HisMarket market = listItems.get(position);
            // The date passes through UtilDate.strDIndex before display, while the quantity and
            // price are shown as returned.
            holder.his_rq.setText(UtilDate.strDIndex(market.getFID_CJRQ()));
            holder.his_cjl.setText(market.getFID_CJSL());
            holder.his_cjjj.setText(market.getFID_CJJG());
            // The amount is followed by the product code in parentheses, so an amount "1200" with
            // code "A01" reads "1200(A01)".
            holder.his_cje.setText(market.getFID_CJJE()+"("+market.getFID_CPDM()+")");
        return view;
    }

    static class ViewHolder {
        public TextView his_rq;
        public TextView his_cjl;
        public TextView his_cjjj;
        public TextView his_cje;
    }
}
