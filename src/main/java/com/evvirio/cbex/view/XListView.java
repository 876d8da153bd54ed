/*
 * Adds a header whose height is set directly from touch moves, and a footer text inside a wrapping
 * layout; both are added as non-selectable items. The list registers itself as its own scroll
 * listener and forwards events to any listener set through setOnScrollListener. Four flags hold
 * the state. Refreshing blocks both pulling and loading more, while loading and load-over block
 * further load requests until the owner clears them.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more at the end. Pulling the list down at its top
 * past REFRESH_HEIGHT_DP and letting go calls onRefresh; reaching the last row (or tapping the
 * footer) while loading is enabled calls onLoadMore. The owner ends each with stopRefresh /
 * stopLoadMore, or stopLoadOver when there is nothing more to load.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int REFRESH_HEIGHT_DP = 60;
    /** How much of the finger's pull the header follows. */
    private static final float PULL_RATIO = 0.5f;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;

    /**
     * Raw screen Y of the previous event, or -1 when no gesture is being tracked.
     */
    private float mLastY = -1;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mLoadOver = false;
    /**
     * REFRESH_HEIGHT_DP in px; e.g. 60 dp at density 2 is 120 px. The header must be pulled beyond
     * it to refresh, and it is held at this height while refreshing.
     */
    private int mRefreshHeight;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Calls the superclass setter because the override below only stores the outside listener.
        super.setOnScrollListener(this);
        mRefreshHeight = (int) (REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // The header starts 0 px high, so it stays hidden until pulled; its layout height is the
        // only record of the pull.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // false makes the header row not selectable.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        // E.g. a 120 px refresh height gives 30 px of padding above and below the footer text.
        int padding = mRefreshHeight / 4;
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.setVisibility(View.GONE);
        // The footer row is a container, so a hidden footer text takes no height in the list.
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of registering it, so the list keeps receiving scroll events
        // itself and passes them on.
        mScrollListener = l;
    }

    /**
     * Turns loading more at the end of the list on or off; turning it on also clears the
     * "nothing more" state.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mLoadOver = false;
            mPullLoading = false;
            mFooterView.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            // Turning loading off still leaves the footer shown while it holds the nothing-more
            // text.
            mFooterView.setVisibility(mLoadOver ? View.VISIBLE : View.GONE);
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // Resets the text only while a load is in progress, so it has no effect after
        // stopLoadOver.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    /**
     * Ends loading and shows that there is nothing more to load.
     */
    public void stopLoadOver() {
        mPullLoading = false;
        mLoadOver = true;
        mFooterView.setText("没有更多数据了");
        mFooterView.setVisibility(View.VISIBLE);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading, finished or refreshing, so repeated triggers
        // give one onLoadMore until the owner stops it.
        if (!mEnablePullLoad || mPullLoading || mLoadOver || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y from whatever event comes first after a reset, so the first move gives
        // a delta of 0 rather than a jump measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Read from the layout params rather than the measured size, so it reflects the
                // last setHeaderHeight at once.
                int visible = mHeaderView.getLayoutParams().height;
                // Pulls only at the top, and only when the header already shows or the finger
                // moves down; an upward move therefore shrinks a shown header before the list
                // scrolls.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
                    // The header grows by half the finger travel: 40 px down adds 20 px.
                    setHeaderHeight((int) (visible + deltaY * PULL_RATIO));
                    mHeaderHint.setText(mHeaderView.getLayoutParams().height > mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the header row in view while it grows.
                    setSelection(0);
                    // Consuming the move stops the list from scrolling as well.
                    return true;
                }
                break;
            default:
                // Every action other than down and move, including up and cancel, ends the tracked
                // pull.
                mLastY = -1;
                if (!mPullRefreshing && getFirstVisiblePosition() == 0) {
                    // E.g. a header released at 130 px against a 120 px threshold starts a refresh
                    // and is held at 120 px; at 120 px or less it collapses.
                    if (mHeaderView.getLayoutParams().height > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        setHeaderHeight(mRefreshHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is the last item; once it shows, the next page is asked for.
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount counts the header and footer, so more than 2 means at least one data
            // row. startLoadMore screens out repeat calls while a load runs.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
