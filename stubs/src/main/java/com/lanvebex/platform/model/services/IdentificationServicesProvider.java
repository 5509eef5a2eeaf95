// Stand-in for the platform: hands out the Oxid service.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import standin.ModelServices;

public class IdentificationServicesProvider {
    public static IOxidService getOxidService() throws CommonWebException {
        return ModelServices.INSTANCE;
    }
}
