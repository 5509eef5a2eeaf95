// Stand-in for the platform: an entry of the core dictionary (type, relation or interface).
package com.lanvebex.iPLMDictionaryCoreItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryCoreEntityItf {

    String getName();

    IPLMDictionaryCoreEntityItf getParent(Context context) throws MatrixException;

    boolean isKindOf(Context context, String name) throws MatrixException;

    IPLMDictionaryCoreAttributeItf getAttribute(Context context, String name) throws MatrixException;

    boolean isIPLMDictionaryRelationClass();
}
