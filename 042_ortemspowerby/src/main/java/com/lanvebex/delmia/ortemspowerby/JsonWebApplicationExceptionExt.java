package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.platform.restServices.JsonWebApplicationException;

import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * Carries a second status that, when non-zero, replaces the base status on the response sent to
 * the client. The body still comes from the parent's response.
 */
public class JsonWebApplicationExceptionExt extends JsonWebApplicationException {

    /**
     * Custom status for an Extended error, that can be returned to clients application
     * ==> Locked
     */
    public static final int STATUSEXT_LOCKED = 423;
    
    /**
     * Custom status for an Extended error, that can be returned to clients application
     * ==> Forbidden
     */
    public static final int STATUSEXT_FORBIDDEN = 403;
    

    private static final long serialVersionUID = -6234382422252107271L;

    /**
     * Zero means no override, and getResponse then returns the parent's response unchanged.
     */
    private int statusExtended;

    /**
     * Build the exception with a base status and a specific extended status code
     *
     * @param status          base Http status
     * @param statusExtended  specific Http status for extended error
     * @param errorCode       error code
     * @param message         error message
     */
    private JsonWebApplicationExceptionExt(Response.Status status, int statusExtended, String errorCode, String message) {
        super(status, errorCode, message);
        this.statusExtended = statusExtended;
    }

    /**
     * Build the exception with BAD_REQUEST as base status
     *
     * @param statusExtended  specific Http status for extended error
     * @param errorCode       error code
     * @param message         error message
     */
    public JsonWebApplicationExceptionExt(int statusExtended, String errorCode, String message) {
        // Public constructors always use BAD_REQUEST as the base status. The client sees
        // statusExtended instead, unless it is zero.
        this(Response.Status.BAD_REQUEST, statusExtended, errorCode, message);
    }

    /**
     * Build the exception, taking the message from the given error
     *
     * @param statusExtended  specific Http status for extended error
     * @param errorCode       error code
     * @param error           error
     */
    public JsonWebApplicationExceptionExt(int statusExtended, String errorCode, Exception error) {
        // error must not be null. Its message may be null and is passed on as it is.
        this(statusExtended, errorCode, error.getMessage());
    }

    /**
     * Override of Response to specify desired HTTP extended status code
     */
    @Override
    public Response getResponse() {
        final Response resp = super.getResponse();
        if (statusExtended != 0) {
            // Builds a new response that keeps only the parent's entity and forces JSON and
            // no-cache. Any other header of the parent's response is dropped. Response.status
            // rejects codes below 100 or above 599.
            return Response.status(statusExtended).type(MediaType.APPLICATION_JSON)
                    .entity(resp.getEntity()).cacheControl(CacheControl.valueOf("no-cache")).build();
        }
        return resp;
    }
}
