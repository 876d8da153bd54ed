package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView under a translucent action bar. As the content scrolls through the first
 * TRANSLUCENT_DISTANCE_DP the bar's alpha goes from the start value to 255, and the listener gets
 * each new alpha. Pulling down at the top stretches the pull-zoom header, which springs back on
 * release.
 */
public class TranslucentScrollView extends ScrollView {

    private static final int TRANSLUCENT_DISTANCE_DP = 200;
    /** How much of the finger's pull the header follows. */
    private static final float ZOOM_RATIO = 0.5f;

    private TranslucentChangedListener translucentChangedListener;
    private View transView;
    private int startAlpha;
    private View zoomView;
    private int zoomViewInitHeight;
    private float startY = -1;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.translucentChangedListener = listener;
    }

    /**
     * @param transView  the bar whose background fades in
     * @param startAlpha the alpha (0 to 255) the bar has at the top of the content
     */
    public void setTransView(View transView, int startAlpha) {
        this.transView = transView;
        this.startAlpha = startAlpha;
        applyAlpha(startAlpha);
    }

    public void setPullZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (transView == null) {
            return;
        }
        // Converts dp to pixels; a density of 3 gives 600 px.
        int distance = (int) (TRANSLUCENT_DISTANCE_DP * getResources().getDisplayMetrics().density);
        // For example, with a start alpha of 55, a distance of 600 and t = 300, alpha = 55 + 200 *
        // 300 / 600 = 155. The product is taken before the integer division so small steps are not
        // lost.
        int alpha = t >= distance ? 255 : startAlpha + (255 - startAlpha) * t / distance;
        applyAlpha(alpha);
    }

    private void applyAlpha(int alpha) {
        if (transView != null && transView.getBackground() != null) {
            // mutate() keeps the alpha change from reaching other views that share this drawable's
            // state.
            transView.getBackground().mutate().setAlpha(alpha);
        }
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The pull is measured from where the content first reached its top during the
                    // move, not from the down event.
                    if (getScrollY() <= 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            zoomViewInitHeight = zoomView.getHeight();
                        }
                        // With a ratio of 0.5, a 100 px drag makes the header 50 px taller.
                        float pull = (ev.getY() - startY) * ZOOM_RATIO;
                        if (pull > 0) {
                            setZoomHeight((int) (zoomViewInitHeight + pull));
                            // The move is used up here, so the ScrollView does not also scroll on
                            // it.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // startY is at least 0 only while a pull is under way; -1 marks that no pull
                    // is in progress.
                    if (startY >= 0) {
                        setZoomHeight(zoomViewInitHeight);
                        startY = -1;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        // A height of 0 or less is ignored, so the header never collapses completely.
        if (params != null && height > 0) {
            params.height = height;
            zoomView.setLayoutParams(params);
        }
    }

    public interface TranslucentChangedListener {
        /**
         * @param alpha the bar's new alpha, 0 (transparent) to 255 (opaque)
         */
        void onTranslucentChanged(int alpha);
    }
}
