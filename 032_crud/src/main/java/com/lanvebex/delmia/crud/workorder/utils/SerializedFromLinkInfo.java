/*
 * Adds two string type constants, OBJECT_REFERENCE and SPECIFIED_OCCURRENCE, on top of
 * CrossServiceLinkObjectInfo.
 */
package com.lanvebex.delmia.crud.workorder.utils;

public class SerializedFromLinkInfo extends CrossServiceLinkObjectInfo {

	public static class Type {
		public static final String OBJECT_REFERENCE = "OBJECT_REFERENCE";
		public static final String SPECIFIED_OCCURRENCE = "SPECIFIED_OCCURRENCE";
	}
}
