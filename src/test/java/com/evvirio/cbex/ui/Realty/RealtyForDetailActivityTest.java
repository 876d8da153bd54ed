package com.evvirio.cbex.ui.Realty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.sdkload.I_FrameworkInterfaceDao;
import com.ixmetia.interactioninterfaces.vo.TradeVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class RealtyForDetailActivityTest {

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
    public void sdkOpensTheFormalRealtyDetail() throws Exception {
        // Registered before the detail screen is built, because the screen asks for the detail as
        // it starts. Only the first zrflist entry's ZRFMC is checked below.
        server.answer("/service/dzsw/prj/app_zspl_detail", "{\"success\":true,\"object\":{\"myFocusPrj\":false,"
                + "\"tabList\":[],\"zrflist\":[{\"ZRFMC\":\"City Land Co\"}],\"detail\":{\"isShowReqBtn\":\"true\","
                + "\"XMMC\":\"Riverside flat 3-201\",\"WGCS\":\"12\",\"XMBH\":\"FC2026-001\",\"ZRDJ\":\"1500000\","
                + "\"ZCLB\":\"住宅\",\"PLKSRQ\":\"20261201\",\"PLJSRQ\":\"20261230\",\"XMLXR\":\"Li\",\"XMLXRDH\":\"010-1\","
                + "\"JYJG_BMFZR\":\"Wang\",\"JYJG_BMFZR_LXDH\":\"010-2\",\"STHY_JGMC\":\"\",\"STHY_JGLXR\":\"\","
                + "\"STHY_JGLXDH\":\"\",\"SFWWXS\":\"0\",\"ZRFSFNM\":\"0\"}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TradeVO vo = new TradeVO();
        vo.setTradeId("P42");
        vo.setTypeName("HOUSE");
        vo.setTypeAnnounce("G3");

        // true means the interface handled this TradeVO; the test expects typeName "HOUSE" with
        // typeAnnounce "G3" to lead to the formal detail.
        assertTrue(I_FrameworkInterfaceDao.getInstance().getBiddingView(host, vo));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RealtyForDetailActivity.class.getName(), started.getComponent().getClassName());
        // The trade id travels as the RealtyProducts extra and comes back as the id form field of
        // the detail request.
        assertEquals("P42", started.getStringExtra("RealtyProducts"));
        RealtyForDetailActivity detail = Robolectric.buildActivity(RealtyForDetailActivity.class, started).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.staple_title);
        // The title is polled because the detail answer arrives off the main thread.
        Wait.until(() -> "Riverside flat 3-201".contentEquals(name.getText()));
        assertEquals("P42", server.last("/service/dzsw/prj/app_zspl_detail").form.get("id"));
        assertEquals("FC2026-001", ((TextView) detail.findViewById(R.id.staple_xmbh)).getText().toString());
        assertEquals("City Land Co", ((TextView) detail.findViewById(R.id.staple_zrfmc)).getText().toString());
    }
}
