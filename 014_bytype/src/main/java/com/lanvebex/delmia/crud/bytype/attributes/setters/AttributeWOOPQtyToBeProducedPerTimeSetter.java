/*
 * Writes the quantity-to-be-produced-per-time value on execution header operations, choosing an
 * extension variant from the unit found in the CRUD input. For each key the unit is mapped twice.
 * getProcessQuantityMagnitude gives the magnitude used to apply the extension.
 * getQtyProdPerTimeExt gives the interface name whose V_QuantityToBeProducedPerTime attribute is
 * then bulk-written with the value's string form. Both mappings accept the same five unit names.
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
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPQtyToBeProducedPerTimeSetter extends AttributeSettersServices {

	@SuppressWarnings("unused")
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,
			Map<String, Object> attrsMap) throws Exception {
		for (String attrsId : attrsMap.keySet()) {
			String refIdFromTempId = delmiaCrudResult.GetIdFromTempId(attrsId);
			refIdFromTempId = refIdFromTempId == null ? attrsId : refIdFromTempId;
			Oxid oxid = new Oxid(refIdFromTempId, "DELLmiExecHeaderOperationReference", BaseKind.businessobject);
			INavBusObject navBusObject = getNavBusProvider().createNavBusObject(context, oxid);
			IVPLMProcessExtensionMngt pVPLMProcessExtensionMngt = IVPLMProcessExtensionProvider.getProcessExtensionItf();

			// The CRUD input is looked up with the original key, not the resolved id. A missing
			// magnitude entry throws NullPointerException, and only the entry's first element is
			// used.
			Map<String, List<Object>> crudInputFromId = delmiaCrudResult.getCrudInputFromId(attrsId);
			String unit = crudInputFromId.get("magnitude").get(0).toString();	
			// E.g. unit Length gives Length_Mag; an unrecognised unit yields null, which is passed
			// on as is.
			IVPLMProcessExtensionMngt.ProcessQuantityMagnitude quantityMagnitude = getProcessQuantityMagnitude(unit);
			pVPLMProcessExtensionMngt.setQuantityToBeProducedExtension(context,	navBusObject, quantityMagnitude);

			IAttributesAccess pAttributesAccess = BrowseServicesProvider.getAttributesAccessServices();			
			Map attrsToObject = new HashMap<>();
			Map attrNameValue = new HashMap<>();
			IPLMDictionaryPublicFactory plmDicoPublicFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf pIPLMDictionaryPublicItf =  plmDicoPublicFactory.getDictionary();
			// E.g. Length gives DELLmiQtyToBeProducedPerTime_Length, so the attribute read below
			// is DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime.
			String qtyProdPerTimeExt = getQtyProdPerTimeExt(unit);
			IPLMDictionaryPublicInterfaceItf pInterface = pIPLMDictionaryPublicItf.getInterface(context, qtyProdPerTimeExt);
			IPLMDictionaryPublicAttributeItf pInterfaceAttrTime = pInterface.getAttribute(context, qtyProdPerTimeExt+".V_QuantityToBeProducedPerTime");
			// The value is written in its toString() form; a null value throws
			// NullPointerException.
			attrNameValue.put(pInterfaceAttrTime, attrsMap.get(attrsId).toString());
			attrsToObject.put(navBusObject, attrNameValue);
			pAttributesAccess.setNavBusPublicAttributes_bulk(context, attrsToObject);
		}

		// Success is returned unless an exception escapes the loop.
		return new Pair<Boolean, String>(true, "");
	}

	/**
	 * Maps a unit name to its magnitude constant by exact, case-sensitive match; unmatched names
	 * return null.
	 */
	private IVPLMProcessExtensionMngt.ProcessQuantityMagnitude getProcessQuantityMagnitude(String unit) {
		IVPLMProcessExtensionMngt.ProcessQuantityMagnitude quantityMagnitude = null;
		switch (unit) {
		case "Each"   : quantityMagnitude = IVPLMProcessExtensionMngt.ProcessQuantityMagnitude.Each_Mag; break;
		case "Area"   : quantityMagnitude = IVPLMProcessExtensionMngt.ProcessQuantityMagnitude.Area_Mag ; break;
		case "Length" : quantityMagnitude = IVPLMProcessExtensionMngt.ProcessQuantityMagnitude.Length_Mag; break;
		case "Weight" : quantityMagnitude = IVPLMProcessExtensionMngt.ProcessQuantityMagnitude.Weight_Mag; break;
		case "Volume" : quantityMagnitude = IVPLMProcessExtensionMngt.ProcessQuantityMagnitude.Volume_Mag; break;
		}

		return quantityMagnitude;
	}

	/**
	 * Mirrors getProcessQuantityMagnitude but returns the interface name; unmatched units return
	 * an empty string. The two methods must be kept in step when a unit is added.
	 */
	private String getQtyProdPerTimeExt(String unit) {
		String oid = "";
		switch (unit) {
		case "Each"   : oid = "DELLmiQtyToBeProducedPerTime_Each"; break;
		case "Area"   : oid = "DELLmiQtyToBeProducedPerTime_Area"; break;
		case "Length" : oid = "DELLmiQtyToBeProducedPerTime_Length"; break;
		case "Weight" : oid = "DELLmiQtyToBeProducedPerTime_Weight"; break;
		case "Volume" : oid = "DELLmiQtyToBeProducedPerTime_Volume"; break;
		default : oid = ""; break;
		}
		return oid;
	}

}
