// Stand-in for the platform: the public dictionary, class lookup.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicDictionaryItf {

    /** The business object type of that name, or null. */
    IPLMDictionaryPublicClassItf getClass(Context context, String name) throws MatrixException;
}
