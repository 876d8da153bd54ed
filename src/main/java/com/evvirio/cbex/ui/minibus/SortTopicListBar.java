/*
 * Shows a horizontal bar of up to three sort tabs and reports taps to a SortBarClickListener. init
 * inflates the layout and gives the two sortable tabs a down arrow. setData then fills the
 * captions, hides any tab whose text is empty and stores the listener, so it must run before any
 * tab is tapped. On each tap, clearAll resets every tab to the plain colour and arrow. The tapped
 * tab is then coloured red, and for the two sortable tabs its own direction flag is flipped and
 * passed on.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.cinterface.SortBarClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类描述：专场排序
 */
public final class SortTopicListBar extends LinearLayout {
    public Context context;
    @ViewInject(R.id.tab_mr)
    TextView tab_mr;
    @ViewInject(R.id.tab_one)
    TextView tab_one;
    @ViewInject(R.id.tab_two)
    TextView tab_two;
    SortBarClickListener listener;
    private View view;
    /**
     * ONE and TWO hold each sortable tab's direction. clearAll does not reset them, so going back
     * to a tab continues that tab's own toggle.
     */
    private Boolean MR = true;
    private Boolean ONE = false;
    private Boolean TWO = false;

    public SortTopicListBar(Context context) {
        this(context, null);
    }

    public SortTopicListBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation from XML uses this constructor, and the one-argument constructor reaches it with
     * null attributes. This path stores the context and runs init.
     */
    public SortTopicListBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        view = inflate(getContext(), R.layout.actionbar_topiclist, this);
        // Binds the @ViewInject fields and the @OnClick handler to the inflated views. The tab
        // fields are null until this runs.
        ViewUtils.inject(this, view);
        addRightDesc(context, tab_one, R.mipmap.follow_down);
        addRightDesc(context, tab_two, R.mipmap.follow_down);
    }

    /**
     * Puts the drawable on the right of the text. setCompoundDrawables draws with the drawable's
     * current bounds, here 0,3 to 20,20, which is a box 20 pixels wide and 17 high, with a 3-pixel
     * gap before it.
     */
    public void addRightDesc(Context context, TextView gvdata_textv, int drawable) {
        //获取图片要显示的资源
        Drawable rightdrawable = context.getResources().getDrawable(drawable);
        //这一步必须要做,否则不会显示.
        rightdrawable.setBounds(0, 3, 20, 20);
        gvdata_textv.setCompoundDrawables(null, null, rightdrawable, null);
        gvdata_textv.setCompoundDrawablePadding(3);
    }

    @OnClick({R.id.tab_mr, R.id.tab_one, R.id.tab_two})
    public void onClick(View v) {
        switch (v.getId()) {
            //默认
            case R.id.tab_mr:
                clearAll();
                tab_mr.setTextColor(getResources().getColor(R.color.text_red));
                listener.onDefaultClick();
                break;
            case R.id.tab_one:
                clearAll();
                tab_one.setTextColor(getResources().getColor(R.color.text_red));
                // Worked toggle: ONE starts false, so the first tap shows follow_down_select and
                // sends true. The next tap shows follow_up_select and sends false.
                if (ONE) {
                    addRightDesc(context, tab_one, R.mipmap.follow_up_select);
                    ONE = false;
                } else {
                    addRightDesc(context, tab_one, R.mipmap.follow_down_select);
                    ONE = true;
                }
                listener.onLeftClick(ONE);
                break;
            case R.id.tab_two:
                clearAll();
                tab_two.setTextColor(getResources().getColor(R.color.text_red));
                if (TWO) {
                    addRightDesc(context, tab_two, R.mipmap.follow_up_select);
                    TWO = false;
                } else {
                    addRightDesc(context, tab_two, R.mipmap.follow_down_select);
                    TWO = true;
                }
                listener.onRightClick(TWO);
                break;

        }
    }

    /**
     * tab_one and tab_two are made visible again whenever their text is non-empty. tab_mr is only
     * ever hidden here, so a later call with default text does not bring it back.
     */
    public void setData(String defaultText, String one, String two, SortBarClickListener listener) {

        this.listener = listener;

        if (!TextUtils.isEmpty(defaultText)) {
            tab_mr.setText(defaultText);
        } else {
            tab_mr.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(one)) {
            tab_one.setText(one);
            tab_one.setVisibility(VISIBLE);
        } else {
            tab_one.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(two)) {
            tab_two.setText(two);
            tab_two.setVisibility(VISIBLE);
        } else {
            tab_two.setVisibility(GONE);
        }
    }
    /**
     * Resets all three captions to black_dft and both arrows to follow_down before the tapped tab
     * is highlighted.
     */
    public void clearAll() {
        tab_mr.setTextColor(getResources().getColor(R.color.black_dft));
        tab_one.setTextColor(getResources().getColor(R.color.black_dft));
        tab_two.setTextColor(getResources().getColor(R.color.black_dft));
        addRightDesc(context, tab_two, R.mipmap.follow_down);
        addRightDesc(context, tab_one, R.mipmap.follow_down);
    }
}
