package com.lanvebex.delmia.workorder.nav.api;

/**
 * A specific mask<br>
 * <br>Default Mask for working order. Returns work order, operation and time constraint identifiers.
 */
public class MaskDefaultWorkOrder extends Mask {

	/**
	 * Default Constructor<br>
	 * This mask is named "Default" like a strategies constant
	 */
	public MaskDefaultWorkOrder() {
		// This is the same "Default" name as MaskDefaultV2 and MaskDefaultWorkOrderOper, so the
		// class, not the name, selects this smaller attribute set.
		super("Default");
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {
		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstances");

	}

	@Override
	protected void initMask() {
		/* Work Order */
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));

		/* Operation */
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONNO));

		/* Time Constraint */
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ID));
		// Both ends of each time constraint are kept, so constraints can be tied to the operation
		// ids above.
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FROMWOOPERATIONID));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_TOWOOPERATIONID));

	}

}
