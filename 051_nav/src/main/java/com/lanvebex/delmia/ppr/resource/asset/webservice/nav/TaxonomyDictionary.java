/*
 * Holds the CloudView taxonomy and interface path strings used to classify indexed objects.
 * ResourceCategory and the production-plan filter test them with substring contains, while the
 * shift controllers compare them exactly against list elements. Because the interface paths nest,
 * the shorter paths also match the longer ones.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

/**
 * Constants for the ontology (Navigation Service Data Model)
 */
public class TaxonomyDictionary {

	/* CloudView taxonomies constants */
	public static final String TYPE_VPMREFERENCE = "types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference";
	public static final String RELTYPE_VPLMREL_PLMCONNECTION_OWNER = "reltypes/VPLMrel_47_PLMConnection_47_V_Owner";
	public static final String TYPE_HISTORIZATIONLINKREFREF = "types/PLMEntity/PLMConnection/PLMHistoLinkCnx/HistorizationLinkRefRef";
	public static final String TYPE_DELLMIPRODUCTIONPLANREFERENCE = "types/PLMEntity/PLMReference/PLMCoreReference/DELLmiAbstractProductionEntity/DELLmiProductionSystemReference/DELSProductionPlanAbstract/DELLmiProductionPlanReference";

	/* CloudView interfaces */
	public static final String INTERFACE_WORKCENTER = "interfaces/Resource/Organizational/WorkCenter";
	public static final String INTERFACE_POOL = "interfaces/Resource/Pool";
	/**
	 * This is a prefix of INTERFACE_WORKCENTER, so any work-center taxonomy also matches it.
	 */
	public static final String INTERFACE_ORGANIZATIONAL = "interfaces/Resource/Organizational";
	/**
	 * This is a prefix of every other Resource interface path, so any of them also sets the
	 * resource flag.
	 */
	public static final String INTERFACE_RESOURCE = "interfaces/Resource";
	public static final String INTERFACE_DELSERIALNUMBER = "interfaces/DELSerialNumber";

	/* CloudView types and reltypes */
	public static final String TYPE_DELRMISHIFTREFERENCE = "types/PLMEntity/PLMReference/PLMCoreReference/DELRmiCycleReferenceAbstract/DELRmiShiftReference";
	public static final String RELTYPE_DELRMISHIFTRELATION = "reltypes/DELRmiCycleRelationAbstract/DELRmiShiftRelation";
	
}
