/*
 * Resolves a platform service to the base URL that requests are built on.
 */
package com.lanvebex.delmia.erp.connector.web;

public interface IServiceRegistry
{
    String GetServiceUrl(_3DExperienceService serviceName);
}
