/*
 * Opens ProjectLawActivity for project L7 against a local ExchangeServer that answers the detail,
 * bid-poll and fee paths, and checks which price a validity-period bid sends. The detail carries
 * ZXJG 1500 and the poll carries ZDWTJ 1600 with ZGJ 0, so the two prices can be told apart in the
 * fee request's form.
 */
package com.evvirio.cbex.ui.lawsuit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.evvirio.cbex.R;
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
public class ProjectLawActivityTest {

    private static final String FEE = "/service/s/prj/bidClearFee";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Each answer maps a request path to a fixed JSON reply. The server starts before every
        // test and is closed after it, so no test sees another test's requests.
        server = ExchangeServer.start()
                .answer("/service/sszc/sszc_prj/appDetail", "{\"success\":true,\"object\":{\"detailsszc\":{\"KEYID\":\"L7\","
                        + "\"XMMC\":\"Court flat\",\"style\":\"jpz\",\"QPJ\":\"1000\",\"ZXJG\":\"1500\",\"BJZCS\":\"0\",\"JJFD\":100},"
                        + "\"bzjxy\":[],\"myFocusPrj\":{\"FOCUS\":0},\"user\":{\"isZgbjr\":false,\"isCybj\":false},\"enableFK\":false,"
                        + "\"cjjlh\":\"\",\"sszc\":{\"notice_type\":\"1\",\"item_logo\":\"\",\"KEYID\":\"Z7\"},\"xmListCount\":\"0\","
                        + "\"showList\":[],\"sszcbdxx\":{\"WBMC\":\"Court\",\"PGJ\":\"2000\"},\"zcxx\":null,"
                        + "\"bzjInfo\":{\"isSubmitBzj\":true,\"SFYXQ\":\"1\",\"tcid\":\"\"},\"enablebzj\":true,"
                        + "\"bzjInfoPageResult\":{\"object\":[{\"BZJJE\":\"100\",\"TCMC\":\"A\",\"TCID\":\"1\"}]},\"kyzj\":\"0\"}}")
                .answer("/service/sszc/sszc_prj/bidInfo", "{\"success\":true,\"object\":{\"STAMP\":-1,\"style\":\"jpz\","
                        + "\"JYZTSM\":\"竞价中\",\"ZGJ\":\"0\",\"COUNT\":\"0\",\"ZDWTJ\":\"1600\"}}")
                .answer(FEE, "{\"success\":false,\"msg\":\"\"}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A poll before any bid (highest price 0) keeps the latest price that a validity-period bid offers. */
    @Test
    public void aPollWithNoBidsKeepsTheLatestPriceForAValidityBid() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProjectLawActivity.class).putExtra("KEYID", "L7");
        ProjectLawActivity activity = Robolectric.buildActivity(ProjectLawActivity.class, open).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.pro_edit);
        // Waiting for 1600 in the box means the poll's reply has been applied before the button is
        // pressed.
        Wait.until(() -> box.getText().toString().startsWith("1600"));
        activity.findViewById(R.id.new_yx_button).performClick();
        Wait.until(() -> server.last(FEE) != null);
        // The form's wtje is 1500, the ZXJG from the detail, not the 1600 shown in the box. The
        // fee reply itself reports failure, and only the request is checked.
        assertEquals("1500", server.last(FEE).form.get("wtje"));
    }
}
