/*
 * Turns a JSON action message into a page URL. parseAction reads the action code and a fixed set
 * of params into an ActionModel, and buildUrl picks a path pattern by action code and appends it
 * to baseUrl. Some actions append readable path segments and some append the params as Base64
 * JSON. The clock and diary actions build hash-fragment routes through clockBasePath, and action
 * "100" returns the given url in place of baseUrl. An unknown action code returns baseUrl
 * unchanged.
 */
package com.valvoza.shop.webcore.core.route;

import android.text.TextUtils;
import android.util.Base64;

import com.valvoza.shop.webcore.core.route.model.ActionModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouter {

    /**
     * Throws JSONException when data is not a JSON object or lacks any key that parseAction reads.
     */
    public static String toUrl(String data, String baseUrl) throws JSONException {
        return buildUrl(parseAction(data), baseUrl);
    }

    private static String buildUrl(ActionModel model, String baseUrl) throws JSONException {
        ActionModel.ActionParams params = model.getParams();
        // Only these five shared fields go into the encoded object; team_buy_id is added later,
        // and only for actions 12 to 15.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", params.getType());
        jsonObject.put("resource_type", params.getResourceType());
        jsonObject.put("resource_id", params.getResourceId());
        jsonObject.put("app_id", params.getAppId());
        jsonObject.put("product_id", params.getProductId());
        // The params are encoded as unwrapped Base64 (no line breaks), and that output is appended
        // straight into the path.
        String base64Params = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        //clock_type: 1签到 2闯关 3作业
        //clock_id: 活动id
        //clock_theme: 主题id
        switch (model.getAction()) {
            case "1":
                // If product_id or type is empty, nothing is appended and the bare baseUrl is
                // returned. For example, product "42" and type "6" give
                // baseUrl/v1/course/column/42?type=6.
                if (!TextUtils.isEmpty(params.getProductId()) && !TextUtils.isEmpty(params.getType())) {
                    baseUrl = baseUrl + "/v1/course/column/" + params.getProductId() + "?type=" + params.getType();
                }
                break;
            case "2":
            case "3":
                baseUrl = baseUrl + "/content_page/" + base64Params;
                break;
            case "4":
                // There is no emptiness check here: resource "7", type "2" and app "a" give
                // baseUrl/v1/course/alive/7?type=2&app_id=a, and empty values leave empty query
                // values.
                baseUrl = baseUrl + "/v1/course/alive/" + params.getResourceId() + "?type=" + params.getType() + "&app_id=" + params.getAppId();
                break;
            case "5":
            case "9":
            case "10":
            case "11":
                // Without a theme the route stops at the activity page; with one it goes to that
                // theme's detail fragment.
                if (TextUtils.isEmpty(params.getClockTheme())) {
                    baseUrl = baseUrl + clockBasePath(params.getClockType(), params.getClockId());
                } else {
                    baseUrl = baseUrl + clockDetailPath(params.getClockType(), params.getClockId(), params.getClockTheme());
                }
                break;
            case "6":
                // Action 6 builds the detail route even when clock_theme is empty, which ends the
                // query in "id=" or similar with no value.
                baseUrl = baseUrl + clockDetailPath(params.getClockType(), params.getClockId(), params.getClockTheme());
                break;
            case "7":
            case "8":
                baseUrl = baseUrl + diaryDetailPath(params.getClockType(), params.getClockId(), params.getDiaryId());
                break;
            case "100":
                // baseUrl is discarded, and the url param is returned as given.
                baseUrl = params.getUrl();
                break;
            case "12":
            case "13":
            case "14":
            case "15":
                // The object is re-encoded after team_buy_id is added, because base64Params above
                // was computed without it.
                jsonObject.put("team_buy_id", params.getTeamBuyId());
                base64Params = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                baseUrl = baseUrl + "/content_page/" + base64Params;
                break;
        }
        return baseUrl;
    }

    /**
     * 获取活动基本路径: /valvoza_clock/calendar_clock
     *
     * @param clockType : clock_type 打卡类型(1 签到打卡;2 闯关打卡;3 作业打卡)
     * @param activityId : activity_id 活动id
     */
    private static String clockBasePath(String clockType, String activityId){
        String clockBase = "";
        // An unrecognized clock type leaves the prefix empty, so only activityId is returned. For
        // example, type "4" with id "100" gives "100".
        switch (clockType) {
            case "1":
                clockBase = "/valvoza_clock/calendar_clock/";
                break;
            case "2":
                clockBase = "/valvoza_clock/breakthrough_clock/";//闯关打卡
                break;
            case "3":
                clockBase = "/valvoza_clock/homework_clock/";//作业打卡
                break;
        }
        clockBase = clockBase + activityId;
        return clockBase;
    }

    /**
     * 获取活动详情链接: /valvoza_clock/homework_clock/100#/breakthroughDetail
     */
    private static String clockDetailPath(String clockType, String activityId, String clockTheme){

        // The detail fragment goes after the base path, e.g. type "2", id "100", theme "7" gives
        // /valvoza_clock/breakthrough_clock/100#/breakthroughDetail?id=7.
        String clockBase = clockBasePath(clockType, activityId);
        clockBase = clockBase + "#/";

        switch (clockType) {
            case "1":
                clockBase = clockBase + "calendarDetail?theme_id=" + clockTheme;
                break;
            case "2":
                //闯关
                clockBase = clockBase + "breakthroughDetail?id=" + clockTheme;//闯关打卡
                break;
            case "3":
                //作业
                clockBase = clockBase + "homeworkDetail?homework_id=" + clockTheme;//作业打卡
                break;
        }

        return clockBase;
    }

    /**
     * 获取日记详情链接: /valvoza_clock/homework_clock/100#/diaryDetail?activity_id=100&diary_id=10
     */
    private static String diaryDetailPath(String clockType, String activityId, String diaryId) {
        String url = "";
        url += clockBasePath(clockType, activityId);
        url += "#/";
        // activityId appears both in the base path and again as the activity_id query value.
        url += "diaryDetail?activity_id=" + activityId + "&diary_id=" + diaryId;
        return url;
    }

    private static ActionModel parseAction(String data) throws JSONException {
        // getString throws for any missing key, so all eleven param keys must be present in params
        // even when the chosen action does not use them.
        JSONObject actionObj = new JSONObject(data);
        String action = actionObj.getString("action");
        JSONObject params = actionObj.getJSONObject("params");
        String resId = params.getString("res_id");
        String resType = params.getString("res_type");
        String type = params.getString("type");
        String productId = params.getString("product_id");
        String appId = params.getString("app_id");
        String teamBuyId = params.getString("team_buy_id");

        String clockId = params.getString("clock_id");
        String clockType = params.getString("clock_type");
        String clockTheme = params.getString("clock_theme");
        String diaryId = params.getString("diary_id");
        String url = params.getString("url");

        return new ActionModel(action,
                new ActionModel.ActionParams(resId, resType, type, productId, appId, teamBuyId,
                        clockId, clockType, clockTheme, diaryId, url));
    }
}
