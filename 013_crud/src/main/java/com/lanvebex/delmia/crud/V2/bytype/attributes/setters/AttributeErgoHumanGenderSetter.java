/*
 * Writes the ErgoHuman.V_Gender attribute for each object in the input map. For each key it
 * resolves a temporary id to a physical id and builds a navigation object on the ErgoHuman
 * extension. It then looks up the attribute definition in the dictionary and writes the formatted
 * value with one bulk call per object. The first exception stops the loop and returns false with
 * the create-failed text.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AttributeErgoHumanGenderSetter extends DELMIACRUDAttrSetterAdapter {
	
	private static final XLogger _log = XLoggerFactory.getXLogger(AttributeErgoHumanGenderSetter.class);
	
	private static final String _sExtension = "ErgoHuman";
	
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map,
			DELCRUDDeclTypesInfoGraphWrapperItf arg1, DELCRUDCorpusResultItf result) {
		
		_log.info("AttributeErgoHumanGenderSetter::setUpdateAttrs");
		_log.entry(map, arg1, result);

		// get the active context from the 3dspace context
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		
		try {
			
			for (String id_str : map.keySet()) {
				// Keys may be temporary ids from the current transaction; when none maps to a
				// physical id, the key itself is taken as the physical id.
				String PID_str = result.getIdFromTempId(id_str);
				if (PID_str == null) {
					PID_str = id_str;
				}		
				
				// The object is addressed through the ErgoHuman extension as a business object, so
				// the attribute lookup and write below act on that extension.
				Oxid oxid = new Oxid(PID_str, _sExtension, BaseKind.businessobject);
				INavBusObject nbo = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, oxid);				
				// Both maps are rebuilt for every id, so each bulk write carries exactly one
				// object with one attribute.
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> attributesByObject = new HashMap<INavBusObject, Map<IPLMDictionaryPublicAttributeItf,Object>>();
				Map<IPLMDictionaryPublicAttributeItf, Object> valueByAttribute = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
				
				IPLMDictionaryPublicFactory dicoFactory =  new IPLMDictionaryPublicFactory ();
				IPLMDictionaryPublicItf dico = dicoFactory.getDictionary();
				
				// When no dictionary is returned, this id is skipped without any write and the
				// method still reports success.
				if(dico != null)
				{
					_log.debug("Debug : dico = {}", dico);
					IPLMDictionaryPublicClassItf classType = dico.getClass(context, _sExtension);
					_log.debug("Debug : classType = {}", classType);
					// The qualified attribute name is the extension plus ".V_Gender", the same key
					// used below to read the value from the input.
					IPLMDictionaryPublicAttributeItf genderAttrItf = classType.getAttribute(context, _sExtension+".V_Gender");
					_log.debug("Debug : genderAttrItf = {}", genderAttrItf);
					_log.debug("Debug : mapPIDsValues.get(id).toString() = {}", map.get(id_str).toString());
					// The value written is the one given under ErgoHuman.V_Gender for this id.
					valueByAttribute.put(genderAttrItf, DELMIACRUD3DSpaceCommonServices.getFormattedValue(map.get(id_str).get(_sExtension+".V_Gender"), String.class));
					// The object is registered only after its value is in place, so the bulk call
					// never sees an object without its attribute value.
					attributesByObject.put(nbo, valueByAttribute);
					
					// The write happens inside the loop, once per id, instead of once for all ids.
					BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(context, attributesByObject);
				}
									
			}
		}
		catch (Exception e)
		{
			// The returned message is the create-failed text, then ';', then the exception's
			// message.
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" + e.getMessage());
		}
				 
	 
	 // Also returned when some ids were skipped because no dictionary was available.
	 return new AbstractMap.SimpleImmutableEntry<>(true, "");
	 }

	 
}
