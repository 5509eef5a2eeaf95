/*
 * Writes a Gantt color value onto each work order reference in the update map. Each key is
 * resolved from a temporary id when a mapping exists and opened as a DELLmiWorkOrderReference
 * business object. The object is given the Gantt color extension, and then its V_GanttColor
 * attribute is set to the map value.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOGanttColorSetter extends AttributeSettersServices {

	public Pair<Boolean, String> setUpdateAttr (Context ctx, DELMIACRUDResultImpl resInstance, Map<String, Object> currSetUpdateMap) throws Exception

	{
		for (String workOrderRefId : currSetUpdateMap.keySet()) {

			// A null result means no temp mapping exists, so the key itself is used as the real
			// id.
			String logicalId_WOReference = resInstance.GetIdFromTempId(workOrderRefId);
			if( logicalId_WOReference == null)
				logicalId_WOReference = workOrderRefId;

			Oxid oxid_WOReference = new Oxid(logicalId_WOReference,"DELLmiWorkOrderReference", BaseKind.businessobject);

			INavBusObject navBusObj_WOReference = getNavBusProvider().createNavBusObject(ctx, oxid_WOReference);

			// Runs before the write below, which targets an attribute of an extension interface
			// rather than one of the base type.
			IVPLMProcessExtensionProvider.getProcessExtensionItf().setGanttColorExtension(ctx, navBusObj_WOReference );

			Map attributes = new HashMap();
			IAttributesAccess attAccess = BrowseServicesProvider.getAttributesAccessServices();

			attributes.put(new IPLMDictionaryPublicFactory().getDictionary()
					.getInterface(ctx, "DELLmiProdSysAndResourceReferenceExt")
					.getAttribute(ctx, "DELLmiProdSysAndResourceReferenceExt.V_GanttColor"), currSetUpdateMap.get(workOrderRefId));
			attAccess.setNavBusPublicAttributes(ctx, navBusObj_WOReference, attributes);
		}

		// Always reports success; any exception from the steps above propagates instead of
		// producing a false pair.
		Pair<Boolean, String> resP = new Pair<Boolean, String>(true, "");
		return resP;
	}


}
