/*
 * Holds the string keys and values used by export code. They cover report type selectors, names of
 * the export summary entries, and attribute, type and policy names read from exported objects.
 * Being public static final String constants, they are inlined into every class that uses them at
 * compile time. Changing a value therefore needs those classes recompiled.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.constants;

public final class ExportConstants
{

	//To Distinguish existing BOM structure report and Advanced Info column
	public static final String REPORT_TYPE_DIRECT = "Direct";
	public static final String REPORT_TYPE_QUALIFIED_AS_FINAL = "QualifiedAsFinal";
	public static final String REPORT_TYPE_ALL_DESCENDANTS = "AllDescendants";
	
	
	//Table Names
	public static final String COMPONENTS = "Components";
	public static final String EXPORTED_ON = "ExportedOn";
	public static final String EXPORTED_BY = "ExportedBy";
	public static final String NOS_EXPORTED_ITEMS = "NoOfExportedItems";
	public static final String EXPORT_SETTINGS = "ExportSettings";
	public static final String SELECTED_COLUMNS = "SelectedColumns";
	
	
	public static final String QUANTITY = "Quantity";
	/**
	 * Java string equality is case-sensitive, so these lower-case keys differ from spellings such
	 * as PhysicalId.
	 */
	public static final String PHYSICAL_ID = "physicalid";
	public static final String CONNECTION_PHYSICAL_ID = "connectionphysicalid";
	public static final String RELATIONSHIP_TYPE = "relationshipType";
	public static final String LEVEL = "level";
	public static final String CVSERVLET_PATH = "path";
	public static final String ICON__DEFAULT_THUMBNAIL_2D = "icon__default_thumbnail_2d";
	public static final String ICON = "icon";
	/**
	 * The ds6w: prefix and its colon are part of each key string.
	 */
	public static final String DS6W_TYPE = "ds6w:type";
	public static final String DS6W_LABEL = "ds6w:label";
	public static final String DS6W_DESCRIPTION = "ds6w:description";
	public static final String DS6W_RESPONSIBLE = "ds6w:responsible";
	public static final String DS6W_IDENTIFIER = "ds6w:identifier";
	public static final String DS6W_STATUS = "ds6w:status";
	public static final String DS6W_MODIFIED = "ds6w:modified";
	public static final String DS6W_CREATED = "ds6w:created";
	public static final String AUTHORED = "Authored";
	public static final String INSTANCE_NAME = "InstanceName";
	public static final String RESOURCE_ID = "resourceid";
	/**
	 * These hold the same strings as ImportExportConstants.TYPE_PRD_REFERENCE and
	 * RELATIONSHIP_VPMINSTANCE; the two classes do not share them, so a change has to be made in
	 * both.
	 */
	public static final String TYPE_VPMREFERENCE = "VPMReference";
	public static final String TYPE_VPMINSTANCE = "VPMInstance";
	public static final String POLICY_VPLM_SMB_DEFINITION = "VPLM_SMB_Definition";
	public static final String POLICY_VPLM_SMB_DEFINITION_MAJORREV = "VPLM_SMB_Definition_MajorRev";	
	public static final String TYPE = "Type";
	/**
	 * This is the bare attribute name, whereas ImportExportConstants.RESOURCE_TYPE is the display
	 * label Resource Type and V_DISCIPLINE is the prefixed PLMEntity.V_discipline.
	 */
	public static final String RESOURCE_TYPE = "V_discipline";
	/**
	 * These repeat, spaces included, the labels in ImportExportConstants.CUSTOM_RESOURCE_TYPE and
	 * EXECUTION_RESOURCE_COLUMN_NAME.
	 */
	public static final String RESOURCE_CUSTOM_RESOURCE_TYPE = "Custom Resource Type";
	public static final String RESOURCE_IS_EXECUTION_RESOURCE = "Is Execution Resource";
	public static final String ATTRIBUTE_SERIAL_NUMBER = "V_SerialNumber";

	/**
	 * Uses underscores, unlike ImportExportConstants.RESOURCE_CAPACITY_TYPE, whose value has
	 * spaces.
	 */
	public static final String RESOURCE_CAPACITY_TYPE = "Resource_Capacity_Type";
	public static final String STATE = "State";
	public static final String CURRENT_EVOLUTION = "CurrentEvolutionEffectivity";
	public static final String PROJECTED_EVOLUTION = "ProjectedEvolutionEffectivity";
	public static final String VARIANT_EFFECTIVITY = "VariantEffectivity";	
	public static final String EFFECTIVITY = "Effectivity";
	public static final String CONFIG_MODE = "ConfiguredMode";
	public static final String TIME_ZONE_OFFSET = "timezoneOffset";
	
	//Depth selection in Advanced Info
	public static final String DEPTH = "DEPTH";	
}
