package com.evvirio.cbex.ui.Realty;

import com.evvirio.cbex.util.UtilDate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房地产项目详情 (正式披露): the formal-disclosure detail of a real-estate project, named by the
 * "RealtyProducts" extra; RealtyReaDetailActivity is its pre-disclosure sibling. Same screen, with
 * the formal-detail address, the disclosure period and the server's isShowReqBtn flag.
 */
public class RealtyForDetailActivity extends RealtyReaDetailActivity {

    /**
     * 是否显示报名按钮
     */
    @Override
    protected boolean showSignUp(JSONObject obj, JSONObject detail) throws JSONException {
        // Only the string "true" shows the button, and getString also turns a JSON boolean true
        // into it. A missing isShowReqBtn throws JSONException to the caller.
        return "true".equals(detail.getString("isShowReqBtn"));
    }

    /**
     * 披露期间
     */
    @Override
    protected void showPeriod(JSONObject detail) throws JSONException {
        // Both dates are required; getString throws when either key is missing.
        staple_qsrq.setText(UtilDate.getformatDay(detail.getString("PLKSRQ"))); //披露开始时间
        staple_yplgg.setText(UtilDate.getformatDay(detail.getString("PLJSRQ"))); //披露结束时间
    }

    /**
     * 详情接口地址
     */
    @Override
    protected String detailUrl() {
        return "https://portal.example/service/dzsw/prj/app_zspl_detail";
    }
}
