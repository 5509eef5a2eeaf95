/*
 * Declares the field list of the mask named "dswo.MPS", building on Mask. The constructor passes
 * that name to Mask. initLogicalObjectOutputNameMap gives the work-order operation input logical
 * object the output name "itemSpecifications". initMask registers attributes one by one with
 * addEntry, looking each up through AttributeMap.getAttribute by its AttributeKey, in groups for
 * work order, time constraint, operation, resource and work center, and item specification fields.
 * Both init methods are protected overrides, and nothing in this class calls them.
 */
package com.lanvebex.delmia.workorder.nav.api;

/**
 * A specific mask for MPS (master production scheduling) requirements. V2 counterpart of MaskMPS,
 * with _GMT dates, RESOURCEID/ASSETID resource keys and item specifications.
 */
public class MaskMPSV2 extends Mask {

	/**
	 * Default Constructor<br>
	 * This mask is named "dswo.MPS" like a strategies constant
	 */
	public MaskMPSV2() {
		// Passes a plain literal as the mask name; no constant is referenced, so the compiler does
		// not check this name against any other copy of it.
		super("dswo.MPS");
	}

	/**
	 * Only one logical object gets an output name here. That name matches the ITEMSPECIFICATIONS_*
	 * keys and OPERATION_ITEMSPECIFICATIONS that initMask registers.
	 */
	@Override
	protected void initLogicalObjectOutputNameMap() {
		addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
	}

	/**
	 * The scheduling view: work order and operation planning data (quantities, priorities, times,
	 * _GMT date keys where they exist), the time constraints between operations, the resources and the work center.
	 * Keys whose source attribute is not known yet ("???" in {@link AttributeMap}) are left out.
	 */
	@Override
	protected void initMask() {

		// Work order
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_TYPE));
		// Each entry is whatever AttributeMap.getAttribute returns for its key, and it goes to
		// addEntry without a check in this class.
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_TITLE));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DESCRIPTION));
		// The creation date uses its _GMT key, while the modified date on the next line uses a key
		// without the _GMT suffix.
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_CREATED_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_MODIFIED));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_STATE));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYMAGNITUDE));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYUOM));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_PRIORITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DUEDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_EARLIESTSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_TARGETSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_TARGETENDDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_SCHEDULEDSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_SCHEDULEDENDDATE_GMT));
		// The work order's reference start and end dates use keys without _GMT, unlike the
		// operation's reference dates further down.
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_REFERENCESTARTDATE));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_REFERENCEENDDATE));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ACTUALSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ACTUALENDDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_PROCESSID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ONHOLDCOMMENT));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_COLOR));
		// The work order's MFGITEMID and ENGITEMID are registered here, and again for each item
		// specification at the end of the method under ITEMSPECIFICATIONS_* keys.
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_MFGITEMID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ENGITEMID));

		// Time constraints
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_TYPE));
		// A time constraint names its two ends through FROMWOOPERATIONID and TOWOOPERATIONID.
		// OPERATION_ID is registered further down, so both sides of each link are in the same
		// field list.
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FROMWOOPERATIONID));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_TOWOOPERATIONID));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_DEPENDENCYTYPE));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_DELAYMODE));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_DELAY));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ISPRODUCTFLOW));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_RESOURCECONSTRAINT));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ISACTIVE));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ISOPTIONAL));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FLOWTYPE));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_RETURNCODE));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_MAXIMUMRETRIES));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_OVERLAPQUANTITYMODE));
		addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_OVERLAPQUANTITY));

		// Operation
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TYPE));
		// ID, INSTANCEID, and later OPERATIONINSTANCEID and OPERATIONREFERENCEID are four separate
		// keys, each added as its own entry.
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_INSTANCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONNO));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TITLE));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DESCRIPTION));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_STATE));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_QUANTITYTOBEPRODUCEDPERTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_QUANTITYMAGNITUDE));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_INITIALQUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_REMAININGQUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_COMPLETEDQUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_PRIORITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ESTIMATEDTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_REMAININGTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_COMPLETEDTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ISINTERRUPTABLE));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ISTIMEPROPORTIONALTOQUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_PREPARATIONTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_PREPROCESSINGTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_POSTPROCESSINGTIME));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ISSCHEDULED));
		// Unlike the work order, every operation date key from here to the actual end date carries
		// _GMT, the reference dates included.
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TARGETSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TARGETENDDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SCHEDULEDSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SCHEDULEDENDDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_REFERENCESTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_REFERENCEENDDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ACTUALSTARTDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ACTUALENDDATE_GMT));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONINSTANCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONREFERENCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ONHOLDCOMMENT));
		// SEQUENCE and ITEMSPECIFICATIONS close the operation group. The fields of each
		// specification form the last group of this method.
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SEQUENCE));
		addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ITEMSPECIFICATIONS));

		// Resources and work center
		addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_RESOURCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_RESOURCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_ASSETID));
		addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_TITLE));
		addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_DESCRIPTION));

		// Item specifications
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMINSTANCEID));
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMID));
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_ENGITEMID));
		// Each specification carries two quantities, one for the instance and one for the item,
		// with the unit given by MFGITEMQUANTITYUOM.
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMINSTANCEQUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMQUANTITY));
		addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMQUANTITYUOM));
	}

}
