/*
 * Checks how the bid box on the project detail screen reacts to typed prices, depending on whether
 * the detail response carries a minimum bid (ZDWTJ). Each case first replaces the canned detail
 * answer and then calls open(), which builds a fresh ProjectDetaActivity and waits until the
 * answer's title is shown, so every check runs against loaded data.
 */
package com.evvirio.cbex.ui.avtivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
public class ProjectDetaActivityTest {

    /**
     * Answered differently in each case, always just before the screen is opened.
     */
    private static final String DETAIL = "/service/s/prj/appDetail";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The server starts with no answers, so a test has to register the detail answer before
        // calling open().
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * minimumBid is a raw JSON member including its trailing comma, for example
     * "\"ZDWTJ\":\"1200\",", and it is spliced in between QPJ and ZXJG.
     */
    private static String detail(String minimumBid) {
        return "{\"success\":true,\"object\":{\"detail\":{\"KEYID\":\"P6\",\"XMMC\":\"Jade vase\",\"XMBH\":\"Z6\","
                + "\"CLASS\":\"0A\",\"style\":\"wks\",\"QPJ\":\"1000\"," + minimumBid + "\"ZXJG\":\"0\",\"BJZCS\":\"0\",\"JJFD\":100},"
                + "\"bzjxy\":[],\"myFocusPrj\":{\"FOCUS\":0},\"user\":{\"isZgbjr\":false,\"isCybj\":false},\"flfa\":{\"b_fllx\":\"\"},"
                + "\"enableFK\":false,\"bdwxx\":{\"F_XMTP_ARR\":\"[]\"},\"zcxx\":null,\"bzjInfo\":{\"isSubmitBzj\":false},"
                + "\"bzjInfoPageResult\":{\"object\":[]},\"kyzj\":\"0\",\"bzjabled\":{\"SFYXQY\":\"1\",\"SFKSJN\":\"1\"},"
                + "\"tabList\":[]}}";
    }

    private ProjectDetaActivity open() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProjectDetaActivity.class).putExtra("KEYID", "P6");
        ProjectDetaActivity detail = Robolectric.buildActivity(ProjectDetaActivity.class, open).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.det_title);
        // XMMC "Jade vase" only appears once the response has been applied.
        Wait.until(() -> "Jade vase".equals(title.getText().toString()));
        return detail;
    }

    /**
     * Typing a price into the bid box: without a minimum bid nothing is checked; with one, the minus button is off at
     * or below it and on above it, and emptying the box to type anew is allowed.
     */
    @Test
    public void bidBoxAgainstTheMinimumBid() throws Exception {
        // With ZDWTJ null, typing 1100 carries no assertion; the case checks only that setting the
        // text goes through without throwing.
        server.answer(DETAIL, detail("\"ZDWTJ\":null,"));
        ProjectDetaActivity noMinimum = open();
        ((EditText) noMinimum.findViewById(R.id.pro_edit)).setText("1100");

        // With a minimum of 1200, the minus button is off at 1100, on at 1300, and off again at
        // exactly 1200.
        server.answer(DETAIL, detail("\"ZDWTJ\":\"1200\","));
        ProjectDetaActivity withMinimum = open();
        EditText box = (EditText) withMinimum.findViewById(R.id.pro_edit);
        box.setText("1100");
        assertFalse(withMinimum.findViewById(R.id.pro_min).isEnabled());
        box.setText("1300");
        assertTrue(withMinimum.findViewById(R.id.pro_min).isEnabled());
        // The box is emptied before 1200 is typed, which covers the empty-text path in between.
        box.setText("");
        box.setText("1200");
        assertFalse(withMinimum.findViewById(R.id.pro_min).isEnabled());
    }
}
