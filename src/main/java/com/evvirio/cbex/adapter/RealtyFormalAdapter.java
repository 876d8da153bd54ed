/*
 * Binds a list of MyStapleProducts to rows of layout_stapleformal_item for a ListView. Each row
 * shows a project's name, number, start date, listing period, project status and sign-up status,
 * plus three buttons. getView either inflates a row and caches its child views in a ViewHolder
 * stored as the row's tag, or takes a recycled row and reads that holder back. It then rewrites
 * every text and button state from the item at that position and wires the buttons to start other
 * screens with the item's XMID. Positions serve as item ids, and the constructor's list is read on
 * every call, so its size decides getCount.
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
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.property.BidingOfficeActivity;
import com.evvirio.cbex.ui.property.ProOrderActivity;
import com.evvirio.cbex.ui.stapleproducts.OnlineRefundActivity;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;
import java.util.Map;

/**
 * 资产-产品
 */
public class RealtyFormalAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and as the context that starts every screen a button opens.
     */
    private Context mContext;
    /**
     * Backing list that getCount, getItem and getView index directly, so a position must stay
     * below its current size.
     */
    private List<MyStapleProducts> listItems;
    Map<String, Object> proshareMap;

    public RealtyFormalAdapter(Context mContext,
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
        // Only a null convertView gets a newly inflated row. A non-null one was built here earlier
        // and carries its holder as a tag, so findViewById runs once per row view rather than on
        // every bind.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_stapleformal_item, null);

            holder.pro_title = (TextView) convertView.findViewById(R.id.pro_title);
            holder.pro_xmbh = (TextView) convertView.findViewById(R.id.pro_xmbh);
            holder.pro_kssj = (TextView) convertView.findViewById(R.id.pro_kssj);
            holder.pro_yplq = (TextView) convertView.findViewById(R.id.pro_yplq);
            holder.pro_xmzt = (TextView) convertView.findViewById(R.id.pro_xmzt);
            holder.pro_bmzt = (TextView) convertView.findViewById(R.id.pro_bmzt);
            holder.pro_dzfdd = (TextView) convertView.findViewById(R.id.pro_dzfdd);

            holder.pro_ckxx = (Button) convertView.findViewById(R.id.pro_ckxx);
            holder.pro_zf = (Button) convertView.findViewById(R.id.pro_zf);
            holder.pro_jj = (Button) convertView.findViewById(R.id.pro_jj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below can capture this item. Each bind
        // creates new listeners, so a recycled row never keeps the previous item's target.
        final MyStapleProducts proShare = listItems.get(position);

        holder.pro_title.setText(proShare.getXMMC());
        holder.pro_xmbh.setText(proShare.getXMBH());
        holder.pro_kssj.setText(UtilDate.getformatDay(proShare.getPLKSRQ()));
        holder.pro_yplq.setText(proShare.getPLGGQ());
        holder.pro_xmzt.setText(proShare.getXMZT_ZW());
        holder.pro_bmzt.setText(proShare.getZT_ZW());
        // Only the exact string "0" shows 否 (no); any other value, including null, shows 是 (yes).
        if ("0".equals(proShare.getDZFDDS())) {
            holder.pro_dzfdd.setText("否");
        } else {
            holder.pro_dzfdd.setText("是");
        }
        // Both branches set the enabled state and the background because the row may be recycled.
        // A zfzt of 0 or below gives a grey, disabled button; anything above 0 gives a clickable
        // one.
        if (proShare.getZfzt()>0){
            holder.pro_zf.setEnabled(true);
            holder.pro_zf.setBackgroundResource(R.drawable.shape_login_btn);
        }else{
            holder.pro_zf.setEnabled(false);
            holder.pro_zf.setBackgroundResource(R.drawable.shape_gray_btn);
        }

        // When isShowOutMoneyBtn is true, pro_jj is hidden with GONE. Otherwise it is shown and
        // enabled only when jjzt is above 0, following the same rule as pro_zf.
        if (proShare.isShowOutMoneyBtn()) {
            holder.pro_jj.setVisibility(View.GONE);
        } else {
            holder.pro_jj.setVisibility(View.VISIBLE);
            if (proShare.getJjzt() > 0) {
                holder.pro_jj.setEnabled(true);
                holder.pro_jj.setBackgroundResource(R.drawable.shape_login_btn);
            } else {
                holder.pro_jj.setEnabled(false);
                holder.pro_jj.setBackgroundResource(R.drawable.shape_gray_btn);
            }
        }

        // Opens RealtyForDetailActivity with the project id under the key RealtyProducts.
        holder.pro_ckxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RealtyForDetailActivity.class);
                intent.putExtra("RealtyProducts", proShare.getXMID());
                mContext.startActivity(intent);
            }
        });

        // Opens ProOrderActivity with the project id under the key property.
        holder.pro_zf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProOrderActivity.class);
                intent.putExtra("property", proShare.getXMID());
                mContext.startActivity(intent);
            }
        });

        holder.pro_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BidingOfficeActivity.class);
                intent.putExtra("KEYID", proShare.getXMID());
                mContext.startActivity(intent);
            }
        });

        // Hands the item's refundable order ids and its project id to OnlineRefundActivity.start.
        holder.pro_jj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineRefundActivity.start(mContext,proShare.getCanOutMoneyOrderIds(),proShare.getXMID());
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views. It is static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        public TextView pro_title;
        public TextView pro_xmbh;
        public TextView pro_kssj;
        public TextView pro_yplq;
        public TextView pro_xmzt;
        public TextView pro_bmzt;
        public TextView pro_dzfdd;
        public Button pro_ckxx;
        public Button pro_zf;
        public Button pro_jj;
    }
}
