/*
 * Mask with three work-order attributes, namely id, modified and state, and no output name
 * overrides; it shares the name Default with the other masks.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class MaskDefaultProductionPlanGetWorkOrders extends Mask {

	public MaskDefaultProductionPlanGetWorkOrders() {
		super(Mask.DEFAULTNAME);
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {

	}

	@Override
	protected void initMask() {
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_MODIFIED));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_STATE));
	}
}
