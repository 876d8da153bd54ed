/*
 * Binds Trade records to rows of layout_notrade_item, showing a logo, a reformatted end time, the
 * XMMC title and two money amounts. getView reuses recycled rows through a ViewHolder tag. Images
 * load through one xUtils BitmapUtils created per adapter.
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
public class NotLawTradeAdpater extends BaseAdapter {
    private Context mContext;
    private List<Trade> listItems;
    private BitmapUtils bitmapUtils;
    /**
     * Base64 of the literal "200,200", appended after an underscore to every logo path before
     * ".jpg".
     */
    private String img = new String(
            Base64.encodeBase64("200,200".getBytes()));


    public NotLawTradeAdpater(Context mContext, List<Trade> list) {
        this.mContext = mContext;
        this.listItems = list;
        // A single BitmapUtils bound to the context given here serves every row.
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
        // All fields below read this record. CJJE and WTJE are parsed with Double.valueOf before
        // formatMoney, so a non-numeric amount throws NumberFormatException out of getView.
        Trade trade = listItems.get(position);
        /**
         * 标的图片
         */
        if (trade.getF_XMLOGO() != null) {
            // The URL is the server address, the F_XMLOGO path, "_", the encoded suffix and
            // ".jpg"; a null logo shows the loading_failed_bd image instead.
            bitmapUtils.display(vh.no_img, "https://otc.exchange.example" + trade.getF_XMLOGO() + "_" + img + ".jpg");
        } else {
            vh.no_img.setImageResource(R.mipmap.loading_failed_bd);
        }
        /**
         * 结束时间
         */
        try {
            // JSSJ is parsed with no gap between the day and the hour and printed again with a
            // space there. A value that does not match throws ParseException, which is printed and
            // leaves the time text unchanged for this bind.
            Date date = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").parse(trade.getJSSJ());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            vh.no_time.setText("结束时间：" + format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        /**
         * 标题
         */
        vh.no_title.setText(trade.getXMMC());

        /**
         * 成交总金
         */
        vh.no_cjzj.setText("￥" + TextUtils.formatMoney(Double.valueOf(trade.getCJJE())));

        /**
         * 最高报价
         */
        vh.no_zgbj.setText("￥" + TextUtils.formatMoney(Double.valueOf(trade.getWTJE())));


        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public ImageView no_img;
        public TextView no_time, no_title, no_cjzj, no_zgbj;
    }
}
