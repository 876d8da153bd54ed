/*
 * Walks a signed-in, verified user through paying a project's margin from its detail screen, then
 * through setting an auto-bid, against a local ExchangeServer that answers each service path with
 * canned JSON. startServer writes the login state to shared preferences and puts a session user
 * into Global before the server starts, and stopServer clears that user and closes the server. The
 * single test opens ProjectDetaActivity, opens the margin dialog twice through openMarginDialog,
 * follows the launched intent into PayBZJActivity, and then builds AutoAddPriceActivity directly
 * from its own intent. The form fields each screen sent are read back from the server with
 * server.last.
 */
package com.evvirio.cbex.ui.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/** A signed-in, verified user pays a project's margin from its detail, and sets an auto-bid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PayBZJActivityTest {

    /**
     * The agreements endpoint; the test later reads its glxm, gltc and glxybm form fields to check
     * which project, package and agreement were sent.
     */
    private static final String AGREEMENTS = "/service/s/prj/subXyCheck";
    /**
     * The auto-bid endpoint; its recorded wtjg and id fields are checked after the confirmation.
     */
    private static final String AUTO_BID = "/service/s/prj/setZdcj";

    /**
     * Created fresh in startServer for every test and closed in stopServer.
     */
    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // These preference values set up the signed-in, verified state the class comment
        // describes, and they are written before any activity is built so that the screens see
        // them from the start.
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("islogin", true);
        prefs.putBoolean("remmenber_cert", true);
        prefs.putString("remmenber_audit", "1");
        User user = new User();
        // The session id S9 comes back at the end as the JSESSIONID cookie on the payment page.
        user.setSessionId("S9");
        Global.getInstance().setUser(null, user);
        // The detail answer has one margin package (BZJJE 500, TCID T6) and one agreement (code
        // X1), and these feed the ￥500.00 title and the agreement form fields checked below.
        server = ExchangeServer.start()
                .answer("/service/s/prj/appDetail", "{\"success\":true,\"object\":{\"detail\":{\"KEYID\":\"P6\",\"XMMC\":\"Jade vase\","
                        + "\"XMBH\":\"Z6\",\"CLASS\":\"0A\",\"style\":\"jpz\",\"QPJ\":\"1000\",\"ZXJG\":\"0\",\"BJZCS\":\"0\",\"JJFD\":100},"
                        + "\"bzjxy\":[{\"code\":\"X1\",\"name\":\"保证金协议\",\"url\":\"/xy/X1\"}],\"myFocusPrj\":{\"FOCUS\":0},"
                        + "\"user\":{\"isZgbjr\":false,\"isCybj\":false},\"flfa\":{\"b_fllx\":\"\"},\"enableFK\":false,"
                        + "\"bdwxx\":{\"F_XMTP_ARR\":\"[]\"},\"zcxx\":null,\"bzjInfo\":{\"isSubmitBzj\":false},\"kyzj\":\"0\","
                        + "\"bzjInfoPageResult\":{\"object\":[{\"BZJJE\":\"500\",\"TCMC\":\"Package A\",\"TCID\":\"T6\"}]},"
                        + "\"bzjabled\":{\"SFYXQY\":\"1\",\"SFKSJN\":\"1\"},\"tabList\":[]}}")
                .answer("/service/s/checkFx", "{\"success\":true}")
                .answer("/service/psncenter/aqzx/isCanSubmitBzj", "{\"success\":true,\"code\":\"99\"}")
                .answer("/service/psncenter/aqzx/appIndex", "{\"success\":true}")
                .answer(AGREEMENTS, "{\"success\":true}")
                .answer(AUTO_BID, "{\"success\":true}");
    }

    @After
    public void stopServer() throws Exception {
        // Global is a singleton, so the session user is cleared here; otherwise a later test in
        // the same process would start signed in.
        Global.getInstance().setUser(null, null);
        server.close();
    }

    /**
     * Sends a down event and then an up event at (1,1), both stamped at time 0, so that a view
     * which reacts through its touch handling gets the tap the way a finger would deliver it.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps 交纳保证金 (GlobalUtil.isDoubleClick ignores a tap within a second of the last) and waits for the agreements dialog. */
    private static Dialog openMarginDialog(ProjectDetaActivity detail) throws InterruptedException {
        // The earlier dialog is kept so that the wait can tell a newly opened dialog apart from
        // the one left over from the previous call.
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(1000);
        detail.findViewById(R.id.new_button).performClick();
        // The dialog must be new, showing, and already holding btn_two, so that the agreement
        // content has been inflated before the caller reads its views.
        Wait.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_two) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void marginPaymentThroughTheAgreementsAndAnAutoBid() throws Exception {
        // KEYID P6 matches the canned detail answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetaActivity.class).putExtra("KEYID", "P6");
        ProjectDetaActivity detail = Robolectric.buildActivity(ProjectDetaActivity.class, intent).setup().get();
        // The title only shows "Jade vase" once the detail response has been applied, so the
        // margin button is not tapped early.
        Wait.until(() -> "Jade vase".equals(((TextView) detail.findViewById(R.id.det_title)).getText().toString()));

        Dialog margin = openMarginDialog(detail);
        // BZJJE "500" from the package is shown with a currency sign and two decimals.
        assertEquals("￥500.00", ((TextView) margin.findViewById(R.id.tvTitle)).getText().toString());
        // The first pay tap leaves the agreement untouched, so it is refused with a toast.
        tap(margin.findViewById(R.id.btnSingle));
        assertEquals("请阅读并同意保证金协议", ShadowToast.getTextOfLatestToast());

        margin = openMarginDialog(detail);
        // In a fresh dialog, btn_two is tapped before pay, and this time the same pay tap starts
        // PayBZJActivity.
        tap(margin.findViewById(R.id.btn_two));
        tap(margin.findViewById(R.id.btnSingle));
        // peek leaves the intent in place for the wait; the get on the next line takes it.
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayBZJActivity.class.getName(), pay.getComponent().getClassName());
        ExchangeServer.Request agreements = server.last(AGREEMENTS);
        // glxm carries the project KEYID, gltc the package TCID and glxybm the agreement code, all
        // taken from the detail answer.
        assertEquals("P6", agreements.form.get("glxm"));
        assertEquals("T6", agreements.form.get("gltc"));
        assertEquals("X1", agreements.form.get("glxybm"));

        // The payment screen is built from the exact intent the detail screen started.
        PayBZJActivity payment = Robolectric.buildActivity(PayBZJActivity.class, pay).setup().get();
        WebView page = (WebView) payment.findViewById(R.id.pay_bzj);
        Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("交纳保证金", ((TextView) payment.findViewById(R.id.title_tv)).getText().toString());
        // Only the prefix is compared, because the rmd value that follows can differ from run to
        // run.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney?id=P6&rmd="));
        // The page request carries the session id set in startServer as a cookie header.
        assertEquals("JSESSIONID=S9", shadowOf(page).getLastAdditionalHttpHeaders().get("Cookie"));

        // The auto-bid screen gets its inputs straight from extras: increment jjfd 100.0, start
        // price qpj 1000 and current zdwtj 1300.
        Intent auto = new Intent(RuntimeEnvironment.getApplication(), AutoAddPriceActivity.class).putExtra("wtje", "1300.0")
                .putExtra("keyid", "P6").putExtra("jjfd", 100.0).putExtra("zdwtj", "1300").putExtra("qpj", "1000");
        AutoAddPriceActivity autoBid = Robolectric.buildActivity(AutoAddPriceActivity.class, auto).setup().get();
        EditText price = (EditText) autoBid.findViewById(R.id.edt_price);
        // 1350.50 is not on the 100 increment, so the toast is shown and nothing is sent; 1500.00
        // is on it, counted either from 1000 or from 1300.
        price.setText("1350.50");
        autoBid.findViewById(R.id.btn_submit_price).performClick();
        assertEquals("输入的价格需要按加价幅度来添加", ShadowToast.getTextOfLatestToast());
        price.setText("1500.00");
        autoBid.findViewById(R.id.btn_submit_price).performClick();
        Wait.until(() -> autoBid.getSupportFragmentManager().findFragmentByTag("addPriceDialog") != null);
        DialogFragment confirm = (DialogFragment) autoBid.getSupportFragmentManager().findFragmentByTag("addPriceDialog");
        // The dialog fragment's view only exists after the fragment transaction has run, so the
        // button is looked up once the view is there.
        Wait.until(() -> confirm.getView() != null);
        confirm.getView().findViewById(R.id.btnSingle).performClick();
        // Finishing marks a successful submission, after which the toast and the recorded form can
        // be checked.
        Wait.until(autoBid::isFinishing);
        assertEquals("设置自动报价成功！", ShadowToast.getTextOfLatestToast());
        // wtjg keeps the price exactly as typed, two decimals included.
        assertEquals("1500.00", server.last(AUTO_BID).form.get("wtjg"));
        assertEquals("P6", server.last(AUTO_BID).form.get("id"));
    }
}
