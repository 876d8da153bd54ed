package com.evvirio.cbex.util.autobahn;

/**
 * A connection could not be started.
 */
public class WebSocketException extends Exception {

    /**
     * connect throws this for a second connect, a scheme other than ws or wss, or an address
     * okhttp cannot read.
     */
    public WebSocketException(String message) {
        super(message);
    }
}
