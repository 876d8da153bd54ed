/*
 * Drives the car list screen, its filter screen (CarScreenActivity) and its search screen against
 * the test server. The tests fill MemoryData's car category by parsing small TypeLeftBean JSON.
 * The filter screen builds its sections from that car's schema and writes the picks to
 * MemoryData's car map. Its result goes back to the list, whose next request carries those picks.
 * The helpers lay views out at a fixed width, so that RecyclerView and GridView create their child
 * rows and cells before the tests read them.
 */
package com.ixmetia.otcapp.newlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.testing.Wait;
import com.google.gson.Gson;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.CarScreenActivity;
import com.ixmetia.otcapp.activity.SearchActivity;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import standin.ExchangeServer;

/** The trading SDK's car list: its rows, its filter screen and its search screen. */
@RunWith(RobolectricTestRunner.class)
public class CarNewActivityTest {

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
     * Measures at exactly 1080 px wide and at most 4000 px tall, then lays out at the measured
     * height. Lists and grids create their child views only during layout, so reading children
     * without this step finds none. Returns the same view so that calls can be chained.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /**
     * Collects the title text of each row that the laid-out RecyclerView currently holds, and
     * skips rows that have no title view. Only rows that fit within the 4000 px height are
     * created, so a long list gives only part of its titles.
     */
    private static List<String> titles(CarNewActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = (RecyclerView) laidOut(activity.findViewById(R.id.list));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The state label of the list's first row. */
    private static String firstState(CarNewActivity activity) {
        RecyclerView list = (RecyclerView) laidOut(activity.findViewById(R.id.list));
        // Returns null while the list has no rows, so that Wait.until can keep polling without a
        // NullPointerException. Otherwise it returns the text of the first row's state label.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.state)).getText().toString();
    }

    @Test
    public void rowsFilterAndSearch() throws Exception {
        // This one reply serves every car search in the test, so later requests are checked
        // through their query parameters, not through the rows.
        server.answer(Constant.CAR_SEARCH_CONDITION, "{\"status\":\"success\",\"data\":{\"totalRecordNum\":2,\"data\":["
                + "{\"projectId\":\"P1\",\"name\":\"Audi A4\",\"objectPrice\":\"90000.00\"},"
                + "{\"projectId\":\"P2\",\"name\":\"Volvo S60\",\"objectPrice\":\"120000.00\"}]}}");
        // The categories as DGMainActivity keeps them, and the extras of a tapped car type (TypeRightNewAdaper).
        MemoryData.getInstance().setCar(new Gson().fromJson("{data:{CAR:{id:'C1',name:'机动车',schema:[{code:'category_car_brand',"
                + "name:'品牌',values:[{code:'B1',label:'Audi'},{code:'B2',label:'Volvo'}]}]}}}", TypeLeftBean.class).getData().getCAR());
        // titlecode names a query parameter and itemcode gives its value, so the first request is
        // expected to carry category_car_type=SUV.
        Intent intent = new Intent().putExtra("titlecode", "category_car_type").putExtra("itemcode", "SUV");

        // The answer to the first request can come back before the screen is first laid out.
        ActivityController<CarNewActivity> screen = Robolectric.buildActivity(CarNewActivity.class, intent).create();
        // The half-second pause after create lets the first reply arrive before start and resume,
        // which covers data coming back before the first layout.
        Thread.sleep(500);
        CarNewActivity activity = screen.start().postCreate(null).resume().visible().get();
        Wait.until(() -> titles(activity).equals(Arrays.asList("Audi A4", "Volvo S60")));
        // Kept so that the later wait can recognise a new request by object identity.
        ExchangeServer.Request first = server.last(Constant.CAR_SEARCH_CONDITION);
        assertEquals("C1", first.url.queryParameter("projectTypeId"));
        assertEquals("SUV", first.url.queryParameter("category_car_type"));

        // The filter screen's choice goes with the next request, in place of the tapped type.
        activity.findViewById(R.id.capital_search_cancle).performClick();
        // The filter button starts CarScreenActivity for a result. The same intent builds the
        // filter screen and is used again when the result is handed back.
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        CarScreenActivity screening = Robolectric.buildActivity(CarScreenActivity.class, filter).setup().get();
        // The first child of screen_dynamic is the brand section, built from the first schema
        // entry.
        LinearLayout brands = (LinearLayout) ((LinearLayout) screening.findViewById(R.id.screen_dynamic)).getChildAt(0);
        GridView choices = (GridView) laidOut(brands.findViewById(R.id.single_gridview));
        // Cell 2 maps to the second schema value, code B2, which the filtered request must carry.
        choices.getChildAt(2).findViewById(R.id.radiobutton).performClick(); // 全部, Audi, Volvo
        screening.findViewById(R.id.screen_complete).performClick();
        // The filter screen's result code and intent are passed to the list by hand through
        // receiveResult.
        shadowOf(activity).receiveResult(filter, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        // Waits for a request object other than first, which shows that the list sent a new search
        // after receiving the result.
        Wait.until(() -> server.last(Constant.CAR_SEARCH_CONDITION) != first);
        ExchangeServer.Request filtered = server.last(Constant.CAR_SEARCH_CONDITION);
        assertEquals(Arrays.asList("B2"), filtered.url.queryParameterValues("category_car_brand"));
        assertNull(filtered.url.queryParameter("category_car_type"));

        // The search box opens the search screen, whose search sends the typed words.
        activity.findViewById(R.id.capital_rl_search).performClick();
        // The search box starts SearchActivity without asking for a result, so
        // getNextStartedActivity gives its intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText words = search.findViewById(R.id.search_condition);
        words.setText("Volvo");
        // onEditorAction with IME_ACTION_SEARCH imitates the keyboard's search key; the resulting
        // Constant.SEARCH request should carry the typed text as condition.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> server.last(Constant.SEARCH) != null);
        assertEquals("Volvo", server.last(Constant.SEARCH).url.queryParameter("condition"));
    }

    /**
     * Returns the laid-out choice grid of filter section i, counting from 0 in schema order.
     */
    private static GridView section(CarScreenActivity screen, int i) {
        LinearLayout sections = screen.findViewById(R.id.screen_dynamic);
        return (GridView) laidOut(sections.getChildAt(i).findViewById(R.id.single_gridview));
    }

    @Test
    public void eachFilterSectionExpandsOnItsOwnToggle() throws Exception {
        // Resets the MemoryData singleton so that car data and picks from earlier tests do not
        // carry over.
        MemoryData.setInstance(null);
        MemoryData.getInstance().setCar(new Gson().fromJson("{data:{CAR:{schema:["
                + "{code:'category_car_brand',name:'品牌',values:[{code:'B1',label:'Audi'},{code:'B2',label:'Volvo'},{code:'B3',label:'Kia'}]},"
                + "{code:'category_car_color',name:'颜色',values:[{code:'C1',label:'Red'},{code:'C2',label:'Blue'},{code:'C3',label:'Grey'}]}]}}}",
                TypeLeftBean.class).getData().getCAR());
        CarScreenActivity screen = Robolectric.buildActivity(CarScreenActivity.class).setup().get();
        LinearLayout sections = screen.findViewById(R.id.screen_dynamic);

        // Both sections are toggled one after the other. If the second toggle acted on the first
        // section, one grid would not expand and a count below would fail.
        sections.getChildAt(0).findViewById(R.id.ll_screen_down).performClick();
        sections.getChildAt(1).findViewById(R.id.ll_screen_down).performClick();

        // Three values plus the 全部 cell make four cells in each expanded grid.
        assertEquals(4, section(screen, 0).getChildCount());
        assertEquals(4, section(screen, 1).getChildCount());
    }

    @Test
    public void aBrandPickKeepsAStoredBrandThatIsNotShown() throws Exception {
        MemoryData.setInstance(null);
        MemoryData.getInstance().setCar(new Gson().fromJson("{data:{CAR:{schema:[{code:'category_car_brand',name:'品牌',"
                + "values:[{code:'B1',label:'Audi'},{code:'B2',label:'Volvo'},{code:'B3',label:'Kia'}]}]}}}",
                TypeLeftBean.class).getData().getCAR());
        MemoryData.getInstance().getCarMap().put("category_car_brand", new HashSet<>(Collections.singleton("B3")));
        CarScreenActivity screen = Robolectric.buildActivity(CarScreenActivity.class).setup().get();

        // Collapsed, the grid shows 全部, Audi and Volvo, not the stored Kia.
        section(screen, 0).getChildAt(1).findViewById(R.id.radiobutton).performClick();

        // Clicking Audi adds B1 to the stored set, and B3 must stay even though no shown cell
        // holds it, which gives {B1, B3}.
        assertEquals(new HashSet<>(Arrays.asList("B1", "B3")), MemoryData.getInstance().getCarMap().get("category_car_brand"));
    }

    @Test
    public void aRowInAStageThatNoLabelNamesShowsNoEarlierRowsState() throws Exception {
        // The first reply's car is at stage 400, which the first row shows as 结束.
        server.answer(Constant.CAR_SEARCH_CONDITION, "{\"status\":\"success\",\"data\":{\"totalRecordNum\":1,\"data\":["
                + "{\"projectId\":\"P1\",\"name\":\"Audi A4\",\"bidInfo\":{\"JYZT\":\"400\"}}]}}");
        MemoryData.getInstance().setCar(new Gson().fromJson("{data:{CAR:{id:'C1',name:'机动车'}}}", TypeLeftBean.class).getData().getCAR());
        CarNewActivity activity = Robolectric.buildActivity(CarNewActivity.class, new Intent()).setup().get();
        Wait.until(() -> "结束".equals(firstState(activity)));

        // Sorted by current price, the list holds one car whose stage (391) has no label.
        server.answer(Constant.CAR_SEARCH_CONDITION, "{\"status\":\"success\",\"data\":{\"totalRecordNum\":1,\"data\":["
                + "{\"projectId\":\"P2\",\"name\":\"Volvo S60\",\"bidInfo\":{\"JYZT\":\"391\"}}]}}");
        // The second reply is set before the click, so the request sent by the sort receives it.
        activity.findViewById(R.id.ra_cl_dqj).performClick();
        Wait.until(() -> titles(activity).equals(Arrays.asList("Volvo S60")));
        // An empty label shows that the row was reset, rather than keeping the 结束 shown for the
        // earlier car.
        assertEquals("", firstState(activity));
    }
}
