package com.evvirio.cbex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.unified.personal.UPersonSafeActivity;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private ExchangeServer server;
    /** Closed after the test, so that its tabs leave EventBus, which outlives the test. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        server.close();
        // Global holds the signed-in user outside any screen; setting it back to null keeps this
        // sign-in from carrying into the next test.
        Global.getInstance().setUser(null, null);
    }

    /** The screen of this class that the activity starts, past the others it starts on its own. */
    private static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        // A one-slot array, because the lambda passed to Wait.until cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            // Each round drains the queue of started intents. Intents without a component, or for
            // another class, are dropped, so a permission request queued before the wanted screen
            // is skipped. Wait.until repeats the round until the wanted intent appears or 10 s
            // pass.
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static DialogFragment shown(FragmentActivity activity, String name) {
        // Dialogs are found by their fragment tag; null means the dialog has not been added yet,
        // which the Wait.until calls below rely on.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(name);
    }

    @Test
    public void closingTheAccountAndSigningOutFromMyTab() throws Exception {
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("islogin", true); // signed in before: the main screen signs in again at start
        prefs.putString("mainlogin", "{\"clientId\":\"app\"}");
        // The /auth answer's user.ext is itself a JSON string. Its USERNAME "alice" is what the Me
        // tab shows, and its USERID "U1" is what later requests send as userid. getLogOut answers
        // success false, and the test expects the logout screen to open all the same.
        server.answer("/auth", "{\"code\":0,\"acTicket\":\"T1\",\"user\":{\"ext\":\"{\\\"FID_JGBZ\\\":\\\"0\\\","
                + "\\\"USERNAME\\\":\\\"alice\\\",\\\"KHQC\\\":\\\"Alice\\\",\\\"FID_KHH\\\":\\\"K1\\\",\\\"USERID\\\":\\\"U1\\\","
                + "\\\"TX\\\":\\\"\\\",\\\"MOBILEPHONE\\\":\\\"13800000000\\\"}\"}}")
                .answer("/service/getSessionId", "{\"success\":true,\"object\":{\"sessionId\":\"S1\",\"forceModifyWszl\":\"false\"}}")
                .answer("/service/psncenter/aqzx/appIndex", new JSONObject().put("success", true).put("object", new JSONObject()
                .put("FID_QRRZFS", "0").put("FID_ZT", "0").put("isSetCert", true).put("isSetEmail", false).put("zjbh", "")
                .put("email", "").put("name", "Alice").put("mobilePhone", "13800000000").put("mainCtsPhone", "13800000000")
                .put("mc", "").put("zjlbmc", "").put("FID_ZJQSRQ", "").put("FID_ZJJZRQ", "").toString()).toString())
                .answer("/service/psncenter/aqzx/getLogOut", "{\"success\":false,\"msg\":\"has assets\"}")
                .answer("/service/sendVcode", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\"}\"}")
                .answer("/service/checkVcode", "{\"success\":true}")
                .answer("/service/psncenter/aqzx/subLogOut", "{\"success\":true}")
                .answer("/service/appLogout", "{\"success\":true}");
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The sign-in at start is complete once S1, the session id from /service/getSessionId, is
        // on the global user.
        Wait.until(() -> "S1".equals(Global.getInstance().getUser().getSessionId()));
        main.findViewById(R.id.person_layout).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
        // Tapping the Me tab moves the pager to page 3; the sign-out button can be found only once
        // that tab's view is built.
        Wait.until(() -> pager.getCurrentItem() == 3 && main.findViewById(R.id.sign_out_button) != null);
        TextView name = (TextView) main.findViewById(R.id.user_id);
        // The name field is filled asynchronously from the sign-in answer's USERNAME, so it is
        // polled.
        Wait.until(() -> "alice".contentEquals(name.getText()));

        main.findViewById(R.id.authentication).performClick();
        UPersonSafeActivity safe = Robolectric.buildActivity(UPersonSafeActivity.class,
                started(main, UPersonSafeActivity.class)).setup().get();
        safe.findViewById(R.id.logout_button).performClick();
        Intent toLogout = started(safe, LogoutActivity.class);
        // The safety screen sends the user id from sign-in to getLogOut before it starts the
        // logout screen.
        assertEquals("U1", server.last("/service/psncenter/aqzx/getLogOut").form.get("userid"));
        assertEquals("gr", toLogout.getStringExtra("type"));

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, toLogout).setup().get();
        logout.findViewById(R.id.logout_button).performClick();
        Wait.until(() -> shown(logout, "ULogoutCodeDialog") != null);
        // The code request carries the session from sign-in as the JSESSIONID cookie.
        assertEquals("JSESSIONID=S1", server.last("/service/sendVcode").headers.get("Cookie"));
        ((EditText) shown(logout, "ULogoutCodeDialog").getDialog().findViewById(R.id.passwordview)).setText("246810");
        // Entering the code is enough: no button is tapped before the tip dialog is awaited. The
        // text change alone leads to the checkVcode and subLogOut requests checked next.
        Wait.until(() -> shown(logout, "LogoutTipDialog") != null);
        assertEquals("246810", server.last("/service/checkVcode").form.get("phoneCaptcha"));
        assertEquals("U1", server.last("/service/psncenter/aqzx/subLogOut").form.get("userid"));
        TextView tip = (TextView) shown(logout, "LogoutTipDialog").getDialog().findViewById(R.id.wrong_msg);
        assertEquals("您的注销账号申请已提交，将转人工进行处理", tip.getText().toString());
        shown(logout, "LogoutTipDialog").getDialog().findViewById(R.id.msg_btn).performClick();
        // The tip's button closes the logout screen.
        assertTrue(logout.isFinishing());

        main.findViewById(R.id.sign_out_button).performClick();
        // Signing out returns the pager to the home page, 0.
        Wait.until(() -> pager.getCurrentItem() == 0);
        assertNotNull(server.last("/service/appLogout"));
        assertEquals("JSESSIONID=S1", server.last("/service/appLogout").headers.get("Cookie"));
        // The defaults passed here, true and "-", differ from the expected values, so these checks
        // pass only if sign-out actually wrote them.
        assertFalse(prefs.getBoolean("islogin", true));
        assertEquals("", prefs.getString("sessionid", "-"));
        assertEquals("-1", Global.getInstance().getUser().getKhh());
    }
}
