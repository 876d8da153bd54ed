/*
 * Draws mCount circles in one centred row, sized in dp and turned into pixels with the display
 * density in both onMeasure and onDraw. setIndicatorCount requests a new layout because the width
 * depends on the count, while setCurrentIndicator only redraws.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under a ViewPager: one dot per page, the current one drawn darker.
 */
public class IndicatorView extends View {

    /** Dot diameter and gap in dp. */
    private static final int DOT_DP = 6;
    private static final int GAP_DP = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndicatorCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Count dots plus count minus one gaps; e.g. 3 dots at density 2 give 3*12 + 2*12 = 60 px
        // before padding. The max keeps zero dots from giving a negative gap.
        int width = (int) (mCount * DOT_DP * density + Math.max(mCount - 1, 0) * GAP_DP * density)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (DOT_DP * density) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller limit from the parent win over the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float dot = DOT_DP * density;
        float gap = GAP_DP * density;
        float total = mCount * dot + Math.max(mCount - 1, 0) * gap;
        // The row is centred in the full width and x starts at the first dot's centre; e.g. width
        // 100 and total 60 give x = 20 + 6 = 26.
        float x = (getWidth() - total) / 2f + dot / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // An index outside 0 to count-1 leaves every dot light.
            mPaint.setColor(i == mCurrent ? Color.parseColor("#666666") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(x, y, dot / 2f, mPaint);
            x += dot + gap;
        }
    }
}
