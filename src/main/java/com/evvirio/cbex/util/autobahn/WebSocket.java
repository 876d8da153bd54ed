package com.evvirio.cbex.util.autobahn;

import java.net.URI;

/**
 * A WebSocket client connection; events go to a WebSocketConnectionObserver on the main thread.
 */
public interface WebSocket {

    interface WebSocketConnectionObserver {

        enum WebSocketCloseNotification {
            /** Closed by this side (disconnect) or by the server with the normal close code. */
            NORMAL,
            /** The connection could not be opened. */
            CANNOT_CONNECT,
            /** An open connection broke. */
            CONNECTION_LOST,
            /** The server closed with an error code. */
            SERVER_ERROR
        }

        void onOpen();

        /**
         * In WebSocketConnection the reason is null when this side disconnects.
         */
        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    /**
     * In WebSocketConnection a server that cannot be reached is not thrown here. It arrives later
     * as onClose with CANNOT_CONNECT.
     */
    void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException;

    void disconnect();

    /**
     * In WebSocketConnection this is true only from open to close; a socket still opening reports
     * false.
     */
    boolean isConnected();

    void sendTextMessage(String payload);
}
