/*
 * Writes a gender value onto the ErgoHuman extension of each resource named in the input map. Each
 * key is a temporary or persistent ID. It is resolved to a PID through the CRUD result and wrapped
 * as a navigation business object. The string form of its map value is then set on the
 * ErgoHuman.V_Gender attribute, with one bulk attribute-access call per key.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AttributeErgoHumanGenderSetter extends DELMIACRUDAttrSetterAdapter
{
	private static final XLogger _log = XLoggerFactory.getXLogger(AttributeErgoHumanGenderSetter.class);

	/**
	 * Names both the Oxid extension used for each resource and the dictionary class the gender
	 * attribute is looked up in.
	 */
	private static final String _sExtension = "ErgoHuman";

	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl crudResult, Map<String,Object> attrData) throws Exception
	{
		_log.info("AttributeErgoHumanGenderSetter::setUpdateAttr");
		_log.entry(context, crudResult, attrData);

		Iterator<String> iteratorIDs = attrData.keySet().iterator();
		while (iteratorIDs.hasNext())
		{
			String id = iteratorIDs.next();
			// Keys created earlier in the same request map to a PID here; a key with no mapping is
			// taken to be a PID already.
			String pid = crudResult.GetIdFromTempId(id);
			if (pid == null)
				pid = id;

			Oxid oxidResource = new Oxid(pid, _sExtension, BaseKind.businessobject);
			INavBusObject navBusObjectResource = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, oxidResource);

			Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, Object>> mapPIDAttributesValues = new HashMap<INavBusObject, Map<IPLMDictionaryPublicAttributeItf,Object>>();
			Map<IPLMDictionaryPublicAttributeItf, Object> mapAttributesValues = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();

			// The dictionary is fetched again for every key; when it is null, that key is skipped
			// without a write or an error.
			IPLMDictionaryPublicItf dico = (new IPLMDictionaryPublicFactory()).getDictionary();
			if (dico != null)
			{
				_log.debug("Debug : dico = {}", dico);

				IPLMDictionaryPublicClassItf externalResourceType = dico.getClass(context, _sExtension);
				_log.debug("Debug : classType = {}", externalResourceType);

				IPLMDictionaryPublicAttributeItf genderAttrItf = externalResourceType.getAttribute(context, "ErgoHuman.V_Gender");
				_log.debug("Debug : genderAttrItf = {}", genderAttrItf);
				_log.debug("Debug : mapPIDsValues.get(id).toString() = {}", attrData.get(id).toString());
				// A null value for the key makes toString throw, and the exception leaves the
				// method before later keys are written.
				mapAttributesValues.put(genderAttrItf, attrData.get(id).toString());

				mapPIDAttributesValues.put(navBusObjectResource, mapAttributesValues);
				BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(context,mapPIDAttributesValues);
			}
		}
		
		// Returns true whenever no exception escapes, even if every key was skipped.
		return new Pair<Boolean, String>(true, "");
	}
}
