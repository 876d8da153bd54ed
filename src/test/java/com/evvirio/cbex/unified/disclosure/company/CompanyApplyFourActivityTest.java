/*
 * Checks that the fourth company apply step, opened for project X1, still fills its contact list
 * from getTempCts when queryCts answers with a null object. It also checks that the project id is
 * sent as xmid. An ExchangeServer is started before the test and closed after it.
 */
package com.evvirio.cbex.unified.disclosure.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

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
public class CompanyApplyFourActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void aCompanyWithoutSavedContactsStillGetsItsTemporaryContact() throws Exception {
        // queryCts answers with a null object, while getTempCts's object is a JSON string holding
        // one contact row.
        server.answer("/service/dzsw/yxsrsq_qy/queryCts", "{\"success\":true,\"object\":null}")
                .answer("/service/dzsw/yxsrsq_qy/getTempCts", "{\"success\":true,\"object\":\"[{\\\"LSLXR\\\":\\\"Wang Fang\\\","
                        + "\\\"LSLXRDH\\\":\\\"13900000000\\\",\\\"LSLXRSFZ\\\":\\\"11010519491231002X\\\"}]\"}");
        IntoMsg intoMsg = new IntoMsg();
        intoMsg.setXMID("X1");
        // The IntoMsg travels as the "intoMsg" extra, and its XMID is the value the screen is
        // expected to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyApplyFourActivity.class).putExtra("intoMsg", intoMsg);
        CompanyApplyFourActivity activity = Robolectric.buildActivity(CompanyApplyFourActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.comlistview);
        // One temporary contact in the reply means one row in the adapter.
        Wait.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("X1", server.last("/service/dzsw/yxsrsq_qy/getTempCts").form.get("xmid"));
    }
}
