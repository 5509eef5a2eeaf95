package com.lanvebex.delmia.crud.corpus.services.itf;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * The interface to transform CMP/Corpus Attributes to MID API List<Object> and reverse transform it in the other way around
 *
 */
public interface DELMIACRUDAttrTransformItf {

    /**
     * Transforms the CMP/Corpus attributes for the transactions layer.
     * It consists on converting CMP Objects to the standard MIDS API and call the concrete land of the transaction
     * This proxy is aware either about conceptual or non conceptual types
     * @param theKey          the requested attributes from the caller
     * @param theInputs       the inputs that could be empty in the case of Search, Navigate and expand
     * @param theTypesInfo    the types information
     * @param theResult       the result from processing the request
     * @return the types transactional layer staff within which the attributes are each type-specific attributes
     *         are transformed for the modeler (CMP by default but can be another FAU/Plugin or the customer)
     *         as results from the transactions layer. The model is described as
     *         map of modeler - ( Map: type - Map: attribute Filter action - List<Object > value
     */
    Map<String, Map<String, List<Object>>> transformAttrs(final List<String> theKey, final Map<String, List<Object>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     *  Returns the mapped attribute keys. The search engine uses this API for completing the attributes from the UI to the 
     *  search modeler, which is a standard modeler. To do so, for each type it is necessary to get the applied modeler 
     *  in parameter. Thus the data shape basically don't matter as the information is already available.     
     * @param theKey inputted attribute keys
     * @param theInputs inputted attributes
     * @param theTypesInfo type metamodel informations
     * @param theResult the result
     * @return the mapped attribute keys (mapped is the transactional equivalent within the modeler).   The shape has the following format 
     *         in order to serve both non conceptual (specific, custom) and conceptual behaviors.
     *         A map of type/MIDS Attribute Keys
     */
    Map<String, List<String>> transformAttrKeys(final List<String> theKey, final Map<String, List<Object>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);
    
    /**
     * Returns the transformed attribute key for the modeler paramter. 
     * @param theModeler modeler for targeting specific transformation during the search
     * @param theKey inputted attribute keys
     * @param theInputs inputted attributes
     * @param theTypesInfo type metamodel informations
     * @param theResult the result
     * @return A map of type/MIDS Attribute Keys
     */
    Map<String, List<String>> transformAttrKeys(String theModeler, final List<String> theKey, final Map<String, List<Object>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo,            
            final DELCRUDCorpusResultItf theResult);


    /**
     * Transform the mapped (non conceptual)attributes into the CMP/Corpus format
     * @param theTypesKeys a map of type - mapped attribute keys
     * @param theKey the key to be returned
     * @param theTypesInfo the types information
     * @param theResult the result from processing the request
     * @return a pair with a Boolean
     *      - true if the reverse transform gives the expected result
     *      - false if the transform fails
     *      - A diagnosis in case of failure
     */
    AbstractMap.SimpleImmutableEntry<Boolean, String>  reverseTransformAttrs(Map<String,List<String>> theTypesKeys, final List<String> theKey,final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);
}
