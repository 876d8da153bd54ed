package com.evvirio.cbex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.ixmetia.otcapp.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ExchangeServer;

/** The 寻宝 tab of the main screen lists the exchange's treasures and runs the searches of the search screen. */
@RunWith(RobolectricTestRunner.class)
public class TreasureFragmentTest {

    private ExchangeServer server;
    /** Closed after the test, so that its tabs leave EventBus, which outlives the test. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        if (mainScreen != null) {
            // Tears the screen down so its tabs unregister from EventBus before the next test.
            mainScreen.pause().stop().destroy();
        }
        server.close();
    }

    private static String rows(String... names) {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            // A comma goes only between rows, and the id is the name's hash. rows("A", "B") gives
            // two entries and totalRecordNum 2, and rows() gives an empty data array with
            // totalRecordNum 0.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"projectId\":\"").append(name.hashCode())
                    .append("\",\"name\":\"").append(name).append("\",\"objectPrice\":\"100.00\"}");
        }
        return "{\"status\":\"success\",\"data\":{\"totalRecordNum\":" + names.length + ",\"data\":[" + rows + "]}}";
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Only a fragment with a view counts, so a tab that is not shown is skipped. Null when
        // none matches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The 寻宝 tab's list, laid out. */
    private static RecyclerView list(MainActivity main) {
        RecyclerView list = tab(main, TreasureFragment.class).getView().findViewById(com.ixmetia.otcapp.R.id.list);
        // Measuring and laying out the list at a fixed 1080 by 4000 makes the adapter create child
        // views; only rows that fit in that height are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The titles of the rows that the 寻宝 tab shows. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title, such as an end tag, are left out.
            TextView title = list.getChildAt(i).findViewById(com.ixmetia.otcapp.R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Types the words into the search screen that the main screen opened last, and taps 搜索. */
    private static void search(MainActivity main, String words) {
        // Precondition: the main screen has started a search screen. The loop does not stop on
        // null.
        Intent opened;
        do {
            opened = shadowOf(main).getNextStartedActivity();
        } while (opened.getComponent() == null); // the permission request
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(words);
        search.findViewById(R.id.search_btn).performClick();
        // The search screen closes itself, and its words are handled by the main screen's tab.
        assertTrue(search.isFinishing());
    }

    @Test
    public void theTabListsTreasuresAndShowsWhatASearchFinds() throws Exception {
        // The list and the searches share one URL, so each step replaces the answer before it
        // runs.
        server.answer(Constant.CAR_SEARCH_CONDITION, rows("Jade vase", "Ink scroll"));
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();

        main.findViewById(R.id.treasure_layout).performClick();
        Wait.until(() -> titles(main).equals(Arrays.asList("Jade vase", "Ink scroll")));
        // The tab asks for type ZP.
        assertEquals("ZP", server.last(Constant.CAR_SEARCH_CONDITION).url.queryParameter("type"));

        // From the home tab's search box: the search screen closes and the tab shows what the words find.
        main.findViewById(R.id.home_layout).performClick();
        // The new answer has to be in place before the search runs, because the tab asks as soon
        // as the search screen closes.
        server.answer(Constant.CAR_SEARCH_CONDITION, rows("青花瓷 bowl"));
        tab(main, BlankFragment.class).getView().findViewById(R.id.search_layout).performClick();
        search(main, "青花瓷");
        Wait.until(() -> titles(main).equals(Arrays.asList("青花瓷 bowl")));
        assertEquals("青花瓷", server.last(Constant.CAR_SEARCH_CONDITION).url.queryParameter("condition"));
        // The tab clears the stored words once it has searched with them.
        assertNull(GlobalContants.PRO_SEARCH);

        // A search for cars, as the 资产 tab opens it, that finds nothing leaves the list empty, without its end tag.
        main.findViewById(R.id.topic_layout).performClick();
        server.answer(Constant.CAR_SEARCH_CONDITION, rows());
        // Opened directly with the TOPICCAR extra, the same way the 资产 tab opens it.
        main.startActivity(new Intent(main, SearchActivity.class).putExtra(SearchActivity.LAST, SearchActivity.TOPICCAR));
        search(main, "truck");
        Wait.until(() -> "truck".equals(server.last(Constant.CAR_SEARCH_CONDITION).url.queryParameter("condition")));
        // A car search sends projectTypeId 2.
        assertEquals("2", server.last(Constant.CAR_SEARCH_CONDITION).url.queryParameter("projectTypeId"));
        // An end tag would be a child, so zero children means it is absent.
        Wait.until(() -> list(main).getChildCount() == 0);
    }
}
