/*
 * Binds the property listings of a search result into rows of the house_item layout. getView fills
 * title, code, price, counters and date range from the row's bean. The disclosure name, or failing
 * that its type code, sets the date caption and whether the sale-type row shows. The method also
 * shows up to four tag labels and loads the first picture at reduced quality through Glide.
 * Tapping a row opens the project detail page for that listing's id. The list given to the
 * constructor is read directly on every call.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class HouseAdapter extends BaseAdapter {

    /**
     * The list is kept as passed in and must not be null, since getCount calls size on it and
     * getView indexes into it.
     */
    private  final Context context;
    private final List<HouseSerachBean.DataBeanX.DataBean> datas;

    public HouseAdapter(Context context, List<HouseSerachBean.DataBeanX.DataBean> datas) {
        this.context=context;
        this.datas=datas;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries its ViewHolder as the view tag, so lookups happen only on
        // inflation.
        if (convertView ==null){
            convertView= View.inflate(context,R.layout.house_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Title, code and price are written only when present, so a null value leaves the text
        // from the listing this view showed before.
        if (datas.get(position).getName() !=null){
            holder.houseTitle.setText(""+datas.get(position).getName());
        }
        if (datas.get(position).getCode()!=null){
            holder.houseNumber.setText(""+datas.get(position).getCode());
        }
        if (datas.get(position).getObjectPrice() != null){
            holder.housePrice.setText(""+datas.get(position).getObjectPrice());
        }
        // The counters are always written. Concatenation prints a null value as "null" instead of
        // throwing.
        holder.houseWatcher.setText(""+datas.get(position).getAccessAmount());
        holder.houseWant.setText(""+datas.get(position).getFavoriteAmount());
//正式披露", "预披露"
        if (datas.get(position).getDisclosureTypeName() != null && !datas.get(position).getDisclosureTypeName().equals("")) {
            holder.houseState.setVisibility(View.VISIBLE);
            holder.houseState.setText(datas.get(position).getDisclosureTypeName());
            // Each of the two known names sets both the date caption and the sale-type row: "正式披露"
            // shows the row and "预披露" hides it.
            if (datas.get(position).getDisclosureTypeName().equals("正式披露")) {
                holder.startEndtimeName.setText("信息披露起止日期:");
                holder.llSaleType.setVisibility(View.VISIBLE);
            } else if (datas.get(position).getDisclosureTypeName().equals("预披露")) {
                holder.startEndtimeName.setText("预披露起止日期:");
                holder.llSaleType.setVisibility(View.GONE);
            }
            else {
                // For any other name the type code decides: "G3" is handled like "正式披露" and "PG3"
                // like "预披露". Any other code leaves both the caption and the row as they were.
                if (datas.get(position).getDisclosureType() != null) {
                    if (datas.get(position).getDisclosureType().equals("G3")) {
                        holder.startEndtimeName.setText("信息披露起止日期:");
                        holder.llSaleType.setVisibility(View.VISIBLE);
                    } else if (datas.get(position).getDisclosureType().equals("PG3")) {
                        holder.startEndtimeName.setText("预披露起止日期:");
                        holder.llSaleType.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            holder.houseState.setVisibility(View.GONE);
        }
        // The sale type text is updated only when a name is present.
        if (datas.get(position).getExchangeTypeName()!=null){
            holder.saleType.setText(""+datas.get(position).getExchangeTypeName());
        }
        holder.houseTagone.setVisibility(View.GONE);
        holder.houseTagtwo.setVisibility(View.GONE);
        holder.houseTagthree.setVisibility(View.GONE);
        holder.houseTagfour.setVisibility(View.GONE);
        if (datas.get(position).getTags()!=null && datas.get(position).getTags().size()> 0){
            // Tag views are hidden above and only the ones this row has are made visible again.
            for (int i=0;i<datas.get(position).getTags().size();i++){
                if(i==0){
                    holder.houseTagone.setVisibility(View.VISIBLE);
                    holder.houseTagone.setText(""+datas.get(position).getTags().get(0));
                }else if(i==1){
                    holder.houseTagtwo.setVisibility(View.VISIBLE);
                    holder.houseTagtwo.setText(""+datas.get(position).getTags().get(1));
                }
            }
        }
        // Only the first picture is used. If its string form lacks "http", it is prefixed with
        // BASE_URL, so "p/1.jpg" becomes BASE_URL + "p/1.jpg"; otherwise it is used as is. In both
        // cases it is passed through getLowQualitys with 710 and 355 before Glide loads it.
        if (datas.get(position).getPictures()!=null && datas.get(position).getPictures().size()>0){

            if (!(""+datas.get(position).getPictures().get(0)).contains("http")){
                Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL+datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(holder.houseImage);
            }else if (("" +datas.get(position).getPictures().get(0)).contains("http")){
                Glide.with(context).load(PictureQualityUtils.getLowQualitys(""+datas.get(position).getPictures().get(0),710,355)).placeholder(R.drawable.nodrawable).into(holder.houseImage);
            }
        }else{
            // A row without pictures loads the placeholder drawable directly. This also replaces
            // any image left by a recycled row.
            Glide.with(context).load(R.drawable.nodrawable).into(holder.houseImage);
        }
        // The range needs both ends: a start "S" and end "E" give "S至E". If either end is missing,
        // the text is cleared.
        if (datas.get(position).getDisclosureStartTime()!=null && datas.get(position).getDisclosureEndTime()!=null){
            holder.startEndtime.setText(datas.get(position).getDisclosureStartTime() + "至" + datas.get(position).getDisclosureEndTime());
        }else{
            holder.startEndtime.setText("");
        }
        // Zone text is cleared when absent, unlike title, code and price above, which keep the old
        // text.
        if (datas.get(position).getZone()!=null){
            holder.nowIndustry.setText(""+datas.get(position).getZone());

        }else{
            holder.nowIndustry.setText("");

        }
        // This pass covers up to four tags, with each index 0 to 3 showing and filling its own
        // label. For example, three tags make tags one to three visible, while tag four stays
        // hidden from the reset above. A fifth tag or later is not shown.
        if (datas.get(position).getTags()!=null && datas.get(position).getTags().size()> 0){
            for (int i=0;i<datas.get(position).getTags().size();i++){
                if(i==0){
                    holder.houseTagone.setVisibility(View.VISIBLE);
                    holder.houseTagone.setText(""+datas.get(position).getTags().get(0));
                }else if(i==1){
                    holder.houseTagtwo.setVisibility(View.VISIBLE);
                    holder.houseTagtwo.setText(""+datas.get(position).getTags().get(1));
                }else if(i==2){
                    holder.houseTagthree.setVisibility(View.VISIBLE);
                    holder.houseTagthree.setText(""+datas.get(position).getTags().get(2));
                }else if(i==3){
                    holder.houseTagfour.setVisibility(View.VISIBLE);
                    holder.houseTagfour.setText(""+datas.get(position).getTags().get(3));
                }
            }
        }
        // The listener captures the final position and reads the list when tapped, so it opens
        // whatever listing is at that index at click time. A null or empty id does nothing.
        holder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(position).getId()!=null && !datas.get(position).getId().equals("") ){
                    DGProjectDetailsWebviewActivity.StartIntent(context,""+datas.get(position).getId(),"");

                }
            }
        });

        return convertView;
    }

    /**
     * Holds every child view of one row, looked up once when the row is inflated.
     */
    static class ViewHolder {
        private ImageView houseImage;
        private TextView houseState;
        private TextView houseTitle;
        private TextView houseNumber;
        private ImageView imageView3;
        private TextView houseWatcher;
        private TextView houseWant;
        private TextView housePrice;
        private TextView startEndtimeName;
        private TextView startEndtime;
        private AutoLinearLayout llSaleType;
        private TextView textView9;
        private TextView saleType;
        private TextView nowIndustry;
        private TextView houseTagone;
        private TextView houseTagtwo;
        private TextView houseTagthree;
        private TextView houseTagfour;
        private TextView textView18;
        private AutoLinearLayout itemAllLayout;

        ViewHolder(View convertView) {
            houseImage = (ImageView) convertView.findViewById(R.id.house_image);
            houseState = (TextView) convertView.findViewById(R.id.house_state);
            houseTitle = (TextView) convertView.findViewById(R.id.house_title);
            houseNumber = (TextView) convertView.findViewById(R.id.house_number);
            imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
            houseWatcher = (TextView) convertView.findViewById(R.id.house_watcher);
            houseWant = (TextView) convertView.findViewById(R.id.house_want);
            startEndtimeName = (TextView) convertView.findViewById(R.id.start_endtime_name);
            startEndtime = (TextView) convertView.findViewById(R.id.start_endtime);
            llSaleType = (AutoLinearLayout) convertView.findViewById(R.id.ll_sale_type);
            textView9 = (TextView) convertView.findViewById(R.id.textView9);
            saleType = (TextView) convertView.findViewById(R.id.sale_type);
            nowIndustry = (TextView) convertView.findViewById(R.id.now_industry);
            houseTagone = (TextView) convertView.findViewById(R.id.house_tagone);
            houseTagtwo = (TextView) convertView.findViewById(R.id.house_tagtwo);
            houseTagthree = (TextView) convertView.findViewById(R.id.house_tagthree);
            houseTagfour = (TextView) convertView.findViewById(R.id.house_tagfour);
            textView18 = (TextView) convertView.findViewById(R.id.textView18);
            housePrice = (TextView) convertView.findViewById(R.id.house_price);
            itemAllLayout = (AutoLinearLayout) convertView.findViewById(R.id.item_all_layout);
        }
    }

}
