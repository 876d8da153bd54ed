/*
 * Tests the litigation notice list and the special-session screen that a notice opens. startServer
 * answers the notice list, the session head (app_index) and the session project list. The first
 * test reads the list, switches tabs, checks the notice type that was sent, taps the notice,
 * builds TopicListLawActivity from the started intent and checks its head, its row and the session
 * id sent to both endpoints. The second test replaces the project answer with one that has an
 * empty djs and runs the main looper for two seconds before checking the row.
 */
package com.evvirio.cbex.ui.lawsuit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import java.time.Duration;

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
public class LitigationActivityTest {

    /**
     * Notices and session projects share the app_sszcgg suffix but sit under different parents;
     * the type field is read from the first and id from the second.
     */
    private static final String NOTICES = "/service/sszc/sszc_list/app_sszcgg";
    private static final String PROJECTS = "/service/sszc/sszc_prj/app_sszcgg";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The single notice has ZCID Z3, and its KSRQ 20240301 is later shown as 2024年03月01日 in
        // the session head.
        server = ExchangeServer.start()
                .answer(NOTICES, "{\"success\":true,\"object\":{\"sszcgg\":{\"object\":[{\"notice_name\":\"Court sale 3\","
                        + "\"notice_type_mc\":\"拍卖公告\",\"ZCID\":\"Z3\",\"COUNT_BDS\":\"1\",\"WGCS\":\"4\",\"xmList\":[{}]}]}}}")
                .answer("/service/s/zc_prjs/app_index", "{\"success\":true,\"object\":{\"zcResult\":{\"ZCMC\":\"Court sale 3\","
                        + "\"KSRQ\":\"20240301\",\"COUNT_BDS\":\"1\",\"WGCS\":\"4\"}}}")
                .answer(PROJECTS, "{\"success\":true,\"object\":{\"prjList\":{\"total\":\"1\",\"object\":[{\"KEYID\":\"11\","
                        + "\"XMMC\":\"Warehouse lot\",\"XMBH\":\"S11\",\"style\":\"wks\",\"QPJ\":\"5000\",\"djs\":\"0\","
                        + "\"JYZT\":\"100\",\"WGCS\":\"2\"}]}}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A tab asks for its notice type; a notice opens its special session, which shows its head and projects. */
    @Test
    public void aNoticeOpensItsSessionWithItsProjects() throws Exception {
        LitigationActivity activity = Robolectric.buildActivity(LitigationActivity.class).setup().get();
        ListView notices = (ListView) activity.findViewById(R.id.law_listview);
        // One child means the single notice row is showing.
        Wait.until(() -> notices.getChildCount() == 1);
        assertEquals("Court sale 3", ((TextView) notices.getChildAt(0).findViewById(R.id.pro_title)).getText().toString());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        // Selecting the second tab sends type 0; the list is then waited on again because it
        // reloads from the same answer.
        tabs.getTabAt(1).select();
        Wait.until(() -> "0".equals(server.last(NOTICES).form.get("type")));
        Wait.until(() -> notices.getChildCount() == 1);

        notices.performItemClick(notices.getChildAt(0), 0, 0);
        // The started intent is read from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicListLawActivity.class.getName(), intent.getComponent().getClassName());
        // The session id passed on is the notice's ZCID.
        assertEquals("Z3", intent.getStringExtra("ID"));

        TopicListLawActivity session = Robolectric.buildActivity(TopicListLawActivity.class, intent).setup().get();
        TextView head = (TextView) session.findViewById(R.id.head_title);
        ListView projects = (ListView) session.findViewById(R.id.treasurelist);
        Wait.until(() -> "Court sale 3".equals(head.getText().toString()));
        Wait.until(() -> projects.findViewById(R.id.pro_title) != null);
        assertEquals("2024年03月01日", ((TextView) session.findViewById(R.id.head_data)).getText().toString());
        assertEquals("Warehouse lot", ((TextView) projects.findViewById(R.id.pro_title)).getText().toString());
        // Both the project list and the head request carry the session id from the intent.
        assertEquals("Z3", server.last(PROJECTS).form.get("id"));
        assertEquals("Z3", server.last("/service/s/zc_prjs/app_index").form.get("id"));
    }

    /** A session project without a countdown (empty djs) is listed, and the countdown tick passes over it. */
    @Test
    public void aProjectWithoutCountdownIsListed() throws Exception {
        // djs is an empty string here, unlike the "0" in the shared answer.
        server.answer(PROJECTS, "{\"success\":true,\"object\":{\"prjList\":{\"total\":\"1\",\"object\":[{\"KEYID\":\"12\","
                + "\"XMMC\":\"Office lot\",\"XMBH\":\"S12\",\"style\":\"wks\",\"QPJ\":\"800\",\"djs\":\"\","
                + "\"JYZT\":\"100\",\"WGCS\":\"1\"}]}}}");
        TopicListLawActivity session = Robolectric.buildActivity(TopicListLawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicListLawActivity.class).putExtra("ID", "Z3")).setup().get();
        ListView projects = (ListView) session.findViewById(R.id.treasurelist);
        Wait.until(() -> projects.findViewById(R.id.pro_title) != null);
        // Advancing the main looper two seconds runs any delayed tasks due in that time, such as a
        // countdown tick, over the row whose djs is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Office lot", ((TextView) projects.findViewById(R.id.pro_title)).getText().toString());
    }
}
