package com.lanvebex.delmia.apriso.connector.web;

import com.lanvebex.delmia.apriso.connector.web.entity.SecurityContextLocation;

import java.util.Map;

/**
 * Contains the information required to make a web service call.
 */
public interface IServiceLocation {

    /**
     * Get the HTTP method to use when invoking the service.
     * 
     * @return The HTTP method to use when invoking the service.
     */
    String GetHttpMethod();

    /**
     * Get the service that is being accessed.
     * 
     * @return The service that is being accessed.
     */
    _3DExperienceService GetService();

    /**
     * Get the path to the web service.
     * 
     * @return The path to the web service.
     */
    String GetPath();

    /**
     * Get the content type being sent to the method. It is sent as the Content-Type header of the request.
     * 
     * @return The content type of the request.
     */
    String GetContentType();

    /**
     * Gets any parameters statically defined for the service.
     * 
     * @return The parameters being sent with the request.
     */
    Map<String, Object> GetParameters();
    
    /**
     * Determines if the ticket is sent as a query parameter of the call.
     * 
     * @return true if the ticket is sent with the call, false otherwise
     */
    boolean useProxyTicket();
    
    /**
     * Get the security context reference location.
     * 
     * @return The security context reference location.
     */
    SecurityContextLocation getSecurityContextLocation();
}
