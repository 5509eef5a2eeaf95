/*
 * Lists the errorType values written into each reported work order problem.
 */
package com.lanvebex.delmia.workorder.nav.api;

public enum GetWorkOrderErrorType {
	INVALID_ID,
	INVALID_ATTRIBUTE,
	ATTRIBUTE_CREATION_WARNING, 
	ATTRIBUTE_CREATION_ERROR,
	DYNAMIC_MASK_ATTRIBUTE_WARNING;
}
