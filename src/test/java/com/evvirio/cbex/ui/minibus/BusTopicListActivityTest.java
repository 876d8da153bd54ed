/*
 * Opens BusTopicListActivity for a session against a local ExchangeServer that answers the project
 * list and the session index. It checks the list rows, the filter round trip and the per-row
 * countdown. The filter groups live in the static GlobalContants.busminifilter, filled from the
 * session reply and read by BusMiniFilterActivity, so each test clears it first. Rows exist only
 * after layout, so lay() measures and lays out the window before a row is looked up; firstTitle
 * and remaining read the first row's views.
 */
package com.evvirio.cbex.ui.minibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.UtilDate;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BusTopicListActivityTest {

    private static final String LIST = "/service/jpxkc/zc_prjs/app_prj_li";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Cleared before each test so that groups stored by an earlier test cannot reach the
        // filter screen; the no-groups test depends on this.
        GlobalContants.busminifilter = null;
        server = ExchangeServer.start();
        // The base list has one project, K1, with no style. Tests that need a bidding or ended
        // project replace this answer.
        server.answer(LIST, "{\"success\":true,\"object\":{\"switchType\":\"1\",\"prjList\":{\"total\":1,\"object\":["
                        + "{\"KEYID\":\"K1\",\"BDWMC\":\"Car plate lot\",\"BDWBH\":\"B1\"}]}}}")
                .answer("/service/jpxkc/zc_prjs/app_index", "{\"success\":true,\"object\":{\"zjlx\":\"1\","
                        + "\"zcResult\":{\"jpzczt\":\"1\",\"JJKSRQ\":\"20260101\",\"JJKSSJ\":\"09:00\",\"BMJZRQ\":\"20251231\","
                        + "\"BMJZSJ\":\"17:00\",\"KSRQ\":\"20251201\",\"JSRQ\":\"20260101\",\"ZCMC\":\"Plates\"},"
                        + "\"jmrInfo\":{\"isLogin\":false,\"czzt\":\"\"},\"zcResultBds\":{\"COUNT_BDS\":\"1\"},\"zcczznList\":[],"
                        + "\"czfyList\":[{\"NAME\":\"Court A\",\"VALUE\":\"C1\"}],\"ztList\":[{\"NAME\":\"Open\",\"VALUE\":\"Z1\"}],"
                        + "\"bzjList\":[],\"qsjList\":[],\"zgxjList\":[]}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static <T extends Activity> T lay(T activity) {
        // Measures the decor view at exactly 480 by 800 pixels and lays it out, so the ListView
        // builds its row views.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return activity;
    }

    private static String firstTitle(BusTopicListActivity activity) {
        // findViewById on the list returns its first matching descendant, which is the first row's
        // title. It is null while the list has no rows.
        TextView title = (TextView) lay(activity).findViewById(R.id.mlistview).findViewById(R.id.bus_title);
        return title == null ? null : title.getText().toString();
    }

    /** Opened as BusHomeFragment's rows open it; 筛选's choice of status goes into the next list request. */
    @Test
    public void filterChoiceReachesTheListRequest() throws Exception {
        BusTopicListActivity list = Robolectric.buildActivity(BusTopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusTopicListActivity.class).putExtra("xmid", "X1")).setup().get();
        // the session's reply stores the filter groups as it fills the header
        TextView session = (TextView) list.findViewById(R.id.bus_name);
        // Both conditions must hold: the row shows the list reply, and the header shows the
        // session reply's ZCMC, which is when the filter groups are stored.
        Wait.until(() -> "Car plate lot".equals(firstTitle(list)) && "Plates".equals(session.getText().toString()));
        // The xmid extra is sent as the list request's id.
        assertEquals("X1", server.last(LIST).form.get("id"));

        list.findViewById(R.id.bus_filter).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BusMiniFilterActivity.class.getName(), started.intent.getComponent().getClassName());
        // The filter screen is built from the very intent the list started.
        BusMiniFilterActivity filter = Robolectric.buildActivity(BusMiniFilterActivity.class, started.intent).setup().get();
        // lay() turns the group rows, and the grid inside each, into real children that can be
        // clicked.
        ListView groups = (ListView) lay(filter).findViewById(R.id.expandableListView);
        assertEquals(5, groups.getAdapter().getCount());

        // Group row 1 is the status group. Its grid child 1 is the ztList entry "Open", whose
        // VALUE is Z1.
        GridView status = (GridView) groups.getChildAt(1).findViewById(R.id.gv_gridview);
        assertEquals("Open", ((TextView) status.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The click passes position 1 and id 1, matching the child chosen above.
        status.performItemClick(status.getChildAt(1), 1, 1);
        filter.findViewById(R.id.btn_ok).performClick();

        ShadowActivity done = shadowOf(filter);
        // The filter's result code and intent are handed back to the list by hand, because
        // Robolectric does not deliver results between activities on its own.
        shadowOf(list).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        // The result makes the list ask again. The second request's zt is the chosen option's
        // VALUE.
        Wait.until(() -> server.requests().stream().filter(r -> r.path.equals(LIST)).count() == 2);
        assertEquals("Z1", server.last(LIST).form.get("zt"));
    }

    /** 筛选 opened before any filter was stored (nothing cached): 确定 just closes it. */
    @Test
    public void filterWithoutStoredGroupsCloses() throws Exception {
        // Built with no extras, and with busminifilter cleared in setup, so the screen has no
        // groups to return.
        BusMiniFilterActivity filter = Robolectric.buildActivity(BusMiniFilterActivity.class).setup().get();
        filter.findViewById(R.id.btn_ok).performClick();
        assertTrue(filter.isFinishing());
    }

    /** A bidding project's remaining time counts down once a second after the list loads. */
    @Test
    public void remainingTimeCountsDown() throws Exception {
        // djs 90 with the jpz style gives a bidding row. The first text is formatDuring(90000), so
        // the 90 seconds are passed on as milliseconds.
        server.answer(LIST, "{\"success\":true,\"object\":{\"switchType\":\"1\",\"prjList\":{\"total\":1,\"object\":["
                + "{\"KEYID\":\"K1\",\"BDWMC\":\"Car plate lot\",\"BDWBH\":\"B1\",\"style\":\"jpz\",\"djs\":90}]}}}");
        BusTopicListActivity list = Robolectric.buildActivity(BusTopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusTopicListActivity.class).putExtra("xmid", "X1")).setup().get();
        Wait.until(() -> "Car plate lot".equals(firstTitle(list)));
        String start = remaining(list);
        assertEquals("剩余时间：" + UtilDate.formatDuring(90000), start);

        // Three seconds of main-looper time let the once-a-second countdown tick, so the text must
        // differ from the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(start, remaining(list));
    }

    /** A pull that brings a manually ended project into a row that showed a bidding one shows the ended project's own count, with no time. */
    @Test
    public void aManuallyEndedProjectDoesNotKeepThePreviousRowsCountAndTime() throws Exception {
        // The first reply is a bidding project with a 90-second countdown and COUNT 7, which fill
        // the row's count and time views.
        server.answer(LIST, "{\"success\":true,\"object\":{\"switchType\":\"1\",\"prjList\":{\"total\":1,\"object\":["
                + "{\"KEYID\":\"K1\",\"BDWMC\":\"Car plate lot\",\"BDWBH\":\"B1\",\"style\":\"jpz\",\"djs\":90,\"COUNT\":\"7\"}]}}}");
        BusTopicListActivity list = Robolectric.buildActivity(BusTopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusTopicListActivity.class).putExtra("xmid", "X1")).setup().get();
        Wait.until(() -> "Car plate lot".equals(firstTitle(list)));

        // The refreshed reply puts the manually ended K2 (rgjs, COUNT 3, no djs) into the first
        // row, where K1 was.
        server.answer(LIST, "{\"success\":true,\"object\":{\"switchType\":\"1\",\"prjList\":{\"total\":1,\"object\":["
                + "{\"KEYID\":\"K2\",\"BDWMC\":\"Ended plate lot\",\"BDWBH\":\"B2\",\"style\":\"rgjs\",\"COUNT\":\"3\"}]}}}");
        ((BGARefreshLayout) list.findViewById(R.id.refreshLayout)).beginRefreshing();
        Wait.until(() -> "Ended plate lot".equals(firstTitle(list)));
        // row is the list itself, so the lookups below find the first row's count and time views.
        View row = list.findViewById(R.id.mlistview);
        assertEquals("3", ((TextView) row.findViewById(R.id.bus_cs)).getText().toString());
        // The time view must be hidden, not left showing K1's countdown.
        assertEquals(View.GONE, row.findViewById(R.id.bus_time).getVisibility());
    }

    private static String remaining(BusTopicListActivity activity) {
        return ((TextView) lay(activity).findViewById(R.id.mlistview).findViewById(R.id.bus_time)).getText().toString();
    }
}
