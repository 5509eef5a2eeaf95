// Stand-in for the platform: one platform (tenant) of the service registry, with its services.
package com.lanvebex.registry.client;

import java.util.List;

public class PlatformDTO {
    private final List<ServiceDTO> services;

    public PlatformDTO(List<ServiceDTO> services) {
        this.services = services;
    }

    public List<ServiceDTO> getServices() {
        return services;
    }
}
