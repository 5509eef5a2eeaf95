// Stand-in for the platform: one service of the service registry, a name and its URL.
package com.lanvebex.registry.client;

public class ServiceDTO {
    private final String name;
    private final String url;

    public ServiceDTO(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
