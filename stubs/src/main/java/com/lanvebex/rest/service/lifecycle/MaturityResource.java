// Stand-in for the platform: the lifecycle maturity REST service (promote), on the store (standin.Lifecycle;
// the action triggers of the promoted objects run after it, standin.Triggers).
// Served under the application's /resources root as /resources/lifecycle/maturity/promote.
package com.lanvebex.rest.service.lifecycle;

import com.lanvebex.platform.restServices.RestService;
import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.Lifecycle;

@Path("/lifecycle/maturity")
public class MaturityResource extends RestService {

    @POST
    @Path("/promote")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String promote(@Context HttpServletRequest request, String body) throws Exception {
        matrix.db.Context context = getAuthenticatedContext(request, true);
        context.start(true);
        JsonObject result = maturityPromote_internal(context, body);
        if ("success".equals(result.getString("status"))) {
            context.commit();
        } else {
            context.abort();
        }
        return result.toString();
    }

    /** Body {"data":[{"physicalid":..,"tostate":..}]}; answers {"status":..,"report":[{"error":..}]}. */
    public JsonObject maturityPromote_internal(matrix.db.Context context, String jsonData) throws Exception {
        JsonObject input = Json.createReader(new StringReader(jsonData)).readObject();
        Map<String, String> targets = new LinkedHashMap<>();
        for (JsonValue v : input.getJsonArray("data")) {
            JsonObject one = v.asJsonObject();
            targets.put(one.getString("physicalid", null), one.getString("tostate", null));
        }
        List<String> errors = Lifecycle.promote(context, targets);
        if (errors.isEmpty()) standin.Triggers.fire(context, targets);
        JsonArrayBuilder report = Json.createArrayBuilder();
        errors.forEach(e -> report.add(Json.createObjectBuilder().add("error", e)));
        return Json.createObjectBuilder().add("status", errors.isEmpty() ? "success" : "error")
                .add("report", report).build();
    }
}
