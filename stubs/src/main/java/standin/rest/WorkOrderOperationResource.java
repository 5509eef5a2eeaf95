// Stand-in for the platform: the work-order operation update service
// (PATCH /resources/dswo/v1/dswo:WorkOrderOperation/updateWorkOrderOperations). Each entry
// {id, targetStart, targetEnd} ("yyyy/MM/dd@HH:mm:ss:GMT") sets DELLmiOperationUPRReference.V_TargetStartDate/V_TargetEndDate
// of the operation with that physical id in the store; the CSRF token must match the session's.
package standin.rest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvebex.platform.restServices.PATCH;
import com.matrixone.apps.domain.util.ENOCsrfGuard;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import standin.Store;

@Path("resources/dswo/v1/dswo:WorkOrderOperation")
public class WorkOrderOperationResource {

    @PATCH
    @Path("updateWorkOrderOperations")
    @Consumes(MediaType.WILDCARD)
    @Produces(MediaType.APPLICATION_JSON)
    public Response update(@Context HttpServletRequest request, String body) {
        ENOCsrfGuard.validateRequest(null, request.getSession(false), CsrfResource.TOKEN, request.getHeader(CsrfResource.TOKEN));
        Store store = Store.get();
        int updated = 0;
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("workOrderOperations")) {
            JsonObject op = e.getAsJsonObject();
            Store.BusObj o = store.object(op.get("id").getAsString());
            if (o == null) {
                return answer(404, "Operation not found", op.get("id").getAsString());
            }
            try {
                setDate(store, o, "DELLmiOperationUPRReference.V_TargetStartDate", op.get("targetStart"));
                setDate(store, o, "DELLmiOperationUPRReference.V_TargetEndDate", op.get("targetEnd"));
            } catch (ParseException ex) {
                return answer(400, "Invalid date", ex.getMessage());
            }
            updated++;
        }
        return answer(200, "Operations updated", String.valueOf(updated));
    }

    private static void setDate(Store store, Store.BusObj o, String attribute, JsonElement value) throws ParseException {
        if (value == null || value.isJsonNull()) {
            return;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy/MM/dd@HH:mm:ss:'GMT'", Locale.ROOT);
        in.setTimeZone(TimeZone.getTimeZone("GMT"));
        store.setAttribute(o, attribute, matrix.util.DateFormatUtil.getGenericDateFormat().format(in.parse(value.getAsString())));
    }

    private static Response answer(int status, String description, String detail) {
        JsonObject r = new JsonObject();
        r.addProperty("responseCode", String.valueOf(status));
        r.addProperty("responseDescription", description);
        r.addProperty("responseDetailDescription", detail);
        return Response.status(status).entity(r.toString()).type(MediaType.APPLICATION_JSON).build();
    }
}
