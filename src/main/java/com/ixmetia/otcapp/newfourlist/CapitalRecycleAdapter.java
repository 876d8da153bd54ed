/*
 * Shows a list of ScreenBean.DataBeanX.DataBean records as rows built from the capital_item
 * layout, one row per list element. onCreateViewHolder inflates a row and wraps it in
 * CapitalViewHolder, which looks up every child view once. onBindViewHolder then reads the record
 * at the given position and fills in its text, a disclosure badge and date label, up to four tags,
 * and the first picture through Glide. Tapping a row whose id is non-empty opens
 * DGProjectDetailsWebviewActivity through its StartIntent helper. The adapter keeps the caller's
 * list, so each bind and getItemCount read whatever that list holds at the time.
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
import com.ixmetia.otcapp.bean.ScreenBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import java.util.List;

public class CapitalRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, for the Glide requests and as the start point of the details screen.
     */
    private final Context context;
    /**
     * The list passed to the constructor is stored as is, without a copy. After the caller changes
     * it, RecyclerView has to be notified or the rows fall out of step with the data.
     */
    private final List<ScreenBean.DataBeanX.DataBean> datas;
    /**
     * Built once from the context in the constructor and reused for every row.
     */
    private LayoutInflater mInflater;

    // 构造函数
    public CapitalRecycleAdapter(Context context, List<ScreenBean.DataBeanX.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it is not attached here; RecyclerView attaches it
        // later. viewType is ignored because the adapter has only one kind of row.
        View view = mInflater.inflate(R.layout.capital_item, null);
        RecyclerView.ViewHolder holder = null;
            holder = new CapitalViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            CapitalViewHolder hollder = (CapitalViewHolder) holder;
            // A null name, code or price skips the setText call for that field.
            if(datas.get(position).getName()!=null){
                hollder.capitalTitle.setText(""+datas.get(position).getName());
            }
            if(datas.get(position).getCode()!=null){
                hollder.capitalNumber.setText(""+datas.get(position).getCode());
            }

            if(datas.get(position).getObjectPrice()!=null){
                hollder.capitalPrice.setText(""+datas.get(position).getObjectPrice());
            }

            // The two counts are always written, turned into text by joining them to an empty
            // string.
            hollder.capitalWatcher.setText("" + datas.get(position).getAccessAmount());
            hollder.capitalWant.setText(""+datas.get(position).getFavoriteAmount());
            // The range shows as start, then 至, then end, and only when both ends are present.
            if (datas.get(position).getDisclosureStartTime() != null && datas.get(position).getDisclosureEndTime() != null) {
                hollder.startEndtime.setText(datas.get(position).getDisclosureStartTime() + "至" + datas.get(position).getDisclosureEndTime());
            }

            if (datas.get(position).getObjectPercent() != null && !datas.get(position).getObjectPercent().equals("")) {
                hollder.havePercent.setText("" + datas.get(position).getObjectPercent());
            }

            if (datas.get(position).getIndustry() != null && !datas.get(position).getIndustry().equals("")) {
                hollder.nowIndustry.setText("" + datas.get(position).getIndustry());
            }

            // A null or empty zone sets the text to an empty string, so a reused holder does not
            // keep the zone of an earlier record.
            if (datas.get(position).getZone() != null&& !datas.get(position).getZone().equals("")) {
                hollder.zones.setText("" + datas.get(position).getZone());
            }else if(datas.get(position).getZone()==null||datas.get(position).getZone().equals("")){
                    hollder.zones.setText("");
            }

            // A non-empty type name shows the state badge and chooses the date label. 正式披露 and 预披露
            // each get their own label. Any other name falls back to the disclosure type code, G3
            // or PG3. If neither the name nor the code matches, the label is not set.
            if (datas.get(position).getDisclosureTypeName() != null && !datas.get(position).getDisclosureTypeName().equals("")) {
                hollder.capitalState.setVisibility(View.VISIBLE);
                hollder.capitalState.setText(datas.get(position).getDisclosureTypeName());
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
                // With no type name only the badge is hidden; the date label is left as it was.
                hollder.capitalState.setVisibility(View.GONE);

            }
            // All four tag views are hidden first, so tags from a reused holder's previous record
            // disappear; the loop then shows one view per tag. Example: tags [A, B] make tagone
            // read A and tagtwo read B, while tagthree and tagfour stay gone. Any tag after the
            // fourth has no view and is skipped.
            hollder.capitalTagone.setVisibility(View.GONE);
            hollder.capitalTagtwo.setVisibility(View.GONE);
            hollder.capitalTagthree.setVisibility(View.GONE);
            hollder.capitalTagfour.setVisibility(View.GONE);
            if (datas.get(position).getTags() != null && datas.get(position).getTags().size() > 0) {
                for (int i = 0; i < datas.get(position).getTags().size(); i++) {
                    if (i == 0) {
                        hollder.capitalTagone.setVisibility(View.VISIBLE);
                        hollder.capitalTagone.setText("" + datas.get(position).getTags().get(0));
                    } else if (i == 1) {
                        hollder.capitalTagtwo.setVisibility(View.VISIBLE);
                        hollder.capitalTagtwo.setText("" + datas.get(position).getTags().get(1));
                    } else if (i == 2) {
                        hollder.capitalTagthree.setVisibility(View.VISIBLE);
                        hollder.capitalTagthree.setText("" + datas.get(position).getTags().get(2));
                    } else if (i == 3) {
                        hollder.capitalTagfour.setVisibility(View.VISIBLE);
                        hollder.capitalTagfour.setText("" + datas.get(position).getTags().get(3));
                    }
                }
            }
            // Only the first picture is used. A value without http is treated as a relative path
            // and prefixed with Constant.BASE_URL. In both cases the address goes through
            // PictureQualityUtils.getLowQualitys with 710 and 355 before Glide loads it, and
            // nodrawable shows as the placeholder.
            if (datas.get(position).getPictures() != null && datas.get(position).getPictures().size() > 0) {
                if(!(""+datas.get(position).getPictures().get(0)).contains("http")) {
                    Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL + datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(hollder.capitalImage);
                }else if((""+datas.get(position).getPictures().get(0)).contains("http")){
                    Glide.with(context).load(PictureQualityUtils.getLowQualitys(""+datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(hollder.capitalImage);
                }

            } else {
                // With no pictures, nodrawable itself is loaded, so the image view does not keep a
                // picture from an earlier record.
                Glide.with(context).load(R.drawable.nodrawable).into(hollder.capitalImage);
            }


            // A new listener replaces the old one on each bind and captures that bind's position.
            // A null or empty id makes the tap do nothing. Otherwise the id is passed as text,
            // with an empty string as the second argument.
            hollder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(datas.get(position).getId()!=null&&!datas.get(position).getId().equals("")) {
                        DGProjectDetailsWebviewActivity.StartIntent(context, datas.get(position).getId() + "","");
                    }
                }
            });


    }

    @Override
    public int getItemCount() {
        // One row for each element in the list.
        return datas.size();
    }

    // 自定义控件，加载每一个item内容
      static class CapitalViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields hold the row's child views. Each one is found once in the constructor, so a
         * bind only sets values and does not search the view tree.
         */
        private ImageView capitalImage;
        private TextView capitalState;
        private TextView capitalTitle;
        private TextView capitalNumber;

        private TextView capitalWatcher;
        private TextView capitalWant;
        private TextView startEndtime;
        private TextView havePercent;
        private TextView nowIndustry;
        private TextView startEndtimeName;
        private TextView zones;
        private TextView capitalTagone;

        private TextView capitalTagtwo;
        private TextView capitalTagthree;
        private TextView capitalTagfour;
          private TextView capitalPrice;
        private LinearLayout itemAllLayout;
        private ImageView imageView3;
        private TextView textView9;
        private TextView textView18;
        /**
         * Each id is looked up in the inflated capital_item view. A view of a different type fails
         * at its cast here, and an id that cannot be found leaves its field null.
         */
        CapitalViewHolder(View itemView) {
            super(itemView);
            capitalImage = (ImageView) itemView.findViewById(R.id.capital_image);
            capitalState = (TextView) itemView.findViewById(R.id.capital_state);
            capitalTitle = (TextView) itemView.findViewById(R.id.capital_title);
            capitalNumber = (TextView) itemView.findViewById(R.id.capital_number);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
            capitalWatcher = (TextView) itemView.findViewById(R.id.capital_watcher);
            capitalWant = (TextView) itemView.findViewById(R.id.capital_want);
            startEndtimeName= (TextView) itemView.findViewById(R.id.start_endtime_name);
            startEndtime = (TextView) itemView.findViewById(R.id.start_endtime);
            textView9 = (TextView) itemView.findViewById(R.id.textView9);
            havePercent = (TextView) itemView.findViewById(R.id.have_percent);
            nowIndustry = (TextView) itemView.findViewById(R.id.now_industry);
            zones = (TextView) itemView.findViewById(R.id.zones);
            capitalTagone = (TextView) itemView.findViewById(R.id.capital_tagone);
            capitalTagtwo = (TextView) itemView.findViewById(R.id.capital_tagtwo);
            capitalTagthree = (TextView) itemView.findViewById(R.id.capital_tagthree);
            capitalTagfour = (TextView) itemView.findViewById(R.id.capital_tagfour);
            textView18 = (TextView) itemView.findViewById(R.id.textView18);
            capitalPrice = (TextView) itemView.findViewById(R.id.capital_price);
            itemAllLayout = (LinearLayout) itemView.findViewById(R.id.item_all_layout);
        }

          }
    }
