// Stand-in for the platform: a parameter deployed by the out-of-the-box configuration.
package com.lanvebex.ootbConfiguration.deployment.itf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IOtbParameter {

    int initParameter(Context iContext, IOtbParameterArgs iArguments) throws MatrixException;

    int deployParameter(Context iContext, IOtbParameterArgs iArguments) throws MatrixException;
}
