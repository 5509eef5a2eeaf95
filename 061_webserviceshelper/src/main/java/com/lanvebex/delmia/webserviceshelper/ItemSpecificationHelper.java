/*
 * Looks up a symbolic link for each item specification identifier and returns one map per
 * identifier, in input order, holding the identifier under "itemSpecification" and the link under
 * "symbolicLink". Each identifier is wrapped as a business object of a fixed type, turned into a
 * navigation object, then passed to the symbolic link services.
 */
package com.lanvebex.delmia.webserviceshelper;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.PPRBase.itf.IPPRSymbolicLinkServicesItf;
import com.lanvebex.platform.model.PPRBase.services.IPPRSymbolicLinkServicesProvider;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ItemSpecificationHelper {
	/**
	 * Get the symbolicID of an item specification
	 * 
	 * @param context
	 * @param symbolicIDType
	 * @param itemSpecifications
	 * @throws Exception
	 */
	public static List<Map<String, String>> getItemSpecSymbolicLinksMap(Context context, String symbolicIDType, List<String> itemSpecifications)
			throws Exception {

		List<Map<String, String>> result = new ArrayList<>();
		String itemSpecificationType = "ProcessImplementLinkOcc";

		IPPRSymbolicLinkServicesItf itf = IPPRSymbolicLinkServicesProvider.getIPPRSymbolicLinkServicesItf();
		INavBusProvider provider = NavigationServicesProvider.getNavBusProvider();
		itemSpecifications.forEach(itemSpecificationId -> {
			Map<String, String> map = new HashMap<>();
			map.put("itemSpecification", itemSpecificationId);
			try {
				// The identifier is always treated as a "ProcessImplementLinkOcc" business object,
				// whatever its real type.
				Oxid oxid = new Oxid(itemSpecificationId, itemSpecificationType, BaseKind.businessobject);
				map.put("symbolicLink",itf.getOrCreateSymbolicID(context, provider.createNavBusObject(context,oxid)));
			} catch (Exception e) {
				// A failure for one identifier does not stop the loop: it gets an empty link, so
				// the output keeps exactly one entry per input identifier.
				map.put("symbolicLink","");
			}
			result.add(map);
		});
		return result;
	}
}
