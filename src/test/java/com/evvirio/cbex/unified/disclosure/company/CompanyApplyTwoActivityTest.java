/*
 * Tests the second company apply step's region and currency pickers and the save request it sends.
 * pick() waits for a picker row that shows a given name and taps that row. The test picks three
 * region levels, saves, and checks the default currency code and district code that were sent. It
 * then picks a currency by hand, saves again and checks that the same currency code goes out.
 */
package com.evvirio.cbex.unified.disclosure.company;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyApplyTwoActivityTest {

    private static final String SAVE = "/service/dzsw/yxsrsq_qy/saveYxsrsq";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Taps the picker's row that shows this name, once it is there. */
    private static void pick(Activity activity, String name) throws InterruptedException {
        // A one-element array lets the lambda hand the found view out, since a lambda can capture
        // only effectively final locals.
        TextView[] row = new TextView[1];
        Wait.until(() -> {
            RecyclerView rows = (RecyclerView) activity.findViewById(R.id.itemview);
            // The RecyclerView may be absent before the picker appears; the loop then finds
            // nothing and Wait tries again.
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                row[0] = (TextView) rows.getChildAt(i).findViewById(R.id.XZQYMC);
                // row[0] holds the last row examined even when none matches, but it is only used
                // after a match ends the wait.
                if (name.equals(row[0].getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        ((android.view.View) row[0].getParent()).performClick();
    }

    @Test
    public void theChosenAndTheDefaultCurrencySendTheSameCode() throws Exception {
        // Only the city and district lists are answered by the server here; the first-level name
        // picked is not among these replies.
        server.answer("/service/psncenter/kh/queryCity", "{\"success\":true,\"object\":{\"cityList\":[{\"XZQYDM\":\"110100\",\"XZQYMC\":\"市辖区\"}]}}")
                .answer("/service/psncenter/kh/querySec", "{\"success\":true,\"object\":{\"secList\":[{\"XZQYDM\":\"110101\",\"XZQYMC\":\"东城区\"}]}}")
                .answer(SAVE, "{\"success\":false,\"msg\":\"held\"}");
        IntoMsg intoMsg = new IntoMsg();
        intoMsg.setXMID("X1");
        // CompanyApplyOneActivity opens the second step through start(), which passes the application this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyApplyTwoActivity.class).putExtra("intoMsg", intoMsg);
        CompanyApplyTwoActivity activity = Robolectric.buildActivity(CompanyApplyTwoActivity.class, intent).setup().get();
        activity.findViewById(R.id.rel_ssq).performClick();
        pick(activity, "北京市");
        pick(activity, "市辖区");
        pick(activity, "东城区");

        activity.findViewById(R.id.apply_button).performClick();
        Wait.until(() -> server.last(SAVE) != null);
        // Without a chosen currency, the save sends RMB.
        assertEquals("RMB", server.last(SAVE).form.get("zczbbz"));
        assertEquals("110101", server.last(SAVE).form.get("sec"));

        activity.findViewById(R.id.rel_bz).performClick();
        pick(activity, "人民币");
        assertEquals("人民币", ((TextView) activity.findViewById(R.id.apply_rmblx)).getText().toString());
        activity.findViewById(R.id.apply_button).performClick();
        // All save requests are counted, because last() alone would still show the first one.
        Wait.until(() -> server.requests().stream().filter(r -> r.path.equals(SAVE)).count() == 2);
        // Picking the currency by hand changes the label shown but must not change the code sent.
        assertEquals("RMB", server.last(SAVE).form.get("zczbbz"));
    }
}
