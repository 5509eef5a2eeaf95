package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Column feature- Column has DataCollectType attribute that is a String. (Identified by *- So there is no DB dependency)
 * Values can be "numeric", "discrete_numeric", "text", "logical" or empty 
 * 
 * Index stores the mapped integer representation of these types to provide server side querying.
 */
public class DataCollectRowAttibuteDCTypeIndexTransform extends DELMIACRUDAttrTransformAdapter {

	//Getting DataCollect type requires Magnitude attribute
	private static List<String> _magnitudeUnitAttrNames = Arrays.asList(new String[]{
			"bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat"});
	
	/**
	 * Every requested key reads the single magnitude/unit/format JSON attribute.
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> root, Map<String, List<Object>> parents, DELCRUDDeclTypesInfoGraphWrapperItf declareStar,
			DELCRUDCorpusResultItf result) {
		Map<String, List<String>> sources = new HashMap<String, List<String>>();
		for (String o : root) {
			//Request Magnitude for Data Collect
			sources.put(o, _magnitudeUnitAttrNames);
		}
		return sources;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> roots, List<String> unresolved,
			DELCRUDDeclTypesInfoGraphWrapperItf declareStar, DELCRUDCorpusResultItf result) {

		//Current context
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

		// browse all input object to be resolved in the current execution.
		for(String root : roots.keySet()) {

			//For all root Process Object
			for(String pid : unresolved){
				Map<String,Object> treeLineAttrs = result.getRefAttributes(pid);
				//Check all possible value attribute
				for(String possibleAttr : _magnitudeUnitAttrNames) {
					//If the attribute exists convert its type and returns as Integer
					if(treeLineAttrs.containsKey(possibleAttr)) {

						//Find DCTYpe or Format of Magnitude/Unit JSON
						Object magnitudeUnitOrFormat = treeLineAttrs.get(possibleAttr);
						// The stored value is parsed through its string form, whatever its Java
						// type.
						JsonObject jsonRows = JsonUtil.stringToJsonObject(magnitudeUnitOrFormat.toString());
						
						JsonValue typeMagnitudeUnitOnFormatJV = jsonRows.get("TypeMagnitudeUnitFormat");
						if(null != typeMagnitudeUnitOnFormatJV
								&&
								typeMagnitudeUnitOnFormatJV.getValueType() == JsonValue.ValueType.OBJECT) 
						{
							JsonObject typeMagnitudeUnitOnFormatJO = (JsonObject)typeMagnitudeUnitOnFormatJV;
							JsonValue typeJV = typeMagnitudeUnitOnFormatJO.get("Type");
							if(null != typeJV
									&&
									typeJV.getValueType() == JsonValue.ValueType.STRING)
							{
								//get String represation of the type and convert to integer
								String dcTypeStr = ((JsonString)typeJV).getString();
								// A type string the helper cannot map returns null, which leaves
								// the key unset.
								Integer dcTypeVal = CommonMiscUtil.getConvertedDCTypeValue(ctx, dcTypeStr);
								//Set the attrupdated
								if(dcTypeVal != null){
									// The integer is stored under each requested key in turn, so
									// all keys get the same value.
									treeLineAttrs.put(root, dcTypeVal);
								}
							} 
						}
						// Stops after the first attribute found, whether or not a type was derived
						// from it.
						break;
					}
				}
			}
		}

		// Always reports success; objects without the attribute are left unchanged.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
