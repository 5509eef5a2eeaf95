package com.lanvebex.delmia.crud.corpus.services.itf;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * Corpus interface for getting attributes from a modeler. Mainly used by search, navigate and expand
 *
 */
public interface DELMIACRUDAttrGetterItf {

    /**
     * Gets the mapped attributes from a modeler.
     * Ideally the input of this api is a map of type - list<attribute key> and not type.
     * In case of search, there are lot of types per attribute. It shall result to a call with all types at once.
     * @param theTypesAttributes a map of type - list of attributes
     * @param theTypesInfo       a list of attribute caller for getting CMP attributes from the modeler
     * @param theResult          the result from processing the request
     * @return  a pair with a Boolean
     *          true: if the get of attributes occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> getAttributes(final Map<String, List<String>> theTypesAttributes, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

}
