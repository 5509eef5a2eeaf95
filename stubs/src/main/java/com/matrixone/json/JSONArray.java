// Stand-in for the platform: com.matrixone.json.JSONArray, a JSON array. It hands on to a Gson
// JsonArray; nested objects and arrays are read back as JSONObject / JSONArray over the same data.
package com.matrixone.json;

import com.google.gson.JsonArray;

public class JSONArray {
    final JsonArray json;

    public JSONArray() {
        this(new JsonArray());
    }

    JSONArray(JsonArray json) {
        this.json = json;
    }

    public JSONArray put(Object value) {
        json.add(JSONObject.toJson(value));
        return this;
    }

    public Object get(int index) {
        return JSONObject.fromJson(json.get(index));
    }

    public int length() {
        return json.size();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
