/*
 * Tests the registration screen against an ExchangeServer. agreements() wraps a list of agreement
 * objects in the server's reply shape, and tagText() reads a tag's label. The first test gives the
 * grXy and jgXy paths their own agreement lists. It checks that the tags change when the second
 * tab is selected and that tapping a tag opens the agreement screen with its code. The second test
 * fills in the form and waits for the code dialog. It checks that each code entry is sent with the
 * cookie of the newest code request, including after a resend that brings a new session.
 */
package com.evvirio.cbex.unified;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class URegisterActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        Global.getInstance().setUser(null, null);
    }

    /**
     * The list sits inside object, which is itself a JSON string, so its quotes are escaped once
     * more. For example, {"NAME":"A"} becomes {\"NAME\":\"A\"} inside the quoted object.
     */
    private static String agreements(String list) {
        return "{\"success\":true,\"object\":\"{\\\"fwxyList\\\":[" + list.replace("\"", "\\\"") + "]}\"}";
    }

    private static String tagText(TagFlowLayout tags, int i) {
        // Assumes each child of the flow layout is a TextView; a child of another kind would throw
        // ClassCastException here.
        return ((TextView) tags.getChildAt(i)).getText().toString();
    }

    @Test
    public void eachTabShowsItsOwnAgreementTags() throws Exception {
        server.answer("/service/s/register/grXy", agreements("{\"NAME\":\"Personal terms\",\"CODE\":\"P1\"},"
                + "{\"NAME\":\"Privacy terms\",\"CODE\":\"P2\"}"))
                .answer("/service/s/register/jgXy", agreements("{\"NAME\":\"Company terms\",\"CODE\":\"C1\"}"));
        URegisterActivity activity = Robolectric.buildActivity(URegisterActivity.class).setup().get();
        TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.flowlayout);

        // The grXy list, with two entries, is the one shown as soon as the screen starts.
        Wait.until(() -> tags.getChildCount() == 2);
        assertEquals("Personal terms", tagText(tags, 0));
        assertEquals("Privacy terms", tagText(tags, 1));

        ((TabLayout) activity.findViewById(R.id.tab_register)).getTabAt(1).select();
        Wait.until(() -> tags.getChildCount() == 1);
        assertEquals("Company terms", tagText(tags, 0));

        tags.getChildAt(0).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementSnsyActivity.class.getName(), agreement.getComponent().getClassName());
        // The tag's CODE, C1, is handed on under the "last" extra.
        assertEquals("C1", agreement.getStringExtra("last"));
    }

    @Test
    public void theCodeIsSubmittedWithTheSessionOfTheLatestCodeRequest() throws Exception {
        String sent = "/service/tyrz/register/appSendVcode";
        String register = "/service/tyrz/register/appPersonal";
        // Both validations succeed so that the flow reaches code sending. The register call fails
        // so that the dialog stays open for another entry.
        server.answer("/service/tyrz/register/validateUsername", "{\"success\":true}")
                .answer("/service/tyrz/register/validateMobilePhone", "{\"success\":true}")
                .answer(sent, "{\"success\":true,\"object\":\"{\\\"sessionId\\\":\\\"V1\\\",\\\"time\\\":\\\"60\\\"}\"}")
                .answer(register, "{\"success\":false,\"msg\":\"验证码错误\"}");
        URegisterActivity activity = Robolectric.buildActivity(URegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ureg_name)).setText("alice1");
        ((EditText) activity.findViewById(R.id.ureg_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.ureg_again)).setText("abc123");
        ((EditText) activity.findViewById(R.id.ureg_phone)).setText("13800000000");
        activity.findViewById(R.id.rl_check).performClick();
        activity.findViewById(R.id.usign_button).performClick();
        // The dialog is added through the fragment manager once the send-code call has answered,
        // so the test waits for its tag.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("URegisterCodeDialog") != null);
        DialogFragment code = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("URegisterCodeDialog");

        // The code sent on the way in is checked in the session of that request.
        ((EditText) code.getDialog().findViewById(R.id.passwordview)).setText("111111");
        // No button is tapped: typing the six digits alone leads to the register call, and the
        // failing reply's msg is toasted.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("JSESSIONID=V1", server.last(register).headers.get("Cookie"));

        // A new code asked for in the dialog comes with its own session, which the next entry uses.
        server.answer(sent, "{\"success\":true,\"object\":\"{\\\"sessionId\\\":\\\"V2\\\",\\\"time\\\":\\\"45\\\"}\"}");
        TextView resend = (TextView) code.getDialog().findViewById(R.id.ucode_btn);
        resend.performClick();
        // The countdown text starting with 45 shows that the second send-code reply, carrying
        // session V2, has been handled before the next entry.
        Wait.until(() -> resend.getText().toString().startsWith("45"));
        ((EditText) code.getDialog().findViewById(R.id.passwordview)).setText("222222");
        // last() returns the newest request, so seeing 222222 there proves that a second register
        // call was made.
        Wait.until(() -> "222222".equals(server.last(register).form.get("phoneCaptcha")));
        assertEquals("JSESSIONID=V2", server.last(register).headers.get("Cookie"));
    }
}
