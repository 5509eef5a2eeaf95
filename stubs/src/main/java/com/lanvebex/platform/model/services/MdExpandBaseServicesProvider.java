// Stand-in for the platform: hands out the expand services.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import standin.ModelServices;

public class MdExpandBaseServicesProvider {
    public static IMdExpandBaseServices getMdExpandBaseServices() throws CommonWebException {
        return ModelServices.INSTANCE;
    }
}
