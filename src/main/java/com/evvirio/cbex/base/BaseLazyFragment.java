package com.evvirio.cbex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment for ViewPager pages that loads its data only once, the first time it is shown to the
 * user after its view was created. Subclasses call initView themselves from onCreateView.
 */
public abstract class BaseLazyFragment extends Fragment {
    /** Log tag: the fragment's class name. */
    protected final String TAG = getClass().getSimpleName();
    private boolean isPrepared;
    private boolean isLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load needs both a created view and the visible hint; whichever of the two comes
        // second triggers it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            // Set before the call and never reset, so loadData runs at most once per fragment
            // instance.
            isLoaded = true;
            loadData();
        }
    }

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 首次可见时加载数据
     */
    protected abstract void loadData();
}
