/*
 * Binds Trade records to rows of layout_notrade_item with a logo, a reformatted end time, the
 * BDWMC title and two amounts formatted by TextUtils.readMoney from their raw strings. Rows are
 * recycled through a ViewHolder kept as the view tag. Logos load asynchronously through a
 * BitmapUtils owned by the adapter.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 未能成交适配器
 */
public class NotTradeAdpater extends BaseAdapter {
    private Context mContext;
    private List<Trade> listItems;
    /**
     * Base64 of the literal "200,200"; it goes between "_" and ".jpg" in each logo URL.
     */
    private String img = new String(
            Base64.encodeBase64("200,200".getBytes()));
    private BitmapUtils bitmapUtils;


    public NotTradeAdpater(Context mContext, List<Trade> list) {
        this.mContext = mContext;
        this.listItems = list;
        // Created once here so that all rows share one image loader.
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Trade getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        if (convertView == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_notrade_item, null);
            vh.no_time = (TextView) view.findViewById(R.id.no_time);
            vh.no_title = (TextView) view.findViewById(R.id.no_title);
            vh.no_cjzj = (TextView) view.findViewById(R.id.no_cjzj);
            vh.no_zgbj = (TextView) view.findViewById(R.id.no_zgbj);
            vh.no_img = (ImageView) view.findViewById(R.id.no_img);

            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        // Record for this row. Every view below is set from it on each bind, since a recycled row
        // still holds the previous record's values.
        Trade trade = listItems.get(position);
        /**
         * 标的图片
         */
        if (trade.getF_XMLOGO() != null) {
            // A non-null F_XMLOGO is joined with the server address and the encoded suffix; null
            // shows the loading_failed_bd resource.
            bitmapUtils.display(vh.no_img, "https://otc.exchange.example" + trade.getF_XMLOGO() + "_" + img + ".jpg");
        } else {
            vh.no_img.setImageResource(R.mipmap.loading_failed_bd);
        }
        /**
         * 结束时间
         */
        try {
            // The input pattern has no separator between the date and the time, and the output
            // inserts a space. A ParseException is only printed, and the label is not set in this
            // call.
            Date date = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").parse(trade.getJSSJ());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            vh.no_time.setText("结束时间：" + format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /**
         * 标题
         */
        vh.no_title.setText(trade.getBDWMC());

        /**
         * 成交总金
         */
        vh.no_cjzj.setText("￥" + TextUtils.readMoney(trade.getCJJE()));

        /**
         * 最高报价
         */
        vh.no_zgbj.setText("￥" + TextUtils.readMoney(trade.getWTJE()));

        return view;
    }

    /**
     * Holder kept as the row tag, with one field per child view that is filled on bind.
     */
    static class ViewHolder {
        public ImageView no_img;
        public TextView no_time, no_title, no_cjzj, no_zgbj;
    }
}
