/*
 * Drives a signed-in user's follow list: the list loads one followed project, a category filter is
 * applied, the project is opened and followed from its notice screen, and it is then unfollowed
 * from the list. startServer sets islogin and answers the list, detail, follow and unfollow paths;
 * detail() builds the detail answer with a chosen FOCUS value, which the test swaps before
 * following.
 */
package com.evvirio.cbex.ui.proMarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/** A signed-in user's follow list (from the 我的 tab), a project opened from it and followed there, and an unfollow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewMyFocusActivityTest {

    /**
     * The list endpoint; its xmfl field shows the chosen category.
     */
    private static final String LIST = "/service/psncenter/wdgzAll/app_wdgz";
    private static final String DETAIL = "/service/s/prj/appDetail";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Only islogin is set, and that is all the follow list needs here.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("islogin", true);
        // The list has one row (Villa 7, xmid P7) and one category 实物 with value 0A; the detail
        // starts as not followed.
        server = ExchangeServer.start()
                .answer(LIST, "{\"success\":true,\"object\":{\"focusList\":{\"object\":[{\"xmmc\":\"Villa 7\",\"xmbh\":\"G7\","
                        + "\"xmid\":\"P7\",\"CLASS\":\"0A\",\"CLASS_MC\":\"实物\",\"jylx\":\"pm\"}]},"
                        + "\"classList\":[{\"NAME\":\"实物\",\"VALUE\":\"0A\"}]}}")
                .answer(DETAIL, detail(0))
                .answer("/service/s/prj/focusPrj", "{\"success\":true}")
                .answer("/service/psncenter/wdgzAll/cancelFocusPrj", "{\"success\":true}");
    }

    /**
     * focus is written into myFocusPrj.FOCUS, with 0 meaning not followed and 1 meaning followed,
     * going by the labels the test expects.
     */
    private static String detail(int focus) {
        return "{\"success\":true,\"object\":{\"detail\":{\"KEYID\":\"P7\",\"XMMC\":\"Villa 7\",\"XMBH\":\"G7\",\"QPJ\":\"1000\"},"
                + "\"myFocusPrj\":{\"FOCUS\":" + focus + "},\"pmxx\":{\"YZKSRQ\":\"\",\"YZJSRQ\":\"\",\"YZDD\":null,\"PLBK\":null,"
                + "\"PMGS\":null,\"LXDH\":null,\"GGNR\":\"\"},\"bdwxx\":{\"F_XMTP_ARR\":\"[]\"},\"zcxx\":null}}";
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void followAProjectFromTheListAndUnfollowIt() throws Exception {
        NewMyFocusActivity focus = Robolectric.buildActivity(NewMyFocusActivity.class).setup().get();
        ListView list = (ListView) focus.findViewById(R.id.nfocuslist);
        Wait.until(() -> list.findViewById(R.id.pro_title) != null);
        assertEquals("Villa 7", ((TextView) list.findViewById(R.id.pro_title)).getText().toString());

        ListView categories = (ListView) focus.findViewById(R.id.sortview);
        focus.findViewById(R.id.nradio_xb_group).performClick();
        // The category list shows two rows for the single classList entry, and tapping position 1
        // sends xmfl 0A and puts 实物 in tab_sea.
        Wait.until(() -> categories.getChildCount() == 2);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Wait.until(() -> "0A".equals(server.last(LIST).form.get("xmfl")));
        assertEquals("实物", ((TextView) focus.findViewById(R.id.tab_sea)).getText().toString());
        // The list reloads after the filter, so the row is waited for again before it is clicked.
        Wait.until(() -> list.findViewById(R.id.marketmain) != null);

        list.findViewById(R.id.marketmain).performClick();
        // The started intent is read from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectNoticeActivity.class.getName(), intent.getComponent().getClassName());
        ProjectNoticeActivity notice = Robolectric.buildActivity(ProjectNoticeActivity.class, intent).setup().get();
        TextView followed = (TextView) notice.findViewById(R.id.isfocus);
        Wait.until(() -> "Villa 7".equals(((TextView) notice.findViewById(R.id.det_title)).getText().toString()));
        // FOCUS 0 in the first answer gives the not-followed label.
        assertEquals(notice.getString(R.string.pro_nofocus), followed.getText().toString());
        // The answer is swapped before the tap, so any detail request made after the follow gets
        // FOCUS 1.
        server.answer(DETAIL, detail(1)); // the server now has the follow
        Thread.sleep(1000); // GlobalUtil.isDoubleClick ignores a tap within a second of the last one
        notice.findViewById(R.id.layout_follow).performClick();
        Wait.until(() -> notice.getString(R.string.pro_focus).equals(followed.getText().toString()));
        assertEquals(notice.getString(R.string.focus), ShadowToast.getTextOfLatestToast());
        // The follow request names the project by xmid P7.
        assertEquals("P7", server.last("/service/s/prj/focusPrj").form.get("xmid"));

        // The delete control on the list row sends the unfollow, and the row is gone once no
        // pro_title remains in the list.
        list.findViewById(R.id.marketdelete).performClick();
        Wait.until(() -> focus.getString(R.string.cancelfocus).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("P7", server.last("/service/psncenter/wdgzAll/cancelFocusPrj").form.get("xmid"));
        Wait.until(() -> list.findViewById(R.id.pro_title) == null);
    }
}
