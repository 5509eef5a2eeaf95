/*
 * Default work-order mask: it registers the work order's id and name, each operation's id and
 * operation number, and each time constraint's id with its two work-order-operation id attributes.
 * The base constructor turns these entries into the query and output tables.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class MaskDefault extends Mask {

	public MaskDefault() {
		super(Mask.DEFAULTNAME);
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {

		// WORK_ORDER_OPERATION_INPUT is the only kind with an output name override,
		// mfgItemInstances; every other kind gets null from getLogicalObjectOutputName.
		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstances");

	}

	@Override
	protected void initMask() {
		// Work Order Info
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));

		// Operations Output
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONNO));

		// TimeConstraints output
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FROMWOOPERATIONID));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_TOWOOPERATIONID));

	}
}
