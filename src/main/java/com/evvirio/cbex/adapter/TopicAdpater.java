/*
 * Binds Topic records to the rows of a list, inflating one layout_specail_item row per entry.
 * getView reuses recycled rows through the ViewHolder kept in each row's tag, so every call must
 * reset each view it touches or a row would keep values from the Topic it showed before. A row
 * shows a logo fetched by BitmapUtils, the ZCMC and ZCQH texts, a date or date range, two counts
 * and a status badge picked from the Zcbz code.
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
import com.evvirio.cbex.bean.Topic;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 专区查询
 */
public class TopicAdpater extends BaseAdapter {
    private List<Topic> listItems;
    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * Path segment placed between the host and the Topic ID when the logo URL is built.
     */
    private String img_url = "/LbFiles/zclogo_app/";

    public TopicAdpater(Context context, List<Topic> listItems) {
        this.mContext = context;
        this.listItems = listItems;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // The adapter keeps the caller's list reference, so a null list makes this throw, and
        // later changes to that list show after notifyDataSetChanged.
        return this.listItems.size();
    }

    @Override
    public Topic getItem(int position) {
        return listItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_specail_item, null);
            holder.ZCMC = (TextView) convertView.findViewById(R.id.sp_name);
            holder.ZCQH = (TextView) convertView.findViewById(R.id.sp_phase);
            holder.DATA = (TextView) convertView.findViewById(R.id.sp_data);
            holder.COUNT_BDS = (TextView) convertView.findViewById(R.id.sp_number);
            holder.WGCS = (TextView) convertView.findViewById(R.id.sp_watch);
            holder.TPZS = (ImageView) convertView.findViewById(R.id.sp_img);
            holder.zt_img = (TextView) convertView.findViewById(R.id.zt_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Topic item = this.listItems.get(position);
        //商品列表-图片
        if (item.getTPZS() != null) {
            String imgUrl = "https://files.example" + img_url + item.getID() + ".jpg";
            bitmapUtils.display(holder.TPZS, imgUrl);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.zc_default);
        } else {
            holder.TPZS.setImageResource(R.mipmap.zc_default);
        }

        holder.ZCMC.setText(item.getZCMC());
        holder.ZCQH.setText(item.getZCQH());
        // Reset to visible first, because a recycled row may have been hidden while showing an
        // earlier item.
        holder.DATA.setVisibility(View.VISIBLE);
        // With no end date only the formatted start date shows; otherwise start and end are joined
        // by a dash, as start—end.
        if (TextUtils.isNullZreo(item.getJSRQ())) {
            holder.DATA.setText(UtilDate.formatDay(item.getKSRQ()));
        } else {
            holder.DATA.setText(UtilDate.formatDay(item.getKSRQ()) + "—" + UtilDate.formatDay(item.getJSRQ()));
        }
        holder.COUNT_BDS.setText(item.getCOUNT_BDS());
        holder.WGCS.setText(TextUtils.formatWGCS(item.getWGCS()));

        // Every branch sets the badge's visibility, so a recycled row never keeps an earlier
        // badge; an unknown code hides it.
        if ("wks".equals(item.getZcbz())) {
            holder.zt_img.setVisibility(View.VISIBLE);//未开始
            holder.zt_img.setBackgroundResource(R.mipmap.soon_flag);
        } else if ("pm".equals(item.getZcbz())) {
            holder.zt_img.setVisibility(View.VISIBLE);//拍卖
            holder.zt_img.setBackgroundResource(R.mipmap.publish_flag);
        } else if ("jjz".equals(item.getZcbz())) {
            holder.zt_img.setVisibility(View.VISIBLE);//竞价中
            holder.zt_img.setBackgroundResource(R.mipmap.now_flag);
        } else if ("yjs".equals(item.getZcbz())) {
            holder.zt_img.setVisibility(View.VISIBLE);//已结束
            holder.zt_img.setBackgroundResource(R.mipmap.over_flag);
        } else if ("yz".equals(item.getZcbz())) {
            holder.zt_img.setVisibility(View.VISIBLE);//预展
            holder.zt_img.setBackgroundResource(R.mipmap.preview_flag);
            holder.DATA.setVisibility(View.GONE);
        } else {
            holder.zt_img.setVisibility(View.GONE);
        }
        // This runs after the status chain, so for every row it alone decides whether DATA is
        // shown, replacing whatever visibility the branches above set.
        if ("244".equals(item.getID()) || "299".equals(item.getID())) {
            holder.DATA.setVisibility(View.GONE);
        } else {
            holder.DATA.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs change whenever the list order changes.
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        public TextView ZCMC;
        public TextView ZCQH;
        public TextView DATA;
        public TextView COUNT_BDS;
        public TextView WGCS;
        public ImageView TPZS;
        public TextView zt_img;
    }
}
