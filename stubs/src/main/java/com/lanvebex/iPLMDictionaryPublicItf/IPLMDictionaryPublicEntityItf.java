// Stand-in for the platform: an entry of the public dictionary (type, relation or interface).
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicEntityItf {

    String getName();

    IPLMDictionaryPublicEntityItf getParent(Context context) throws MatrixException;

    boolean isKindOf(Context context, String name) throws MatrixException;

    IPLMDictionaryPublicAttributeItf getAttribute(Context context, String name) throws MatrixException;

    List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, boolean inherited) throws MatrixException;

    List<IPLMDictionaryPublicEntityItf> getChildren(Context context) throws MatrixException;

    List<IPLMDictionaryPublicInterfaceItf> getExtendingInterfaces(Context context, boolean inherited) throws MatrixException;

    String getNLSValue(Context context) throws MatrixException;

    String getNLSValue(Context context, String language, boolean fallback) throws MatrixException;

    String getPackageName(Context context) throws MatrixException;

    String getPropertyValue(Context context, String property) throws MatrixException;

    String getPublicResourceURI(Context context) throws MatrixException;

    boolean isCusto(Context context) throws MatrixException;

    boolean isOOTB(Context context) throws MatrixException;

    boolean isSpecialization(Context context) throws MatrixException;

    boolean isIPLMDictionaryClass();

    boolean isIPLMDictionaryInterface();

    boolean isIPLMDictionaryRelationClass();
}
