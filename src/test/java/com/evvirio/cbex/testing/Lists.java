package com.evvirio.cbex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ListView;

/** What a user does to a list: scroll it to its end, where the paged lists ask for their next page. */
public final class Lists {

    private Lists() {
    }

    /** Scrolls the list to its last row and lets it stop there. */
    public static void scrollToTheEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getCount() - 1);
        Wait.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
