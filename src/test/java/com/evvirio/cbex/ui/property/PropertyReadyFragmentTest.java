package com.evvirio.cbex.ui.property;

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
import org.robolectric.util.ReflectionHelpers;

import standin.ExchangeServer;

/** The 预披露 tab of my property. */
@RunWith(RobolectricTestRunner.class)
public class PropertyReadyFragmentTest {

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
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        screen.pause().stop().destroy();
        Wait.until(() -> !swipe.isRefreshing());
    }
}
