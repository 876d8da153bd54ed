/*
 * Hosts one horizontal LinearLayout inside the scroll view and fills it with one view per adapter
 * position. setAdapter moves the data observer from the old adapter to the new one; both observer
 * callbacks and setAdapter call fillItems, which empties the row and asks the adapter for every
 * item view again.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of the adapter's items. The row is rebuilt whenever the adapter's
 * data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private ListAdapter mAdapter;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its items' width, so it can grow wider than the scroll view and be
        // scrolled.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }


    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops changes in the old adapter from rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        fillItems();
    }

    private void fillItems() {
        mContainer.removeAllViews();
        // A null adapter leaves the row empty.
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No view is passed for reuse, so every rebuild asks the adapter for a fresh view at
            // each position.
            View item = mAdapter.getView(i, null, mContainer);
            mContainer.addView(item);
        }
    }
}
