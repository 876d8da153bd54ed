/*
 * A ScrollView that stops handling a drag that pushes past an edge, returning false instead of
 * consuming the move. Drag direction comes from comparing each move's y with the y of the down
 * event.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class PageScrollView extends ScrollView {

    private int downY = 0;

    public PageScrollView(Context context) {
        super(context);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View childView=getChildAt(0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case  MotionEvent.ACTION_MOVE:
                // The finger has moved up, which would scroll the content down. At the bottom the
                // move is declined; for example, scrollY 600 plus height 800 is at least child
                // height 1400.
                if (downY > ev.getY()) {
                    if(null!=childView && getScrollY()+getMeasuredHeight() >= childView.getMeasuredHeight()) return  false;
                }else if (downY < ev.getY()) {
                    // The finger has moved down while the view is already at the top, so the move
                    // is declined.
                    if(getScrollY() <= 0) return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

}
