/*
 * Drives the trading SDK's SearchActivity against ExchangeServer. When the screen is created it
 * loads hot projects into a row list, and a search sent from the keyboard fills a grid with
 * results or shows an empty view. Every test builds the screen, so the hot-list request is made
 * each time, whether or not it is answered. last returns the latest request recorded for a path,
 * or null if none came, which the tests use both to wait and to assert. A failed search and a
 * later pull to refresh both have to end with the refresh indicator stopped.
 */
package com.ixmetia.otcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.testing.Wait;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/** The trading SDK's search screen loads its hot projects and its search results with OkGo. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private SearchActivity search(String condition) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.search_condition);
        field.setText(condition);
        // The editor action with IME_ACTION_SEARCH acts as the keyboard's search key and starts a
        // search with the typed text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void hotProjectsFromTheServerFillTheList() throws Exception {
        // The first project has two tags, both dates and counts. The second has no tags and no
        // dates, to check that its date line is hidden.
        server.answer(Constant.BEST_HOT, "{\"data\":[{\"id\":\"H1\",\"name\":\"Mill shares\",\"tags\":[\"equity\",\"north\"],"
                + "\"disclosureStartTime\":\"2024-01-01\",\"disclosureEndTime\":\"2024-02-01\",\"accessAmount\":12,"
                + "\"favoriteAmount\":3},{\"id\":\"H2\",\"name\":\"Harbour lot\",\"tags\":[],\"accessAmount\":5,"
                + "\"favoriteAmount\":0}]}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.searchnodatas_linerlayout);

        // Each project becomes one row added to the LinearLayout, so two rows mean both entries
        // were parsed.
        Wait.until(() -> rows.getChildCount() == 2);
        // The method and host of the latest hot-list request show how the SDK built the call.
        ExchangeServer.Request request = server.last(Constant.BEST_HOT);
        assertEquals("GET", request.method);
        assertEquals("app.example", request.host);
        View first = rows.getChildAt(0);
        assertEquals("Mill shares", ((TextView) first.findViewById(R.id.nodatas_title)).getText().toString());
        // The second tag fills the second tag view, the two dates are joined with 至, and the
        // access count is shown as plain text. A project without dates hides its date line.
        assertEquals("north", ((TextView) first.findViewById(R.id.search_nodata_tagtwo)).getText().toString());
        assertEquals("2024-01-01 至 2024-02-01", ((TextView) first.findViewById(R.id.nodatas_date)).getText().toString());
        assertEquals("12", ((TextView) first.findViewById(R.id.nodatas_watcher)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.nodatas_date).getVisibility());
    }

    @Test
    public void anEmptyHotListHidesItsSection() throws Exception {
        server.answer(Constant.BEST_HOT, "{\"data\":[]}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // An empty list hides both the section title and its scroll view instead of showing an
        // empty section.
        Wait.until(() -> activity.findViewById(R.id.scrollview_uptitle).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.searchnodatas_scrollview).getVisibility());
    }

    @Test
    public void aSearchShowsItsResultsAndMarksTheLastPage() throws Exception {
        // totalRecordNum equals the number of records returned, so there is no further page.
        // tv_tag becomes visible and the empty view stays hidden.
        server.answer(Constant.SEARCH, "{\"status\":\"success\",\"data\":{\"totalRecordNum\":2,\"data\":["
                + "{\"id\":\"S1\",\"name\":\"Mill shares\",\"code\":\"G1\",\"tags\":[]},"
                + "{\"id\":\"S2\",\"name\":\"Mill lot\",\"code\":\"G2\",\"tags\":[]}]}}");
        SearchActivity activity = search("mill");
        GridView results = activity.findViewById(R.id.search_list);

        Wait.until(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tag).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_emptydspecialetaols).getVisibility());
    }

    @Test
    public void aSearchWithNoRecordsShowsTheEmptyView() throws Exception {
        server.answer(Constant.SEARCH, "{\"status\":\"success\",\"data\":{\"totalRecordNum\":0,\"data\":[]}}");
        SearchActivity activity = search("nothing");
        View empty = activity.findViewById(R.id.layout_emptydspecialetaols);

        // The wait also requires the request to be recorded, so the empty view is judged after the
        // answer and not before the search was sent. With no records, the grid never gets an
        // adapter.
        Wait.until(() -> server.last(Constant.SEARCH) != null && empty.getVisibility() == View.VISIBLE);
        assertNull(((GridView) activity.findViewById(R.id.search_list)).getAdapter());
    }

    @Test
    public void aBlankSearchOnlyAsksForAName() throws Exception {
        // Whitespace counts as blank: a toast asks for a name or number, and no search is sent.
        search("   ");

        assertEquals("请输入项目名称或编号", ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to arrive, so the null below shows that none was sent.
        Thread.sleep(200);
        assertNull(server.last(Constant.SEARCH));
    }

    @Test
    public void aFailedRefreshStopsItsIndicator() throws Exception {
        SearchActivity activity = search("mill"); // no answer: the search fails
        PullToRefreshScrollView list = activity.findViewById(R.id.lv_special_list);
        View empty = activity.findViewById(R.id.layout_emptydspecialetaols);
        // The unanswered search fails and shows the empty view. Its request is kept so that it can
        // be told apart from the one the refresh sends.
        Wait.until(() -> server.last(Constant.SEARCH) != null && empty.getVisibility() == View.VISIBLE);
        ExchangeServer.Request first = server.last(Constant.SEARCH);

        // A pull down: the first move starts the drag, the next ones pull a little, then past the header.
        long now = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate at a fixed x of 100. The UP at 1100 releases
        // past the header.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130},
                {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 1100}, {MotionEvent.ACTION_UP, 1100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        // Releasing past the header starts a refresh, which sends the search again.
        assertTrue(list.isRefreshing());
        // A different request object shows that the refresh resent the search. That search also
        // goes unanswered and fails, and the indicator still has to stop.
        Wait.until(() -> server.last(Constant.SEARCH) != first && !list.isRefreshing());
    }
}
