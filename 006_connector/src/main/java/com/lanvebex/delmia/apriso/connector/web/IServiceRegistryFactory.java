/*
 * Resolves a service to its base URL; AbstractServiceExecutor builds request URLs and session keys
 * from the result.
 */
package com.lanvebex.delmia.apriso.connector.web;

public interface IServiceRegistryFactory {
    
    String GetServiceUrl(_3DExperienceService service);
}
