/*
 * Hosts OpenFragment in a bare FragmentActivity and checks that its pager's two tabs carry their
 * titles and that each tab's WebView loads its own agreement page. pageOf reaches a tab through
 * the child fragment manager, using the tag that FragmentPagerAdapter gives the fragments it
 * creates.
 */
package com.evvirio.cbex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.evvirio.cbex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 开户 tab of the carbon screens: the account-opening notes. */
@RunWith(RobolectricTestRunner.class)
public class OpenFragmentTest {

    /** The agreement page that the pager's tab at this position loads. */
    private static String pageOf(FragmentManager tabs, int position) {
        // The tag is "android:switcher:" plus the pager's view id and the position. The cast holds
        // only while the tab fragment's root view is a WebView.
        WebView page = (WebView) tabs.findFragmentByTag("android:switcher:" + R.id.vpager_oper + ":" + position).getView();
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void eachNoticeTabShowsTheAgreementItIsTitledWith() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenFragment open = new OpenFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, open).commitNow();
        // Idling the main looper lets the pager create and attach its tab fragments before they
        // are looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) open.getView().findViewById(R.id.vpager_oper);

        // Each tab is checked for both its title and the page its WebView last loaded, so two
        // swapped tabs would fail.
        assertEquals("个人开户须知", pager.getAdapter().getPageTitle(0));
        assertEquals("https://otc.exchange.example/page/s/agreement/index_app?code=APP_TPF_KH_GR",
                pageOf(open.getChildFragmentManager(), 0));
        assertEquals("企业开户须知", pager.getAdapter().getPageTitle(1));
        assertEquals("https://otc.exchange.example/page/s/agreement/index_app?code=APP_TPF_KH_QY",
                pageOf(open.getChildFragmentManager(), 1));
    }
}
