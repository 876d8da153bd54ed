package com.evvirio.cbex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * White panel with a small upward arrow on its top edge; setOffset moves the arrow horizontally so
 * it points at the tab that opened the panel.
 */
public class ArrowRectangleView extends View {

    /** Arrow width and height in dp. */
    private static final int ARROW_WIDTH_DP = 12;
    private static final int ARROW_HEIGHT_DP = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /** Distance in px from the left edge to the arrow's left corner. */
    private int mOffset;

    public ArrowRectangleView(Context context) {
        this(context, null);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setOffset(int offset) {
        mOffset = offset;
        // Redraws so that the arrow moves at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dp sizes follow the screen density on every draw, for example 12 dp is 36 px at
        // density 3.
        float density = getResources().getDisplayMetrics().density;
        float arrowWidth = ARROW_WIDTH_DP * density;
        float arrowHeight = ARROW_HEIGHT_DP * density;
        mPath.reset();
        // The triangle's base lies on the line y = arrowHeight, and its tip touches the top edge
        // over offset + arrowWidth / 2.
        mPath.moveTo(mOffset, arrowHeight);
        mPath.lineTo(mOffset + arrowWidth / 2, 0);
        mPath.lineTo(mOffset + arrowWidth, arrowHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // The body starts below the arrow, so the top arrowHeight px outside the triangle stay
        // transparent.
        canvas.drawRect(0, arrowHeight, getWidth(), getHeight(), mPaint);
    }
}
