/*
 * Wraps okhttp's asynchronous WebSocket in the WebSocket interface. connect stores the observer
 * and starts a socket, and okhttp then calls the inner Listener on its own threads. Each callback
 * checks that its socket is still the one held in the socket field, then forwards the event by
 * posting to a Handler on the main looper. Both disconnect and closed clear socket and connected
 * before posting onClose, so isConnected is already false when the observer hears of it. A new
 * connect is accepted only after the field has been cleared.
 */
package com.evvirio.cbex.util.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * WebSocket client on okhttp. One connection at a time: events of a socket that was replaced or
 * disconnected are dropped, and all observer calls run on the main thread.
 */
public class WebSocketConnection implements WebSocket {
    /**
     * Shared by every connection. A read timeout of 0 turns the read timeout off, so the client
     * does not drop an open socket that stays silent.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null from connect until disconnect or a close. Listener callbacks compare against it to
     * drop events of earlier sockets.
     */
    private okhttp3.WebSocket socket;
    private WebSocketConnectionObserver observer;
    /**
     * Volatile because isConnected and the Listener read it without the lock.
     */
    private volatile boolean connected;

    @Override
    public synchronized void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException {
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        String scheme = uri.getScheme();
        if (!"ws".equalsIgnoreCase(scheme) && !"wss".equalsIgnoreCase(scheme)) {
            throw new WebSocketException("unsupported scheme: " + scheme);
        }
        Request request;
        try {
            request = new Request.Builder().url(uri.toString()).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid address: " + uri);
        }
        // Set before the socket starts so the first callback finds it. Callbacks go through the
        // synchronized isCurrent or closed, so they wait until this method has stored socket and
        // released the lock.
        this.observer = observer;
        socket = CLIENT.newWebSocket(request, new Listener());
    }

    @Override
    public synchronized void disconnect() {
        if (socket == null) {
            return;
        }
        socket.close(1000, null);
        // Clearing the field first makes this socket's later onClosed or onFailure stale, so no
        // second onClose follows.
        socket = null;
        // Only a connection that had opened reports NORMAL. Disconnecting while still connecting
        // reports nothing.
        if (connected) {
            connected = false;
            final WebSocketConnectionObserver o = observer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    o.onClose(WebSocketConnectionObserver.WebSocketCloseNotification.NORMAL, null);
                }
            });
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void sendTextMessage(String payload) {
        // Without a socket, the text is dropped without notice.
        if (socket != null) {
            socket.send(payload);
        }
    }

    private synchronized boolean isCurrent(okhttp3.WebSocket webSocket) {
        return webSocket == socket;
    }

    private synchronized void closed(okhttp3.WebSocket webSocket,
                                     final WebSocketConnectionObserver.WebSocketCloseNotification code,
                                     final String reason) {
        if (webSocket != socket) {
            return;
        }
        // State is cleared under the lock before onClose is posted, so the observer may call
        // connect again from inside onClose.
        socket = null;
        connected = false;
        final WebSocketConnectionObserver o = observer;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                o.onClose(code, reason);
            }
        });
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(final okhttp3.WebSocket webSocket, Response response) {
            if (!isCurrent(webSocket)) {
                return;
            }
            connected = true;
            final WebSocketConnectionObserver o = observer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    o.onOpen();
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, final String text) {
            if (!isCurrent(webSocket)) {
                return;
            }
            final WebSocketConnectionObserver o = observer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    o.onTextMessage(text);
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
            if (!isCurrent(webSocket)) {
                return;
            }
            final byte[] payload = bytes.toByteArray();
            final WebSocketConnectionObserver o = observer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    o.onBinaryMessage(payload);
                }
            });
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame with the same code, which lets okhttp finish the
            // close and then call onClosed.
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            // Code 1000 maps to NORMAL. Any other code, for example 1001, maps to SERVER_ERROR.
            closed(webSocket, code == 1000
                    ? WebSocketConnectionObserver.WebSocketCloseNotification.NORMAL
                    : WebSocketConnectionObserver.WebSocketCloseNotification.SERVER_ERROR, reason);
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            // connected tells whether onOpen ran. A failure after it is CONNECTION_LOST; a failure
            // before it, such as a refused connection or the 15 s connect timeout, is
            // CANNOT_CONNECT.
            closed(webSocket, connected
                    ? WebSocketConnectionObserver.WebSocketCloseNotification.CONNECTION_LOST
                    : WebSocketConnectionObserver.WebSocketCloseNotification.CANNOT_CONNECT, t.getMessage());
        }
    }
}
