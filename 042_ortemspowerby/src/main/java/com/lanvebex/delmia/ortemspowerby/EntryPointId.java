/*
 * Path parameter names shared by the @PathParam annotations and the matching placeholders in the
 * service's path templates.
 */
package com.lanvebex.delmia.ortemspowerby;

public class EntryPointId {
	public static final String ENVIRONMENTID = "environmentid";
	public static final String DESKTOPID = "desktopid";
	public static final String LOCKID = "lockid";
	public static final String WORKORDERID = "workorderid";
}
