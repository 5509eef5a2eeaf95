/*
 * Narrows the inherited quantity getter to V_CompletedQuantity by overriding
 * getQuantityAttributeName; all reading logic lives in
 * AttributeWOOperationQuantityMagnitudeUnitGetter.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

public class AttributeWOOperationCompletedQuantityMagnitudeUnitGetter extends AttributeWOOperationQuantityMagnitudeUnitGetter {

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.bytype.attributes.getters.AttributeWOOperationQuantityMagnitudeUnitGetter#getQuantityAttributeName()
	 */
	@Override
	protected String getQuantityAttributeName() {
		return "V_CompletedQuantity";
	}

	
}
