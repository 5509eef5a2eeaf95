// Stand-in for the platform: provider of the symbolic link services.
package com.lanvebex.platform.model.PPRBase.services;

import com.lanvebex.platform.model.PPRBase.itf.IPPRSymbolicLinkServicesItf;

public final class IPPRSymbolicLinkServicesProvider {

    private IPPRSymbolicLinkServicesProvider() {
    }

    public static IPPRSymbolicLinkServicesItf getIPPRSymbolicLinkServicesItf() {
        return new IPPRSymbolicLinkServicesItf() {
        };
    }
}
