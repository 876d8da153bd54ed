package com.evvirio.cbex.util;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters and headers carrying what login saved (SharePrefsUtil "sessionid",
 * "jpsessionid" and "token"), plus small shared helpers.
 */
public class GlobalUtil {
    /** Taps closer together than this count as a double click. */
    private static final long CLICK_INTERVAL = 1000;
    /** Host of the bus banner images, which come as paths such as "/LbFiles/tggw_app/12.jpg". */
    private static final String BUS_IMAGE_HOST = "https://web.example";
    /** Host of the project pictures that come without one. */
    private static final String DETAIL_IMAGE_HOST = "https://otc.bidcenter.example";

    /**
     * This is separate from ClickUtil's timer, so taps checked there and here do not block each
     * other.
     */
    private static long lastClickTime;

    /**
     * Parameters for the trading services: the session cookie and the token of the logged-in user.
     */
    public static RequestParams getParams(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("Request-By", "android");
        params.addHeader("Request-Token", getHeadersToken(context));
        // Sends "JSESSIONID=" with an empty value when no session is saved.
        params.addHeader("Cookie", getHeadersCookie(context));
        return params;
    }

    /**
     * Parameters for the bidding (jpxkc) services, which have their own session.
     */
    public static RequestParams getJpParams(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("Request-By", "android");
        params.addHeader("Request-Token", getHeadersToken(context));
        // Same token as getParams but with the bidding session id. The two sessions are kept
        // apart.
        params.addHeader("Cookie", "JSESSIONID=" + SharePrefsUtil.getInstance(context).getString("jpsessionid", ""));
        return params;
    }

    public static String getHeadersSession(Context context) {
        return SharePrefsUtil.getInstance(context).getString("sessionid", "");
    }

    public static String getHeadersCookie(Context context) {
        return "JSESSIONID=" + getHeadersSession(context);
    }

    public static String getHeadersToken(Context context) {
        return SharePrefsUtil.getInstance(context).getString("token", "");
    }

    /**
     * True for a tap that may proceed; false for a repeat within a second of the last one.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Exactly 1000 ms after the last accepted tap already passes. A rejected tap does not
        // restart the wait.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Home banner images: full addresses already.
     */
    public static ArrayList<String> getHomeimg(List<String> urls) {
        // A new list, so later changes to it do not touch the caller's list.
        return new ArrayList<String>(urls);
    }

    /**
     * Bus home banner images: paths on the image host.
     */
    public static ArrayList<String> getBusHomeimg(List<String> paths) {
        return withHost(paths, BUS_IMAGE_HOST);
    }

    /**
     * Project pictures; those given without a host are put on the project image host.
     */
    public static ArrayList<String> getDetailimg(List<String> urls) {
        return withHost(urls, DETAIL_IMAGE_HOST);
    }

    private static ArrayList<String> withHost(List<String> urls, String host) {
        ArrayList<String> list = new ArrayList<String>();
        for (String url : urls) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                list.add(url);
            } else {
                // A slash is added only when missing: "/LbFiles/a.jpg" and "LbFiles/a.jpg" both
                // become host + "/LbFiles/a.jpg".
                list.add(host + (url.startsWith("/") ? "" : "/") + url);
            }
        }
        return list;
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return ImageUtil.getImageAbsolutePath(context, uri);
    }
}
