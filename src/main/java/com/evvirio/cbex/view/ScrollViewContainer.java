package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll container of the project detail page. It reports each scroll position change and the
 * lifting of the finger, so the page can tell when scrolling has stopped (by comparing
 * getScrollHgh() a moment later).
 */
public class ScrollViewContainer extends ScrollView {

    private ScrollListener mScrollListener;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * Current vertical scroll position in px.
     */
    public int getScrollHgh() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The scroll view updates first; only the new vertical position is passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the last finger lifting matches; another finger gives ACTION_POINTER_UP. This runs
        // before the scroll view handles the event, so a fling can still move the position
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP && mScrollListener != null) {
            mScrollListener.onScrollUp();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface ScrollListener {
        /** The finger was lifted. */
        void onScrollUp();

        /** The content scrolled to lastY. */
        void onScrollChanged(float lastY);
    }
}
