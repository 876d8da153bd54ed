/*
 * A horizontal title bar built from a layout that holds a status-bar spacer, a title, left and
 * right texts and icons, and a divider line. The one- and two-argument constructors run init,
 * which fills the view fields used by every other method. setData or setTitle fill in the content,
 * and setStatusBarHeight sizes the spacer. setNeedTranslucent clears backgrounds so the bar can
 * overlay content. setStatusBarColor takes a level from 0 to 255 and fades the title and divider
 * by it, switching the title and left icon between white and black halfway.
 */
package com.evvirio.cbex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.util.ScreenUtil;

final public class NormalActionBar extends LinearLayout{

    final static String TAG="TranslucentScrollView";
    private Context mContext;
    private View layRoot;
    private View vStatusBar;
    public TextView tvTitle;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView iconLeft;
    private View iconRight;
    private View layLeft;
    private View layRight;
    private View bar_dividing;


    public NormalActionBar(Context context) {
        this(context, null);
    }

    public NormalActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NormalActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){
        setOrientation(LinearLayout.HORIZONTAL);
        // Passing this as the root attaches the inflated layout as this bar's children, so the
        // findViewById calls below search inside the bar.
        View view = inflate(mContext, R.layout.actionbar_normal, this);
        layRoot=view.findViewById(R.id.lay_transroot);
        vStatusBar=view.findViewById(R.id.v_statusbar);
        tvTitle=(TextView) view.findViewById(R.id.tv_actionbar_title);
        tvLeft=(TextView) view.findViewById(R.id.tv_actionbar_left);
        tvRight=(TextView) view.findViewById(R.id.tv_actionbar_right);
        iconLeft=(ImageView) view.findViewById(R.id.iv_actionbar_left);
        iconRight=view.findViewById(R.id.iv_actionbar_right);
        bar_dividing=view.findViewById(R.id.bar_dividing);
    }


    /**
     * Only the spacer's height changes. Passing the system status bar height pushes the bar's
     * content below it.
     */
    public void setStatusBarHeight(int height){
        ViewGroup.LayoutParams layoutParams=vStatusBar.getLayoutParams();
        layoutParams.height=height;
        vStatusBar.setLayoutParams(layoutParams);
    }



    /**
     * color is used as an alpha level and must stay within 0..255, or the alpha values computed
     * below fall outside that range. Above 127, the title is black with alpha color*2-255: 128
     * gives 1, 200 gives 145, and 255 gives 255. At 127 or below, the title is white with alpha
     * 255-color*2: 0 gives 255, 100 gives 55, and 127 gives 1. The title therefore fades out at
     * the midpoint and back in with the other color, the left icon is tinted to match, and the
     * divider's alpha equals color directly.
     */
    @SuppressLint("NewApi")
    public void setStatusBarColor(int color) {
        if (color>127) {
            tvTitle.setTextColor(ColorUtils.setAlphaComponent(
                    getResources().getColor(R.color.black_dft),color*2-255));
            iconLeft.setImageDrawable(ScreenUtil.tintDrawable(iconLeft.getDrawable()
                    , ColorStateList.valueOf(getResources().getColor(R.color.black_dft))));
        }else{
            tvTitle.setTextColor(ColorUtils.setAlphaComponent(
                    getResources().getColor(R.color.white),255-color*2));
            iconLeft.setImageDrawable(ScreenUtil.tintDrawable(iconLeft.getDrawable()
                    , ColorStateList.valueOf(getResources().getColor(R.color.white))));
        }
        bar_dividing.setBackgroundColor(ColorUtils.setAlphaComponent(
                getResources().getColor(R.color.line_bg),color));
    }


    public void setNeedTranslucent() {
        setNeedTranslucent(true,true);
    }

    /**
     * needTrans=false leaves the backgrounds untouched. showTitle=true does not make a title that
     * was hidden earlier visible again.
     */
    public void setNeedTranslucent(boolean needTrans,boolean showTitle) {
        if (needTrans) {
            layRoot.setBackgroundDrawable(null);
            vStatusBar.setBackgroundColor(getResources().getColor(R.color.translate));
            bar_dividing.setBackgroundColor(getResources().getColor(R.color.translate));
        }
        if (!showTitle) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title){
        // An empty or null title hides the title view. A non-empty title only sets the text and
        // does not restore visibility lost by an earlier call.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * @param title
     * @param iconLeftId 左侧icon
     * @param leftText
     * @param iconRightId 右侧icon
     * @param rightText
     */
    public void setData(String title,int iconLeftId,String leftText,int iconRightId,String rightText,final ActionBarClickListener listener){
        // Each piece follows the same rule. Empty text hides its TextView, and non-empty text sets
        // it and shows it; titles work as in setTitle.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
            tvLeft.setVisibility(View.VISIBLE);
        }else{
            tvLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
        }else{
            tvRight.setVisibility(View.GONE);
        }

        // An icon id of 0 means no icon, and the view is hidden.
        if (iconLeftId==0) {
            iconLeft.setVisibility(View.GONE);
        }else{
            iconLeft.setImageResource(iconLeftId);
            iconLeft.setVisibility(View.VISIBLE);
        }
        if (iconRightId==0) {
            iconRight.setVisibility(View.GONE);
        }else{
            // iconRight is a plain View, so the drawable is applied as its background rather than
            // as an image.
            iconRight.setBackgroundResource(iconRightId);
            iconRight.setVisibility(View.VISIBLE);
        }
        // Clicks are bound to the whole left and right containers, not just the icons or texts. A
        // null listener leaves any handlers set by an earlier call in place.
        if (null!=listener) {
            layLeft=findViewById(R.id.lay_actionbar_left);
            layRight=findViewById(R.id.lay_actionbar_right);
            layLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            layRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
    }

}
