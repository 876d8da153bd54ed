package com.ixmetia.otcapp.newlist;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout behavior that lets the fully expanded bar be pulled further down: the bar stretches
 * (up to half its height more) and springs back when the drag ends. The listener gets the visible
 * height as a fraction of the normal height (above 1 while stretched) and whether the bar can be
 * dragged.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    private static final float MAX_OVER_SCROLL_RATIO = 0.5f;

    /**
     * Normal height, captured at the first layout. While it is 0, stretching is off, because
     * onNestedPreScroll checks it and scale divides by it.
     */
    private int mParentHeight;
    private float mTotalDy;
    private float mLastScale = 1f;
    private onProgressChangeListener mProgressChangeListener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (mParentHeight == 0) {
            mParentHeight = abl.getHeight();
            // Pivot at the top edge, so scaling grows the bar downwards and its top stays in
            // place.
            abl.setPivotY(0);
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed) {
        // getBottom() >= mParentHeight means fully expanded. Once stretched (mTotalDy > 0), upward
        // drags shrink the stretch before the bar may collapse.
        if (mParentHeight > 0 && child.getBottom() >= mParentHeight
                && (dy < 0 || (dy > 0 && mTotalDy > 0))) {
            // Pulling down at full expansion, or pushing back a stretched bar.
            scale(child, dy);
            // The whole dy is consumed, so the scrolling content stays still while the bar
            // stretches.
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        // Springs back at once, not animated, and reports 1 so listeners see the normal size.
        if (mTotalDy > 0) {
            mTotalDy = 0;
            mLastScale = 1f;
            abl.setScaleY(1f);
            abl.setScaleX(1f);
            report(1f);
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target);
    }

    private void scale(AppBarLayout abl, int dy) {
        // mTotalDy stays between 0 and half the height. For a height of 400, a drag of dy -100
        // gives 100 and a scale of 1.25; the scale tops out at 1.5.
        mTotalDy = Math.min(Math.max(mTotalDy - dy, 0), mParentHeight * MAX_OVER_SCROLL_RATIO);
        mLastScale = 1f + mTotalDy / mParentHeight;
        abl.setScaleY(mLastScale);
        abl.setScaleX(mLastScale);
        report(mLastScale);
    }

    private void report(float progress) {
        if (mProgressChangeListener != null) {
            // Progress is never below 1 here, since mTotalDy is never negative.
            mProgressChangeListener.onProgressChange(progress, progress >= 1f);
        }
    }

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        mProgressChangeListener = listener;
    }

    public interface onProgressChangeListener {
        /**
         * @param progress    visible height of the bar over its normal height
         * @param canDragView whether the bar is fully expanded and can be pulled further
         */
        void onProgressChange(float progress, boolean canDragView);
    }
}
