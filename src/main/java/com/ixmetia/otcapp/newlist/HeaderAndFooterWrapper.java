/*
 * Lays out the inner adapter's rows first and the footer views after them, so with n inner rows,
 * positions 0 to n-1 go to the inner adapter and positions n onward are footers. Each footer gets
 * its own view type, which onCreateViewHolder maps back to that footer's view; footers are never
 * bound. Adding or removing footers sends no change notice, so the caller must notify the
 * RecyclerView.
 */
package com.ixmetia.otcapp.newlist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows footer views after its rows. In a grid a footer spans the whole
 * row.
 */
public class HeaderAndFooterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of the footers are BASE_ITEM_TYPE_FOOTER + their index. */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    /**
     * Footers in display order; the index of a footer in this list is also the offset in its view
     * type.
     */
    private List<View> mFootViews = new ArrayList<>();
    private T mInnerAdapter;

    public HeaderAndFooterWrapper(T adapter) {
        mInnerAdapter = adapter;
    }

    /**
     * Appends after the existing footers and sends no notice, so the list shows it only after the
     * caller notifies a change.
     */
    public void addFootView(View view) {
        mFootViews.add(view);
    }

    /** Removes every footer. */
    public void removefootview() {
        mFootViews.clear();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    /**
     * Any position past the last inner row is a footer, because footers always come after the
     * inner rows.
     */
    private boolean isFooterViewPos(int position) {
        return position >= getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            // With 10 inner rows, position 11 is the second footer and gets type 200000 + 11 - 10
            // = 200001.
            return BASE_ITEM_TYPE_FOOTER + position - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The upper bound makes sure a type past the current footer count goes to the inner
        // adapter instead of indexing out of the list.
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType - BASE_ITEM_TYPE_FOOTER < mFootViews.size()) {
            View footer = mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER);
            // A footer view can belong to one parent only.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer views are shown as given, so no binding is done for them.
        if (isFooterViewPos(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + getFootersCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inner adapter is told first, and then the footers get their own span handling.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so inner rows keep their own span sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFooterViewPos(position)) {
                        // A footer fills every column of its row.
                        return gridLayoutManager.getSpanCount();
                    }
                    return spanSizeLookup.getSpanSize(position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }
}
