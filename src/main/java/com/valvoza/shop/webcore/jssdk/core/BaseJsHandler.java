package com.valvoza.shop.webcore.jssdk.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the jssdk handlers: the host context and the reply format.
 * <p>
 * A reply is JSON text: {"code":0,"msg":"success","data":{...}} on success,
 * {"code":-1,"msg":"..."} on failure.
 */
public abstract class BaseJsHandler implements JsHandler {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;

    /**
     * The context the handler was built with (the hosting Activity); hostContext is the same
     * object.
     */
    protected Context context;
    protected Context hostContext;

    public BaseJsHandler() {
    }

    public BaseJsHandler(Context context) {
        this.context = context;
        this.hostContext = context;
    }

    /**
     * Handlers name themselves by overriding either getName or getActionName.
     */
    @Override
    public String getName() {
        return getActionName();
    }

    public String getActionName() {
        return null;
    }

    protected String success(JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", CODE_SUCCESS);
            json.put("msg", "success");
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    protected String error(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", CODE_ERROR);
            json.put("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    protected String failure(String message) {
        return error(message);
    }

    protected String wrap(JSONObject data) {
        return success(data);
    }

    protected String wrap(String message) {
        return error(message);
    }
}
