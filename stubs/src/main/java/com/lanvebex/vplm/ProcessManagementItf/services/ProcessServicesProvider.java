// Stand-in for the platform: provider of the process services (expand profiles, deletion, responsibility links).
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessDeleteObjectsServices;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessResponsibilityAuthAndNavItf;

public final class ProcessServicesProvider {

    private ProcessServicesProvider() {
    }

    public static IProcessExpandProfileFactory getExpandProfileFactory() {
        return new IProcessExpandProfileFactory() {
        };
    }

    public static IProcessDeleteObjectsServices getProcessDeleteObjectsServicesFactory() {
        return new IProcessDeleteObjectsServices() {
        };
    }

    public static IProcessResponsibilityAuthAndNavItf getProcessResponsibilityInterface() {
        return new IProcessResponsibilityAuthAndNavItf() {
        };
    }
}
