// Stand-in for the platform: the unified dictionary.
package com.lanvebex.iPLMDictionaryUnification.interfaces;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryItf {

    /** The dictionary package of that name, or null. */
    IPLMDictionaryPackageItf getPackage(Context context, String name) throws MatrixException;
}
