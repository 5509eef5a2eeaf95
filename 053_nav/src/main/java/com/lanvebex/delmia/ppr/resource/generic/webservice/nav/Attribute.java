package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

/**
 * Maps each generic API attribute to its 3DSpace name, its owning object type and its value kind.
 * Lookups by 3DSpace name return the first constant in declaration order. Several constants share
 * "physicalid" or "description", so reordering the constants changes what the lookups return.
 */
public enum Attribute {

	/**
	 * EMPTY has no object type. A lookup of "" resolves to EMPTY because it comes first.
	 */
	EMPTY(null, "", "", AttributeType.EMPTY),

	RESOURCE_ID(Object3DSpace.VPMReference, "physicalid", "id", AttributeType.STRING),
	RESOURCE_TYPE(Object3DSpace.VPMReference, "type", "type", AttributeType.STRING),
	RESOURCE_NAME(Object3DSpace.VPMReference, "bo.PLMEntity.PLM_ExternalID", "name", AttributeType.STRING),
	RESOURCE_TITLE(Object3DSpace.VPMReference, "bo.PLMEntity.V_Name", "title", AttributeType.STRING),
	RESOURCE_REVISION(Object3DSpace.VPMReference, "revision", "revision", AttributeType.STRING),
	RESOURCE_STATE(Object3DSpace.VPMReference, "current", "state", AttributeType.STRING),
	RESOURCE_DESCRIPTION(Object3DSpace.VPMReference, "description", "description", AttributeType.STRING),
	/**
	 * One taxonomies value feeds two generic fields, so the generic name lists both as
	 * "type,isAsset".
	 */
	RESOURCE_TYPE_ISASSET(Object3DSpace.VPMReference, "taxonomies", "type,isAsset", AttributeType.RESOURCE_TYPE_ISASSET),
	
	RESOURCEINSTANCE_ID(Object3DSpace.VPMInstance, "physicalid", "id", AttributeType.STRING),
	RESOURCEINSTANCE_TYPE(Object3DSpace.VPMInstance, "type", "type", AttributeType.STRING),
	RESOURCEINSTANCE_NAME(Object3DSpace.VPMInstance, "ro.PLMInstance.PLM_ExternalID", "name", AttributeType.STRING),
	RESOURCEINSTANCE_DESCRIPTION(Object3DSpace.VPMReference, "description", "description", AttributeType.STRING),
	RESOURCEINSTANCE_ISAGGREGATEDBY(Object3DSpace.VPMInstance, "from.physicalid", "isAggregatedBy", ReferencedObject.GET_RESOURCE_SINGLE),
	RESOURCEINSTANCE_ISINSTANCEOF(Object3DSpace.VPMInstance, "to.physicalid", "isInstanceOf", ReferencedObject.GET_RESOURCE_SINGLE),

	/**
	 * The lookups below compare these names as whole strings, comma included. A lookup of
	 * "taxonomies" therefore never matches them.
	 */
	NAVIGATE_INPUT_RESOURCEINSTANCE_ID(Object3DSpace.VPMInstance, "input_object,physicalid", "input_object,id", AttributeType.STRING),
	NAVIGATE_INPUT_RESOURCEINSTANCE_TAXONOMIES(Object3DSpace.VPMInstance, "input_object,taxonomies", "input_object,taxonomies", AttributeType.STRING),
	NAVIGATE_OUTPUT_RESOURCE_ID(Object3DSpace.VPMReference, "outputs,physicalid", "outputs,id", AttributeType.STRING),
	NAVIGATE_OUTPUT_RESOURCE_TYPE(Object3DSpace.VPMReference, "outputs,type", "outputs,type", AttributeType.STRING),
	NAVIGATE_OUTPUT_RESOURCE_TAXONOMIES(Object3DSpace.VPMReference, "outputs,taxonomies", "outputs,taxonomies", AttributeType.STRING),

	/**
	 * This constant also uses "physicalid". getGenericNameFrom3DSpaceName("physicalid") returns
	 * "id" from RESOURCE_ID, never "resource".
	 */
	RESOURCE_RESOURCE(Object3DSpace.VPMReference, "physicalid", "resource", ReferencedObject.GET_RESOURCE_SINGLE),
	
	// Resolves the resource instance from a navigate output
	NAVIGATE_OUTPUT_RESOURCEINSTANCE_ID(Object3DSpace.VPMInstance, "outputs,physicalid", "resourceInstance", ReferencedObject.GET_RESOURCEINSTANCE_SINGLE),

