// Stand-in for the platform: error of the xApps services, answered over HTTP as
// {"status":<code>,"message":<text>} with that status.
package com.lanvebex.enovia.xapps.exception;

import jakarta.json.Json;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class ENOXException extends WebApplicationException {

    private static final long serialVersionUID = 1L;

    private final int errorStatusCode;
    private final String externalMessage;
    private final Throwable fatherException;

    public ENOXException() {
        this(500, null, (Throwable) null);
    }

    public ENOXException(int errorStatusCode, String message) {
        this(errorStatusCode, message, (Throwable) null);
    }

    public ENOXException(int errorStatusCode, String message, Throwable father) {
        super(message, father, errorStatusCode);
        this.errorStatusCode = errorStatusCode;
        this.externalMessage = message;
        this.fatherException = father;
    }

    /** External message for the answer, internal message for the log (getInternalMessage). */
    public ENOXException(int errorStatusCode, String externalMessage, String internalMessage) {
        super(internalMessage, errorStatusCode);
        this.errorStatusCode = errorStatusCode;
        this.externalMessage = externalMessage;
        this.fatherException = null;
    }

    public int getErrorStatusCode() {
        return errorStatusCode;
    }

    public String getExternalMessage() {
        return externalMessage;
    }

    public String getInternalMessage() {
        return getMessage();
    }

    public Throwable getFatherException() {
        return fatherException;
    }

    /** Debug details are given when the system property standin.debug is true. */
    public boolean isDebugEnabled() {
        return Boolean.getBoolean("standin.debug");
    }

    /** Message of the deepest cause. */
    public String getRootCause() {
        Throwable t = this;
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return String.valueOf(t.getMessage());
    }

    /** Message of the deepest ENOXException in the cause chain. */
    public String getCRSRootCause() {
        ENOXException last = this;
        for (Throwable t = getCause(); t != null; t = t.getCause()) {
            if (t instanceof ENOXException) {
                last = (ENOXException) t;
            }
        }
        return String.valueOf(last.getExternalMessage());
    }

    /** Message of the first ENOXException cause below this one (this one's when none). */
    public String getCRSFirstCause() {
        for (Throwable t = getCause(); t != null; t = t.getCause()) {
            if (t instanceof ENOXException) {
                return String.valueOf(((ENOXException) t).getExternalMessage());
            }
        }
        return String.valueOf(externalMessage);
    }

    @Override
    public Response getResponse() {
        String body = Json.createObjectBuilder().add("status", errorStatusCode)
                .add("message", externalMessage == null ? "" : externalMessage).build().toString();
        return Response.status(errorStatusCode).type(MediaType.APPLICATION_JSON_TYPE).entity(body).build();
    }
}
