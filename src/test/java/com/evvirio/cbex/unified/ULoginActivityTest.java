/*
 * Drives the login screen against an ExchangeServer. signIn() fills in a user name and password,
 * taps rl_check, waits a second and then taps the sign-in button. In the success test, /auth
 * answers with a ticket and /service/getSessionId answers with a session. It checks the auth
 * request's host and JSON body, that the ticket is forwarded as a header, and that the session id
 * and user name are stored in preferences and on the global user. In the refusal test, /auth
 * answers with code -1, and the test checks that the server's note is toasted, the screen stays
 * open and no session is stored.
 */
package com.evvirio.cbex.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class ULoginActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private ULoginActivity signIn() throws InterruptedException {
        ULoginActivity activity = Robolectric.buildActivity(ULoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ulogin_id)).setText("alice");
        ((EditText) activity.findViewById(R.id.upassword)).setText("secret");
        activity.findViewById(R.id.rl_check).performClick();
        Thread.sleep(1000); // ClickUtil ignores a tap that follows another tap of the app within a second
        activity.findViewById(R.id.usign_button).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndMovesOn() throws Exception {
        // The user's ext field is a JSON string inside the JSON reply, so its quotes are escaped
        // twice; TX is deliberately an empty string.
        server.answer("/auth", "{\"code\":0,\"acTicket\":\"T1\",\"user\":{\"ext\":\"{\\\"FID_JGBZ\\\":\\\"0\\\","
                + "\\\"USERNAME\\\":\\\"alice\\\",\\\"KHQC\\\":\\\"Alice\\\",\\\"FID_KHH\\\":\\\"K1\\\",\\\"USERID\\\":\\\"U1\\\","
                + "\\\"TX\\\":\\\"\\\",\\\"MOBILEPHONE\\\":\\\"13800000000\\\"}\"}}")
                .answer("/service/getSessionId", "{\"success\":true,\"object\":{\"sessionId\":\"S1\",\"forceModifyWszl\":\"false\"}}");
        ULoginActivity activity = signIn();

        // getSessionId is requested only after /auth has answered, so waiting for it means both
        // calls have happened.
        Wait.until(() -> server.last("/service/getSessionId") != null);
        ExchangeServer.Request auth = server.last("/auth");
        assertEquals("auth.exchange.example", auth.host);
        JSONObject body = new JSONObject(auth.body);
        assertEquals("app", body.getString("clientId"));
        // Only the "app:" prefix of the signature is checked, not the rest of its value.
        assertTrue(body.getString("signature").startsWith("app:"));
        // The acTicket from the /auth reply, T1, must come back as a header on the session
        // request.
        assertEquals("T1", server.last("/service/getSessionId").headers.get("acTicket"));

        Wait.until(activity::isFinishing);
        // The user name and session id are checked only after finishing, since they are stored as
        // part of moving on.
        assertEquals("S1", SharePrefsUtil.getInstance(activity).getString("sessionid", ""));
        assertEquals("S1", Global.getInstance().getUser().getSessionId());
        assertEquals("alice", SharePrefsUtil.getInstance(activity).getString("username", ""));
    }

    @Test
    public void refusedLoginShowsTheServersNoteAndStays() throws Exception {
        server.answer("/auth", "{\"code\":-1,\"note\":\"wrong password\"}");
        ULoginActivity activity = signIn();

        Wait.until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // getString returns the empty default when nothing was stored, so this shows the refused
        // login saved no session.
        assertEquals("", SharePrefsUtil.getInstance(activity).getString("sessionid", ""));
    }
}
