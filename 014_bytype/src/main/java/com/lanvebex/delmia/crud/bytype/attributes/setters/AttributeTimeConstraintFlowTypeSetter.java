/*
 * Adds category extensions to time-constraint connections. Each value is a map whose "type" names
 * a TimeConstraintCategory. Good entries are skipped. Other categories add their extension
 * interface to the DELLmiExecTimeConstraintRelation connection, optionally with a return code and,
 * for Failed, a maximum retry count. The first status other than succeeded stops the loop with a
 * failure message.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.bytype.utils.TimeConstraintCategory;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMExecTimeConstraintAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMExecTimeConstraintProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintFlowTypeSetter extends AttributeSettersServices {

	public AttributeTimeConstraintFlowTypeSetter() {
	}

	@Override
	public Pair<Boolean, String> setUpdateAttr(Context ctx, DELMIACRUDResultImpl result, Map<String, Object> inAttrForUpdate)
			throws Exception {

		for (String tempId : inAttrForUpdate.keySet()) {
			// The value must be a HashMap, or the cast throws ClassCastException.
			Map infoFromAttr = (HashMap) inAttrForUpdate.get(tempId);
			// "type" must match a constant name exactly, or valueOf throws
			// IllegalArgumentException.
			TimeConstraintCategory timeConstraintCategory = TimeConstraintCategory.valueOf(infoFromAttr.get("type").toString());

			if (!timeConstraintCategory.equals(TimeConstraintCategory.Good)) {

				IPLMDictionaryPublicFactory ipmlDictPublicFactory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf itf = ipmlDictPublicFactory.getDictionary();

				IPLMDictionaryPublicInterfaceItf interfaceItf = itf.getInterface(ctx,
						timeConstraintCategory.getExtName());

				// Maps attribute handles to values; if neither optional key is present it stays
				// empty and the extension is added with no values.
				Hashtable ht = new Hashtable<>();

				// The return code always goes to the V_ExecutionReturnCode attribute of
				// DELLmiExecTimeConstraintCategoryAbstract, whatever the category is.
				if (infoFromAttr.containsKey("returnCode")) {
					String returnCode = infoFromAttr.get("returnCode").toString();

					IPLMDictionaryPublicInterfaceItf attrInterfaceItf = itf.getInterface(ctx, "DELLmiExecTimeConstraintCategoryAbstract");

					ht.put(attrInterfaceItf.getAttribute(ctx, attrInterfaceItf.getName() + ".V_ExecutionReturnCode"),
							KweInterfacesServices.getKweValueFactory().createString(ctx, returnCode));
				}

				// Retries apply only to Failed and are parsed with Integer.valueOf, so "3" gives 3
				// and a non-numeric value throws NumberFormatException.
				if (timeConstraintCategory.equals(TimeConstraintCategory.Failed)
						&& infoFromAttr.containsKey("maximumRetries")) {
					Integer nbrOfRetries = Integer.valueOf(infoFromAttr.get("maximumRetries").toString());

					IPLMDictionaryPublicInterfaceItf attrInterfaceItf = itf.getInterface(ctx, TimeConstraintCategory.Failed.getExtName());

					ht.put(attrInterfaceItf.getAttribute(ctx, attrInterfaceItf.getName() + ".V_MaximumRetries"),
							KweInterfacesServices.getKweValueFactory().createInteger(ctx, nbrOfRetries));
				}

				IVPLMExecTimeConstraintAuthoring ipvlmExecTimeConstrAuthItf = IVPLMExecTimeConstraintProvider
						.getExecTimeConstraintAuthoringItf();

				String id = result.GetIdFromTempId(tempId);
				if (id == null) {
					id = tempId;
				}

				Oxid connOxid = new Oxid(id, "DELLmiExecTimeConstraintRelation", BaseKind.connection);
				INavBusConnection itemBusConn = getNavBusProvider().createNavBusConnection(ctx,
						connOxid);

				List<INavBusConnection> lOrganizationConns = Arrays.asList(itemBusConn);

				// One connection and one attribute table are passed, so only the first status is
				// read.
				List<LinkOutputAndErrorInfo> listOfStatusReturn = ipvlmExecTimeConstrAuthItf
						.addCategoryConditionExtensionOnTimeConstraints(ctx, lOrganizationConns,
								interfaceItf, Arrays.asList(ht));

				LinkOutputAndErrorInfo lStatusReturn = listOfStatusReturn.get(0);
				LinkOutputAndErrorInfo.status statusValue = lStatusReturn.getStatusValue();
				// Returning here stops the loop, but extensions already added for earlier ids stay
				// applied.
				if (listOfStatusReturn == null || statusValue != LinkOutputAndErrorInfo.status.succeeded) {
					return new Pair<Boolean, String>(false, "Setting flowtype for time constraint with id \"" + id
							+ "\" failed with status \"" + statusValue + "\".");
				}

			}
		}

		return new Pair<Boolean, String>(true, "");
	}

}
