package com.evvirio.cbex.person.fragment;

import static org.junit.Assert.assertEquals;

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

/** The 未结束 tab of my litigation trades. */
@RunWith(RobolectricTestRunner.class)
public class NotTradeLawFragmentTest {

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
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        NotTradeLawFragment fragment = new NotTradeLawFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.not_swipe);

        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        screen.pause().stop().destroy();
        Wait.until(() -> !swipe.isRefreshing());
        assertEquals("1", server.last(LIST).form.get("pageNo"));
    }

    /** The same, with the server refusing the refresh after the user left. */
    @Test
    public void aRefusalThatComesAfterTheUserLeftIsNoCrash() throws Exception {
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
}
