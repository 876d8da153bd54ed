/*
 * Shows a list of SerahBean.DataBeanX.DataBean records as rows built from the equity_item layout.
 * Rows are inflated in onCreateViewHolder and wrapped in ViewHolder, which finds each child view
 * once. onBindViewHolder fills a row from the record at the given position: its text fields,
 * disclosure badge and date label, up to four tags and the first picture. It also hides the price
 * block for pre-disclosure records. A tap on a row whose id is non-empty opens
 * DGProjectDetailsWebviewActivity. The list reference comes from the caller and drives
 * getItemCount and every bind.
 */
package com.ixmetia.otcapp.newfourlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.DGProjectDetailsWebviewActivity;
import com.ixmetia.otcapp.bean.SerahBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import java.util.List;

public class EquityRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Needed for inflation, for Glide and for starting the details screen.
     */
    private final Context context;
    /**
     * Kept by reference rather than copied. Changes the caller makes only reach the screen after
     * RecyclerView is notified of them.
     */
    private final List<SerahBean.DataBeanX.DataBean> datas;
    /**
     * Taken from the context once and shared by all rows.
     */
    private LayoutInflater mInflater;

    // 构造函数
    public EquityRecycleAdapter(Context context, List<SerahBean.DataBeanX.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself. Every position uses
        // this one layout whatever the viewType is.
        View view = mInflater.inflate(R.layout.equity_item, null);
        RecyclerView.ViewHolder holder = null;
            holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        ViewHolder hollder = (ViewHolder) holder;
            // Name, code and price are written only when they are non-null.
            if(datas.get(position).getName()!=null){
                hollder.treasureTitle.setText(""+datas.get(position).getName());
            }
            if(datas.get(position).getCode()!=null){
                hollder.treasureNumber.setText(""+datas.get(position).getCode());
            }
            if(datas.get(position).getObjectPrice()!=null){
                hollder.treasurePrice.setText(""+datas.get(position).getObjectPrice());
            }

            // View and favorite counts are set on every bind, converted to text by joining them to
            // an empty string.
            hollder.treasureWatcher.setText("" + datas.get(position).getAccessAmount());
            hollder.treasureWant.setText("" + datas.get(position).getFavoriteAmount());
            // Shown as start 至 end, and only when both dates exist.
            if (datas.get(position).getDisclosureStartTime() != null && datas.get(position).getDisclosureEndTime() != null) {
                hollder.startEndtime.setText(datas.get(position).getDisclosureStartTime() + "至" + datas.get(position).getDisclosureEndTime());
            }

            if (datas.get(position).getObjectPercent() != null && !datas.get(position).getObjectPercent().equals("")) {
                hollder.nowPercent.setText("" + datas.get(position).getObjectPercent());
            }

            if (datas.get(position).getIndustry() != null && !datas.get(position).getIndustry().equals("")) {
                hollder.nowIndustry.setText("" + datas.get(position).getIndustry());
            }

            // A missing or empty zone writes an empty string, so a reused row does not keep a zone
            // from an earlier record.
            if (datas.get(position).getZone() != null && !datas.get(position).getZone().equals("")) {
                hollder.nowZones.setText("" + datas.get(position).getZone());
            }else if(datas.get(position).getZone()==null||datas.get(position).getZone().equals("")){
                hollder.nowZones.setText("");
            }

            // A non-empty type name makes the badge visible and sets the date label. The names
            // 正式披露 and 预披露 map straight to their labels. For any other name, the type code G3 or
            // PG3 decides, and an unmatched code leaves the label as it was.
            if (datas.get(position).getDisclosureTypeName() != null && !datas.get(position).getDisclosureTypeName().equals("")) {
                hollder.treasureState.setVisibility(View.VISIBLE);
                hollder.treasureState.setText("" + datas.get(position).getDisclosureTypeName());
                if(datas.get(position).getDisclosureTypeName().equals("正式披露")){

                    hollder.startEndtimeName.setText("信息披露起止日期:");
            }else if(datas.get(position).getDisclosureTypeName().equals("预披露")){

                hollder.startEndtimeName.setText("预披露起止日期:");
            }else{
                if (datas.get(position).getDisclosureType()!=null){
                    if(datas.get(position).getDisclosureType().equals("G3")){

                        hollder.startEndtimeName.setText("信息披露起止日期:");
                    }else if(datas.get(position).getDisclosureType().equals("PG3")){

                        hollder.startEndtimeName.setText("预披露起止日期:");
                    }
                }
            }
            } else {
                // When there is no type name, the badge is hidden and the label is not changed.
                hollder.treasureState.setVisibility(View.GONE);
            }
            // All four tag views are reset to hidden before the loop shows one per tag. Example:
            // three tags make tagone, tagtwo and tagthree visible and leave tagfour hidden. A
            // fifth tag or later ones are ignored because there is no view for them.
            hollder.equityTagone.setVisibility(View.GONE);
            hollder.equityTagtwo.setVisibility(View.GONE);
            hollder.equityTagthree.setVisibility(View.GONE);
            hollder.equityTagfour.setVisibility(View.GONE);
            if (datas.get(position).getTags() != null && datas.get(position).getTags().size() > 0) {
                for (int i = 0; i < datas.get(position).getTags().size(); i++) {
                    if (i == 0) {
                        hollder.equityTagone.setVisibility(View.VISIBLE);
                        hollder.equityTagone.setText("" + datas.get(position).getTags().get(0));
                    } else if (i == 1) {
                        hollder.equityTagtwo.setVisibility(View.VISIBLE);
                        hollder.equityTagtwo.setText("" + datas.get(position).getTags().get(1));
                    } else if (i == 2) {
                        hollder.equityTagthree.setVisibility(View.VISIBLE);
                        hollder.equityTagthree.setText("" + datas.get(position).getTags().get(2));
                    } else if (i == 3) {
                        hollder.equityTagfour.setVisibility(View.VISIBLE);
                        hollder.equityTagfour.setText("" + datas.get(position).getTags().get(3));
                    }
                }
            }
            // Only the first picture is shown. Text without http gets Constant.BASE_URL added in
            // front, and text with http is used as it is. Either address is passed to
            // PictureQualityUtils.getLowQualitys with 710 and 355, and Glide shows nodrawable
            // while the image loads.
            if (datas.get(position).getPictures() != null && datas.get(position).getPictures().size() > 0) {
                if (!("" + datas.get(position).getPictures().get(0)).contains("http")) {
                    Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL + datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(hollder.treasureImage);
                } else if (("" + datas.get(position).getPictures().get(0)).contains("http")) {
                    Glide.with(context).load(PictureQualityUtils.getLowQualitys("" + datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(hollder.treasureImage);
                }

            } else {
                // An empty or null picture list loads nodrawable directly, which replaces any
                // image left from a previous record.
                Glide.with(context).load(R.drawable.nodrawable).into(hollder.treasureImage);
            }


            // Each bind installs a new listener that closes over this bind's position. Taps are
            // ignored unless the id is non-null and non-empty; the id goes to StartIntent as text
            // together with an empty string.
            hollder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(datas.get(position).getId()!=null&&!datas.get(position).getId().equals("")) {
                        DGProjectDetailsWebviewActivity.StartIntent(context, datas.get(position).getId() + "","");
                    }
                }
            });

        // The price block is hidden only for 预披露 and shown for every other name, null included.
        // The comparison starts from the literal, so a null name does not throw. Both branches set
        // the visibility, so a reused row always matches its current record.
        if ("预披露".equals(datas.get(position).getDisclosureTypeName())){
            hollder.llPrice.setVisibility(View.GONE);
        } else {
            hollder.llPrice.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the list.
        return datas.size();
    }

    // 自定义控件，加载每一个item内容
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields hold the row's child views. They are filled once in the constructor so that
         * binding does not repeat findViewById.
         */
        private ImageView treasureImage;
        private TextView treasureState;
        private TextView treasureTitle;
        private TextView treasureNumber;

        private TextView treasureWatcher;
        private TextView treasureWant;
        private TextView startEndtime;
        private TextView nowPercent;
        private TextView nowIndustry;
        private TextView nowZones;
        private TextView equityTagone;

        private TextView equityTagtwo;
        private TextView equityTagthree;
        private TextView equityTagfour;
        private TextView treasurePrice;
        private LinearLayout itemAllLayout;
        private TextView startEndtimeName;
        private ImageView imageView3;
        private LinearLayout llPrice;
        /**
         * The views are looked up in the inflated equity_item view, including llprice, which the
         * price rule depends on. If a view has a different type, its cast fails here.
         */
        ViewHolder(View itemView) {
            super(itemView);
            treasureImage = (ImageView) itemView.findViewById(R.id.treasure_image);
            treasureState = (TextView) itemView.findViewById(R.id.treasure_state);
            treasureTitle = (TextView) itemView.findViewById(R.id.treasure_title);
            treasureNumber = (TextView) itemView.findViewById(R.id.treasure_number);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
            treasureWatcher = (TextView) itemView.findViewById(R.id.treasure_watcher);
            treasureWant = (TextView) itemView.findViewById(R.id.treasure_want);
            startEndtimeName= (TextView) itemView.findViewById(R.id.start_endtime_name);
            startEndtime = (TextView) itemView.findViewById(R.id.start_endtime);
            nowPercent = (TextView) itemView.findViewById(R.id.now_percent);
            nowIndustry = (TextView) itemView.findViewById(R.id.now_industry);
            nowZones = (TextView) itemView.findViewById(R.id.now_zones);
            equityTagone = (TextView) itemView.findViewById(R.id.equity_tagone);
            equityTagtwo = (TextView) itemView.findViewById(R.id.equity_tagtwo);
            equityTagthree = (TextView) itemView.findViewById(R.id.equity_tagthree);
            equityTagfour = (TextView) itemView.findViewById(R.id.equity_tagfour);
            treasurePrice = (TextView) itemView.findViewById(R.id.treasure_price);
            itemAllLayout = (LinearLayout) itemView.findViewById(R.id.item_all_layout);
            llPrice = (LinearLayout) itemView.findViewById(R.id.llprice);
        }

    }
}
