/*
 * Tests TopicListActivity opened with ID "Z9". Before each test the server gets canned answers for
 * the session head, the project list and the project detail. Tests read request parameters through
 * server.last(...).form and check the views they fill. The first test follows the screen from list
 * to detail; the others check rows that lack a countdown.
 */
package com.evvirio.cbex.ui.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;

import standin.ExchangeServer;

/**
 * The fixed 411 by 891 dp screen gives the list and the category strip room to lay out, so their
 * rows become children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TopicListActivityTest {

    private static final String PROJECTS = "/service/s/zc_prjs/app_prj_li";
    private static final String DETAIL = "/service/s/prj/appDetail";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The head has subclassIsShow true and one subclass, Jade/YQ. The test expects two
        // category entries, with Jade at position 1.
        server = ExchangeServer.start()
                .answer("/service/s/zc_prjs/app_index", "{\"success\":true,\"object\":{\"zcResult\":{\"ID\":\"Z9\",\"ZCLX\":\"0A\","
                        + "\"subclassIsShow\":true,\"TPZS\":\"null\",\"ZCMC\":\"Spring sale\",\"ZCQH\":\"1\",\"KSRQ\":\"20240301\","
                        + "\"JSRQ\":\"0\",\"COUNT_BDS\":\"1\",\"WGCS\":\"3\",\"YZSJ\":\"\",\"ZCSX\":\"2\"},"
                        + "\"zpSubclass\":[{\"XMZLMC\":\"Jade\",\"SUBCLASS\":\"YQ\"}]}}")
                .answer(PROJECTS, "{\"success\":true,\"object\":{\"prjList\":{\"total\":\"1\",\"object\":[{\"KEYID\":\"P6\","
                        + "\"XMMC\":\"Jade vase\",\"XMBH\":\"Z6\",\"CLASS\":\"0A\",\"style\":\"wks\",\"QPJ\":\"1000\",\"djs\":\"0\"}]}}}")
                .answer(DETAIL, "{\"success\":true,\"object\":{\"detail\":{\"KEYID\":\"P6\",\"XMMC\":\"Jade vase\",\"XMBH\":\"Z6\","
                        + "\"CLASS\":\"0A\",\"style\":\"wks\",\"QPJ\":\"1000\",\"ZXJG\":\"0\",\"BJZCS\":\"0\",\"JJFD\":100},\"bzjxy\":[],"
                        + "\"myFocusPrj\":{\"FOCUS\":0},\"user\":{\"isZgbjr\":false,\"isCybj\":false},\"flfa\":{\"b_fllx\":\"\"},"
                        + "\"enableFK\":false,\"bdwxx\":{\"F_XMTP_ARR\":\"[]\"},\"zcxx\":null,\"bzjInfo\":{\"isSubmitBzj\":false},"
                        + "\"bzjInfoPageResult\":{\"object\":[]},\"kyzj\":\"0\",\"bzjabled\":{\"SFYXQY\":\"1\",\"SFKSJN\":\"1\"},"
                        + "\"tabList\":[]}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * A special session opened from a home entrance: its sort, category and search each ask for the list with their
     * parameter; a row opens the project's detail, which shows the project, or the server's message when it refuses.
     */
    @Test
    public void sortCategoryAndSearchThenAProjectsDetail() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("ID", "Z9");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.mlistview);
        RecyclerView categories = (RecyclerView) list.findViewById(R.id.topic_rcy);
        Wait.until(() -> rows.getChildCount() == 1 && categories.getAdapter().getItemCount() == 2);
        assertEquals("Jade vase", ((TextView) rows.getChildAt(0).findViewById(R.id.pro_title)).getText().toString());
        assertEquals("Spring sale", ((TextView) list.findViewById(R.id.head_title)).getText().toString());
        // The list request carries the session id taken from the intent's "ID" extra.
        assertEquals("Z9", server.last(PROJECTS).form.get("id"));

        list.findViewById(R.id.tab_jg).performClick();
        // The tab_jg click must send price "1".
        Wait.until(() -> "1".equals(server.last(PROJECTS).form.get("price")));
        // A holder for position 1 exists only after the strip has laid it out, hence the wait that
        // follows.
        categories.scrollToPosition(1); // the user swipes the category strip to its second entry
        Wait.until(() -> categories.findViewHolderForAdapterPosition(1) != null);
        TextView jade = (TextView) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_category);
        assertEquals("Jade", jade.getText().toString());
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the Jade entry sends its SUBCLASS "YQ".
        Wait.until(() -> "YQ".equals(server.last(PROJECTS).form.get("subclass")));

        list.findViewById(R.id.search_layout).performClick();
        // The search box starts SearchActivity for a result, and receiveResult feeds back "vase"
        // with result code TREASURESEC.
        Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(list).receiveResult(search, SearchActivity.TREASURESEC, new Intent().putExtra("result", "vase"));
        Wait.until(() -> "vase".equals(server.last(PROJECTS).form.get("search")));
        // The search sends subclass as an empty string, so it is no longer narrowed to the
        // category chosen before.
        assertEquals("", server.last(PROJECTS).form.get("subclass"));
        assertEquals("vase", ((TextView) list.findViewById(R.id.search_add)).getText().toString());

        Wait.until(() -> rows.getChildCount() == 1);
        // A click on position 0 must start ProjectDetaActivity; its intent is then used to build
        // the detail, so the extras the list put in reach it.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ProjectDetaActivity.class.getName(), detailIntent.getComponent().getClassName());
        ProjectDetaActivity detail = Robolectric.buildActivity(ProjectDetaActivity.class, detailIntent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.det_title);
        Wait.until(() -> "Jade vase".equals(title.getText().toString()));
        // The detail request carries the clicked row's KEYID "P6".
        assertEquals("P6", server.last(DETAIL).form.get("id"));

        // The same intent built again after the answer changes shows the server's refusal message
        // in place of the detail.
        server.answer(DETAIL, "{\"success\":false,\"msg\":\"该项目已撤牌\"}");
        ProjectDetaActivity refused = Robolectric.buildActivity(ProjectDetaActivity.class, detailIntent).setup().get();
        Wait.until(() -> "该项目已撤牌".equals(((TextView) refused.findViewById(R.id.tv_no_project)).getText().toString()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_no_project).getVisibility());
    }

    /** A project in free quoting (zbz) whose countdown the server left out is listed, with no countdown shown. */
    @Test
    public void quotingProjectWithoutCountdownIsListed() throws Exception {
        // This row has style zbz and no djs field at all.
        server.answer(PROJECTS, "{\"success\":true,\"object\":{\"prjList\":{\"total\":\"1\",\"object\":[{\"KEYID\":\"P8\","
                + "\"XMMC\":\"Jade bowl\",\"XMBH\":\"Z8\",\"CLASS\":\"0A\",\"style\":\"zbz\",\"QPJ\":\"1000\",\"JYZT_MC\":\"1\"}]}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("ID", "Z9");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.mlistview);
        Wait.until(() -> rows.getChildCount() == 1);
        assertEquals("Jade bowl", ((TextView) rows.getChildAt(0).findViewById(R.id.pro_title)).getText().toString());
        // With no countdown the row's countdown text stays empty rather than missing from the
        // list.
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.pro_djs)).getText().toString());
    }

    /** A project that carries no countdown still gets its live prices: the list subscribes to them. */
    @Test
    public void projectWithoutCountdownGetsLivePrices() throws Exception {
        // This row has no countdown field either, but style wks.
        server.answer(PROJECTS, "{\"success\":true,\"object\":{\"prjList\":{\"total\":\"1\",\"object\":[{\"KEYID\":\"P8\","
                + "\"XMMC\":\"Silk scroll\",\"XMBH\":\"Z8\",\"CLASS\":\"0A\",\"style\":\"wks\",\"QPJ\":\"800\"}]}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("ID", "Z9");
        Robolectric.buildActivity(TopicListActivity.class, open).setup();
        Wait.until(() -> server.last("/websocket/bidInfoServer/marketandroid/more") != null);
        // The subscription's ids query parameter must name the listed row, P8.
        assertEquals("P8", server.last("/websocket/bidInfoServer/marketandroid/more").url.queryParameter("ids"));
    }
}
