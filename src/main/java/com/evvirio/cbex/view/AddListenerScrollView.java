/*
 * Overrides the scroll callback to pass every position change on to the one listener set through
 * setScrollViewListener, after the ScrollView's own handling.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to its ScrollViewListener.
 */
public class AddListenerScrollView extends ScrollView {

    /**
     * Null means no listener. Setting a new listener replaces the old one, and passing null stops
     * the reports.
     */
    private ScrollViewListener scrollViewListener = null;

    public AddListenerScrollView(Context context) {
        super(context);
    }

    public AddListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call comes first, so the base class handles the change before the listener
        // sees the new x and y.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
