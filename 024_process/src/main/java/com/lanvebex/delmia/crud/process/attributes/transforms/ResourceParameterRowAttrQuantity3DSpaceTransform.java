package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.process.attributes.transforms.wki.DELCRUDProcRowAttributeQuantity3DSpaceTransform;

/**
 * Transform Class for translation from 3DSpace to CORPUS DataModel for DELCRUDQuantityAttribute - See common super class Initialize the transform with specific quantity
 * Attributes
 */
public class ResourceParameterRowAttrQuantity3DSpaceTransform extends DELCRUDProcRowAttributeQuantity3DSpaceTransform {
	
	/**
	 * Each mapping ties a corpus attribute to the extension and attribute holding its value. For
	 * example, "minValue" is read from DELExtTargetValues.V_MinValue.
	 */
	public ResourceParameterRowAttrQuantity3DSpaceTransform () {
		super();
		// This attribute holds the type/magnitude/unit JSON string, the same attribute the
		// param-type index transform reads.
		MagnitudeUnitOrFormatDBAttrName = "DELResourcePrmPlanAbstract.V_PSTypeMagnitudeUnitOrFormat";
		addExtensionAttrMapping("nominalValue", "DELExtTargetValues", "V_Value");
		addExtensionAttrMapping("paramValue", "DELExtPrmSet", "V_PSValue");
		addExtensionAttrMapping("minValue", "DELExtTargetValues", "V_MinValue");
		addExtensionAttrMapping("controlMinValue", "DELExtControlLimits", "V_MinControlValue");
		addExtensionAttrMapping("controlMaxValue", "DELExtControlLimits", "V_MaxControlValue");
		addExtensionAttrMapping("maxValue", "DELExtTargetValues", "V_MaxValue");
	}
}
