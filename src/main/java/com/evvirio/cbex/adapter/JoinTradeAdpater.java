/*
 * Binds a list of JoinTrade registrations to rows that show an image, a start time, a title, a
 * number and a registration status, and recycles the rows through a ViewHolder held in the view
 * tag. Taps on the row's lay_intent area and on its detail view both go to the
 * KSBJListenerInterface set by setKsbjListener, which receives the row position. The detail view
 * is visible only for registrations with status "1".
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
import com.evvirio.cbex.bean.JoinTrade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JoinTradeAdpater extends BaseAdapter {
    private Context mContext;
    private List<JoinTrade> listItems;
    private KSBJListenerInterface ksbjListener;
    private BitmapUtils bitmapUtils;
    private String img = new String(Base64.encodeBase64(("200,200").getBytes()));
    public JoinTradeAdpater(Context mContext, List<JoinTrade> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
        bitmapUtils=new BitmapUtils(mContext);
    }
    /**
     * This must be called before any row is tapped, since both click handlers call the listener
     * without a null check.
     */
    public void setKsbjListener(KSBJListenerInterface ksbjListener) {
        this.ksbjListener = ksbjListener;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public JoinTrade getItem(int position) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_jointrade_item, null);
            holder.last_sysj = (TextView) view.findViewById(R.id.last_sysj);
            holder.last_lx = (TextView) view.findViewById(R.id.last_lx);
            holder.last_title = (TextView) view.findViewById(R.id.last_title);
            holder.last_detail = (TextView) view.findViewById(R.id.last_detail);
            holder.last_bh = (TextView) view.findViewById(R.id.last_bh);
            holder.last_img = (ImageView) view.findViewById(R.id.last_img);
            holder.lay_intent = (LinearLayout) view.findViewById(R.id.lay_intent);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        JoinTrade joinTrade = listItems.get(position);
        // TextUtils.isNull decides between loading FID_TPBZ appended to the image host prefix and
        // showing the fallback image.
        if(!TextUtils.isNull(joinTrade.getFID_TPBZ())){
            bitmapUtils.display(holder.last_img, "https://images.example"+ joinTrade.getFID_TPBZ());
        }else{
            holder.last_img.setImageResource(R.mipmap.loading_failed_bd);
        }

        // The start time is the FID_CLRQ and FID_CLSJ values joined by one space after a fixed
        // label.
        holder.last_sysj.setText("限时报价开始时间：" + joinTrade.getFID_CLRQ() + " "
                + joinTrade.getFID_CLSJ());
        holder.last_title.setText(joinTrade.getFID_CPMC());
        holder.last_bh.setText(joinTrade.getFID_BH());

        holder.lay_intent.setFocusable(false);
        // New listeners are set on every bind so that a recycled row reports its current position,
        // not the one it was first created for.
        holder.lay_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ksbjListener.ksbjListener(position);
            }
        });
        holder.last_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ksbjListener.ksbjListener(position);
            }
        });

        /*
         * 报名状态：-1、2 未取得资格
         * 0 审核中
         * 1 报名成功
         */
        switch (joinTrade.getFID_ZT()) {
            // The switch throws NullPointerException if FID_ZT is null. Any value other than the
            // four listed leaves last_lx and last_detail as the recycled row had them.
            case "-1":
            case "2":
                holder.last_lx.setText("未取得资格");
                holder.last_detail.setVisibility(View.GONE);
                break;

            case "0":
                holder.last_lx.setText("报名中(审核中)");
                holder.last_detail.setVisibility(View.GONE);
                break;

            // Only status "1" shows the detail view, so only successful registrations offer that
            // tap target.
            case "1":
                holder.last_lx.setText("报名成功");
                holder.last_detail.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }

    static class ViewHolder {
        public TextView last_bh;
        public ImageView last_img;
        public TextView last_lx;
        public TextView last_sysj;
        public TextView last_title;
        public TextView last_detail;
        public LinearLayout lay_intent;
    }
}
