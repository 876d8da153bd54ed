package com.evvirio.cbex.util;

/**
 * Base64 on byte arrays without line breaks; the app sends the account and passwords this way.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line feed every 76 characters.
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
