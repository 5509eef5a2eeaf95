package com.lanvebex.delmia.crud.services.base.constants;

/**
 * This class contains CRUD related constants
 *
 */
public class DELCRUDConstants {
	
	/** Type key used in Conditional keys */
	public final static String key_type = "type";
	
	/** Source key used in input body */
	public final static String key_source = "source";
	
	/** PhysicalId key used in input body */
	public final static String key_pid = "physicalid";
	/** ResourceId key used in input body */
	public final static String key_rid = "resourceid";
	
	/** Input Body key for informing if the resource needed is Composer item id based.
	 * This will be of type boolean. */
	public final static String key_composer = "composer";
	
	/** Header parameter for informing users preference of date format. This will be a string.<br/>
	 * For example: DateFormat: yyyy-MM-DDTHH:mm:ss.ss+hh:mm*/
	public final static String key_DateFormat = "DateFormat";
	
	/** Destination key used in input body */
	public final static String key_destination = "destination";
	
	/** Key for multiple occurrence information */
	public final static String key_occurace_info = "occurace_info";
	/** Key for multiple occurrence progressive expand
	 * This will be of type boolean. */
	public final static String key_progressive_expand = "progressive_expand";
	/** Key for the list of internal relation attributes */
	public final static String key_intl_rel_attrs = "intl_relation_attributes";
	
	/** Header parameter for AttributeFormatting*/
	public final static String key_AttributeFormatting = "AttributeFormatting";
	
	/** Header parameter for indicating whether Id check has to be done */
	public final static String key_IgnoreIdCheck = "ignore_id_check";
	
	/** Header Parameter for specifying the Classes to be indexed or not */
	public final static String key_IndexClassesWhere = "indexClassesWhere";
	
	/** Header parameter specifying BO Query to be excluded */
	public final static String key_ExcludeBo = "excludeBoQuery";
	
	/** Header parameter specifying Rel Query to be excluded */
	public final static String key_ExcludeRel = "excludeRelQuery";
	/** Exclude sequence objects from results */
	public final static String key_sequence_exclude = "sequenceExclude";
	/** Key for the navigated-from attribute */
	public final static String key_NavigatedFromAttr = "navigated_from";
}
