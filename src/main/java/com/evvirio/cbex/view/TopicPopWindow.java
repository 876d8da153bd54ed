/*
 * Builds a dropdown popup listing five categories, highlights the one whose label matches the
 * string passed in, and reports a tapped category's label to a registered listener. The
 * constructor inflates the layout and routes every row's click to onClick. It then applies the
 * initial highlight, sizes the window and dims the host activity; the dismiss listener restores
 * full opacity. A click re-highlights the chosen row and its text, and when a listener is set the
 * popup is dismissed before the label is delivered. The context must be an Activity because the
 * window-alpha code casts it.
 */
package com.evvirio.cbex.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvirio.cbex.R;

/**
 * @Description: 专场分类弹窗
 */
public class TopicPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Label of the category to highlight on open; initSelect compares it with the five fixed
     * labels, and no row is highlighted if none matches.
     */
    private String selecteStr;
    /**
     * Clickable rows, one per category; a row's background carries the selection highlight.
     */
    private LinearLayout ll_topic,ll_treasure,ll_car,ll_xzsw,ll_bus;
    private TextView tv_topic, tv_treasure,tv_car,tv_xzsw,tv_bus;
    /**
     * May stay null; onClick then still updates the highlighting but neither dismisses the popup
     * nor reports the choice.
     */
    private OnTopicClickListener onTopicClickListener;

    public TopicPopWindow(Context context, String selecteStr) {
        super(context);
        this.context = context;
        this.selecteStr = selecteStr;
        initalize();
    }

    public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
        this.onTopicClickListener = onTopicClickListener;
    }

    /**
     * Order matters: the views must be found before initSelect styles them, and the content view
     * is set before initWindow sizes the window.
     */
    private void initalize() {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.topic_pop, null);
        ll_topic = mMenuView.findViewById(R.id.ll_topic);
        ll_treasure = mMenuView.findViewById(R.id.ll_treasure);
        ll_car = mMenuView.findViewById(R.id.ll_car);
        ll_xzsw = mMenuView.findViewById(R.id.ll_xzsw);
        ll_bus = mMenuView.findViewById(R.id.ll_bus);
        tv_topic = mMenuView.findViewById(R.id.tv_topic);
        tv_treasure = mMenuView.findViewById(R.id.tv_treasure);
        tv_car = mMenuView.findViewById(R.id.tv_car);
        tv_xzsw = mMenuView.findViewById(R.id.tv_xzsw);
        tv_bus = mMenuView.findViewById(R.id.tv_bus);
        ll_topic.setOnClickListener(this);
        ll_treasure.setOnClickListener(this);
        ll_car.setOnClickListener(this);
        ll_xzsw.setOnClickListener(this);
        ll_bus.setOnClickListener(this);
        this.setContentView(mMenuView);
        initSelect();
        initWindow();
    }

    private void initWindow() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Width is 35% of the screen width, truncated to an int: a 1080 px screen gives 378 px.
        this.setWidth((int) (screenWidth * 0.35));
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the non-null transparent background set
        // below, let a tap outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Dimming is applied here when the popup is constructed, not in showAtBottom; the cast
        // fails unless the context is an Activity.
        backgroundAlpha((Activity) context, 0.8f); // 0.0-1.0
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity so the host activity is not left dimmed after the popup
                // closes.
                backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * Edits the activity window's attribute copy, adds the dim-behind flag, then pushes the
     * attributes back with setAttributes so the alpha change takes effect.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void showAtBottom(View view) {
        // Anchors the popup below the given view with a 10-pixel downward offset and no horizontal
        // offset.
        this.showAsDropDown(view, 0, 10);
    }

    /**
     * 初始化选择的类型
     */
    private void initSelect(){
        // Calling equals on the constant means a null selecteStr simply matches nothing.
        if ("专场".equals(selecteStr)) {
            ll_topic.setBackgroundResource(R.drawable.shape_login_btn);
            tv_topic.setTextColor(context.getResources().getColor(R.color.white));
        } else if ("珍品".equals(selecteStr)) {
            ll_treasure.setBackgroundResource(R.drawable.shape_login_btn);
            tv_treasure.setTextColor(context.getResources().getColor(R.color.white));
        } else if ("机动车".equals(selecteStr)){
            ll_car.setBackgroundResource(R.drawable.shape_login_btn);
            tv_car.setTextColor(context.getResources().getColor(R.color.white));
        } else if ("小宗实物".equals(selecteStr)){
            ll_xzsw.setBackgroundResource(R.drawable.shape_login_btn);
            tv_xzsw.setTextColor(context.getResources().getColor(R.color.white));
        } else if ("京牌小客车".equals(selecteStr)){
            ll_bus.setBackgroundResource(R.drawable.shape_login_btn);
            tv_bus.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * The first argument turns white and the other four grey; callers pass the selected text view
     * first.
     */
    private void resetTv(TextView slectTv, TextView tv1, TextView tv2, TextView tv3 ,TextView tv4) {
        slectTv.setTextColor(context.getResources().getColor(R.color.white));
        tv1.setTextColor(context.getResources().getColor(R.color.text_grag));
        tv2.setTextColor(context.getResources().getColor(R.color.text_grag));
        tv3.setTextColor(context.getResources().getColor(R.color.text_grag));
        tv4.setTextColor(context.getResources().getColor(R.color.text_grag));
    }

    /**
     * The first layout gets the highlight shape; resource id 0 clears the other four backgrounds.
     */
    private void resetLin(LinearLayout line1, LinearLayout line2, LinearLayout line3, LinearLayout line4 ,LinearLayout line5) {
        line1.setBackgroundResource(R.drawable.shape_login_btn);
        line2.setBackgroundResource(0);
        line3.setBackgroundResource(0);
        line4.setBackgroundResource(0);
        line5.setBackgroundResource(0);
    }

    @Override
    public void onClick(View v) {
        // Each case passes its own row first and the other four after it, then dismisses before
        // calling back with that row's label, the same label initSelect recognises.
        switch (v.getId()) {
            case R.id.ll_bus:
                resetLin(ll_bus, ll_topic, ll_car, ll_treasure ,ll_xzsw);
                resetTv(tv_bus, tv_topic, tv_car, tv_treasure ,tv_xzsw);
                if (onTopicClickListener != null) {
                    this.dismiss();
                    onTopicClickListener.onClickType("京牌小客车");
                }
                break;
            case R.id.ll_car:
                resetLin(ll_car, ll_bus, ll_topic, ll_treasure ,ll_xzsw);
                resetTv(tv_car, tv_bus, tv_topic, tv_treasure ,tv_xzsw);
                if (onTopicClickListener != null) {
                    this.dismiss();
                    onTopicClickListener.onClickType("机动车");
                }
                break;
            case R.id.ll_topic:
                resetLin(ll_topic, ll_bus, ll_car, ll_treasure ,ll_xzsw);
                resetTv(tv_topic, tv_bus, tv_car, tv_treasure ,tv_xzsw);
                if (onTopicClickListener != null) {
                    this.dismiss();
                    onTopicClickListener.onClickType("专场");
                }
                break;
            case R.id.ll_treasure:
                resetLin(ll_treasure, ll_bus, ll_car, ll_topic ,ll_xzsw);
                resetTv(tv_treasure, tv_bus, tv_car, tv_topic ,tv_xzsw);
                if (onTopicClickListener != null) {
                    this.dismiss();
                    onTopicClickListener.onClickType("珍品");
                }
                break;
            case R.id.ll_xzsw:
                resetLin(ll_xzsw, ll_bus, ll_car, ll_treasure ,ll_topic);
                resetTv(tv_xzsw, tv_bus, tv_car, tv_treasure ,tv_topic);
                if (onTopicClickListener != null) {
                    this.dismiss();
                    onTopicClickListener.onClickType("小宗实物");
                }
                break;
        }
    }


    /**
     * Receives the label of the tapped category, one of the five strings the constructor also
     * accepts.
     */
    public interface OnTopicClickListener {
        void onClickType(String typeStr);
    }
}
