/*
 * Looks up the base URL of a named service on the current tenant's platform through the registry
 * client. It returns null when the registry reports an error.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util;

import com.lanvebex.registry.client.PlatformDTO;
import com.lanvebex.registry.client.RegistryClient;
import com.lanvebex.registry.client.RegistryClientException;
import com.lanvebex.registry.client.ServiceDTO;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.PropertyUtil;

import java.util.ArrayList;

import matrix.db.Context;

public class ServiceUtil {
    public static String getServiceURL(Context context, String serviceName)
        throws FrameworkException {
        String serviceUrl;
        try {
            new ArrayList<String>();
            String tenant = context.getTenant();
            // An empty tenant means the OnPremise platform, and any other tenant name is used as
            // the platform name.
            String platform = tenant.equalsIgnoreCase("") ? "OnPremise"
                : context.getTenant();		
            RegistryClient registryClient = RegistryClient.getInstance();
            // The registry URL is read from the REGISTRY_URL environment property and set on the
            // client on every call.
            registryClient.setUrl(PropertyUtil.getEnvironmentProperty(context, "REGISTRY_URL"));
            // Only the first platform and its first service are used. Only RegistryClientException
            // is caught, so any other exception propagates to the caller.
            PlatformDTO defaultPlatform = (PlatformDTO) registryClient.getServicesByPlatformNoAuth(platform, serviceName)
                .getPlatforms().get(0);
            ServiceDTO serviceDTO = (ServiceDTO) defaultPlatform.getServices().get(0);
            serviceUrl = serviceDTO.getUrl();
       } catch (RegistryClientException e) {
            serviceUrl = null;
       }
        return serviceUrl;
    }
}
