/*
 * Converts between a dimension type (area, length, mass or volume) and the DELFmiMagnitudeExt
 * extension. transformAttrKeys lists the four continuous quantity attributes plus V_DimensionType
 * as the sources of each requested key. transformAttrs turns an incoming dimension name into that
 * extension plus its V_DimensionType value. reverseTransformAttrs reads the dimension back: it
 * prefers the explicit V_DimensionType and otherwise infers it from whichever quantity attribute
 * holds a value. The static map links each quantity attribute to the dimension text it implies.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.mbom.itf.IMBOMExtensionMngt;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributePPRContinuousReferenceMagnitudeTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * Logger for exceptions caught in reverseTransformAttrs.
	 */
	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	/**
	 * Qualified name of the explicit dimension attribute, written by transformAttrs and read first
	 * by reverseTransformAttrs.
	 */
	public static final String attrName_DELFmiMagnitudeExt_V_DimensionType = "DELFmiMagnitudeExt.V_DimensionType";

	// Continuous quantity attributes and the dimension type each one implies
	public static final Map<String, String>  quantityAttributeNameDimTypeMap;
	static{
		// A HashMap does not keep insertion order, so when several quantity attributes hold
		// values, the one the reverse lookup picks is not decided by the order of these puts.
		quantityAttributeNameDimTypeMap = new HashMap<String, String>();
		quantityAttributeNameDimTypeMap.put("DELFmiContQuantity_Area.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.AREA.toString());
		quantityAttributeNameDimTypeMap.put("DELFmiContQuantity_Length.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.LENGTH.toString());
		quantityAttributeNameDimTypeMap.put("DELFmiContQuantity_Mass.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.MASS.toString());
		quantityAttributeNameDimTypeMap.put("DELFmiContQuantity_Volume.V_ContQuantity", IMBOMExtensionMngt.DELDimensionType.VOLUME.toString());
	}


//	 tr_continuousReferenceMagnitude
    public Map<String, List<String> > transformAttrKeys (List<String> inReqKeys, Map< String, List<Object> > inAttrs, 
    		DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {

        // intermediate    
        Map<String, List<String> >  outTransfrmAttrKeys  = new HashMap<String, List<String> >();			
		
    	// Each key gets its own list, so the lists returned for different keys are separate
    	// objects.
    	for (String key : inReqKeys) {
    		List<String>                mappedAttrs          = new ArrayList<String>();

            // Mapping of keys     
    		mappedAttrs.addAll(quantityAttributeNameDimTypeMap.keySet());

    		// explicit dimension type
    		mappedAttrs.add(attrName_DELFmiMagnitudeExt_V_DimensionType);

    		// The explicit dimension attribute comes after the four quantity attributes in each
    		// list.
    		outTransfrmAttrKeys.put(key, mappedAttrs);	
    	}
    	
        return outTransfrmAttrKeys;
    }	

//  transform Attribute
    public Map< String, Map< String, List<Object> > > transformAttrs (List<String> inReqkeys, Map< String, List<Object> > inAttrs, 
    		DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {

    	Map< String, Map< String, List<Object> > > outAttrs = new HashMap<String, Map<String, List<Object>>>();		
    	
    	for (String key : inReqkeys) {
    		//intermediate
    		Map<String, List<Object>> omCu_Attrs = new HashMap<String, List<Object>>();
			String                    tmpSring   = null;
    		
    		// Only a single-valued entry is used; a missing, empty or multi-valued entry leaves
    		// tmpSring null, and no extension is added.
    		List<Object> tmpListAttributes = inAttrs.get(key);
    		if (tmpListAttributes != null && tmpListAttributes.size() == 1) {
    			tmpSring = tmpListAttributes.get(0).toString();
    		}	
    		
    		// Matching ignores case, so "mass" gives MASS; text that names no constant makes
    		// valueOf throw IllegalArgumentException, which this method does not catch.
    		IMBOMExtensionMngt.DELDimensionType roundingMode = tmpSring != null ? IMBOMExtensionMngt.DELDimensionType.valueOf(tmpSring.toUpperCase()) : null;
    		
    		if (roundingMode != null) {
    			// extensions
    			List<Object> objModelInterfaces = inAttrs.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString());
    			// With no incoming extension list a new one is created. Otherwise
    			// DELFmiMagnitudeExt is appended to a copy of the caller's list.
    			if (objModelInterfaces == null || objModelInterfaces.isEmpty()) {
    				objModelInterfaces = new ArrayList<Object>();
    			} else {
    				objModelInterfaces = new ArrayList<Object>(objModelInterfaces);
    			}
    			objModelInterfaces.add("DELFmiMagnitudeExt");
    			omCu_Attrs.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), objModelInterfaces);
        		
        		// V_DimensionType
    			omCu_Attrs.put(attrName_DELFmiMagnitudeExt_V_DimensionType, Arrays.asList(roundingMode));
    			} 
    		
    		// Every requested key gets an entry, which is empty when no dimension was given.
    		outAttrs.put(key, omCu_Attrs);
    	}    	
		return outAttrs;
	}	
	/**
	 * Value is taken from V_DimensionType of the DELFmiMagnitudeExt extension.
	 * If it is not set, it is derived from the first continuous quantity attribute that has a value.
	 */
	 @Override
	    public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs (Map<String, List<String> > inDstVsSrcTransfrmAttrKeys,
	            List<String> inReqkeys, DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo,
	                                                        DELCRUDCorpusResultItf thResult) {
		 
	        try { 
				// For each destination and requested key pair, the result is written into the
				// requested key's attribute map under the destination key.
				for(final String outKey : inDstVsSrcTransfrmAttrKeys.keySet()) {
					for (String inKey : inReqkeys) {
						Map<String, Object> refAttrs = thResult.getRefAttributes(inKey);
						
						Object tmpResultDimensionType = refAttrs.get(attrName_DELFmiMagnitudeExt_V_DimensionType);
						
						// A non-empty string in V_DimensionType wins, and the quantity attributes
						// are not checked.
						if(tmpResultDimensionType!=null && tmpResultDimensionType instanceof String && !((String)tmpResultDimensionType).isEmpty()){
							refAttrs.put(outKey, tmpResultDimensionType);
							continue;
						} 
						
						
						// The first quantity attribute whose value is non-null and not an empty
						// string decides; for example, a value under
						// DELFmiContQuantity_Mass.V_ContQuantity yields MASS's text. If none has a
						// value, outKey is not written.
						for(String checkKey : quantityAttributeNameDimTypeMap.keySet()){
							tmpResultDimensionType = refAttrs.get(checkKey);
							if(tmpResultDimensionType!=null && (!(tmpResultDimensionType instanceof String) || !((String)tmpResultDimensionType).isEmpty())){
								refAttrs.put(outKey, quantityAttributeNameDimTypeMap.get(checkKey));
								break;
							}
						}
					}
				}
	        } catch (Exception e) {
	        	// One exception stops all remaining keys, yet success is still returned.
	        	clogger.catching(e);
	        }

			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	 }	
}
