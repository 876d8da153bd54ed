/*
 * Checks that the equity project list, opened with fourtype GQZR, does not crash when a list reply
 * arrives after the screen is destroyed. The test server replies to the car search with an empty
 * list, and the test waits for the no-data label before it picks a sort. The screen is then
 * paused, stopped and destroyed. The test waits until OkGo has no running calls and drains the
 * main looper, so any pending callback runs against the destroyed activity. The test passes when
 * nothing throws and the last request carried sort value 0.
 */
package com.ixmetia.otcapp.newfourlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvirio.cbex.testing.Wait;
import com.google.gson.Gson;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ExchangeServer;

/** The trading SDK's lists of the four project types, here the equity list. */
@RunWith(RobolectricTestRunner.class)
public class FourAllNewActivityTest {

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
    public void anAnswerThatComesAfterTheUserLeftIsNoCrash() throws Exception {
        server.answer(Constant.CAR_SEARCH_CONDITION, "{\"status\":\"success\",\"data\":{\"totalRecordNum\":0,\"data\":[]}}");
        // A JC category with id J1 is placed in MemoryData before the screen is built.
        MemoryData.getInstance().setJc(new Gson().fromJson("{data:{JC:{id:'J1',name:'股权转让'}}}", TypeLeftBean.class).getData().getJC());
        ActivityController<FourAllNewActivity> screen = Robolectric.buildActivity(FourAllNewActivity.class,
                new Intent().putExtra("fourtype", Type.GQZR)).setup();
        TextView empty = (TextView) screen.get().findViewById(R.id.tv_nodataspecialetaols);
        // Waiting for 暂无数据! makes sure the first, empty reply has been handled before the sort is
        // clicked.
        Wait.until(() -> "暂无数据!".contentEquals(empty.getText()));

        // A sort is picked, and the screen is closed before its answer comes.
        screen.get().findViewById(R.id.ra_two).performClick();
        screen.pause().stop().destroy();
        // A runningCallsCount of 0 means the sort request's HTTP call has finished, but its
        // callback may still be queued on the main thread.
        Wait.until(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Running the queued main-thread tasks delivers that late reply to the destroyed screen,
        // which is where a crash would show.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking ra_two is expected to send the disclosure end time sort with the value 0.
        assertEquals("0", server.last(Constant.CAR_SEARCH_CONDITION).url.queryParameter("sort_category_common_disclosureendtime"));
    }
}
