/*
 * Robolectric tests of PropertyReadyFragment. One shows that a refresh failing after the screen is
 * destroyed causes no crash. The other shows that a failed request for page 2 can be retried by
 * scrolling to the end again. ExchangeServer is started before each test and closed after it. The
 * first test registers no answer, so its request fails.
 */
package com.evvirio.cbex.ui.property;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Lists;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ExchangeServer;

/** The 预披露 tab of my property. */
@RunWith(RobolectricTestRunner.class)
public class PropertyReadyFragmentTest {

    private static final String LIST = "/service/cgq/psncenter/wdjy/app_cqzr_ypl";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The user pulls to refresh and closes the screen; the refresh then fails (no answer), with no screen left to tell. */
    @Test
    public void aFailureThatComesAfterTheUserLeftIsNoCrash() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        PropertyReadyFragment fragment = new PropertyReadyFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.proready_swipe);

        swipe.setRefreshing(true);
        // setRefreshing(true) does not notify the listener, so the test reads SwipeRefreshLayout's
        // private mListener by reflection and calls onRefresh itself, as a pull gesture would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        screen.pause().stop().destroy();
        // This ends only once the spinner is off, so the test cannot finish before the late
        // failure is handled.
        Wait.until(() -> !swipe.isRefreshing());
    }

    /** The first page of 20 disclosures, 15 at a time, is shown; the second fails once and is asked for again. */
    @Test
    public void aNextPageThatFailsCanBeAskedForAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            rows.append(i > 1 ? "," : "").append("{\"XMMC\":\"Disclosure ").append(i).append("\"}");
        }
        // Fifteen rows against a total of 20 leaves a second page to ask for.
        String page = "{\"success\":true,\"object\":{\"result\":{\"total\":\"20\",\"object\":[" + rows + "]}}}";
        server.answer(LIST, page);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PropertyReadyFragment fragment = new PropertyReadyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is flagged as the visible tab before the first page is awaited.
        fragment.setUserVisibleHint(true);
        ListView list = (ListView) fragment.getView().findViewById(R.id.proready_listview);
        Wait.until(() -> list.getCount() == 15 && list.getChildCount() > 0);

        server.answer(LIST, "{\"success\":false,\"msg\":\"busy\"}");
        int sent = server.requests().size();
        Lists.scrollToTheEnd(list);
        // Both the new request and the server's "busy" toast must appear before page 2 is checked.
        Wait.until(() -> server.requests().size() > sent && "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.last(LIST).form.get("pageNo"));

        // The same first-page body is answered again. The test checks only that page 2 was
        // requested a second time, not the rows that come back.
        server.answer(LIST, page);
        int resent = server.requests().size();
        Lists.scrollToTheEnd(list);
        Wait.until(() -> server.requests().size() > resent);
        assertEquals("2", server.last(LIST).form.get("pageNo"));
    }
}
