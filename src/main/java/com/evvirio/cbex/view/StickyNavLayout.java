package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout of three children: a top part, a nav bar and the content (a ViewPager of
 * lists). Scrolling a list up first scrolls the top part away until the nav bar sticks at the top;
 * scrolling a list that is at its start down brings the top part back.
 */
public class StickyNavLayout extends LinearLayout {

    private View mTop;
    private View mNav;
    private View mContent;
    private int mTopViewHeight;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than three children the fields stay null, so onMeasure keeps the plain
        // LinearLayout measure. mTopViewHeight also stays 0, which lets scrollTo allow no
        // scrolling at all.
        if (getChildCount() >= 3) {
            mTop = getChildAt(0);
            mNav = getChildAt(1);
            mContent = getChildAt(2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent == null) {
            return;
        }
        // The content fills the whole height below the stuck nav bar; the layout is taller than
        // its window by the top part's height, which is what scrolls away.
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        // For example, measured height 1000 and nav 100 give content 900. The layout then reports
        // 300 + 100 + 900 = 1300 with a 300 top, and the extra 300 is the scroll range.
        params.height = getMeasuredHeight() - mNav.getMeasuredHeight();
        mContent.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(),
                mTop.getMeasuredHeight() + mNav.getMeasuredHeight() + mContent.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTopViews();
    }

    /**
     * Re-reads the height of the top part; call after its content changed size.
     */
    public void updateTopViews() {
        if (mTop == null) {
            return;
        }
        // An UNSPECIFIED height gives the top part its full natural height, not whatever room is
        // left.
        mTop.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mTopViewHeight = mTop.getMeasuredHeight();
        // Runs onMeasure again so the new top height enters the layout height.
        requestLayout();
    }

    /**
     * Scrolls the top part away so the nav bar sits at the top.
     */
    public void setStickNavAndScrollToNav() {
        scrollTo(0, mTopViewHeight);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 is the finger moving up: the layout takes it until the top part is gone. dy < 0
        // brings the top part back only once the list cannot scroll further toward its start.
        boolean hideTop = dy > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            scrollBy(0, dy);
            // The whole dy is reported as used, so the list does not scroll by the same amount as
            // well.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // While the top part is partly visible a fling only moves the layout.
        if (getScrollY() > 0 && getScrollY() < mTopViewHeight) {
            // A positive velocity snaps to the stuck nav bar, anything else shows the whole top
            // part.
            scrollTo(0, velocityY > 0 ? mTopViewHeight : 0);
            return true;
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy from the nested scroll, passes through here and is held
        // within 0 to mTopViewHeight.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // An unchanged position skips the scroll and the scroll callbacks it would trigger.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }
}
