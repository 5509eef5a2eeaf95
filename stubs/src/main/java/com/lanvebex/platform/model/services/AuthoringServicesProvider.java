// Stand-in for the platform: hands out the authoring services (connections, business object factory).
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import standin.ModelAuthoring;

public class AuthoringServicesProvider {
    public static IConnectionAuthoringServices getConnectionAuthoringServices() throws CommonWebException {
        return ModelAuthoring.INSTANCE;
    }

    public static IMdBusinessObjectFactory getBusinessObjectFactory() throws CommonWebException {
        return ModelAuthoring.INSTANCE;
    }
}
