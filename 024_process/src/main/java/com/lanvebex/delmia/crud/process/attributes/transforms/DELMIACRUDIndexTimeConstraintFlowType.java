/*
 * Derives a time constraint's flow label from two index properties, the material-need flag and the
 * interface name. transformAttrKeys asks for both properties for every requested attribute.
 * reverseTransformAttrs computes one label per id and writes it into every requested attribute of
 * that id. A matching interface outranks the material-need flag, and an id that matches neither
 * keeps its attribute values untouched.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DELMIACRUDIndexTimeConstraintFlowType extends DELMIACRUDAttrTransformAdapter {
    private static final String _interface_attrName = "interface";
    private static final String _isProductFlow_attrName = "bo.DELLmiTimeConstraintCnx.V_MaterialNeed";

    @Override
    public Map<String, List<String>> transformAttrKeys(List<String> attributeNames,
                                                       Map<String, List<Object>> mapOfAttrPIdValListWrtAttrName,
                                                       DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                       DELCRUDCorpusResultItf result) {
        Map<String, List<String>> retVal = new HashMap<>();
        //We want only the interface and material need properties from Index
        for (String attributeName : attributeNames) {
            retVal.put(attributeName, Arrays.asList(_interface_attrName, _isProductFlow_attrName));
        }

        return retVal;
    }

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> mapOfAttrPropWrtAttrName,
                                                                                   List<String> listOfSPIds,
                                                                                   DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                                                   DELCRUDCorpusResultItf result) {
        // Attributes form the outer loop, so each id's label is computed again per attribute;
        // since it depends only on the id, every attribute of an id gets the same label.
        for (String attributeName : mapOfAttrPropWrtAttrName.keySet()) {
            for (String id : listOfSPIds) {
                String retVal = null;
                Map<String, Object> attributes = result.getRefAttributes(id);
                if (attributes == null) {
                    continue;
                }
                final String materialFlow = "Good";
                final String failedFlow = "Failed";
                final String scrappedFlow = "Scrapped";
                final String alternativeFlow = "Alternative";
                final String quantityDistributionFlow = "QuantityDistribution";
                // The flag is compared case-insensitively, so true and True both give Good.
                if (attributes.containsKey(_isProductFlow_attrName) && attributes.get(_isProductFlow_attrName).toString().equalsIgnoreCase("TRUE"))
                    retVal = materialFlow;

                // Checked after the flag so an interface match overrides Good: a material-need of
                // true with an interface containing DELLmiTimeConstraintScrapped yields Scrapped.
                if (attributes.containsKey(_interface_attrName)) {
                    // Matching uses contains in a fixed order, so a name holding more than one
                    // marker takes the first match: Failed before Alternative, then Scrapped, then
                    // QuantityDistribution.
                    String interfaceRoleName = attributes.get(_interface_attrName).toString();
                    // go to the interface defined and see its role
                    if (interfaceRoleName.contains("DELLmiTimeConstraintFailed"))
                        retVal = failedFlow;
                    else if (interfaceRoleName.contains("DELLmiTimeConstraintAlternative"))
                        retVal = alternativeFlow;
                    else if (interfaceRoleName.contains("DELLmiTimeConstraintScrapped"))
                        retVal = scrappedFlow;
                    else if (interfaceRoleName.contains("DELLmiTimeConstraintQuantityDistribution"))
                        retVal = quantityDistributionFlow;
                }

                if(retVal != null && !retVal.isEmpty())
                    attributes.put(attributeName, retVal);
            }
        }

        // Always reports success; ids with no attributes are skipped silently.
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
