/*
 * Shows a list of MyDZSWBean items as cards in a RecyclerView, one bulk_item layout per entry.
 * onCreateViewHolder inflates the layout, and the nested ViewHolder looks up every child view
 * once; onBindViewHolder then copies one item's name, code, price, counters, disclosure state,
 * sale type, zone, tags, date range and first picture into those views and sets a click listener.
 * The list passed to the constructor is the adapter's only data source, read by index on every
 * bind and by getItemCount, so changes to it appear only after the adapter is notified. Tapping a
 * card opens DGProjectDetailsWebviewActivity with the item's id.
 */
package com.ixmetia.otcapp.newfourlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.DGProjectDetailsWebviewActivity;
import com.ixmetia.otcapp.bean.MyDZSWBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import gnnt.MEBS.AutoLayout.AutoLinearLayout;

import java.util.List;

public class BulkRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the caller's reference rather than a copy; the adapter itself never changes it.
     */
    private final List<MyDZSWBean.DataBeanX.DataBean> datas;
    private LayoutInflater mInflater;
    private final Context context;

    public BulkRecycleAdapter(Context context, List<MyDZSWBean.DataBeanX.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        // The inflater is created once from the same context and reused by every
        // onCreateViewHolder call.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout; viewType is ignored, so there is only a single kind of
        // holder.
        View view = mInflater.inflate(R.layout.bulk_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder myholder = (ViewHolder) holder;
        if (datas.get(position).getName() != null) {
            myholder.bulkTitle.setText(datas.get(position).getName() + "");//标的名称
        }
        if (datas.get(position).getCode() != null) {
            myholder.bulkNumber.setText(datas.get(position).getCode() + "");//标的编号
        }
        if (datas.get(position).getObjectPrice() != null) {
            myholder.bulkPrice.setText(datas.get(position).getObjectPrice() + "");//标的现价
        }
        // The two counters are always written, with no null check, and are turned into text by
        // appending "".
        myholder.bulkWatcher.setText(datas.get(position).getAccessAmount() + "");//累计访问总数
        myholder.bulkWant.setText(datas.get(position).getFavoriteAmount() + "");//累计想要总数

        // The state label shows only for a non-empty disclosure type name; that name then also
        // picks the label for the date range and whether the sale type row is shown.
        if (datas.get(position).getDisclosureTypeName() != null && !datas.get(position).getDisclosureTypeName().equals("")) {
            myholder.bulkState.setVisibility(View.VISIBLE);
            myholder.bulkState.setText(datas.get(position).getDisclosureTypeName() + "");
            if (datas.get(position).getDisclosureTypeName().equals("正式披露")) {
                myholder.startEndtimeName.setText("信息披露起止日期:");
                myholder.llSaleType.setVisibility(View.VISIBLE);
            } else if (datas.get(position).getDisclosureTypeName().equals("预披露")) {
                myholder.startEndtimeName.setText("预披露起止日期:");
                myholder.llSaleType.setVisibility(View.GONE);
            } else {
                // When the name is neither "正式披露" nor "预披露", the disclosure type code decides
                // instead: "G3" gets the same layout as "正式披露", and "PG3" gets the same layout as
                // "预披露".
                if (datas.get(position).getDisclosureType() != null) {
                    if (datas.get(position).getDisclosureType().equals("G3")) {
                        myholder.startEndtimeName.setText("信息披露起止日期:");
                        myholder.llSaleType.setVisibility(View.VISIBLE);
                    } else if (datas.get(position).getDisclosureType().equals("PG3")) {
                        myholder.startEndtimeName.setText("预披露起止日期:");
                        myholder.llSaleType.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            myholder.bulkState.setVisibility(View.GONE);
        }

        if (datas.get(position).getExchangeTypeName() != null) {
            myholder.saleType.setText(datas.get(position).getExchangeTypeName() + "");
        }
        if (datas.get(position).getTags() != null && datas.get(position).getTags().size() > 0) {
            for (int k = 0; k < datas.get(position).getTags().size(); k++) {
                if (k == 0) {
                    myholder.bulkTagone.setVisibility(View.VISIBLE);
                    myholder.bulkTagone.setText(datas.get(position).getTags().get(0) + "");
                }
                if (k == 1) {
                    myholder.bulkTagtwo.setVisibility(View.VISIBLE);
                    myholder.bulkTagtwo.setText(datas.get(position).getTags().get(1) + "");
                }
            }
        }

        // With no pictures the placeholder is loaded, so a recycled holder does not keep the
        // previous item's image.
        if (datas.get(position).getPictures() != null && datas.get(position).getPictures().size() > 0) {
            // Pictures without "http" are prefixed with Constant.BASE_URL, as in SwipeCardBean;
            // both branches pass the URL with 710 and 355 to PictureQualityUtils.getLowQualitys
            // and show nodrawable while Glide loads.
            if (!(datas.get(position).getPictures().get(0)+"").contains("http")) {
                Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL + datas.get(position).getPictures().get(0), 710, 355)).
                        placeholder(R.drawable.nodrawable).into(myholder.bulkImage);
            } else if ((datas.get(position).getPictures().get(0)+"").contains("http")) {
                Glide.with(context).load(PictureQualityUtils.getLowQualitys(datas.get(position).getPictures().get(0) + "", 710, 355)).
                        placeholder(R.drawable.nodrawable).into(myholder.bulkImage);
            }
        } else {
            Glide.with(context).load(R.drawable.nodrawable).into(myholder.bulkImage);
        }
        // The range is shown as start, then "至", then end, only when both times are present;
        // otherwise the text is cleared so a reused holder shows no range from an earlier item.
        if (datas.get(position).getDisclosureStartTime() != null && datas.get(position).getDisclosureEndTime() != null) {
            myholder.startEndtime.setText(datas.get(position).getDisclosureStartTime() + "至" + datas.get(position).getDisclosureEndTime());
        } else {
            myholder.startEndtime.setText("");
        }

        // Zone is shown as text, or cleared when null, for the same reason.
        if (datas.get(position).getZone() != null) {
            myholder.nowIndustry.setText(datas.get(position).getZone() + "");
        } else {
            myholder.nowIndustry.setText("");
        }





        // All four tag views are hidden first so a reused holder keeps no tags from an earlier
        // item; the loop then shows one view per tag, in order, for at most the first four tags.
        // For example, tags [a, b] show bulkTagone and bulkTagtwo and leave the other two hidden.
        myholder.bulkTagone.setVisibility(View.GONE);
        myholder.bulkTagtwo.setVisibility(View.GONE);
        myholder.bulkTagthree.setVisibility(View.GONE);
        myholder.bulkTagfour.setVisibility(View.GONE);
        if (datas.get(position).getTags() != null && datas.get(position).getTags().size() > 0) {
            for (int k = 0; k < datas.get(position).getTags().size(); k++) {
                if (k == 0) {
                    myholder.bulkTagone.setVisibility(View.VISIBLE);
                    myholder.bulkTagone.setText(datas.get(position).getTags().get(0) + "");
                }
                if (k == 1) {
                    myholder.bulkTagtwo.setVisibility(View.VISIBLE);
                    myholder.bulkTagtwo.setText(datas.get(position).getTags().get(1) + "");
                }
                if (k == 2) {
                    myholder.bulkTagthree.setVisibility(View.VISIBLE);
                    myholder.bulkTagthree.setText(datas.get(position).getTags().get(2) + "");
                }
                if (k == 3) {
                    myholder.bulkTagfour.setVisibility(View.VISIBLE);
                    myholder.bulkTagfour.setText(datas.get(position).getTags().get(3) + "");
                }
            }
        }


        // A new listener replaces any earlier one on each bind; when tapped, it reads the item at
        // the bound position and opens the details screen only for a non-null, non-empty id,
        // passing "" as the third argument.
        myholder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(position).getId() != null && !datas.get(position).getId().equals("")) {
                    DGProjectDetailsWebviewActivity.StartIntent(context, datas.get(position).getId() + "", "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so the count matches whatever the caller's list holds at that
        // moment.
        return datas.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it only keeps the looked-up child views for
     * reuse.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bulkImage;
        private TextView bulkState;
        private TextView bulkTitle;
        private TextView bulkNumber;
        private ImageView imageView3;
        private TextView bulkWatcher;
        private TextView bulkWant;
        private TextView startEndtimeName;
        private TextView startEndtime;
        private AutoLinearLayout llSaleType;
        private AutoLinearLayout itemAllLayout;
        private TextView textView9;
        private TextView saleType;
        private TextView nowIndustry;
        private TextView bulkTagone;
        private TextView bulkTagtwo;
        private TextView bulkTagthree;
        private TextView bulkTagfour;
        private TextView textView18;
        private TextView bulkPrice;


        /**
         * Each child view is found once here by id; the casts must match the view types declared
         * in bulk_item, or construction fails with a ClassCastException.
         */
        ViewHolder(View view) {
            super(view);
            // findViewById
            bulkImage = (ImageView) view.findViewById(R.id.bulk_image);
            bulkState = (TextView) view.findViewById(R.id.bulk_state);
            bulkTitle = (TextView) view.findViewById(R.id.bulk_title);
            bulkNumber = (TextView) view.findViewById(R.id.bulk_number);
            imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            bulkWatcher = (TextView) view.findViewById(R.id.bulk_watcher);
            bulkWant = (TextView) view.findViewById(R.id.bulk_want);
            startEndtimeName = (TextView) view.findViewById(R.id.start_endtime_name);
            startEndtime = (TextView) view.findViewById(R.id.start_endtime);
            llSaleType = (AutoLinearLayout) view.findViewById(R.id.ll_sale_type);
            itemAllLayout = (AutoLinearLayout) view.findViewById(R.id.item_all_layout);
            textView9 = (TextView) view.findViewById(R.id.textView9);
            saleType = (TextView) view.findViewById(R.id.sale_type);
            nowIndustry = (TextView) view.findViewById(R.id.now_industry);
            bulkTagone = (TextView) view.findViewById(R.id.bulk_tagone);
            bulkTagtwo = (TextView) view.findViewById(R.id.bulk_tagtwo);
            bulkTagthree = (TextView) view.findViewById(R.id.bulk_tagthree);
            bulkTagfour = (TextView) view.findViewById(R.id.bulk_tagfour);
            textView18 = (TextView) view.findViewById(R.id.textView18);
            bulkPrice = (TextView) view.findViewById(R.id.bulk_price);


        }
    }
}
