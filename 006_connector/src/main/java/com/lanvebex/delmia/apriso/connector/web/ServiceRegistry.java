/*
 * Resolves a service's base URL through the registry client. It picks a tenant from the context
 * and asks the registry, without authentication, for the platforms hosting the service for that
 * tenant. It then returns the URL of the first service on the first platform. A failed registry
 * call, or an answer with no platform or no service, gives null.
 */
package com.lanvebex.delmia.apriso.connector.web;

import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.PlatformsDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.google.common.base.Strings;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ServiceRegistry implements IServiceRegistry {

    private static final XLogger _log = XLoggerFactory.getXLogger(ServiceRegistry.class);

    private final Context _context;
    private final String _onPremiseId = "OnPremise";
    
    public ServiceRegistry(Context context) {
        
        if (context == null) {
            throw new IllegalArgumentException(); 
        }
        
        _context = context;
    }
    
    public String GetServiceUrl(_3DExperienceService service) {
    
        _log.entry(service);
        
        return GetPlatformUrl(GetPlatforms(GetTenantId(), service));
    }
    
    private String GetTenantId() {
        
        try {
            
            String tenantId = _context.getTenant();
            
            // A non-tenant context or an empty tenant id falls back to OnPremise, and a
            // MatrixException from either call does the same.
            return _context.isTenant() && !Strings.isNullOrEmpty(tenantId) ? tenantId : _onPremiseId;
        } catch (MatrixException e) {

            _log.catching(e);
            return _onPremiseId;
        }
    }
    
    private PlatformsDTO GetPlatforms(String tenantId, _3DExperienceService service) {
        
        _log.entry(tenantId, service);
        
        PlatformsDTO platforms = null;
        RegistryClient registryClient = RegistryClient.getInstance();
        
        try {
            // The service's Name field is what the registry is queried with. A
            // RegistryClientException is logged and becomes null, which GetPlatformUrl turns into
            // a null URL.
            platforms = registryClient.getServicesByPlatformNoAuth(tenantId, service.Name);
        } catch (RegistryClientException e) {

            _log.catching(e);
            return null;
        }
        
        return platforms;
    }
 
    private String GetPlatformUrl(PlatformsDTO platforms) {
        
        _log.entry(platforms);
        
        // The checks run in order, so a missing or empty platform list, or a first platform
        // without services, gives null instead of an exception. Only index 0 of each list is read,
        // so further platforms and services are ignored.
        return platforms == null
                || platforms.getPlatforms() == null
                || platforms.getPlatforms().size() == 0
                || ((PlatformDTO) platforms.getPlatforms().get(0)).getServices() == null
                || ((PlatformDTO) platforms.getPlatforms().get(0)).getServices().size() == 0
                ? null
                : ((ServiceDTO) ((PlatformDTO) platforms.getPlatforms().get(0)).getServices().get(0)).getUrl();
    }
}
