/*
 * Checks how the trading SDK's filter screens write their choices into MemoryData, a singleton
 * that startServer resets before each test. Each test fills MemoryData with a filter schema parsed
 * by Gson and may store earlier choices. It then opens a screen, lays out its list or grid with
 * laidOut so rows exist, clicks rows and reads the maps back. The maps are keyed by filter code
 * and hold sets of value codes, and the region test also checks which category's map receives a
 * choice.
 */
package com.ixmetia.otcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evvirio.cbex.testing.Wait;
import com.google.gson.Gson;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import standin.ExchangeServer;

/** The trading SDK's filter screens, whose choices are kept in MemoryData's maps for the listing screens. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        // Dropping the instance means the getInstance calls below see no choices left by an
        // earlier test.
        MemoryData.setInstance(null);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Robolectric does not lay out views by itself, so adapter views have no child rows to click
     * until measured. The width is exact, and the height is at most 4000 px so the view can size
     * itself to its rows.
     */
    static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void aRegionPickedForEquityTransferGoesToItsOwnFilter() throws Exception {
        MemoryData data = MemoryData.getInstance();
        // Gson reads the unquoted keys and single quotes leniently. The schema has only the region
        // category, with one top-level region.
        data.setJc(new Gson().fromJson("{data:{JC:{schema:[{code:'category_common_region',name:'所在地区',"
                + "values:[{code:'110000',label:'北京'}]}]}}}", TypeLeftBean.class).getData().getJC());
        // This stored industry choice in the QZ map must survive a region pick made from the
        // equity transfer screen.
        data.getQzMap().put("category_common_investorindustry", new HashSet<>(Collections.singleton("I1")));
        // After the first-level pick, the second level of regions comes from this dictionary
        // endpoint.
        server.answer(Constant.PERSONAL_NEW_QUERYDICT, "{data:[{code:'110100',name:'北京市'}]}");
        // The sixpagetype extra selects equity transfer, whose region choice is expected in the JC
        // map.
        AllScreenRegiononeActivity picker = Robolectric.buildActivity(AllScreenRegiononeActivity.class,
                new Intent().putExtra("sixpagetype", "股权转让")).setup().get();

        laidOut(picker.findViewById(R.id.region_adapter)).findViewById(R.id.radiobutton).performClick();
        ListView children = (ListView) picker.findViewById(R.id.region_adapter_two);
        Wait.until(() -> children.getAdapter() != null);
        laidOut(children).getChildAt(1).findViewById(R.id.radiobutton).performClick(); // 北京, 北京市
        // The title bar's change button commits the picks to MemoryData.
        picker.findViewById(R.id.tv_logintitle_change).performClick();

        // Only the second-level code is stored, not 110000. The QZ map keeps its industry and gets
        // no region key.
        assertEquals(Collections.singleton("110100"), data.getJcMap().get("category_common_region"));
        assertEquals(Collections.singleton("I1"), data.getQzMap().get("category_common_investorindustry"));
        assertNull(data.getQzMap().get("category_common_region"));
    }

    @Test
    public void anIndustryPickKeepsAStoredIndustryThatIsNotShown() throws Exception {
        MemoryData data = MemoryData.getInstance();
        data.setJc(new Gson().fromJson("{data:{JC:{schema:[{code:'category_common_investorindustry',name:'所属行业',"
                + "values:[{code:'I1',label:'信息技术'},{code:'I2',label:'制造业'},{code:'I3',label:'金融'}]}]}}}",
                TypeLeftBean.class).getData().getJC());
        // I3 is stored, but as the third value it falls outside the collapsed grid.
        data.getJcMap().put("category_common_investorindustry", new HashSet<>(Collections.singleton("I3")));
        JCScreenActivity screen = Robolectric.buildActivity(JCScreenActivity.class).setup().get();

        // Collapsed, the grid shows 全部, 信息技术 and 制造业, not the stored 金融.
        GridView grid = laidOut(screen.findViewById(R.id.single_gridview));
        // Child 1 is the first value after 全部. Picking it adds I1 to the stored set rather than
        // replacing it, so the hidden I3 stays.
        grid.getChildAt(1).findViewById(R.id.radiobutton).performClick();

        assertEquals(new HashSet<>(Arrays.asList("I1", "I3")), data.getJcMap().get("category_common_investorindustry"));
    }

    @Test
    public void unpickingATreasureTypeKeepsAStoredTypeThatIsNotShown() throws Exception {
        MemoryData data = MemoryData.getInstance();
        data.setXzsw(new Gson().fromJson("{data:{ZP:{schema:[{code:'category_zp_type',name:'珍品类别',"
                + "values:[{code:'Z1',label:'字画'},{code:'Z2',label:'玉器'},{code:'Z3',label:'钱币'}]}]}}}",
                TypeLeftBean.class).getData().getZP());
        // Z1 shows as checked and Z3 is hidden in the collapsed grid, so clicking child 1 unpicks
        // Z1.
        data.getXzswMap().put("category_zp_type", new HashSet<>(Arrays.asList("Z1", "Z3")));
        XZSWScreenActivity screen = Robolectric.buildActivity(XZSWScreenActivity.class).setup().get();

        // Collapsed, the grid shows 全部, 字画 (checked) and 玉器, not the stored 钱币.
        GridView grid = laidOut(screen.findViewById(R.id.single_gridview));
        grid.getChildAt(1).findViewById(R.id.radiobutton).performClick();

        // Only the visible choice is removed, so the hidden Z3 becomes the whole set.
        assertEquals(Collections.singleton("Z3"), data.getXzswMap().get("category_zp_type"));
    }
}
