package com.evvirio.cbex.util.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service answer: {"success": ..., "code": ..., "msg": ..., "object": ...}. The object is kept as text (a
 * nested object or list as its JSON) for the callers to parse.
 */
public class Result {
    private boolean success;
    private String code;
    private String msg;
    private String object;

    public static Result parse(String json) throws JSONException {
        // Text that is not a JSON object throws JSONException to the caller.
        JSONObject answer = new JSONObject(json);
        Result result = new Result();
        // A missing success, or one that is neither a boolean nor the text "true" or "false",
        // counts as false.
        result.success = answer.optBoolean("success", false);
        // isNull covers both a missing key and JSON null, so these give null rather than the text
        // "null". A numeric code comes back as its digits.
        result.code = answer.isNull("code") ? null : answer.optString("code");
        result.msg = answer.isNull("msg") ? null : answer.optString("msg");
        // optString turns a nested object or array into its JSON text.
        result.object = answer.isNull("object") ? null : answer.optString("object");
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The service's error code, such as "-202001021"; null when the answer has none.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getObject() {
        return object;
    }
}
