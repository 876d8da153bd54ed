/*
 * Exercises the screen that looks up a company's user name, against an ExchangeServer started
 * before each test and closed after it. Each test scripts the server's replies with answer()
 * before it builds the activity. The first test loads a captcha whose reply sets a session cookie.
 * It checks that tapping next without a captcha only shows a toast and sends no lookup. Once the
 * captcha is filled in, it checks that the lookup carries that cookie and the typed fields, and
 * that the result screen shows the company, user and phone from the reply. The second test checks
 * that a captcha sent without a cookie is still shown.
 */
package com.evvirio.cbex.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UFoundUserActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // The user held through Global.getInstance() is cleared so that one test's state is not
        // carried into the next.
        Global.getInstance().setUser(null, null);
    }

    @Test
    public void captchaAndCodeFindTheCompanysUserName() throws Exception {
        // The captcha reply sets JSESSIONID=C1, and the lookup below must send that same cookie
        // back, so both requests share one session. The lookup reply's object is itself a JSON
        // string, which is why its quotes are escaped twice.
        server.answer("/captcha", Files.readAllBytes(Path.of("src/main/res/drawable-xhdpi/fire.png")),
                "Content-Type: image/png", "Set-Cookie: JSESSIONID=C1; Path=/")
                .answer("/service/forgetNameAndMob/getQyInfoByTyshxydm", "{\"success\":true,\"object\":\"{\\\"gsqc\\\":"
                        + "\\\"Acme Ltd\\\",\\\"tyshxydm\\\":\\\"91110000X\\\",\\\"userName\\\":\\\"acme\\\",\\\"mobile\\\":\\\"138****0000\\\"}\"}");
        UFoundUserActivity activity = Robolectric.buildActivity(UFoundUserActivity.class).setup().get();
        ImageView captcha = (ImageView) activity.findViewById(R.id.img_code);
        // The captcha arrives asynchronously, so the test waits for a bitmap before it types
        // anything.
        Wait.until(() -> ((BitmapDrawable) captcha.getDrawable()).getBitmap() != null);

        ((EditText) activity.findViewById(R.id.edt_social_code)).setText("91110000X");
        activity.findViewById(R.id.found_next).performClick();
        assertEquals("验证码", ShadowToast.getTextOfLatestToast());
        // last() gives null when no request to that path was recorded, so this proves the missing
        // captcha stopped the lookup.
        assertNull(server.last("/service/forgetNameAndMob/getQyInfoByTyshxydm"));

        ((EditText) activity.findViewById(R.id.edt_captcha)).setText("ab12");
        activity.findViewById(R.id.found_next).performClick();
        // The screen finishes only after the lookup has answered, so this waits for the whole
        // round trip.
        Wait.until(activity::isFinishing);
        ExchangeServer.Request query = server.last("/service/forgetNameAndMob/getQyInfoByTyshxydm");
        assertEquals("JSESSIONID=C1", query.headers.get("Cookie"));
        assertEquals("91110000X", query.form.get("tyshxydm"));
        assertEquals("ab12", query.form.get("captcha"));

        // The intent that started the result screen is reused to build it, so the fields shown
        // come from the extras the lookup screen put there.
        Intent found = shadowOf(activity).getNextStartedActivity();
        UFoundResultActivity result = Robolectric.buildActivity(UFoundResultActivity.class, found).setup().get();
        assertEquals("Acme Ltd", ((TextView) result.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("acme", ((TextView) result.findViewById(R.id.tv_user)).getText().toString());
        assertEquals("138****0000", ((TextView) result.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aCaptchaThatComesWithoutASessionCookieIsShown() throws Exception {
        // Unlike the first test, no Set-Cookie header is sent with the image.
        server.answer("/captcha", Files.readAllBytes(Path.of("src/main/res/drawable-xhdpi/fire.png")),
                "Content-Type: image/png");
        UFoundUserActivity activity = Robolectric.buildActivity(UFoundUserActivity.class).setup().get();
        ImageView captcha = (ImageView) activity.findViewById(R.id.img_code);
        Wait.until(() -> ((BitmapDrawable) captcha.getDrawable()).getBitmap() != null);
    }
}
