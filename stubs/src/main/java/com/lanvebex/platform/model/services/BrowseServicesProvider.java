// Stand-in for the platform: hands out the attribute access services.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import standin.ModelServices;

public class BrowseServicesProvider {
    public static IAttributesAccess getAttributesAccessServices() throws CommonWebException {
        return ModelServices.INSTANCE;
    }
}
