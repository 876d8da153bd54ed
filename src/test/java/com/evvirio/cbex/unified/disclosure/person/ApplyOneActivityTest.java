/*
 * Runs the intention-to-take application end to end, first as a person and then as a company,
 * against an ExchangeServer that is given a canned JSON answer for each service path before the
 * screens that call it are built. Each step drives the real screens: it types into fields, clicks,
 * answers dialogs, follows started activities with next(), and then reads back the form and
 * headers that ExchangeServer recorded for a path. The server and the "sessionid" preference are
 * set before each test and shared by every screen it opens.
 */
package com.evvirio.cbex.unified.disclosure.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.unified.disclosure.ApplySuccessActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyFiveActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyOneActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyTwoActivity;
import com.evvirio.cbex.util.SharePrefsUtil;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;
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
public class ApplyOneActivityTest {

    /**
     * Created anew for every test and closed after it, so answers and recorded requests never
     * carry over between tests.
     */
    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        // Stored before any screen is built, so every screen the test opens finds the same session
        // id "S1" in preferences.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("sessionid", "S1");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Waits until a fragment with this tag is attached, then casts it; a non-dialog fragment under
     * the tag would throw ClassCastException here.
     */
    private static DialogFragment shown(FragmentActivity screen, String name) throws InterruptedException {
        Wait.until(() -> screen.getSupportFragmentManager().findFragmentByTag(name) != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(name);
    }

    /**
     * Peeks first so that the wait does not consume the intent, then takes it with
     * getNextStartedActivity, which removes it; a later call therefore sees the next start. The
     * target is built from the started intent itself, so extras such as "keyid" reach the new
     * screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Answers "no agent" in the question that the first submit asks. */
    private static void noAgent(FragmentActivity screen) throws InterruptedException {
        // The "not" option has to be chosen before the confirm button is clicked; the dialog only
        // exists after a submit has passed the screen's own checks.
        DialogFragment agent = shown(screen, "ApplyDLRCodeDialog");
        agent.getDialog().findViewById(R.id.lin_not).performClick();
        agent.getDialog().findViewById(R.id.acode_btn).performClick();
    }

    /**
     * Wraps the payload as a JSON string, not a nested object, e.g. {"a":1} becomes
     * {"success":true,"object":"{\"a\":1}"}, which is the shape these screens read.
     */
    private static String ok(JSONObject object) throws Exception {
        return new JSONObject().put("success", true).put("object", object.toString()).toString();
    }

    /**
     * Builds a one-element array under "object", also string-encoded, holding the entry name
     * SFXYDQ with the given value; the person flow uses "0" and the company flow "1".
     */
    private static String dq(String value) throws Exception {
        return new JSONObject().put("success", true).put("object", new JSONArray()
                .put(new JSONObject().put("name", "SFXYDQ").put("value", value)).toString()).toString();
    }

    @Test
    public void aPersonAndACompanyApplyToTakeAProject() throws Exception {
        // The project detail both flows load; its XMMC value is the title the person screen shows
        // once loading is done.
        JSONObject detail = new JSONObject().put("XMBH", "GP-7").put("XMMC", "Steel lot").put("xlsum", "staple").put("ZRDJ", "1000");
        // The draft is shared by both flows: its QX value "110105" comes back as "sec", and its
        // JJLX value "A05007" as "jjlx", in the saved forms.
        JSONObject draft = new JSONObject().put("SSYXGMQ", "0").put("SFYLQLR", "0").put("SFYXLHSR", "0").put("SRDJ", "1000")
                .put("PROVINCE", "11").put("CITY", "1101").put("QX", "110105").put("PROVINCE_MC", "Beijing").put("CITY_MC", "Beijing")
                .put("QX_MC", "Chaoyang").put("ZCD", "1 Main St").put("BZXX", "").put("DXTZJSRXM", "Li Lei").put("DXTZJSRSJH", "13800000000")
                .put("SFLHSR", "0").put("dlhy", "0").put("HYJJRSFYZ", "0").put("HYJJR", "").put("hybh", "").put("SRFMC", "Acme Ltd")
                .put("BZ_MC", "人民币").put("ZCZBBZ", "RMB").put("JJLX_MC", "非国有企业").put("JJLX", "A05007").put("SFRGSH", "0");
        server.answer("/service/dzsw/yxsrsq/queryYxsrsq", ok(new JSONObject().put("detail", detail).put("data", draft)
                        .put("userInfo", new JSONObject().put("username", "alice").put("phone", "13800000000").put("zjlbmc", "ID")
                                .put("zjbh", "11010519491231002X"))))
                .answer("/service/dzsw/yxsrsq/saveYxsrsq", "{\"success\":true,\"msg\":\"Y1\"}")
                .answer("/service/dzsw/yxsrsq_qy/checkDq", dq("0"))
                .answer("/service/dzsw/yxsrsq_qy/updateStatus", "{\"success\":true}");

        // a person: the project's page opens the application with the project's id
        ApplyOneActivity person = Robolectric.buildActivity(ApplyOneActivity.class,
                new Intent().putExtra("keyid", "P9")).setup().get();
        TextView project = (TextView) person.findViewById(R.id.apply_xmmc);
        // The title appearing shows that the loaded draft has filled the form, so the edits below
        // are not written over by the load.
        Wait.until(() -> "Steel lot".contentEquals(project.getText()));
        ((EditText) person.findViewById(R.id.apply_dz)).setText("");
        person.findViewById(R.id.apply_button).performClick();
        // An empty address is rejected with a toast before the agent dialog is shown.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) person.findViewById(R.id.apply_dz)).setText("2 River Rd");
        ((EditText) person.findViewById(R.id.apply_je)).setText("1200");
        person.findViewById(R.id.apply_button).performClick();
        noAgent(person);
        ApplySuccessActivity done = next(person, ApplySuccessActivity.class);
        // The saved form joins three sources: "xmid" is the "keyid" extra P9, "address" and
        // "nsrje" are the typed values, and "sec" is the draft's QX.
        ExchangeServer.Request saved = server.last("/service/dzsw/yxsrsq/saveYxsrsq");
        assertEquals("P9", saved.form.get("xmid"));
        assertEquals("2 River Rd", saved.form.get("address"));
        assertEquals("1200", saved.form.get("nsrje"));
        assertEquals("110105", saved.form.get("sec"));
        assertEquals("P9", server.last("/service/dzsw/yxsrsq_qy/updateStatus").form.get("id"));
        assertEquals("意向受让申请提交成功！", ((TextView) done.findViewById(R.id.apply_text)).getText().toString());
        TextView payNote = (TextView) done.findViewById(R.id.apply_qy);
        // The payment note is set after the success screen is built, so the test waits for it
        // rather than reading it at once.
        Wait.until(() -> "保证金支付短信已发送至您的联系人手机号，请及时交纳保证金！".contentEquals(payNote.getText()));

        // a company: its details, then the agreement signed with a code
        server.answer("/service/dzsw/yxsrsq_qy/queryYxsrsq", ok(new JSONObject().put("detail", detail).put("data", draft)
                        .put("userInfo", new JSONObject().put("FID_KHQC", "Acme Ltd").put("MOBILEPHONE", "13800000000")
                                .put("FID_FRDB", "Han Mei").put("FID_ZCZB", "100").put("FID_YYQX", "2040").put("FID_JYFW", "Steel")
                                .put("FID_DZ", "1 Main St"))))
                .answer("/service/dzsw/yxsrsq_qy/saveYxsrsq", "{\"success\":true,\"msg\":\"Y2\"}")
                .answer("/service/dzsw/yxsrsq_qy/checkDq", dq("1"))
                .answer("/service/dzsw/yxsrsq_qy/queryCts", "{\"success\":true,\"object\":\"[{\\\"FIX_LXR\\\":\\\"L1\\\","
                        + "\\\"FID_MOBILE\\\":\\\"13900000000\\\"}]\"}")
                .answer("/service/dzsw/yxsrsq_qy/sendVcodeZxxy", "{\"success\":true,\"object\":\"{\\\"time\\\":\\\"60\\\",\\\"showPhone\\\":\\\"13900000000\\\"}\"}")
                .answer("/service/dzsw/yxsrsq_qy/checkVcodeZxxy", "{\"success\":true}")
                .answer("/service/dzsw/yxsrsq/subDq", "{\"success\":true}");
        CompanyApplyOneActivity company = Robolectric.buildActivity(CompanyApplyOneActivity.class,
                new Intent().putExtra("keyid", "C9")).setup().get();
        TextView name = (TextView) company.findViewById(R.id.apply_srmc);
        // FID_KHQC from userInfo fills the company name, and its arrival marks the form as loaded.
        Wait.until(() -> "Acme Ltd".contentEquals(name.getText()));
        ((EditText) company.findViewById(R.id.apply_dxjsr)).setText("");
        company.findViewById(R.id.apply_button).performClick();
        assertEquals("请输入短信接收人", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.apply_dxjsr)).setText("Wang Fang");
        company.findViewById(R.id.apply_button).performClick();
        noAgent(company);
        CompanyApplyTwoActivity details = next(company, CompanyApplyTwoActivity.class);
        // Read after next() returns, so the first company save is already recorded and holds the
        // typed receiver name.
        assertEquals("Wang Fang", server.last("/service/dzsw/yxsrsq_qy/saveYxsrsq").form.get("dxjsr"));
        TextView region = (TextView) details.findViewById(R.id.apply_ssq);
        // The region label begins with the draft's PROVINCE_MC, so a "Beijing" prefix means the
        // draft has been applied on the second screen.
        Wait.until(() -> region.getText().toString().startsWith("Beijing"));
        details.findViewById(R.id.apply_button).performClick();
        CompanyApplyFiveActivity sign = next(details, CompanyApplyFiveActivity.class);
        // The second screen saves again, so last() now returns that later request, which carries
        // the draft's economic type and district.
        ExchangeServer.Request companySaved = server.last("/service/dzsw/yxsrsq_qy/saveYxsrsq");
        assertEquals("A05007", companySaved.form.get("jjlx"));
        assertEquals("110105", companySaved.form.get("sec"));

        // The signing page's script calls into the object registered as "java"; the test calls
        // getButtonText by reflection with the code button's label, just as the page would.
        // setAccessible allows the call even if the interface class is not public.
        Object page = shadowOf((WebView) sign.findViewById(R.id.apply_webview)).getJavascriptInterface("java");
        Method button = page.getClass().getMethod("getButtonText", String.class);
        button.setAccessible(true);
        button.invoke(page, "获取验证码");
        ((EditText) shown(sign, "ConfirmCodeDialog").getDialog().findViewById(R.id.passwordview)).setText("333444");
        ApplySuccessActivity companyDone = next(sign, ApplySuccessActivity.class);
        // The code goes to the FID_MOBILE of the queryCts entry, and "lxrid" carries that entry's
        // FIX_LXR value, L1.
        assertEquals("13900000000", server.last("/service/dzsw/yxsrsq_qy/sendVcodeZxxy").form.get("mobile"));
        ExchangeServer.Request code = server.last("/service/dzsw/yxsrsq_qy/checkVcodeZxxy");
        assertEquals("333444", code.form.get("captcha"));
        assertEquals("L1", code.form.get("lxrid"));
        assertEquals("C9", server.last("/service/dzsw/yxsrsq/subDq").form.get("id"));
        // The success screen is told which flow ended through its "last" extra.
        assertEquals("company", companyDone.getIntent().getStringExtra("last"));
    }
}
