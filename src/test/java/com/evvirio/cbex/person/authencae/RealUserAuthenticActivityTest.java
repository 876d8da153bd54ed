/*
 * Robolectric test of the real-name form's province and city pickers. It feeds picker results back
 * through receiveResult: first province 110000, then its city 110100, then a switch to province
 * 310000. It then fills the name, ID number and code fields and submits. The reply is a refusal,
 * but the recorded request must carry province 310000 and an empty city.
 */
package com.evvirio.cbex.person.authencae;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.City;
import com.evvirio.cbex.bean.Province;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class RealUserAuthenticActivityTest {

    private static final String SUBMIT = "/service/psncenter/jpkh/appKh";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The submit is answered with a failure; only the request the app sends is checked.
        server = ExchangeServer.start().answer(SUBMIT, "{\"success\":false,\"msg\":\"checked\"}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Builds a picker result holding a region code and name.
     */
    private static Province province(String code, String name) {
        Province province = new Province();
        province.setXZQYDM(code);
        province.setXZQYMC(name);
        return province;
    }

    /** The pickers answer as UserProvinceActivity (code 1) and UserCityActivity (code 3) do. */
    @Test
    public void anotherProvinceDropsTheCityPickedBefore() throws Exception {
        RealUserAuthenticActivity activity = Robolectric.buildActivity(RealUserAuthenticActivity.class).setup().get();
        activity.findViewById(R.id.re_province).performClick();
        // A result for request code 1 with the province extra, in the shape the province picker
        // returns.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1,
                new Intent().putExtra("province", province("110000", "北京市")));
        activity.findViewById(R.id.re_city).performClick();
        City city = new City();
        city.setXZQYDM("110100");
        city.setXZQYMC("市辖区");
        // Request code 3 carries the city pick, 110100.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 3, new Intent().putExtra("city", city));
        // A second province pick, 310000, made after the city was chosen.
        activity.findViewById(R.id.re_province).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1,
                new Intent().putExtra("province", province("310000", "上海市")));

        ((EditText) activity.findViewById(R.id.et_realname)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.real_code)).setText("123456");
        activity.findViewById(R.id.btn_real).performClick();
        Wait.until(() -> server.last(SUBMIT) != null);
        assertEquals("310000", server.last(SUBMIT).form.get("province"));
        // The city picked under 110000 is dropped once the province changes, so it is sent empty.
        assertEquals("", server.last(SUBMIT).form.get("city"));
    }
}
