/*
 * Maps a quantity onto an execution-operation extension attribute. It resolves the magnitude
 * through an AttributeWOOPMagnitudeTransform, then returns one entry keyed by the extension name
 * plus ".V_QuantityToBeProducedPerTime", holding the input's quantity list. For example, magnitude
 * Length gives the key DELLmiEOQuantity_Length.V_QuantityToBeProducedPerTime.
 */
package com.lanvebex.delmia.crud.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrTransformAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPQuantityTransform extends DELMIACRUDAttrTransformAdapter {
	
    @Override
    public Map<String, List<Object>> transformAttr(Context iContext, String iType, Map<String, List<Object>> iAttrs) {
        AttributeWOOPMagnitudeTransform magnitudeTransform = new AttributeWOOPMagnitudeTransform();
        String magnitudeToExtension = "";
        String value = iAttrs.get("magnitude").get(0).toString();
        magnitudeToExtension = magnitudeTransform.getMagnitudeExtensionFromMagnitudeString(value);

        Map<String, List<Object>> result = new HashMap<>();
        result.put(magnitudeToExtension + ".V_QuantityToBeProducedPerTime", iAttrs.get("quantity"));

        return result;
    }
}
