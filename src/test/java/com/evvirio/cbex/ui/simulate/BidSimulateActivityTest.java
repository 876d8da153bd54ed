/*
 * Runs the bid simulation screen against a scripted exchange. The exchange answers the simulation
 * load and the offer submission and serves a price feed over a WebSocket. Every socket the screen
 * opens is kept in feeds, so tests can push messages to it and close it afterwards. Each test
 * first waits for a connected feed and the price from the load answer. It then pushes feed
 * messages and checks the shown price and suggested offer, or drives the bid button and
 * confirmation dialog and reads the submitted form.
 */
package com.evvirio.cbex.ui.simulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BidSimulateActivityTest {

    private static final String SUBMIT = "/service/mnjx/submitWt";

    private ExchangeServer server;
    /**
     * A CopyOnWriteArrayList, because onOpen adds sockets while the test thread polls the list and
     * reads it.
     */
    private final List<WebSocket> feeds = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The load gives project M1, JJCC 1 and ZGJ 1200, which the price view shows as 1,200.00.
        // The feed path ends in that same XMID.
        server = ExchangeServer.start()
                .answer("/service/mnjx/app_mnjx", "{\"success\":true,\"object\":{\"XMID\":\"M1\",\"tipMsg\":\"\","
                        + "\"bzjInfo\":{\"isSubmitBzj\":true},\"showItemList\":[],\"tabList\":[],\"bidInfo\":{\"XMMC\":\"Trial lot\","
                        + "\"JJCC\":\"1\",\"JJZT\":\"300\",\"style\":\"jpz\",\"xmztz\":\"自由报价\",\"JG_XS_DW\":\"0\",\"JJFD\":\"100\","
                        + "\"QPJ\":\"1000\",\"ZDBJ\":\"1000\",\"ZGJ\":\"1200\",\"ZDWTJ\":\"1300\"}}}")
                .answer(SUBMIT, "{\"success\":true}")
                .webSocket("/websocket/bidInfoServer/marketandroid/M1", new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        feeds.add(webSocket);
                    }
                });
    }

    @After
    public void stopServer() throws Exception {
        feeds.forEach(feed -> feed.close(1000, null)); // the screen reconnects after an offer; an open socket holds the server
        server.close();
    }

    /**
     * Sends a down and an up at (1,1) inside the view, so the button goes through its touch
     * handling. This is the same path the sliding test interrupts, rather than performClick.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opened as the home page's 竞价体验 entrance opens it: the pushed price shows, and an offer goes out once confirmed. */
    @Test
    public void pushedPriceShowsAndAnOfferIsSubmitted() throws Exception {
        BidSimulateActivity activity = Robolectric.buildActivity(BidSimulateActivity.class).setup().get();
        TextView price = (TextView) activity.findViewById(R.id.biddet_dqj);
        // Both a connected feed and the load's price, formatted with a thousands separator and two
        // decimals, must be in place before anything is pushed.
        Wait.until(() -> !feeds.isEmpty() && "1,200.00".equals(price.getText().toString()));
        assertEquals("Trial lot", ((TextView) activity.findViewById(R.id.biddet_xmmc)).getText().toString());

        // The push raises ZGJ to 1500 and ZDWTJ to 1600 for the same cpdm M1.
        feeds.get(0).send("{\"success\":true,\"object\":{\"cpdm\":\"M1\",\"JYZT\":\"300\",\"style\":\"jpz\",\"ZGJ\":\"1500\","
                + "\"ZDWTJ\":\"1600\",\"STAMP\":\"60000\"}}");
        Wait.until(() -> "1,500.00".equals(price.getText().toString()));
        EditText offer = (EditText) activity.findViewById(R.id.pro_edit);
        // The offer box is filled from the pushed ZDWTJ: 1600 shown with two decimals and no
        // separator.
        assertEquals("1600.00", offer.getText().toString());

        // The bid button is clicked once before the price is typed and once after. Only after the
        // second click is the latest dialog taken as the confirmation.
        activity.findViewById(R.id.bid_button).performClick();
        offer.setText("1700.50");
        activity.findViewById(R.id.bid_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btnSingle));
        // The success string resource shown as a toast marks a completed submission.
        Wait.until(() -> activity.getString(R.string.pro_bjsucc).equals(ShadowToast.getTextOfLatestToast()));
        ExchangeServer.Request submit = server.last(SUBMIT);
        // The form carries the typed price unchanged as wtjg, the project id M1 as id, and the
        // load's JJCC of 1 as jjcc.
        assertEquals("1700.50", submit.form.get("wtjg"));
        assertEquals("M1", submit.form.get("id"));
        assertEquals("1", submit.form.get("jjcc"));
    }

    /** A finger that slides off 确定 before it lifts backs out: the dialog stays open and no offer goes out. */
    @Test
    public void slidingOffTheConfirmButtonSubmitsNothing() throws Exception {
        BidSimulateActivity activity = Robolectric.buildActivity(BidSimulateActivity.class).setup().get();
        TextView price = (TextView) activity.findViewById(R.id.biddet_dqj);
        Wait.until(() -> !feeds.isEmpty() && "1,200.00".equals(price.getText().toString()));

        activity.findViewById(R.id.bid_button).performClick();
        ((EditText) activity.findViewById(R.id.pro_edit)).setText("1700.50");
        activity.findViewById(R.id.bid_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is laid out before a finger reaches it
        View button = confirm.findViewById(R.id.btnSingle);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The move to y = -200 takes the pointer far outside the button, and the up lands there
        // too, so the press ends without a click.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, -200, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, -200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog still showing, together with no recorded submit request, shows that no offer
        // was sent.
        assertTrue(confirm.isShowing());
        assertNull(server.last(SUBMIT));
    }

    /** Before the first offer a push has no highest price and no countdown: the base price shows. */
    @Test
    public void pushBeforeTheFirstOfferShowsTheBasePrice() throws Exception {
        BidSimulateActivity activity = Robolectric.buildActivity(BidSimulateActivity.class).setup().get();
        TextView price = (TextView) activity.findViewById(R.id.biddet_dqj);
        Wait.until(() -> !feeds.isEmpty() && "1,200.00".equals(price.getText().toString()));

        // ZGJ and STAMP are empty strings here, while ZDBJ is 900 and ZDWTJ is 1000.
        feeds.get(0).send("{\"success\":true,\"object\":{\"cpdm\":\"M1\",\"JYZT\":\"300\",\"style\":\"jpz\",\"ZGJ\":\"\","
                + "\"ZDBJ\":\"900\",\"ZDWTJ\":\"1000\",\"STAMP\":\"\"}}");
        // With no highest price, the view shows ZDBJ as 900.00, and the offer box takes ZDWTJ as
        // 1000.00.
        Wait.until(() -> "900.00".equals(price.getText().toString()));
        assertEquals("1000.00", ((EditText) activity.findViewById(R.id.pro_edit)).getText().toString());
    }
}
