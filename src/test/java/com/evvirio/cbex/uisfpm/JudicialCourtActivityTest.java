/*
 * Exercises the court lot list screen, opened with a court id in fy and a name, against a scripted
 * list path. Helpers build the intent and a one-lot answer, and asked scans all recorded requests
 * for a given order and page. lastRowText reads the footer row. The tests check the first
 * request's fields, that a new sort order restarts paging after the old list ended, and that a
 * court picked in the filter menu is sent by its code next to the court id. A later answer for the
 * same path replaces the earlier one, so each test sets the next answer before the action that
 * triggers the request.
 */
package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ExchangeServer;
import standin.ExchangeServer.Request;

@RunWith(RobolectricTestRunner.class)
public class JudicialCourtActivityTest {

    private static final String LIST = "/service/sfpm/list/app_list_li";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static Intent northCourt() {
        return new Intent(RuntimeEnvironment.getApplication(), JudicialCourtActivity.class)
                .putExtra("fy", "27").putExtra("name", "North court");
    }

    /**
     * One lot with XMID 1201 and type lp; the itemno also forms the name, so lots("SF002") yields
     * "Lot SF002".
     */
    private static String lots(String itemno) {
        return "{\"object\":[{\"XMID\":1201,\"itemno\":\"" + itemno + "\",\"item_name\":\"Lot " + itemno + "\",\"type\":\"lp\"}]}";
    }

    /**
     * Scans every recorded request, not only the last, because a later page request may already
     * have followed the one being looked for.
     */
    private boolean asked(String order, String pageNo) {
        for (Request request : server.requests()) {
            if (request.path.equals(LIST) && order.equals(request.form.get("order")) && pageNo.equals(request.form.get("pageNo"))) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the list to its end and gives the text of its last row, which is the load-more row once the list has rows. */
    private static String lastRowText(RecyclerView list) {
        // Scrolling to the last adapter position makes the footer a laid-out child. With no
        // children yet, null is returned and the caller keeps waiting.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        if (list.getChildCount() == 0) {
            return null;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Only a ViewGroup whose first child is a TextView yields text; a row of any other shape
        // gives null.
        if (last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof TextView) {
            return ((TextView) ((ViewGroup) last).getChildAt(0)).getText().toString();
        }
        return null;
    }

    @Test
    public void aLotsCourtPageAsksForThatCourtsLots() throws Exception {
        // UJudicialDetailActivity opens the court of a lot this way, with no "code".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JudicialCourtActivity.class)
                .putExtra("fy", "27").putExtra("name", "North court");
        JudicialCourtActivity activity = Robolectric.buildActivity(JudicialCourtActivity.class, intent).setup().get();

        // No list answer is registered in this test, so it waits for the request itself rather
        // than for any row.
        Wait.until(() -> server.last(LIST) != null);
        assertEquals("27", server.last(LIST).form.get("courtid"));
        // Without a filter choice, the request has no bdwszfydq field at all.
        assertFalse(server.last(LIST).form.containsKey("bdwszfydq"));
        assertEquals("North court", ((TextView) activity.findViewById(R.id.court_name)).getText().toString());
    }

    @Test
    public void aNewSortOrderPagesOnAfterTheOldListHasEnded() throws Exception {
        server.answer(LIST, lots("SF001"));
        // Only create() runs here, so page 1 loads while the list is not yet shown. start, resume
        // and visible come after page 2's empty answer is set.
        ActivityController<JudicialCourtActivity> controller = Robolectric.buildActivity(JudicialCourtActivity.class, northCourt()).create();
        JudicialCourtActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.judicial_court_rcy);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);

        // Page 2 is empty: the list shows its end.
        server.answer(LIST, "{\"object\":[]}");
        // Showing the screen lets the list lay out and reach its end, which asks for page 2 and
        // gets the empty answer.
        controller.start().resume().visible();
        // The footer's no-more-data text marks the old list as ended.
        Wait.until(() -> "没有更多数据了".equals(lastRowText(list)));

        // A new order starts again from page 1, and the end of the old list no longer holds.
        server.answer(LIST, lots("SF002"));
        // Opens the sort menu, whose options are the rows of pop_judicial_def_rcy.
        activity.findViewById(R.id.judicial_mrpx).performClick();
        // More than one option must be laid out, because the one at index 1 is clicked next and is
        // expected to send order 1.
        Wait.until(() -> activity.findViewById(R.id.pop_judicial_def_rcy) != null
                && ((RecyclerView) activity.findViewById(R.id.pop_judicial_def_rcy)).getChildCount() > 1);
        ((RecyclerView) activity.findViewById(R.id.pop_judicial_def_rcy)).getChildAt(1).performClick();
        // The new order asks for page 1 again, with order 1.
        Wait.until(() -> asked("1", "1"));
        // At the new list's end its page 2 is asked for; an empty page ends it again.
        Wait.until(() -> lastRowText(list) != null && asked("1", "2"));
        // From here on every page comes back empty, so the next request ends the new list.
        server.answer(LIST, "{\"object\":[]}");
        Wait.until(() -> "没有更多数据了".equals(lastRowText(list)));
        // The first row comes from the new order's answer, so the old SF001 row is gone.
        assertEquals("Lot SF002", ((TextView) list.getChildAt(0).findViewById(R.id.judicial_sale_title)).getText().toString());
    }

    @Test
    public void aCourtPickedInTheFiltersIsAskedForByItsCode() throws Exception {
        // UJudicialSaleActivity keeps the server's filter options under "judicial_index"; the menus are built from them.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("judicial_index", "{\"object\":{"
                + "\"bdwszfydqDics\":[{\"NAME\":\"Haidian court\",\"value\":\"110108\"}],"
                + "\"pmjdList\":[{\"NAME\":\"First auction\",\"VALUE\":1}],\"pmztList\":[{\"NAME\":\"Bidding\",\"VALUE\":\"jpz\"}]}}");
        // The filter menus are built from the judicial_index preference written above, before the
        // screen is created.
        JudicialCourtActivity activity = Robolectric.buildActivity(JudicialCourtActivity.class, northCourt()).setup().get();
        Wait.until(() -> server.last(LIST) != null);

        // Opens the filter panel that holds the court flow pop_fy_flow.
        activity.findViewById(R.id.judicial_more).performClick();
        Wait.until(() -> activity.findViewById(R.id.pop_fy_flow) != null);
        ViewGroup courts = (ViewGroup) activity.findViewById(R.id.pop_fy_flow);
        // The saved court appears at child index 1 of the flow.
        assertEquals("Haidian court", ((TextView) courts.getChildAt(1)).getText().toString());
        courts.getChildAt(1).performClick();
        // The picked court is applied only when the confirm view is clicked.
        activity.findViewById(R.id.pop_confirm_tv).performClick();

        // Two list requests means the initial load plus the one sent after confirming.
        Wait.until(() -> server.requests().stream().filter(r -> r.path.equals(LIST)).count() == 2);
        // The court is sent by its value 110108 as bdwszfydq, while courtid stays the screen's own
        // 27.
        assertEquals("110108", server.last(LIST).form.get("bdwszfydq"));
        assertEquals("27", server.last(LIST).form.get("courtid"));
    }
}
