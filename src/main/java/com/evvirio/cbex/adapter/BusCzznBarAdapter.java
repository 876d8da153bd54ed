/*
 * Binds one RecyclerView row per CzznBean, each with a name, a step icon and a marker. The
 * position picks one of six icon pairs, and the bean's flag picks the icon within the pair. The
 * flag also shows the bar_bz marker, while the view_bar image is hidden on the first row only.
 * Tapping a row's rea_bar reports its position through the KSBJListenerInterface given to
 * setClickListener.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.CzznBean;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BusCzznBarAdapter extends RecyclerView.Adapter<BusCzznBarAdapter.BidViewHolder> implements View.OnClickListener {
    private List<CzznBean> items;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * The row click handler calls this without a null check, so setClickListener must run before
     * any row can be tapped.
     */
    KSBJListenerInterface clickListenerInterface;

    public void setClickListener(KSBJListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public BusCzznBarAdapter(Context context, List<CzznBean> items) {
        this.mContext = context;
        this.items = items;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the item layout's root layout_ attributes are
        // not applied and RecyclerView supplies default layout params.
        View rootView = mLayoutInflater.inflate(R.layout.item_czznbus_main, null,false);
        return new BidViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BidViewHolder holder, final int position) {
        CzznBean filter = items.get(position);
        holder.bar_name.setText(filter.getName());
        // A new listener is attached on each bind and captures this bind's position, so it reports
        // the index the row had when it was bound.
        holder.rea_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.ksbjListener(position);
            }
        });
        // Only the row at position 0 lacks the view_bar image.
        if (position ==0){
            holder.view_bar.setVisibility(View.GONE);
        } else {
            holder.view_bar.setVisibility(View.VISIBLE);
        }

        // Both visibility states are set explicitly because holders are recycled between
        // positions.
        if (filter.isFlag() == true) {
            holder.bar_bz.setVisibility(View.VISIBLE);
        }else {
            holder.bar_bz.setVisibility(View.GONE);
        }

        // Positions 0 to 5 each map to an icon pair: flagged beans take the first icon and
        // unflagged ones the doubled-number one. For example, position 1 with flag false shows
        // jp_icon_steps_88. Position 1 uses the 8 icons and position 3 uses the 4 icons, so the
        // pairs do not follow position order. Positions beyond 5 set no icon here.
        switch (position) {
            case 0:{
                if (filter.isFlag() == true) {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_1);
                }else {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_11);
                }
            }
           break;
            case 1:{
                if (filter.isFlag() == true) {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_8);
                }else {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_88);
                }
            }
            break;
            case 2:{
                if (filter.isFlag() == true) {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_2);
                }else {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_22);
                }
            }
            break;
            case 3:{
                if (filter.isFlag() == true) {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_4);
                }else {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_44);
                }
            }
            break;
            case 4:{
                if (filter.isFlag() == true) {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_5);
                }else {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_55);
                }
            }
            break;
            case 5:{
                if (filter.isFlag() == true) {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_6);
                }else {
                    holder.bar_img.setImageResource(R.mipmap.jp_icon_steps_66);
                }
            }
            break;
        }
        // The position is stored as an Integer tag, which onClick casts back.
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    class BidViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.bar_img)
        ImageView bar_img;

        @ViewInject(R.id.bar_bz)
        ImageView bar_bz;

        @ViewInject(R.id.bar_name)
        TextView bar_name;

        @ViewInject(R.id.rea_bar)
        RelativeLayout rea_bar;

        @ViewInject(R.id.view_bar)
        ImageView view_bar;
        public BidViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this,itemView);
        }
    }


    @Override
    public void onClick(View v) {
        // This reads the Integer position that onBindViewHolder stores as the item view's tag; a
        // tag of another type would throw ClassCastException.
        clickListenerInterface.ksbjListener((Integer) v.getTag());
    }
}
