/*
 * Follows the update path from start-up to install. The version check answered while MainActivity
 * starts opens an offer dialog, and its button starts DownLoadService with the package address.
 * The service then saves the file and opens the system installer. The test runs the service
 * itself, because Robolectric only records the start intent. The main screen is kept in a field so
 * that stopServer can destroy it before closing the server.
 */
package com.evvirio.cbex.util.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    private ExchangeServer server;
    /** Closed after the test, so that its tabs leave EventBus, which outlives the test. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // Destroying the screen first takes its tabs off EventBus before the server they may call
        // is closed.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void aNewerVersionAtStartIsDownloadedAndOfferedForInstall() throws Exception {
        byte[] apk = "PK-new-version".getBytes();
        // The object field is itself a JSON string, so its quotes are escaped twice. A version of
        // 999 counts as newer here, so the offer appears, and each @ in the description becomes a
        // line break in the dialog.
        server.answer("/app/version/checkAndroid", "{\"success\":true,\"object\":\"{\\\"version\\\":\\\"999\\\",\\\"name\\\":\\\"9.9\\\","
                + "\\\"description\\\":\\\"Faster bids@New menus\\\",\\\"url\\\":\\\"https://otc.exchange.example/app/cbex.apk\\\","
                + "\\\"autoUpgrade\\\":\\\"false\\\"}\"}")
                .answer("/app/cbex.apk", apk, "Content-Type: application/vnd.android.package-archive");
        Application app = RuntimeEnvironment.getApplication();
        // GlobalContants.DOWNLOAD_DIR was fixed when the first test of the run loaded it, under that test's external storage
        ShadowEnvironment.setExternalStorageDirectory(Path.of(DownLoadService.DIR_HOME).getParent());
        // Granted before the activity starts, since the package is saved to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs the activity through to resume, which is when the version check is sent.
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();

        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("NormalSubmitDialog") != null);
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NormalSubmitDialog");
        // The dialog joins the description lines with CRLF and adds a note advising an update over
        // Wi-Fi.
        assertEquals("Faster bids\r\nNew menus\r\n(建议WIFI环境下更新)",
                ((TextView) offer.getDialog().findViewById(R.id.dia_context)).getText().toString());
        // Pressing the single button only records a service start. The test takes that intent and
        // checks its URL extra.
        offer.getDialog().findViewById(R.id.btnSingle).performClick();
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://otc.exchange.example/app/cbex.apk", download.getStringExtra("URL"));

        // The recorded intent is fed to a built service. Its stopping itself is the signal that
        // the download has ended.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1).get();
        Wait.until(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started earlier, so the queue is drained up to the first
        // VIEW intent, which is the install request.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named from the NAME extra plus .apk under DIR_HOME, and it must hold exactly
        // the served bytes.
        File saved = new File(DownLoadService.DIR_HOME, download.getStringExtra("NAME") + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The install URI goes through the app's provider authority rather than a plain file path.
        assertEquals("com.evvirio.cbex.provider", install.getData().getAuthority());
    }
}
