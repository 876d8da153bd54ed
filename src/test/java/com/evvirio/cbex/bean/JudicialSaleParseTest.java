/*
 * Sends two fixed server answers through GsonImpl: a sale list whose object is an array of items,
 * and an update whose object wraps a dataList. The first test builds the comma-joined ids, checks
 * the typed getters, then repeats the merge by itemno; the second parses two Filter lists read
 * from keys of an org.json object. No server or activity is involved.
 */
package com.evvirio.cbex.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvirio.cbex.util.json.GsonImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Parses server answers the way the judicial-sale screens (JudicialCourtActivity,
 * JudicialMajorFragment) and BidDetailActivity do, and checks the values reach the getters.
 */
@RunWith(RobolectricTestRunner.class)
public class JudicialSaleParseTest {

    /**
     * Item one sets every field the test reads; item two, SF002, carries only ids, name and type,
     * so it is the one the update fills in. Prices and counts are JSON numbers, times are strings.
     */
    private static final String SALE = "{\"code\":\"0\",\"msg\":\"ok\",\"success\":true,\"object\":["
            + "{\"XMID\":1201,\"itemno\":\"SF001\",\"item_name\":\"房产一套\",\"type\":\"jpz\",\"opentime\":\"20200105103000\","
            + "\"endtime\":\"20200106103000\",\"curentPrice\":125000.5,\"bidCount\":7,\"singUpCount\":3,"
            + "\"is_restrict\":\"2\",\"is_support_loans\":\"1\",\"logo\":\"1\"},"
            + "{\"XMID\":1202,\"itemno\":\"SF002\",\"item_name\":\"车位\",\"type\":\"lp\"}]}";

    /**
     * Its single entry matches SF002 and has no opentime, so the merge overwrites price, counts,
     * endtime, jyzt, status and type.
     */
    private static final String UPDATE = "{\"object\":{\"dataList\":[{\"itemno\":\"SF002\",\"type\":\"cj\","
            + "\"curentPrice\":88000,\"bidCount\":12,\"singUpCount\":4,\"endtime\":\"20200107100000\",\"jyzt\":\"3\",\"status\":\"1\"}]}}";

    @Test
    public void saleListAndUpdateReachTheGetters() {
        // JudicialCourtActivity: the list answer, then the ids it sends for the follow-up requests
        JudicialSale judicialSale = GsonImpl.get().toObject(SALE, JudicialSale.class);
        assertTrue(judicialSale.isSuccess());
        // Both items parse, the sparse second one included.
        assertEquals(2, judicialSale.getObject().size());
        String itemNos = "";
        String xmids = "";
        // Each id is followed by a comma, so both strings end with one, for example SF001,SF002,.
        for (int i = 0; i < judicialSale.getObject().size(); i++) {
            JudicialSale.ObjectBean bean = judicialSale.getObject().get(i);
            itemNos += (bean.getItemno() + ",");
            xmids += (bean.getXMID() + ",");
        }
        assertEquals("SF001,SF002,", itemNos);
        assertEquals("1201,1202,", xmids);

        JudicialSale.ObjectBean first = judicialSale.getObject().get(0);
        assertEquals("房产一套", first.getItem_name());
        assertEquals("jpz", first.getType());
        assertEquals("20200106103000", first.getEndtime());
        // The delta is 0.0 because 125000.5 is exact in a double, so the match must be exact.
        assertEquals(125000.5, first.getCurentPrice(), 0.0);
        assertEquals(7, first.getBidCount());
        assertEquals("2", first.getIs_restrict());
        assertEquals("1", first.getIs_support_loans());
        // The answer has no ifShow field, so the boolean keeps its default of false.
        assertFalse(first.isIfShow());

        // the update answer is merged by itemno, as JudicialCourtActivity.updateList does
        JudicialSaleUpdate update = GsonImpl.get().toObject(UPDATE, JudicialSaleUpdate.class);
        // Index 1 is SF002, the item the update entry targets.
        JudicialSale.ObjectBean bean = judicialSale.getObject().get(1);
        for (int k = 0; k < update.getObject().getDataList().size(); k++) {
            JudicialSaleUpdate.ObjectBean.DataListBean dataListBean = update.getObject().getDataList().get(k);
            // Items are matched by equal itemno strings; an update entry with no matching item
            // changes nothing.
            if (dataListBean.getItemno().equals(bean.getItemno())) {
                bean.setOpentime(dataListBean.getOpentime());
                bean.setEndtime(dataListBean.getEndtime());
                bean.setCurentPrice(dataListBean.getCurentPrice());
                bean.setSingUpCount(dataListBean.getSingUpCount());
                bean.setBidCount(dataListBean.getBidCount());
                bean.setJyzt(dataListBean.getJyzt());
                bean.setStatus(dataListBean.getStatus());
                bean.setType(dataListBean.getType());
            }
        }
        assertEquals("cj", bean.getType());
        // The JSON integer 88000 reads back as the double 88000.0.
        assertEquals(88000.0, bean.getCurentPrice(), 0.0);
        assertEquals(12, bean.getBidCount());
        // endtime was absent from item two and now holds the update's value; type changed from lp
        // to cj.
        assertEquals("20200107100000", bean.getEndtime());
    }

    @Test
    public void filterListsParseByTheirKeys() throws Exception {
        // BidDetailActivity: Filter lists read with a TypeToken from keys of the answer object
        JSONObject object = new JSONObject("{\"tabList\":[{\"title\":\"竞价须知\",\"uri\":\"/page/jjxz\"}],"
                + "\"showItemList\":[{\"label\":\"挂牌价\",\"value\":\"100\"}]}");
        // The anonymous TypeToken subclass keeps the type List<Filter>, so Gson builds Filter
        // elements rather than maps.
        List<Filter> fList = new Gson().fromJson(object.getString("tabList"), new TypeToken<List<Filter>>() {
        }.getType());
        // One Filter type holds both shapes: tabList fills title and uri, while showItemList fills
        // label and value.
        List<Filter> sList = new Gson().fromJson(object.getString("showItemList"), new TypeToken<List<Filter>>() {
        }.getType());
        assertEquals("竞价须知", fList.get(0).getTitle());
        assertEquals("/page/jjxz", fList.get(0).getUri());
        assertEquals("挂牌价", sList.get(0).getLabel());
        assertEquals("100", sList.get(0).getValue());
        // flag is absent from the JSON, so it stays false.
        assertFalse(sList.get(0).isFlag());
    }
}
