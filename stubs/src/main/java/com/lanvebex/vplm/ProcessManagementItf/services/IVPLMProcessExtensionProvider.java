// Stand-in for the platform: provider of the process extension services.
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

public final class IVPLMProcessExtensionProvider {

    private IVPLMProcessExtensionProvider() {
    }

    public static IVPLMProcessExtensionMngt getProcessExtensionItf() {
        return new IVPLMProcessExtensionMngt() {
        };
    }
}
