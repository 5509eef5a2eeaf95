/*
 * Requests the same pathsr property as its parent for every attribute and additionally asks for
 * the symbolic ID property under the key symbolicID; reverse transformation is inherited
 * unchanged.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DELMIACRUDIndexProcAttrTransformToPathSRWithSymbolicID extends DELMIACRUDIndexProcAttrTransformToPathSR {

    @Override
    public Map<String, List<String>> transformAttrKeys(List<String> attributeNames,
                                                       Map<String, List<Object>> mapOfAttrPIdValListWrtAttrName,
                                                       DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                       DELCRUDCorpusResultItf result) {
        Map<String, List<String>> retVal = super.transformAttrKeys(attributeNames, mapOfAttrPIdValListWrtAttrName, declTypesInfoGraphWrapper, result);
        // Put after the parent's map is built, so a requested attribute named symbolicID gets this
        // property instead of pathsr.
        retVal.put("symbolicID", Arrays.asList("bo.SymbolicID.V_SymbolicID"));
        return retVal;
    }
}
