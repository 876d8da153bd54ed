/*
 * Fills each row of a bid record list from a JudicialRecorder result item. It first picks three
 * badges from the level, bid flag and customer fields, then picks a red or black colour scheme and
 * a status word from ZT, and finally writes the bid number, the price and the bid time. Colouring
 * goes through changeColor, which walks the four LinearLayouts of the row and recolours every
 * child.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.JudicialRecorder;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class JudicialPriceRecorderAdapter extends BaseQuickAdapter<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean, BaseViewHolder> {

    private Context mContext;
    private String img = "/LbFiles/appIndexMenuLogo/";
    public onItemClick mOnItemClick;
    private BitmapUtils bitmapUtils;

    public JudicialPriceRecorderAdapter(Context context, int layoutResId, @Nullable List<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean> data) {
        super(layoutResId, data);
        mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean item) {
        holder.getAdapterPosition();
        LinearLayout ll1 = holder.getView(R.id.judicial_recorder_ll1);
        LinearLayout ll2 = holder.getView(R.id.judicial_recorder_ll2);
        LinearLayout ll3 = holder.getView(R.id.judicial_recorder_ll3);
        LinearLayout ll4 = holder.getView(R.id.judicial_recorder_ll4);

        // Any FID_LEVEL other than "0" shows the judicial_logo1 badge as "优" followed by the
        // level, so "3" gives "优3"; a null level also passes this test.
        if (!"0".equals(item.getFID_LEVEL())) {
            holder.setGone(R.id.judicial_logo1, true);
            holder.setText(R.id.judicial_logo1, "优" + item.getFID_LEVEL());
        } else {
            holder.setGone(R.id.judicial_logo1, false);
        }

        // judicial_logo2 is shown only when FID_WTBZ is exactly "1"; null or any other value hides
        // it.
        if ("1".equals(item.getFID_WTBZ())) {
            holder.setGone(R.id.judicial_logo2, true);
        } else {
            holder.setGone(R.id.judicial_logo2, false);
        }

        // judicial_logo is shown only when KHH is present and equal to KHH_YXF; when
        // TextUtils.isNull reports KHH as empty, the badge is hidden and equals is never called on
        // it.
        if(TextUtils.isNull(item.getKHH()))
        {
            holder.setGone(R.id.judicial_logo, false);
        }
        else
        {
            if(item.getKHH().equals(item.getKHH_YXF()))
            {
                holder.setGone(R.id.judicial_logo, true);
            }
            else
            {
                holder.setGone(R.id.judicial_logo, false);
            }
        }


        // A ZT of "2" gives the red scheme with "领先"; any other value gives the black scheme with
        // "出局". All four groups are recoloured in both cases, so recycled rows don't keep old
        // colours.
        if ("2".equals(item.getZT())) {
            changeColor(1, ll1, R.color.text_red);
            changeColor(2, ll2, R.color.text_red);
            changeColor(3, ll3, R.color.text_red);
            changeColor(4, ll4, R.color.text_red);
            holder.setText(R.id.judicial_state, "领先");
        } else {
            changeColor(1, ll1, R.color.text_black);
            changeColor(2, ll2, R.color.text_black);
            changeColor(3, ll3, R.color.text_black);
            changeColor(4, ll4, R.color.text_black);
            holder.setText(R.id.judicial_state, "出局");
        }

        holder.setText(R.id.judicial_wth, item.getFID_CSDM());
        holder.setText(R.id.judicial_wtjg, "¥" + TextUtils.readMoney(item.getWTJG()));
        // FID_WTRQ is reformatted from yyyyMMdd to yyyy.MM.dd by UtilDate.parsePattern, and
        // FID_WTSJ is appended unchanged after a space.
        holder.setText(R.id.judicial_wtsj, UtilDate.parsePattern(item.getFID_WTRQ(), "yyyyMMdd", "yyyy.MM.dd") + " " + item.getFID_WTSJ());
    }

    /**
     * Sets every child of ll to the given colour. Each child is cast to TextView, so these layouts
     * may hold only TextViews. In group 1, children from index 2 on also get a 1dp outline in the
     * same colour, which needs their background to be a GradientDrawable or the cast throws.
     */
    private void changeColor(int group, LinearLayout ll, int color) {
        int childCount = ll.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) ll.getChildAt(i);
            childAt.setTextColor(mContext.getResources().getColor(color));
            if (group == 1 && i > 1) {
                GradientDrawable drawable = (GradientDrawable) childAt.getBackground();
                drawable.setStroke(ScreenUtil.dip2px(1.0F), mContext.getResources().getColor(color));
            }
        }
    }

    public interface onItemClick {
        void onMenuClick(Menu menu);
    }
}
