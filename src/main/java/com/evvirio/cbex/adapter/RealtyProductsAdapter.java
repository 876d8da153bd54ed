/*
 * Fills layout_products_item rows for a ListView from a list of StapleProducts. Each row shows a
 * project's category, name, number, transfer mode, region, listing start and end dates, the WGCS
 * count and the ZRDJXS text. getView either reuses a recycled row through the ViewHolder kept in
 * its tag or inflates a new one, then rebinds every shown field from the item at that position.
 * The single detail button chooses one of two detail screens from the item's GPFS value and passes
 * the project id under the key RealtyProducts.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.StapleProducts;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

/**
 * 不动产-产品
 */
public class RealtyProductsAdapter extends BaseAdapter {
    private Context mContext;
    private List<StapleProducts> listItems;

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to that list appear
     * once the caller notifies the adapter.
     */
    public RealtyProductsAdapter(Context mContext,
                                 List<StapleProducts> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public StapleProducts getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView is inflated and its views are looked up once into a new holder. A
        // recycled row reuses the holder saved by setTag, so all fields below must be rewritten on
        // every bind.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_products_item, null);

            holder.pro_title = (TextView) convertView
                    .findViewById(R.id.pro_title);
            holder.pro_zrbl = (TextView) convertView
                    .findViewById(R.id.pro_zrbl);
            holder.pro_xmbh = (TextView) convertView.findViewById(R.id.pro_xmbh);
            holder.pro_jyfs = (TextView) convertView
                    .findViewById(R.id.pro_jyfs);
            holder.pro_ssdq = (TextView) convertView
                    .findViewById(R.id.pro_ssdq);
            holder.pro_plqsrq = (TextView) convertView
                    .findViewById(R.id.pro_plqsrq);
            holder.pro_pljzrq = (TextView) convertView
                    .findViewById(R.id.pro_pljzrq);
            holder.pro_djs = (TextView) convertView.findViewById(R.id.pro_djs);
            holder.pro_mjze = (TextView) convertView.findViewById(R.id.pro_mjze);
            holder.pro_xq = (Button) convertView.findViewById(R.id.pro_xq);
            holder.title_pl = (TextView) convertView.findViewById(R.id.title_pl);
            holder.pro_label = (TextView) convertView.findViewById(R.id.pro_label);
            holder.pro_type5 = (TextView) convertView.findViewById(R.id.pro_type5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final because the detail button's listener reads this item when it is clicked.
        final StapleProducts stapleProducts = listItems.get(position);

        holder.title_pl.setText(stapleProducts.getTYPE_MC());
        holder.pro_title.setText(stapleProducts.getXMMC());
        holder.pro_xmbh.setText(stapleProducts.getXMBH());
        holder.pro_jyfs.setText(TextUtils.isSetNull(stapleProducts.getZRFSXS()));
        holder.pro_ssdq.setText(TextUtils.isSetNull(stapleProducts.getADDRESS_MC()));

        holder.pro_plqsrq.setText(UtilDate.getformatDay(stapleProducts.getYPLKSRQ()));

        holder.pro_pljzrq.setText(UtilDate.getformatDay(stapleProducts.getYPLJSRQ()));
        // An empty or null WGCS shows "0". Since "".equals(null) is false, the second test is what
        // catches null. Any other string, such as "3", is shown unchanged.
        if ("".equals(stapleProducts.getWGCS())
                || stapleProducts.getWGCS() == null) {
            holder.pro_djs.setText("0");
        } else {
            holder.pro_djs.setText(stapleProducts.getWGCS());
        }

        holder.pro_mjze.setText(stapleProducts.getZRDJXS());
        // A new listener on each bind keeps a recycled row pointing at its current item rather
        // than the one it showed before.
        holder.pro_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GPFS equal to "2" opens RealtyForDetailActivity; every other value, for
                // example "1", opens RealtyReaDetailActivity. Both screens get the same extra key
                // and project id, so only the target screen differs.
                if (stapleProducts.getGPFS().equals("2")) {
                    Intent intent = new Intent(mContext,
                            RealtyForDetailActivity.class);
                    intent.putExtra("RealtyProducts", stapleProducts.getXMID());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext,
                            RealtyReaDetailActivity.class);
                    intent.putExtra("RealtyProducts", stapleProducts.getXMID());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row. It is static, so it keeps no
     * reference to the adapter.
     */
    static class ViewHolder {
        public TextView pro_title;
        public TextView pro_zrbl;
        public TextView pro_xmbh;
        public TextView pro_jyfs;
        public TextView pro_ssdq;
        public TextView pro_plqsrq;
        public TextView pro_pljzrq;
        public TextView pro_djs;
        public TextView pro_mjze;
        public Button pro_xq;
        public TextView title_pl;
        public TextView pro_label;
        public TextView pro_type5;
    }
}
