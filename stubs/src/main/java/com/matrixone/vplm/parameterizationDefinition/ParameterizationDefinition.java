// Stand-in for the platform: declares and loads parameterization definition resources.
// The stand-in reads them from the class path as Java properties (format in standin.Parameterization);
// a missing resource defines nothing.
package com.matrixone.vplm.parameterizationDefinition;

import matrix.db.Context;
import standin.Parameterization;

public class ParameterizationDefinition {
    public static void addPropertiesResource(String name) {
        Parameterization.addResource(name);
    }

    // The scope arguments (level, team, and so on) do not narrow anything in the stand-in.
    public static void addPropertiesResource(String name, String scope1, String scope2, String scope3, String scope4) {
        Parameterization.addResource(name);
    }

    /** Loads the declared resources for the domain; true when the domain is then defined. */
    public static boolean loadAllFilesFromDomain(Context context, String domain) {
        return Parameterization.load(domain);
    }
}
