// Stand-in for the platform: an attribute definition of the core dictionary.
package com.lanvebex.iPLMDictionaryCoreItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryCoreAttributeItf {

    String getFullName(Context context) throws MatrixException;

    /** 1 boolean, 2 integer, 3 real, 4 string, 9 date. */
    int getType(Context context) throws MatrixException;

    int getProtection(Context context) throws MatrixException;

    String getPropertyValue(Context context, String property) throws MatrixException;

    boolean isBasicAttribute();

    boolean isMultiValuated(Context context) throws MatrixException;
}
