package com.ixmetia.otcapp.newlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists whose data is replaced while a footer is added or removed: it
 * turns off predictive item animations, which would otherwise lay out against stale positions.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the predictive pre-layout pass, and item changes animate
        // only in the simple way.
        return false;
    }
}
