/*
 * Robolectric test that NotTradeSingleFragment stops paging once all trades are shown. With a
 * total of 12 and six a page, two pages fill the list, and a further scroll to the end must send
 * nothing. A request that is never sent cannot be waited for. settle therefore drains UtilThread's
 * pool and the main looper before the request count is compared.
 */
package com.evvirio.cbex.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Lists;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.UtilThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import standin.ExchangeServer;

/** The 未结束 tab of my single-price trades, six a page. */
@RunWith(RobolectricTestRunner.class)
public class NotTradeSingleFragmentTest {

    private static final String LIST = "/service/psncenter/wdjy/app_wcj_djjj";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A page of this many trades out of a total of 12. */
    private static String page(int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(i > 1 ? "," : "").append("{\"XMID\":").append(i).append(",\"XMMC\":\"Lot ").append(i)
                    .append("\",\"XMBH\":\"B").append(i).append("\",\"CJDJ\":\"100\",\"JJJSSJ\":\"2026-12-01\",\"F_XMLOGO\":\"\"}");
        }
        return "{\"success\":true,\"object\":{\"wcjPageResult\":{\"total\":\"12\",\"object\":[" + rows + "]}}}";
    }

    /** Lets the requests that the list has handed to UtilThread finish and their answers be handled. */
    private static void settle() throws InterruptedException {
        // The private static executor is read by reflection. The wait ends when no task is running
        // or queued, and idling the main looper then runs whatever those tasks posted back.
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(UtilThread.class, "moreExecutor");
        Wait.until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twelveTradesAtSixAPageAskForNoThirdPage() throws Exception {
        server.answer(LIST, page(6));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotTradeSingleFragment fragment = new NotTradeSingleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // This marks the fragment as shown to the user, as a pager does for its current tab.
        fragment.setUserVisibleHint(true);
        ListView list = (ListView) fragment.getView().findViewById(R.id.not_listview);
        View empty = fragment.getView().findViewById(R.id.nulldate);
        Wait.until(() -> list.getCount() == 6 && list.getChildCount() > 0);

        Lists.scrollToTheEnd(list);
        // Twelve rows means page 2 was fetched and appended to page 1.
        Wait.until(() -> list.getCount() == 12);
        assertEquals("2", server.last(LIST).form.get("pageNo"));

        // Past the twelfth trade there is nothing more.
        server.answer(LIST, page(0));
        int sent = server.requests().size();
        Lists.scrollToTheEnd(list);
        settle();
        assertEquals(sent, server.requests().size());
        // With 12 rows loaded, the empty-list placeholder stays hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
