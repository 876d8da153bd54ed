/*
 * Opens MarketFilterActivity for a category passed in a Menu, with a local ExchangeServer
 * answering the options path, and checks which groups the panel builds and how picks change them.
 * The groups are held in the static GlobalContants.marketfilter between openings, so it is cleared
 * before and after each test. groups() reads the group names from the list adapter, while grid()
 * lays the list out to reach a group's option grid and click it.
 */
package com.evvirio.cbex.ui.proMarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MarketFilter;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.testing.Wait;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ExchangeServer;

/** The filter panel that the project list (ProMarketListActivity) opens, built from the server's options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MarketFilterActivityTest {

    private static final String OPTIONS = "/service/xmjs/prj/list_param";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        GlobalContants.marketfilter = null; // the groups of an earlier opening are kept here and reused
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        GlobalContants.marketfilter = null;
        server.close();
    }

    private static String options(String industries) {
        // Builds the options reply with SSHY set to the given JSON array. SZDQ lists 境外 (999999)
        // first and 北京 second, and JYPL has one 产权 entry with value 1D.
        return "{\"success\":true,\"object\":{\"jyplshow\":\"1\",\"PLLX\":[{\"NAME\":\"正式披露\",\"VALUE\":\"2\"}],\"CKJG\":[],"
                + "\"JYPL\":[{\"DLNAME\":\"产权\",\"DLVALUE\":\"1D\",\"XLNAME\":\"\",\"XLVALUE\":\"\"}],"
                + "\"SZDQ\":[{\"NAME\":\"境外\",\"VALUE\":\"999999\"},{\"NAME\":\"北京\",\"VALUE\":\"110000\"}],"
                + "\"gjdmList\":[{\"NAME\":\"英国\",\"VALUE\":\"GB\"}],"
                + "\"PLJSSJ\":[{\"NAME\":\"一周内\",\"VALUE\":\"7\"}],\"SSHY\":" + industries + "}}";
    }

    private static MarketFilterActivity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketFilterActivity.class);
        // Gson reads the single-quoted JSON leniently into a Menu whose jypl is the category under
        // test; the other fields stay fixed.
        intent.putExtra("menu", new Gson().fromJson("{ltype:'1',jypl:'" + category + "',jypl_xl:'',jypl_xls:'0',xmbq:''}", Menu.class));
        return Robolectric.buildActivity(MarketFilterActivity.class, intent).setup().get();
    }

    private static List<String> groups(MarketFilterActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.expandableListView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((MarketFilter) adapter.getItem(i)).getNAME());
        }
        return names;
    }

    private static GridView grid(MarketFilterActivity activity, String group) {
        ListView list = (ListView) activity.findViewById(R.id.expandableListView);
        // measure(0, 0) passes UNSPECIFIED for both sides. The tall layout below then gives every
        // group row a child view to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000); // every group row on screen
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches a row by the text of its channel_name; the method fails the test if no row
            // carries the group name.
            if (group.equals(((TextView) row.findViewById(R.id.channel_name)).getText().toString())) {
                return (GridView) row.findViewById(R.id.gv_gridview);
            }
        }
        throw new AssertionError("no group " + group);
    }

    /** 产权 (1D) leaves out the 所属行业 group; when the server sends no industries there is none to leave out. */
    @Test
    public void propertyRightsWithoutIndustries() throws Exception {
        server.answer(OPTIONS, options("[]"));
        MarketFilterActivity activity = open("1D");
        // Five groups come back for 1D with no industries, and their order is checked next.
        Wait.until(() -> groups(activity).size() == 5);
        assertEquals(Arrays.asList("披露方式", "转让底价", "交易品类", "所在地区", "披露截止时间"), groups(activity));
    }

    /** For 股权 (no 交易品类 group), picking 境外 adds the 境外地区 group, and picking a home region takes it away. */
    @Test
    public void overseasRegionsFollowTheRegionPicked() throws Exception {
        // One industry makes 所属行业 appear for GQ, giving five groups with no 交易品类.
        server.answer(OPTIONS, options("[{\"NAME\":\"制造业\",\"VALUE\":\"C\"}]"));
        MarketFilterActivity activity = open("GQ");
        Wait.until(() -> groups(activity).size() == 5);

        GridView regions = grid(activity, "所在地区");
        // Grid position 1 is 境外 and position 2 is 北京, one place past their order in SZDQ. The view
        // argument is null.
        regions.performItemClick(null, 1, 1);
        // 境外地区 is inserted right after 所在地区. Picking 北京 next removes it again.
        assertEquals(Arrays.asList("披露方式", "转让底价", "所在地区", "境外地区", "披露截止时间", "所属行业"), groups(activity));
        regions.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("披露方式", "转让底价", "所在地区", "披露截止时间", "所属行业"), groups(activity));
    }

    /** A region picked and then cancelled is not picked when the filter opens again. */
    @Test
    public void aCancelledPickIsNotKept() throws Exception {
        server.answer(OPTIONS, options("[]"));
        MarketFilterActivity first = open("GQ");
        // GQ with no industries leaves four groups.
        Wait.until(() -> groups(first).size() == 4);
        grid(first, "所在地区").performItemClick(null, 2, 2); // 北京
        first.findViewById(R.id.cancel_tv).performClick();

        // There is no wait here: the second opening takes the groups the first stored in
        // marketfilter, which is not cleared within a test.
        MarketFilterActivity again = open("GQ");
        ListAdapter adapter = ((ListView) again.findViewById(R.id.expandableListView)).getAdapter();
        // The 北京 option, index 2 of the 所在地区 group's filter list, must be unflagged after the
        // cancel.
        assertFalse(((MarketFilter) adapter.getItem(groups(again).indexOf("所在地区"))).getFilterList().get(2).isFlag());
    }
}
