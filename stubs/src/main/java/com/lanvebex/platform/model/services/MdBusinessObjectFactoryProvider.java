// Stand-in for the platform: hands out the business object factory.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdBusinessObjectFactory;
import standin.ModelAuthoring;

public class MdBusinessObjectFactoryProvider {
    public static IMdBusinessObjectFactory getBusinessObjectFactory() throws CommonWebException {
        return ModelAuthoring.INSTANCE;
    }
}
