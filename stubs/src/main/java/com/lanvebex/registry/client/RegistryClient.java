// Stand-in for the platform: the service registry client. Every service name of every tenant
// resolves to this server's own base URL (system property standin.url, default
// http://localhost:8080), so outbound calls come back to this server.
package com.lanvebex.registry.client;

import java.util.List;

public class RegistryClient {
    private static final RegistryClient INSTANCE = new RegistryClient();

    public static RegistryClient getInstance() {
        return INSTANCE;
    }

    // The registry address is not used: the stand-in registry answers locally.
    public void setUrl(String url) {
    }

    public PlatformsDTO getServicesByPlatformNoAuth(String platformId, String serviceName) throws RegistryClientException {
        if (serviceName == null || serviceName.isEmpty()) {
            throw new RegistryClientException("400", "No service name given");
        }
        String base = System.getProperty("standin.url", "http://localhost:8080");
        ServiceDTO service = new ServiceDTO(serviceName, base);
        PlatformDTO platform = new PlatformDTO(List.of(service));
        return new PlatformsDTO(List.of(platform));
    }
}
