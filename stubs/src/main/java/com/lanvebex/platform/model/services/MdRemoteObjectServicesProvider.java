// Stand-in for the platform: hands out the remote object services.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import standin.ModelRemote;

public class MdRemoteObjectServicesProvider {
    public static IMdRemoteObjectServices getMdRemoteObjectServices() throws CommonWebException {
        return ModelRemote.INSTANCE;
    }
}
