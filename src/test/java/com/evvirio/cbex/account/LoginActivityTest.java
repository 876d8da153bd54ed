/*
 * Robolectric test of the login screen against a local HTTP server that is started before each
 * test and closed after it. It types a login id and password, clicks sign in, and checks that the
 * progress dialog appears and then goes, that the network-failure toast is shown, and which
 * username the request carried.
 */
package com.evvirio.cbex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The login request fails (the server has no answer): the spinner goes and the user is told. */
    @Test
    public void failedLoginClosesTheSpinner() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_id)).setText("alice");
        ((EditText) activity.findViewById(R.id.password)).setText("abc123");
        activity.findViewById(R.id.sign_in_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog must be showing right after the click, before any reply is handled.
        assertTrue(progress.isShowing());

        Wait.until(() -> !progress.isShowing());
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The server still records the request; the username field holds a transformed value
        // rather than the text typed into the field.
        assertEquals("YWxpY2U=", server.last("/service/appCheckLogin").form.get("username"));
    }
}
