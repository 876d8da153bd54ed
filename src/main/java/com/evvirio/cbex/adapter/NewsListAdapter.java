/*
 * Shows each News item's title and publish time in rows inflated from the news item layout,
 * recycling rows through a ViewHolder kept in the view tag.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows: title and publish time. The adapter shows the caller's list itself, so the caller
 * changes that list and calls notifyDataSetChanged.
 */
public class NewsListAdapter extends BaseAdapter {

    public List<News> list = new ArrayList<News>();
    LayoutInflater mInflater;

    public NewsListAdapter(Context context, List<News> mListItem) {
        mInflater = LayoutInflater.from(context);
        // The list field is public, so a caller can also replace it outright; getCount and getView
        // read it on each call, so the new contents show after the next refresh.
        list = mListItem;
    }

    @Override
    public News getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_news_item, null);
            holder = new ViewHolder();
            holder.tv_cpmc = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tv_cpmc holds the title view and tv_data the time view, found through the layout ids
        // tv_title and tv_data.
        News item = list.get(position);
        holder.tv_cpmc.setText(item.getTITLE());
        holder.tv_data.setText(item.getPUBTIME());
        return convertView;
    }

    class ViewHolder {
        TextView tv_cpmc, tv_data;
    }
}
