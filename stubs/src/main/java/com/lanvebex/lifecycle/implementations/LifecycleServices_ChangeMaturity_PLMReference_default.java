// Stand-in for the platform: the maturity change service of PLM references, on the store (standin.Lifecycle).
package com.lanvebex.lifecycle.implementations;

import com.matrixone.json.JSONArray;
import com.matrixone.json.JSONObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import matrix.db.Context;
import standin.Lifecycle;

public class LifecycleServices_ChangeMaturity_PLMReference_default {

    /**
     * Input {"data":[{"physicalid":..,"tostate":..}]}; answers {"status":"success"} or
     * {"status":"error","report":[{"error":..}]}.
     */
    public JSONObject Promote(Context context, JSONObject input) throws Exception {
        JSONArray data = (JSONArray) input.get("data");
        Map<String, String> targets = new LinkedHashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject one = (JSONObject) data.get(i);
            targets.put(one.getString("physicalid"), one.getString("tostate"));
        }
        List<String> errors = Lifecycle.promote(context, targets);
        if (errors.isEmpty()) standin.Triggers.fire(context, targets);
        JSONObject result = new JSONObject();
        result.put("status", errors.isEmpty() ? "success" : "error");
        JSONArray report = new JSONArray();
        for (String error : errors) {
            JSONObject entry = new JSONObject();
            entry.put("error", error);
            report.put(entry);
        }
        result.put("report", report);
        return result;
    }
}
