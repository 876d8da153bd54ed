/*
 * Every test runs against replies registered in startServer. These cover the trades, orders,
 * margin list, overdue check, refund apply and refund submit paths, plus a wallet page of six
 * rows. The first test walks one chain: a trade row opens a project detail, the order list shows
 * one formatted order, and the margin row's apply opens RefundActivity, which checks for a code
 * before it submits. The others cover the orders list going back to page one on resume, the ended
 * tab chosen by an intent extra, and wallet paging on scroll.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.person.assets.RefundActivity;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ExchangeServer;

/** My trades, my orders and my assets, opened as the 我的 tab opens them, and a margin refund from the assets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyAssetsActivityTest {

    /**
     * Refund submission path, answered with an empty object.
     */
    private static final String SUBMIT = "/service/pay/qyt/app_submitApplyOutMoney";
    /**
     * Wallet list path, answered with the six rows built below.
     */
    private static final String WALLET = "/service/psncenter/wdzc/app_bzjqb";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start()
                .answer("/service/psncenter/wdjy/app_cyz", "{\"success\":true,\"object\":[{\"FID_CPMC\":\"Lot 5\","
                        + "\"FID_CPDM\":\"P5\",\"FID_BH\":\"B5\",\"FID_ZT\":\"1\",\"FID_CSZ\":\"1\",\"FID_CLASS\":\"0A\"}]}")
                .answer("/service/psncenter/wddd/app_wddd", "{\"success\":true,\"object\":{\"orderList\":[{\"FID_ORDERS\":\"D1001\","
                        + "\"FID_CLASS\":\"0A\",\"FID_ZT\":\"2\",\"FID_ZT_ZH\":\"已完成\",\"FID_FSJE\":\"1200.5\",\"myXQList\":[]}]}}")
                .answer("/service/psncenter/wdzc/app_wdbzj", "{\"success\":true,\"object\":{\"wdbzjPageResult\":{\"total\":\"1\","
                        + "\"object\":[{\"TCMC\":\"Margin of lot 5\",\"enableTK\":\"true\",\"TCID\":\"T5\",\"XMID\":\"\","
                        + "\"ZFLX\":\"网银\",\"FID_LSH_ZR\":\"L5\",\"BZJ_YXF\":\"500\",\"BZJSQBZ\":\"1\"}]}}}")
                .answer("/service/pay/outMoney/isOverdueBySqh", "{\"success\":true,\"object\":{\"isOverdue\":false}}")
                .answer("/service/pay/qyt/app_applyOutMoney", "{\"success\":true,\"object\":{\"orderId\":\"O5\",\"zzje\":\"500\"}}")
                .answer(SUBMIT, "{\"success\":true,\"object\":{}}");
        StringBuilder wallets = new StringBuilder();
        for (int i = 1; i <= 6; i++) { // a whole page of 6: there may be more
            wallets.append(i > 1 ? "," : "").append("{\"FID_CPMC\":\"Wallet ").append(i).append("\",\"FID_CPDM\":\"W")
                    .append(i).append("\",\"FID_CJRQ\":\"20261201\",\"FID_CJSJ\":\"10:00:00\",\"FID_KYZJ\":\"100\","
                    + "\"FID_FSJE\":\"100\",\"FID_SF\":\"1\"}");
        }
        // The same six rows answer every wallet request, so after page 2 the list holds twelve.
        server.answer(WALLET, "{\"success\":true,\"object\":[" + wallets + "]}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void tradesOrdersAndAMarginRefund() throws Exception {
        MyTradeActivity trades = Robolectric.buildActivity(MyTradeActivity.class).setup().get();
        // The row view exists only once the trades reply is shown, so its presence is what the
        // test waits for.
        Wait.until(() -> trades.findViewById(R.id.last_title) != null);
        assertEquals("Lot 5", ((TextView) trades.findViewById(R.id.last_title)).getText().toString());
        trades.findViewById(R.id.last_detail).performClick();
        // The detail click starts ProjectDetaActivity with the row's FID_CPDM, P5, as KEYID.
        Intent detail = shadowOf(trades).getNextStartedActivity();
        assertEquals(ProjectDetaActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P5", detail.getStringExtra("KEYID"));

        MyOrderActivity.start(trades, ""); // as PersonFragment starts it
        // start only records the intent on trades, so the screen is then built from that intent by
        // hand.
        Intent orderIntent = shadowOf(trades).getNextStartedActivity();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, orderIntent).setup().get();
        Wait.until(() -> orders.findViewById(R.id.order_ddbh) != null);
        assertEquals("D1001", ((TextView) orders.findViewById(R.id.order_ddbh)).getText().toString());
        // FID_FSJE 1200.5 is shown with a yuan sign, a thousands separator and two decimals:
        // ￥1,200.50.
        assertEquals("￥1,200.50", ((TextView) orders.findViewById(R.id.order_yfje)).getText().toString());
        assertEquals("1", server.last("/service/psncenter/wddd/app_wddd").form.get("pageNo"));

        MyAssetsActivity assets = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        Wait.until(() -> assets.findViewById(R.id.sure_title) != null);
        assertEquals("Margin of lot 5", ((TextView) assets.findViewById(R.id.sure_title)).getText().toString());
        assets.findViewById(R.id.sure_apply).performClick();
        // Waits until a started activity is recorded, because the refund screen starts only after
        // the overdue-check reply.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent refundIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refundIntent.getComponent().getClassName());
        // The overdue check is sent with the row's FID_LSH_ZR, L5, as saveMoneySqh.
        assertEquals("L5", server.last("/service/pay/outMoney/isOverdueBySqh").form.get("saveMoneySqh"));

        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, refundIntent).setup().get();
        TextView amount = (TextView) refund.findViewById(R.id.tkje);
        // zzje 500 from the apply reply is shown as ￥500.00.
        Wait.until(() -> "￥500.00".equals(amount.getText().toString()));
        // The apply request carries the row's TCID, T5, as id.
        assertEquals("T5", server.last("/service/pay/qyt/app_applyOutMoney").form.get("id"));
        refund.findViewById(R.id.btn_tk).performClick();
        // With no code entered, the submit is refused with this toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) refund.findViewById(R.id.et_refundcode)).setText("123456");
        refund.findViewById(R.id.btn_tk).performClick();
        // Waits for a showing dialog that has a content text, so only the message dialog matches.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("退款申请已提交，实际到账时间以银行处理为准！", ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        // The submit carries the typed code, the orderId O5 from the apply reply, bzjbz 1 and the
        // row id T5.
        ExchangeServer.Request submit = server.last(SUBMIT);
        assertEquals("123456", submit.form.get("yzm"));
        assertEquals("O5", submit.form.get("orderId"));
        assertEquals("1", submit.form.get("bzjbz"));
        assertEquals("T5", submit.form.get("id"));
    }

    /** Coming back to my orders after a second page was loaded shows the first page once, not a page over again. */
    @Test
    public void ordersComeBackFromTheFirstPage() throws Exception {
        // The controller is kept so that the screen can be paused and resumed below.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity orders = screen.get();
        ListView list = (ListView) orders.findViewById(R.id.order_listview);
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // Lays the list out at 480 by 800 so that it has a visible range when the scroll listener
        // runs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Reads the scroll listener from AbsListView's private field and calls it directly with
        // SCROLL_STATE_IDLE.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        int sent = server.requests().size();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The same one-order reply serves page 2, so the list grows to two rows.
        Wait.until(() -> server.requests().size() > sent && list.getAdapter().getCount() == 2);
        assertEquals("2", server.last("/service/psncenter/wddd/app_wddd").form.get("pageNo"));

        // After pause and resume, the list asks for page 1 again and ends with one row rather than
        // keeping two.
        screen.pause().resume();
        Wait.until(() -> list.getAdapter().getCount() != 2);
        assertEquals("1", server.last("/service/psncenter/wddd/app_wddd").form.get("pageNo"));
        assertEquals(1, list.getAdapter().getCount());
    }

    /** PersonFragment's 已结束 shortcut opens the trade screen on that tab. */
    @Test
    public void theEndedShortcutOpensTheEndedTab() throws Exception {
        // The extra pro with the value last_trade selects the ended tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTradeActivity.class).putExtra("pro", "last_trade");
        MyTradeActivity trades = Robolectric.buildActivity(MyTradeActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) trades.findViewById(R.id.vPager_trade);
        assertEquals("已结束", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    /** The 保证金钱包 tab of my assets: scrolling to the end of a whole first page asks for page 2. */
    @Test
    public void walletLoadsTheNextPage() throws Exception {
        MyAssetsActivity assets = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        ListView wallets = (ListView) assets.findViewById(R.id.wallet_listview);
        // Waits for all six rows and for child views, which setSelection and
        // getLastVisiblePosition rely on.
        Wait.until(() -> wallets.getCount() == 6 && wallets.getChildCount() > 0);
        assertEquals("1", server.last(WALLET).form.get("pageNo"));
        // Position 5 is the sixth and last row, so selecting it brings the end of the page into
        // view.
        wallets.setSelection(5);
        Wait.until(() -> wallets.getLastVisiblePosition() == 5);
        // Here the listener is taken from the list's shadow instead of through reflection.
        shadowOf(wallets).getOnScrollListener().onScrollStateChanged(wallets, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until(() -> "2".equals(server.last(WALLET).form.get("pageNo")));
        // Six more rows from the same reply make twelve.
        Wait.until(() -> wallets.getCount() == 12);
    }
}
