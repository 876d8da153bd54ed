/*
 * Clips drawing to a rounded rectangle matching the view's bounds, lets ImageView draw the picture
 * inside it, then restores the canvas. The path and rectangle are reused on each draw rather than
 * allocated anew.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (used for the ID-card
 * photos).
 */
public class RoundImageView extends ImageView {

    /** Corner radius in dp. */
    private static final int RADIUS_DP = 6;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius in pixels, e.g. 6 dp at density 3 gives 18 px corners.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring to that count limits the clip to what super.onDraw
        // draws; the background, drawn before onDraw, stays unclipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
