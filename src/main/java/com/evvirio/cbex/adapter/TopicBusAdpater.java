/*
 * Binds BusTopic records to layout_topicbus_item rows of a list, recycling rows through a
 * ViewHolder stored in each row's tag. Each row shows a logo, the name, a bid start time and a
 * deposit deadline built from separate day and time fields, a count, a watch figure and a status
 * label. The Jpzczt value picks the colors of the two time lines, and the Zcbz code picks the
 * label's text and background; the label is made visible only for "yjs".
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
import com.evvirio.cbex.bean.BusTopic;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 专区查询
 */
public class TopicBusAdpater extends BaseAdapter {
    private List<BusTopic> listItems;
    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * Path segment placed between the host and the BusTopic ID when the logo URL is built.
     */
    private String img_url = "/LbFiles/zclogo_app/";

    public TopicBusAdpater(Context context, List<BusTopic> listItems) {
        this.mContext = context;
        this.listItems = listItems;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return this.listItems.size();
    }

    @Override
    public BusTopic getItem(int position) {
        return listItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached only when no recycled row is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_topicbus_item, null);
            holder.ZCMC = (TextView) convertView.findViewById(R.id.bus_name);
            holder.bus_jzsj = (TextView) convertView.findViewById(R.id.bus_jzsj);
            holder.bus_kssj = (TextView) convertView.findViewById(R.id.bus_kssj);
            holder.COUNT_BDS = (TextView) convertView.findViewById(R.id.bus_number);
            holder.WGCS = (TextView) convertView.findViewById(R.id.bus_watch);
            holder.TPZS = (ImageView) convertView.findViewById(R.id.bus_img);
            holder.bus_bs = (TextView) convertView.findViewById(R.id.bus_bs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BusTopic item = this.listItems.get(position);
        //商品列表-图片
        if (item.getTPZS() != null) {
            String imgUrl = "https://files.example" + img_url + item.getID() + ".jpg";
            bitmapUtils.display(holder.TPZS, imgUrl);
        } else {
            holder.TPZS.setImageResource(R.mipmap.zc_default);
        }

        holder.ZCMC.setText(item.getZCMC());
        // Each line is a label, the formatted day, a space, then the time string as stored, with
        // no formatting of the time.
        holder.bus_kssj.setText("竞价开始时间:" + UtilDate.formatDay(item.getJJKSRQ()) + " " + item.getJJKSSJ());
        holder.bus_jzsj.setText("保证金交纳截止时间:" + UtilDate.formatDay(item.getBMJZRQ()) + " " + item.getBMJZSJ());
        // "1" makes both lines text_red; "2" turns the deadline dialogtitle and keeps the start
        // red; "3" makes both dialogtitle. Any other value sets no color, so a recycled row keeps
        // the colors of the row it last showed.
        if ("1".equals(item.getJpzczt())) {
            holder.bus_jzsj.setTextColor(mContext.getResources().getColor(R.color.text_red));
            holder.bus_kssj.setTextColor(mContext.getResources().getColor(R.color.text_red));
        } else if ("2".equals(item.getJpzczt())) {
            holder.bus_jzsj.setTextColor(mContext.getResources().getColor(R.color.dialogtitle));
            holder.bus_kssj.setTextColor(mContext.getResources().getColor(R.color.text_red));
        } else if ("3".equals(item.getJpzczt())) {
            holder.bus_jzsj.setTextColor(mContext.getResources().getColor(R.color.dialogtitle));
            holder.bus_kssj.setTextColor(mContext.getResources().getColor(R.color.dialogtitle));
        }
        holder.COUNT_BDS.setText(item.getCOUNT_BDS());
        // A formatted value of "0" is shown as "--"; formatWGCS runs twice, once for the test and
        // once for the displayed text.
        holder.WGCS.setText("0".equals(TextUtils.formatWGCS(item.getWGCS())) ? "--" : TextUtils.formatWGCS(item.getWGCS()));
        // Each status branch sets the label's text and background even while hiding it; only "yjs"
        // makes it visible. "qt" and unknown codes only hide it, leaving text and background from
        // any earlier row.
        if ("wks".equals(item.getZcbz()) || "jpwks".equals(item.getZcbz())) {
            holder.bus_bs.setText("未开始");
            holder.bus_bs.setVisibility(View.GONE);
            holder.bus_bs.setBackgroundResource(R.drawable.shape_wks_btn);
        } else if ("jpbmz".equals(item.getZcbz())) {
            holder.bus_bs.setText("报名中");
            holder.bus_bs.setVisibility(View.GONE);
            holder.bus_bs.setBackgroundResource(R.drawable.shape_bmz_btn);
        } else if ("pm".equals(item.getZcbz())) {
            holder.bus_bs.setText("拍卖");
            holder.bus_bs.setVisibility(View.GONE);
            holder.bus_bs.setBackgroundResource(R.drawable.shape_login_btn);
        } else if ("jjz".equals(item.getZcbz())) {
            holder.bus_bs.setText("竞价中");
            holder.bus_bs.setVisibility(View.GONE);
            holder.bus_bs.setBackgroundResource(R.drawable.shape_login_btn);
        } else if ("yjs".equals(item.getZcbz())) {
            holder.bus_bs.setText("已结束");
            holder.bus_bs.setVisibility(View.VISIBLE);
            holder.bus_bs.setBackgroundResource(R.drawable.shape_btn_captch_press);
        } else if ("yz".equals(item.getZcbz())) {
            holder.bus_bs.setText("预展");
            holder.bus_bs.setVisibility(View.GONE);
            holder.bus_bs.setBackgroundResource(R.drawable.shape_login_btn);
        } else if ("qt".equals(item.getZcbz())) {
            holder.bus_bs.setVisibility(View.GONE);
        } else {
            holder.bus_bs.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs are not stable across reordering.
        return position;
    }

    /**
     * Caches a row's child views so lookups happen once per inflated row.
     */
    static class ViewHolder {
        public TextView ZCMC;
        public TextView bus_kssj;
        public TextView bus_jzsj;
        public TextView COUNT_BDS;
        public TextView WGCS;
        public ImageView TPZS;
        public TextView bus_bs;
    }
}
