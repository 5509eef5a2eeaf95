/*
 * Builds the "ERPOP" mask. The constructor passes that name to Mask, the output-name override maps
 * the work-order-operation input to "mfgItemInstances", and initMask adds thirteen attribute
 * entries looked up in AttributeMap, covering the work order, operation, secondary capable and
 * assigned resources, and the work center.
 */
package com.lanvebex.delmia.workorder.nav.api;

/**
 * A specific mask for ERP requirements.
 */
public class MaskERPOP extends Mask {

	/**
	 * Default Constructor<br>
	 * This mask is named "ERPOP" like a strategies constant
	 */
	public MaskERPOP() {
		super("ERPOP");
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {
		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "mfgItemInstances");
	}

	@Override
	protected void initMask() {

		// Work order
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYUOM));

		// Operation Info
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_NAME));
		// This is the end-date key without _GMT, whereas MaskERPOPV2 uses
		// OPERATION_ACTUALENDDATE_GMT.
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ACTUALENDDATE));

		// Resources
		addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_NAME));
		// Resources here use plain _ID keys, where MaskERPOPV2 uses RESOURCEID and ASSETID.
		addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_NAME));

		// Work Center info
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_NAME));

	}

}
