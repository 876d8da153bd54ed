/*
 * Drives WebSocketConnection against a MockWebServer that upgrades to a WebSocket, and records
 * every observer callback in order together with the thread it ran on. The tests connect and then
 * wait in await, which idles the Robolectric main looper so that callbacks posted to it get
 * delivered. The server-side listener echoes each message, which lets a test prove that a message
 * from the client reached the server. A failed connect and a wrong URI scheme are checked through
 * the close code and the exception they produce.
 */
package com.evvirio.cbex.util.autobahn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebSocketConnectionTest {
    private MockWebServer server;
    /**
     * Written by record and read by await without locking. The first test's check that every
     * callback ran on the main looper thread is what keeps these lists on one thread.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds one entry for each recorded event, so the heartbeat test can check that every callback
     * was delivered on the main looper thread.
     */
    private final List<Thread> callbackThreads = new ArrayList<>();

    /**
     * Turns each callback into a short string. Close events carry the notification's name, such as
     * NORMAL or CANNOT_CONNECT, which await then looks for.
     */
    private final WebSocket.WebSocketConnectionObserver observer = new WebSocket.WebSocketConnectionObserver() {
        @Override
        public void onOpen() {
            record("open");
        }

        @Override
        public void onClose(WebSocketCloseNotification code, String reason) {
            record("close " + code);
        }

        @Override
        public void onTextMessage(String payload) {
            record("text " + payload);
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
            record("raw");
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
            record("binary");
        }
    };

    private void record(String event) {
        events.add(event);
        callbackThreads.add(Thread.currentThread());
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the event arrives or 5 s pass. */
    private void await(String event) throws InterruptedException {
        // Idling runs the callbacks already posted, and the short sleep gives the socket threads
        // time to post more. If the deadline passes, the assertion reports the events seen so far.
        long end = System.currentTimeMillis() + 5000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("expected " + event + " in " + events, events.contains(event));
    }

    @Test
    public void heartbeatIsAnsweredOverTheSocket() throws Exception {
        // The bidding server pings with "p" and expects "a" back.
        final List<String> received = new ArrayList<>();
        // The server sends "p" as soon as the socket opens and echoes every text back with a "got
        // " prefix. It answers a close frame with the same code, so the client sees a normal
        // close.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                webSocket.send("p");
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                synchronized (received) {
                    received.add(text);
                }
                webSocket.send("got " + text);
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        }));
        WebSocketConnection connection = new WebSocketConnection();
        // MockWebServer answers whatever path is asked for, so only the ws scheme, host and port
        // matter here.
        URI uri = new URI("ws://" + server.getHostName() + ":" + server.getPort() + "/websocket/bidInfoServer/1");

        connection.connect(uri, observer);
        await("open");
        assertTrue(connection.isConnected());
        await("text p");
        // Sending only after "text p" has arrived follows the ping-then-answer order. The echo
        // "got a" proves the reply reached the server, and received confirms that it arrived
        // unchanged.
        connection.sendTextMessage("a");
        await("text got a");
        synchronized (received) {
            assertEquals("a", received.get(0));
        }
        for (Thread thread : callbackThreads) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }

        // disconnect has to end in a close reported as NORMAL, after which isConnected is false.
        connection.disconnect();
        await("close NORMAL");
        assertFalse(connection.isConnected());
    }

    @Test
    public void unreachableServerReportsCannotConnect() throws Exception {
        // Reading the port and then shutting the server down leaves an address with nothing
        // listening. The connect attempt then fails and reaches the observer as CANNOT_CONNECT,
        // rather than being thrown from connect.
        int port = server.getPort();
        server.shutdown();
        new WebSocketConnection().connect(new URI("ws://" + server.getHostName() + ":" + port + "/ws"), observer);
        await("close CANNOT_CONNECT");
    }

    @Test(expected = WebSocketException.class)
    public void httpAddressIsRejected() throws Exception {
        new WebSocketConnection().connect(new URI("https://trade.example/ws"), observer);
    }
}
