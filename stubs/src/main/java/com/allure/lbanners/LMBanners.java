// Stand-in for LMBanners (com.allure.lbanners): a banner pager of pages made by an adapter, with auto play, dot indicator, guide start button and video play button.
package com.allure.lbanners;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.allure.lbanners.adapter.LBaseAdapter;
import com.allure.lbanners.transformer.TransitionEffect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * setAdapter builds one page per data item through the adapter; the setters before it choose how
 * the pages move. With auto play the pages advance every setDurtion milliseconds (back to the
 * first after the last when looping is on, the default), pausing while the user touches them.
 * In guide mode the last page shows a start button, and in video mode (isBus and isVideo) the
 * first page shows a play button; either calls the onStartListener.
 */
public class LMBanners extends FrameLayout {

    public enum IndicaTorPosition {
        BOTTOM_MID
    }

    public interface onStartListener {
        void startOpen();
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final List<View> mPages = new ArrayList<View>();
    private View mStartView;
    private View mPlayView;

    private boolean mGuide;
    private boolean mAutoPlay;
    private boolean mCanLoop = true;
    private boolean mBus;
    private boolean mVideo;
    private boolean mIndicatorHidden;
    private int mScrollDuration;
    private int mDuration = 3000;
    private int mStartImgRes;
    private int mPlayImgRes;
    private onStartListener mStartListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int next = mPager.getCurrentItem() + 1;
            if (next >= mPages.size()) {
                if (!mCanLoop) {
                    return;
                }
                next = 0;
            }
            mPager.setCurrentItem(next, true);
            postDelayed(this, mDuration);
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageState(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void isGuide(boolean guide) {
        mGuide = guide;
    }

    public void isBus(boolean bus) {
        mBus = bus;
    }

    public void isVideo(boolean video) {
        mVideo = video;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** Only horizontal paging is provided (every caller asks for it). */
    public void setVertical(boolean vertical) {
    }

    /** Milliseconds one page change takes. */
    public void setScrollDurtion(int scrollDuration) {
        mScrollDuration = scrollDuration;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, mScrollDuration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own speed
        }
    }

    /** Milliseconds a page stays before auto play moves on. */
    public void setDurtion(int duration) {
        mDuration = duration;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void hideIndicatorLayout() {
        mIndicatorHidden = true;
        mIndicator.setVisibility(GONE);
    }

    public void setIndicatorPosition(IndicaTorPosition position) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicator.setLayoutParams(lp);
    }

    /**
     * In this stub only Accordion gets a page transformer and every other effect leaves plain
     * sliding pages, whereas the library applies its own transformer for each TransitionEffect.
     */
    public void setHoriZontalTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Accordion) {
            mPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position < -1 || position > 1) {
                        page.setScaleX(1f);
                        return;
                    }
                    page.setPivotX(position < 0 ? 0 : page.getWidth());
                    page.setScaleX(position < 0 ? 1f + position : 1f - position);
                }
            });
        } else {
            mPager.setPageTransformer(false, null);
        }
    }

    /**
     * startImgRes and playImgRes are the images of the guide's start button and of the video's
     * play button; 0 keeps the built-in look.
     */
    public void setOnStartListener(int startImgRes, int playImgRes, onStartListener listener) {
        mStartImgRes = startImgRes;
        mPlayImgRes = playImgRes;
        mStartListener = listener;
    }

    public <T> void setAdapter(LBaseAdapter<T> adapter, List<T> datas) {
        stopPlay();
        mPages.clear();
        for (int i = 0; i < datas.size(); i++) {
            mPages.add(adapter.getView(this, getContext(), i, datas.get(i)));
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        buildStartViews();
        showPageState(0);
        if (getWindowToken() != null) {
            startPlay();
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mPages.size() < 2) {
            mIndicator.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < mPages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
        mIndicator.setVisibility(mIndicatorHidden ? GONE : VISIBLE);
    }

    private void buildStartViews() {
        if (mStartView != null) {
            removeView(mStartView);
            mStartView = null;
        }
        if (mPlayView != null) {
            removeView(mPlayView);
            mPlayView = null;
        }
        OnClickListener open = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartListener != null) {
                    mStartListener.startOpen();
                }
            }
        };
        if (mGuide) {
            if (mStartImgRes != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(mStartImgRes);
                mStartView = image;
            } else {
                TextView text = new TextView(getContext());
                text.setText("立即体验");
                text.setTextColor(0xffffffff);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setPadding(dp(24), dp(8), dp(24), dp(8));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(20));
                bg.setStroke(dp(1), 0xffffffff);
                text.setBackground(bg);
                mStartView = text;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(60);
            mStartView.setOnClickListener(open);
            addView(mStartView, lp);
        }
        if (mBus && mVideo) {
            ImageView play = new ImageView(getContext());
            play.setImageResource(mPlayImgRes != 0 ? mPlayImgRes : android.R.drawable.ic_media_play);
            play.setOnClickListener(open);
            addView(play, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
            mPlayView = play;
        }
    }

    private void showPageState(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x80ffffff);
            mIndicator.getChildAt(i).setBackground(dot);
        }
        if (mStartView != null) {
            mStartView.setVisibility(position == mPages.size() - 1 ? VISIBLE : GONE);
        }
        if (mPlayView != null) {
            mPlayView.setVisibility(position == 0 ? VISIBLE : GONE);
        }
    }

    private void startPlay() {
        stopPlay();
        if (mAutoPlay && mPages.size() > 1) {
            postDelayed(mNext, mDuration);
        }
    }

    private void stopPlay() {
        removeCallbacks(mNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
