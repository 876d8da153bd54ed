/*
 * Shows one row per BidResult, filling six value fields from the bean and formatting the amount
 * with a currency sign. getView reuses rows through a ViewHolder kept as the row's tag. It then
 * picks one of two color schemes from the bean's MSRJJXX value. "1" shows the tv_msr block and
 * recolors the background, values and labels; any other value hides the block and restores the
 * default colors. The list is the caller's own, so changes to it show only after the adapter is
 * notified.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.BidResult;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class BusBidResultAdpater extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list, not a copy; getCount and getView read it directly, so it must not
     * be null.
     */
    private List<BidResult> listItems;

    public BusBidResultAdpater(Context mContext, List<BidResult> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public BidResult getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids do not follow items if the list is reordered.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null convertView means a fresh row: it is inflated, every child is looked up once, and
        // the children are kept in a ViewHolder on the tag. A recycled row returns that holder
        // instead.
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the root's layout_ attributes from the XML
            // are not applied; this is why the InflateParams lint warning is suppressed.
            convertView = View.inflate(mContext, R.layout.layout_busbidresult_item, null);
            holder.lin_bj = (TextView) convertView.findViewById(R.id.lin_bj);
            holder.lin_bm = (TextView) convertView.findViewById(R.id.lin_bm);
            holder.lin_bh = (TextView) convertView.findViewById(R.id.lin_bh);
            holder.lin_je = (TextView) convertView.findViewById(R.id.lin_je);
            holder.lin_sj = (TextView) convertView.findViewById(R.id.lin_sj);
            holder.lin_cs = (TextView) convertView.findViewById(R.id.lin_cs);

            holder.lin_bg = (LinearLayout) convertView.findViewById(R.id.lin_bg);
            holder.tv_msr = (LinearLayout) convertView.findViewById(R.id.tv_msr);

            holder.tv_bj = (TextView) convertView.findViewById(R.id.tv_bj);
            holder.tv_bm = (TextView) convertView.findViewById(R.id.tv_bm);
            holder.tv_bh = (TextView) convertView.findViewById(R.id.tv_bh);
            holder.tv_je = (TextView) convertView.findViewById(R.id.tv_je);
            holder.tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
            holder.tv_cs = (TextView) convertView.findViewById(R.id.tv_cs);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         final BidResult filter = listItems.get(position);
         // The literal comes first, so a null MSRJJXX falls to the else branch instead of
         // throwing. Both branches set every color and the tv_msr visibility, because a recycled
         // row still carries the scheme of the item it showed before.
         if ("1".equals(filter.getMSRJJXX())) {
             holder.tv_msr.setVisibility(View.VISIBLE);
             holder.lin_bj.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.lin_bm.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.lin_bh.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.lin_je.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.lin_cs.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.lin_sj.setTextColor(mContext.getResources().getColor(R.color.tismsg));

             // setBackgroundResource with a color resource gives the row a solid background in the
             // highlighted scheme.
             holder.lin_bg.setBackgroundResource(R.color.jmrbj);

             holder.tv_bj.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.tv_bm.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.tv_bh.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.tv_je.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.tv_cs.setTextColor(mContext.getResources().getColor(R.color.tismsg));
             holder.tv_sj.setTextColor(mContext.getResources().getColor(R.color.tismsg));
         } else {
             holder.tv_msr.setVisibility(View.GONE);
             holder.lin_bj.setTextColor(mContext.getResources().getColor(R.color.text_home));
             holder.lin_bm.setTextColor(mContext.getResources().getColor(R.color.text_home));
             holder.lin_bh.setTextColor(mContext.getResources().getColor(R.color.text_home));
             holder.lin_je.setTextColor(mContext.getResources().getColor(R.color.text_home));
             holder.lin_cs.setTextColor(mContext.getResources().getColor(R.color.text_home));
             holder.lin_sj.setTextColor(mContext.getResources().getColor(R.color.text_home));

             holder.lin_bg.setBackgroundResource(R.color.white);

             // In the default scheme the tv_ labels use a different color from the values, while
             // the highlighted scheme gives labels and values the same color.
             holder.tv_bj.setTextColor(mContext.getResources().getColor(R.color.text_gray));
             holder.tv_bm.setTextColor(mContext.getResources().getColor(R.color.text_gray));
             holder.tv_bh.setTextColor(mContext.getResources().getColor(R.color.text_gray));
             holder.tv_je.setTextColor(mContext.getResources().getColor(R.color.text_gray));
             holder.tv_cs.setTextColor(mContext.getResources().getColor(R.color.text_gray));
             holder.tv_sj.setTextColor(mContext.getResources().getColor(R.color.text_gray));
         }
        holder.lin_bj.setText(filter.getBJSJ());
        holder.lin_bm.setText(filter.getYHBH());
        holder.lin_bh.setText(filter.getJJBH());

        // Only the amount is formatted, through TextUtils.readMoney with a "￥" prefix; the other
        // five fields are shown as the bean returns them.
        holder.lin_je.setText("￥" + TextUtils.readMoney(filter.getBJJE()));
        holder.lin_cs.setText(filter.getYHCS());
        holder.lin_sj.setText(filter.getYHZCSJ());

        return convertView;
    }

    static class ViewHolder {
        public TextView lin_bj, lin_bm, lin_bh, lin_je, lin_sj, lin_cs;
        public LinearLayout lin_bg;
        public LinearLayout tv_msr;
        /**
         * getView only recolors these label views and never sets their text.
         */
        public TextView tv_bj, tv_bm, tv_bh, tv_je, tv_sj, tv_cs;

    }
}
