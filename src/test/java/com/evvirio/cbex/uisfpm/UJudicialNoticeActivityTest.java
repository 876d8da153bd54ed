package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UJudicialNoticeActivityTest {

    private static final String LIST = "/service/sfpm/gg/app_gg_list";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Wraps rows in the nested envelope object.ggList.object. An empty rows string gives an empty
     * page, which ends paging.
     */
    private static String page(String rows) {
        return "{\"success\":true,\"object\":{\"ggList\":{\"object\":[" + rows + "]}}}";
    }

    /**
     * Only laid-out children that hold a name view are counted, so a footer or other extra row is
     * skipped.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.judicial_notice_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void courtNoticesFromTheServerAreListedAndOpenTheirPage() throws Exception {
        server.answer(LIST, page("{\"notice_name\":\"First sale\",\"courtName\":\"North court\",\"notice_code\":\"N1\","
                + "\"start_time\":\"20200105093000\"},{\"notice_name\":\"Second sale\",\"courtName\":\"North court\","
                + "\"notice_code\":\"N2\",\"start_time\":\"20200210140000\"}"));
        // JudicialCourtActivity opens the notices of its court this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UJudicialNoticeActivity.class);
        intent.putExtra("courtId", "C9");
        // The activity is only created here, so the list is not laid out and cannot ask for page 2
        // before the empty answer is set.
        ActivityController<UJudicialNoticeActivity> controller =
                Robolectric.buildActivity(UJudicialNoticeActivity.class, intent).create();
        UJudicialNoticeActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.judicial_notice_rcy);

        // Page 1 is asked for on create; once it has been answered, later pages get an empty one.
        while (server.last(LIST) == null) {
            Thread.sleep(10);
        }
        // This pause lets page 1's answer go out before the answer is replaced; without it, page 1
        // could receive the empty page.
        Thread.sleep(200);
        // The intent extra "courtId" is sent as the form field "courtid", in lower case.
        assertEquals("C9", server.last(LIST).form.get("courtid"));
        assertEquals("1", server.last(LIST).form.get("pageNo"));
        server.answer(LIST, page(""));
        // Laying the list out only now is what lets its end ask for page 2.
        controller.start().resume().visible();
        // The list's end asks for page 2, which is empty: paging stops with the two notices shown.
        Wait.until(() -> server.requests().size() == 2 && names(list).size() == 2);
        assertEquals("2", server.last(LIST).form.get("pageNo"));

        assertEquals(List.of("First sale", "Second sale"), names(list));
        View first = list.getChildAt(0);
        assertEquals("来自: North court", ((TextView) first.findViewById(R.id.judicial_notice_courtName)).getText().toString());
        // start_time is read as yyyyMMddHHmmss and shown to the minute, so "20200105093000"
        // becomes "2020-01-05 09:30".
        assertEquals("2020-01-05 09:30", ((TextView) first.findViewById(R.id.judicial_notice_time)).getText().toString());

        list.getChildAt(1).performClick();
        // Tapping the second row opens the web screen for that row's notice_code, N2, with the
        // page address passed in the "URL" extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(UJudicialWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://otc.auction-service.example/page/sfpm/gg/wap_detail?noticeCode=N2", web.getStringExtra("URL"));
    }

    @Test
    public void aRefreshTheServerTurnsDownEndsAndTheNextPullAsksAgain() throws Exception {
        server.answer(LIST, page("{\"notice_name\":\"First sale\",\"courtName\":\"North court\",\"notice_code\":\"N1\","
                + "\"start_time\":\"20200105093000\"}"));
        // Without a courtId extra the list still loads.
        UJudicialNoticeActivity activity = Robolectric.buildActivity(UJudicialNoticeActivity.class).create().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.judicial_notice_rcy);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);

        // A success:false answer toasts its msg and must still end the refresh, so the spinner
        // does not keep going.
        server.answer(LIST, "{\"success\":false,\"msg\":\"Notices are being updated\",\"object\":{}}");
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.judicial_notice_refreshLayout);
        // autoRefresh returns true only if a refresh could start, which requires the previous one
        // to have ended.
        assertTrue(refresh.autoRefresh());
        Wait.until(() -> server.requests().size() == 2 && !refresh.isRefreshing());
        assertEquals("Notices are being updated", ShadowToast.getTextOfLatestToast());

        // The spinner is gone and a new pull asks for page 1 again.
        assertTrue(refresh.autoRefresh());
        Wait.until(() -> server.requests().size() == 3 && !refresh.isRefreshing());
        // A pull after a refused refresh asks for page 1 again, not a later page.
        assertEquals("1", server.last(LIST).form.get("pageNo"));
    }
}
