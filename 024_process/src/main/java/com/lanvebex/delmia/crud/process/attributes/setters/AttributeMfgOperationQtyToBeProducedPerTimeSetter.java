/*
 * Sets the quantity to be produced per time of operations in an update batch; this attribute lives
 * on an interface chosen by the quantity's magnitude. For each key, the magnitude and value are
 * taken from the request input, and the matching quantity extension is applied to the object. The
 * value is then written to V_QuantityToBeProducedPerTime of the per-magnitude interface by a bulk
 * public attribute write. Both private helpers map the same five magnitude names, one to the
 * extension enum and one to the interface name. The first exception ends the loop and is logged
 * and returned.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt.ProcessQuantityMagnitude;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeMfgOperationQtyToBeProducedPerTimeSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map, DELCRUDDeclTypesInfoGraphWrapperItf arg1, DELCRUDCorpusResultItf updateResult) {
	    Context ctx =DELCRUDCorpusToolsIndexContextHelper.getActiveContext(updateResult.getContext());
    	try {
    		
    		for (String uid : map.keySet()) {
	    		String refuid = uid;
	    		String realuid = updateResult.getIdFromTempId(refuid);
	    		if(realuid ==null) {
	    			realuid=refuid;
	    		}
	    		String magnitude=null;
	    		String qtyToBeProducedPerTime =null;
	    		// Raw request input is read by the unresolved key uid, while the object itself is
	    		// looked up by the resolved id.
	    		List<Object> qtyToBeProduced= updateResult.getInput(uid).get("quantityToBeProducedPerTime");
	    		// The input is either a map holding magnitude and value, or a plain value with a separate magnitude input
	    		if (qtyToBeProduced.get(0) instanceof Map<?, ?>) {
					// In the map form, for example magnitude "Length" with inputValue 12, the
					// magnitude becomes "Length" and the value "12"; the cast is unchecked, and a
					// missing key makes toString throw, which the catch block handles.
					Map<String, Object>qtyToBeProducedMap1=(Map<String, Object>) qtyToBeProduced.get(0);
					magnitude=qtyToBeProducedMap1.get("magnitude").toString();
					qtyToBeProducedPerTime=qtyToBeProducedMap1.get("inputValue").toString();
	    		}
	    		else {
					// In the plain form, the magnitude comes from its own input entry and the
					// value from the attribute map; with several attribute entries, the last one
					// iterated wins.
					List<Object> qtyToBeProducedMagnitude=updateResult.getInput(uid).get("magnitude");
					
					magnitude=qtyToBeProducedMagnitude.get(0).toString();
					
					Map<String, List<Object>> attmapres = map.get(refuid);
					Collection<List<Object>> attcollect = attmapres.values();					
					for (List<Object> attres : attcollect) {
				    	qtyToBeProducedPerTime=attres.get(0).toString();
					}
					
				}
			
				
	    		IVPLMProcessExtensionMngt ExtensionMngtItf=IVPLMProcessExtensionProvider.getProcessExtensionItf();
	    		INavBusObject operationOccurrence = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, realuid);
	    		// For a name outside the five known magnitudes, this gives null, and
	    		// getQtyProdPerTimeExt returns its initial value.
	    		ProcessQuantityMagnitude processQuantityMagnitude=getProcessQuantityMagnitude(magnitude);
	    		ExtensionMngtItf.setQuantityToBeProducedExtension(ctx, operationOccurrence, processQuantityMagnitude );
				IAttributesAccess iattacc = BrowseServicesProvider.getAttributesAccessServices();
				
				// Built per object, so each bulk call writes one attribute of one operation.
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>> iplmAttrMap =  new HashMap<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>>();
				Map<IPLMDictionaryPublicAttributeItf, String> mapIplm =  new HashMap<IPLMDictionaryPublicAttributeItf, String>();
				IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
				// With magnitude "Weight", Weight_Mag is chosen above and the interface here is
				// DELLmiQtyToBeProducedPerTime_Weight, so the attribute written is
				// DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime.
				String qtyToBeProducedPerTimeExt=getQtyProdPerTimeExt(magnitude);
				mapIplm.put(dictionary.getInterface(ctx, qtyToBeProducedPerTimeExt).getAttribute(ctx,qtyToBeProducedPerTimeExt+".V_QuantityToBeProducedPerTime"), qtyToBeProducedPerTime);	
				iplmAttrMap.put(operationOccurrence, mapIplm);
				iattacc.setNavBusPublicAttributes_bulk(ctx, iplmAttrMap);
    		}
			
		} catch (final Exception e) {
			return clogger.logAndRegExcep(updateResult, e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	/**
	 * Maps a magnitude name to the extension enum. Names match case-sensitively, and anything
	 * outside the five cases returns null; a null argument would throw, since a switch on a String
	 * dereferences it.
	 */
	private ProcessQuantityMagnitude getProcessQuantityMagnitude(String magnitude) {
		ProcessQuantityMagnitude processQuantityMagnitude=null;
		switch(magnitude){
		case "Area":
			processQuantityMagnitude=ProcessQuantityMagnitude.Area_Mag;
			break;
		case "Each":
			processQuantityMagnitude=ProcessQuantityMagnitude.Each_Mag;
			break;
		case "Length":
			processQuantityMagnitude=ProcessQuantityMagnitude.Length_Mag;
			break;
		case "Weight":
			processQuantityMagnitude=ProcessQuantityMagnitude.Weight_Mag;
			break;			
		case "Volume":
			processQuantityMagnitude=ProcessQuantityMagnitude.Volume_Mag;
			break;		
		}
		return processQuantityMagnitude;
	}
	/**
	 * Maps the same five names to the interface that holds the per-magnitude quantity attribute,
	 * and any other name keeps the initial value; when a magnitude is added, both switches have to
	 * be extended together.
	 */
	private String getQtyProdPerTimeExt(String magnitude) {
		String qtyProdPerTimeExt="";
		switch(magnitude){
		case "Area":
			qtyProdPerTimeExt="DELLmiQtyToBeProducedPerTime_Area";
			break;
		case "Each":
			qtyProdPerTimeExt="DELLmiQtyToBeProducedPerTime_Each";
			break;
		case "Length":
			qtyProdPerTimeExt="DELLmiQtyToBeProducedPerTime_Length";
			break;
		case "Weight":
			qtyProdPerTimeExt="DELLmiQtyToBeProducedPerTime_Weight";
			break;			
		case "Volume":
			qtyProdPerTimeExt="DELLmiQtyToBeProducedPerTime_Volume";
			break;		
		}
		return qtyProdPerTimeExt;
		}
}
