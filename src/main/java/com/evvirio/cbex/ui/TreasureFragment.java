package com.evvirio.cbex.ui;

import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.globle.GlobalContants;
import com.ixmetia.otcapp.utils.MemoryData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 寻宝 tab of MainActivity: the trading SDK's treasure list, which loads when the tab is built.
 * A search that SearchActivity hands over (GlobalContants.PRO_SEARCH and a sticky
 * MessageEvent(7, words[, 2 for cars | 4 for small goods])) runs in it.
 */
public class TreasureFragment extends com.ixmetia.otcapp.newtreasurelist.TreasureFragment {

    @Override
    public void initData() {
        // Registered before the list is built, so a search posted before the tab existed becomes
        // the first query that the list sends.
        EventBus.getDefault().register(this);
        super.initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvent event) {
        if (event.what == MessageEvent.SEARCH) {
            // Removing the sticky event first stops the same search from running again when this
            // fragment registers anew.
            EventBus.getDefault().removeStickyEvent(event);
            // Cleared so the handed-over words run once only.
            GlobalContants.PRO_SEARCH = null;
            MemoryData.getInstance().setNewtremoreDatas(true);
            // The words go as the SDK's search condition, the category as the project type.
            RequestInternet(null, null, null, 1, event.getMsg(), "condition", event.getType() == 0 ? null : String.valueOf(event.getType()));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, so onEvent cannot run against a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
