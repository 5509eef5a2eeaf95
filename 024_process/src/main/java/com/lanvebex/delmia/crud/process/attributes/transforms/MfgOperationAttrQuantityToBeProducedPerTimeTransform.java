/*
 * Registers five "quantity to be produced per time" attributes with their dimension types in the
 * inherited quantity map, so the parent quantity transform can convert them.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;

/**
 * Special transform class to initialize the "quantity to be produced per time" attributes with their dimension type
 */
public class MfgOperationAttrQuantityToBeProducedPerTimeTransform extends DELCRUDQuantityAttribute3DSpaceTransform {

	/**
	 * Keys are full names of the form extension.attribute, and the extension variants differ only
	 * in their dimension, from Area to Each.
	 */
	public MfgOperationAttrQuantityToBeProducedPerTimeTransform() {
		quantityAttributeNameDimTypeMap.put("DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime","Area");
		quantityAttributeNameDimTypeMap.put("DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime","Length");
		quantityAttributeNameDimTypeMap.put("DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime","Weight");
		quantityAttributeNameDimTypeMap.put("DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime","Volume");
		quantityAttributeNameDimTypeMap.put("DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime","Each");
	}
}
