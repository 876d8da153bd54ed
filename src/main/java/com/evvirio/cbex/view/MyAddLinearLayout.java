package com.evvirio.cbex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 用了保存不同类型children view的LinearLayout
 */
public class MyAddLinearLayout extends LinearLayout {

    private Context mContext;
    public MyAddLinearLayout(Context context) {
        this(context, null);
    }

    public MyAddLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * 一次性添加多个view
     * @param views
     */
    public void addViews(List<View> views){
        for (View view : views) {
            // addViewInLayout does not request a layout for each view, so one requestLayout and
            // invalidate after the loop covers the whole batch. A view made in code has no params
            // yet and gets the default ones, as addView gives it.
            addViewInLayout(view, -1 ,view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams() , true);
        }
        requestLayout();
        invalidate();
    }

    /**
     * 插入最底部
     * @param view
     * @param params
     */
    public void addSingleView(View view,LayoutParams params){
        // Unlike addViews, this does not refresh; call reFresh after adding.
        addViewInLayout(view, -1 ,params , true);
    }

    /**
     * 插入到最顶部
     * @param view
     * @param params
     */
    public void addReverseView(View view,LayoutParams params){
        // Index 0 puts the view above every existing child; call reFresh afterwards.
        addViewInLayout(view, 0 ,params , true);
    }

    /**
     * 刷新布局
     */
    public void reFresh(){
        requestLayout();
        invalidate();
    }

}
