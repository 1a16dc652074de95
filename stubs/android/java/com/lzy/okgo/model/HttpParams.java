// Stand-in for OkGo 3's HttpParams: the form fields of one request.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** isReplace false adds the value after the key's earlier ones instead of replacing them; none replaces. */
    public void put(String key, String value, boolean... isReplace) {
        if (isReplace.length == 0 || isReplace[0] || !urlParamsMap.containsKey(key)) {
            put(key, value);
        } else {
            urlParamsMap.get(key).add(value);
        }
    }

    public void put(String key, int value, boolean isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }
}
