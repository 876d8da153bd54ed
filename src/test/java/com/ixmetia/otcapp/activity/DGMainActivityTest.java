/*
 * Runs the trading screen DGMainActivity under Robolectric against a local ExchangeServer
 * preloaded with the answers from stubs/data/sdk. The first two tests set up the DGCBEXManager
 * singleton with a base URL, have a host activity call getDGmainview, and build DGMainActivity
 * from the intent it started. They check the home cards and the type tab, and check that the type
 * fragment's view loads again after a detach and attach. The third test calls init repeatedly and
 * follows the investor flag in MemoryData and the getIsnoLoad value in MyApplication. Both are
 * shared singletons, so values from one step carry into the next.
 */
package com.ixmetia.otcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.sdkload.I_FrameworkInterfaceDao;
import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.fragment.TypeFragment;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.ExchangeServer;

/** The trading SDK's main screen, started by the host as SdkStart does, with the answers of stubs/data/sdk. */
@RunWith(RobolectricTestRunner.class)
public class DGMainActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The third test replaces two of these loaded replies with answer.
        server = ExchangeServer.start().answerFrom(new File("stubs/data/sdk"));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void homeShowsTheCardsAndTypeShowsTheServersTypes() throws Exception {
        DGcbexStartInfoVO info = new DGcbexStartInfoVO();
        // The host in this base URL is the one the server must see on the HOME_CARD request
        // checked below.
        info.setBaseUrl("https://otc.exchange.example");
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getDGmainview must return true and start an activity. getNextStartedActivity takes that
        // intent, so the screen is built with the extras the manager put on it.
        assertTrue(DGCBEXManager.getInstance().getDGmainview(host));
        DGMainActivity main = Robolectric.buildActivity(DGMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        RecyclerView cards = main.findViewById(R.id.rv_home);
        // Four cards and a non-null type-left bean mean both the home data and the type data have
        // loaded before anything is asserted.
        Wait.until(() -> cards.getChildCount() == 4 && MemoryData.getInstance().getTypeLeftBean() != null);
        assertEquals("otc.exchange.example", server.last(Constant.HOME_CARD).host);
        assertEquals("示例科技公司增资扩股",
                ((TextView) cards.getChildAt(1).findViewById(R.id.house_title)).getText().toString());
        // Card 0 is a GridView, and its eight children come from the stub answers.
        assertEquals(8, ((GridView) cards.getChildAt(0)).getChildCount());
        // A true result means card 1 is at least partly on screen and not clipped away.
        assertTrue(cards.getChildAt(1).getGlobalVisibleRect(new Rect()));

        main.findViewById(R.id.rb_type).performClick();
        // lv_left may not exist until the tab's view is built, so the wait checks for null before
        // counting rows.
        Wait.until(() -> main.findViewById(R.id.lv_left) != null
                && ((ListView) main.findViewById(R.id.lv_left)).getChildCount() == 6);
        GridView values = main.findViewById(R.id.type_right_gridview);
        // The right-hand heading and the first value cell in the grid both come from the stub type
        // data.
        assertEquals("所属行业", ((TextView) main.findViewById(R.id.right_onetitle)).getText().toString());
        assertEquals("信息技术",
                ((TextView) values.getChildAt(0).findViewById(R.id.item_textview_new)).getText().toString());
    }

    /** The type tab's view taken down and built again twice (as a detach and attach does) shows its categories again. */
    @Test
    public void typeTabCanBeBuiltAgainAfterItsViewWasTakenDown() throws Exception {
        DGcbexStartInfoVO info = new DGcbexStartInfoVO();
        info.setBaseUrl("https://otc.exchange.example");
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DGCBEXManager.getInstance().getDGmainview(host));
        DGMainActivity main = Robolectric.buildActivity(DGMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The type data is loaded first, so the tab can build its list from it on the first click.
        Wait.until(() -> MemoryData.getInstance().getTypeLeftBean() != null);
        main.findViewById(R.id.rb_type).performClick();
        Wait.until(() -> main.findViewById(R.id.lv_left) != null
                && ((ListView) main.findViewById(R.id.lv_left)).getChildCount() == 6);

        FragmentManager manager = main.getSupportFragmentManager();
        Fragment found = null;
        // If several TypeFragment instances exist, the last one in getFragments is used. If there
        // are none, type stays null and the test fails at detach.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof TypeFragment) {
                found = fragment;
            }
        }
        // The variable is assigned once so the lambda below may capture it.
        Fragment type = found;
        for (int i = 0; i < 2; i++) {
            manager.beginTransaction().detach(type).commit();
            // executePendingTransactions runs each commit at once. Each detach therefore tears the
            // view down, and each attach rebuilds it, before the next step starts.
            manager.executePendingTransactions();
            manager.beginTransaction().attach(type).commit();
            manager.executePendingTransactions();
        }
        // type.getView() is the view built by the last attach, so six rows here mean the rebuilt
        // tab loaded its categories again.
        Wait.until(() -> ((ListView) type.getView().findViewById(R.id.lv_left)).getChildCount() == 6);
        assertEquals("所属行业", ((TextView) type.getView().findViewById(R.id.right_onetitle)).getText().toString());
    }

    @Test
    public void repliesWithoutAStatusChangeNoLoginLevel() throws Exception {
        DGcbexStartInfoVO info = new DGcbexStartInfoVO();
        info.setBaseUrl("https://otc.exchange.example");
        info.setToken("TOKEN-1");
        info.setUserType("gr");
        info.setUserIsAuthentication("1");
        // Starting the flag at 0 makes the wait below prove that init itself set it to 1 from the
        // stub answer.
        MemoryData.getInstance().setIsInvestor(0);
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        Wait.until(() -> MemoryData.getInstance().getIsInvestor() == 1);
        // A getIsnoLoad value of 2 after a full successful start is the baseline that the last
        // check compares against.
        assertEquals(2, MyApplication.getInstances().getIsnoLoad());

        // Error payloads carry no status: an investor check that gets one counts as not an investor,
        // a token login that gets one leaves the level as it was.
        server.answer(Constant.ISINVESTOR, "{\"errorMessage\":\"busy\"}");
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        Wait.until(() -> MemoryData.getInstance().getIsInvestor() == 0);
        server.answer(Constant.REGISTE_TOKEN, "{\"errorMessage\":\"token expired\"}");
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        // Once OkGo has no running calls, idling the main looper lets the token reply's callback
        // run. Only after that does the value below reflect the handled reply and not a read taken
        // too early.
        Wait.until(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MyApplication.getInstances().getIsnoLoad());
    }
}
