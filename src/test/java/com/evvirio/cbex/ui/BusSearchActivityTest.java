/*
 * Robolectric tests drive BusSearchActivity against a server started before each test, which
 * answers the search list with no rows and accepts a WebSocket on FEED. The feed listener records
 * the opened socket in feed and sets closed when the client starts to close it. Tests build the
 * activity with a "search" extra, then wait on the server's recorded requests, the activity's
 * static keyids, the list adapter or the latest toast. Between steps they swap the server's
 * answers to steer what the next request gets back.
 */
package com.evvirio.cbex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.lidroid.xutils.HttpUtils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BusSearchActivityTest {

    /**
     * Path the activity's live price feed connects to; the listener registered on it lets tests
     * see the feed open and close.
     */
    private static final String FEED = "/websocket/bidInfoServer/jpxkczclistandroid/all";

    private ExchangeServer server;
    /**
     * Both holders are atomic because the listener callbacks run on the server's threads while the
     * test thread polls them.
     */
    private final AtomicReference<WebSocket> feed = new AtomicReference<>();
    private final AtomicBoolean closed = new AtomicBoolean();

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        server.answer("/service/jpxkc/search/app_prj_li", "{\"success\":true,\"object\":{\"prjList\":{\"total\":0,\"object\":[]}}}")
                .webSocket(FEED, new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        // A non-null socket here is the only sign that the activity opened its
                        // feed, and the first test waits for it.
                        feed.set(webSocket);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        // closed is set before the reply, so by the time the test sees true the
                        // client has already begun closing.
                        closed.set(true);
                        // Answering with the same close code completes the closing handshake from
                        // the server side.
                        webSocket.close(code, null);
                    }
                });
    }

    @After
    public void stopServer() throws Exception {
        // Closing after every test means the next test's startServer begins with a fresh server
        // and no leftover answers.
        server.close();
    }

    /** Waits, without handling them, until every answer that xUtils asked for is posted to the main thread. */
    private static void answersPosted() throws Exception {
        // BASE_CLIENT is a static field of HttpUtils, so get(null) reads it without an instance
        // once it is made accessible.
        Field client = HttpUtils.class.getDeclaredField("BASE_CLIENT");
        client.setAccessible(true);
        Dispatcher http = ((OkHttpClient) client.get(null)).dispatcher();
        // The loop gives up after 10 seconds and returns without throwing, so a caller cannot tell
        // a timeout from a finished wait.
        long end = System.currentTimeMillis() + 10000;
        // It polls every 20 ms and ends as soon as the dispatcher reports no running calls.
        while (http.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Leaving the search closes its live price feed. */
    @Test
    public void leavingTheSearchClosesTheLiveFeed() throws Exception {
        // setup() takes the activity through create, start and resume, and the "search" extra
        // gives it the keyword "plate".
        ActivityController<BusSearchActivity> screen = Robolectric.buildActivity(BusSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("search", "plate")).setup();
        // Waiting for the socket first makes sure a feed exists, so the later close is one the
        // activity made.
        Wait.until(() -> feed.get() != null);

        // The lifecycle steps run in the platform's order, and closed only turns true once the
        // client sends a close frame.
        screen.pause().stop().destroy();
        Wait.until(closed::get);
    }

    /** A next page that the server refuses is asked for again on the next scroll. */
    @Test
    public void aNextPageThatFailsCanBeAskedForAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Ten rows P1 to P10 are built. A comma goes before every row but the first, giving
        // {"KEYID":"P1"},{"KEYID":"P2"},…
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"KEYID\":\"P").append(i).append("\"}");
        }
        // A total of 25 against 10 rows delivered means further pages exist, so loading more has
        // something to ask for.
        String page = "{\"success\":true,\"object\":{\"prjList\":{\"total\":25,\"object\":[" + rows + "]}}}";
        server.answer("/service/jpxkc/search/app_prj_li", page);
        BusSearchActivity screen = Robolectric.buildActivity(BusSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("search", "plate")).setup().get();
        // keyids joined by commas equal to the ten ids shows that page 1 is in place.
        Wait.until(() -> "P1,P2,P3,P4,P5,P6,P7,P8,P9,P10".equals(BusSearchActivity.keyids));

        // From here the list endpoint refuses, and its msg "busy" is what the toast must show.
        server.answer("/service/jpxkc/search/app_prj_li", "{\"success\":false,\"msg\":\"busy\"}");
        // This call stands for the user scrolling to the end; the refresh layout argument is not
        // needed for the request.
        screen.onBGARefreshLayoutBeginLoadingMore(null);
        Wait.until(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.last("/service/jpxkc/search/app_prj_li").form.get("pageNo"));

        server.answer("/service/jpxkc/search/app_prj_li", page);
        // The count is taken before the second try, so the wait below only ends on a new request.
        int sent = server.requests().size();
        screen.onBGARefreshLayoutBeginLoadingMore(null);
        Wait.until(() -> server.requests().size() > sent);
        // The retry still asks for page 2, which shows the refused page was not counted as loaded.
        assertEquals("2", server.last("/service/jpxkc/search/app_prj_li").form.get("pageNo"));
    }

    /** A row asked for again whose answer comes after a new search emptied the list leaves the new search's rows as they are. */
    @Test
    public void aRowAnsweredAfterANewSearchLeavesTheNewRows() throws Exception {
        server.answer("/service/jpxkc/search/app_prj_li",
                "{\"success\":true,\"object\":{\"prjList\":{\"total\":2,\"object\":[{\"KEYID\":\"P1\"},{\"KEYID\":\"P2\"}]}}}");
        BusSearchActivity screen = Robolectric.buildActivity(BusSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("search", "plate")).setup().get();
        Wait.until(() -> "P1,P2".equals(BusSearchActivity.keyids));

        // The feed names P2, the second row, and before its row comes back the user searches for other words.
        server.answer("/service/jpxkc/search/app_prj_li",
                "{\"success\":true,\"object\":{\"prjList\":{\"total\":1,\"object\":[{\"KEYID\":\"P2\"}]}}}");
        // The answer was switched to a single P2 row first, so both the re-query of row 1 and the
        // coming search get that body.
        screen.getBidItem(1, "P2");
        // The row's reply is left queued and unhandled, so it can only be handled after the new
        // search has emptied the list.
        answersPosted();
        // Request code 1000 with result code PROPERTYINT and a "result" extra is how the search
        // screen returns the new keyword "van".
        screen.onActivityResult(1000, SearchActivity.PROPERTYINT, new Intent().putExtra("result", "van"));
        Wait.until(() -> "P2".equals(BusSearchActivity.keyids));
        assertEquals("van", server.last("/service/jpxkc/search/app_prj_li").form.get("keyWord"));
        // One row means the late reply for P2 neither added a row nor replaced the new search's
        // single row.
        assertEquals(1, ((ListView) screen.findViewById(R.id.mlistview)).getAdapter().getCount());
    }

    /** A live price without a countdown stamp still reaches its row. */
    @Test
    public void aLivePriceWithoutAStampIsShown() throws Exception {
        // The bid info for P1 carries ZGJ and COUNT but no countdown field, and the test expects
        // ZGJ to end up as the row's ZXJG.
        server.answer("/service/jpxkc/search/app_prj_li",
                "{\"success\":true,\"object\":{\"prjList\":{\"total\":1,\"object\":[{\"KEYID\":\"P1\",\"style\":\"jpz\"}]}}}")
                .answer("/service/jpxkc/prj/bidInfoList", "{\"success\":true,\"object\":{\"wgcsList\":[],"
                        + "\"bidInfoList\":[{\"cpdm\":\"P1\",\"style\":\"jpz\",\"ZGJ\":\"120\",\"COUNT\":\"3\"}]}}");
        BusSearchActivity screen = Robolectric.buildActivity(BusSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("search", "plate")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mlistview);
        Wait.until(() -> list.getAdapter().getCount() == 1 && "120".equals(((BusProject) list.getAdapter().getItem(0)).getZXJG()));
    }
}
