// Stand-in for the platform: the parameterization definitions loaded so far (see
// ParameterizationDefinition): which handler and which parameter classes serve a domain.
package com.matrixone.vplm.ParameterizationInfrastructure;

import matrix.db.Context;
import standin.Parameterization;

public class ParameterizationProperties {
    private static final ParameterizationProperties INSTANCE = new ParameterizationProperties();

    public static ParameterizationProperties getInstance(Context context) {
        return INSTANCE;
    }

    /** The handler class of the domain, or null when no loaded definition names one. */
    public String getHandlerImplementation(String domain) {
        return Parameterization.handler(domain);
    }

    /** The parameter classes of the domain, in parameter-name order. */
    public String[] getImplementations(String domain) {
        return Parameterization.implementations(domain);
    }

    /** The parameter name a parameter class of the domain serves, or null. */
    public String getParameterName(String domain, String implementation) {
        return Parameterization.parameterName(domain, implementation);
    }
}
