package com.lanvebex.delmia.crud.corpus.services.declarative.itf;

import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;

import java.util.Map;

/**
 * The Library entry point interface
 *
 */
public interface DELCRUDDeclTypesInfoGraphWrapperItf {

    /**
     * Returns the type hierarchy handler used to get the parent hierarchy of the analyzed type.
     * @param theType the analyzed type
     * @return the type hierarchy handler
     */
    public DELCRUDTypeHierarchyItf getParentHierarchyItf(String theType);


    /**
     * Returns the type Info handler of the type for the given context, options and modeler
     * @param theType the type
     * @param theCtx the context
     * @param theOptions the options
     * @param theModeler the modeler
     * @return the type Info handler
     */
    public DELCRUDDeclTypeInfoItf getDeclTypeInfoHnd(String theType, Object theCtx, Map<String, Object> theOptions, String theModeler);
}
