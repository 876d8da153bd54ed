/*
 * Lists filter groups; each row shows the MarketFilter name, an arrow and a grid of the group's
 * child filters fed by BusChildAdapter. The expanded state and the selected child live on the
 * MarketFilter and Filter objects, not in the views, so a recycled row redraws from them. Tapping
 * the header flips the group's expanded flag and refreshes both the grid and this list. Tapping a
 * grid cell makes that child the group's only flagged filter.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFilter;
import com.evvirio.cbex.view.CustomGridView;

import java.util.ArrayList;

public class BusFilterAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, held by reference; getCount fails if it is null.
     */
    private ArrayList<MarketFilter> filters;
    /**
     * 构造方法
     *
     * @param mContext
     */
    public BusFilterAdapter(Context mContext, ArrayList<MarketFilter> filters) {
        this.mContext = mContext;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public MarketFilter getItem(int i) {
        return filters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.bus_item_filter, null);
            holder.channel_group_name = (TextView) convertView.findViewById(R.id.channel_name);
            holder.channel_imageview = (ImageView) convertView.findViewById(R.id.channel_imageview);
            holder.gv_gridview = (CustomGridView) convertView.findViewById(R.id.gv_gridview);
            holder.channel_rel = (RelativeLayout) convertView.findViewById(R.id.channel_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MarketFilter data = filters.get(position);
        holder.channel_group_name.setText(data.getNAME());

        // A fresh child adapter is made on every bind and given its data at once, so the grid
        // never shows entries left over from the group this row showed before.
        final BusChildAdapter adapter = new BusChildAdapter(mContext);
        // A transparent selector removes the default press highlight, so selection shows only
        // through the child adapter's colors.
        holder.gv_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.gv_gridview.setAdapter(adapter);
        // The arrow and the number of grid entries both follow getExpanded: a collapsed group
        // shows its first two children, an expanded one shows all of them.
        if (data.getExpanded()) {
            holder.channel_imageview.setImageResource(R.mipmap.filter_arrow_up);
            adapter.notifyDataSetChanged(true, data.getFilterList());
        } else {
            holder.channel_imageview.setImageResource(R.mipmap.filter_arrow_down);
            adapter.notifyDataSetChanged(false, data.getFilterList());
        }
        // The listener, and the data and adapter it captures, are replaced on every bind, so a tap
        // always acts on the group now shown in this row.
        holder.channel_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getExpanded()) {
                    holder.channel_imageview.setImageResource(R.mipmap.filter_arrow_up);
                    data.setExpanded(false);
                } else {
                    holder.channel_imageview.setImageResource(R.mipmap.filter_arrow_down);
                    data.setExpanded(true);
                }

                // The child adapter is refreshed with the new state. The outer
                // notifyDataSetChanged then rebinds the row, so getView sets the arrow and grid
                // from that state again.
                adapter.notifyDataSetChanged(data.getExpanded(), data.getFilterList());
                notifyDataSetChanged();
            }
        });
        holder.gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Clearing every flag before setting one keeps a single selection per group. The
                // grid index matches the filter list index because a collapsed grid shows the
                // first two entries in order; for example, tapping cell 1 flags
                // getFilterList().get(1).
                for (Filter filter : data.getFilterList()) {
                    filter.setFlag(false);
                }
                data.getFilterList().get(index).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        public TextView channel_group_name;
        public ImageView channel_imageview;
        public CustomGridView gv_gridview;
        public RelativeLayout channel_rel;
    }
}
