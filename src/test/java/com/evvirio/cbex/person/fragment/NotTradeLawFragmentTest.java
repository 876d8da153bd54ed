/*
 * Tests how NotTradeLawFragment's pull-to-refresh handles answers that arrive late or can't be
 * read. Each refresh is started by reading the SwipeRefreshLayout's private mListener field and
 * calling onRefresh on it, so no swipe gesture is simulated. In two tests the host activity is
 * destroyed before the answer arrives, and the test waits until refreshing stops. The third
 * replaces a two-row list with an answer lacking wcjPageResult, then sends a tap where the first
 * row used to be.
 */
package com.evvirio.cbex.person.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.ExchangeServer;

/** The 未结束 tab of my litigation trades. */
@RunWith(RobolectricTestRunner.class)
public class NotTradeLawFragmentTest {

    /**
     * List endpoint for the unfinished litigation trades. Refreshes ask it for page 1.
     */
    private static final String LIST = "/service/sszc/wdjy/app_wcj";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The user pulls to refresh and closes the screen; the refresh then fails, with no screen left to tell. */
    @Test
    public void aFailureThatComesAfterTheUserLeftIsNoCrash() throws Exception {
        // The controller is kept so the test can take the activity through pause, stop and
        // destroy.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        NotTradeLawFragment fragment = new NotTradeLawFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.not_swipe);

        // Calling onRefresh directly doesn't show the spinner, so it is turned on by hand. The
        // wait below relies on isRefreshing going back to false.
        swipe.setRefreshing(true);
        // mListener is the field in which SwipeRefreshLayout keeps the listener the fragment
        // registered, so this runs the same code as a real pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The activity is gone before the server's answer is handled.
        screen.pause().stop().destroy();
        // Refreshing turns off only once the late answer has been handled with no screen left.
        Wait.until(() -> !swipe.isRefreshing());
        // A refresh asks for page "1".
        assertEquals("1", server.last(LIST).form.get("pageNo"));
    }

    /** The same, with the server refusing the refresh after the user left. */
    @Test
    public void aRefusalThatComesAfterTheUserLeftIsNoCrash() throws Exception {
        // A refusal: success false with a msg that would normally be shown to the user.
        server.answer(LIST, "{\"success\":false,\"msg\":\"busy\"}");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        NotTradeLawFragment fragment = new NotTradeLawFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.not_swipe);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        screen.pause().stop().destroy();
        Wait.until(() -> !swipe.isRefreshing());
    }

    /** A refresh whose answer can't be read leaves the list empty; a tap on a row still shown is no crash. */
    @Test
    public void aRowTappedAfterAnUnreadableRefreshIsNoCrash() throws Exception {
        // Row template in which %s becomes A or B. JSSJ carries the date and the time with no
        // space between them.
        String row = "{\"XMMC\":\"Lot %s\",\"JSSJ\":\"2026-12-0110:00:00\",\"CJJE\":\"100\",\"WTJE\":\"100\"}";
        // Two rows and a total of 2 for the first refresh.
        server.answer(LIST, "{\"success\":true,\"object\":{\"wcjPageResult\":{\"total\":2,\"object\":["
                + String.format(row, "A") + "," + String.format(row, "B") + "]}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotTradeLawFragment fragment = new NotTradeLawFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.not_swipe);
        ListView list = (ListView) fragment.getView().findViewById(R.id.not_listview);
        // No setRefreshing here; this refresh only fills the list and is awaited by its count.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Wait.until(() -> list.getAdapter().getCount() == 2);
        // The list is measured and laid out by hand at 1080 × 4000 px, so row 0 has real bounds to
        // aim at.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View shown = list.getChildAt(0);
        // The centre of row 0, kept for the tap sent after the list is emptied.
        float x = shown.getLeft() + shown.getWidth() / 2f, y = shown.getTop() + shown.getHeight() / 2f;

        // object has no wcjPageResult, so the answer can't be read as a page, and after it the
        // list must be empty.
        server.answer(LIST, "{\"success\":true,\"object\":{}}");
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Wait.until(() -> !swipe.isRefreshing());
        long now = SystemClock.uptimeMillis();
        // A DOWN followed 50 ms later by an UP at the same point forms a tap on whatever still
        // sits at the old row's place.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap was handled without an exception, and the adapter holds no rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
