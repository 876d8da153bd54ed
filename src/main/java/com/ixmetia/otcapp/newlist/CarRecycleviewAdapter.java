/*
 * Binds a list of MyCarBean.DataBeanX.DataBean items to car_item_new rows in a RecyclerView.
 * onBindViewHolder reads each item's exchange type, then its disclosure type, then the JYZT code
 * in its bid info. From these it picks a state label and a price caption, and decides which of the
 * time line, countdown and offer row are shown and what they say. It also fills the text fields,
 * up to two tags and a Glide thumbnail. Tapping a row with a non-empty id opens
 * DGProjectDetailsWebviewActivity. Binding the last position notifies the listener registered
 * through registerOnScrollViewScrollToBottom.
 */
package com.ixmetia.otcapp.newlist;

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
import com.ixmetia.otcapp.bean.MyCarBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import java.util.List;

public class CarRecycleviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * The list is stored as given, not copied into the adapter. getItemCount and every bind read
     * it directly, so a caller that changes it must notify the adapter before rows will match.
     */
    private List<MyCarBean.DataBeanX.DataBean> datas;
    /**
     * Holds one listener. Registering again replaces the earlier one, and null turns the callback
     * off.
     */
    private OnViewCompleteListener listener;
    public boolean isscroll =false;

    public void removeHandle(){

    }
    /**
     * The inflater is built once here and reused by onCreateViewHolder. The same context is later
     * handed to Glide and to the detail screen.
     */
    public CarRecycleviewAdapter(Context context, List<MyCarBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.datas = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.car_item_new, null);
        return new CarViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates a CarViewHolder whatever the view
        // type.
        CarViewHolder carHolder = (CarViewHolder) holder;

        // Rows are recycled, so a view whose visibility depends on the item is reset here or in
        // the time block before the item's rules run.
        carHolder.llOfferNumber.setVisibility(View.GONE);

        // When the name or code is null the TextView is not written, so it keeps whatever the row
        // showed before.
        if (datas.get(position).getName()!=null){
            carHolder.title.setText(""+datas.get(position).getName());
        }
        if (datas.get(position).getCode()!=null){
            carHolder.commodityNumber.setText(""+datas.get(position).getCode());
        }
        // Concatenating with "" turns each amount into text before it is set, whatever type the
        // getter returns.
        carHolder.watcherNumber.setText(""+datas.get(position).getAccessAmount());
        carHolder.likeNumber.setText(""+datas.get(position).getFavoriteAmount());


        // Label rules go by priority: exchange type A10001 wins, then disclosure type PG3, then
        // the bid info's JYZT code. Each null check comes before equals, so equals is never called
        // on null.
        if (datas.get(position).getExchangeType()!=null&&datas.get(position).getExchangeType().equals("A10001")) {

            carHolder.state.setText("拍卖发布期");
            carHolder.priceName.setText("起拍价:");
        }else {
            if (datas.get(position).getDisclosureType()!=null&&datas.get(position).getDisclosureType().equals("PG3")){
                carHolder.state.setText("预展中");
                carHolder.priceName.setText("参考价:");
            }else {
                // If JYZT is missing or not in a listed group, state and priceName are left empty.
                carHolder.state.setText("");
                carHolder.priceName.setText("");
                if (datas.get(position).getBidInfo()!=null){
                    if (datas.get(position).getBidInfo().getJYZT()!=null){
                        String jyzt = datas.get(position).getBidInfo().getJYZT();
                        // Each branch pairs a state label with a price caption. For example, JYZT
                        // "309" skips the first two tests and lands in the third branch, giving
                        // the 即将开始 label with the 起始价 caption.
                        if (jyzt.equals("365") || jyzt.equals("361") || jyzt.equals("330") || jyzt.equals("311")) {//自由报价
                            carHolder.state.setText("自由报价");
                            carHolder.priceName.setText("当前价:");
                        } else if (jyzt.equals("320")) //限时报价
                        {
                            carHolder.state.setText("限时报价");
                            carHolder.priceName.setText("当前价:");

                        } else if (jyzt.equals("310") || jyzt.equals("309")) { //即将开始
                            carHolder.state.setText("即将开始");
                            carHolder.priceName.setText("起始价:");

                        }else if (jyzt.equals("325") || jyzt.equals("315")){ //暂停；
                            carHolder.state.setText("暂停");
                            carHolder.priceName.setText("当前价:");
                        } else if (jyzt.equals("400") || jyzt.equals("390") || jyzt.equals("401")|| jyzt.equals("350") || jyzt.equals("340")) {//结束
                            carHolder.state.setText("结束");
                            carHolder.priceName.setText("成交价:");

                        }
                    }

                }
            }
        }





        // A null price leaves the recycled row's earlier price text. Otherwise the value is shown
        // after a yen sign.
        if (datas.get(position).getObjectPrice()!=null){
            carHolder.price.setText("¥"+datas.get(position).getObjectPrice());
        }


        // The time line and countdown start hidden on every bind. The branches below show them
        // only for the cases that need them.
        carHolder.llCounttimeTextview.setVisibility(View.GONE);
        carHolder.time.setVisibility(View.GONE);

        // Same priority as for the labels: A10001, then PG3, then G3 with a JYZT code. Any other
        // disclosure type leaves the time line, countdown and offer row hidden.
        if (datas.get(position).getExchangeType()!=null&&datas.get(position).getExchangeType().equals("A10001")) {

            carHolder.llCounttimeTextview.setVisibility(View.VISIBLE);
            carHolder.llOfferNumber.setVisibility(View.GONE);

            // The bid dateTime only decides whether the line is filled. The text shown comes from
            // disclosureStartTime, and a null start time leaves the line's earlier text.
            if (datas.get(position).getBidInfo() != null && datas.get(position).getBidInfo().getDateTime() != null && !datas.get(position).getBidInfo().getDateTime().equals("")) {

                if (datas.get(position).getDisclosureStartTime()!=null){
                    carHolder.llCounttimeTextview.setText("拍卖时间:"+datas.get(position).getDisclosureStartTime());
                }

            } else {

                carHolder.llCounttimeTextview.setText("");
            }

        }else {
            if (datas.get(position).getDisclosureType()!=null&&datas.get(position).getDisclosureType().equals("PG3")){
                carHolder.llCounttimeTextview.setVisibility(View.VISIBLE);
                carHolder.llOfferNumber.setVisibility(View.GONE);
                carHolder.llCounttimeTextview.setText("预展中");
                // Sets the price caption to the same value already chosen for PG3 in the label
                // rules.
                carHolder.priceName.setText("参考价:");
            }else {
                // Only G3 reaches the JYZT rules here. Their groups differ from the label rules:
                // codes 392 and 391 count as ended here, while 350 and 340 fall to the final else.
                if (datas.get(position).getDisclosureType()!=null&&datas.get(position).getDisclosureType().equals("G3")){

                    if (datas.get(position).getBidInfo()!=null){
                        if (datas.get(position).getBidInfo().getJYZT()!=null){
                            String jyzt = datas.get(position).getBidInfo().getJYZT();
                            // Codes 309 and 310 show the start time. A null or empty start time
                            // blanks the line, but it stays hidden from the reset above.
                            if (jyzt.equals("309") || jyzt.equals("310")) {

                                if (datas.get(position).getStartTime()!=null&&!datas.get(position).getStartTime().equals("")){
                                    carHolder.llCounttimeTextview.setVisibility(View.VISIBLE);
                                    carHolder.llOfferNumber.setVisibility(View.GONE);
                                    try {
                                        carHolder.llCounttimeTextview.setText("开始时间:"+datas.get(position).getStartTime());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        carHolder.llCounttimeTextview.setText("");
                                    }


                                }else {
                                    carHolder.llCounttimeTextview.setText("");
                                }



                            } else if (jyzt.equals("365") || jyzt.equals("361") || jyzt.equals("330") || jyzt.equals("311")) {//自由报价
                                // These codes show the offer row. The countdown runs only when
                                // STAMP is present and not "0". STAMP is read as milliseconds and
                                // divided by 1000, so "90000" gives a 90-second countdown. A STAMP
                                // that is not a whole number makes Long.parseLong throw out of the
                                // bind.
                                carHolder.llOfferNumber.setVisibility(View.VISIBLE);
                                if (datas.get(position).getBidInfo() != null && datas.get(position).getBidInfo().getSTAMP() != null && !datas.get(position).getBidInfo().getSTAMP().equals("0")) {
                                    carHolder.time.setVisibility(View.VISIBLE);
                                    // The init and start calls run on every bind. Each bind
                                    // schedules another task on the holder's timer; init cancels
                                    // the earlier one.
                                    carHolder.time.init("剩余时间:  %s",Long.parseLong(datas.get(position).getBidInfo().getSTAMP())/1000);
                                    carHolder.time.start(0);
                                }

                            }  else if (jyzt.equals("320")) //限时报价
                            {
                                // Same countdown handling as the previous group, for code 320.
                                carHolder.llOfferNumber.setVisibility(View.VISIBLE);
                                if (datas.get(position).getBidInfo() != null &&datas.get(position).getBidInfo().getSTAMP() != null&& !datas.get(position).getBidInfo().getSTAMP().equals("0")) {
                                    carHolder.time.setVisibility(View.VISIBLE);
                                    carHolder.time.init("剩余时间:  %s",Long.parseLong(datas.get(position).getBidInfo().getSTAMP())/1000);
                                    carHolder.time.start(0);

                                }


                            } else if (jyzt.equals("400") || jyzt.equals("392") || jyzt.equals("391") || jyzt.equals("390") || jyzt.equals("401")) {//结束

                                // Ended codes show the end time beside the offer row. The
                                // countdown stays hidden from the reset above.
                                carHolder.llOfferNumber.setVisibility(View.VISIBLE);
                                carHolder.llCounttimeTextview.setVisibility(View.VISIBLE);

                                if (datas.get(position).getEndTime()!=null&&!datas.get(position).getEndTime().equals("")){
                                    carHolder.llCounttimeTextview.setText("结束时间:"+ datas.get(position).getEndTime());
                                }else {

                                    carHolder.llCounttimeTextview.setText("");
                                }

                            } else if (jyzt.equals("325") || jyzt.equals("315")){ //暂停；
                                // Paused codes hide the countdown and put a fixed paused text in
                                // the time line.
                                carHolder.time.setVisibility(View.GONE);
                                carHolder.llCounttimeTextview.setVisibility(View.VISIBLE);
                                carHolder.llOfferNumber.setVisibility(View.VISIBLE);
                                carHolder.llCounttimeTextview.setText("暂停");


                            }else {


                                // A JYZT code in none of the groups hides all three views.
                                carHolder.llCounttimeTextview.setVisibility(View.GONE);
                                carHolder.llOfferNumber.setVisibility(View.GONE);
                                carHolder.time.setVisibility(View.GONE);
                            }
                        }
                    }

                }


            }

        }



        // The offer count is written on every bind, even when its row is hidden.
        carHolder.offerNumber.setText(""+datas.get(position).getQuotedAmount());

        // At most two tags are shown. The loop visits every tag, but indexes past 1 match no
        // branch, so a list of three fills tagone and tagtwo from items 0 and 1.
        carHolder.tagone.setVisibility(View.GONE);
        carHolder.tagtwo.setVisibility(View.GONE);

        if ((datas.get(position).getTags()!=null) && ( datas.get(position).getTags().size()>0)){
            for (int i=0;i<datas.get(position).getTags().size();i++){
                if (i==0){
                    carHolder.tagone.setVisibility(View.VISIBLE);
                    carHolder.tagone.setText(""+datas.get(position).getTags().get(0));
                }else if (i==1){
                    carHolder.tagtwo.setVisibility(View.VISIBLE);
                    carHolder.tagtwo.setText(""+datas.get(position).getTags().get(1));
                }

            }

        }

        if ((datas.get(position).getPictures()!=null) && (datas.get(position).getPictures().size() >0)) {

            // A relative picture path is prefixed with BASE_URL. A path containing "http" is used
            // as is. Either way a 340x340 low-quality variant is requested. With no pictures, the
            // placeholder is loaded in place of the recycled row's image.
            if (!(datas.get(position).getPictures().get(0)+"").contains("http")) {

                Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL + datas.get(position).getPictures().get(0),
                        340, 340))
                        .placeholder(R.drawable.nodrawable).into(carHolder.myimageview);

            }else {
                if ((datas.get(position).getPictures().get(0)+"").contains("http")) {
                    Glide.with(context).load(PictureQualityUtils.getLowQualitys(datas.get(position).getPictures().get(0) + "", 340, 340))
                            .placeholder(R.drawable.nodrawable).into(carHolder.myimageview);

                }
            }
        }else {
            // Loading the placeholder directly replaces the recycled row's image when the item has
            // no pictures.
            Glide.with(context).load(R.drawable.nodrawable).into(carHolder.myimageview);
        }


        // A fresh listener is set on each bind. It captures the position from bind time and reads
        // datas at that index when the row is tapped.
        carHolder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null or empty id makes the tap do nothing. Otherwise the id is passed as text
                // with an empty second argument.
                if (datas.get(position).getId()!=null&&!datas.get(position).getId().equals("")){
                    DGProjectDetailsWebviewActivity.
                            StartIntent(context,"" +datas.get(position).getId(),"");
                }




            }
        });

        // This fires every time the last row is bound, rebinds included, so the listener can be
        // called more than once for the same data.
        if (position == datas.size() - 1) {

            if (listener != null) {
                listener.loadcomplete();
            }

        }


    }

    @Override
    public int getItemCount() {
        // Returns the current size of the shared list that bind positions index into.
        return datas.size();
    }

    /**
     * Callback that onBindViewHolder invokes when the final position is bound.
     */
    public interface OnViewCompleteListener {
        public void loadcomplete();
    }
    public void registerOnScrollViewScrollToBottom(OnViewCompleteListener listener) {
        this.listener = listener;
    }



    /**
     * Looks up the row's child views once per inflated row, so binds reuse the references and skip
     * repeated findViewById calls.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder {

        ImageView myimageview;
        TextView number,llCounttimeTextview;
        CountdownTextView time;
        TextView title, commodityNumber, textView10, state, tagone, tagtwo, price, priceName, offerNumber, watcherNumber, likeNumber;

        LinearLayout itemAllLayout, llCounttime,llOfferNumber;

        CarViewHolder(View itemView) {
            super(itemView);

            myimageview = (ImageView) itemView.findViewById(R.id.myimageview);
            number = (TextView) itemView.findViewById(R.id.number);
            llCounttimeTextview = (TextView) itemView.findViewById(R.id.ll_counttime_textview);
            // The layout's time view must be a CountdownTextView, since the adapter calls init and
            // start on it.
            time = (CountdownTextView) itemView.findViewById(R.id.time);
            llCounttime = (LinearLayout) itemView.findViewById(R.id.ll_counttime);

            title = (TextView) itemView.findViewById(R.id.title);
            commodityNumber = (TextView) itemView.findViewById(R.id.commodity_number);
            textView10 = (TextView) itemView.findViewById(R.id.textView10);
            state = (TextView) itemView.findViewById(R.id.state);
            tagone = (TextView) itemView.findViewById(R.id.tagone);
            tagtwo = (TextView) itemView.findViewById(R.id.tagtwo);
            price = (TextView) itemView.findViewById(R.id.price);
            priceName = (TextView) itemView.findViewById(R.id.price_name);
            offerNumber = (TextView) itemView.findViewById(R.id.offer_number);
            watcherNumber = (TextView) itemView.findViewById(R.id.watcher_number);
            likeNumber = (TextView) itemView.findViewById(R.id.like_number);




           itemAllLayout = (LinearLayout) itemView.findViewById(R.id.item_all_layout);

            llOfferNumber = (LinearLayout) itemView.findViewById(R.id.ll_offer_number);


        }
    }




}
