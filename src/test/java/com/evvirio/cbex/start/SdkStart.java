package com.evvirio.cbex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvirio.cbex.ui.sdkload.I_FrameworkInterfaceDao;
import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.DGCBEXManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.ExchangeServer;

/**
 * The host's part of starting the trading SDK under Robolectric (run by `mvn test -Psdk-start`, see README): starts
 * the exchange stand-in with the answers in stubs/data/sdk, hands the SDK the host's I_FrameworkInterfaceDao and the
 * start info of a signed-in personal user, asks it for its main screen from a host activity, opens the screen it
 * starts, then prints the text that screen shows and saves a screenshot as target/sdk-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SdkStart {

    @Test
    public void start() throws Exception {
        // The answers come from stubs/data/sdk, not from the app's start data.
        try (ExchangeServer server = ExchangeServer.start().answerFrom(new File("stubs/data/sdk"))) {
            DGcbexStartInfoVO info = new DGcbexStartInfoVO();
            info.setBaseUrl("https://otc.exchange.example");
            info.setToken("SDK-START-TOKEN");
            info.setUserType("gr");
            info.setUserIsAuthentication("1");
            info.setUserName("示例用户");
            // init has to come before getDGmainview. It hands the SDK the host's dao and a
            // signed-in personal user ("gr", authenticated "1").
            DGCBEXManager.getInstance().init(I_FrameworkInterfaceDao.getInstance(), info);
            // A bare Activity is enough here, because the SDK only needs something to start its
            // screen from.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            System.out.println("SDK-START: getDGmainview " + DGCBEXManager.getInstance().getDGmainview(host));
            // If the SDK started nothing, this intent is null and the next line throws
            // NullPointerException.
            Intent intent = shadowOf(host).getNextStartedActivity();
            System.out.println("SDK-START: opening " + intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Gives the SDK screen's requests time to be answered before its text and screenshot
            // are taken.
            AppStart.settle();
            AppStart.show(activity, "SDK-START", new File("target/sdk-start.png"));
        }
    }
}
