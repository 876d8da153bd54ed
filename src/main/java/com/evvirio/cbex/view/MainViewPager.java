package com.evvirio.cbex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used for the bus guide pages and the bus topic tabs.
 */
public class MainViewPager extends ViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    /**
     * Adds nothing to ViewPager; the two constructors let it be made in code or from XML.
     */
    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
