package com.lanvebex.delmia.crud.factories;

import jakarta.servlet.http.HttpSession;

/**
 * DTO class holding the reference to an object from another service
 */
public class CrossServiceReferenceDTO {

    /**
     * There are no setters, so all three values are fixed once the constructor runs. None of them
     * is checked for null.
     */
    private String physicalId;
    private String serviceName;
    private HttpSession httpSession;

    /**
     * Constructor
     *
     * @param physicalId
     *            physicalId of the object
     * @param serviceName
     *            service name of the obj
     * @param session
     *            current HttpSession
     *
     */
    public CrossServiceReferenceDTO(final String physicalId, //
            final String serviceName, //
            final HttpSession session) {
        this.physicalId = physicalId;
        this.serviceName = serviceName;
        // The session is stored by reference and not copied, so getHttpSession returns the live
        // session, including later changes to its attributes.
        this.httpSession = session;
    }

    /**
     * Gets the value of the physicalId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPhysicalId() {
        return physicalId;
    }

    /**
     * Gets the value of the serviceName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Gets the value of the http session.
     *
     * @return possible object is {@link HttpSession }
     *
     */
    public HttpSession getHttpSession() {
        return httpSession;
    }

}
