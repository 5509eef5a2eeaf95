/*
 * Reads, for each work order operation PID, a min start date and its description from the
 * DELLmiMinStartDate extension of one MinStartDateType. It stores them in the requested attribute
 * as a map with minStartDate and description keys. Subclasses pick the type through
 * getMinStartDateType, which fixes the extension name and both attribute names. For each PID the
 * getter looks up the interface and its two attributes in the public dictionary, then reads them
 * with a bulk call on that one object.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt.MinStartDateType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public abstract class AttributeWOOperationMinStartDateGetter  extends DELMIACRUDAttrGetterAdapter {

	/**
	 * This field is set while the superclass part of a subclass is being constructed, so
	 * getMinStartDateType runs before the subclass constructor. The overrides return constants and
	 * read no subclass fields. Example: the RawMaterial subclass gives
	 * DELLmiMinStartDateRawMaterial.
	 */
	private final String DEL_MIN_START_DATE_EXT_NAME = "DELLmiMinStartDate"+getMinStartDateType().name();
	
	/**
	 * Must return a fixed value: it is read once when the field above is built and again for each
	 * attribute name, and the two must agree.
	 */
	protected abstract MinStartDateType getMinStartDateType();
	
	
	@Override
	public Pair<Boolean, String> getAttribute(Context p_context, DELMIACRUDResultImpl p_result,
			Pair<String, List<String>> p_attr) throws Exception {
		try {
			IOxidService l_oxidService = IdentificationServicesProvider.getOxidService();
			List<String> l_pids = p_attr.getValue();
			
			for(String pid : l_pids) {
				Oxid l_oxid = l_oxidService.getOxidFromPidAndKind(p_context, pid, BaseKind.businessobject);
				// The provider, dictionary and interface are fetched anew for each PID, although
				// none of them depends on it.
				INavBusProvider l_navBusProvider = NavigationServicesProvider.getNavBusProvider();
				INavBusObject l_IUnivNavBusWO = l_navBusProvider.createNavBusObject(p_context, l_oxid);
				List<IPLMDictionaryPublicAttributeItf> l_intfAttributes = new ArrayList<>();
				
				IPLMDictionaryPublicFactory l_iplmDictionaryPublicFactory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf l_iplmDictionaryPublicItf = l_iplmDictionaryPublicFactory.getDictionary();
				IPLMDictionaryPublicInterfaceItf l_interface = l_iplmDictionaryPublicItf.getInterface(p_context, DEL_MIN_START_DATE_EXT_NAME);
				
				// Attribute names join the extension name with a suffix that ends in the type
				// name. Example: for User this gives DELLmiMinStartDateUser.V_MinStartDateUser and
				// DELLmiMinStartDateUser.V_DescriptionUser.
				IPLMDictionaryPublicAttributeItf l_attributeOfMinStartDate = l_interface.getAttribute(p_context, DEL_MIN_START_DATE_EXT_NAME + ".V_MinStartDate" + getMinStartDateType().name());
				l_intfAttributes.add(l_attributeOfMinStartDate);
				
				IPLMDictionaryPublicAttributeItf l_attributeOfDescription = l_interface.getAttribute(p_context, DEL_MIN_START_DATE_EXT_NAME + ".V_Description" + getMinStartDateType().name());
				l_intfAttributes.add(l_attributeOfDescription);
				
				// The bulk read gets a one-element list, and its answer is looked up by the same
				// navigation object.
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> l_mapNavBusObjectAttribute = BrowseServicesProvider.getAttributesAccessServices().getNavBusPublicAttributes_bulk(p_context, Collections.singletonList(l_IUnivNavBusWO), l_intfAttributes);
				
				Map<IPLMDictionaryPublicAttributeItf, Object> l_mapAttribute = l_mapNavBusObjectAttribute.get(l_IUnivNavBusWO);
				Object l_minStartDate = l_mapAttribute.get(l_attributeOfMinStartDate);
				Object l_decription = l_mapAttribute.get(l_attributeOfDescription);
				
				Map<String,String> l_woAttributes = new HashMap<>();
				
				// A null value leaves its key out, so the stored map can hold two, one or no
				// entries; present values are stored through toString.
				if (l_minStartDate != null) {
					l_woAttributes.put("minStartDate", l_minStartDate.toString());
				}
				if (l_decription != null) {
					l_woAttributes.put("description", l_decription.toString());
				}
				
				String l_tempId = p_result.getTempIdFromPId(pid);
				if(l_tempId == null) {
					l_tempId = pid;
				}
				Map<String,Object> l_elementAttributes = p_result.getAttributes(l_tempId);
				if(l_elementAttributes == null) {
					l_elementAttributes = new HashMap<>();
				}
				// The map replaces any earlier value under the requested key and keeps the entry's
				// other attributes.
				l_elementAttributes.put(p_attr.getKey(),l_woAttributes);
				p_result.setAttributes(l_tempId, l_elementAttributes);
			}

			return null;
		}
		catch (Exception e) {
			// Any exception ends the read with false and the exception text; PIDs already handled
			// keep their maps.
			return new Pair<Boolean, String> (false, "Read failed " + e.toString());
		}
	}

}
