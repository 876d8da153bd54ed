/*
 * Tests TopicFragment hosted in a plain FragmentActivity and committed with commitNow, so its view
 * exists at once. topics() builds a list answer from names, and tap() sends a down-up touch pair.
 * The tests assert no crash: each passes as long as its waits end and nothing throws.
 */
package com.evvirio.cbex.ui;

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

import standin.ExchangeServer;

/** The auction topics list, with its category tabs. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    private static final String TOPICS = "/service/s/zc_list/appIndex";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Each name becomes a row whose ID is the name's hashCode and whose total is the number of
     * names; KSRQ and WGCS are the same for every row.
     */
    private static String topics(String... names) {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            // The comma is added only once rows already holds a row, so "a","b" gives {…},{…} with
            // no leading comma.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"ID\":\"").append(name.hashCode())
                    .append("\",\"ZCMC\":\"").append(name).append("\",\"KSRQ\":\"20261201\",\"WGCS\":\"12\"}");
        }
        return "{\"success\":true,\"object\":{\"zcPageResult\":{\"total\":" + names.length + ",\"object\":[" + rows + "]}}}";
    }

    /** Sends a tap (down, then up) to the middle of the view's child. */
    private static void tap(ListView list, View row) {
        // Both events share the down time; the up event is stamped 50 ms later at the same point.
        long now = SystemClock.uptimeMillis();
        // The child's left and top are relative to the list, so the centre is in the list's own
        // coordinates, as dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A row tapped after a category tab, while that tab's topics are still on their way, is no crash. */
    @Test
    public void aRowTappedWhileATabLoadsIsNoCrash() throws Exception {
        server.answer(TOPICS, topics("Plates 2026", "Vans", "Bikes"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicFragment fragment = new TopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.topiclistview);
        Wait.until(() -> list.getAdapter().getCount() == 3);
        // measure(0, 0) uses an unspecified size; the layout at 1080 by 4000 gives the three rows
        // real bounds, so getChildAt finds them and the tap lands on one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(3, list.getChildCount());

        // The answer is swapped before the tab click, so the tab's request returns only "Cars".
        server.answer(TOPICS, topics("Cars"));
        fragment.getView().findViewById(R.id.jdc_tv).performClick();
        // The tap follows the click with no wait, so it hits an old row while the tab's topics are
        // still on their way.
        tap(list, list.getChildAt(0));
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // The jdc_tv tab sends zclx "1B" with its request.
        assertEquals("1B", server.last(TOPICS).form.get("zclx"));
    }

    /** A load that fails after the user left (the server has no answer) is no crash. */
    @Test
    public void aFailureThatComesAfterTheUserLeftIsNoCrash() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        TopicFragment fragment = new TopicFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The refresh indicator is turned on by hand. No answer was registered for TOPICS here, so
        // the load fails, and the wait needs the failure handler to clear the indicator after the
        // activity is destroyed.
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.topicswipe);
        swipe.setRefreshing(true);
        screen.pause().stop().destroy();
        Wait.until(() -> !swipe.isRefreshing());
    }
}
