package com.lanvebex.delmia.crud.corpus.services.itf;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * Stuff for setting attributes in a modeler. Mainly used by create and update
 *
 */
public interface DELMIACRUDAttrSetterItf {

    /**
     * Sets the attributes into a modeler.
     * The input should be sent to the excpeted transaction per: modeler, the type and the data already shaped
     * @param theAttrs a set of transactional data map
     * @param theTypesInfo a list of attribute caller for setting CMP attributes from the modeler
     * @param theResult the result from processing the request
     * @return  a pair with a Boolean
     *          true: if the set of attributes occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> theAttrs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

}
