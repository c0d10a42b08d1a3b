// Stand-in for the private framework's com.hy.http.AjaxParams: the parameters of one request, in order.
package com.hy.http;

import com.yolanda.nohttp.FileBinary;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void put(String key, int value) {
        map.put(key, String.valueOf(value));
    }

    public void put(String key, FileBinary value) {
        map.put(key, value);
    }

    Map<String, Object> map() {
        return map;
    }
}
