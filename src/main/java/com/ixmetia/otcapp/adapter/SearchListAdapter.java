/*
 * Binds a list of search-result beans to rows of item_searchlistview. Each row shows the view and
 * favorite counts, name, code and subject type, an optional disclosure label, up to two tags, and
 * the first picture loaded by Glide at lower quality. The list given to the constructor is read on
 * every getCount and getView call. Tapping a row opens the project detail web view for the item's
 * id, but only when both the id and the subject type code are non-empty.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.DGProjectDetailsWebviewActivity;
import com.ixmetia.otcapp.bean.SearchBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.PictureQualityUtils;

import gnnt.MEBS.AutoLayout.AutoLinearLayout;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the same list object the caller passed, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private List<SearchBean.DataBeanX.DataBean> datas;

    public SearchListAdapter(Context context, List<SearchBean.DataBeanX.DataBean> lists) {
        this.context = context;
        this.datas = lists;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflated rows keep their holder as the tag and recycled rows reuse it. Every view set
        // below must therefore be set or reset for each row, as the disclosure label, tags and
        // image are.
        ViewHolder viewholder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_searchlistview, null);
            viewholder = new ViewHolder(view);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        // Concatenation turns the counts into strings, so setText shows them as text.
        viewholder.watcherNumber.setText(datas.get(position).getAccessAmount() + "");
        viewholder.likeNumber.setText(datas.get(position).getFavoriteAmount() + "");
        viewholder.searchTitle.setText(datas.get(position).getName());
        viewholder.searchCommodityNumber.setText(datas.get(position).getCode());
        // A null subject type name is shown as the text "null" because of the concatenation.
        viewholder.textView11.setText(datas.get(position).getSubjectTypeName() + "");
        // The disclosure label is shown only when it is non-null, non-empty and not the literal
        // text "null". Otherwise it is set to GONE so it takes no space.
        if (datas.get(position).getDisclosureTypeName() != null && !datas.get(position).getDisclosureTypeName().equals("") && !datas.get(position).getDisclosureTypeName().equals("null")) {
            viewholder.searchNumber.setVisibility(View.VISIBLE);
            viewholder.searchNumber.setText(datas.get(position).getDisclosureTypeName() + "");
        } else {
            viewholder.searchNumber.setVisibility(View.GONE);
        }

        viewholder.searchTagone.setVisibility(View.GONE);
        viewholder.searchTagtwo.setVisibility(View.GONE);
        if (datas.get(position).getTags() != null && datas.get(position).getTags().size() > 0) {
            // Only the first two tags are shown, and later ones are ignored. Both are hidden above
            // and only the ones this row has are made visible again.
            for (int i = 0; i < datas.get(position).getTags().size(); i++) {
                if (i == 0) {
                    viewholder.searchTagone.setVisibility(View.VISIBLE);
                    viewholder.searchTagone.setText(datas.get(position).getTags().get(i) + "");
                } else if (i == 1) {
                    viewholder.searchTagtwo.setVisibility(View.VISIBLE);
                    viewholder.searchTagtwo.setText(datas.get(position).getTags().get(i) + "");
                }
            }
        }

        // Only the first picture is used. A value containing "http" is loaded as is. Any other
        // value is prefixed with Constant.BASE_URL, so "/img/a.jpg" becomes BASE_URL +
        // "/img/a.jpg". Both forms pass through PictureQualityUtils.getLowQuality first.
        if (datas.get(position).getPictures() != null && datas.get(position).getPictures().size() > 0) {
            if ((datas.get(position).getPictures().get(0) + "").contains("http")) {
                Glide.with(context).load(PictureQualityUtils.getLowQuality(datas.get(position).getPictures().get(0) + "")).placeholder(R.drawable.nodrawable).into(viewholder.searchMyimageview);
            } else {
                Glide.with(context).load(PictureQualityUtils.getLowQuality(Constant.BASE_URL + datas.get(position).getPictures().get(0))).placeholder(R.drawable.nodrawable).into(viewholder.searchMyimageview);
            }
        } else {
            // With no pictures the placeholder itself is loaded, so a recycled row does not keep
            // the image of the row it last showed.
            Glide.with(context).load(R.drawable.nodrawable).into(viewholder.searchMyimageview);
        }

        // The listener is replaced on every bind and captures this position, so a click acts on
        // the item the row currently shows. The detail view gets the id and an empty second
        // argument.
        viewholder.llItemSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas.get(position).getId() != null && !datas.get(position).getId().equals("")) {
                    SearchBean.DataBeanX.DataBean dataBean = datas.get(position);
                    if (dataBean.getSubjectTypeCode() != null && !dataBean.getSubjectTypeCode().equals("")) {
                        DGProjectDetailsWebviewActivity.StartIntent(context, datas.get(position).getId() + "", "");
                    }
                }
            }
        });

        return view;
    }

    /**
     * Holds the row's views, looked up once per inflated row. llItemSearch and llCanhideandshow
     * are cast to AutoLinearLayout, so the layout must use that type for those ids.
     */
    static class ViewHolder {
        private LinearLayout llItemSearch;
        private ImageView searchMyimageview;
        private TextView searchNumber;

        private TextView searchTime;
        private TextView searchTitle;

        private TextView searchTagtwo;
        private TextView searchTagone;
        private TextView searchCommodityNumber;

        private LinearLayout llCanhideandshow;

        private TextView detialOne;
        private TextView textView11;
        private TextView detialTwo;
        private TextView likeNumber;
        private TextView watcherNumber;

        ViewHolder(View view) {
            llItemSearch = (AutoLinearLayout) view.findViewById(R.id.ll_item_search);
            searchMyimageview = view.findViewById(R.id.search_myimageview);
            searchNumber = view.findViewById(R.id.search_number);
            searchTime = view.findViewById(R.id.search_time);
            searchTitle = view.findViewById(R.id.search_title);
            searchCommodityNumber = view.findViewById(R.id.search_commodity_number);
            llCanhideandshow = (AutoLinearLayout) view.findViewById(R.id.ll_canhideandshow);
            detialOne = view.findViewById(R.id.detial_one);
            textView11 = view.findViewById(R.id.textView11);
            detialTwo = view.findViewById(R.id.detial_two);
            searchTagone = view.findViewById(R.id.search_tagone);
            searchTagtwo = view.findViewById(R.id.search_tagtwo);
            watcherNumber = view.findViewById(R.id.watcher_number);
            likeNumber = view.findViewById(R.id.like_number);
        }
    }
}
