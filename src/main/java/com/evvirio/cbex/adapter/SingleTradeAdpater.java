/*
 * Fills a ListView with Trade rows from layout_singletrade_item, showing end time, title, number,
 * price and a remote logo image. getView reuses a cached ViewHolder when the list hands back a
 * convertView, and inflates a new row only otherwise. A tap on the row's lay_intent area sends the
 * row position to the KSBJListenerInterface from setKsbjListener, which must be set before a tap.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.Base64;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SingleTradeAdpater extends BaseAdapter {
    private Context mContext;
    private List<Trade> listItems = null;
    /**
     * Computed once per adapter as the Base64 text of the string "200,200". It is appended to
     * every logo address before ".jpg".
     */
    private String img = new String(Base64.encodeBase64("200,200".getBytes()));
    private KSBJListenerInterface ksbjListener;
    /**
     * Created in the constructor and shared by all rows, so every image load goes through one
     * BitmapUtils instance.
     */
    private BitmapUtils bitmapUtils = null;

    public SingleTradeAdpater(Context context, List<Trade> datlist) {
        this.mContext = context;
        this.listItems = datlist;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setKsbjListener(KSBJListenerInterface ksbjListener) {
        this.ksbjListener = ksbjListener;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Trade getItem(int position) {
        return listItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: its views are looked up once and stored in the tag.
        // Reused rows read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_singletrade_item, null);

            holder.last_sysj = (TextView) convertView.findViewById(R.id.last_sysj);
            holder.last_title = (TextView) convertView.findViewById(R.id.last_title);
            holder.last_bh = (TextView) convertView.findViewById(R.id.last_bh);
            holder.last_price = (TextView) convertView.findViewById(R.id.last_price);
            holder.last_img = (ImageView) convertView.findViewById(R.id.last_img);
            holder.lay_intent = (LinearLayout) convertView.findViewById(R.id.lay_intent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Trade ProItem = listItems.get(position);

        // Only an exactly empty F_XMLOGO shows the fallback image. A null logo still takes the
        // remote path, and the address is built from the logo.
        if (!"".equals(ProItem.getF_XMLOGO())) {
            // The address is the fixed host, then the logo path, then "_", then img, then ".jpg".
            // BitmapUtils loads it into last_img.
            bitmapUtils.display(holder.last_img, "https://otc.example" + ProItem.getF_XMLOGO() + "_" + img + ".jpg");
        } else {
            holder.last_img.setImageResource(R.mipmap.loading_failed_bd);
        }
        // Each field is joined to its label by string concatenation, so a null value shows as
        // "null".
        holder.last_sysj.setText("结束时间：" + ProItem.getJJJSSJ());
        holder.last_title.setText(ProItem.getXMMC());
        holder.last_bh.setText(ProItem.getXMBH());
        holder.last_price.setText("￥" + ProItem.getCJDJ());

        holder.lay_intent.setFocusable(false);
        // A new listener is attached on every getView. It captures the final position, so a reused
        // row always reports the index it was last bound to.
        holder.lay_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ksbjListener.ksbjListener(position);
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids change when items before it are added or
        // removed.
        return position;
    }

    static class ViewHolder {
        public TextView last_sysj;
        public TextView last_title;
        public TextView last_bh;
        public TextView last_price;
        public ImageView last_img;
        public LinearLayout lay_intent;

    }
}
