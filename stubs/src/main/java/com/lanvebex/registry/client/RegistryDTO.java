// Stand-in for the platform: the registry's answer, a list of platforms with their services.
package com.lanvebex.registry.client;

import java.util.List;

public class RegistryDTO {
    private final List<PlatformDTO> platforms;

    public RegistryDTO(List<PlatformDTO> platforms) {
        this.platforms = platforms;
    }

    public List<PlatformDTO> getPlatforms() {
        return platforms;
    }
}
