// Stand-in for the platform: the core dictionary.
package com.lanvebex.iPLMDictionaryCoreItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryCoreItf {

    /** The business object type of that name, or null. */
    IPLMDictionaryCoreEntityItf getClass(Context context, String name) throws MatrixException;

    /** The relation class of that name, or null. */
    IPLMDictionaryCoreEntityItf getRelationClass(Context context, String name) throws MatrixException;

    /** The interface of that name, or null. */
    IPLMDictionaryCoreInterfaceItf getInterface(Context context, String name) throws MatrixException;
}
