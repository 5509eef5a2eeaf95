// Stand-in for the platform: the connector through which parameterization UI values are set
// and deployed. A deployed value is the store's parameterization value
// "<parameter>.<argument>" of its domain.
package com.matrixone.vplm.applicationsIntegrationInfra;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import standin.Store;

public class AppIntUIConnector {
    private final List<String[]> pending = new ArrayList<>();

    public AppIntUIConnector(Context context) {
    }

    public void setValues(String domain, String parameter, String argument, String value) {
        pending.add(new String[] {domain, parameter, argument, value});
    }

    /** Writes the values set for the domain's parameter to the store. */
    public void deploy(String domain, String parameter, boolean immediate) {
        pending.removeIf(v -> {
            if (!v[0].equals(domain) || !v[1].equals(parameter)) {
                return false;
            }
            Store.get().setParameter(domain, parameter + "." + v[2], v[3]);
            return true;
        });
    }
}
