// Stand-in for the platform: an attribute definition of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicAttributeItf {

    String getName();

    String getFullName(Context context) throws MatrixException;

    /** "String", "Integer", "Double", "Boolean" or "Date". */
    String getPrimitive(Context context) throws MatrixException;

    boolean isBasicAttribute();

    boolean hasDefault(Context context) throws MatrixException;

    String getDefaultValue(Context context) throws MatrixException;

    boolean hasRangeDefined(Context context) throws MatrixException;

    List<String> getAuthorizedValues(Context context) throws MatrixException;

    List<String> getRange(Context context) throws MatrixException;

    String getEnumName(Context context) throws MatrixException;

    String getDimension(Context context) throws MatrixException;

    String getPreferredUnit(Context context) throws MatrixException;

    int getMaxLength(Context context) throws MatrixException;

    int getProtection(Context context) throws MatrixException;

    String getUIAccess(Context context) throws MatrixException;

    String getOwner(Context context) throws MatrixException;

    String getNLSValue(Context context, String bundle) throws MatrixException;

    String getNLSValue(Context context, String bundle, String language, boolean fallback) throws MatrixException;

    List<IPLMDictionaryPublicPropertyItf> getProperties(Context context) throws MatrixException;

    boolean isMultiValuated(Context context) throws MatrixException;

    boolean isMultiline(Context context) throws MatrixException;

    boolean isPLMImpacting(Context context) throws MatrixException;

    boolean isResetOnCloning(Context context) throws MatrixException;

    boolean isResetOnRevision(Context context) throws MatrixException;
}
