// Stand-in for the platform: an interface (extension) of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicInterfaceItf extends IPLMDictionaryPublicEntityItf {

    /** The types this interface may extend, with their derivatives when inherited. */
    List<IPLMDictionaryPublicClassItf> getTypes(Context context, boolean inherited) throws MatrixException;

    List<IPLMDictionaryPublicPropertyItf> getProperties(Context context) throws MatrixException;

    boolean isAbstract(Context context) throws MatrixException;

    boolean isAutomaticDeploymentInterface(Context context) throws MatrixException;

    boolean isCustomerInterface(Context context) throws MatrixException;

    boolean isDeploymentInterface(Context context) throws MatrixException;

    boolean isOOTBInterface(Context context) throws MatrixException;

    boolean isSpecializationInterface(Context context) throws MatrixException;
}
