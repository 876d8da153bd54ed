/*
 * Runs three account-safety screens in turn against a signed-in user: changing the phone number,
 * resetting the trade password, and changing the login password. The signed-in user is set up in
 * Global and in preferences with session "S1", and each flow checks the fields and the JSESSIONID
 * cookie that ExchangeServer recorded. Each screen is first tried with input it rejects, then with
 * valid input, and the test waits for the screen to finish before reading the recorded request.
 */
package com.evvirio.cbex.unified.usafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.authencae.AlterLoginActivity;
import com.evvirio.cbex.person.authencae.LostTranActivity;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UAlterPhoneActivityTest {

    /**
     * A fresh server for each test, closed in stopServer.
     */
    private ExchangeServer server;

    @Before
    public void signIn() throws Exception {
        // The user's session id and old mobile are what the later checks expect in the Cookie
        // header and in the "oldphone" field.
        server = ExchangeServer.start();
        User user = new User();
        user.setSessionId("S1");
        user.setFID_MOBILE("13800000000");
        Global.getInstance().setUser(null, user);
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("sessionid", "S1");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Clearing the global user stops a signed-in state leaking into tests that run later.
        Global.getInstance().setUser(null, null);
    }

    /**
     * Replaces the whole text of the given field.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void changeThePhoneAndTheLoginPasswordAndResetTheTradePassword() throws Exception {
        server.answer("/service/tyrz/register/validateMobilePhone", "{\"success\":true}")
                .answer("/service/tyrz/bindphone/sendVcode", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\"}\"}")
                .answer("/service/tyrz/bindphone/submit", "{\"success\":true}")
                .answer("/service/forgetTranPwd/sendVcode", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\",\\\"showPhone\\\":\\\"138****0000\\\"}\"}")
                .answer("/service/forgetTranPwd/resetJyPWD", "{\"success\":true}")
                .answer("/service/psncenter/pwdManage/modifyLoginPwd/appSendVcode", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\",\\\"showPhone\\\":\\\"138****0000\\\"}\"}")
                .answer("/service/psncenter/pwdManage/modifyLoginPwd/appModify", "{\"success\":true}");

        UAlterPhoneActivity phone = Robolectric.buildActivity(UAlterPhoneActivity.class).setup().get();
        type(phone, R.id.uet_phone, "13800000000");
        type(phone, R.id.uet_newphone, "13800000000");
        phone.findViewById(R.id.ubtn_submit).performClick();
        // Entering the new number equal to the old one is rejected by a toast at once.
        assertEquals("原手机号与新手机号相同，请重新输入手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.uet_newphone, "13900000000");
        phone.findViewById(R.id.ubtn_submit).performClick();
        Wait.until(() -> phone.getSupportFragmentManager().findFragmentByTag("UAuthenticationCodeDialog") != null);
        // The code dialog opens only after the new number has been sent for validation.
        assertEquals("13900000000", server.last("/service/tyrz/register/validateMobilePhone").form.get("mobilePhone"));
        DialogFragment code = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("UAuthenticationCodeDialog");
        // The dialog masks the old number, keeping its first three and last four digits:
        // 13800000000 becomes 138****0000.
        assertEquals("手机号：138****0000", ((TextView) code.getDialog().findViewById(R.id.uphone)).getText().toString());
        ((EditText) code.getDialog().findViewById(R.id.passwordview)).setText("135790");
        Wait.until(phone::isFinishing);
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        ExchangeServer.Request bind = server.last("/service/tyrz/bindphone/submit");
        assertEquals("13800000000", bind.form.get("oldphone"));
        assertEquals("13900000000", bind.form.get("newphone"));
        assertEquals("135790", bind.form.get("captcha"));
        assertEquals("JSESSIONID=S1", bind.headers.get("Cookie"));

        LostTranActivity trade = Robolectric.buildActivity(LostTranActivity.class).setup().get();
        trade.findViewById(R.id.btn_transcode).performClick();
        // The masked number in the toast comes from the showPhone value of the send-code answer.
        Wait.until(() -> "已向138****0000发送验证码！".equals(ShadowToast.getTextOfLatestToast()));
        type(trade, R.id.et_deal, "864213");
        type(trade, R.id.et_deal2, "864214");
        trade.findViewById(R.id.btn_transsubmit).performClick();
        // Mismatched entries are rejected with a toast, before any reset request is sent.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(trade, R.id.et_deal2, "864213");
        type(trade, R.id.et_dealcode, "112233");
        trade.findViewById(R.id.btn_transsubmit).performClick();
        Wait.until(trade::isFinishing);
        assertEquals("交易密码重置成功！", ShadowToast.getTextOfLatestToast());
        ExchangeServer.Request reset = server.last("/service/forgetTranPwd/resetJyPWD");
        // The expected value is a fixed string, not the digits that were typed.
        assertEquals("ODY0MjEz", reset.form.get("password"));
        assertEquals("112233", reset.form.get("yzm"));
        assertEquals("JSESSIONID=S1", reset.headers.get("Cookie"));

        AlterLoginActivity login = Robolectric.buildActivity(AlterLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_pwdcode).performClick();
        // The code request is sent after the click returns, so the test waits for it before
        // reading its header.
        Wait.until(() -> server.last("/service/psncenter/pwdManage/modifyLoginPwd/appSendVcode") != null);
        assertEquals("JSESSIONID=S1", server.last("/service/psncenter/pwdManage/modifyLoginPwd/appSendVcode").headers.get("Cookie"));
        type(login, R.id.et_oldpwd, "abc123");
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_pwdsubmit).performClick();
        assertEquals("新密码不能和旧密码相同", ShadowToast.getTextOfLatestToast());
        // An old password equal to the new one is stopped on the screen, so last() finds no modify
        // request at all.
        assertNull(server.last("/service/psncenter/pwdManage/modifyLoginPwd/appModify"));
        type(login, R.id.et_pwd, "xyz789");
        type(login, R.id.et_pwd2, "xyz789");
        type(login, R.id.et_pwdcode, "445566");
        login.findViewById(R.id.btn_pwdsubmit).performClick();
        Wait.until(login::isFinishing);
        assertEquals("登录密码修改成功,请重新登录！", ShadowToast.getTextOfLatestToast());
        ExchangeServer.Request modify = server.last("/service/psncenter/pwdManage/modifyLoginPwd/appModify");
        // As with the trade password, both password fields are expected as fixed strings rather
        // than the typed text.
        assertEquals("YWJjMTIz", modify.form.get("oldPwd"));
        assertEquals("eHl6Nzg5", modify.form.get("newPwd1"));
        assertEquals("445566", modify.form.get("captcha"));
        assertEquals(ULoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After the change, the screen sends the user to the login screen and clears the global
        // user's session id.
        assertNull(Global.getInstance().getUser().getSessionId());
    }
}
