/*
 * Holds the string keys, names and enums shared by the structure view code: mask-definition keys,
 * response and request keys, operation names, limit keys and payload keys. Every member is static,
 * so the values are read without creating an instance.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

public class StructureViewConstants {
	
	/**
	 * Logger name that the expand result builder passes to XLoggerFactory.
	 */
	public static final String StructureViewMaskDefinitionLoggerName = "StructureViewMaskDefinitionLog";
	public static final String MASK_DEFINITION_META_INFO = "_MASK_DEFINITION_META_INFO";
	
	public enum CVExpandV2ErrorCode{
		INVALID_PAYLOAD,
		DATA_NOT_INDEXED,
		OCC_COUNT_EXCEEDED
	}
	
	/**
	 * Because the constants are lower case, valueOf accepts only the exact lower-case text, such
	 * as contains.
	 */
	public enum LocateFilterMode{starts,ends,contains}
	
	public static final String ADD_PATHS_TO_RESPONSE = "addPathsToResponse";
	public static final String ROOT_META_TYPE = "rootMetaType";
	public static final String MASK = "mask";
	public static final String BE_TYPE = "beType";
	public static final String IS_BUS = "isBus";
	public static final String PUBLIC_RESOURCE_URI = "publicResourceURI";
	public static final String USE_CONCEPTUAL_NAMES = "useConceptualNames";
	public static final String MODELS = "models";
	public static final String FIELDS = "fields";
	public static final String NAVIGATE_LINKS = "navigateLinks";
	public static final String OCC_TYPE = "occType";
	public static final String ACTUAL_FE_TYPE = "actualFEType";
	public static final String OWNER = "owner";
	public static final String TO = "to";
	public static final String GROUP_FIELD = "groupField";
	public static final String GROUP_FIELD_TYPE = "groupFieldType";
	public static final String CONTENT_TYPE = "contentType";
	public static final String ROOT_TYPE = "rootType";
	public static final String IS_REFERENCE_OBJECT = "isReferencedObject";
	public static final String CESTAMP = "cestamp";
    public static final String COMPOSER = "composer";
	public static final String IS_SEQUENCED = "isSequenced";
	public static final String OTHER_BE_TYPES = "otherBETypes";
	public static final String INTERMEDIATE_TYPE_PATHS = "intermediateTypePaths";
	public static final String PARSE_TYPES = "parseTypes";
	public static final String treeOrder = "treeOrder";
	
	/**
	 * Keys written into the expand response: path labels each occurrence path object, while the
	 * keys below name the request parameter, the info block and the status, success flag and
	 * counts inside it.
	 */
	public static final String PATH = "path";
	/**
	 * Used both as the value of the include parameter that requests the info block, compared
	 * ignoring case, and as the key under which that block is added.
	 */
	public static final String INFO = "info";
	/**
	 * Request parameter name looked up in the servlet request's parameter map; the builder checks
	 * only its first value.
	 */
	public static final String INCLUDE = "$include";
	public static final String OBJECT_COUNT = "objectCount";
	public static final String ESTIMATED_PATH_COUNT = "estimatedPathCount";
	public static final String PATH_COUNT = "pathCount";
	public static final String SUCCESS = "success";
	public static final String STATUS_CODE = "statusCode";
	
	public static final String FIELD_NAME = "fieldName";
	public static final String KEY_IN_RESPONSE = "keyInResponse";
	public static final String FORMAT = "format";
	public static final String CONCEPTUAL_NAME = "conceptualName";
	public static final String IS_MEMBER = "isMember";
	public static final String IS_SINGLE_VALUED = "isSingleValued";
	public static final String IS_MULTI_VALUATED = "isMultiValuated";
	public static final String METATYPE_NAME_FOR_PUBLICURI = "metaTypeNameForPublicURI";
	public static final String THREEDSPACE_PATH_PARENTS = "3dspaceParentPaths";
	public static final String INDEX_PATH_PARENTS = "indexParentPaths";
	public static final String TRANSFORMATION_METHOD = "transformationMethod";
	
	public static final String EXCLUDE_BO = "excludeBoQuery";
	public static final String EXCLUDE_REL = "excludeRelQuery";
	public static final String SEQUENCE_EXCLUDE = "sequenceExclude";
	
	public static final String OPERATION_LOCATE = "locate";
	public static final String OPERATION_CREATE = "create";
	public static final String OPERATION_DELETE = "delete";
	public static final String OPERATION_EXPAND = "expand";
	public static final String NAVIGATE_RULES = "navigateRules";
	
	public static final String INDEX_LOCATE_MAX_LIMIT = "indexLocateMaxLimit";
	public static final String CREATE_ONPREMISE_MAX_LIMIT = "onPremiseLimit";
	public static final String CREATE_CLOUD_MAX_LIMIT = "onCloudLimit";
	public static final String CREATE_MAND_KEYS = "mandKeys";
	
	public static final String PAYLOADTYPE = "payloadType";
	public static final String CRUDKEY = "crudKey";
	public static final String RETURN_RESPONSE = "returnResponse";
	
	public static final String EXPAND_DEFAULT_MASK = "defaultMask";
	public static final String EXPAND_MAX_PATH_COUNT = "maxPathCount";
	public static final String EXPAND_DEPRECATED_MASK = "deprecatedMask";
	
	public static final String PROPERTY_INSTANCE_OBJECT = "instanceObject";
	public static final String PROPERTY_INSTANCE_POSITION = "instancePosition";
}
