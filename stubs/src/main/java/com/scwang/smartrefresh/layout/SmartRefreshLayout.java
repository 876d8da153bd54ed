// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): pull-to-refresh around one content view, on the support library's SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * A pull on the content shows the spinner and calls onRefresh; finishRefresh hides the spinner.
 * autoRefresh starts a refresh from code, spinner and listener call included.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // written out in full: inside this class the plain name is SwipeRefreshLayout.OnRefreshListener
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    private void notifyRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** Shows the spinner and calls the listener, as a pull would. */
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        removeCallbacks(finish);
        setRefreshing(true);
        notifyRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finish);
        if (delayed <= 0) {
            setRefreshing(false);
        } else {
            postDelayed(finish, delayed);
        }
        return this;
    }
}
