/*
 * Robolectric test that opens the bid detail screen for one lot while ExchangeServer replies to
 * the detail and submit paths. It then types a whole-number offer and confirms it, and checks that
 * the recorded submit request carries the offer with two decimals. The activity controller is kept
 * in a field so that the teardown can take the screen through pause, stop and destroy before the
 * server is closed.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BidDetailActivityTest {

    /**
     * Path of the offer submission, used both to register its reply and to look up the recorded
     * request.
     */
    private static final String SUBMIT = "/service/jjs/submitWt";

    private ExchangeServer server;
    /**
     * Assigned inside the test and read by stopServer, so each test in this class must build its
     * screen through this field.
     */
    private ActivityController<BidDetailActivity> screen;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        screen.pause().stop().destroy(); // leaves EventBus, which outlives the test
        server.close();
    }

    @Test
    public void aWholeNumberOfferGoesOut() throws Exception {
        server.answer("/service/jjs/app_detail", "{\"success\":true,\"object\":{\"bidInfo\":{\"JJMC\":\"Lot one\",\"XMMC\":\"Lot one\","
                + "\"XMBH\":\"B1\",\"LXR\":\"\",\"LXR_DH\":\"\",\"ZRFMC\":\"\",\"style\":\"jpz\",\"JYZT\":\"300\",\"JYFS\":\"1\",\"JJMS\":\"2\","
                + "\"JJFD\":\"50\",\"QPJ\":\"1000\",\"ZGJ\":\"1000\",\"ZDBJ\":\"1000\",\"ZDWTJ\":\"1050\",\"JJCC\":\"1\",\"CLASS\":\"1A\"},"
                + "\"bzjInfo\":{\"isSubmitBzj\":true,\"BMZT\":\"1\"},\"user\":{\"isZgbjr\":false},\"tipMsg\":\"\",\"changeLpTipMsgStyle\":false,"
                + "\"enableSubmitWT\":true,\"showItemList\":[],\"tabList\":[]}}")
                .answer(SUBMIT, "{\"success\":true}");
        // BidingRoomActivity opens a lot's detail this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BidDetailActivity.class).putExtra("KEYID", "P1").putExtra("JJCC", "1");
        screen = Robolectric.buildActivity(BidDetailActivity.class, intent).setup();
        BidDetailActivity activity = screen.get();
        EditText offer = (EditText) activity.findViewById(R.id.pro_edit);
        Wait.until(() -> offer.getText().length() > 0); // the detail fills in the lowest offer

        // The first click runs while the detail's own filled-in offer is still in the field. The
        // offer is then set to 1800 and clicked again, and only that second click's confirm dialog
        // is taken below.
        activity.findViewById(R.id.bid_button).performClick();
        offer.setText("1800");
        activity.findViewById(R.id.bid_button).performClick();
        // The confirm dialog's button acts on the touch's release.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btnSingle);
        // A DOWN followed by an UP at the same point makes one whole tap on the confirm button.
        confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The submit goes out asynchronously, so the test polls the recorded requests until one
        // for SUBMIT appears.
        Wait.until(() -> server.last(SUBMIT) != null);
        // The typed 1800 is sent as wtjg with two decimals, 1800.00.
        assertEquals("1800.00", server.last(SUBMIT).form.get("wtjg"));
    }
}
