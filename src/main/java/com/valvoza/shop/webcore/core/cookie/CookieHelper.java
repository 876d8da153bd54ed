package com.valvoza.shop.webcore.core.cookie;

import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.valvoza.shop.webcore.core.XEToken;

/**
 * Keeps the page's cookies in the web kernel's cookie store, so native requests (image upload,
 * download) can send the same cookies as the page.
 */
public class CookieHelper {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile CookieHelper instance;
    /**
     * The page whose cookies getCookie returns; set when a page is loaded.
     */
    private String url;

    private CookieHelper() {
    }

    public static CookieHelper getInstance() {
        if (instance == null) {
            synchronized (CookieHelper.class) {
                if (instance == null) {
                    instance = new CookieHelper();
                }
            }
        }
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the token as a cookie for the current page.
     */
    public void setToken(XEToken token) {
        // Without a page URL there is no place to set the cookie. A token with no key would write
        // a cookie with no name.
        if (TextUtils.isEmpty(url) || token == null || TextUtils.isEmpty(token.getTokenKey())) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, token.getTokenKey() + "=" + token.getTokenValue());
        // flush writes the store now instead of leaving it to the kernel.
        cookieManager.flush();
    }

    /**
     * @return the cookie header for the current page, "" when there is none
     */
    public String getCookie() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        // The kernel returns null when no cookie is set for the URL.
        return cookie == null ? "" : cookie;
    }
}
