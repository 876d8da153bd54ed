package com.ixmetia.otcapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView under the trading home page's translucent action bar. As the content scrolls through
 * the first TRANSLUCENT_DISTANCE_DP the bar's background goes from transparent (alpha 0) to opaque
 * (255), and the listener gets each new alpha.
 */
public class TranslucentScrollView extends ScrollView {

    private static final int TRANSLUCENT_DISTANCE_DP = 200;

    private TranslucentChangedListener translucentChangedListener;
    private View transView;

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
     * The bar whose background fades in; it starts fully transparent.
     */
    public void setTransView(View transView) {
        this.transView = transView;
        // Also tells the listener 0 if one is set, so set the listener first to get the starting
        // alpha.
        applyAlpha(0);
    }

    /**
     * The content is measured without a height hint (as a ScrollView does for apps that target
     * API 22 or lower), so the home cards list inside lays out every row, not only the rows that
     * fit the window.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // heightUsed is passed as 0, so margins taken by other children are not subtracted from
        // the height.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling before setTransView changes nothing.
        if (transView == null) {
            return;
        }
        // Converted to pixels on every scroll. At density 3 it is 600 px, and t = 300 gives 255 *
        // 300 / 600 = 127 with integer division.
        int distance = (int) (TRANSLUCENT_DISTANCE_DP * getResources().getDisplayMetrics().density);
        applyAlpha(t >= distance ? 255 : 255 * t / distance);
    }

    private void applyAlpha(int alpha) {
        if (transView.getBackground() != null) {
            // mutate() keeps the alpha on this view's own drawable instead of drawables shared
            // with other views from the same resource.
            transView.getBackground().mutate().setAlpha(alpha);
        }
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    public interface TranslucentChangedListener {
        /**
         * @param alpha the bar's new alpha, 0 (transparent) to 255 (opaque)
         */
        void onTranslucentChanged(int alpha);
    }
}
