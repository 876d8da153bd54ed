/*
 * Shows a list of MyStapleProducts in layout_stapleready_item rows. Each row has the project name,
 * number, listing start and end dates, the YPLGGQ text and the project status, plus one button
 * that opens RealtyReaDetailActivity for the row's project id. getView recycles rows through a
 * ViewHolder stored as the view's tag and rebinds all fields on every call. The adapter reads
 * items from the constructor's list by position and uses the position as the item id.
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
import com.evvirio.cbex.bean.MyStapleProducts;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

public class RealtyReadyAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyStapleProducts> listItems;
    Map<String, Object> proshareMap;

    public RealtyReadyAdapter(Context mContext,
                              List<MyStapleProducts> listItems,
                              Map<String, Object> proshareMap) {
        this.mContext = mContext;
        this.listItems = listItems;
        this.proshareMap = proshareMap;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public MyStapleProducts getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when convertView is null. Otherwise the holder saved by
        // setTag is fetched, avoiding repeated findViewById calls.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_stapleready_item, null);

            holder.pro_title = (TextView) convertView.findViewById(R.id.pro_title);
            holder.pro_xmbh = (TextView) convertView.findViewById(R.id.pro_xmbh);
            holder.pro_kssj = (TextView) convertView.findViewById(R.id.pro_kssj);
            holder.pro_yplq = (TextView) convertView.findViewById(R.id.pro_yplq);
            holder.pro_xmzt = (TextView) convertView.findViewById(R.id.pro_xmzt);
            holder.pro_jssj = (TextView) convertView.findViewById(R.id.pro_jssj);
            holder.pro_xq = (Button) convertView.findViewById(R.id.pro_xq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the button listener can read this item's XMID when tapped.
        final MyStapleProducts proShare = listItems.get(position);

        holder.pro_title.setText(proShare.getXMMC());
        holder.pro_xmbh.setText(proShare.getXMBH());
        // Start and end dates come from the YPLKSRQ and YPLJSRQ fields, both formatted by
        // UtilDate.getformatDay. RealtyFormalAdapter's row reads PLKSRQ instead.
        holder.pro_kssj.setText(UtilDate.getformatDay(proShare.getYPLKSRQ()));
        holder.pro_jssj.setText(UtilDate.getformatDay(proShare.getYPLJSRQ()));
        holder.pro_yplq.setText(proShare.getYPLGGQ());
        holder.pro_xmzt.setText(proShare.getXMZT_ZW());

        // The listener is rebuilt on each bind, so a recycled row opens the detail for the item it
        // currently shows, with the project id under the key RealtyProducts.
        holder.pro_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RealtyReaDetailActivity.class);
                intent.putExtra("RealtyProducts", proShare.getXMID());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the seven child views of one inflated row.
     */
    static class ViewHolder {
        public TextView pro_title;
        public TextView pro_xmbh;
        public TextView pro_kssj;
        public TextView pro_yplq;
        public TextView pro_xmzt;
        public TextView pro_jssj;
        public Button pro_xq;
    }
}