	NAVIGATE_INPUT_RESOURCE_TAXONOMIES(Object3DSpace.VPMReference, "input_object,taxonomies", "input_object,taxonomies", AttributeType.EMPTY),

	// Resolves the resource instance when expanding
	EXPAND_RESOURCE_ID(Object3DSpace.VPMReference, "physicalid", "physicalid", AttributeType.EMPTY),
	EXPAND_RESOURCEINSTANCE_ID(Object3DSpace.VPMInstance, "physicalid", "resourceInstance", ReferencedObject.GET_RESOURCEINSTANCE_SINGLE);

	private Object3DSpace object3DSpace;
	private String attribute3DSpaceName;
	private String attributeGenericName;
	private AttributeType attributeType;
	private ReferencedObject referencedObject;

	/**
	 * Constructor for attribute containing simple value.
	 * 
	 * @param object3DSpace        3DSpace object type (VPMReference or
	 *                             VPMInstance).
	 * @param attribute3DSpaceName Name of attribute in 3DSpace API.
	 * @param attributeGenericName Name of attribute in GenericResourceAPI.
	 * @param attributeType        Type of attribute.
	 */
	Attribute(Object3DSpace object3DSpace, String attribute3DSpaceName, String attributeGenericName,
			AttributeType attributeType) {
		this.object3DSpace = object3DSpace;
		this.attribute3DSpaceName = attribute3DSpaceName;
		this.attributeGenericName = attributeGenericName;
		this.attributeType = attributeType;
		// Simple values get ReferencedObject.EMPTY rather than null, so getReferencedObject never
		// returns null.
		this.referencedObject = ReferencedObject.EMPTY;
	}

	/**
	 * Constructor for attribute containing reference on other 3DSpace physicalid.
	 * 
	 * @param object3DSpace        3DSpace object type (VPMReference or
	 *                             VPMInstance).
	 * @param attribute3DSpaceName Name of attribute in 3DSpace API.
	 * @param attributeGenericName Name of attribute in GenericResourceAPI.
	 * @param referencedObject     An other object directly obtainable from first
	 *                             attribute.
	 */
	Attribute(Object3DSpace object3DSpace, String attribute3DSpaceName, String attributeGenericName,
			ReferencedObject referencedObject) {
		this.object3DSpace = object3DSpace;
		this.attribute3DSpaceName = attribute3DSpaceName;
		this.attributeGenericName = attributeGenericName;
		// The type is forced to REFERENCED_OBJECT, which is what tells callers to resolve
		// referencedObject.
		this.attributeType = AttributeType.REFERENCED_OBJECT;
		this.referencedObject = referencedObject;
	}

	/**
	 * Convert 3DSpace attribute name to generic attribute name.
	 * 
	 * @param attribute3DSpaceName Name of attribute in 3DSpace API.
	 * 
	 * @return the generic name
	 */
	public static String getGenericNameFrom3DSpaceName(String attribute3DSpaceName) {
		// Returns null when nothing matches, including for a null argument, because equals(null)
		// is false.
		String attributeGenericName = null;
		// Takes the first match only. For example, "physicalid" gives "id" and "taxonomies" gives
		// "type,isAsset".
		for (Attribute attribute : Attribute.values()) {
			if (attribute.getAttribute3DSpaceName().equals(attribute3DSpaceName)) {
				attributeGenericName = attribute.attributeGenericName;
				break;
			}
		}
		return attributeGenericName;
	}

	/**
	 * Find the value type of the first attribute with the given 3DSpace name.
	 * 
	 * @param attribute3DSpaceName Name of attribute in 3DSpace API.
	 * @return the attribute type, or null if no attribute matches
	 */
	public static AttributeType getValueTypeFrom3DSpaceName(String attribute3DSpaceName) {
		AttributeType attributeType = null;
		// Same first-match rule. For example, "physicalid" gives STRING from RESOURCE_ID, not
		// REFERENCED_OBJECT.
		for (Attribute attribute : Attribute.values()) {
			if (attribute.getAttribute3DSpaceName().equals(attribute3DSpaceName)) {
				attributeType = attribute.attributeType;
				break;
			}
		}
		return attributeType;
	}
	
	public String getAttribute3DSpaceName() {
		return attribute3DSpaceName;
	}

	public String getAttributeGenericName() {
		return attributeGenericName;
	}

	public Object3DSpace getObject3DSpace() {
		return object3DSpace;
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public ReferencedObject getReferencedObject() {
		return referencedObject;
	}

}
