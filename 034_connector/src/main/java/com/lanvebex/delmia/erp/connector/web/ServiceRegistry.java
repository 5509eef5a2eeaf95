/*
 * Finds a service's base URL by asking the platform registry for the current tenant's platforms
 * and taking the first service URL of the first platform. Each step turns failure into a fallback
 * rather than an exception: the tenant becomes OnPremise, and a failed or empty lookup yields a
 * null URL.
 */
package com.lanvebex.delmia.erp.connector.web;

import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.registry.client.PlatformsDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.google.common.base.Strings;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ServiceRegistry implements IServiceRegistry
{
    private final Log _log = new Log(ServiceRegistry.class);
    private final Context _context;
    private final String _onPremiseId = "OnPremise";  // Tenant id used when the context has no tenant

    public ServiceRegistry(Context context)
    {
        if (context == null) throw new IllegalArgumentException();
        _context = context;
    }

    @Override
    public String GetServiceUrl(_3DExperienceService serviceName)
    {
        _log.Entry(serviceName);
        return GetPlatformUrl(GetPlatforms(GetTenantId(), serviceName));
    }

    private String GetTenantId()
    {
        try
        {
            String tenant = _context.getTenant();
            // A context that is not a tenant, or whose tenant is null or empty, uses the
            // on-premise id.
            return _context.isTenant() && !Strings.isNullOrEmpty(tenant) ? tenant : _onPremiseId;
        }
        catch (MatrixException ex)
        {
            _log.Catch(ex);
            return _onPremiseId;
        }
    }

    private PlatformsDTO GetPlatforms(String tenantId, _3DExperienceService serviceName)
    {
        _log.Entry(tenantId, serviceName);
        RegistryClient registryClient = RegistryClient.getInstance();
        try
        {
            // The lookup is made by the service's Name without authentication. A registry error is
            // logged and gives null.
            return registryClient.getServicesByPlatformNoAuth(tenantId, serviceName.Name);
        }
        catch (RegistryClientException ex)
        {
            _log.Catch(ex);
            return null;
        }
    }

    private String GetPlatformUrl(PlatformsDTO platformsDTO)
    {
        _log.Entry(platformsDTO);
        // Each level is checked before use, so a missing or empty platform or service list returns
        // null instead of throwing.
        if (platformsDTO == null || platformsDTO.getPlatforms() == null || platformsDTO.getPlatforms().size() == 0 || platformsDTO.getPlatforms().get(0).getServices() == null || platformsDTO.getPlatforms().get(0).getServices().size() == 0)
            return null;
        return platformsDTO.getPlatforms().get(0).getServices().get(0).getUrl();
    }
}
