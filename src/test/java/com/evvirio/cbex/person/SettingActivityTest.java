/*
 * Robolectric test of sign-out. It marks a user as signed in through SharePrefsUtil's islogin and
 * sessionid and through Global's user with khh K1, then opens the settings screen and taps sign
 * out. It checks that the logout request carries the session cookie, that the screen finishes, and
 * that the login flag, the stored session and the user are all reset.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.UtilSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Clears the user the test put in Global.
        Global.getInstance().setUser(null, null);
    }

    @Test
    public void signOutLeavesTheUserSignedOut() throws Exception {
        server.answer("/service/appLogout", "{\"success\":true}");
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("islogin", true);
        prefs.putString("sessionid", "S1");
        User user = new User();
        user.setKhh("K1");
        Global.getInstance().setUser(null, user);
        // PersonFragment opens the settings this way.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.sign_out_button).performClick();
        // The logout request is sent asynchronously, so the test waits until it is recorded.
        Wait.until(() -> server.last("/service/appLogout") != null);
        assertEquals("JSESSIONID=S1", server.last("/service/appLogout").headers.get("Cookie"));
        assertTrue(activity.isFinishing());
        assertFalse(UtilSystem.checkIsLogin(activity));
        assertEquals("", prefs.getString("sessionid", ""));
        // After sign-out, Global holds a user whose khh is -1 instead of K1.
        assertEquals("-1", Global.getInstance().getUser().getKhh());
    }
}
