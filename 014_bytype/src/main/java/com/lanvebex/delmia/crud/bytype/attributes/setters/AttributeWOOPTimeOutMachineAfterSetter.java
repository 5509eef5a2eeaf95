/*
 * Writes the machine time-out-after value of execution header operations. Each input key is
 * resolved to an object, the additional-time extension is applied to it, and
 * DELLmiAdditionalTime.V_TimeOutMachineAfter is set through one bulk attribute call per object.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPTimeOutMachineAfterSetter extends AttributeSettersServices {

	@SuppressWarnings("unused")
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,
			Map<String, Object> attrsMap) throws Exception {
		for (String attrsId : attrsMap.keySet()) {
			String refIdFromTempId = delmiaCrudResult.GetIdFromTempId(attrsId);
			// Falls back to the key itself when it is not a temporary id known to this CRUD
			// result.
			refIdFromTempId = refIdFromTempId == null ? attrsId : refIdFromTempId;
			Oxid oxid = new Oxid(refIdFromTempId, "DELLmiExecHeaderOperationReference", BaseKind.businessobject);
			INavBusObject navBusObject = getNavBusProvider().createNavBusObject(context, oxid);
			IVPLMProcessExtensionMngt lVPLMProcessExtensionMngt = IVPLMProcessExtensionProvider.getProcessExtensionItf();
			// Runs on every key before the write, since the target attribute lives on the
			// DELLmiAdditionalTime interface.
			lVPLMProcessExtensionMngt.setAdditionalTimeExtension(context, navBusObject);
			IAttributesAccess pAttributesAccess = BrowseServicesProvider.getAttributesAccessServices();
			Map attrsToObject = new HashMap<>();		
			Map attrNameValue = new HashMap<>();	
			IPLMDictionaryPublicFactory plmDicoPublicFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf pIPLMDictionaryPublicItf =  plmDicoPublicFactory.getDictionary();
			IPLMDictionaryPublicInterfaceItf pInterface = pIPLMDictionaryPublicItf.getInterface(context, "DELLmiAdditionalTime");
			// Shares the DELLmiAdditionalTime interface with the preparation-time and
			// time-out-before setters; only the attribute name differs.
			IPLMDictionaryPublicAttributeItf pInterfaceAttrTime = pInterface.getAttribute(context,"DELLmiAdditionalTime.V_TimeOutMachineAfter");
			// Stored in the value's string form; a null value throws NullPointerException and
			// stops processing of the remaining keys.
			attrNameValue.put(pInterfaceAttrTime, attrsMap.get(attrsId).toString());
			attrsToObject.put(navBusObject, attrNameValue);
			pAttributesAccess.setNavBusPublicAttributes_bulk(context, attrsToObject);
		}
		
		// Success is reported whenever the loop completes; an empty map writes nothing.
		return new Pair<Boolean, String>(true, "");
	}

}
