/*
 * Classifies a resource from its CloudView taxonomy strings. getResourceCategory sets one flag per
 * marker string and then picks the category in a fixed order of precedence. A resource needs both
 * the VPMReference type and the Resource interface; anything else is UNKNOWN.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import java.util.Collection;

/**
 * Resource Category from taxonomies. Resources can be an Organization, Area (work center), Pools(Team), Assets and generic resources (WeldingStation)
 *
 */
public enum ResourceCategory {

	ASSET,
	UNKNOWN,
	WORK_CENTER,
	POOL,
	ORGANIZATION,
	GENERIC_RESOURCE;

	public static ResourceCategory getResourceCategory(Collection<String> taxonomies) {
		boolean workCenter = false;
		boolean team = false;
		boolean organizational = false;
		boolean resource = false;
		boolean serialNumber = false;
		boolean reference = false;
			
		// Markers are found by substring, so one taxonomy string can set several flags. For
		// example, ".../Organizational/WorkCenter" sets workCenter, organizational and resource at
		// once.
		for (String taxonomy : taxonomies) {
			workCenter = toggleBooleanToTrueIfTaxonomyContains(workCenter, taxonomy, TaxonomyDictionary.INTERFACE_WORKCENTER);
			team = toggleBooleanToTrueIfTaxonomyContains(team, taxonomy, TaxonomyDictionary.INTERFACE_POOL);
			organizational = toggleBooleanToTrueIfTaxonomyContains(organizational, taxonomy, TaxonomyDictionary.INTERFACE_ORGANIZATIONAL);
			resource = toggleBooleanToTrueIfTaxonomyContains(resource, taxonomy, TaxonomyDictionary.INTERFACE_RESOURCE);
			serialNumber = toggleBooleanToTrueIfTaxonomyContains(serialNumber, taxonomy, TaxonomyDictionary.INTERFACE_DELSERIALNUMBER);
			reference = toggleBooleanToTrueIfTaxonomyContains(reference, taxonomy, TaxonomyDictionary.TYPE_VPMREFERENCE);
		}
		
		if(reference && resource) {
			// The order matters: a work-center taxonomy also contains the Organizational path, so
			// WORK_CENTER must be tested before ORGANIZATION. For example, a VPMReference with the
			// WorkCenter interface returns WORK_CENTER.
			if (workCenter) {
				return WORK_CENTER;
			} else if (organizational) {
				return ORGANIZATION;
			} else if (team) {
				return POOL;
			} else if (serialNumber){
				return ASSET;
			} else {
				return GENERIC_RESOURCE;
			}
		}

		return UNKNOWN;	
	}

	/**
	 * Once a flag is true it stays true and further substring tests are skipped, so the loop acts
	 * as an "any taxonomy contains" test.
	 */
	private static boolean toggleBooleanToTrueIfTaxonomyContains(boolean toggle, String taxonomy, String taxonomyBuildingBlock) {
		if (!toggle) {
			toggle = toggle || taxonomy.contains(taxonomyBuildingBlock);
		}
		return toggle;
	}
	
}
