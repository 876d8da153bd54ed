/*
 * Takes the password-reset screen through its steps against a local server whose answers are set
 * per path before the activity starts. The first test covers the phone check, sending the code,
 * the code-length check, choosing an account and setting the new password; the second leaves the
 * screen during a request. Each step waits for a visible effect, such as a toast, a dialog, a new
 * view or the screen finishing, and only then inspects what the server recorded. The shared Global
 * user is cleared after each test.
 */
package com.evvirio.cbex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class LostPwdActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Clears the user on the Global singleton, which outlives the activity, so the next test
        // does not start with one.
        Global.getInstance().setUser(null, null);
    }

    @Test
    public void codeAccountAndNewPasswordResetIt() throws Exception {
        // The phone check answers success false, yet the flow is expected to go on and send the
        // code.
        server.answer("/service/tyrz/register/validateMobilePhone", "{\"success\":false,\"code\":\"-10002101\",\"msg\":\"registered\"}")
                .answer("/service/forgetpwd/app_sendVcode", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\","
                        + "\\\"showPhone\\\":\\\"138****0000\\\",\\\"sessionID\\\":\\\"S9\\\"}\"}")
                .answer("/service/forgetpwd/app_step1_new", "{\"success\":true,\"object\":\"[{\\\"USERNAME\\\":\\\"alice\\\"},"
                        + "{\\\"USERNAME\\\":\\\"acme\\\",\\\"KHQC\\\":\\\"Acme Ltd\\\"}]\"}")
                .answer("/service/forgetpwd/setUserInfo", "{\"success\":true}")
                .answer("/service/forgetpwd/app_step2", "{\"success\":true,\"msg\":\"password reset\"}");
        // Started with dltype gr, the value under which the phone check request is expected to
        // carry ORGFLAG 0.
        LostPwdActivity activity = Robolectric.buildActivity(LostPwdActivity.class,
                new Intent().putExtra("dltype", "gr")).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.phone_code).performClick();
        // The toast text includes showPhone from the send-code answer, which shows that reply was
        // parsed.
        Wait.until(() -> "已向138****0000发送验证码！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.last("/service/tyrz/register/validateMobilePhone").form.get("ORGFLAG"));
        assertEquals("13800000000", server.last("/service/forgetpwd/app_sendVcode").form.get("mobilePhone"));

        ((EditText) activity.findViewById(R.id.et_phonecode)).setText("123");
        activity.findViewById(R.id.btn_submit).performClick();
        // A 3-digit code is rejected on the spot: a toast appears and no app_step1_new request is
        // sent, as the null result of last shows.
        assertEquals("请输入完整验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/service/forgetpwd/app_step1_new"));

        ((EditText) activity.findViewById(R.id.et_phonecode)).setText("123456");
        activity.findViewById(R.id.btn_submit).performClick();
        // The account-choice dialog counts as shown once its list view exists.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.nun_money) != null);
        ExchangeServer.Request check = server.last("/service/forgetpwd/app_step1_new");
        // sessionID S9 from the send-code answer is sent back as the JSESSIONID cookie on later
        // requests, here and on app_step2.
        assertEquals("JSESSIONID=S9", check.headers.get("Cookie"));
        assertEquals("123456", check.form.get("vcode"));

        Dialog accounts = ShadowDialog.getLatestDialog();
        ListView list = (ListView) accounts.findViewById(R.id.nun_money);
        // Picks position 1 of the two accounts in the app_step1_new answer, the second USERNAME,
        // which setUserInfo is then expected to carry.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        long now = SystemClock.uptimeMillis();
        // The choice is confirmed by sending the button a raw ACTION_UP touch event at 0,0, with
        // equal down and event times.
        accounts.findViewById(R.id.btnSingle).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The password fields appearing marks the move to the new-password step.
        Wait.until(() -> activity.findViewById(R.id.et_pwd) != null);
        assertEquals("acme", server.last("/service/forgetpwd/setUserInfo").form.get("username"));

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_pwd2)).setText("abc123");
        activity.findViewById(R.id.btn_pwdsubmit).performClick();
        // After a successful reset the screen finishes, and the toast shows the msg from the
        // answer.
        Wait.until(activity::isFinishing);
        assertEquals("password reset", ShadowToast.getTextOfLatestToast());
        ExchangeServer.Request reset = server.last("/service/forgetpwd/app_step2");
        assertEquals("JSESSIONID=S9", reset.headers.get("Cookie"));
        // Both password fields carry the same transformed value, not the typed text.
        assertEquals("YWJjMTIz", reset.form.get("newPwd1"));
        assertEquals("YWJjMTIz", reset.form.get("newPwd2"));
    }

    /** The user leaves the new-password step while the reset is on its way; the reply then finds no screen. */
    @Test
    public void resetReplyAfterTheUserLeft() throws Exception {
        server.answer("/service/forgetpwd/app_step2", "{\"success\":true,\"msg\":\"password reset\"}");
        ActivityController<LostPwdActivity> screen = Robolectric.buildActivity(LostPwdActivity.class,
                new Intent().putExtra("dltype", "gr")).setup();
        LostPwdActivity activity = screen.get();
        // commitNow puts the new-password step in place at once, skipping the earlier steps and
        // their requests.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.steplayout, new LostPwdStepFragment(), "fragmentTest1").commitNow();

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_pwd2)).setText("abc123");
        activity.findViewById(R.id.btn_pwdsubmit).performClick();
        // Idling the main looper runs the click's work, so the progress dialog is showing before
        // the screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The screen runs through pause, stop and destroy while the reset request is still
        // pending; the wait then expects the dialog to be gone once the reply is handled.
        screen.pause().stop().destroy();
        Wait.until(() -> !progress.isShowing());
        // The request was still sent, carrying the password from the destroyed screen.
        assertEquals("YWJjMTIz", server.last("/service/forgetpwd/app_step2").form.get("newPwd1"));
    }
}
