// Stand-in for the platform: the registry's answer to a services-by-platform lookup.
package com.lanvebex.registry.client;

import java.util.List;

public class PlatformsDTO extends RegistryDTO {
    public PlatformsDTO(List<PlatformDTO> platforms) {
        super(platforms);
    }
}
