/*
 * A WebView that, once preventParentTouchEvent is called, stops its parents from intercepting
 * touch moves until the current gesture ends, so a scrolling parent does not take over the drag.
 * The flag is cleared on up or cancel, so it must be set again for each gesture.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class OnWebView extends WebView {

    public OnWebView(Context context) {
        super(context);
    }

    public OnWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    boolean mPreventParentTouch = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The WebView processes every event first, whether or not the flag is set.
        boolean result = super.onTouchEvent(event);
        if (!mPreventParentTouch) {
            return result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);
                // Returning true marks each move as consumed while the parent stays blocked.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing the parent and clearing the flag lets the next gesture be intercepted
                // as usual.
                requestDisallowInterceptTouchEvent(false);
                mPreventParentTouch = false;
                break;
        }

        return result;
    }

    public void preventParentTouchEvent() {
        mPreventParentTouch = true;
    }
}
