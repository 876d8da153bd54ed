/*
 * Position 0 is the single server row, a non-scrolling four-column grid built in code; every later
 * position maps to card index position minus one. The card list is read again from MemoryData on
 * each count and bind rather than copied, so changes there show only after this adapter is
 * notified, and count and bind must see the same list for the indexes to stay in range.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.bean.NewHomeCardBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyNoScrollGridView;

import java.util.List;

/**
 * Home page of the trading pages: the first row is the grid of the eight services
 * (HomeServerAdapter), followed by one row per home card cached in MemoryData, laid out like a
 * listing row (picture, name, code, price, views and favourites).
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 gets TYPE_SERVER; every other position is TYPE_CARD.
     */
    private static final int TYPE_SERVER = 0;
    private static final int TYPE_CARD = 1;
    private static final int SERVER_COLUMNS = 4;

    private final Context context;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    private List<NewHomeCardBean.DataBean> cards() {
        return MemoryData.getInstance().getCardbean();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SERVER : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        List<NewHomeCardBean.DataBean> cards = cards();
        // A null card list still yields 1, so the grid always shows; five cards give 6 rows.
        return 1 + (cards == null ? 0 : cards.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SERVER) {
            MyNoScrollGridView grid = new MyNoScrollGridView(context);
            grid.setNumColumns(SERVER_COLUMNS);
            // RecyclerView.LayoutParams are set because the grid is created in code and has no
            // params of its own.
            grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The grid's adapter is attached once, when the holder is created, so binding has
            // nothing to do for this row.
            grid.setAdapter(new HomeServerAdapter(context));
            // The ViewHolder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(grid) {
            };
        }
        // Inflating with a null parent drops the layout's root params, which is why they are set
        // on the next line.
        View view = View.inflate(context, R.layout.house_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The server row keeps the grid set up at creation and is not rebound.
        if (!(holder instanceof CardHolder)) {
            return;
        }
        CardHolder cardHolder = (CardHolder) holder;
        // The card index is one less than the position: position 3 binds card 2.
        NewHomeCardBean.DataBean card = cards().get(position - 1);
        // Prefixing "" turns a null name into the text "null" instead of passing null to setText.
        cardHolder.houseTitle.setText("" + card.getName());
        cardHolder.houseNumber.setText("" + card.getCode());
        cardHolder.housePrice.setText("" + card.getObjectPrice());
        // The "" prefix also makes the int counts text; setText(int) would instead look up a
        // string resource with that id.
        cardHolder.houseWatcher.setText("" + card.getAccessAmount());
        cardHolder.houseWant.setText("" + card.getFavoriteAmount());
        // As for the home cards, a picture path without "http" is relative to the base url.
        if (card.getPictures() != null && card.getPictures().size() > 0) {
            // Only the first picture is shown.
            String picture = card.getPictures().get(0);
            // contains matches "http" anywhere in the path; "/img/a.jpg" loads from
            // Constant.BASE_URL + "/img/a.jpg". The placeholder shows while the image loads.
            Glide.with(context).load(picture.contains("http") ? picture : Constant.BASE_URL + picture)
                    .placeholder(R.drawable.nodrawable).into(cardHolder.houseImage);
        } else {
            // The placeholder is set directly here so a recycled holder does not keep the previous
            // card's picture.
            cardHolder.houseImage.setImageResource(R.drawable.nodrawable);
        }
    }

    /**
     * Caches the row's six views, looked up once for each inflated row.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView houseImage;
        TextView houseTitle, houseNumber, housePrice, houseWatcher, houseWant;

        CardHolder(View view) {
            super(view);
            houseImage = (ImageView) view.findViewById(R.id.house_image);
            houseTitle = (TextView) view.findViewById(R.id.house_title);
            houseNumber = (TextView) view.findViewById(R.id.house_number);
            housePrice = (TextView) view.findViewById(R.id.house_price);
            houseWatcher = (TextView) view.findViewById(R.id.house_watcher);
            houseWant = (TextView) view.findViewById(R.id.house_want);
        }
    }
}
