// Stand-in for the platform: hands out the navigation provider.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import standin.ModelServices;

public class NavigationServicesProvider {
    public static INavBusProvider getNavBusProvider() throws CommonWebException {
        return ModelServices.INSTANCE;
    }
}
