package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the login form; a plain vertical LinearLayout.
 */
public class MyMeasureLinearLayout extends LinearLayout {

    public MyMeasureLinearLayout(Context context) {
        this(context, null);
    }

    public MyMeasureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super(), so it overrides any orientation given in the layout XML.
        setOrientation(VERTICAL);
    }
}
