/*
 * Draws each item at a vertical position derived from its distance to selectedIndex plus the
 * current drag offset, so dragging only changes offset and redraws. On release, the offset is
 * rounded to whole rows, applied to selectedIndex and clamped to minIndex..maxIndex, and then
 * reset to 0. addData sets those bounds from the limit flags, so setLimit or setLimitDown must be
 * called before addData to take effect.
 */
package com.evvirio.cbex.view.selectScroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items, VISIBLE_ITEMS rows high with the selected row in the middle.
 * Dragging moves the items; on release the wheel settles on the nearest row and reports it.
 * setLimit(true) / setLimitDown(true) make the selection given by the next addData the lowest /
 * highest row the wheel can settle on, until the flag is cleared.
 */
public class MyWheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_SP = 16;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * ITEM_HEIGHT_DP in px; e.g. 40 dp at density 3 is 120 px.
     */
    private int itemHeight;
    private int selectedIndex;
    /** Drag distance in px; positive moves the items down (towards earlier rows). */
    private float offset;
    private float lastY;
    private boolean isLimit, isLimitDown;
    /**
     * Lowest row the wheel can settle on; 0 unless the lower limit is on.
     */
    private int minIndex = 0;
    /**
     * -1 goes with the empty list; onTouchEvent ignores touches until items exist, so this value
     * is never used for clamping.
     */
    private int maxIndex = -1;
    private OnSelectedListener onSelectedListener;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setLimit(boolean isLimit) {
        this.isLimit = isLimit;
        // Turning the limit off frees the lower bound at once; turning it on takes effect at the
        // next addData.
        if (!isLimit) {
            minIndex = 0;
        }
    }

    public void setLimitDown(boolean isLimitDown) {
        this.isLimitDown = isLimitDown;
        if (!isLimitDown) {
            // Reset to the last row of the current items.
            maxIndex = items.size() - 1;
        }
    }

    /**
     * Replaces the items and selects the given row (kept inside the list), without reporting it.
     */
    public void addData(List<String> data, int selected) {
        items.clear();
        items.addAll(data);
        // Clamped into the list; e.g. 7 with 5 items selects 4. An empty list gives -1 from the
        // inner min, then 0 from the outer max.
        selectedIndex = Math.max(0, Math.min(selected, items.size() - 1));
        minIndex = isLimit ? selectedIndex : 0;
        maxIndex = isLimitDown ? selectedIndex : items.size() - 1;
        offset = 0;
        invalidate();
    }

    public String getSelectedText() {
        if (items.isEmpty()) {
            return "";
        }
        return items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for VISIBLE_ITEMS rows; resolveSize lets an exact or smaller parent limit win.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Half of ascent plus descent, which is negative; subtracting it moves the baseline so the
        // text is centred on y.
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < items.size(); i++) {
            // Row i sits (i - selectedIndex) rows from the centre, shifted by the drag. E.g. with
            // 120 px rows, selected row 2 and offset 30, row 3 is drawn 150 px below the centre.
            float y = centerY + (i - selectedIndex) * itemHeight + offset;
            // Rows more than one row outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The row within half a row of the centre is drawn dark, so the highlight follows the
            // drag.
            boolean centre = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(centre ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(items.get(i), x, y - textOffset, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Whole rows dragged, rounded. E.g. offset 170 with 120 px rows gives 1.42, which
                // rounds to 1, so the row before becomes selected; a downward drag moves to
                // earlier rows.
                int moved = Math.round(offset / itemHeight);
                int index = Math.max(minIndex, Math.min(selectedIndex - moved, maxIndex));
                offset = 0;
                // The listener is told only when the row actually changes, not when the wheel
                // settles back on the same row.
                boolean changed = index != selectedIndex;
                selectedIndex = index;
                invalidate();
                if (changed && onSelectedListener != null) {
                    onSelectedListener.selected(selectedIndex, items.get(selectedIndex));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSelectedListener {
        void selected(int selectedIndex, String item);
    }
}
