// Stand-in for the platform: provider of the resource services (expand profiles).
package com.lanvebex.platform.model.resource.services;

import com.lanvebex.platform.model.resource.itf.IResourceExpandProfileFactory;

public final class ResourceServicesProvider {

    private ResourceServicesProvider() {
    }

    public static IResourceExpandProfileFactory getExpandProfileFactory() {
        return new IResourceExpandProfileFactory() {
        };
    }
}
