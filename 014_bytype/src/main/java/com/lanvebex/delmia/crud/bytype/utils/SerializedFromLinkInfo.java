package com.lanvebex.delmia.crud.bytype.utils;

/**
 * Defines object for setting a serialization link FROM an object having a UUID 
 */
public class SerializedFromLinkInfo extends CrossServiceLinkObjectInfo {
	/**
	 * Defines type of UUID being referenced
	 */
	public static class Type {
		/**
		 * Plain String constants rather than an enum, so compare values with equals().
		 */
		public static final String OBJECT_REFERENCE = "OBJECT_REFERENCE";
		public static final String SPECIFIED_OCCURRENCE = "SPECIFIED_OCCURRENCE";
	}
}
