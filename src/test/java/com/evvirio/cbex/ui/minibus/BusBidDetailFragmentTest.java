/*
 * Drives BusFragmentActivity for lot B1 against a local ExchangeServer that answers the detail and
 * poll paths and serves a WebSocket feed. It checks the bid detail page against pushes, polls,
 * shares and the user leaving. The feed's server-side socket is caught in the shared feed field
 * when the page connects, so a test can push messages and close it. Network replies are synced by
 * answered(), which waits for xUtils' OkHttp calls to end, followed by idling the main looper so
 * their callbacks run. A test that expects no new requests compares the server's recorded requests
 * before and after.
 */
package com.evvirio.cbex.ui.minibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.lidroid.xutils.HttpUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BusBidDetailFragmentTest {

    private static final String DETAIL = "/service/jpxkc/prj/appDetail";
    private static final String FEED = "/websocket/bidInfoServer/jpxkcdetailandroid/B1";
    private static final String POLL = "/service/jpxkc/prj/bidInfo";
    /**
     * The base detail has the wks style and no djs. Tests turn it into a bidding lot with replace,
     * so the replaced substrings must stay exactly as written here.
     */
    private static final String LOT = "{\"success\":true,\"object\":{\"detail\":{\"KEYID\":\"B1\","
            + "\"BDWMC\":\"Plate lot 1\",\"BDWBH\":\"J1\",\"style\":\"wks\",\"BDWZT_ZW\":\"未开始\",\"JYZT\":\"1\","
            + "\"BMKSSJ\":\"2026-01-01 09:00\",\"BMJZSJ\":\"2026-01-05 17:00\",\"QSJ\":\"1000\",\"PGJ\":\"1000\","
            + "\"ZGXJ\":\"2000\",\"ZXJG\":\"1500\",\"BZJ\":\"100\",\"xmtpList\":\"[]\"},"
            + "\"focusCount\":{\"GZRS\":0},\"wgcsCount\":{\"WGCS\":0},\"myFocusPrj\":{\"FOCUS\":0},\"jmrInfo\":{},\"user\":{},"
            + "\"tabList\":[],\"zjlx\":[],\"bzjxy\":[]}}";

    private ExchangeServer server;
    /**
     * Set on the server's WebSocket thread in onOpen and read from the test thread, hence an
     * AtomicReference. It stays null until the page has opened the feed.
     */
    private final AtomicReference<WebSocket> feed = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        server.webSocket(FEED, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                feed.set(webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the page's close with the same code completes the close handshake from
                // this side.
                webSocket.close(code, null);
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static ActivityController<BusFragmentActivity> open() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusFragmentActivity.class)
                .putExtra("xmid", "B1").putExtra("xmmc", "Plate lot 1");
        return Robolectric.buildActivity(BusFragmentActivity.class, open).setup();
    }

    /** Waits until xUtils' requests have answered, so that their callbacks are queued on the main looper. */
    private static void answered() throws Exception {
        // BASE_CLIENT is read by reflection as a static field, hence get(null). Its dispatcher
        // counts the calls still in flight.
        Field client = HttpUtils.class.getDeclaredField("BASE_CLIENT");
        client.setAccessible(true);
        Dispatcher http = ((OkHttpClient) client.get(null)).dispatcher();
        // The wait gives up after 10 seconds without failing. A call still running then shows up
        // later as a failed wait or assertion.
        long end = System.currentTimeMillis() + 10000;
        while (http.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static BusBidDetailFragment page(BusFragmentActivity detail) {
        // Returns the first BusBidDetailFragment the activity's fragment manager holds, and fails
        // the test when there is none.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BusBidDetailFragment) {
                return (BusBidDetailFragment) fragment;
            }
        }
        throw new AssertionError("no bid detail page");
    }

    /** A push that comes before the page has its detail is left for the detail to bring, with no crash. */
    @Test
    public void aPushBeforeTheDetailIsNoCrash() throws Exception {
        BusFragmentActivity detail = open().get();
        BusBidDetailFragment page = page(detail);
        // The push is sent only once both ends of the feed are open. DETAIL has no answer in this
        // test, so the page never gets its detail.
        Wait.until(() -> feed.get() != null && page.mConnection.isConnected());

        feed.get().send("{\"success\":true,\"object\":{\"cpdm\":\"B1\",\"JYZT\":\"1\",\"style\":\"wks\",\"STAMP\":\"0\","
                + "\"ZGJ\":\"\",\"COUNT\":\"3\",\"ZDWTJ\":\"1600\"}}");
        // The close comes after the push on the same socket, so once it is seen the push is on the main looper.
        feed.get().close(1000, null);
        Wait.until(() -> !page.mConnection.isConnected());
        // Idling runs the queued push and close handlers. The count must then not show the pushed
        // COUNT 3 as "3次报价".
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("3次报价", ((TextView) detail.findViewById(R.id.bus_bjcs)).getText().toString());
    }

    /** A poll during bidding that carries no STAMP still updates the page. */
    @Test
    public void aBiddingPollWithoutAStampUpdatesTheCount() throws Exception {
        // The replace turns LOT into a bidding lot (jpz, 竞价中). It is set before the activity opens
        // so the first detail request gets it.
        server.answer(DETAIL, LOT.replace("\"style\":\"wks\",\"BDWZT_ZW\":\"未开始\"", "\"style\":\"jpz\",\"BDWZT_ZW\":\"竞价中\""));
        // The poll reply has no STAMP field. The test passes once COUNT 3 reaches the bus_bjcs
        // text as "3次报价".
        server.answer(POLL, "{\"success\":true,\"object\":{\"cpdm\":\"B1\",\"JYZT\":\"1\",\"style\":\"jpz\","
                + "\"ZGJ\":\"\",\"COUNT\":\"3\",\"ZDWTJ\":\"1600\"}}");
        BusFragmentActivity detail = open().get();

        TextView count = (TextView) detail.findViewById(R.id.bus_bjcs);
        Wait.until(() -> "3次报价".equals(count.getText().toString()));
    }

    /** A pushed count without a top price keeps the price shown before. */
    @Test
    public void aPushWithoutATopPriceKeepsTheShownPrice() throws Exception {
        server.answer(DETAIL, LOT);
        BusFragmentActivity detail = open().get();
        // The title showing the lot name means the detail has been applied, so the push below
        // arrives after it.
        Wait.until(() -> feed.get() != null && detail.findViewById(R.id.bus_title) != null
                && "Plate lot 1".equals(((TextView) detail.findViewById(R.id.bus_title)).getText().toString()));

        feed.get().send("{\"success\":true,\"object\":{\"cpdm\":\"B1\",\"JYZT\":\"1\",\"style\":\"wks\",\"STAMP\":\"0\","
                + "\"ZGJ\":\"\",\"COUNT\":\"3\",\"ZDWTJ\":\"1600\"}}");
        TextView count = (TextView) detail.findViewById(R.id.bus_bjcs);
        Wait.until(() -> "3次报价".equals(count.getText().toString()));
        // ZGJ is empty in the push, so the price stays ¥1,500.00, which is LOT's ZXJG 1500 shown
        // with grouping and two decimals.
        assertEquals("¥1,500.00", ((TextView) detail.findViewById(R.id.bus_dqj)).getText().toString());
    }

    /** The detail is asked for again on the way back to the page, and the user leaves before it fails. */
    @Test
    public void aDetailThatFailsAfterTheUserLeftIsNoCrash() throws Exception {
        ActivityController<BusFragmentActivity> screen = open();
        // DETAIL has no answer here. The first request is allowed to finish, and its callback to
        // run, before the lifecycle changes.
        Wait.until(() -> server.last(DETAIL) != null);
        answered();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing and resuming sends the detail request a second time. The screen is then
        // destroyed while that request is still out.
        screen.pause().resume();
        screen.pause().stop().destroy();
        // The test has no assertion: it passes when the late failure callbacks, run by the steps
        // below, throw nothing.
        Wait.until(() -> server.requests().stream().filter(r -> r.path.equals(DETAIL)).count() == 2);
        answered();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 10-second price poll stops once the user has left the page. */
    @Test
    public void thePricePollStopsWhenTheUserLeaves() throws Exception {
        server.answer(DETAIL, LOT);
        ActivityController<BusFragmentActivity> screen = open();
        Wait.until(() -> server.last(POLL) != null);
        answered();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls are counted after the first one has answered and its callback has run.
        long polls = server.requests().stream().filter(r -> r.path.equals(POLL)).count();

        screen.pause().stop().destroy();
        // Thirty seconds of main-looper time span three of the 10-second poll intervals, so a poll
        // still scheduled would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        answered();
        assertEquals(polls, server.requests().stream().filter(r -> r.path.equals(POLL)).count());
    }

    /** A bidding countdown that runs out after the user has left reloads nothing and restarts no poll. */
    @Test
    public void theCountdownStopsWhenTheUserLeaves() throws Exception {
        // djs 2 with the jpz style makes a bidding lot with a short countdown, one that ends well
        // inside the 30 seconds advanced below.
        server.answer(DETAIL, LOT.replace("\"style\":\"wks\"", "\"style\":\"jpz\",\"djs\":2"));
        ActivityController<BusFragmentActivity> screen = open();
        Wait.until(() -> server.last(POLL) != null);
        answered();
        shadowOf(Looper.getMainLooper()).idle();
        long asked = server.requests().stream().filter(r -> r.path.equals(DETAIL) || r.path.equals(POLL)).count();

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        answered();
        // A second idle and wait catch a request started by a callback of the first round, such as
        // a reload that would itself restart the poll.
        shadowOf(Looper.getMainLooper()).idle();
        answered();
        assertEquals(asked, server.requests().stream().filter(r -> r.path.equals(DETAIL) || r.path.equals(POLL)).count());
    }

    /** A tap on share before the detail has come is no crash. */
    @Test
    public void shareBeforeTheDetailIsNoCrash() throws Exception {
        BusFragmentActivity detail = open().get();
        // DETAIL has no answer in this test, so the tap comes while the page has no detail.
        // Passing means no exception was thrown.
        detail.findViewById(R.id.share_img).performClick();
    }

    /** A lot without pictures (xmtpList "[]") is shared with the default picture, with no crash. */
    @Test
    public void aLotWithoutPicturesIsShared() throws Exception {
        server.answer(DETAIL, LOT);
        BusFragmentActivity detail = open().get();
        TextView title = (TextView) detail.findViewById(R.id.bus_title);
        Wait.until(() -> "Plate lot 1".equals(title.getText().toString()));
        // Sharing only after the title shows LOT's lot name ensures the empty xmtpList "[]" has
        // been read. Passing means no exception was thrown.
        detail.findViewById(R.id.share_img).performClick();
    }
}
