package com.evvirio.cbex.ui;

import android.content.Intent;

import com.evvirio.cbex.testing.Wait;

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

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BusSearchActivityTest {

    private static final String FEED = "/websocket/bidInfoServer/jpxkczclistandroid/all";

    private ExchangeServer server;
    private final AtomicReference<WebSocket> feed = new AtomicReference<>();
    private final AtomicBoolean closed = new AtomicBoolean();

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        server.answer("/service/jpxkc/search/app_prj_li", "{\"success\":true,\"object\":{\"prjList\":{\"total\":0,\"object\":[]}}}")
                .webSocket(FEED, new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        feed.set(webSocket);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        closed.set(true);
                        webSocket.close(code, null);
                    }
                });
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Leaving the search closes its live price feed. */
    @Test
    public void leavingTheSearchClosesTheLiveFeed() throws Exception {
        ActivityController<BusSearchActivity> screen = Robolectric.buildActivity(BusSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("search", "plate")).setup();
        Wait.until(() -> feed.get() != null);

        screen.pause().stop().destroy();
        Wait.until(closed::get);
    }
}
