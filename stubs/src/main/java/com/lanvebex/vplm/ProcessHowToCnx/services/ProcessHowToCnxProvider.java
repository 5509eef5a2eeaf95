// Stand-in for the platform: provider of the process how-to (requirement) link services.
package com.lanvebex.vplm.ProcessHowToCnx.services;

import com.lanvebex.vplm.ProcessHowToCnx.interfaces.IProcessHowToCnxAuthItf;
import com.lanvebex.vplm.ProcessHowToCnx.interfaces.IProcessHowToCnxNavItf;

public final class ProcessHowToCnxProvider {

    private ProcessHowToCnxProvider() {
    }

    public static IProcessHowToCnxAuthItf getProcessHowToCnxAuthItf() {
        return new IProcessHowToCnxAuthItf() {
        };
    }

    public static IProcessHowToCnxNavItf getProcessHowToCnxNavItf() {
        return new IProcessHowToCnxNavItf() {
        };
    }
}
