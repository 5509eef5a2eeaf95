package com.lanvebex.delmia.apriso.connector.web;

import java.util.Map;

/**
 * Interface definition for _3DExperience Services.
 */
public interface IServiceExecutor {

    /**
     * Calls a specific web service at a specific location with query parameters.
     *
     * @param serviceLocation The service location that you are requesting data from.
     * @param headers The HTTP headers that you are sending with the service call.
     * @param queryParameters The query parameters that you are sending with the service call.
     * @param suffix The suffix appended to the service path.
     * @param body The body that is sent with methods that support it.
     * @return The response from the call.
     */
    UrlResponse Call(IServiceLocation serviceLocation, Map<String, String> headers, Map<String, Object> queryParameters, String suffix, byte[] body);

    /**
     * Deletes any active sessions for the specified URL.
     *
     * @param sessionIdentifier The URL of the service that was called.
     * @return Whether the session was cleared or not.
     */
    boolean ClearSession(String sessionIdentifier);

    /**
     * Allows the clearing of any active session.
     *
     * @param serviceLocation The service location whose session is cleared.
     * @return Whether the session was cleared or not.
     */
    boolean ClearSession(IServiceLocation serviceLocation);
}
