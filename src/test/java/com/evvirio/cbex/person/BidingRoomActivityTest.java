/*
 * Robolectric tests of the bidding room list. ExchangeServer serves the list page at PAGE and a
 * websocket at FEED, and the server side of that socket is captured in feed when the app connects.
 * Each test opens the room and waits until the socket is open and the first row's price is laid
 * out. It then pushes JSON over the socket or changes the page reply, and checks the row text, the
 * toasts or the requests the app sends.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BidingRoomActivityTest {

    private static final String FEED = "/websocket/bidInfoServer/marketandroid/all";
    private static final String PAGE = "/service/jjs/app_jjs";
    /**
     * One list row for product P1, round 1, with ZGJ 1000 shown as 1,000.00元. Other tests derive
     * rows from it by string replacement.
     */
    private static final String ROW = "{\"CPDM\":\"P1\",\"CC\":\"1\",\"JJMC\":\"Lot one\",\"BH\":\"B1\",\"CPMC\":\"Shares\","
            + "\"JYZT\":\"300\",\"JYZTSM\":\"bidding\",\"STAMP\":\"60000\",\"jgbh\":\"0\",\"ZGJ\":\"1000\",\"COUNT\":\"1\","
            + "\"XSBQ\":\"0\",\"KHH\":\"K9\",\"style\":\"jpz\",\"BMZT\":\"0\"}";

    private ExchangeServer server;
    /**
     * Set from the listener's onOpen callback and read by the test thread; it stays null until the
     * app has connected.
     */
    private final AtomicReference<WebSocket> feed = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        server.answer("/service/jjs/app_jjs", "{\"success\":true,\"object\":{\"pageBean\":{\"total\":1,\"object\":[" + ROW + "]}}}")
                .webSocket(FEED, new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        feed.set(webSocket);
                    }
                });
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Opens the room as PersonFragment does (no extras) and waits for the list and the feed. */
    private BidingRoomActivity openRoom() throws Exception {
        BidingRoomActivity activity = Robolectric.buildActivity(BidingRoomActivity.class).setup().get();
        // Both conditions are needed: a push sent before the socket opens has no target, and price
        // returns null until a row has been laid out.
        Wait.until(() -> feed.get() != null && price(activity) != null);
        return activity;
    }

    private static String price(BidingRoomActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.bid_listview);
        // Measuring and laying out at 480 by 800 makes the list build its row views, so
        // findViewById below can reach the first row's price.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView price = (TextView) list.findViewById(R.id.bid_jg);
        // A null result means that no row is on screen.
        return price == null ? null : price.getText().toString();
    }

    /**
     * Builds one feed message for a product and round. Here ZGJ is a bare number, while the list
     * rows carry it as a string. STAMP is fixed at 30000 and JYZT is the status passed in.
     */
    private static String push(String cpdm, String round, int price, String jyzt) {
        return "{\"success\":true,\"object\":{\"cpdm\":\"" + cpdm + "\",\"JJCC\":\"" + round + "\",\"style\":\"jpz\","
                + "\"KHH\":\"K9\",\"ZGJ\":" + price + ",\"STAMP\":30000,\"fixTakeTime\":0,\"JYZT\":\"" + jyzt + "\"}}";
    }

    @Test
    public void pushedPriceShowsOnTheRow() throws Exception {
        BidingRoomActivity activity = openRoom();
        assertEquals("1,000.00元", price(activity));
        // Checks the Host the app used for the websocket.
        assertEquals("otc.trading.example", server.last(FEED).host);

        // Same product P1 and round 1 as the row, so the price 1500 replaces 1000, shown as
        // 1,500.00元.
        feed.get().send(push("P1", "1", 1500, "300"));
        Wait.until(() -> "1,500.00元".equals(price(activity)));
    }

    /** Pushes update only the row of the same product and round; a refusal is shown; a new status reloads the list. */
    @Test
    public void pushRules() throws Exception {
        BidingRoomActivity activity = openRoom();

        // Round 2 does not match the row's round 1, so 9999 must not appear. The refusal sent next
        // shows its msg as a toast.
        feed.get().send(push("P1", "2", 9999, "300"));
        feed.get().send("{\"success\":false,\"msg\":\"feed paused\"}");
        // The price is checked only after the later refusal has been shown, so the earlier round-2
        // push has had its chance to change the row.
        Wait.until(() -> "feed paused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,000.00元", price(activity));

        // Status 390 differs from the row's 300, so the app fetches the list again. Two PAGE
        // requests in all means exactly one reload.
        feed.get().send(push("P1", "1", 1200, "390"));
        Wait.until(() -> server.requests().stream().filter(r -> r.path.equals("/service/jjs/app_jjs")).count() == 2);
    }

    /**
     * Builds a page reply with the given total and the rows joined by commas.
     */
    private static String page(int total, String... rows) {
        return "{\"success\":true,\"object\":{\"pageBean\":{\"total\":" + total + ",\"object\":[" + String.join(",", rows) + "]}}}";
    }

    /** A tab switch empties the list, and the list on screen follows before the new page comes. */
    @Test
    public void aTabSwitchEmptiesTheShownList() throws Exception {
        BidingRoomActivity activity = openRoom();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_bid);
        // Selects the second tab, and the check follows at once without waiting for any reply.
        tabs.getTabAt(1).select();
        ListView list = (ListView) activity.findViewById(R.id.bid_listview);
        // Marks the list for relayout. price then measures and lays it out again, so a null shows
        // that the emptied adapter is what is on screen.
        list.requestLayout();
        assertNull(price(activity));
    }

    @Test
    public void aRowWithoutAStampIsShown() throws Exception {
        // Drops the STAMP field from the row; the price must still be shown.
        server.answer(PAGE, page(1, ROW.replace("\"STAMP\":\"60000\",", "")));
        BidingRoomActivity activity = openRoom();
        assertEquals("1,000.00元", price(activity));
    }

    /** A failed next page is told, and the next pull asks for that page again. */
    @Test
    public void aFailedPageIsToldAndAskedForAgain() throws Exception {
        // Ten rows for products P1 to P10 against a total of 20, so a second page remains to be
        // pulled.
        String[] rows = new String[10];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ROW.replace("\"P1\"", "\"P" + (i + 1) + "\"");
        }
        server.answer(PAGE, page(20, rows));
        BidingRoomActivity activity = openRoom();
        // A body that is not JSON makes the next-page request fail.
        server.answer(PAGE, "not a reply".getBytes(StandardCharsets.UTF_8));
        activity.onLoadMore();
        Wait.until(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));

        // The same page again, this time as bytes with an explicit JSON content type.
        server.answer(PAGE, page(20, rows).getBytes(StandardCharsets.UTF_8), "Content-Type: application/json;charset=UTF-8");
        int sent = server.requests().size();
        activity.onLoadMore();
        Wait.until(() -> server.requests().size() > sent);
        // pageNo is 2 once more, so the failed pull did not move the page counter on.
        assertEquals("2", server.last(PAGE).form.get("pageNo"));
    }
}
