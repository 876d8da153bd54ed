/*
 * Checks the special-session list screen: startServer answers the session index request, and each
 * test registers the project list through projects() before open() builds TopicListYzActivity and
 * waits for its one row. The first test covers a row without a countdown; the second clicks the
 * sort tabs and reads the price and jjcs fields from the last list request.
 */
package com.evvirio.cbex.ui.avtivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TopicListYzActivityTest {

    /**
     * The list endpoint whose recorded price and jjcs form fields show which ordering was asked
     * for.
     */
    private static final String PROJECTS = "/service/s/zc_prjs/app_prj_li";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start()
                .answer("/service/s/zc_prjs/app_index", "{\"success\":true,\"object\":{\"zcResult\":{\"ID\":\"Z9\",\"ZCLX\":\"1B\","
                        + "\"TPZS\":\"null\",\"ZCMC\":\"Preview sale\",\"ZCQH\":\"1\",\"KSRQ\":\"20240301\",\"JSRQ\":\"0\","
                        + "\"COUNT_BDS\":\"1\",\"WGCS\":\"3\",\"YZSJ\":\"\",\"ZCSX\":\"2\"}}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * countdown is either an empty string or a raw djs member with its trailing comma, so the
     * single P7 row can come with or without one.
     */
    private static String projects(String countdown) {
        return "{\"success\":true,\"object\":{\"prjList\":{\"total\":\"1\",\"object\":[{\"KEYID\":\"P7\","
                + "\"XMMC\":\"Bronze bell\",\"XMBH\":\"Z7\",\"CLASS\":\"0A\",\"jylx\":\"yz\"," + countdown + "\"QPJ\":\"500\"}]}}}";
    }

    private TopicListYzActivity open() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicListYzActivity.class).putExtra("ID", "Z9");
        TopicListYzActivity list = Robolectric.buildActivity(TopicListYzActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.treasurelist);
        // One child means the single P7 row has been rendered.
        Wait.until(() -> rows.getChildCount() == 1);
        return list;
    }

    /** A project that carries no countdown is listed like the others. */
    @Test
    public void projectWithoutCountdownIsListed() throws Exception {
        // The only check is open()'s wait for the one row, with djs left out entirely.
        server.answer(PROJECTS, projects(""));
        open();
    }

    /** After the result sort, the default and the price sort each ask for the list without the result ordering. */
    @Test
    public void sortsAfterTheResultSortDropItsOrdering() throws Exception {
        server.answer(PROJECTS, projects("\"djs\":\"0\","));
        TopicListYzActivity list = open();

        // The first tab_jg click sends jjcs 1, and tab_mr afterwards sends price 0 together with
        // jjcs 0.
        list.findViewById(R.id.tab_jg).performClick();
        Wait.until(() -> "1".equals(server.last(PROJECTS).form.get("jjcs")));
        list.findViewById(R.id.tab_mr).performClick();
        Wait.until(() -> "0".equals(server.last(PROJECTS).form.get("price")) && "0".equals(server.last(PROJECTS).form.get("jjcs")));

        // A second tab_jg click sends jjcs 2, and tab_bj afterwards sends price 3 while jjcs drops
        // back to 0.
        list.findViewById(R.id.tab_jg).performClick();
        Wait.until(() -> "2".equals(server.last(PROJECTS).form.get("jjcs")));
        list.findViewById(R.id.tab_bj).performClick();
        Wait.until(() -> "3".equals(server.last(PROJECTS).form.get("price")));
        assertEquals("0", server.last(PROJECTS).form.get("jjcs"));
    }
}
