// Stand-in for the platform: a package of the unified dictionary.
package com.lanvebex.iPLMDictionaryUnification.interfaces;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPackageItf {

    boolean isCusto(Context context) throws MatrixException;

    boolean isDeploymentPackage(Context context) throws MatrixException;

    boolean isSpecializationPackage(Context context) throws MatrixException;
}
