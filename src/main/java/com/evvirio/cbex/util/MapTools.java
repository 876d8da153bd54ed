package com.evvirio.cbex.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Dictionary answers ({"code": "meaning", ...}) into a lookup map.
 */
public class MapTools {

    /**
     * Adds every entry of the JSON object to the given map and returns that same map.
     */
    public static Map<String, Object> getMapForJson(String json, Map<String, Object> map) throws JSONException {
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Existing keys are overwritten. Values keep their JSON types: nested objects stay
            // JSONObject, and null is JSONObject.NULL.
            map.put(key, object.get(key));
        }
        return map;
    }
}
