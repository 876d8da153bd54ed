/*
 * Robolectric test that RealtyFormalFragment survives its first load failing after its activity is
 * destroyed. No answer is registered on ExchangeServer for that request.
 */
package com.evvirio.cbex.ui.Realty;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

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

/** The 正式披露 tab of my realty. */
@RunWith(RobolectricTestRunner.class)
public class RealtyFormalFragmentTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The user opens the tab and leaves at once; its first load then fails (no answer), with no screen left. */
    @Test
    public void aFailureThatComesAfterTheUserLeftIsNoCrash() throws Exception {
        // The controller is kept so the test can drive the activity's lifecycle to destruction.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        RealtyFormalFragment fragment = new RealtyFormalFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.stapleformal_swipe);

        // The spinner is switched on by hand so the wait below ends only when it goes off again.
        // The test therefore sees the late failure handled instead of finishing before it arrives.
        swipe.setRefreshing(true);
        screen.pause().stop().destroy();
        Wait.until(() -> !swipe.isRefreshing());
    }
}
