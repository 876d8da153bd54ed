// Stand-in for OkGo 2.x (com.lzy.okgo): the query parameters of a request.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** Sets key to value, replacing earlier values of key unless isReplace is given as false. */
    public void put(String key, String value, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue(), isReplace);
        }
    }

    /** Adds every value under key. */
    public void putUrlParams(String key, List<String> values) {
        List<String> kept = urlParamsMap.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            urlParamsMap.put(key, kept);
        }
        kept.addAll(values);
    }
}
