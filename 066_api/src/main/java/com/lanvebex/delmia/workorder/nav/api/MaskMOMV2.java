/*
 * Builds the "dswo.MOM" mask as a fixed, ordered list of attribute entries, each looked up in
 * AttributeMap by its AttributeKey. The constructor sets only the mask name. The output-name
 * override gives work order operation inputs a single JSON name. initMask then adds 136 entries
 * level by level: the work order with its time constraints, the operation, its resources and item
 * specifications, and then the nested work instruction, alert, data collect, data collect plan,
 * specification, sign-off, document and step levels. Unlike MaskGlobal, which walks every
 * AttributeKey and skips attributes that are missing or whose query object list holds null, this
 * list is explicit and has no such filter. Each lookup result goes to addEntry as AttributeMap
 * returns it.
 */
package com.lanvebex.delmia.workorder.nav.api;

/**
 * V2 mask for MOM export, named "dswo.MOM". It lists the MaskMOM entries with the _GMT dates, the
 * RESOURCEID/ASSETID resource keys and item specifications in place of manufactured item instances.
 */
public class MaskMOMV2 extends Mask {
	/**
	 * Only the name is fixed here; the output-name mapping and the entry list come from
	 * initLogicalObjectOutputNameMap and initMask below.
	 */
	public MaskMOMV2(){
		super("dswo.MOM");
	}

