/*
 * Checks that UrlRouter.toUrl turns a content-page action into the base URL, then /content_page/,
 * then the Base64 of a params JSON. The encoded part may hold only Base64 characters, so no line
 * break is allowed in it. After decoding, res_id is expected under the key resource_id, while
 * product_id keeps its name.
 */
package com.valvoza.shop.webcore.core.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UrlRouterTest {

    @Test
    public void contentPageUrlCarriesTheParamsOnOneLine() throws Exception {
        String data = "{\"action\":\"2\",\"params\":{\"res_id\":\"i_5f1a2b3c4d5e6\",\"res_type\":\"1\",\"type\":\"2\","
                + "\"product_id\":\"p_5f1a2b3c4d5e6\",\"app_id\":\"app1a2b3c4d5e6\",\"team_buy_id\":\"\",\"clock_id\":\"\","
                + "\"clock_type\":\"\",\"clock_theme\":\"\",\"diary_id\":\"\",\"url\":\"\"}}";

        String url = UrlRouter.toUrl(data, "https://shop.example");

        String prefix = "https://shop.example/content_page/";
        assertTrue(url, url.startsWith(prefix));
        String encoded = url.substring(prefix.length());
        // android.util.Base64 with DEFAULT inserts a newline every 76 output characters. This
        // pattern rejects such breaks, which a params object this long would produce.
        assertTrue(encoded, encoded.matches("[A-Za-z0-9+/=]+"));
        JSONObject params = new JSONObject(new String(Base64.decode(encoded, Base64.DEFAULT)));
        assertEquals("i_5f1a2b3c4d5e6", params.getString("resource_id"));
        assertEquals("p_5f1a2b3c4d5e6", params.getString("product_id"));
    }
}
