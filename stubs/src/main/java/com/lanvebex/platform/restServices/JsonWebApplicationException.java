// Stand-in for the platform: the REST framework's error, answered as a JSON body
// {"code": ..., "message": ...} with the given status.
package com.lanvebex.platform.restServices;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class JsonWebApplicationException extends WebApplicationException {
    private static final long serialVersionUID = 1L;

    public JsonWebApplicationException(Response.Status status, String code, String message) {
        super(message, Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(buildJsonObject(code, message).toString()).build());
    }

    public static JsonObject buildJsonObject(String code, String message) {
        return Json.createObjectBuilder().add("code", String.valueOf(code)).add("message", String.valueOf(message)).build();
    }
}
