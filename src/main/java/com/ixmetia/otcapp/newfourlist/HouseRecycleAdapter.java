/*
 * Binds a list of search-result entries to RecyclerView rows, each showing a picture, title, code,
 * price, view and favorite counts, disclosure status and dates, zone, sale type and up to four
 * tags. The constructor keeps the caller's list and an inflater, onCreateViewHolder inflates one
 * layout, and the ViewHolder finds its views once; onBindViewHolder then fills those views for the
 * entry at each position. Tapping a row opens a detail screen for that entry's id. getItemCount
 * reads the same list the caller passed in, so the caller has to notify the adapter after changing
 * that list.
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
import com.ixmetia.otcapp.bean.HouseSerachBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import gnnt.MEBS.AutoLayout.AutoLinearLayout;

import java.util.List;

public class HouseRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Holds the caller's list by reference rather than a copy, so items the caller adds or removes
     * show up here after the adapter is notified.
     */
    private final List<HouseSerachBean.DataBeanX.DataBean> datas;
    /**
     * Created once from the constructor's context and reused for every row that gets inflated.
     */
    private LayoutInflater mInflater;

    public HouseRecycleAdapter(Context context, List<HouseSerachBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.datas = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.house_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(datas.get(position).getName()!=null)
        {
            viewHolder.houseTitle.setText(""+datas.get(position).getName());
        }
        if(datas.get(position).getCode()!=null)
        {
            viewHolder.houseNumber.setText(""+datas.get(position).getCode());
        }
        if(datas.get(position).getObjectPrice()!=null)
        {
            viewHolder.housePrice.setText(""+datas.get(position).getObjectPrice());
        }
        // Concatenating with an empty string turns each count into its string form before it is
        // shown.
        viewHolder.houseWatcher.setText(""+datas.get(position).getAccessAmount());
        viewHolder.houseWant.setText(""+datas.get(position).getFavoriteAmount());
        //根据披露类型设置起止日期标题以及交易方式是否显示
        if(datas.get(position).getDisclosureTypeName()!=null&&!datas.get(position).getDisclosureTypeName().equals("")){
            viewHolder.houseState.setVisibility(View.VISIBLE);
            viewHolder.houseState.setText(datas.get(position).getDisclosureTypeName());
            if (datas.get(position).getDisclosureTypeName().equals("正式披露")){
                viewHolder.startEndtimeName.setText("信息披露起止日期:");
                viewHolder.llSaleType.setVisibility(View.VISIBLE);
            }else if (datas.get(position).getDisclosureTypeName().equals("预披露")){
                viewHolder.startEndtimeName.setText("预披露起止日期:");
                viewHolder.llSaleType.setVisibility(View.GONE);
            }else {
                // When the name matches neither of the two labels above, the code value decides
                // instead: G3 gives the same layout as the first label and PG3 the same as the
                // second. Any other code changes neither the caption nor the sale-type row.
                if (datas.get(position).getDisclosureType()!=null){
                    if (datas.get(position).getDisclosureType().equals("G3")){
                        viewHolder.startEndtimeName.setText("信息披露起止日期:");
                        viewHolder.llSaleType.setVisibility(View.VISIBLE);
                    }else if (datas.get(position).getDisclosureType().equals("PG3")){
                        viewHolder.startEndtimeName.setText("预披露起止日期:");
                        viewHolder.llSaleType.setVisibility(View.GONE);
                    }
                }
            }

        }else {
            viewHolder.houseState.setVisibility(View.GONE);
        }
        if(datas.get(position).getExchangeTypeName()!=null)
        {
            viewHolder.saleType.setText(""+datas.get(position).getExchangeTypeName());
        }

        // All four tag views are hidden first, so a recycled row never keeps tags from the entry
        // it showed before.
        viewHolder.houseTagone.setVisibility(View.GONE);
        viewHolder.houseTagtwo.setVisibility(View.GONE);
        viewHolder.houseTagthree.setVisibility(View.GONE);
        viewHolder.houseTagfour.setVisibility(View.GONE);
        //标签有多少显示多少，最多显示四个
        if(datas.get(position).getTags()!=null&&datas.get(position).getTags().size()>0){
            // Only indices 0 to 3 are handled and any later tags are ignored. For example, six
            // tags show the first four, and two tags leave the third and fourth views hidden.
            for (int i=0; i < datas.get(position).getTags().size(); i++)
            {
                if(i==0)
                {
                    viewHolder.houseTagone.setVisibility(View.VISIBLE);
                    viewHolder.houseTagone.setText(""+datas.get(position).getTags().get(0));
                }
                else if(i==1)
                {
                    viewHolder.houseTagtwo.setVisibility(View.VISIBLE);
                    viewHolder.houseTagtwo.setText(""+datas.get(position).getTags().get(1));
                }
                else if(i==2)
                {
                    viewHolder.houseTagthree.setVisibility(View.VISIBLE);
                    viewHolder.houseTagthree.setText(""+datas.get(position).getTags().get(2));
                }
                else if(i==3)
                {
                    viewHolder.houseTagfour.setVisibility(View.VISIBLE);
                    viewHolder.houseTagfour.setText(""+datas.get(position).getTags().get(3));
                }
            }
        }

        // With no pictures the placeholder is loaded, so a recycled image view does not keep the
        // previous row's picture.
        if(datas.get(position).getPictures()!=null&&datas.get(position).getPictures().size()>0)
        {
            //根据第一个字符串的特征判断是否需要拼接网址
            //图片可以有可以没有，此处不添加，占位图片已填充
            if(!(""+datas.get(position).getPictures().get(0)).contains("http"))
            {
                Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL + datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(viewHolder.houseImage);
            }else

            if((""+datas.get(position).getPictures().get(0)).contains("http"))
            {
                Glide.with(context).load(PictureQualityUtils.getLowQualitys("" + datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(viewHolder.houseImage);
            }
        }else {
            Glide.with(context).load(R.drawable.nodrawable).into(viewHolder.houseImage);
        }
        if(datas.get(position).getDisclosureStartTime()!=null&&datas.get(position).getDisclosureEndTime()!=null)
        {
            // Joins the start and end values with the separator character. If either value is null
            // the text is cleared, so a recycled row does not keep the previous entry's dates.
            viewHolder.startEndtime.setText(datas.get(position).getDisclosureStartTime()+"至"+datas.get(position).getDisclosureEndTime());
        }else {
            viewHolder.startEndtime.setText("");
        }
        if(datas.get(position).getZone()!=null)
        {
            // When the zone is null it is cleared to an empty string rather than left unchanged,
            // which keeps a recycled row from showing the previous entry's zone.
            viewHolder.nowIndustry.setText(""+datas.get(position).getZone());
        }else {
            viewHolder.nowIndustry.setText("");
        }
        if(datas.get(position).getTags()!=null&&datas.get(position).getTags().size()>0){
            for (int i=0; i < datas.get(position).getTags().size(); i++)
            {
                if(i==0)
                {
                    viewHolder.houseTagone.setVisibility(View.VISIBLE);
                    viewHolder.houseTagone.setText(""+datas.get(position).getTags().get(0));
                }
                else if(i==1)
                {
                    viewHolder.houseTagtwo.setVisibility(View.VISIBLE);
                    viewHolder.houseTagtwo.setText(""+datas.get(position).getTags().get(1));
                }
                else if(i==2)
                {
                    viewHolder.houseTagthree.setVisibility(View.VISIBLE);
                    viewHolder.houseTagthree.setText(""+datas.get(position).getTags().get(2));
                }
                else if(i==3)
                {
                    viewHolder.houseTagfour.setVisibility(View.VISIBLE);
                    viewHolder.houseTagfour.setText(""+datas.get(position).getTags().get(3));
                }
            }
        }

        // A new listener replaces the old one on every bind. It captures this bind's position and
        // looks the entry up in the list again when tapped.
        viewHolder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows whose id is null or empty do nothing when tapped. Otherwise the id is
                // passed as text and an empty string as the third argument.
                if(datas.get(position).getId()!=null&&!datas.get(position).getId().equals(""))
                {
                    DGProjectDetailsWebviewActivity.StartIntent(context, "" + datas.get(position).getId(), "");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it changes as soon as the caller
        // changes that list.
        return datas.size();
    }

    /**
     * Looks up every child view once when a row is inflated, so binding only assigns values and
     * never searches the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView houseTitle;
        private TextView houseNumber;
        private TextView houseWatcher;
        private TextView houseWant;
        private TextView houseTagone;
        private TextView houseTagtwo;
        private TextView houseTagthree;
        private TextView houseTagfour;
        private TextView housePrice;
        private TextView startEndtimeName;
        private AutoLinearLayout itemAllLayout;
        private ImageView houseImage;
        private TextView houseState;
        private TextView nowIndustry;
        private TextView saleType;
        private TextView startEndtime;
        private ImageView imageView3;
        private AutoLinearLayout llSaleType;
        private TextView textView9;
        private TextView textView18;

        ViewHolder(View view) {
            super(view);
            houseImage = view.findViewById(R.id.house_image);
            houseState = view.findViewById(R.id.house_state);
            houseTitle = view.findViewById(R.id.house_title);
            houseNumber = view.findViewById(R.id.house_number);
            imageView3 = view.findViewById(R.id.imageView3);
            houseWatcher = view.findViewById(R.id.house_watcher);
            houseWant = view.findViewById(R.id.house_want);
            startEndtimeName = view.findViewById(R.id.start_endtime_name);
            startEndtime = view.findViewById(R.id.start_endtime);
            llSaleType = view.findViewById(R.id.ll_sale_type);
            textView9 = view.findViewById(R.id.textView9);
            saleType = view.findViewById(R.id.sale_type);
            nowIndustry = view.findViewById(R.id.now_industry);
            houseTagone = view.findViewById(R.id.house_tagone);
            houseTagtwo = view.findViewById(R.id.house_tagtwo);
            houseTagthree = view.findViewById(R.id.house_tagthree);
            houseTagfour = view.findViewById(R.id.house_tagfour);
            textView18 = view.findViewById(R.id.textView18);
            housePrice = view.findViewById(R.id.house_price);
            itemAllLayout = view.findViewById(R.id.item_all_layout);
        }
    }
}
