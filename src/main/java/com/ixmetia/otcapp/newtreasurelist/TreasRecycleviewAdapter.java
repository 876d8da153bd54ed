/*
 * Binds a list of treasure item beans to RecyclerView rows built from the treasure_item_new
 * layout. Rows are recycled, so each bind first resets the row's visibility and labels. It then
 * fills the title, code, counts, a state label and price caption, a time line or countdown, up to
 * two tags and a Glide-loaded thumbnail. The state, caption and time are chosen from the exchange
 * type, the disclosure type and the bid stage code. The list is held by reference and read by
 * position on every bind, so the owner must call the adapter's notify methods after changing it.
 * Binding the last position calls the listener registered through
 * registerOnScrollViewScrollToBottom, which the owner can use to load the next page.
 */
package com.ixmetia.otcapp.newtreasurelist;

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
import com.ixmetia.otcapp.bean.typeTreasureBean;
import com.ixmetia.otcapp.newlist.CountdownTextView;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import gnnt.MEBS.AutoLayout.AutoLinearLayout;

import java.util.List;

public class TreasRecycleviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Stored without copying; getItemCount and every bind read it live, so rows reflect whatever
     * the owner has put in it since the last notify.
     */
    private final List<typeTreasureBean.DataBeanX.DataBean> datas;
    private LayoutInflater mInflater;//创建布局
    /**
     * Stays null until registerOnScrollViewScrollToBottom is called; the bind checks for null
     * before calling it.
     */
    private OnViewCompleteListener listener;
    public TreasRecycleviewAdapter(Context context, List<typeTreasureBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.datas = list;
        mInflater = LayoutInflater.from(context);
    }

    //创建View，由LayoutManager调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the view is not attached here; RecyclerView attaches it
        // itself when it lays the row out.
        View view = mInflater.inflate(R.layout.treasure_item_new, null);
        return new TreasureViewHolder(view);
    }

    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates TreasureViewHolder.
        final TreasureViewHolder viewHolder = (TreasureViewHolder) holder;
        // Visibility and text from a previously bound item are reset before this item's values are
        // applied; the offer-number block is hidden here and shown again only by the time rules
        // below.
        viewHolder.llZpOffernumber.setVisibility(View.GONE);
        //标题
        if (datas.get(position).getName() != null) {
            viewHolder.title.setText("" + datas.get(position).getName());
        }
        //设置编号
        if (datas.get(position).getCode() != null) {
            viewHolder.commodityNumber.setText("" + datas.get(position).getCode());
        }
        //设置浏览量
        viewHolder.watcherNumber.setText("" + datas.get(position).getAccessAmount());
        //设置关注量
        viewHolder.likeNumber.setText("" + datas.get(position).getFavoriteAmount());
        //状态//价格描述文本
        viewHolder.state.setText("");
        viewHolder.priceName.setText("");
        // Cases are checked in a fixed order: exchange type A10001 wins over disclosure type PG3,
        // which wins over the bid stage code, so an item carrying both A10001 and PG3 gets the
        // first pair of labels.
        if (datas.get(position).getExchangeType() != null && datas.get(position).getExchangeType().equals("A10001")) {//如果是拍卖
            viewHolder.state.setText("拍卖发布期");
            viewHolder.priceName.setText("起拍价:");
        } else if (
                datas.get(position).getDisclosureType() != null
                && datas.get(position).getDisclosureType().equals("PG3")) {
            viewHolder.state.setText("预展中");
            viewHolder.priceName.setText("参考价:");
        } else if (datas.get(position).getBidInfo() != null) {
            if (datas.get(position).getBidInfo().getJYZT() != null) {
                // The stage code is compared as a string; each group of codes maps to one state
                // label and one price caption, and a code outside all groups keeps the cleared
                // labels.
                String stage = datas.get(position).getBidInfo().getJYZT();
                if (stage.equals("365")
                        || stage.equals("361")
                        || stage.equals("330")
                        || stage.equals("311")
                        ) {
                    viewHolder.state.setText("自由报价");
                    viewHolder.priceName.setText("当前价:");
                } else if (stage.equals("320")) {
                    viewHolder.state.setText("限时报价");
                    viewHolder.priceName.setText("当前价:");
                } else if (stage.equals("310")
                        || stage.equals("309")
                        ) {
                    viewHolder.state.setText("即将开始");
                    viewHolder.priceName.setText("起始价:");
                }
                else if (stage.equals("325")
                        || stage.equals("315")
                        ){
                    viewHolder.state.setText("暂停");
                    viewHolder.priceName.setText("当前价:");
                }
                else if (stage.equals("400")
                        || stage.equals("390")
                        || stage.equals("401")
                        || stage.equals("350")
                        || stage.equals("340")
                        ){
                    viewHolder.state.setText("结束");
                    viewHolder.priceName.setText("成交价:");
                }
            }
        }
        //设置价格
        if (datas.get(position).getObjectPrice() != null) {
            // The amount is shown as given after the yuan sign, with no number formatting.
            viewHolder.price.setText("¥" + datas.get(position).getObjectPrice());
        }
        //时间显示规则
        viewHolder.llCounttimeTextview.setVisibility(View.GONE);
        viewHolder.time.setVisibility(View.GONE);
        if (datas.get(position).getExchangeType() != null && datas.get(position).getExchangeType().equals("A10001")) {//如果是拍卖
            viewHolder.llCounttimeTextview.setVisibility(View.VISIBLE); //显示拍卖时间
            viewHolder.llZpOffernumber.setVisibility(View.GONE);
            // Needs a non-empty date-time on the bid info before showing the disclosure start
            // time; with no bid info or an empty date-time the line is cleared.
            if (datas.get(position).getBidInfo() != null && datas.get(position).getBidInfo().getDateTime() != null && !datas.get(position).getBidInfo().getDateTime().equals("")) {
                if (datas.get(position).getDisclosureStartTime() != null && !datas.get(position).getDisclosureStartTime().equals("")) {
                    viewHolder.llCounttimeTextview.setText("拍卖时间:" + datas.get(position).getDisclosureStartTime());// 设置拍卖时间
                }
            } else {
                viewHolder.llCounttimeTextview.setText("");
            }
        }

        //处于预展 不显示时间
        else if (
                datas.get(position).getDisclosureType() != null
                && datas.get(position).getDisclosureType().equals("PG3")) {
            viewHolder.llCounttimeTextview.setVisibility(View.VISIBLE);
            viewHolder.llZpOffernumber.setVisibility(View.GONE);
            viewHolder.llCounttimeTextview.setText("预展中");
            // Repeats the caption already set in the label block, so this branch gives the same
            // result on its own.
            viewHolder.priceName.setText("参考价:");
        }

        else if (
                datas.get(position).getDisclosureType() != null
                && datas.get(position).getDisclosureType().equals("G3"))
        {
            // For G3 items the time line depends on the bid stage; with no bid info or no stage
            // code nothing here is shown, since both time views were hidden above.
            if (datas.get(position).getBidInfo() != null && datas.get(position).getBidInfo().getJYZT() != null) {
                String stage = datas.get(position).getBidInfo().getJYZT();
                if (stage.equals("309")||stage.equals("310")) {//未开始  只设置开始时间
                    if (datas.get(position).getStartTime() != null && !datas.get(position).getStartTime().equals("")) {
                        viewHolder.llCounttimeTextview.setVisibility(View.VISIBLE); //设置时间
                        viewHolder.llZpOffernumber.setVisibility(View.GONE);
                        // Any exception while building the text is printed and the line left empty
                        // instead of failing the bind.
                        try {
                            viewHolder.llCounttimeTextview.setText("开始时间:" + datas.get(position).getStartTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                            viewHolder.llCounttimeTextview.setText("");
                        }
                    } else {
                        viewHolder.llCounttimeTextview.setText("");
                    }
                }

                else if (stage.equals("325") || stage.equals("315")){   //报价暂停
                    viewHolder.time.setVisibility(View.GONE);
                    viewHolder.llCounttimeTextview.setVisibility(View.VISIBLE); //设置时间
                    viewHolder.llZpOffernumber.setVisibility(View.VISIBLE);
                    viewHolder.llCounttimeTextview.setText("暂停");
                }

                else if ( stage.equals("365") || stage.equals("361")
                        || stage.equals("330")
                        || stage.equals("311")
                        ) {

                    viewHolder.llZpOffernumber.setVisibility(View.VISIBLE);
                    // STAMP is a numeric string in milliseconds, divided down to whole seconds for
                    // the countdown; for example "90500" becomes 90, and a null or "0" value
                    // leaves the countdown hidden.
                    if (datas.get(position).getBidInfo() != null && datas.get(position).getBidInfo().getSTAMP() != null && !datas.get(position).getBidInfo().getSTAMP().equals("0")) {
                        viewHolder.time.setVisibility(View.VISIBLE);
                        // init receives the format text and the seconds, and start is called after
                        // it on every bind, so a recycled row gets this item's value.
                        viewHolder.time.init("剩余时间:  %s", (Long.parseLong(datas.get(position).getBidInfo()
                                .getSTAMP())) / 1000);
                        viewHolder.time.start(0);
                    }
                } else if (stage.equals("320")) {
                    // Same countdown handling as the group above; only the stage code differs.
                    viewHolder.llZpOffernumber.setVisibility(View.VISIBLE);
                    if (datas.get(position).getBidInfo() != null && datas.get(position).getBidInfo().getSTAMP() != null && !datas.get(position).getBidInfo().getSTAMP().equals("0")) {
                        viewHolder.time.setVisibility(View.VISIBLE);

                        viewHolder.time.init("剩余时间:  %s", (Long.parseLong(datas.get(position).getBidInfo().getSTAMP())) / 1000);
                        viewHolder.time.start(0);
                    }
                } else if (stage.equals("400")
                        || stage.equals("392")
                        || stage.equals("391")
                        || stage.equals("390")
                        || stage.equals("401")
                        ) {
                    // Ended stages show the end time, or an empty line when it is missing.
                    viewHolder.llCounttimeTextview.setVisibility(View.VISIBLE);
                    viewHolder.llZpOffernumber.setVisibility(View.VISIBLE);
                    if (datas.get(position).getEndTime() != null && !datas.get(position).getEndTime().equals("")) {
                        viewHolder.llCounttimeTextview.setText("结束时间:" + datas.get(position).getEndTime());
                    } else {
                        viewHolder.llCounttimeTextview.setText("");
                    }
                } else {
                    // Any other stage code hides both time views.
                    viewHolder.llCounttimeTextview.setVisibility(View.GONE);
                    viewHolder.time.setVisibility(View.GONE);
                }

            }
        }
        //设置次数
        viewHolder.offerNumber.setText("" + datas.get(position).getQuotedAmount());
        //设置标签
        viewHolder.tagone.setVisibility(View.GONE);
        viewHolder.tagtwo.setVisibility(View.GONE);
        // Only the first two tags are shown; with three tags the loop still runs three times but
        // index 2 matches neither case. Both tags were hidden first so a row with fewer tags does
        // not keep old ones.
        if (datas.get(position).getTags() != null && datas.get(position).getTags().size() > 0) {
            for (int i = 0; i < datas.get(position).getTags().size(); i++) {
                if (i == 0) {
                    viewHolder.tagone.setVisibility(View.VISIBLE);
                    viewHolder.tagone.setText("" + datas.get(position).getTags().get(0));
                } else if (i == 1) {
                    viewHolder.tagtwo.setVisibility(View.VISIBLE);
                    viewHolder.tagtwo.setText("" + datas.get(position).getTags().get(1));
                }
            }
        }
        // 判断是否自带http如果有就直接获取，如果没有就配置url
        if (datas.get(position).getPictures() != null && datas.get(position).getPictures().size() > 0) {

            String s_picture = "" + datas.get(position).getPictures().get(0);
            // A path without http is treated as relative and prefixed with Constant.BASE_URL;
            // either way the address goes through PictureQualityUtils.getLowQualitys with 340 by
            // 340 before Glide loads it, showing the nodrawable placeholder meanwhile.
            if (!s_picture.contains("http")) {
                Glide.with(context).load(PictureQualityUtils.getLowQualitys(Constant.BASE_URL + datas.get(position).getPictures().get(0), 340, 340))
                        .placeholder(R.drawable.nodrawable).into(viewHolder.myimageview);
            } else {
                if (s_picture.contains("http")) {
                    Glide.with(context).load(PictureQualityUtils.getLowQualitys(s_picture, 340, 340))
                            .placeholder(R.drawable.nodrawable).into(viewHolder.myimageview);
                }
            }
        } else {
            // With no pictures the placeholder itself is loaded, so a recycled row does not keep
            // the previous item's image.
            Glide.with(context).load(R.drawable.nodrawable).into(viewHolder.myimageview);
        }
        // A new listener replaces the old one on each bind; when clicked it reads the item at the
        // bound position and opens the details screen only for a non-empty id.
        viewHolder.itemAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(position).getId() != null && !datas.get(position).getId().equals("")) {
                    DGProjectDetailsWebviewActivity.StartIntent(context, datas.get(position).getId() + "", "");
                }
            }
        });
        // Binding the last position is taken as reaching the bottom; it fires each time that row
        // is bound, including rebinds, and for a one-item list on the first bind.
        if (position == datas.size() - 1) {//如果当前为底部
            if (listener != null) {
                listener.loadcomplete();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so size changes show up only after the owner notifies the adapter.
        return datas.size();
    }

    /**
     * Holds the row's child views, looked up once per inflated row so binds do not search the
     * layout again.
     */
    static class TreasureViewHolder extends RecyclerView.ViewHolder {
        private ImageView myimageview;
        private TextView number;
        private LinearLayout llCounttime;
        private TextView llCounttimeTextview;
        private CountdownTextView time;
        private TextView title;
        private TextView commodityNumber;
        private TextView textview10;
        private TextView state;
        private TextView priceName;
        private TextView price;
        private LinearLayout llZpOffernumber;
        private TextView offerNumber;
        private TextView tagone;
        private TextView tagtwo;
        private TextView watcherNumber;
        private TextView likeNumber;
        private LinearLayout itemAllLayout;

        TreasureViewHolder(View view) {
            super(view);
            myimageview = (ImageView) view.findViewById(R.id.myimageview);
            number = (TextView) view.findViewById(R.id.number);
            // The AutoLinearLayout cast result is stored in a LinearLayout field, which compiles
            // only because AutoLinearLayout is a LinearLayout subclass.
            llCounttime = (AutoLinearLayout) view.findViewById(R.id.ll_counttime);
            llCounttimeTextview = (TextView) view.findViewById(R.id.ll_counttime_textview);
            time = (CountdownTextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            commodityNumber = (TextView) view.findViewById(R.id.commodity_number);
            textview10 = (TextView) view.findViewById(R.id.textview10);
            state = (TextView) view.findViewById(R.id.state);
            priceName = (TextView) view.findViewById(R.id.price_name);
            price = (TextView) view.findViewById(R.id.price);
            llZpOffernumber = (AutoLinearLayout) view.findViewById(R.id.ll_zp_offer_number);
            offerNumber = (TextView) view.findViewById(R.id.offer_number);
            tagone = (TextView) view.findViewById(R.id.tagone);
            tagtwo = (TextView) view.findViewById(R.id.tagtwo);
            watcherNumber = (TextView) view.findViewById(R.id.watcher_number);
            likeNumber = (TextView) view.findViewById(R.id.like_number);
            itemAllLayout = (LinearLayout) view.findViewById(R.id.item_all_layout);
        }
    }
    /**
     * Replaces any earlier listener; passing null stops the bottom notification.
     */
    public void registerOnScrollViewScrollToBottom(OnViewCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owner to react when the last row has been bound, such as by loading more
     * items.
     */
    public interface OnViewCompleteListener {
        void loadcomplete();

    }
}
