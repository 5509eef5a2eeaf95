/*
 * Adds six string constants to the inherited globals, named as keys for the minimum attribute set,
 * external id, physical id, PLMID, OXID and query list.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.util.DELWebInfrastructureGlobals;

public class DELWebInfrastructureLiteGlobals extends DELWebInfrastructureGlobals
{
	public static final String MINIMUM_ATTRIBUTES_KEY="Minimum";
	public static final String PLM_EXTERNALID_KEY="PLM_ExternalID";
	public static final String PHYSICALID_KEY="physicalid";
	public static final String PLMID_KEY="PLMID";
	public static final String OXID_KEY="OXID";
	public static final String QUERY_LIST_KEY="QueryList";
}
