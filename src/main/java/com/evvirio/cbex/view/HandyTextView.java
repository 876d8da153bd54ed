package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView used for the price column of the entrust rows.
 */
public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors pass straight to TextView, so it inflates from XML like one.
     */
    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
