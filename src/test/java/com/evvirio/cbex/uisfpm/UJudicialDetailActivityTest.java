/*
 * Drives UJudicialDetailActivity under Robolectric against a local ExchangeServer that is started
 * before each test and closed after it. One test opens the screen for item SF001 and taps the
 * judicial_kefu_ll control before any lot data is in place. The other feeds one recommended lot
 * through the appIndex answer and checks the image path the screen then requests for its logo.
 */
package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UJudicialDetailActivityTest {

    private static final String DETAIL = "/service/sfpm/detail/appDetail";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void customerServiceCanBeCalledBeforeTheLotHasLoaded() throws Exception {
        // The stand-in has no answer for the lot, so its detail never arrives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UJudicialDetailActivity.class).putExtra("itemno", "SF001");
        UJudicialDetailActivity activity = Robolectric.buildActivity(UJudicialDetailActivity.class, intent).setup().get();
        // The tap below only comes after the server has recorded the detail request, so the screen
        // has asked for its lot by then.
        Wait.until(() -> server.last(DETAIL) != null);

        activity.findViewById(R.id.judicial_kefu_ll).performClick();
        // A crash in the click handler would fail the test with an exception, and this check also
        // rules out the screen closing itself.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecommendedLotAsksForItsLogo() throws Exception {
        server.answer("/service/s/appIndex", "{\"object\":{\"hotProjectList\":[{\"F_XMLOGO\":\"/LbFiles/bdtp/K1\",\"BDMC\":\"Lot one\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UJudicialDetailActivity.class).putExtra("itemno", "SF001");
        Robolectric.buildActivity(UJudicialDetailActivity.class, intent).setup();

        // Waiting for the first request ending in .jpg covers the time the recommended list takes
        // to load and bind.
        Wait.until(() -> server.requests().stream().anyMatch(r -> r.path.endsWith(".jpg")));
        // The expected path is the F_XMLOGO value from the answer with a suffix and .jpg added, so
        // any change in how the screen builds image paths shows up here.
        assertEquals("/LbFiles/bdtp/K1_MjAwLDIwMA==.jpg",
                server.requests().stream().filter(r -> r.path.endsWith(".jpg")).findFirst().get().path);
    }
}
