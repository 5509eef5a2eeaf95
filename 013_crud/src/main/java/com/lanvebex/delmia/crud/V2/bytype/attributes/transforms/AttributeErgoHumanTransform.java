/*
 * Builds the extension list to write for an object. It takes the first value under "resourceType"
 * in the source attributes and appends it to a copy of the object's current extensions list,
 * unless it is already there. The list is returned under the extensions conceptual key, nested in
 * a "resourceType" entry. The caller's map is only read; the returned list is a new one.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Transform evaluate the extension to add to VPM DS ERGO eed 
 */
public class AttributeErgoHumanTransform extends DELMIACRUDAttrTransformAdapter {

	private static final XLogger _log = XLoggerFactory.getXLogger(AttributeErgoHumanTransform.class);

	@Override
	public Map<String,Map<String,List<Object>>> transformAttrs(List<String> pSourceAttrs
			, Map<String,List<Object>> mapSourceAttrs
			, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper
			, DELCRUDCorpusResultItf pResult)
	{
		_log.info("AttributeErgoHumanTransform::transformAttr");
		_log.entry(pSourceAttrs, mapSourceAttrs, graphWrapper, pResult);

		Map<String,Map<String,List<Object>>> mapRetourVPMR = new HashMap<String,Map<String,List<Object>>>();
		Map<String,List<Object>> mapDBValue = null;

		// A missing "resourceType" key or an empty list throws here, before any result is built.
		// Only the first value is used, converted with toString.
		String sExtensionToAdd = mapSourceAttrs.get("resourceType").get(0).toString();
		
		_log.debug("Debug : sExtensionToAdd = {}",sExtensionToAdd);
		_log.debug("Debug : fullObjectInformation = {}",mapSourceAttrs);
		_log.debug("Debug : fullObjectInformation = {}",mapSourceAttrs.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));

		List<Object> lTaxonomie = null;
		if(mapSourceAttrs.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()))
		{
			// The list is copied so that adding the new extension does not alter the list held in
			// the caller's source map. The raw ArrayList constructor keeps whatever element types
			// the source list holds.
			lTaxonomie = new ArrayList(mapSourceAttrs.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
			
		}else{
			lTaxonomie = new ArrayList<Object>();
		}
		
		_log.debug("Debug : extensions = {}",lTaxonomie);
		
		// This avoids a duplicate entry. Existing [A, B] with resourceType B stays [A, B]; with C
		// it becomes [A, B, C], the new value always going last.
		if(!lTaxonomie.contains(sExtensionToAdd))
		{
			lTaxonomie.add(sExtensionToAdd);
		}
		// remplissage du DB Mapping

		mapDBValue = new HashMap<String,List<Object>>();
		mapDBValue.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(),lTaxonomie);
		// This replaces the map allocated at the start of the method. The single outer key
		// "resourceType" groups the database values this transform produces.
		mapRetourVPMR = new HashMap<String,Map<String,List<Object>>>();
		mapRetourVPMR.put("resourceType" , mapDBValue) ;

		return mapRetourVPMR ;
	}

}
