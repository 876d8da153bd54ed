/*
 * Tests the payment WebView of OrderTestActivity for order O7. Before each test a user with
 * session id S3 is set on Global, and the server answers the security-centre index with success.
 * open() builds the activity and waits for the payment title before handing it back. After each
 * test the connection listener and the user are cleared, so the singletons carry no state into
 * other tests.
 */
package com.evvirio.cbex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Order;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.cinterface.StateListenerManager;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

/** The payment page of an order, opened once the security centre answers. */
@RunWith(RobolectricTestRunner.class)
public class OrderTestActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        User user = new User();
        // S3 is the value the page's Cookie header must carry as JSESSIONID.
        user.setSessionId("S3");
        Global.getInstance().setUser(null, user);
        server = ExchangeServer.start().answer("/service/psncenter/aqzx/appIndex", "{\"success\":true}");
    }

    @After
    public void stopServer() throws Exception {
        // The listener the activity registered is removed, so a later connected call cannot reach
        // a destroyed activity.
        StateListenerManager.getInstance().setConnectionStateListener(null);
        Global.getInstance().setUser(null, null);
        server.close();
    }

    /**
     * open() waits for the payment title, so both tests start only after the security centre's
     * answer has been handled.
     */
    private static OrderTestActivity open() throws InterruptedException {
        Order order = new Order();
        order.setFID_ORDERS("O7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTestActivity.class).putExtra("order", order);
        OrderTestActivity activity = Robolectric.buildActivity(OrderTestActivity.class, intent).setup().get();
        Wait.until(() -> "确认付款".equals(((TextView) activity.findViewById(R.id.title_tv)).getText().toString()));
        return activity;
    }

    @Test
    public void theOrdersPaymentPageOpensOverHttpsWithTheSession() throws Exception {
        OrderTestActivity activity = open();
        WebView page = (WebView) activity.findViewById(R.id.pay_bzj);

        // The URL is checked only by prefix because the rmd value is not fixed; the prefix pins
        // https, the path and orderId=O7.
        Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://trade.example/page/pay/qytNew/app_submitOrder?orderId=O7&rmd="));
        assertEquals("JSESSIONID=S3", shadowOf(page).getLastAdditionalHttpHeaders().get("Cookie"));
    }

    @Test
    public void aLoginDuringPaymentReloadsTheOrdersPaymentPage() throws Exception {
        OrderTestActivity activity = open();
        WebView page = (WebView) activity.findViewById(R.id.pay_bzj);

        // This simulates a login. No wait follows it, so the asserted URL must already be loaded
        // when connected(true) returns.
        StateListenerManager.getInstance().connected(true);

        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://trade.example/page/pay/qytNew/app_submitOrder?orderId=O7&rmd="));
    }
}
