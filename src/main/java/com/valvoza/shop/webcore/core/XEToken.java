package com.valvoza.shop.webcore.core;

/**
 * A login token for the shop pages: the cookie name and value that ValvoZaWeb.sync writes for the
 * loaded page.
 */
public class XEToken {
    private String tokenKey;
    private String tokenValue;

    /**
     * Either part may be null; CookieHelper.setToken writes nothing when the key is empty.
     */
    public XEToken(String tokenKey, String tokenValue) {
        this.tokenKey = tokenKey;
        this.tokenValue = tokenValue;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getTokenValue() {
        return tokenValue;
    }
}
