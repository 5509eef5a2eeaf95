// Stand-in for the platform: the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf extends IPLMDictionaryPublicDictionaryItf {

    /** The interface of that name, or null. */
    IPLMDictionaryPublicInterfaceItf getInterface(Context context, String name) throws MatrixException;

    /** The relation class of that name, or null. */
    IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name) throws MatrixException;

    IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name, boolean cached) throws MatrixException;

    /** The relation classes of the instances of a reference type, the most specific first. */
    List<IPLMDictionaryPublicRelationClassItf> retrieveTypeInstances(Context context, String referenceType) throws MatrixException;

    /** The names of the relation classes of the instances of a reference type, the most specific first. */
    List<String> retrieveTypeInstanceNames(Context context, String referenceType) throws MatrixException;
}
