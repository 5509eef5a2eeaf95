/*
 * Data collect result whose possibleValues attribute, once the base constructor has filled it, is
 * replaced with a typed list read straight from the entry.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultDataCollect extends GetWorkOrderResultObject {

	public GetWorkOrderResultDataCollect(Mask mask, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) {
		super(LogicalObject.DATA_COLLECT, mask, obj, attributeCreationExceptions);
		updateAttributes(mask, obj);
	}	

	public void updateAttributes(Mask mask, ObjectEntry obj){
		GetWorkOrderResultAttribute dcTypeAttribute = getAttributeByLogicalName("dcType");
		GetWorkOrderResultAttribute possibleValuesAttribute = getAttributeByLogicalName("possibleValues");
		// Only an exact, case-sensitive DOUBLE or INT takes the numeric list; any other type, or a
		// missing dcType attribute, falls to the string list branch. Either branch leaves the
		// value unchanged when the list or the possibleValues attribute is absent.
		if(dcTypeAttribute != null && (dcTypeAttribute.getValue().compareTo("DOUBLE") == 0 || dcTypeAttribute.getValue().compareTo("INT") == 0)){
			List<String> stringList = obj.getAttributeValueList("bo.DELWkiDataCollectReference.V_WIDC_PossibleNumberValues");
			if(stringList != null && possibleValuesAttribute != null){
				switch (dcTypeAttribute.getValue()){
					case "DOUBLE":
					case "INT":
						possibleValuesAttribute.setValue(new AttributeDoubleValueList(stringList));
						break;
				}
			}
		}
		else {
			List<String> stringList = obj.getAttributeValueList("bo.DELWkiDataCollectReference.V_WIDC_PossibleStringValues");
			if(stringList != null && possibleValuesAttribute != null)
				possibleValuesAttribute.setValue(new AttributeStringValueList(stringList));
		}
	}

}
