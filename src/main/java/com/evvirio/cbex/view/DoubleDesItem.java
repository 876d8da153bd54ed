/*
 * Builds a horizontal row from two equal-weight pairs made by newPair, each a horizontal
 * LinearLayout holding a gray title TextView followed by a description TextView. The constructor
 * keeps the four TextViews and the second pair's layout, so each setter changes the text or color
 * of one view and setShowSecLL toggles the second pair. The row's own LayoutParams object is
 * stored in params, so getParams and setMargin work on the instance the view was given.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;

/**
 * Row of two title/description pairs side by side; the second pair can be hidden so the first
 * stands alone.
 */
public class DoubleDesItem extends LinearLayout {

    private TextView firTitle, firDes, secTitle, secDes;
    private LinearLayout secLL;
    private LayoutParams params;

    public DoubleDesItem(Context context) {
        this(context, null);
    }

    public DoubleDesItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout firLL = newPair(context);
        // Children are taken by index: 0 is the title and 1 the description, matching the addView
        // order in newPair.
        firTitle = (TextView) firLL.getChildAt(0);
        firDes = (TextView) firLL.getChildAt(1);
        secLL = newPair(context);
        secTitle = (TextView) secLL.getChildAt(0);
        secDes = (TextView) secLL.getChildAt(1);
        addView(firLL);
        addView(secLL);
        // The row spans its parent's width and wraps its content's height; keeping this object
        // lets margins be changed later without building new params.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /** A half-width row holding a title and its description. */
    private LinearLayout newPair(Context context) {
        LinearLayout pair = new LinearLayout(context);
        pair.setOrientation(HORIZONTAL);
        pair.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 in both pairs splits the row into two equal halves, whatever the
        // length of their text.
        pair.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The gray is read from resources each time a pair is built and applied to both its title
        // and its description.
        int gray = getResources().getColor(R.color.text_gray);
        TextView title = new TextView(context);
        title.setTextColor(gray);
        TextView des = new TextView(context);
        des.setTextColor(gray);
        pair.addView(title);
        pair.addView(des);
        return pair;
    }

    public LayoutParams getParams() {
        return params;
    }

    /**
     * Margins are written into the stored params object; they show once the row is next laid out.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        params.setMargins(left, top, right, bottom);
    }

    public void setFirTitle(String title) {
        firTitle.setText(title);
    }

    public void setFirDes(String des) {
        firDes.setText(des);
    }

    /**
     * Only the description's color changes here; the title stays gray.
     */
    public void setFirDesColor(int color) {
        firDes.setTextColor(color);
    }

    public void setSecTitle(String title) {
        secTitle.setText(title);
    }

    public void setSecDes(String des) {
        secDes.setText(des);
    }

    public void setSecDesColor(int color) {
        secDes.setTextColor(color);
    }

    /**
     * INVISIBLE rather than GONE, so the first pair keeps its half width and rows stay aligned.
     */
    public void setShowSecLL(boolean isShow) {
        secLL.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
