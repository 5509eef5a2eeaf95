package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

/**
 * Value kind of an Attribute. REFERENCED_OBJECT is set only by the reference constructor.
 */
public enum AttributeType {
	EMPTY,
	STRING,
	NUMBER, 
	DATETIME_GMT,
	
	// Resource type read from taxonomies, exposed as 'type' and 'isAsset'
	RESOURCE_TYPE_ISASSET,
	
	// Value refers to another 3DSpace object, see ReferencedObject
	REFERENCED_OBJECT;
}
