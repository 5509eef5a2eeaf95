/*
 * Static factories build a new mask on each call by appending Attribute constants to the inherited
 * attributeList in the order listed. Each mask picks the 3DSpace names to read and the generic
 * names they are exposed under for one kind of request.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

public class GenericResourceDefaultMask extends Mask {

	// Default mask for Resources.
	public static GenericResourceDefaultMask getResourceDefaultMask() {
		GenericResourceDefaultMask defaultMask = new GenericResourceDefaultMask();
		defaultMask.attributeList.add(Attribute.RESOURCE_ID);
		defaultMask.attributeList.add(Attribute.RESOURCE_NAME);
		defaultMask.attributeList.add(Attribute.RESOURCE_TITLE);
		defaultMask.attributeList.add(Attribute.RESOURCE_REVISION);
		defaultMask.attributeList.add(Attribute.RESOURCE_STATE);
		defaultMask.attributeList.add(Attribute.RESOURCE_DESCRIPTION);
		// RESOURCE_TYPE_ISASSET carries the 3DSpace name "taxonomies", which GenericResourceData's
		// mask-based checks pass to searchAttributeBy3DSpaceName.
		defaultMask.attributeList.add(Attribute.RESOURCE_TYPE_ISASSET);

		return defaultMask;
	}

	// Default mask for resource search.
	public static GenericResourceDefaultMask getResourcesSearchDefaultMask() {
		GenericResourceDefaultMask defaultMask = new GenericResourceDefaultMask();

		// RESOURCE_RESOURCE reads physicalid but exposes it as "resource" through the
		// GET_RESOURCE_SINGLE referenced object.
		defaultMask.attributeList.add(Attribute.RESOURCE_RESOURCE);
		defaultMask.attributeList.add(Attribute.RESOURCE_TYPE_ISASSET);

		return defaultMask;
	}

	// Navigate API
	public static GenericResourceDefaultMask getResourceNavigateDefaultMask() {
		GenericResourceDefaultMask defaultMask = new GenericResourceDefaultMask();

		// The input and output entries use comma-joined 3DSpace names such as
		// "input_object,physicalid", pairing the navigated input with its outputs.
		defaultMask.attributeList.add(Attribute.NAVIGATE_INPUT_RESOURCEINSTANCE_ID);
		defaultMask.attributeList.add(Attribute.NAVIGATE_INPUT_RESOURCEINSTANCE_TAXONOMIES);
		defaultMask.attributeList.add(Attribute.NAVIGATE_OUTPUT_RESOURCE_ID);
		defaultMask.attributeList.add(Attribute.NAVIGATE_OUTPUT_RESOURCE_TYPE);
		defaultMask.attributeList.add(Attribute.NAVIGATE_OUTPUT_RESOURCE_TAXONOMIES);

		return defaultMask;
	}

	// Default mask for Resource Instances.
	public static GenericResourceDefaultMask getResourceInstanceDefaultMask() {
		GenericResourceDefaultMask defaultMask = new GenericResourceDefaultMask();
		defaultMask.attributeList.add(Attribute.RESOURCEINSTANCE_ID);
		defaultMask.attributeList.add(Attribute.RESOURCEINSTANCE_NAME);
		defaultMask.attributeList.add(Attribute.RESOURCEINSTANCE_DESCRIPTION);
		// These two entries read from.physicalid and to.physicalid and resolve them through
		// GET_RESOURCE_SINGLE rather than returning raw ids.
		defaultMask.attributeList.add(Attribute.RESOURCEINSTANCE_ISAGGREGATEDBY);
		defaultMask.attributeList.add(Attribute.RESOURCEINSTANCE_ISINSTANCEOF);

		return defaultMask;
	}

	// Default mask for ResourceInstance expanding.
	public static GenericResourceDefaultMask getResourceInstanceExpandDefaultMask() {
		GenericResourceDefaultMask defaultMask = new GenericResourceDefaultMask();
		// Both entries read physicalid. The first has type EMPTY, and the second resolves the
		// instance through GET_RESOURCEINSTANCE_SINGLE.
		defaultMask.attributeList.add(Attribute.EXPAND_RESOURCE_ID);
		defaultMask.attributeList.add(Attribute.EXPAND_RESOURCEINSTANCE_ID);

		return defaultMask;
	}
}
