/*
 * Checks that the company safety screen, asked to change the contact mobile while the contacts
 * list is empty, closes its dialogs and starts no other screen. signIn() stores remmenber_htyz as
 * "1" and sets a global user with session S1. stopServer() closes the ExchangeServer and clears
 * that user.
 */
package com.evvirio.cbex.unified.company;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UCompanySafeActivityTest {

    private static final String CONTACTS = "/service/tyrz/smrz_qy/getModContacts";

    private ExchangeServer server;

    @Before
    public void signIn() throws Exception {
        server = ExchangeServer.start();
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("remmenber_htyz", "1");
        User user = new User();
        user.setSessionId("S1");
        Global.getInstance().setUser(null, user);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        Global.getInstance().setUser(null, null);
    }

    @Test
    public void aCompanyWithNoContactToChangeStaysOnTheScreen() throws Exception {
        // object is a JSON string holding an empty array.
        server.answer(CONTACTS, "{\"success\":true,\"object\":\"[]\"}");
        UCompanySafeActivity activity = Robolectric.buildActivity(UCompanySafeActivity.class).setup().get();

        activity.findViewById(R.id.comsafe_mobile).performClick();
        // The test waits both for the request and for no dialog to be showing, so the reply has
        // been handled before the screen is checked for a start.
        Wait.until(() -> server.last(CONTACTS) != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // getNextStartedActivity gives null when nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
