package com.ixmetia.otcapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll itself: it shows all its cells and leaves scrolling to its parent.
 */
public class MyNoScrollGridView extends GridView {

    public MyNoScrollGridView(Context context) {
        super(context);
    }

    public MyNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the largest possible height, so every row is laid out and the enclosing
        // scroll view does the scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2, because a MeasureSpec keeps its mode in the top two bits and a larger
        // size would spill into them. AT_MOST gives the grid just the height of its rows; the
        // parent's height spec is ignored.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
