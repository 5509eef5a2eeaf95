// Stand-in for the platform: a parameterization handler, the plug-in that stores and deploys
// the parameters of a domain.
package com.matrixone.vplm.ParameterizationInfrastructure;

import matrix.db.Context;

public interface IXPHandler {
    void setContext(Context context);
}
