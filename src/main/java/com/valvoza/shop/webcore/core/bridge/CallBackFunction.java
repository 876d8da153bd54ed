package com.valvoza.shop.webcore.core.bridge;

/**
 * Receives one reply for a bridge call.
 */
public interface CallBackFunction {
    /**
     * The data arrives as text; a JSON object comes as its JSON string.
     */
    void onCallBack(String data);
}
