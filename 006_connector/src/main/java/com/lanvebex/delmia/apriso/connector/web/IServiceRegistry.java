package com.lanvebex.delmia.apriso.connector.web;

/**
 * Interface that allows the connector to retrieve service URLs from the registry.
 * 
 */
public interface IServiceRegistry {

    /**
     * Retrieves the URL for a service from the _3DExperience Registry.
     * 
     * @param service The service that you are requesting the URL for.
     * @return The URL for the specified service.
     */
    String GetServiceUrl(_3DExperienceService service);
}
