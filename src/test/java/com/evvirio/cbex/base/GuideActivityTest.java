/*
 * Covers the first-run path from the loading screen through the three guide pages to the main
 * screen, and the guide's caching of the home menu fetched from a local server. Views inside the
 * banner widget are found by type with the find helper rather than by id. Each test gets a fresh
 * server, and menu answers are set per path before the guide starts.
 */
package com.evvirio.cbex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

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
     * Depth-first search in child order that returns the first visible view of the given type, the
     * root included. A match that is not visible is skipped but its children are still searched;
     * the result is null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newVersionShowsTheGuidePagesAndItsStartLeadsToTheMainScreen() throws Exception {
        Activity loading = Robolectric.buildActivity(MainLoadingActivity.class).setup().get();
        // The first start of the loading screen goes to GuideActivity, and that intent is reused
        // to launch the guide.
        Intent toGuide = shadowOf(loading).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        LMBanners banners = (LMBanners) guide.findViewById(R.id.guide_banners);
        ViewPager pager = find(banners, ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        // The first visible ImageView under the pager is taken to be the first page.
        ImageView first = find(pager, ImageView.class);
        assertEquals(R.mipmap.loading_guide1, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Jumps without animation to the last page, index 2 of 3, so the page change takes effect
        // at once.
        pager.setCurrentItem(2, false);
        // Relies on the start control being the first visible TextView in the banners while the
        // last page shows.
        TextView start = find(banners, TextView.class);
        start.performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The guide finishes itself after starting MainActivity.
        assertTrue(guide.isFinishing());

        // A second start in the same test skips the guide, so finishing it the first time left
        // state that marks it as seen.
        Activity nextStart = Robolectric.buildActivity(MainLoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(nextStart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideCachesTheHomeMenuFromTheServer() throws Exception {
        // The object field is a JSON string that holds menuList; only the menuList array is
        // expected in the cache.
        server.answer("/service/s/appIndex/menuList", "{\"success\":true,\"object\":\"{\\\"menuList\\\":[{\\\"name\\\":\\\"Auctions\\\"}]}\"}");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(guide);
        // The cache is written after an asynchronous request, so the test waits for the preference
        // before asserting.
        Wait.until(() -> !prefs.getString("remmenber_menu", "").isEmpty());
        assertEquals("[{\"name\":\"Auctions\"}]", prefs.getString("remmenber_menu", ""));
        // A non-empty home_menu_time is stored with the menu; its value is not checked.
        assertTrue(!prefs.getString("home_menu_time", "").isEmpty());
    }

    @Test
    public void aRefusedMenuShowsTheNoteAndKeepsTheCachedMenu() throws Exception {
        server.answer("/service/s/appIndex/menuList", "{\"success\":false,\"msg\":\"menu unavailable\"}");
        // An old menu is stored before the guide starts, so the test can see it survive the
        // refused answer.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("remmenber_menu", "[\"old\"]");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The msg of the refused answer is shown as a toast.
        Wait.until(() -> "menu unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // A refused answer leaves the cached menu unchanged.
        assertEquals("[\"old\"]", SharePrefsUtil.getInstance(guide).getString("remmenber_menu", ""));
    }
}
