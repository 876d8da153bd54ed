/*
 * Starts the trading SDK through DGCBEXManager and follows its main screen into the personal page.
 * With a token the SDK logs in by token, loads the investor counts and opens the My Projects web
 * page with the token as its Authorization header. Without a user, the personal tab sends the user
 * to the host's login screen instead. Both tests call init and getDGmainview first, then build
 * DGMainActivity from the intent that the host activity recorded.
 */
package com.ixmetia.otcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.sdkload.I_FrameworkInterfaceDao;
import com.evvirio.cbex.unified.ULoginActivity;
import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class DGMyProjectsActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void personalPageOpensMyProjects() throws Exception {
        // Both answers report success, and the publishProjectCount of 5 is the number the personal
        // page has to show.
        server.answer("/webauth/auth/login-by-token", "{\"status\":\"success\"}")
                .answer("/webauth/investor/count", "{\"status\":\"success\",\"data\":{\"publishProjectCount\":\"5\","
                        + "\"recommendProjectCount\":\"0\"}}");
        DGcbexStartInfoVO info = new DGcbexStartInfoVO();
        info.setBaseUrl("https://app.example");
        info.setToken("TOKEN-9");
        info.setUserType("gr");
        info.setUserIsAuthentication("1");
        info.setUserName("Alice");
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        // init does not finish the token login before it returns, so the test polls the
        // application's load state rather than opening the main view at once.
        Wait.until(() -> MyApplication.getInstances().getIsnoLoad() == 2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getDGmainview returns true and starts DGMainActivity from the host, which Robolectric
        // only records. That recorded intent builds the real screen.
        assertTrue(DGCBEXManager.getInstance().getDGmainview(host));
        DGMainActivity main = Robolectric.buildActivity(DGMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        main.findViewById(R.id.rb_personal).performClick();
        // The count arrives asynchronously and is shown as "共5条". The count request carried the
        // raw token, with no scheme prefix, as its Authorization header.
        Wait.until(() -> "共5条".contentEquals(((TextView) main.findViewById(R.id.tv_xm_number)).getText()));
        assertEquals("Alice", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("TOKEN-9", server.last("/webauth/investor/count").headers.get("Authorization"));
        // Tapping My Projects records a start of DGMyProjectsActivity, which is then built from
        // that intent so its title and web view can be read.
        main.findViewById(R.id.rl_user_wdxm).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DGMyProjectsActivity.class.getName(), started.getComponent().getClassName());
        DGMyProjectsActivity page = Robolectric.buildActivity(DGMyProjectsActivity.class, started).setup().get();
        assertEquals("我的项目", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.pro_webview);
        // The page address is the base URL followed by a fixed H5 path, and the token goes with
        // the load again as an extra header.
        assertEquals("https://app.example/webbase/html/h5/myProject.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("TOKEN-9", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void signedOutUserIsSentToTheHostsLoginInstead() throws Exception {
        DGcbexStartInfoVO info = new DGcbexStartInfoVO();
        // Only a base URL is given, with no token or user, so the personal tab has no signed-in
        // user to show.
        info.setBaseUrl("https://app.example");
        DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DGCBEXManager.getInstance().getDGmainview(host));
        ActivityController<DGMainActivity> controller = Robolectric.buildActivity(DGMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        DGMainActivity main = controller.get();

        // The personal tab starts the host's ULoginActivity, and the home tab stays checked.
        main.findViewById(R.id.rb_personal).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ULoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main)).isChecked());
        // Pausing and resuming must not switch to the personal page behind the login screen, so
        // its My Projects row is still absent from the view tree.
        controller.pause().resume();
        assertNull(main.findViewById(R.id.rl_user_wdxm));
    }
}
