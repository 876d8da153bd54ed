/*
 * Tracks one touched row per gesture and at most one open row. onInterceptTouchEvent finds the row
 * under the finger on ACTION_DOWN and closes any other open row. onTouchEvent then turns
 * horizontal moves into horizontal scrolls of that row's content and settles the row on release.
 * Vertical or short moves fall through to normal ListView scrolling.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to uncover a button at their right end. A row is a horizontal
 * layout whose last child lies beyond the right edge; dragging the row left scrolls it by up to
 * that child's width. On release it snaps open (past half) or shut, and opening one row shuts the
 * row open before.
 */
public class SwipeListView extends ListView {

    /**
     * Minimum horizontal travel in px before a move counts as a swipe.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSwiping;
    private ViewGroup mTouchRow;
    private ViewGroup mOpenRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the row's last child; rows with fewer than two children give 0 and are never
     * swiped.
     */
    private int rightWidth(ViewGroup row) {
        if (row.getChildCount() < 2) {
            return 0;
        }
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            // pointToPosition gives a list position, while getChildAt takes an index among the
            // visible children, hence the subtraction of the first visible position.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            mTouchRow = child instanceof ViewGroup ? (ViewGroup) child : null;
            // Touching anywhere other than the open row shuts it at once, before the gesture is
            // handled.
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                mOpenRow.scrollTo(0, 0);
                mOpenRow = null;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchRow == null || rightWidth(mTouchRow) == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The swipe starts only once horizontal travel passes the slop and beats vertical
                // travel; after that it stays a swipe for the rest of the gesture.
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // An open row starts from fully scrolled, so dragging it right closes it.
                    int start = mTouchRow == mOpenRow ? rightWidth(mTouchRow) : 0;
                    // Dragging left makes dx negative, so start - dx grows, clamped to 0..width.
                    // E.g. width 120 on a closed row: dx -50 scrolls 50, dx -200 scrolls 120.
                    int x = (int) Math.min(Math.max(start - dx, 0), rightWidth(mTouchRow));
                    mTouchRow.scrollTo(x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    // Opens when more than half the button shows: with width 120 it opens at 61
                    // and shuts at 60.
                    if (mTouchRow.getScrollX() > rightWidth(mTouchRow) / 2) {
                        mTouchRow.scrollTo(rightWidth(mTouchRow), 0);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.scrollTo(0, 0);
                        mOpenRow = null;
                    }
                    mSwiping = false;
                    // The list gets a cancel in place of the real up, so lifting after a swipe
                    // does not count as a tap on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