	/**
	 * MaskGlobal registers the same output name for the same logical object, so both masks name
	 * operation inputs alike; a change to one should be made in the other too.
	 */
	@Override
	protected void initLogicalObjectOutputNameMap(){
		// Work order operation inputs are written under the name "itemSpecifications", which matches
		// the ITEMSPECIFICATIONS_* attributes added in initMask.
		super.addLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT, "itemSpecifications");
	}
	
  /**
   * Initialize mask for MOM export (V2).
   */
  protected void initMask() {
    // level WorkOrder
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID));
    // The work order level has 14 entries counting WORKORDER_ID above, and none of them is a
    // sequence key.
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITY));
    // The unit key directly follows its quantity key here, and the item specification block pairs
    // MFGITEMQUANTITY with MFGITEMQUANTITYUOM the same way.
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_QUANTITYUOM));
    // Only the _GMT forms of the scheduled start, scheduled end and due dates are listed, and the
    // plain date keys are not added; the operation dates further down follow the same rule.
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_SCHEDULEDSTARTDATE_GMT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_SCHEDULEDENDDATE_GMT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DUEDATE_GMT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_PROCESSID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_MFGITEMID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_ENGITEMID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_STATE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKORDER_DOCUMENTS));
    
    // The five time constraint entries are added at work order level, before any operation entry.
    addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FROMWOOPERATIONID));
    addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_TOWOOPERATIONID));
    addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_FLOWTYPE));
    addEntry(AttributeMap.getAttribute(AttributeKey.TIMECONSTRAINT_RETURNCODE));
    
    // level operation
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ID));
    // The operation's own scalar entries, 11 counting OPERATION_ID above, end with
    // OPERATION_STATE.
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TYPE));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONNO));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SCHEDULEDSTARTDATE_GMT));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SCHEDULEDENDDATE_GMT));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ESTIMATEDTIME));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_STATE));
    
    // There are 11 more operation entries: the two operation id keys and the sequence, then eight
    // list keys, DOCUMENTS through SPECIFICATIONS. The STEP_* list keys at the end repeat these
    // eight in exactly this order.
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONINSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_OPERATIONREFERENCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SEQUENCE));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DOCUMENTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ITEMSPECIFICATIONS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_ALERTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SIGN_OFFS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_WORK_INSTRUCTIONS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DATA_COLLECTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_DATA_COLLECT_PLANS));
    addEntry(AttributeMap.getAttribute(AttributeKey.OPERATION_SPECIFICATIONS));
    
    // Resources, the work center and item specifications are listed with the operation.
    // The primary and secondary capable resources each carry documents, while the assigned
    // resource has only an asset id and a name.
    addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_RESOURCEID));
    // This block holds 16 entries: three for each of the two capable resources, two for the
    // assigned resource, two for the work center and six item specification keys.
    addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.CAPABLERESOURCE_DOCUMENTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_RESOURCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.SECONDARYCAPABLERESOURCE_DOCUMENTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_ASSETID));
    addEntry(AttributeMap.getAttribute(AttributeKey.ASSIGNEDRESOURCE_NAME));
    // The work center has the same two-key shape as the assigned resource, an id and a name, with
    // no documents key.
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WORKCENTER_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMINSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMID));
    addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_ENGITEMID));
    addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMQUANTITY));
    addEntry(AttributeMap.getAttribute(AttributeKey.ITEMSPECIFICATIONS_MFGITEMQUANTITYUOM));
    // level work instruction
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_ID));
    // The work instruction level has eight entries counting WRKI_ID and ends with its _SEQUENCE
    // key. The alert, data collect, data collect plan, specification and sign-off levels below
    // also end that way.
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_REVISION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_TEXT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKI_SEQUENCE));
    // level alert
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_ID));
    // The alert level has ten entries: the seven keys it shares with work instructions (id, name,
    // title, description, revision, instance id, text), then SHOWMODE, TRACKCOMFIRMATION and the
    // sequence.
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_REVISION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_TEXT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_SHOWMODE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_TRACKCOMFIRMATION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIALERT_SEQUENCE));
    // level data collect
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_ID));
    // The data collect level has twelve entries; DCTYPE, MAX, MIN and POSSIBLEVALUES come on top
    // of the keys shared with the alert level.
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_REVISION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_TEXT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_DCTYPE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_MAX));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_MIN));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_POSSIBLEVALUES));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDC_SEQUENCE));
    // level data collect plan
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_ID));
    // The data collect plan level has seven entries and no TEXT key, unlike the work instruction,
    // alert and data collect levels.
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_REVISION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKIDCPLAN_SEQUENCE));
    // level specification
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_ID));
    // The specification level has twelve entries and no NAME, TITLE or REVISION key; its key names
    // are used exactly as AttributeKey spells them, in mixed case.
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_possibleValues));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_LABEL));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_TEXT));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_MODE));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_numberOfMeasurements));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_minValue));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_maxValue));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_typeMagnitudeUnitFormat));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_targetValuesMngt));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_targetValue));
    addEntry(AttributeMap.getAttribute(AttributeKey.SPECIFICATION_SEQUENCE));
        
    // level sign off
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_ID));
    // The sign-off level has eleven entries; PARTIALSIGNOFFALLOWED, ISOPTIONAL and ACTORS are its
    // own, and the other eight follow the work instruction keys in kind and order.
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_REVISION));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFFC_TEXT));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_PARTIALSIGNOFFALLOWED));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_ISOPTIONAL));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_ACTORS));
    addEntry(AttributeMap.getAttribute(AttributeKey.WRKISIGNOFF_SEQUENCE));
    
    // The document level has only three entries (id, name and description) and, unlike the nested
    // levels above, no sequence key.
    addEntry(AttributeMap.getAttribute(AttributeKey.DOCUMENT_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.DOCUMENT_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.DOCUMENT_DESC));
    
    
    // The step level has sixteen entries: eight scalar keys, then the same eight list keys in the
    // same order as at operation level. This brings the total added by initMask to 136.
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_ID));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_NAME));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_TITLE));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_DESCRIPTION));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_INSTANCEID));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_ESTIMATEDTIME));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_TYPE));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_SEQUENCE));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_DOCUMENTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_ITEMSPECIFICATIONS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_ALERTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_SIGN_OFFS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_WORK_INSTRUCTIONS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_DATA_COLLECTS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_DATA_COLLECT_PLANS));
    addEntry(AttributeMap.getAttribute(AttributeKey.STEP_SPECIFICATIONS));
    
  }
}
