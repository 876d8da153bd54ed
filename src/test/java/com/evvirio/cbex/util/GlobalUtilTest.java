/*
 * Checks that GlobalUtil builds its request parameters and headers from the session values kept in
 * SharePrefsUtil, and that its double-click guard turns down a second tap. Each test writes the
 * preferences first and reads them back through GlobalUtil afterwards, so the assertions only hold
 * if GlobalUtil reads the stored values at each call.
 */
package com.evvirio.cbex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class GlobalUtilTest {

    @Test
    public void paramsCarryWhatLoginSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // What the login screens store after a successful login.
        SharePrefsUtil.getInstance(context).putString("sessionid", "S123");
        SharePrefsUtil.getInstance(context).putString("jpsessionid", "J456");
        SharePrefsUtil.getInstance(context).putString("token", "T789");

        // The "sessionid" value becomes the Cookie header of the ordinary parameters and "token"
        // becomes Request-Token. The method and URL only serve to build a request whose headers
        // can be read.
        Request request = GlobalUtil.getParams(context).buildRequest("POST", "https://trade.example/x");
        assertEquals("JSESSIONID=S123", request.header("Cookie"));
        assertEquals("T789", request.header("Request-Token"));

        // The Jp parameters take their cookie from "jpsessionid" instead, while getHeadersSession
        // still returns the plain "sessionid" value.
        RequestParams jp = GlobalUtil.getJpParams(context);
        assertEquals("JSESSIONID=J456", jp.buildRequest("POST", "https://trade.example/x").header("Cookie"));
        assertEquals("S123", GlobalUtil.getHeadersSession(context));
    }

    @Test
    public void logoutClearsTheSessionCookie() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePrefsUtil.getInstance(context).putString("sessionid", "S123");
        // An empty session id keeps the cookie name with an empty value, "JSESSIONID=", rather
        // than giving null or dropping the header.
        SharePrefsUtil.getInstance(context).putString("sessionid", "");
        assertEquals("JSESSIONID=", GlobalUtil.getHeadersCookie(context));
    }

    @Test
    public void repeatedTapWithinASecondIsRejected() throws Exception {
        // Waiting just over a second puts the first call outside the window of any tap made
        // earlier in the run, so that call is accepted and the immediate second one is turned
        // down.
        Thread.sleep(1100);
        assertTrue(GlobalUtil.isDoubleClick());
        assertFalse(GlobalUtil.isDoubleClick());
    }
}
