/* Stand-in for the platform: a JSON object that keeps its keys in order. */
package com.fenvoza.framework.json;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public JSONArray getJSONArray(String key) {
        return (JSONArray) get(key);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
