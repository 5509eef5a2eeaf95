// Stand-in for the platform: describes connections to create in bulk (from, to, interfaces, attributes).
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import java.util.Collection;
import java.util.Map;
import standin.ConnectionWrapperInfo;

public class NavBusConnectionWrapperFactoryProvider {
    public static ConnectionWrapperInfo getNavBusConnectionWrapperInfoProvider(INavBusObject from, INavBusObject to,
            Collection<String> interfaces, Map<?, ?> attributes, String type) {
        return new ConnectionWrapperInfo(from, to, interfaces, attributes, type);
    }
}
