/*
 * Holds string constants shared by asset management code: JSON keys for target and resource
 * identifiers, and the app name that getMessageMap uses for translations.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.DELWebInfrastructureLiteGlobals;

public class DELWebAssetMgmtGlobals extends DELWebInfrastructureLiteGlobals {

	public static final String TARGET_PLMID_KEY = "target_PLMID";
	public static final String TARGET_PHYSICALID_KEY = "target_physicalid";
	public static final String TARGET_KEY = "target";
	public static final String RESOURCE_KEY = "resource";

	// AppContext name
	public static final String DELWEB_ASSET_MGMT_NAME = "DELWebAssetMgmt";

}
