/*
 * Builds the "dswo.ERPOP" mask with the same thirteen-entry shape as MaskERPOP: work order,
 * operation, secondary capable and assigned resources, and work center, each looked up in
 * AttributeMap by key. It differs in using _GMT, RESOURCEID and ASSETID keys and in mapping the
 * work-order-operation input to "itemSpecifications".
 */
package com.lanvebex.delmia.workorder.nav.api;

/**
 * A specific mask for ERP requirements.
 */
public class MaskERPOPV2 extends Mask {

	/**
	 * Default Constructor<br>
	 * This mask is named "dswo.ERPOP" like a strategies constant
	 */
	public MaskERPOPV2() {
		// The "dswo." prefix matches MaskERPV2 and MaskDynamic, which keeps this name distinct
		// from MaskERPOP's "ERPOP".
		super("dswo.ERPOP");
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
		// This is the _GMT variant of the end-date key, where MaskERPOP uses
		// OPERATION_ACTUALENDDATE.
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ACTUALENDDATE_GMT));

		// Resources
		addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_RESOURCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_NAME));
		// ASSETID is used for the assigned resource, as in MaskDefaultV2.
		addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_ASSETID));
		addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_NAME));

		// Work Center info
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_NAME));

	}

	@Override
	protected void initLogicalObjectOutputNameMap() {

		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
	}

}
